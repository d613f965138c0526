/*
 * Builds a battery-manager read request and turns the device's 20-byte reply into a
 * BatterManagerBean. readAllDay frames the request with readBatteryData and hands it to sendCmd,
 * which posts it in-process as a "bbc_batter_server" local broadcast for a receiver to transmit.
 * handerBattery parses a reply and fills the bean with the decoded fields plus phone and app
 * details. Phone brand and system version are read once in the constructor, while address, OAD
 * version and device number are reread from preferences on every parse.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BatterManagerBean;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.PhoneUtil;
import com.evmero.hband.util.SpUtil;

public class BatterManagerHandler {

    public static final String TAG = BatterManagerHandler.class.getSimpleName();
    Context mContext;
    int mVersionCode;
    String mDeviceNumber;
    String mBand;
    String mSysversion;
    String mAddress;
    String mOadVersion;

    public BatterManagerHandler(Context context) {
        mContext = context;
        // Fixed value reported as the app version in every parsed bean.
        mVersionCode = 159;
        mBand = PhoneUtil.getBand();
        mSysversion = PhoneUtil.getSysversion();
    }


    /**
     * 读取电池信息
     */
    public void readAllDay() {
        Logger.t(TAG).i("电池信息:读取");
        // The request carries 1 in byte 1 and -2 in byte 2, while handerBattery accepts only
        // replies whose bytes 1 and 2 are both 1.
        sendCmd(readBatteryData((byte) 1, (byte) -2));

    }



    public void sendCmd(byte[] cmd) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "读取电池信息");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }



    /**
     * 返回的是 BatterManagerBean 数据结构体
     */
    public BatterManagerBean handerBattery(byte[] data) {
        BatterManagerBean batterManagerBean = null;
        // Replies shorter than 20 bytes, or with any other command pair, yield null, so callers
        // must check for null.
        if (data != null && data.length >= 20) {
            if (data[1] != 1 || data[2] != 1) {//不是电池信息的命令字
                return null;
            }

            batterManagerBean = new BatterManagerBean();
            String[] hexStrArr = ConvertHelper.byte2HexToStrArr(data);
            //使用int数组，这么使用，是不用截取和移位计算
            int[] hexIntArr = ConvertHelper.byte2HexToIntArr(data);

            // The negated byte 3 is passed to DateUtil.getoffetday to produce the record's date
            // string.
            int offset = hexIntArr[3];
            String appdate = DateUtil.getoffetday(-offset);

            // Each multi-byte field joins the hex text of its bytes from highest index to lowest
            // and parses it base 16, so the later byte is the high part; for example "01" at byte
            // 5 and "2C" at byte 4 give 0x012C = 300.
            int jiaotiBati = Integer.valueOf(hexStrArr[5] + hexStrArr[4], 16);
            int jiaotiUsetime = Integer.valueOf(hexStrArr[7] + hexStrArr[6], 16);
            int versoftbandTime = Integer.valueOf(hexStrArr[9] + hexStrArr[8], 16);
            int hardVersorShow = Integer.valueOf(hexStrArr[11] + hexStrArr[10], 16);
            // This field joins three bytes in the same order: 14, then 13, then 12.
            int runcheng = Integer.valueOf(hexStrArr[14] + hexStrArr[13]+hexStrArr[12], 16);

            int jiaoLianGzDb = hexIntArr[15];
            int jiaoLianGzDown = hexIntArr[16];


            // The whole reply is also kept as hex text in the bean.
            String bandByte = ConvertHelper.byte2HexForIOS(data);

            mAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
            mOadVersion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.01.01.00");
            mDeviceNumber = BleInfoUtil.getDeviceNumber(mContext);

            batterManagerBean.setBatterManagerInfo(mAddress, appdate, jiaotiBati, jiaotiUsetime, versoftbandTime, hardVersorShow, runcheng, jiaoLianGzDb, jiaoLianGzDown, bandByte);
            batterManagerBean.setDeviceVersion(mOadVersion);
            batterManagerBean.setDeviceNumber(mDeviceNumber);
            batterManagerBean.setAppVersion(mVersionCode + "");
            batterManagerBean.setPhoneName(mBand);
            batterManagerBean.setPhoneVersion(mSysversion);
            batterManagerBean.setAppType("Android");
        }
        return batterManagerBean;
    }

    private byte[] readBatteryData(byte equipmentBatter, byte equipmentTemperature) {
        // Bytes 3 to 19 stay zero, so the frame is always 20 bytes.
        byte[] data = new byte[20];
        data[0] = BleProfile.HEAD_BATTERY_MANAGER;
        data[1] = equipmentBatter;
        data[2] = equipmentTemperature;

        return data;
    }


}
