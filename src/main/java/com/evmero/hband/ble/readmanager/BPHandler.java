package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;

/**
 * Starts and stops a blood-pressure test, head 0x90. Start: head, 0x01, mode (0 normal, 1
 * private), then 1 when only result packets are wanted (no ADC wave) or 0. Stop: the
 * CLOSE_BP_* frame of the same mode. Results come back as "bp_oprate" and are parsed by the
 * detect screen.
 */
public class BPHandler {
    private static final String TAG = BPHandler.class.getSimpleName();
    private Context mContext;

    public BPHandler(Context context) {
        mContext = context;
    }

    public void readCurrentBp(int model, boolean isOnPkg) {
        byte[] cmd = {BleProfile.HEAD_BP, 0x01, (byte) model, (byte) (isOnPkg ? 1 : 0)};
        Logger.t(TAG).i("开始测量血压,model=" + model + ",isOnPkg=" + isOnPkg);
        sendCmd(cmd, "开始测量血压");
    }

    public void closeCurrentBp(int model) {
        sendCmd(model == 1 ? BleProfile.CLOSE_BP_PRIVATE : BleProfile.CLOSE_BP_NORMAL, "结束测量血压");
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
