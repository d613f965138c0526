package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.CountDownBackBean;
import com.evmero.hband.modle.CountDownBean;

/**
 * Countdown, head 0xB2. Command: head, operation (1 set, 2 read), seconds (3 bytes, big-endian),
 * watch UI shown (1/0), counted by the watch (1: the seconds are the watch default; 0: an app
 * countdown of that many seconds starts). Reply: head, result (1 success), kind (1 set, 2 read,
 * 3 counting, 4 ended), app seconds left (3 bytes), watch default seconds (3 bytes), watch UI
 * shown, counted by the watch.
 */
public class CountDownHandler {
    private Context mContext;

    public CountDownHandler(Context context) {
        mContext = context;
    }

    public void settingCountDown(CountDownBean bean) {
        sendCmd(getCmd(bean, 1), "设置倒计时");
    }

    public void readCountDown(CountDownBean bean) {
        sendCmd(getCmd(bean, 2), "读取倒计时");
    }

    private byte[] getCmd(CountDownBean bean, int oprate) {
        int second = bean.getCountDownSecondDefault();
        return new byte[]{BleProfile.HEAD_COUNT_DOWN, (byte) oprate, (byte) (second >> 16), (byte) (second >> 8), (byte) second,
                (byte) (bean.isOpenWatchUI() ? 1 : 0), (byte) (bean.isCountDownByWatch() ? 1 : 0)};
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * A short reply or an unknown kind gives a failed result.
     */
    public CountDownBackBean handler(byte[] data) {
        if (data.length < 11) {
            return new CountDownBackBean(false, null, 0, 0, false, false);
        }
        CountDownBackBean.CountDownStatus status = null;
        switch (data[2]) {
            case 1:
                status = CountDownBackBean.CountDownStatus.COUNT_SETTING;
                break;
            case 2:
                status = CountDownBackBean.CountDownStatus.COUNT_READ;
                break;
            case 3:
                status = CountDownBackBean.CountDownStatus.COUNT_ING;
                break;
            case 4:
                status = CountDownBackBean.CountDownStatus.COUNT_END;
                break;
        }
        return new CountDownBackBean(data[1] == 1 && status != null, status, getSecond(data, 3), getSecond(data, 6),
                data[9] == 1, data[10] == 1);
    }

    private static int getSecond(byte[] data, int start) {
        return (data[start] & 0xFF) << 16 | (data[start + 1] & 0xFF) << 8 | (data[start + 2] & 0xFF);
    }
}
