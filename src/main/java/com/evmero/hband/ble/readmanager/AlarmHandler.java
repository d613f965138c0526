/*
 * Builds and parses the band's alarm packets for three alarms. Outgoing commands go out as local
 * broadcasts with action "bbc_batter_server", the bytes under "ble_cmd" and a label under
 * "ble_optinon". There are two kinds: a read request, and a 20-byte setting packet from
 * getAlarmCmd. Replies go to handlerAlarm, which classifies them with getReturnData. On a
 * successful read it stores each alarm's minutes-of-day and on/off flag in SpUtil preferences.
 * settingAlarm needs mAlarmList, so build the handler with the two-argument constructor before
 * calling it.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.Alarm;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.util.Arrays;
import java.util.List;

public class AlarmHandler {
    private static final String TAG = AlarmHandler.class.getSimpleName();

    private Context mContext;
    /**
     * Alarms that settingAlarm encodes. It stays null with the one-argument constructor and must
     * be set before settingAlarm runs, because getAlarmCmd calls size() on it.
     */
    public List<Alarm> mAlarmList;

    public AlarmHandler(Context context) {
        mContext = context;
    }
//构造函数
    public AlarmHandler(Context context, List<Alarm> alarmList) {
        this(context);
        mAlarmList = alarmList;
    }

    public void readingAlarm() {
        Logger.t(TAG).i("writeCharacteristic 写入alarm_oprate=读取闹钟");
        Intent intent = new Intent("bbc_batter_server");

        // The read request carries only the BleProfile.ALARM_READ value; no alarm data is encoded.
        intent.putExtra("ble_cmd", BleProfile.ALARM_READ);
        intent.putExtra("ble_optinon", "读取闹钟");

        //本地广播
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
//闹钟设置命令
    public void settingAlarm() {
        byte[] cmd = getAlarmCmd(mAlarmList);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "设置闹钟");
        //发送本地广播
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    //闹钟设置：每个闹钟依次占 小时、分钟、开关 三个字节
    public static byte[] getAlarmCmd(List<Alarm> cmd) {
        // Layout: the header byte first, then hour, minute and open flag for each alarm at 1-3,
        // 4-6 and 7-9, and 1 at index 10; the other bytes of the 20 stay zero.
        byte[] data = new byte[20];
        data[0] = BleProfile.HEAD_ALARM;
        // A list whose size is not exactly 3 yields only the header followed by zeros.
        if (cmd.size() != 3) {
            return data;
        }
        //是否开
        for (int i = 0; i < cmd.size(); i++) {
            int open = cmd.get(i).isOpen() ? 1 : 0;

            // Alarm time is minutes since midnight, so 450 gives h = 7 and s = 30; each value is
            // written as the byte at index 3 of ConvertHelper.intToBytes.
            int h = cmd.get(i).getAlarmTime() / 60;
            int s = cmd.get(i).getAlarmTime() % 60;

            if (i == 0) {
                data[1] = ConvertHelper.intToBytes(h)[3];
                data[2] = ConvertHelper.intToBytes(s)[3];
                data[3] = (byte) open;
            }
            if (i == 1) {
                data[4] = ConvertHelper.intToBytes(h)[3];
                data[5] = ConvertHelper.intToBytes(s)[3];
                data[6] = (byte) open;
            }
            if (i == 2) {
                data[7] = ConvertHelper.intToBytes(h)[3];
                data[8] = ConvertHelper.intToBytes(s)[3];
                data[9] = (byte) open;
            }
            data[10] = 1;//是否开启

        }
        return data;
    }

    //闹钟返回参数设置
    public static AlarmOprate getReturnData(byte[] src) {
        // A shorter reply cannot reach index 11, so it is reported as UNKONW instead of throwing.
        if (src.length < 12) {
            return AlarmOprate.UNKONW;
        }
        byte type = src[11];
        byte flag = src[1];//00 is fail  || 01 is success
        // Byte 1 is the outcome and byte 11 selects the operation: 0x01 maps to the OPEN results
        // and 0x06 to the READ results. A flag other than 0 or 1, or any other type, gives UNKONW.
        // Example: flag 1 with type 6 returns READ_SUCCESS.
        if (flag != 0x01 && flag != 0x00) {
            return AlarmOprate.UNKONW;
        }
        if (type == 0x01) {
            if (flag == 0x01) {
                return AlarmOprate.OPEN_SUCCESS;
            } else {
                return AlarmOprate.OPEN_FAIL;
            }
        } else if (type == 0x06) {
            if (flag == 0x01) {
                return AlarmOprate.READ_SUCCESS;

            } else {
                return AlarmOprate.READ_FAIL;
            }
        }

        return AlarmOprate.UNKONW;
    }
//闹钟操作状态
    public enum AlarmOprate {
        OPEN_SUCCESS, OPEN_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
    }

    public void handlerAlarm(byte[] value, boolean isReadingAlarm) {
        AlarmHandler.AlarmOprate alarmOprate = getReturnData(value);
        // Only READ_SUCCESS changes state. READ_FAIL falls to default and is ignored, and the
        // UNKONW toast appears only when the caller says a read was in progress.
        switch (alarmOprate) {
            case OPEN_SUCCESS:
                Logger.t(TAG).i("open_success");
                break;
            case OPEN_FAIL:
                Logger.t(TAG).i("open_fail");
                break;
            case READ_SUCCESS:
                saveAlarm(value);
                break;
            case UNKONW:
                if (isReadingAlarm)
                    Toast.makeText(mContext, "seat unkonw", Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    private void saveAlarm(byte[] value) {
        if (value.length < 12)
            return;
        int[] ints = ConvertHelper.byte2HexToIntArr(value);

        Logger.t(TAG).i("READ_SUCCESS,save=" + Arrays.toString(ints));

        // Positions 2-3, 5-6 and 8-9 of the converted array are read as hour and minute and stored
        // as minutes; hour 8 and minute 15 save 495 under "alarm_time_1".
        SpUtil.saveInt(mContext, "alarm_time_1", ints[2] * 60 + ints[3]);
        SpUtil.saveInt(mContext, "alarm_time_2", ints[5] * 60 + ints[6]);
        SpUtil.saveInt(mContext, "alarm_time_3", ints[8] * 60 + ints[9]);

        // An alarm counts as on only when its flag position equals exactly 1; any other value
        // saves false.
        boolean flag1 = ints[4] == 1;
        boolean flag2 = ints[7] == 1;
        boolean flag3 = ints[10] == 1;
        Logger.t(TAG).i("READ_SUCCESS,flag3=" + flag3);
        SpUtil.saveBoolean(mContext, "alarm_open_1", flag1);
        SpUtil.saveBoolean(mContext, "alarm_open_2", flag2);
        SpUtil.saveBoolean(mContext, "alarm_open_3", flag3);
    }
}
