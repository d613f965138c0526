/*
 * Builds heart-rate warning commands, sends them as local broadcasts for the BLE side to deliver,
 * and decodes the band's reply. The send methods only broadcast. The reply bytes come back
 * separately to handler, which builds a HeartWaringData and passes it to saveState to persist it
 * and optionally toast.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.HeartWaringData;
import com.evmero.hband.modle.HeartWaringSetting;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class HeartWarningHandler {


    private static final String TAG = HeartWarningHandler.class.getSimpleName();
    private Context mContext;

    public HeartWarningHandler(Context context) {
        this.mContext = context;
    }

    public void settingHeartWarning(HeartWaringSetting heartWaringSetting) {
        Logger.t(TAG).e("心率报警设置");

        byte[] heartWaringCmd = getHeartWaringCmd(heartWaringSetting);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", heartWaringCmd);
        intent.putExtra("ble_optinon", "心率报警设置");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void readHeartWarning() {
        //read
        byte[] heartWaringCmd = BleProfile.HEART_WARING_READ;
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", heartWaringCmd);
        intent.putExtra("ble_optinon", "心率报警读取");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public HeartWaringData handler(byte[] receiveData, boolean toast) {

        HeartWaringData data = new HeartWaringData();

        // Replies shorter than 6 bytes can't hold bytes 1 to 5, so the result carries only the
        // UNKONW status and nothing is saved or toasted.
        if (receiveData.length < 6) {
            data.setStatus(HWStatus.UNKONW);
            return data;
        }

        // Byte 1 holds the high threshold, byte 2 the low one, bytes 3 and 4 the status and byte 5
        // the open flag.
        int[] ret = ConvertHelper.byte2HexToIntArr(receiveData);

        int heartHigh = ret[1];
        int heartLow = ret[2];

        data.setStatus(getStatus(receiveData));
        data.setOpen(getOpenStatus(receiveData[5]));
        data.setHeartHigh(heartHigh);
        data.setHeartLow(heartLow);

        saveState(data, toast);
        return data;
    }

    /**
     * The high threshold is raised to at least 70 for storage only: a reply of 65 stores 70, and
     * 90 stores 90, while the HeartWaringData keeps 65. Preferences are written even when toast is
     * false. A toast uses the long-seat setting strings and appears only for open or close success
     * or failure, so READ_*, UNSUPPORT and UNKONW stay silent.
     */
    public void saveState(HeartWaringData heartWaringData, boolean toast) {
        String open_success = mContext.getString(R.string.setting_longseat_open_success);
        String open_fail = mContext.getString(R.string.setting_longseat_open_fail);

        int heartHigh = heartWaringData.getHeartHigh();
        if(heartHigh<=70){
            heartHigh=70;
        }
        SpUtil.saveInt(mContext, "heart_waring_highrate", heartHigh);
        SpUtil.saveInt(mContext, "heart_waring_lowrate", heartWaringData.getHeartLow());
        SpUtil.saveBoolean(mContext, "is_open_heart_waring", heartWaringData.isOpen());

        Logger.t(TAG).e("HeartWaring saveState：" + heartWaringData.toString());
        if (!toast) {
            return;
        }
        if (heartWaringData.getStatus() == HWStatus.OPEN_SUCCESS || heartWaringData.getStatus() == HWStatus.CLOSE_SUCCESS) {
            Toast.makeText(mContext, open_success, Toast.LENGTH_SHORT).show();
        } else if (heartWaringData.getStatus() == HWStatus.OPEN_FAIL || heartWaringData.getStatus() == HWStatus.CLOSE_FAIL) {
            Toast.makeText(mContext, open_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result 0x10 means unsupported whatever the operation byte is. Otherwise operation 0x01 is
     * open, 0x00 is close and 0x02 is read, with result 0x01 for success and 0x00 for failure. For
     * example, bytes 3 and 4 of 01 00 give CLOSE_SUCCESS, and any unlisted pair gives UNKONW.
     */
    private HWStatus getStatus(byte[] receiveData) {
        byte result = receiveData[3];
        byte status = receiveData[4];

        if (result == 0x10) {//不支持
            return HWStatus.UNSUPPORT;
        }
        if (status == 0x01 && result == 0x01) {
            return HWStatus.OPEN_SUCCESS;
        }
        if (status == 0x01 && result == 0x00) {
            return HWStatus.OPEN_FAIL;
        }

        if (status == 0x00 && result == 0x01) {
            return HWStatus.CLOSE_SUCCESS;
        }
        if (status == 0x00 && result == 0x00) {
            return HWStatus.CLOSE_FAIL;
        }
        if (status == 0x02 && result == 0x01) {
            return HWStatus.READ_SUCCESS;
        }
        if (status == 0x02 && result == 0x00) {
            return HWStatus.READ_FAIL;
        }
        return HWStatus.UNKONW;
    }

    /**
     * The 20-byte frame holds the header, element 3 of ConvertHelper.intToBytes for each
     * threshold, and 0x01 or 0x00 for the open flag. Bytes 4 to 19 stay zero from array
     * initialisation.
     */
    private byte[] getHeartWaringCmd(HeartWaringSetting heartWaringSetting) {
        byte[] cmd = new byte[20];

        cmd[0] = BleProfile.HEAD_HEART_WARING;

        cmd[1] = ConvertHelper.intToBytes(heartWaringSetting.getHeartHigh())[3];

        cmd[2] = ConvertHelper.intToBytes(heartWaringSetting.getHeartLow())[3];

        if (heartWaringSetting.isOpen()) {
            cmd[3] = (byte) 0x01;
        } else {
            cmd[3] = 0x00;
        }
        return cmd;
    }

    /**
     * Only exactly 1 counts as open; 0 and every other value read as closed.
     */
    private boolean getOpenStatus(byte b) {
        if (b == 0) {
            return false;
        } else if (b == 1) {
            return true;
        }
        return false;
    }

    public enum HWStatus {
        OPEN_SUCCESS,
        OPEN_FAIL,
        CLOSE_SUCCESS,
        CLOSE_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNSUPPORT,
        UNKONW
    }
}
