/*
 * Encodes contacts and contact commands into the 20-byte packets sent to the watch. Each contact
 * becomes an A0 block holding A1 id, A2 nickname and A3 phone fields. The blocks of all contacts
 * are joined into one byte stream, which is cut into 16-byte pages, and each page is wrapped in
 * its own packet with its page number and the total. Read, move and delete commands are single
 * packets that share the same header byte and differ in byte 1.
 */
package com.evmero.hband.handler

import com.evmero.hband.ble.BleProfile
import com.evmero.hband.modle.Contact
import com.evmero.hband.util.ConVertyUtil
import com.evmero.hband.util.ConvertHelper
import java.util.LinkedList

class ContactPackage {
    var TAG="ContactPackage"

    private var contactBlockTag: Byte= 0xA0.toByte()
    private var idBlockTag: Byte= 0xA1.toByte()
    private var nickBlockTag: Byte= 0xA2.toByte()
    private var telBlockTag: Byte= 0xA3.toByte()

    /**
     * The page count is the stream length divided by 16, rounded up: 70 bytes give 4 full pages
     * plus 6 bytes, so 5 packets. An empty contact list yields no packets at all.
     */
    fun getContactCmdList(contactList:List<Contact>):List<ByteArray>{

        val cmdList=ArrayList<ByteArray>()
        val byteArrFormContactList = getByteArrFormContactList(contactList)
        var totalPage = byteArrFormContactList.size / 16
        if (byteArrFormContactList.size % 16 != 0) {
            totalPage += 1
        }
        for (index in 1..totalPage) {
            var byteArr = getByteArr(index, totalPage, byteArrFormContactList)
            cmdList.add(byteArr)
        }
        return cmdList
    }

    private fun getByteArrFormContactList(contactList: List<Contact>): List<Byte> {
        var list = ArrayList<Byte>()
        for (contact in contactList) {
            list.addAll(getByteArrFormContact(contact))
        }
        return list;
    }


    /**
     * Builds one A0 block: tag, a two-byte length with the low byte first, then the id, nickname
     * and phone fields. The length counts the body plus the three header bytes, so a 40-byte body
     * gives 43, written as 2B 00.
     */
    fun getByteArrFormContact(contact:Contact):List<Byte>{
        var contactBytelist:LinkedList<Byte> = LinkedList();


        var idBytelist =ConVertyUtil.getIntAndType1(contact.contactId,idBlockTag)
        var nickNameString = ConvertHelper.getNickString(contact.nickname, 20)
        var nickNameByteList =ConVertyUtil.getStringAndType(nickNameString,nickBlockTag)
        var phoneNumberString = ConvertHelper.getNickString(contact.tel, 22)
        var phoneNumberByteList =ConVertyUtil.getStringAndType(phoneNumberString,telBlockTag)


        contactBytelist.addAll(idBytelist)
        contactBytelist.addAll(nickNameByteList)
        contactBytelist.addAll(phoneNumberByteList)

        val head = (contactBytelist.size + 3).toShort()
        val hi = ConvertHelper.hiUint16(head);
        val lo = ConvertHelper.loUint16(head)

        // addFirst prepends, so pushing hi, then lo, then the tag leaves the final order tag, lo,
        // hi.
        contactBytelist.addFirst(hi)
        contactBytelist.addFirst(lo)
        contactBytelist.addFirst(contactBlockTag)
        return contactBytelist
    }

    /**
     * Packet layout: byte 0 is the header, byte 1 is 0x01, bytes 2 and 3 are the low bytes of the
     * page number and total, and bytes 4 to 19 hold that page's 16 payload bytes. The last page
     * stops at the end of the stream and the rest stays zero-padded.
     */
    private fun getByteArr(cPage: Int, totalPage: Int, ontentByte: List<Byte>): ByteArray {
        var byteArr = ByteArray(20)
        byteArr[0] = BleProfile.HEAD_CONTACT
        byteArr[1] = 0x01.toByte()
        val cPageByte = ConvertHelper.loUint16(cPage.toShort())
        val totalPageByte = ConvertHelper.loUint16(totalPage.toShort())
        byteArr[2] = cPageByte;
        byteArr[3] = totalPageByte;
        var index = 0;
        var result = (cPage - 1) * 16
        for (i in 0..15) {
            if (result + i >= ontentByte.size) {
                break
            }
            byteArr[4 + index] = ontentByte.get(result + i)
            index++
        }
        return byteArr
    }

    /**
     * The CRC is written low byte first into bytes 2 and 3, and only its lower 16 bits are kept.
     */
    fun getReadContactCmd(crc:Int):ByteArray{
        var byteArr = ByteArray(20)
        byteArr[0] = BleProfile.HEAD_CONTACT
        byteArr[1] = 0x02.toByte()
        val crcShortValue = crc.toShort();
        val crcLowByte = ConvertHelper.loUint16(crcShortValue)
        val crcHighByte = ConvertHelper.hiUint16(crcShortValue)
        byteArr[2] = crcLowByte;
        byteArr[3] = crcHighByte;
        return byteArr
    }

    /**
     * Only the low byte of each id is written, into bytes 2 and 3.
     */
    fun getMoveContactList(fromId:Int,toId:Int):ByteArray{
        var byteArr = ByteArray(20)
        byteArr[0] = BleProfile.HEAD_CONTACT
        byteArr[1] = 0x03.toByte()
        byteArr[2]=ConvertHelper.loUint16(fromId.toShort())
        byteArr[3]=ConvertHelper.loUint16(toId.toShort())
        return byteArr
    }

    fun getDeleteContactList(deleteId:Int):ByteArray{
        var byteArr = ByteArray(20)
        byteArr[0] = BleProfile.HEAD_CONTACT
        byteArr[1] = 0x04.toByte()
        byteArr[2]=ConvertHelper.loUint16(deleteId.toShort())
        return byteArr
    }
}
