/*
 * Fetches stored workout records from a watch through a request and reply exchange, and parses
 * each one into a SportDateInfo. readCrc asks for the list of record CRCs, and handleByte collects
 * the reply packets by the type byte at index 1. When a closing packet arrives, handleByte
 * rebuilds the CRC list and requests each record in turn through readDataByCrc. Each record's
 * packets are buffered, sorted by their index byte, joined from their 16-byte payloads and decoded
 * as nested type-length-value blocks, down to per-minute figures and 11-byte GPS points. The
 * cursor COUNT_HAVE_READ_CRC and the packet buffers are shared by every pass, and
 * mReadFinishCallBack is told when the CRC list is exhausted.
 */
package com.evmero.hband.handler

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.orhanobut.logger.Logger
import com.evmero.hband.activity.callback.OnBleWriteCallback
import com.evmero.hband.activity.callback.OnReadFinishCallBack
import com.evmero.hband.ble.BleProfile
import com.evmero.hband.modle.BindDataBean
import com.evmero.hband.util.CUtil
import com.evmero.hband.util.ConvertHelper
import com.evmero.kotlin.model.GpsData
import com.evmero.kotlin.model.OneMinuteData
import com.evmero.kotlin.model.SportDateInfo
import com.evmero.kotlin.model.SportSumData

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * GPS数据读取
 * 1.读取crc序列
 * 2.依次读取每个crc对应的数据
 */
class GpsDataOprate {
    /**
     * Leaves mContext unset, so a context must be assigned to mContext before readCrc or any other
     * command is sent; otherwise the lateinit access throws.
     */
    constructor()

    /**
     * Keeps the context that sendContentToWatch uses to obtain the LocalBroadcastManager.
     */
    constructor(context: Context) {
        mContext = context
    }

    var TAG = "GpsDataOprate"
    /**
     * CRCs of the records on the watch, in list order, requested one at a time at index
     * COUNT_HAVE_READ_CRC; replaced whole on each type 2 packet.
     */
    var mCRCArray = intArrayOf()
    /**
     * Raw type 1 packets of the CRC list; cleared when a packet with index byte 1 arrives, and
     * reordered in place by handCrcList.
     */
    var mCrcByteList = mutableListOf<ByteArray>()
    /**
     * Raw type 3 packets of the record currently requested; cleared on index 1 and reordered in
     * place by handSportDataList when the type 4 packet arrives.
     */
    var mSportDataByteList = arrayListOf<ByteArray>()
    /**
     * Parsed records of the current pass, one per type 4 packet, in CRC order; cleared by
     * readFirstData.
     */
    var mSportDateInfoList = arrayListOf<SportDateInfo>()
    /**
     * Index in mCRCArray of the record last requested; after n type 4 packets it equals n, which
     * is how readNextData detects the end.
     */
    var COUNT_HAVE_READ_CRC: Int = 0
    var mReadFinishCallBack: OnReadFinishCallBack? = null
    var mBindDataBean: BindDataBean? = null
    var mBleWriterCall: OnBleWriteCallback? = null

    lateinit var mContext: Context

    /**
     * Stores the collaborators, each of which may be null; with a null mReadFinishCallBack a pass
     * still runs, but its end goes unreported.
     */
    fun setContent(bleWriterCall: OnBleWriteCallback?, readFinishCallBack: OnReadFinishCallBack?, bindDataBean: BindDataBean?) {
        mBindDataBean = bindDataBean
        mBleWriterCall = bleWriterCall
        mReadFinishCallBack = readFinishCallBack
    }

