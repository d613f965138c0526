/*
 * Turns a WeatherBeanKt into a tagged byte stream, cuts it into 20-byte packets and hands them to
 * SendUtil. tellTheWatch drives the flow: getWeatherSendList calls getByteArrFormWeather, which
 * joins the top-level fields with a daily list and a 3-hour list. Each list entry comes from a
 * per-entry encoder that drops stale entries through is3HourWeatherValit or isDayWeatherValit.
 * getByteArr then cuts the stream into 16-byte payload chunks. Each level's length is known only
 * after its content is built, so tag and length bytes are put in front with LinkedList.addFirst.
 */
package com.evmero.hband.handler

import android.content.Context

import com.evmero.hband.ble.BleProfile
import com.evmero.hband.modle.WeatherBeanKt
import com.evmero.hband.modle.WeatherEvery3Hour
import com.evmero.hband.modle.WeatherEveryDay
import com.evmero.hband.util.BaseUtil
import com.evmero.hband.util.ConVertyUtil
import com.evmero.hband.util.ConvertHelper
import com.evmero.hband.util.DateUtil

import java.util.ArrayList
import java.util.LinkedList
import java.util.Timer

class WeatherHandlerPackage {
    private val TAG = WeatherHandlerPackage::class.java.simpleName

    /**
     * Created once in init and reused for every send; tellTheWatch is its only caller here.
     */
    var mSendUtil: SendUtil
    /**
     * Assigned only by tellTheWatch, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    var mTimer: Timer? = null

    /**
     * Tags of the top-level record: 0xf0 opens it and 0xa1 to 0xa6 mark its fields; the 0xb and
     * 0xc groups below do the same for 3-hour and daily entries.
     */
    private val weatherHeader = 0xf0.toByte()
    private val crcType = 0xa1.toByte()
    private val cityNameType = 0xa2.toByte()
    private val sourceType = 0xa3.toByte()
    private val timeType = 0xa4.toByte()
    private val every3HourListType = 0xa5.toByte()
    private val everyDayListType = 0xa6.toByte()


    private val every3HourHeader = 0xb0.toByte()
    private val every3HourTimeType = 0xb1.toByte()
    private val every3HourTempFType = 0xb2.toByte()
    private val every3HourTempCType = 0xb3.toByte()
    private val every3HourYellowType = 0xb4.toByte()
    private val every3HourWeatherStateType = 0xb5.toByte()
    private val every3HourWindType = 0xb6.toByte()
    private val every3HourCanSeeWayType = 0xb7.toByte()

    private val everyDayHeader = 0xc0.toByte()
    private val everyDayTimeType = 0xc1.toByte()
    private val everyDayTempMaxMinFType = 0xc2.toByte()
    private val everyDayTempMaxMinCType = 0xc3.toByte()
    private val everyDayYellowType = 0xc4.toByte()
    private val everyDayWeatherStateWhiteType = 0xc5.toByte()
    private val everyDayWeatherStateNightType = 0xc6.toByte()
    private val everyDayWindType = 0xc7.toByte()
    private val everyDayCanSeeWayType = 0xc8.toByte()

    init {
        mSendUtil = SendUtil()
    }

