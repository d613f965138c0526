/*
 * Queues a list of command packets on a Timer so that each goes out as its own local broadcast,
 * spaced 120 ms apart.
 */
package com.evmero.hband.handler

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Timer
import java.util.TimerTask

class SendUtil {
    var mTimer:Timer? =null
    var TAG="SendUtil"

    @Throws(InterruptedException::class)
    fun send(smgCmdList:List<ByteArray>?, context:Context){
        if(smgCmdList==null||smgCmdList.isEmpty()){
            return
        }
        val size = smgCmdList.size
        // A second send on the same instance cancels the first timer, dropping any packets it has
        // not yet sent, before starting a new one.
        if(mTimer==null){
            mTimer= Timer()
        }else{
            try {
                mTimer?.cancel()
                mTimer=null
            }catch (e:RuntimeException){
                e.printStackTrace()
            }  finally {
                mTimer= Timer()
            }

        }
        for(index in 0 until size){
            val bs = smgCmdList.get(index)
            var sendContent = SendContent(bs, context)
            // Packet i runs at 120 × (i + 1) ms, so three packets go out at 120, 240 and 360 ms.
            mTimer?.schedule(sendContent,120L*(index+1))
        }
    }

    /**
     * Holds one packet and the context, and broadcasts the packet with the same action and extra
     * keys that ContactHandler uses for single commands.
     */
    class SendContent(smgCmd: ByteArray,mContext: Context):TimerTask(){
        private val smgCmd:ByteArray
        private val mContext: Context

        override fun run() {
            val intent = Intent("bbc_batter_server")
            intent.putExtra("ble_cmd", smgCmd)
            intent.putExtra("ble_optinon", "发循环信息给手表")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        }

        init {
            this.smgCmd= smgCmd
            this.mContext=mContext
        }
    }
}
