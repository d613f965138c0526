/*
 * Builds the 20-byte start and stop commands for temperature detection and parses the band's reply
 * into a TemptureDetectBean holding type, step, error code and two temperatures.
 */
package com.evmero.hband.ble.readmanager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.TemptureDetectBean;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.ConvertHelper;

public class TemptureDetectHandler {

    public byte[] getStartDetectCmd() {
        return getDetectCmd((byte) 0x1);
    }

    public byte[] getStopDetectCmd() {
        return getDetectCmd((byte) 0x2);
    }


    private byte[] getDetectCmd(byte type) {
        byte[] value = new byte[20];
        value[0] = BleProfile.HEAD_TEMPTURE_DETECT;
        value[1] = 0x01;
        value[2] = type;//1：开启  2：退出
        return value;
    }


    public TemptureDetectBean handlerCmd(byte[] value) {
        String valueStringArray[] = ConvertHelper.byte2HexToStrArr(value);
        int[] valueIntArray = ConvertHelper.byte2HexToIntArr(value);
        int type = valueIntArray[2];
        int step = valueIntArray[3];
        int err = valueIntArray[4];
        // Both temperatures are little-endian 16-bit tenths of a degree, passed to
        // BigDecimalUtil.getDownFloat with one decimal place. Example: bytes 5 and 6 of 0x6B and
        // 0x01 give 0x016B = 363, which is 36.3.
        int ambientTempHex = Integer.valueOf(valueStringArray[6] + valueStringArray[5], 16);
        int surfaceTempHex = Integer.valueOf(valueStringArray[8] + valueStringArray[7], 16);

        float ambientTemp = BigDecimalUtil.getDownFloat(String.valueOf(1.0f * ambientTempHex / 10), 1);
        float surfaceTemp = BigDecimalUtil.getDownFloat(String.valueOf(1.0f * surfaceTempHex / 10), 1);
        return new TemptureDetectBean(type,step,err,ambientTemp,surfaceTemp);
    }


}