    /**
     * Builds the packets and sends them in one call; an InterruptedException from SendUtil is only
     * printed, so the caller gets no sign that the send stopped.
     */
    fun tellTheWatch(weatherBeanKt: WeatherBeanKt, context: Context) {
        mContext = context

        val weatherList = getWeatherSendList(weatherBeanKt)
        try {
            mSendUtil.send(weatherList, mContext)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun getWeatherSendList(weatherBeanKt: WeatherBeanKt): List<ByteArray> {
        var musicContentByte = getByteArrFormWeather(weatherBeanKt)
        var musicByteSize = musicContentByte.size
        // Ceiling division by the 16 payload bytes each packet carries: a 103-byte stream gives
        // 103 / 16 = 6 with remainder 7, so 7 packets.
        var sumPackage = musicByteSize / 16
        if (musicByteSize % 16 != 0) {
            sumPackage += 1
        }
        var musicStrList: ArrayList<ByteArray> = ArrayList<ByteArray>()
        // Packet indices start at 1, which the offset arithmetic in getByteArr relies on.
        for (i in 1..sumPackage) {
            var byteArr = getByteArr(i, sumPackage, musicContentByte)
            if (byteArr != null)
                musicStrList.add(byteArr)
        }
        return musicStrList
    }

    // 20-byte packet: header, command, package count, package index, then up to 16 payload bytes
    private fun getByteArr(currentPackage: Int, sumPackage: Int, musicContentByte: List<Byte>): ByteArray {
        var byteArr = ByteArray(20)
        byteArr[0] = BleProfile.HEAD_WEATHER
        byteArr[1] = 0x4.toByte()
        byteArr[2] = ConvertHelper.loUint16(sumPackage.toShort())
        byteArr[3] = ConvertHelper.loUint16(currentPackage.toShort())
        (0..15).forEach {
            // Packet i covers stream bytes (i - 1) * 16 through i * 16 - 1; for the 7th packet of
            // a 103-byte stream that is 96..102, so the loop returns at it = 7 and bytes 11 to 19
            // stay zero.
            var index = (currentPackage - 1) * 16 + it
            if (index >= musicContentByte.size) {
                return byteArr
            }
            byteArr[it + 4] = musicContentByte[index]
        }
        return byteArr
    }

    fun getByteArrFormWeather(weatherBeanKt: WeatherBeanKt): List<Byte> {

        // The stream order is crc, city, source, time, daily list, 3-hour list; the two lists are
        // appended in the reverse of the order they are computed.
        var crc = ConVertyUtil.getIntAndType2(weatherBeanKt.crc, crcType)
        var cityName = ConVertyUtil.getStringAndType(weatherBeanKt.cityName, cityNameType)
        var source = ConVertyUtil.getIntAndType1(weatherBeanKt.source, sourceType)
        var time = ConVertyUtil.getTimeBeanAndType5(weatherBeanKt.timeBean, timeType)

        var every3List = getByteArrFormEvery3HourList(weatherBeanKt.weatherEvery3HourList, every3HourListType)
        var everyList = getByteArrFormEveryDayList(weatherBeanKt.weatherEverdayList, everyDayListType)

        var result = LinkedList<Byte>()

        result.addAll(crc)
        result.addAll(cityName)
        result.addAll(source)
        result.addAll(time)
        result.addAll(everyList)
        result.addAll(every3List)

        // The length counts only the payload fields, not the three bytes added in front of it
        // next.
        var dataSize = result.size.toShort()
        // addFirst puts each byte at the front, so after these three calls the stream starts
        // weatherHeader, then the loUint16 result, then the hiUint16 result, then the payload.
        result.addFirst(ConvertHelper.hiUint16(dataSize))
        result.addFirst(ConvertHelper.loUint16(dataSize))
        result.addFirst((weatherHeader))

        return result
    }

    fun getByteArrFormEvery3HourList(every3HourList: List<WeatherEvery3Hour>?, type: Byte): List<Byte> {
        // A null or empty list adds no bytes at all, not even its tag.
        if (every3HourList == null || every3HourList.isEmpty()) return emptyList()
        var result = LinkedList<Byte>()
        (0..every3HourList.size - 1).forEach {
            var every3HourBean: List<Byte> = getByteArrFormEvery3Hour(every3HourList.get(it))
            if (every3HourBean.isNotEmpty()) {
                result.addAll(every3HourBean)
            }
        }
        // If every entry was skipped as stale, the section still appears, with its tag and a
        // length of 0.
        var dataSize = result.size.toShort()
        result.addFirst(ConvertHelper.hiUint16(dataSize))
        result.addFirst(ConvertHelper.loUint16(dataSize))

        result.addFirst(type)
        return result
    }

    fun getByteArrFormEvery3Hour(every3Hour: WeatherEvery3Hour?): List<Byte> {
        if (every3Hour == null) return emptyList()
        var result = LinkedList<Byte>()
        // Throws NullPointerException when timeBean is null; a stale entry yields the empty list,
        // which the list encoder skips.
        if (is3HourWeatherValit(every3Hour.timeBean!!.dateAndClockForSleepSecond)) {
            var time = ConVertyUtil.getTimeBeanAndType5(every3Hour.timeBean, every3HourTimeType)
            var tempF = ConVertyUtil.getTemperature(every3Hour.temperatureF, every3HourTempFType)
            var tempC = ConVertyUtil.getTemperature(every3Hour.temperatureC, every3HourTempCType)
            var yellow = ConVertyUtil.getIntAndType1(every3Hour.yellowLevel, every3HourYellowType)
            var state = ConVertyUtil.getIntAndType1(every3Hour.weatherState, every3HourWeatherStateType)
            var wind = ConVertyUtil.getWindlevel(every3Hour.windLevel, every3HourWindType)
            // The value from BaseUtil.getDoubleValue is scaled by 1000 and truncated to an int:
            // 2.5 becomes 2500 and 0.0014 becomes 1.
            var canSeeWay = (BaseUtil.getDoubleValue(every3Hour.canSeeWay) * 1000).toInt()

            var canSee = ConVertyUtil.getIntAndType2(canSeeWay, every3HourCanSeeWayType)

            result.addAll(time)
            result.addAll(tempF)
            result.addAll(tempC)
            result.addAll(yellow)
            result.addAll(state)
            result.addAll(wind)
            result.addAll(canSee)
            var dataSize = result.size.toShort()
            // Entries carry one length byte from loUint16, while lists and the top-level record
            // carry two; this length leaves out the header and the length byte itself.
            result.addFirst(ConvertHelper.loUint16(dataSize))
            result.addFirst(every3HourHeader)
        }
        return result
    }

    fun getByteArrFormEveryDayList(everyDayList: List<WeatherEveryDay>?, type: Byte): List<Byte> {
        if (everyDayList == null || everyDayList.isEmpty()) return emptyList()

        var result = LinkedList<Byte>()
        (0..everyDayList.size - 1).forEach {
            var everyDayBean: List<Byte> = getByteArrFormEveryDay(everyDayList.get(it))
            if (everyDayBean.isNotEmpty()) {
                result.addAll(everyDayBean)
            }
        }
        var dataSize = result.size.toShort()
        result.addFirst(ConvertHelper.hiUint16(dataSize))
        result.addFirst(ConvertHelper.loUint16(dataSize))

        result.addFirst(type)
        return result
    }

    /**
     * Unlike the 3-hour encoder, this one takes a non-null entry, and only its timeBean is
     * force-unwrapped.
     */
    fun getByteArrFormEveryDay(everyDay: WeatherEveryDay): List<Byte> {
        var result = LinkedList<Byte>()
        if (!isDayWeatherValit(everyDay.timeBean!!.dateForDb)) return emptyList()

        // Daily time goes through getTimeBeanAndType3, while 3-hour entries and the top-level time
        // use getTimeBeanAndType5.
        var time = ConVertyUtil.getTimeBeanAndType3(everyDay.timeBean, everyDayTimeType)
        var tempF = ConVertyUtil.getTemperatureMaxMinType(everyDay.temperatureMaxF, everyDay.temperatureMinF, everyDayTempMaxMinFType)
        var tempC = ConVertyUtil.getTemperatureMaxMinType(everyDay.temperatureMaxC, everyDay.temperatureMinC, everyDayTempMaxMinCType)
        var yellow = ConVertyUtil.getIntAndType1(everyDay.yellowLevel, everyDayYellowType)
        var stateWhite = ConVertyUtil.getIntAndType1(everyDay.weatherStateWhiteDay, everyDayWeatherStateWhiteType)
        var stateNight = ConVertyUtil.getIntAndType1(everyDay.weatherStateNightDay, everyDayWeatherStateNightType)


        var wind = ConVertyUtil.getWindlevel(everyDay.windLevel, everyDayWindType)
        var canSeeWay = (BaseUtil.getDoubleValue(everyDay.canSeeWay) * 1000).toInt()
        var canSee = ConVertyUtil.getIntAndType2(canSeeWay, everyDayCanSeeWayType)

        result.addAll(time)
        result.addAll(tempF)
        result.addAll(tempC)
        result.addAll(yellow)
        result.addAll(stateWhite)

        result.addAll(stateNight)
        result.addAll(wind)
        result.addAll(canSee)
        var dataSize = result.size.toShort()
        result.addFirst(ConvertHelper.loUint16(dataSize))
        result.addFirst(everyDayHeader)
        return result
    }

    /**
     * True when the minute difference DateUtil returns for (weather time, current system time) is
     * at most 180: 180 passes, 181 fails, and zero or negative differences also pass.
     */
    fun is3HourWeatherValit(weartherTime: String): Boolean {
        var diffMiniute = DateUtil.getDiffDaybetweenMinute(weartherTime, DateUtil.getSystemTime())
        if (diffMiniute <= 180) {
            return true
        }
        return false
    }


    /**
     * True when the day difference from today to the given date is zero or more, and false for any
     * negative result.
     */
    fun isDayWeatherValit(weartherTime: String): Boolean {
        var diffDay = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), weartherTime)
        if (diffDay >= 0) {
            return true
        }
        return false
    }
}
