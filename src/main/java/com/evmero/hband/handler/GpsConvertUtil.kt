/*
 * Converts GPS info to and from the watch's 20-byte GPS packet. Coordinates are sent as absolute
 * values scaled by 10^9 in five big-endian bytes, and their signs are moved into flag bits of a
 * head byte. parseGpsData reverses this from an 11-byte slice laid out like bytes 5 to 15 of the
 * packet.
 */
package com.evmero.hband.handler

import com.evmero.hband.ble.BleProfile
import com.evmero.hband.modle.GpsInfo
import com.evmero.hband.util.CUtil
import com.evmero.hband.util.ConvertHelper
import com.evmero.kotlin.model.GpsData

class GpsConvertUtil {
    /**
     * Layout: byte 0 header, 1 sport state, 2 GPS state, 3–4 distance low byte first, 5 head byte,
     * 6–10 longitude, 11–15 latitude, and 16–19 left zero.
     */
    fun getGpsInfoByteArr(gpsData: GpsInfo): ByteArray {
        var byteArr = ByteArray(20)
        byteArr[0] = BleProfile.HEAD_GPS_DATA;
        byteArr[1] = gpsData.gpsSportState.byte
        byteArr[2] = gpsData.gpsState.byte;
        // Distance is sent in tenths, so 12.34 becomes 123; the rounded value is cut to 16 bits.
        val distanceShort = Math.round(((gpsData.distance)*10)).toShort()
        byteArr[3] = ConvertHelper.loUint16(distanceShort);
        byteArr[4] = ConvertHelper.hiUint16(distanceShort);
        byteArr[5] = getGpsInfoHeadByte(gpsData)

        val lonLong = Math.abs(gpsData.lon * Math.pow(10.0, 9.0)).toLong()
        val lonByte = getGpsDataByteArr(lonLong)
        for (index in lonByte.indices) {
            byteArr[6 + index] = lonByte[index]
        }

        val latLong = Math.abs(gpsData.lat * Math.pow(10.0, 9.0)).toLong()
        val latByte = getGpsDataByteArr(latLong)
        for (index in latByte.indices) {
            byteArr[11 + index] = latByte[index]
        }
        return byteArr;
    }

    fun getGpsInfoHeadByte(gpsInfo: GpsInfo): Byte {
        /**
         * 0000 0000
         *箭头状态、东西经、南北纬状态
         */
        val headState = gpsInfo.gpsDataHeadState.data
        // Bits 5–7 hold the head state, bit 4 is set when longitude is not positive and bit 3 when
        // latitude is not positive, so exactly 0 is flagged like a negative value. The else branch
        // parses as 1 shl 4, giving 0x10.
        val ewDir=(if (gpsInfo.lon>0) 0 else 1 shl 4).toByte()

        val nsDir=(if (gpsInfo.lat>0) 0 else 1 shl 3).toByte()
        val byte = (headState shl 5) or (ewDir.toInt()) or (nsDir.toInt())
        return byte.toByte()
    }


    @Throws(ArrayIndexOutOfBoundsException::class)
    fun parseGpsData(sliceGpsData:ByteArray):GpsData{
        val ewDirInt=(sliceGpsData[0].toInt() shr 4) and 0x01
        val nsDirInt=(sliceGpsData[0].toInt() shr 3) and 0x01
        // A clear flag bit means positive and a set one means negative.
        val ewDir=if (ewDirInt==0) 1 else -1
        val nsDir=if (nsDirInt==0) 1 else -1
        val lon=CUtil.getFiveByteToInt(sliceGpsData[1],sliceGpsData[2],sliceGpsData[3],sliceGpsData[4],sliceGpsData[5])
        val lat=CUtil.getFiveByteToInt(sliceGpsData[6],sliceGpsData[7],sliceGpsData[8],sliceGpsData[9],sliceGpsData[10])
        val lonDouble= ewDir*lon*1.0/(Math.pow(10.0,9.0))
        val latDouble= nsDir*lat*1.0/(Math.pow(10.0,9.0))
        return GpsData(lonDouble,latDouble)
    }

    /**
     * Writes the low 40 bits most significant first: 1.5 degrees scaled to 1 500 000 000
     * (0x59682F00) gives 00 59 68 2F 00. Scaled values up to 180 degrees fit in 40 bits.
     */
    fun getGpsDataByteArr(data: Long): ByteArray {
        val gpsDataByte = ByteArray(5)
        val bits32 = (((data and 0xff00000000L)) shr 32).toByte()
        val bits24 = (((data and 0xff000000)) shr 24).toByte()
        val bits16 = (((data and 0xff0000)) shr 16).toByte()
        val bits8 = (((data and 0xff00)) shr 8).toByte()
        val bits0 = (((data and 0xff)) shr 0).toByte()
        gpsDataByte[0] = bits32
        gpsDataByte[1] = bits24
        gpsDataByte[2] = bits16
        gpsDataByte[3] = bits8
        gpsDataByte[4] = bits0
        return gpsDataByte
    }
}
