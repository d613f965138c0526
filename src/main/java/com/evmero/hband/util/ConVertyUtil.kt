/*
 * Encodes setting values into type-length-value byte lists: byte 0 is the caller's type, byte 1
 * the count of value bytes, then the value bytes. Numbers are cut to a Short and passed through
 * ConvertHelper.loUint16 and hiUint16, strings become UTF-8 bytes, and getCRC frames the
 * AlarmCrcUtil.getAlarmCrc16 result of its content the same way. Null input returns an empty list
 * in some methods and throws NullPointerException in others, so callers must know which they use.
 * No state is kept.
 */
package com.evmero.hband.util

import com.evmero.hband.modle.TimeBeanJson
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class ConVertyUtil {

    companion object{


        fun getCRC(content: List<Byte>, type: Byte): List<Byte> {
            val result = ArrayList<Byte>()
            result.add(type)// type
            // The two zero bytes reserve slots 2 and 3, which must exist before the set calls
            // below; empty content returns {type, 2, 0, 0}.
            result.add(2.toByte())// 长度
            result.add(0.toByte())
            result.add(0.toByte())
            if (content.isEmpty()) {
                return result
            }
            val c = AlarmCrcUtil.getAlarmCrc16(content.toByteArray())

            // The checksum is cut to a Short and written with the loUint16 result first, then
            // hiUint16.
            result[2] = ConvertHelper.loUint16(c.toShort())
            result[3] = ConvertHelper.hiUint16(c.toShort())
            return result
        }


        fun getWindlevel(windLevel: String?, type: Byte): List<Byte> {
            // Null throws NullPointerException; "3-5" gives {type, 2, b(3), b(5)}, each b being
            // loUint16 of the parsed part, and parts after the second are ignored.
            val windLevels = windLevel!!.split("-")
            if (windLevels.size < 2) {
                return listOf()
            }
            val next1 = BaseUtil.getInterValue(windLevels[0])
            val next2 = BaseUtil.getInterValue(windLevels[1])
            val bs = ByteArray(4)
            bs[0] = type
            bs[1] = 2

            bs[2] = ConvertHelper.loUint16(next1.toShort())
            bs[3] = ConvertHelper.loUint16(next2.toShort())
            return bs.toList()
        }


        /**
         * 温度：正负标志 + 温度绝对值
         */
        fun getTemperature(temperature: Int?, type: Byte): List<Byte> {
            val tb = ByteArray(4)
            tb[0] = type
            tb[1] = 2

            if (temperature == null) throw NullPointerException()
            // Zero is not above zero, so 0 and negatives share flag 0: -5 gives {type, 2, 0, b(5)}
            // and 12 gives {type, 2, 1, b(12)}, flag at index 2 and magnitude at 3.
            val isAboveZero = temperature > 0

            tb[3] = ConvertHelper.loUint16(Math.abs(temperature).toShort())

            val next3 = if (isAboveZero) 1 else 0
            tb[2] = next3.toByte()
            return tb.toList()
        }

        /**
         * 最高、最低温度：各自为正负标志 + 温度绝对值
         */
        fun getTemperatureMaxMinType(
            temperatureMax: Int?,
            temperatureMin: Int?,
            type: Byte
        ): List<Byte> {
            val tb = ByteArray(6)
            tb[0] = type
            // Four value bytes: flag and magnitude of the maximum, then of the minimum, each flag
            // 1 only above zero.
            tb[1] = 4

            if (temperatureMax == null) throw NullPointerException()
            val isMaxAboveZero = temperatureMax > 0

            tb[2] = if (isMaxAboveZero) 1 else 0
            tb[3] = ConvertHelper.loUint16((Math.abs(temperatureMax).toShort()))

            if (temperatureMin == null) throw NullPointerException()
            val isMinAboveZero = temperatureMin > 0

            tb[4] = if (isMinAboveZero) 1 else 0
            tb[5] = ConvertHelper.loUint16((Math.abs(temperatureMin).toShort()))
            return tb.toList()
        }


        /**
         * 时间的set设置  type5 5byte (年yyy,月m,日d,时h,分m)
         */
        fun getTimeBeanAndType5(time: TimeBeanJson?, type: Byte): List<Byte> {
            if (time == null) return listOf()

            // The year goes out as its offset from 2000, so 2000 + n becomes n, and the list is
            // seven bytes long.
            return listOf(
                type, 5.toByte(),
                ConvertHelper.loUint16((time.year - 2000).toShort())
                , ConvertHelper.loUint16(time.month.toShort()),
                ConvertHelper.loUint16(time.day.toShort())
                , ConvertHelper.loUint16(time.hour.toShort()),
                ConvertHelper.loUint16(time.minute.toShort())
            )

        }


        /**
         * 时间的set设置  type3 3byte (年yyy,月m,日d)
         */
        fun getTimeBeanAndType3(time: TimeBeanJson?, type: Byte): List<Byte> {
            if (time == null) return listOf()
            // Same layout as getTimeBeanAndType5 without hour and minute, five bytes in all.
            return listOf(
                type, 3.toByte(),
                ConvertHelper.loUint16((time.year - 2000).toShort())
                , ConvertHelper.loUint16(time.month.toShort()),
                ConvertHelper.loUint16(time.day.toShort())
            )
        }


        /**
         * 字符串  type + 长度 + UTF-8 内容
         */
        fun getStringAndType(content: String?, type: Byte): List<Byte> {
            if (content == null || content.length == 0) {
                return listOf()
            }
            try {
                val charset = Charset.forName("UTF-8")
                val bytes = content.toByteArray(charset)
                // Length counts UTF-8 bytes, not characters, so one CJK character adds 3, and it
                // is stored in the single byte from loUint16.
                val length = bytes.size
                val result = ByteArray(length + 2)
                result[0] = type
                result[1] = ConvertHelper.loUint16(length.toShort())
                for (index in 0 until length) {
                    result[index + 2] = bytes[index]
                }
                return result.toList()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return listOf()
            }
        }


        /**
         * 1 byte 的 int   type
         */
        fun getIntAndType1(value: Int?, type: Byte): List<Byte> {
            val bs = ByteArray(3)
            bs[0] = type
            bs[1] = 1
            if (value == null) throw NullPointerException()
            // The value is cut to a Short, so only its low 16 bits reach loUint16, which fills the
            // one value byte.
            bs[2] = ConvertHelper.loUint16(value.toShort())
            return bs.toList()
        }


        /**
         * 2 byte 的 int   type
         */
        fun getIntAndType2(value: Int?, type: Byte): List<Byte> {
            val bs = ByteArray(4)
            bs[0] = type
            bs[1] = 2
            if (value == null) throw NullPointerException()
            // Index 2 gets the loUint16 result and index 3 the hiUint16 result, both from the same
            // Short.
            bs[2] = ConvertHelper.loUint16(value.toShort())
            bs[3] = ConvertHelper.hiUint16(value.toShort())
            return bs.toList()
        }
    }

}
