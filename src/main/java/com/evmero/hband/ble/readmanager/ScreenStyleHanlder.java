/*
 * Sets and reads the watch face style through the same broadcast route as the other handlers. Each
 * setter or reader fills a 20-byte frame with the header, the type (1 for set, 2 for read) and
 * style fields, then broadcasts it. getScreenStyleStatus decodes a 20-byte reply into a
 * UiStyleDevice holding the result, the current style and seven face IDs.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.EUiStyleStatus;
import com.evmero.hband.modle.UiStyleDevice;
import com.evmero.hband.util.ConvertHelper;

public class ScreenStyleHanlder {

    private static final String TAG = ScreenStyleHanlder.class.getSimpleName();
    private Context mContext;


    public ScreenStyleHanlder(Context context) {
        this.mContext = context;
    }



    public void settingScreenStyle(int styleId) {
        byte[] screenStyleCmd = getScreenStyleCmd((byte) 0x01);
        // Byte 3 stays zero here, while the Coustom and Server variants write 2 and 1 into it.
        screenStyleCmd[2]=ConvertHelper.loUint16((short)styleId);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", screenStyleCmd);
        it.putExtra("ble_optinon", "调节屏幕样式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * 设置屏幕样式
     * @param styleId
     */
    public void settingScreenStyleCoustom(int styleId) {
        byte[] screenStyleCmd = new byte[20];
        screenStyleCmd[0] = BleProfile.HEAD_READ_SCREEN_STYLE;
        //01-设置;02-读取
        screenStyleCmd[1] = (byte) 0x01;
        //样式ID
        screenStyleCmd[2] = ConvertHelper.loUint16((short)styleId);
        //02-自定义
        screenStyleCmd[3] = (byte) 0x02;

        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", screenStyleCmd);
        it.putExtra("ble_optinon", "调节屏幕样式-自定义");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * 设置屏幕样式
     * @param styleId
     */
    public void settingScreenStyleServer(int styleId) {
        byte[] screenStyleCmd = new byte[20];
        screenStyleCmd[0] = BleProfile.HEAD_READ_SCREEN_STYLE;
        //01-设置;02-读取
        screenStyleCmd[1] = (byte) 0x01;
        //样式ID
        screenStyleCmd[2] = ConvertHelper.loUint16((short)styleId);
        //01-存储在服务端
        screenStyleCmd[3] = (byte) 0x01;

        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", screenStyleCmd);
        it.putExtra("ble_optinon", "调节屏幕样式-自定义");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    public void readScreenStyle() {
        byte[] screenStyleCmd = getScreenStyleCmd((byte) 0x02);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", screenStyleCmd);
        it.putExtra("ble_optinon", "读取屏幕样式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }


    private byte[] getScreenStyleCmd(byte type) {
        byte[] msg = new byte[20];
        msg[0] = BleProfile.HEAD_READ_SCREEN_STYLE;
        msg[1] = type;

        return msg;
    }

    /**
     * Only logs and delegates to the static parser, which can also be called without an instance.
     */
    public UiStyleDevice handler(byte[] value) {
        Logger.t(TAG).i("处理调节屏幕样式的命令");
        return getScreenStyleStatus(value);
    }


    public static UiStyleDevice getScreenStyleStatus(byte[] value) {
        UiStyleDevice uiStyleDevice = new UiStyleDevice(EUiStyleStatus.UNKONW);
        // Replies under 20 bytes return only the UNKONW status; style, type and face IDs are left
        // unset.
        if (value.length < 20) return uiStyleDevice;

        int[] intArr = ConvertHelper.byte2HexToIntArr(value);

        // Any result byte other than 0x01 counts as a failure, and a type other than 1 or 2 gives
        // UNKONW.
        byte screenType = value[1];//01-设置；02-读取
        byte screenOp = value[2];//01-成功;00-失败
        EUiStyleStatus oprate = null;
        if (screenType==0x01){
            //设置
            if (screenOp==0x01){
                oprate = EUiStyleStatus.SETTING_SUCCESS;
            }else{
                oprate = EUiStyleStatus.SETTING_FAIL;
            }
        }else if(screenType==0x02){
            if (screenOp==0x01){
                oprate = EUiStyleStatus.READ_SUCCESS;
            }else {
                oprate = EUiStyleStatus.READ_FAIL;
            }
        }else {
            oprate = EUiStyleStatus.UNKONW;
        }

        //每个表盘ID占两个字节，低字节在前
        int[] watchUiIdArray = new int[7];
        // Each face ID takes two bytes, low at start-1 and high at start, so the seven pairs span
        // indexes 5 to 18. For example, bytes 0x34 then 0x12 give 0x1234.
        int start = 6;
        int len = intArr.length;
        for (int i = 0; i < 7; ++i) {

            if (len > start) {
                watchUiIdArray[i] = ((((intArr[start] << 8) & (0x0000FF00))) | (intArr[start - 1] & (0x000000FF)));
            }
            start += 2;
        }
        uiStyleDevice.setOprate(oprate);
        // Style ID and style type come from indexes 3 and 4, just before the face-ID pairs.
        uiStyleDevice.setStyleId(intArr[3]);
        uiStyleDevice.setStyleType(intArr[4]);
        uiStyleDevice.setWatchUiId(watchUiIdArray);

        return uiStyleDevice;
    }
}
