/*
 * Turns the paged contact-list packets received from the watch back into Contact objects.
 * getRealContent joins the payload bytes of all packets into one stream. parseContentList walks
 * that stream looking for A0 blocks, and parseContact reads the A1, A2 and A3 fields inside each
 * block into id, nickname and phone. getBlockContentLength is the shared step that copies a
 * block's bytes and moves the buffer past them.
 */
package com.evmero.hband.handler

import com.orhanobut.logger.Logger
import com.evmero.hband.modle.Contact
import com.evmero.hband.util.CUtil
import com.evmero.hband.util.ConvertHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ContactParse {
    var TAG="ContactParse"
    fun parseContactByteList(dataByteList:List<ByteArray>):List<Contact>{
        var byteList=ArrayList<Contact>()
        val realContent = getRealContent(dataByteList)
        byteList.addAll(parseContentList(realContent))
        return byteList
    }

    fun getRealContent(array:List<ByteArray>):ByteArray{
        var byteList=ArrayList<Byte>()
        // the sorted copy is not used; packets are read in the order they were received
        array.sortedBy { it[3] }
        array.forEach {
             Logger.t(TAG).e(ConvertHelper.byte2HexForShow(it))
             // The payload is bytes 5 up to 19 of each packet, at most 15 bytes, so a 5-byte
             // packet adds nothing.
             for (b in it.slice(5 until minOf(20, it.size))) {
                 byteList.add(b)
             }
         }
        return byteList.toByteArray()
    }

    fun parseContentList(byteData:ByteArray):List<Contact>{
        var byteList=ArrayList<Contact>()
         var maxLength=byteData.size
        var blockLength=0
        val byteBuffer = ByteBuffer.wrap(byteData).order(ByteOrder.LITTLE_ENDIAN)
        // Bytes other than 0xA0, such as zero padding, are skipped one at a time.
        while (byteBuffer.position()< maxLength){
            val tag = byteBuffer.get()
            when(tag){
                0xA0.toByte()->{
                    try {
                        // A0 blocks carry a two-byte length, while the fields inside them use a
                        // single length byte.
                        blockLength = CUtil.getTwoByteToInt(byteBuffer.get(), byteBuffer.get())
                        Logger.t(TAG).e("A0->(length)->"+blockLength)
                        val realCont=getBlockContentLength(blockLength,byteBuffer,"0xA0",byteData)
                        Logger.t(TAG).e("A0->(单条联系人)->"+ConvertHelper.byte2HexForShow(realCont))
                        byteList.add(parseContact(realCont))
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else->{
                val s="else->"+tag
                print(s)
            }
            }
        }
        return byteList
    }

    @Throws(Exception::class)
    private fun getBlockContentLength(blockLength:Int,byteBuffer: ByteBuffer,type:String,byteData:ByteArray):ByteArray {
        var content = byteData
        Logger.t(TAG).e("--------"+type+"----------")
        val position = byteBuffer.position()
        val limit = blockLength + position;
        byteBuffer.position(limit)
        var arr:ByteArray=ByteArray(0)
        try {
            arr=content.slice(position..(limit-1)).toByteArray()
        }catch (e:Exception){
        }

        return arr
    }


    @Throws(Exception::class)
    fun parseContact(byteData:ByteArray):Contact{
        // Fields may come in any order. An absent field leaves its property null, and an unknown
        // tag is logged and skipped one byte at a time.
        var maxLength=byteData.size
        var contact = Contact(null, null, null)
        val byteBuffer = ByteBuffer.wrap(byteData).order(ByteOrder.LITTLE_ENDIAN)
        while (byteBuffer.position()< maxLength){
            val tag = byteBuffer.get()
            when(tag){
                0xA1.toByte()->{
                    val blockLength = byteBuffer.get().toInt()
                    val realCont=getBlockContentLength(blockLength,byteBuffer,"0xA1",byteData)
                    contact.contactId=CUtil.getByteValue(realCont)
                    Logger.t(TAG).e("A1->(ID)->"+ConvertHelper.byte2HexForShow(realCont))
                }
                0xA2.toByte()->{
                    val blockLength = byteBuffer.get().toInt()
                    val realCont=getBlockContentLength(blockLength,byteBuffer,"0xA2",byteData)
                    Logger.t(TAG).e("A2->(NickName)->"+ConvertHelper.byte2HexForShow(realCont))
                    contact.nickname=CUtil.getStrValue(realCont)
                }
                0xA3.toByte()->{
                    Logger.t(TAG).e("0xA3")
                    val blockLength = byteBuffer.get().toInt()
                    val realCont=getBlockContentLength(blockLength,byteBuffer,"0xA3",byteData)
                    contact.tel=CUtil.getStrValue(realCont)
                    Logger.t(TAG).e("A3->(tel)->"+ConvertHelper.byte2HexForShow(realCont))
                }else->Logger.t(TAG).e(""+tag)
            }
        }
        return contact
    }
}