    /**
     * Dispatches one packet from the watch by its type byte at index 1, while index 2 carries the
     * packet's sequence number within a multi-packet reply. Byte 0 is not inspected, and other
     * types are ignored. Type 1 and 3 packets only buffer; type 2 and 4 packets close a reply and
     * drive the next request.
     */
    fun handleByte(byteArray: ByteArray) {
        // Every packet must be the full 20 bytes because reassembly slices bytes 4..19; shorter
        // ones are dropped silently, so a lost fragment shows up only as missing data.
        if (byteArray.size < 20) return
        when {
            //02:crc
            byteArray[1] == 2.toByte() -> {
                // The CRC list is complete, so it is rebuilt from the buffered type 1 packets and
                // a fresh pass starts; an empty or unparsable list ends the pass at once inside
                // readFirstData.
                mCRCArray = handCrcList(mCrcByteList)
                //读取每个log
                readFirstData()
            }
            //01:crc列表
            byteArray[1] == 1.toByte() -> {
                // Index 1 marks the start of a new reply, so fragments left from an earlier list
                // are discarded before this one is kept rather than being merged with it.
                if (byteArray[2] == 1.toByte()) mCrcByteList.clear()
                mCrcByteList.add(byteArray)
            }
            //03:crc数据内容
            byteArray[1] == 3.toByte() -> {
                // Same rule as for the CRC list: index 1 starts a new record, so fragments of the
                // previous record are dropped here.
                if (byteArray[2] == 1.toByte()) mSportDataByteList.clear()
                mSportDataByteList.add(byteArray)
            }
            //04:log数据内容
            byteArray[1] == 4.toByte() -> {
                // The record is parsed and kept in mSportDateInfoList before the cursor advances.
                // The next request reuses and clears the same buffer when its first packet arrives.
                mSportDateInfoList.add(handSportDataList(mSportDataByteList))
                readNextData()
            }
        }
    }

    /**
     * step1
     */
    private fun readFirstData() {
        // Resets the cursor into mCRCArray, and the records kept, for a fresh pass. readNextData
        // increments the cursor before use, so it must start at 0 for the first CRC.
        COUNT_HAVE_READ_CRC = 0
        mSportDateInfoList.clear()
        // With no CRCs there is nothing to fetch, and the finish signal is sent straight away with
        // no request to the watch.
        if (mCRCArray.isEmpty()) {
            //没有数据
            mReadFinishCallBack?.readFinish(OnReadFinishCallBack.Oprate.GPS_DATA)
            return
        }
        readDataByCrc(mCRCArray[0])
    }

    /**
     * next read
     */
    private fun readNextData() {
        // Advances past the record just parsed. With three CRCs, the first type 4 packet moves the
        // cursor to 1 and requests mCRCArray[1]; the third moves it to 3, which is not below 3, so
        // readFinish is called instead.
        COUNT_HAVE_READ_CRC++
        val countNum = mCRCArray.size
        if (mCRCArray.isEmpty() || COUNT_HAVE_READ_CRC >= countNum) {
            //读完所有数据
            if (null != mReadFinishCallBack) mReadFinishCallBack!!.readFinish(OnReadFinishCallBack.Oprate.GPS_DATA)
            return
        }
        readDataByCrc(mCRCArray[COUNT_HAVE_READ_CRC])
    }


    /**
     * 读取crc列表
     */
    fun readCrc() {
        // Twenty-byte command with only the header and type 1 set, the rest left zero; the reply
        // is consumed in handleByte as type 1 fragments closed by a type 2 packet.
        val cmd = ByteArray(20)
        cmd[0] = BleProfile.HEAD_GPS_DATA
        cmd[1] = 0x01
        sendContentToWatch(cmd)
    }

    /**
     * 根据crc读取
     */
    private fun readDataByCrc(crc: Int) {
        val cmd = ByteArray(20)
        cmd[0] = BleProfile.HEAD_GPS_DATA
        cmd[1] = 0x03
        // Only the low 16 bits of crc are sent; CRCs come from two-byte fields in parseGpsCrcData,
        // so they fit. The two bytes go into cmd[2] and cmd[3] in the order that
        // ConvertHelper.loUint16 and hiUint16 return them.
        val crcValue = (crc).toShort()
        cmd[2] = ConvertHelper.loUint16(crcValue)
        cmd[3] = ConvertHelper.hiUint16(crcValue)
        sendContentToWatch(cmd)
    }

