/*
 * Rebuilds the paged contact-list packets from the watch into Contact objects, stores them as JSON
 * in shared preferences, records the contact CRC the watch reports, and builds and dispatches
 * contact commands. Incoming bytes go through handler, which buffers list pages in mContactList
 * until the last page arrives. ContactParse then turns those pages into contacts, and Gson
 * serializes the result. Outgoing commands come from ContactPackage: multi-packet writes go
 * through SendUtil's timed queue, while single commands are broadcast at once, both as local
 * broadcasts carrying the bytes under "ble_cmd".
 */
package com.evmero.hband.handler

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.evmero.hband.modle.Contact
import com.evmero.hband.util.CUtil
import com.evmero.hband.util.SpUtil
import java.util.Timer

class ContactHandler(context: Context) {
    var mTimer: Timer? = null
    var  TAG = "ContactHandler"

    var mContactPackage=ContactPackage()
    var mContactParse=ContactParse()
    var mContext:Context=context
    var mContactList=ArrayList<ByteArray>()

    /**
     * Bytes 1 to 4 are read as type, subtype, page index and page total, so anything shorter than
     * 5 bytes is dropped.
     */
    fun handler(byteArray: ByteArray) {
        if (byteArray.size < 5) {
            return
        }
        if (byteArray[1] == 0x02.toByte()) {
            // a packet with index 0 and a non-zero total is ignored
            if (byteArray[3] != 0.toByte() || byteArray[4] == 0.toByte()) {
                if(byteArray[3]==0.toByte()&&byteArray[4]==0.toByte()){
                    // an empty list clears the saved contacts
                    SpUtil.saveString(mContext, "contact_list", "")
                }else{
                    // Page 1 starts a new transfer and discards any pages left from an earlier or
                    // unfinished one; a repeated page is simply appended again.
                    if(byteArray[3]==0x01.toByte()){
                        mContactList.clear()
                    }
                    mContactList.add(byteArray)
                    // The transfer counts as complete only when the index equals the total, e.g.
                    // index 3 of total 3; pages are then parsed in arrival order.
                    if (byteArray[3] == byteArray[4]) {
                        saveContactList(parseContectByte(mContactList))
                    }
                }
            }
        } else if (byteArray[1] == 0x01.toByte() && byteArray[2] == 0x01.toByte()) {
            // Bytes 3 and 4 of this reply hold the CRC of the watch's contact list, which is
            // stored in preferences.
            val twoByteToInt = CUtil.getTwoByteToInt(byteArray.get(3), byteArray.get(4))
            SpUtil.saveInt(mContext, "contact_crc_form_device", twoByteToInt)
        }
    }

    private fun saveContactList(parseContectByte: List<Contact>) {
        val json = Gson().toJson(parseContectByte)
        SpUtil.saveString(mContext,"contact_list",json)
    }

    private fun parseContectByte(dataByteList: List<ByteArray>): List<Contact> {
        return mContactParse.parseContactByteList(dataByteList)
    }
    /**
     * determine send functions
     *
     * */


    fun settingSingleContect(contact:Contact){
        val contactList=ArrayList<Contact>()
        contactList.add(contact)
        val list = mContactPackage.getContactCmdList(contactList)
        // A new SendUtil per call gives each call its own timer, so an earlier send that is still
        // running is not cancelled.
        SendUtil().send(list,mContext)
    }

    @Throws(InterruptedException::class)
    fun settingContectList(contactList:List<Contact>){
        val list = mContactPackage.getContactCmdList(contactList)
        SendUtil().send(list,mContext)
    }

    fun readContactList(crc:Int){
        val cmd = mContactPackage.getReadContactCmd(crc)
        sendSingleCmd(cmd)
    }

    fun moveContactList(fromId:Int,toId:Int){
        val cmd = mContactPackage.getMoveContactList(fromId,toId)
        sendSingleCmd(cmd)
    }

    fun deleteContactList(deleteId:Int){
        val cmd = mContactPackage.getDeleteContactList(deleteId)
        sendSingleCmd(cmd)
    }

    /**
     * Broadcasts one 20-byte command immediately, unlike the list writes, which SendUtil spaces
     * out over time.
     */
    private fun sendSingleCmd(smgCmd:ByteArray){
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", smgCmd)
        intent.putExtra("ble_optinon", "发联系人信息给手表")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }
}
