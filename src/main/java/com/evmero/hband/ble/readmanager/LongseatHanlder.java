/*
 * Drives the band's sedentary reminder: it builds 7-byte commands from a start time, an end time
 * and an interval, sends them as local broadcasts, and interprets the reply. The three int fields
 * hold the current setting. The send methods read them, while handlerLongseat overwrites them from
 * each reply, saves them to shared preferences and optionally toasts. After a successful read it
 * pulls the window into 8:00 to 18:00 and, if anything changed, sends an open command with the
 * corrected values.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class LongseatHanlder {

    private static final String TAG = LongseatHanlder.class.getSimpleName();
    /**
     * These are the default active hours. handlerLongseat enforces the same bounds in minutes: 480
     * (8×60) and 1080 (18×60).
     */
    public static final int DEFAULT_HOUR_START = 8;
    public static final int DEFAULT_HOUR_END = 18;
    /**
     * This is the fallback used when a read window is shorter than its interval: 14:00 to 18:00,
     * which is 840 to 1080 minutes, with an interval of 60.
     */
    public static final int DEFAULT_SETTING_HOUR_START = 14;
    public static final int DEFAULT_SETTING_HOUR_END = 18;
    public static final int DEFAULT_SETTING_HOWLONG = 60;
    private Context mContext;

    /**
     * Start and end are minutes since midnight, while howLong goes out as one byte unchanged.
     */
    private int startTime;
    private int endTime;
    private int howLong;


    public LongseatHanlder(Context context, int startTime, int endTime, int howLong) {
        this.mContext = context;
        this.startTime = startTime;
        this.endTime = endTime;
        this.howLong = howLong;
    }

    public static byte[] getLongSeatTime(int startTime, int endTime, int howLong, int status) {
        // startTime / endTime are minutes of the day
        byte[] cmd = new byte[7];
        cmd[0] = BleProfile.HEAD_LONG_SEAT;
        // Each time is split into hour and minute bytes, so a start of 510 becomes 8 and 30, and
        // an end of 1080 becomes 18 and 0.
        cmd[1] = ConvertHelper.intToBytes(startTime / 60)[3];
        cmd[2] = ConvertHelper.intToBytes(startTime % 60)[3];
        cmd[3] = ConvertHelper.intToBytes(endTime / 60)[3];
        cmd[4] = ConvertHelper.intToBytes(endTime % 60)[3];
        cmd[5] = ConvertHelper.intToBytes(howLong)[3];
        cmd[6] = ConvertHelper.intToBytes(status)[3]; // 1 open, 0 close, 2 read
        return cmd;
    }

    public void openLongSeat() {
        //open
        byte[] openSeat = getLongSeatTime(startTime, endTime, howLong, 1);
        Intent open = new Intent("bbc_batter_server");
        open.putExtra("ble_cmd", openSeat);
        open.putExtra("ble_optinon", "打开久坐");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(open);
        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(openSeat));
    }

    public void closeLongSeat() {
        // close
        byte[] closeSeat = getLongSeatTime(startTime, endTime, howLong, 0);
        Intent close = new Intent("bbc_batter_server");
        close.putExtra("ble_cmd", closeSeat);
        close.putExtra("ble_optinon", "关闭久坐");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(close);
        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(closeSeat));
    }

    public void readLongSeat() {
        // read
        Logger.t(TAG).i("读取久坐");
        // A read still carries the current fields in bytes 1 to 5.
        byte[] readSeat = getLongSeatTime(startTime, endTime, howLong, 2);
        Intent read = new Intent("bbc_batter_server");
        read.putExtra("ble_cmd", readSeat);
        read.putExtra("ble_optinon", "读取久坐");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(read);
        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(readSeat));
    }

    public static Longseat getReturnData(byte[] longseatData) {
        // The index is picked before the unsupported check, so every reply must be at least 8
        // bytes long. Index 7 is used for replies under 9 bytes and index 8 otherwise. That byte
        // selects the operation (1 open, 0 close, 2 read), and byte 1 equal to 1 means success
        // while any other value means failure. For example, an 8-byte reply with byte 1 set to 1
        // and byte 7 set to 2 gives READ_SUCCESS, and a code of 3 gives UNKONW.
        int index =7;
        if (longseatData.length<9){
            index=7;
        }else{
            index=8;
        }
        byte resultCode = longseatData[index];
        byte operType = longseatData[1];
        if (longseatData[1] == 0x10) {
            Logger.t(TAG).i("不支持此功能");
            return Longseat.UNSUPPORT;
        } else {
            Logger.t(TAG).i("支持此功能");
        }
        // 打开
        if (resultCode == 1) {
            if (operType == 1) {
                return Longseat.OPEN_SUCCESS;
            } else {
                return Longseat.OPEN_FAIL;
            }
        }
        if (resultCode == 0) {
            if (operType == 1) {
                return Longseat.CLOSE_SUCCESS;
            } else {
                return Longseat.CLOSE_FAIL;
            }
        }
        if (resultCode == 2) {
            if (operType == 1) {
                return Longseat.READ_SUCCESS;
            } else {
                return Longseat.READ_FAIL;
            }
        }
        return Longseat.UNKONW;
    }

    public void handlerLongseat(byte[] receiveLongseat, boolean toast) {

        String open_success = mContext.getString(R.string.setting_longseat_open_success);
        String open_fail = mContext.getString(R.string.setting_longseat_open_fail);
        String close_success = mContext.getString(R.string.setting_longseat_close_success);
        String close_fail = mContext.getString(R.string.setting_longseat_close_fail);
        int[] ret = ConvertHelper.byte2HexToIntArr(receiveLongseat);

        // The fields are overwritten from the reply before its outcome is known, so later commands
        // carry the reply's values even after a failure. For example, bytes 2 and 3 of 9 and 30
        // give a start of 570.
        startTime = ret[2] * 60 + ret[3];
        endTime = ret[4] * 60 + ret[5];
        howLong = ret[6];
        Longseat longseatdata = getReturnData(receiveLongseat);

        boolean isreopen = false;
        switch (longseatdata) {
            case READ_FAIL:
                break;
            case READ_SUCCESS:
                //写入数据
                Logger.t(TAG).i("read_success");
                // These are the values as read, saved before the clamps below. The adjusted values
                // reach preferences only if a later OPEN_SUCCESS reply is handled.
                SpUtil.saveInt(mContext, "long_seat_start_time", startTime);
                SpUtil.saveInt(mContext, "long_seat_end_time", endTime);
                SpUtil.saveInt(mContext, "long_seat_howlong_time", howLong);
                // Byte 7 equal to 0 stores off; 1 and any other value store on.
                if(ret[7]==1){
                    SpUtil.saveBoolean(mContext, "is_open_longseat", true);
                }else if(ret[7]==0){
                    SpUtil.saveBoolean(mContext, "is_open_longseat", false);
                }else{
                    SpUtil.saveBoolean(mContext, "is_open_longseat", true);
                }
                //范围：开始时间不早于8点，结束时间不晚于18点；时段短于久坐时长时改用默认[14-18点, 60分钟]
                if (startTime < 480) {
                    Logger.t(TAG).i("read_success,但是起始不在范围内，重新设置起始");
                    startTime = 480;
                    isreopen = true;
                }
                if (endTime > 1080) {
                    Logger.t(TAG).i("read_success,但是结束不在范围内，重新设置结束");
                    endTime = 1080;
                    isreopen = true;
                }
                // This check runs after the clamps, so it sees the clamped window. A read of 420
                // to 1140 with an interval of 60 becomes 480 to 1080 and passes. A read of 900 to
                // 930 is 30 minutes, shorter than 60, so it becomes 840 to 1080 with 60.
                if ((endTime - startTime) < howLong) {
                    Logger.t(TAG).i("read_success,但是未超过阈值，设置默认[14-18,60]");
                    startTime = 840;
                    endTime = 1080;
                    howLong = DEFAULT_SETTING_HOWLONG;
                    isreopen = true;
                }
                if (isreopen) {
                    // The resend uses the adjusted fields with code 1, so it switches the reminder
                    // on even if the read showed it off.
                    openLongSeat();
                }

                break;

            case OPEN_FAIL:
                Logger.t(TAG).i("open_fail");
                // A failed open records the reminder as off, and a failed close records it as on;
                // neither touches the stored times.
                SpUtil.saveBoolean(mContext, "is_open_longseat", false);
                if (toast) {
                    Toast.makeText(mContext, open_fail, Toast.LENGTH_SHORT).show();
                    Logger.t(TAG).e("设置失败-打开久坐：" + ConvertHelper.byte2HexForShow(receiveLongseat));

                }

                break;
            case OPEN_SUCCESS:
                Logger.t(TAG).i("open_success");
                // The times saved here are the ones parsed from this reply.
                SpUtil.saveInt(mContext, "long_seat_start_time", startTime);
                SpUtil.saveInt(mContext, "long_seat_end_time", endTime);
                SpUtil.saveInt(mContext, "long_seat_howlong_time", howLong);
                SpUtil.saveBoolean(mContext, "is_open_longseat", true);
                if (toast) {
                    Toast.makeText(mContext, open_success, Toast.LENGTH_SHORT).show();
                }
                break;
            case CLOSE_FAIL:
                Logger.t(TAG).i("close_fail");
                SpUtil.saveBoolean(mContext, "is_open_longseat", true);
                if (toast) {
                    Toast.makeText(mContext, close_fail, Toast.LENGTH_SHORT).show();
                    Logger.t(TAG).e("设置失败-关闭久坐：" + ConvertHelper.byte2HexForShow(receiveLongseat));

                }
                break;
            case CLOSE_SUCCESS:
                Logger.t(TAG).i("close_success");
                SpUtil.saveInt(mContext, "long_seat_start_time", startTime);
                SpUtil.saveInt(mContext, "long_seat_end_time", endTime);
                SpUtil.saveInt(mContext, "long_seat_howlong_time", howLong);
                SpUtil.saveBoolean(mContext, "is_open_longseat", false);
                if (toast) {
                    Toast.makeText(mContext, close_success, Toast.LENGTH_SHORT).show();
                }
                break;
            case UNKONW:
                if (toast) {
                    Toast.makeText(mContext, "seat unkonw", Toast.LENGTH_SHORT).show();
                }
                break;
            // UNSUPPORT lands here, so it changes nothing and shows nothing.
            default:
                break;
        }
    }

    public enum Longseat {
        UNSUPPORT,
        OPEN_SUCCESS,
        OPEN_FAIL,
        CLOSE_SUCCESS,
        CLOSE_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }
}
