/*
 * Builds blood-pressure mode commands for the band and interprets its replies. Four senders cover
 * read, common mode, private mode and cancel calibration. Each builds a 20-byte packet with
 * getBpCmp from the constructor's high and low values and broadcasts it locally with action
 * "bbc_batter_server". getReturnData validates a reply and shows a toast for mode-setting results.
 * On any success it stores the high, low and mode values in SpUtil preferences through saveSp.
 * getReturnData uses mContext for string resources and toasts, so it needs a valid context.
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

import java.util.Arrays;

public class BPSettingHandler {
    private static final String TAG = BPSettingHandler.class.getSimpleName();
    private int lowvalue, highvalue;
    /**
     * Set by settingNormal (0) and settingPrivate (1) before their packets are built.
     */
    private int model; //1 is private ||0 is common

    private Context mContext;

    public enum BPOprate {
        NORMAL_SUCCESS, NORMAL_FAIL, PRIVATE_SUCCESS, PRIVATE_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
    }

    public BPSettingHandler(Context context, int highvalue, int lowvalue) {
        mContext = context;
        this.highvalue = highvalue;
        this.lowvalue = lowvalue;

    }

    public void readSetting() {
        // Mode byte 0x02 requests the current setting, with the calibration flag off; the stored
        // high and low values still go into the packet.
        byte[] readcmd = getBpCmp(highvalue, lowvalue, (byte) 0x02, false);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", readcmd);
        intent.putExtra("ble_optinon", "读取血压模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void settingNormal(Boolean checked) {
        model = 0;
        byte[] cmd = getBpCmp(highvalue, lowvalue, (byte) 0, checked);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "设置通用模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.t(TAG).i("设置通用模式");
    }

    public void settingPrivate(boolean checked) {
        this.model = 1;
        byte[] cmd = getBpCmp(highvalue, lowvalue, (byte) 1, checked);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "设置私人模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.t(TAG).i("设置私人模式");
    }

    public void cancelAdjuste() {
        Logger.t(TAG).i("取消动态校准");
        // Mode byte 0x03 with the calibration flag set requests cancelling dynamic calibration.
        byte[] cmd = getBpCmp(highvalue, lowvalue, (byte) 0x03, true);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "取消动态校准");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public byte[] getBpCmp(int max, int min, byte model, boolean adjust) {
        //91 模式 最高值 最低值 是否校准
        byte[] data = new byte[20];
        // Each limit is cast to short and reduced to a single byte by ConvertHelper.loUint16.
        byte high = ConvertHelper.loUint16((short) max);
        byte low = ConvertHelper.loUint16((short) min);

        data[0] = BleProfile.HEAD_BP_MODEL;
        data[1] = model;
        data[2] = high;
        data[3] = low;

        // Byte 4 is 1 only when calibration is requested; otherwise it stays zero, like bytes
        // 5-19.
        if (adjust) {
            data[4] = 0x01;
        }
        return data;
    }

    public BPOprate getReturnData(byte[] src) {
        // A reply shorter than 6 bytes cannot hold the mode byte at index 5, so it is UNKONW.
        if (src.length < 6) {
            return BPOprate.UNKONW;
        }
        // Messages are looked up once here so that each branch below can toast directly.
        String bp_setting_normal_success = mContext.getString(R.string.bp_setting_normal_success);
        String bp_setting_normal_fail = mContext.getString(R.string.bp_setting_normal_fail);
        String bp_setting_private_success = mContext.getString(R.string.bp_setting_private_success);
        String bp_setting_private_fail = mContext.getString(R.string.bp_setting_private_fail);
        mContext.getString(R.string.bp_setting_read_success);
        mContext.getString(R.string.bp_setting_read_fail);
        byte type = src[1];         //01成功  00失败
        byte state = src[2];
        byte highValue = src[3];    //最高值
        byte lowValue = src[4];     //最低值
        byte staue = src[5];        //00通用 01私人 02读取

        // The mode must be 0, 1 or 2 and the result flag 0 or 1; anything else returns UNKONW with
        // no toast and no save. Example: src[5] = 0x01 and src[1] = 0x01 save the values, toast
        // the private-mode success text and return PRIVATE_SUCCESS.
        if (staue != 0x01 && staue != 0x00 && staue != 0x02) {
            return BPOprate.UNKONW;
        }
        if (type != 0x01 && type != 0x00) {
            return BPOprate.UNKONW;
        }
        if (staue == 0x00) {

            if (type == 0x01) {
                saveSp(src);
                Toast.makeText(mContext, bp_setting_normal_success, Toast.LENGTH_SHORT).show();
                return BPOprate.NORMAL_SUCCESS;
            } else {
                Toast.makeText(mContext, bp_setting_normal_fail, Toast.LENGTH_SHORT).show();
                Logger.t(TAG).e("设置失败-设置正常模式：" + ConvertHelper.byte2HexForShow(src));
                return BPOprate.NORMAL_FAIL;
            }
        } else if (staue == 0x01) {
            if (type == 0x01) {
                saveSp(src);
                Toast.makeText(mContext, bp_setting_private_success, Toast.LENGTH_SHORT).show();
                return BPOprate.PRIVATE_SUCCESS;
            } else {
                Logger.t(TAG).e("设置失败-设置私人模式：" + ConvertHelper.byte2HexForShow(src));
                Toast.makeText(mContext, bp_setting_private_fail, Toast.LENGTH_SHORT).show();
                return BPOprate.PRIVATE_FAIL;
            }

        } else if (staue == 0x02) {
            // Read replies never toast; only a successful read stores values.
            if (type == 0x01) {
                Logger.t(TAG).i("读取血压值成功");
                saveSp(src);
                return BPOprate.READ_SUCCESS;
            } else {
                return BPOprate.READ_FAIL;
            }
        }

        return BPOprate.UNKONW;
    }

    private void saveSp(byte[] data) {
        int[] bpIntArr = ConvertHelper.byte2HexToIntArr(data);
        Logger.t(TAG).i(Arrays.toString(bpIntArr));
        // Positions 2, 3 and 4 of the converted array are stored as strings under the high, low
        // and mode keys.
        SpUtil.saveString(mContext, "bp_setting_hight", bpIntArr[2] + "");
        SpUtil.saveString(mContext, "bp_setting_low", bpIntArr[3] + "");
        SpUtil.saveString(mContext, "bp_setting_model", bpIntArr[4] + "");
    }
}
