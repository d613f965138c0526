/*
 * Decodes raw byte arrays into numbers, strings, times and bit strings. Multi-byte values are read
 * little-endian with each byte masked to unsigned. getByteValue picks the two-, three- or
 * four-byte combiner by array length, getByteArrayValue feeds equal chunks to getByteValue, and
 * getBitStrs uses getBitLength to know how many bits to print. The members sit in a companion
 * object and share no state.
 */
package com.evmero.hband.util

import com.evmero.hband.modle.TimeBean

class CUtil {

    companion object {

        /**
         * 字符串 byte
         */
        fun getStrValue(byteArray: ByteArray): String {
            // Decodes with the platform default charset, since none is given.
            val sb = String(byteArray)
            return sb
        }

        /**
         * byte 转成 int
         */
        fun getByteValue(byteArray: ByteArray): Int {
            val len = byteArray.size
            var value = 0
            // Lengths 1 to 4 are combined little-endian, so {0x34, 0x12} gives 0x1234 = 4660;
            // empty gives 0 and anything longer than four bytes gives Integer.MAX_VALUE.
            when (len) {
                0 -> value = 0
                1 -> value = byteArray[0].toInt() and 0xff
                2 -> value = getTwoByteToInt(byteArray[0], byteArray[1])
                3 -> value = getThreeByteToInt(byteArray[0], byteArray[1], byteArray[2])
                4 -> value = getFourByteToInt(byteArray[0], byteArray[1], byteArray[2], byteArray[3])
                else -> value = Integer.MAX_VALUE
            }
            return value
        }

        /**
         * 分割byte 转成   int
         */
        fun getByteArrayValue(byteArray: ByteArray, splitLength: Int): IntArray {
            if (splitLength <= 0)
                return IntArray(0)
            val size = byteArray.size
            // Integer division drops a trailing partial chunk: 5 bytes split by 2 give values from
            // bytes 0-1 and 2-3, and byte 4 is ignored.
            val offset = size / splitLength
            val values = IntArray(offset)
            (0..offset - 1).forEach { index ->
                val nextByte = ByteArray(splitLength)
                (0..splitLength - 1).forEach { position ->
                    nextByte[position] = byteArray[splitLength * index + position]
                }
                values[index] = getByteValue(nextByte)
            }
            return values
        }

        fun getByteTimeValue(byteArray: ByteArray): TimeBean? {
            var time: TimeBean? = null
            // Only a six-byte array is decoded, and any other size returns null; the first byte is
            // added to 2000 and every field takes the byte's signed value.
            if (byteArray.size == 6) {
                val year = 2000 + byteArray[0].toInt()
                val month = byteArray[1].toInt()
                val day = byteArray[2].toInt()
                val hour = byteArray[3].toInt()
                val minute = byteArray[4].toInt()
                val second = byteArray[5].toInt()
                time = TimeBean(year, month, day, hour, minute, second)
            }
            return time
        }

        /**
         * 根据数输出二进制数据
         */
        fun getBitStrs(value: Long): String {
            val bitLength = getBitLength(value)
            val sb = StringBuffer()
            // Bits are appended lowest first, so the reverse puts the highest bit first: 5 has
            // length 3, is appended as 1,0,1 and returns "101".
            for (i in 0..bitLength - 1) {
                sb.append(value shr i and 0x01)
            }
            return sb.reverse().toString()
        }

        fun getBitLength(value: Long): Int {
            var length = 1
            // The exponent of the first power of two above value is the bit count: for 5, the
            // powers 1, 2 and 4 are not above it and 8 is, so length is 3.
            for (i in 0..63) {
                val power = Math.pow(2.0, i.toDouble()).toLong()
                if (power > value) {
                    length = i
                    break
                }
            }
            // Zero stops at 2^0 with length 0, which is raised to 1 so zero prints "0".
            length = if (length == 0) 1 else length

            return length
        }

        fun getLongitude(byteArray: ByteArray): Double {
            return 0.0
        }

        /**
         * 两个字节转为为int
         */
        fun getTwoByteToInt(low: Byte, high: Byte): Int {
            // Masking keeps a negative Byte from sign-extending: low 0xFF, high 0x01 gives 0x01FF
            // = 511.
            return low.toInt() and 0xff or (high.toInt() shl 8 and 0xff00)
        }

        fun getThreeByteToInt(low2: Byte, low1: Byte, high: Byte): Int {
            return (low2.toInt() and 0xff) or (low1.toInt() shl 8 and 0xff00) or (high.toInt() shl 16 and 0xff0000)
        }

        fun getFourByteToInt(low3: Byte, low2: Byte, low1: Byte, high: Byte): Int {
            // The top byte is masked as a Long then cut by toInt, so a high byte of 0x80 or more
            // makes the Int negative.
            return (low3.toInt() and 0xff) or (low2.toInt() shl 8 and 0xff00) or
                    (low1.toInt() shl 16 and 0xff0000) or (high.toLong() shl 24 and 0xff000000L).toInt()
        }

        fun getFiveByteToInt(
            low4: Byte,
            low3: Byte,
            low2: Byte,
            low1: Byte,
            high: Byte
        ): Long {
            // Five bytes exceed an Int, so a Long is built with the same per-byte masking.
            return (low4.toLong() and 0xffL) or (low3.toLong() shl 8 and 0xff00L) or
                    (low2.toLong() shl 16 and 0xff0000L) or (low1.toLong() shl 24 and 0xff000000L) or
                    (high.toLong() shl 32 and 0xff00000000L)
        }


        /**
         * 6 byte
         */
        fun getSixByteToInt(
            low5: Byte,
            low4: Byte,
            low3: Byte,
            low2: Byte,
            low1: Byte,
            high: Byte
        ): Long {
            return (low5.toLong() and 0xffL) or (low4.toLong() shl 8 and 0xff00L) or
                    (low3.toLong() shl 16 and 0xff0000L) or (low2.toLong() shl 24 and 0xff000000L) or
                    (low1.toLong() shl 32 and 0xff00000000L) or (high.toLong() shl 40 and 0xff0000000000L)
        }
    }
}