    /**
     * 对读取数据进行排序并解析
     */
    fun handSportDataList(sportDataByteList: ArrayList<ByteArray>): SportDateInfo {
        // Reassembles one record by appending bytes 4..19 of each sorted fragment. Sorting by the
        // unsigned index puts 0x80 after 0x7F rather than first. For example, if packets 2 then 1
        // arrive, packet 1's 16 bytes come first and the record is 32 bytes. The list passed in is
        // reordered in place.
        val totalByte = arrayListOf<Byte>()
        //按包序号排序
        sportDataByteList.sortBy { it[2].toInt() and 0xFF }
        sportDataByteList.forEach {
            Logger.t(TAG).i(ConvertHelper.byte2HexForShow(it))
            it.slice(4..19).forEach {
                totalByte.add(it)
            }
        }
        val byteTotal = totalByte.toByteArray()
        Logger.t(TAG).i(ConvertHelper.byte2HexForShow(byteTotal))
        // Fallback returned when parsing throws, for instance on a buffer underflow from a
        // truncated block. The caller still gets an entry, so the cursor advances and the pass
        // continues.
        var sportDateInfo: SportDateInfo = SportDateInfo(null, null)
        try {
            sportDateInfo = parseSportData(byteTotal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sportDateInfo
    }


    /**
     * Top-level record decoder, where each block is a type byte followed by a length. A0 (totals)
     * and C1 (one minute) use a two-byte length read through CUtil.getTwoByteToInt, and C0 carries
     * four fixed bytes with no length. A later A0 block overwrites an earlier one, and each C1
     * block that yields data adds one OneMinuteData in stream order.
     */
    private fun parseSportData(byteData: ByteArray): SportDateInfo {
        var sportSumData: SportSumData? = null
        val detailList = arrayListOf<OneMinuteData>()
        val limit = byteData.size
        val bb = ByteBuffer.wrap(byteData)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        while (bb.position() < limit) {
            val type = bb.get() // type
            // Any other type byte consumes only itself, so decoding resumes at the next byte and
            // filler bytes are stepped over one at a time.
            when (type) {
                //总统计
                0xA0.toByte() -> {
                    // Kotlin evaluates the arguments left to right, so the first length byte read
                    // is passed first. If fewer than two bytes remain, get throws and
                    // handSportDataList returns its fallback.
                    val len = CUtil.getTwoByteToInt(bb.get(), bb.get())
                    val byte2Str = getBlockContentLength(len, bb, "0xA0", byteData)
                    Logger.t(TAG).i("A0->" + ConvertHelper.byte2HexForShow(byte2Str))
                    sportSumData = parseSportDatagAllInfo(byte2Str)
                }
                //每分钟统计
                0xC1.toByte() -> {
                    val len = CUtil.getTwoByteToInt(bb.get(), bb.get())

                    val byte2Str = getBlockContentLength(len, bb, "0xC1", byteData)
                    Logger.t(TAG).i("C1->" + ConvertHelper.byte2HexForShow(byte2Str))
                    val data = parseSportDatagOneMinute(byte2Str)
                    if (null != data) detailList.add(data)
                }
                // Fixed four-byte block; if fewer bytes remain, get throws
                // BufferUnderflowException and the whole record falls back to empty.
                0xC0.toByte() -> {
                    //跳过4个字节
                    bb.get()
                    bb.get()
                    bb.get()
                    bb.get()
                }


            }
        }
        return SportDateInfo(sportSumData, detailList)
    }

    /**
     * Decodes the A0 block's inner fields, each a type byte, a one-byte length and a value read
     * with CUtil.getByteValue, or with CUtil.getByteTimeValue for A1 and A2. Fields may come in
     * any order, a repeated type overwrites the earlier value, and absent fields keep
     * SportSumData's defaults.
     */
    private fun parseSportDatagAllInfo(byteData: ByteArray): SportSumData? {
        var sportDataAll = SportSumData()
        // An empty block yields null, leaving the record's totals null.
        if (byteData.isEmpty()) return null
        val limit = byteData.size
        val bb = ByteBuffer.wrap(byteData)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        while (bb.position() < limit) {
            val type = bb.get() // type
            when (type) {
                //开始时间
                0xA1.toByte() -> {
                    // The length byte is read signed, so 0x80 and above become negative.
                    // getBlockContentLength treats that as out of range, returns an empty array
                    // and moves to the end, so no further fields of this block are read. The same
                    // holds for every one-byte length in this file.
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA1", byteData)
                    sportDataAll.startTime = CUtil.getByteTimeValue(byte2Str)
                    Logger.t(TAG).i("A1->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.startTime)
                }
                //结束时间
                0xA2.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA2", byteData)
                    sportDataAll.stopTime = CUtil.getByteTimeValue(byte2Str)
                    Logger.t(TAG).i("A2->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.stopTime)
                }

                //总步数
                0xA3.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA3", byteData)
                    sportDataAll.sumStep = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A3->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumStep)
                }
                //总距离
                0xA4.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA4", byteData)
                    sportDataAll.sumDistance = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A4->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumDistance)
                }
                //总卡路里
                0xA5.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA5", byteData)
                    sportDataAll.sumKcal = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A5->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumKcal)
                }
                //总运动次数
                0xA6.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA6", byteData)
                    sportDataAll.sumExerciseCount = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A6->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumExerciseCount)
                }
                //总记录点数
                0xA7.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA7", byteData)
                    sportDataAll.sumRecordCount = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A7->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumRecordCount)
                }
                //总暂停次数
                0xA8.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA8", byteData)
                    sportDataAll.sumStopCount = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A8->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumStopCount)
                }
                //总暂停时间
                0xA9.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xA9", byteData)
                    sportDataAll.sumStopMinute = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("A9->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumStopMinute)
                }
                //总运动时间
                0xAA.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xAA", byteData)
                    sportDataAll.sportOrSwolfEffective = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("AA->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sportOrSwolfEffective)
                }
                0xAB.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xAB", byteData)
                    sportDataAll.aveSwolfEffective = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("AB->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.aveSwolfEffective)
                }
                0xAC.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xAC", byteData)
                    sportDataAll.sumSwimCount = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("AC->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumSwimCount)
                }
                0xAD.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xAD", byteData)
                    sportDataAll.swingArmCount = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("AD->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.swingArmCount)
                }
                0xAE.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xAE", byteData)
                    sportDataAll.overShootWarningCount = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("AE->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.overShootWarningCount)
                }
                0xAF.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xAF", byteData)
                    sportDataAll.exitFlag = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("AF->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.exitFlag)
                }
                0xB1.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xB1", byteData)
                    sportDataAll.sportModelType = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("B1->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sportModelType)
                }
                0xB2.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xB2", byteData)
                    sportDataAll.swimPoolLenght = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("B2->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.swimPoolLenght)
                }
                0xB3.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xB3", byteData)
                    sportDataAll.gpsFlag = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("B3->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.gpsFlag)
                }
                0xB4.toByte() -> {
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xB4", byteData)
                    sportDataAll.sumSprotDataTime = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("B4->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataAll.sumSprotDataTime)
                }
            }
        }
        return sportDataAll

    }

    /**
     * Decodes one C1 block into OneMinuteData. C2, C7 and CB go through CUtil.getByteValue; C3 to
     * C6 go through CUtil.getByteArrayValue with 2, and C8 to CA with 1. CC holds the GPS points
     * behind a two-byte length. Unknown types consume one byte.
     */
    private fun parseSportDatagOneMinute(byteData: ByteArray): OneMinuteData? {
        var sportDataMin = OneMinuteData()
        val limit = byteData.size
        // An empty block yields null, which parseSportData skips instead of adding an empty
        // minute.
        if (limit == 0) return null

        val bb = ByteBuffer.wrap(byteData)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        while (bb.position() < limit) {
            val type = bb.get() // type
            when (type) {
                0xC2.toByte() -> {//位置分钟数
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC2", byteData)
                    sportDataMin.positionMinute = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("C2->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.positionMinute)
                }
                0xC3.toByte() -> {//动作次数
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC3", byteData)
                    sportDataMin.exerciseCount = CUtil.getByteArrayValue(byte2Str, 2)
                    Logger.t(TAG).i("C3->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.exerciseCount)
                }
                0xC4.toByte() -> {//步数
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC4", byteData)
                    sportDataMin.step = CUtil.getByteArrayValue(byte2Str, 2)
                    Logger.t(TAG).i("C4->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.step)
                }
                0xC5.toByte() -> {//卡路里
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC5", byteData)
                    sportDataMin.kcal = CUtil.getByteArrayValue(byte2Str, 2)
                    Logger.t(TAG).i("C5->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.kcal)
                }
                0xC6.toByte() -> {//距离
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC6", byteData)
                    sportDataMin.distance = CUtil.getByteArrayValue(byte2Str, 2)
                    Logger.t(TAG).i("C6->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.distance)
                }
                0xC7.toByte() -> {//暂停标志
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC7", byteData)
                    sportDataMin.stopFlag = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("C7->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.stopFlag)
                }
                0xC8.toByte() -> {//运动时心率
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC8", byteData)
                    sportDataMin.sportHeart = CUtil.getByteArrayValue(byte2Str, 1)
                    Logger.t(TAG).i("C8->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.sportHeart)
                }
                0xC9.toByte() -> {//运动时间
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xC9", byteData)
                    sportDataMin.sportOrSwolfEffective = CUtil.getByteArrayValue(byte2Str, 1)
                    Logger.t(TAG).i("C9->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.sportOrSwolfEffective)
                }
                0xCA.toByte() -> {//ca swolf分数
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xCA", byteData)
                    sportDataMin.swimWaterEffective = CUtil.getByteArrayValue(byte2Str, 1)
                    Logger.t(TAG).i("CA->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.swimWaterEffective)
                }
                0xCB.toByte() -> {//cb 仰角
                    val len = bb.get().toInt()
                    val byte2Str = getBlockContentLength(len, bb, "0xCB", byteData)
                    sportDataMin.overShootWarning = CUtil.getByteValue(byte2Str)
                    Logger.t(TAG).i("CB->" + ConvertHelper.byte2HexForShow(byte2Str) + "->" + sportDataMin.overShootWarning)
                }
                // Unlike the other fields of this block, this one has a two-byte length, read the
                // same way as the C1 length.
                0xCC.toByte() -> {//cc gps数据
                    val len = CUtil.getTwoByteToInt(bb.get(), bb.get())
                    val gpsDataByteArray = getBlockContentLength(len, bb, "0xCC", byteData)
                    sportDataMin.gpsDataList = parseGpsDataByteArray(gpsDataByteArray)
                    Logger.t(TAG).i("CC->" + ConvertHelper.byte2HexForShow(gpsDataByteArray) + "->" + sportDataMin.gpsDataList)

                }
            }
        }
        return sportDataMin
    }

    /**
     * Splits the CC payload into 11-byte points, converting each with GpsConvertUtil.parseGpsData
     * in order. Any remainder is dropped: 25 bytes give 2 points from bytes 0..10 and 11..21, and
     * bytes 22..24 are ignored. Fewer than 11 bytes give an empty list.
     */
    private fun parseGpsDataByteArray(byteData: ByteArray): MutableList<GpsData> {
        var lonLatList: MutableList<GpsData> = ArrayList()
        var unitSize = 11
        var unitCount = byteData.size / unitSize
        for (count in 0..(unitCount - 1)) {
            val gpsStartIndex = unitSize * count
            val gpsEndIndex = unitSize * (count + 1)
            var gpsUnitCountByteArray = byteData.slice(gpsStartIndex until gpsEndIndex).toByteArray()
            //经纬度转换
            val gpsData = GpsConvertUtil().parseGpsData(gpsUnitCountByteArray)
            lonLatList.add(gpsData)
        }
        return lonLatList
    }

    /**
     * Reassembles the CRC list packets in index order. The index byte is compared unsigned, as
     * for the data packets.
     */
    fun handCrcList(crcByteList: MutableList<ByteArray>): IntArray {
        // Joins bytes 4..19 of the sorted fragments, as handSportDataList does for record data;
        // the list passed in is reordered in place.
        val totalByte = arrayListOf<Byte>()
        //按包序号排序
        crcByteList.sortBy { it[2].toInt() and 0xFF }
        crcByteList.forEach {
            it.slice(4..19).forEach {
                totalByte.add(it)
            }
        }
        return parseGpsCrcData(totalByte.toByteArray())
    }

    /**
     * Finds the A1 block in the CRC list payload and reads it as consecutive two-byte CRCs. F0
     * blocks are skipped as one byte, other types consume only the type byte, and if several A1
     * blocks appear the last one is used. An exception while scanning keeps whatever A1 content
     * was already captured.
     */
    private fun parseGpsCrcData(byteData: ByteArray): IntArray {
        var byte2Str = byteArrayOf()
        val limit = byteData.size
        val bb = ByteBuffer.wrap(byteData)
        bb.order(ByteOrder.LITTLE_ENDIAN)
        try {
            while (bb.position() < limit) {
                val type = bb.get() // type
                when (type) {
                    0xA1.toByte() -> {
                        val len = bb.get().toInt()
                        byte2Str = getBlockContentLength(len, bb, "0xA1", byteData)
                    }
                    0xF0.toByte() ->
                        bb.get()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var crc = intArrayOf()
        try {
            // Integer division drops an odd trailing byte, so a 7-byte A1 block gives 3 CRCs from
            // byte pairs 0-1, 2-3 and 4-5. With no A1 block the array is empty, which ends the
            // pass at once.
            crc = IntArray(byte2Str.size / 2)
            for (i in 0..(crc.size - 1)) {
                crc[i] = CUtil.getTwoByteToInt(byte2Str[2 * i], byte2Str[2 * i + 1])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return crc
    }


    /**
     * Cuts the next length bytes out of byteData at the buffer's position and advances past them.
     * This relies on bb wrapping byteData from offset 0, so buffer positions are array indices.
     * For example, position 3 and length 4 return bytes 3..6 and leave the position at 7, while
     * length 0 returns an empty array without moving.
     */
    private fun getBlockContentLength(length: Int, bb: ByteBuffer, type: String, byteData: ByteArray): ByteArray {
        Logger.t(TAG).i("--------" + type + "----------")
        var start = bb.position()
        var end = start + length
        var byte2Str = byteArrayOf()
        // A negative length, or one that runs past the end, moves the position to the limit, which
        // ends the caller's while loop; the caller receives an empty array.
        if (length < 0 || length > bb.remaining()) {
            bb.position(bb.limit())
            return byte2Str
        }
        bb.position(end)
        try {
            byte2Str = byteData.slice(start..(end - 1)).toByteArray()
        } catch (e: Exception) {
        }
        return byte2Str
    }

    /**
     * 手机->手表 发送内容
     * @param cmd ByteArray
     */
    private fun sendContentToWatch(cmd: ByteArray) {
        Logger.t(TAG).e("发内容给手表")
        // Hands the command off by a local broadcast with action bbc_batter_server, carrying the
        // bytes under ble_cmd. It reaches the watch only through a receiver registered for that
        // action on the same LocalBroadcastManager, and this method returns without knowing
        // whether the command was written.
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", "发内容给手表")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    }
}
