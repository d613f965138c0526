/*
 * Turns wear detection on or off by broadcasting preset BleProfile commands on the shared
 * bbc_batter_server action, then interprets the device's reply. handlerCheckWear decodes the reply
 * with getReturnData, saves whether detection is on under is_open_check_wear in SpUtil, and shows
 * a toast.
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

public class CheckWearHanlder {
    private static final String TAG = CheckWearHanlder.class.getSimpleName();
    private Context mContext;

    public CheckWearHanlder(Context context) {
        this.mContext = context;
    }

    public void openCheckOpen() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.CHECK_WEAR_OPEN);
        intent.putExtra("ble_optinon", "打开佩戴检测");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
    public void closeCheckOpen() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.CHECK_WEAR_CLOSE);
        intent.putExtra("ble_optinon", "关闭佩戴检测");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Outcomes of a wear-detection reply; the READ values cover any byte-2 value other than 0 and
     * 1.
     */
    static enum CheckWear {
        OPEN_SUCCESS,
        OPEN_FAIL,
        CLOSE_SUCCESS,
        CLOSE_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }
    public static CheckWear getReturnData(byte[] value) {
        // Byte 2 picks the action (1 open, 0 close, anything else read) and byte 1 the result,
        // where only 0x01 counts as success: {any, 0x01, 0x00} gives CLOSE_SUCCESS, and {any,
        // 0x00, 0x05} gives READ_FAIL. Replies under 3 bytes give UNKONW.
        if (value.length < 3) return CheckWear.UNKONW;
        byte type = value[1];
        byte open_or_close = value[2];
        if (open_or_close == 0x01) {
            if (type == 0x01) {
                return CheckWear.OPEN_SUCCESS;
            } else {
                return CheckWear.OPEN_FAIL;
            }
        }else if(open_or_close==0x00){
            if (type == 0x01) {
                return CheckWear.CLOSE_SUCCESS;
            } else {
                return CheckWear.CLOSE_FAIL;
            }
        }else {
            if (type == 0x01) {
                return CheckWear.READ_SUCCESS;
            } else {
                return CheckWear.READ_FAIL;
            }
        }
    }

    /**
     * @param value 佩戴检测设置的返回值
     */
    public void handlerCheckWear(byte[] value) {
        // The toasts reuse the setting_longseat string resources.
        String success_open = mContext.getString(R.string.setting_longseat_open_success);
        String fail_open = mContext.getString(R.string.setting_longseat_open_fail);
        String success_close = mContext.getString(R.string.setting_longseat_close_success);
        String fail_close = mContext.getString(R.string.setting_longseat_close_fail);
        CheckWear checkWear = getReturnData(value);
        switch (checkWear) {
            case OPEN_SUCCESS:
                Logger.t(TAG).i("open_success");
                // The saved flag follows the state the device is left in, so a failed open stores
                // false and a failed close stores true.
                SpUtil.saveBoolean(mContext, "is_open_check_wear", true);
                Toast.makeText(mContext, success_open, Toast.LENGTH_SHORT).show();
                break;
            case OPEN_FAIL:
                Logger.t(TAG).i("open_fail");
                SpUtil.saveBoolean(mContext, "is_open_check_wear", false);
                Toast.makeText(mContext, fail_open, Toast.LENGTH_SHORT).show();
                Logger.t(TAG).e("设置失败-打开配带检测：" + ConvertHelper.byte2HexForShow(value));
                break;
            case CLOSE_SUCCESS:
                Logger.t(TAG).i("close_success");
                SpUtil.saveBoolean(mContext, "is_open_check_wear", false);
                Toast.makeText(mContext, success_close, Toast.LENGTH_SHORT).show();
                break;
            case CLOSE_FAIL:
                Logger.t(TAG).i("close_fail");
                SpUtil.saveBoolean(mContext, "is_open_check_wear", true);
                Logger.t(TAG).e("设置失败-关闭配带检测：" + ConvertHelper.byte2HexForShow(value));
                Toast.makeText(mContext, fail_close, Toast.LENGTH_SHORT).show();
                break;
            // Read outcomes change neither the stored flag nor the screen.
            case READ_SUCCESS:
                break;
            case READ_FAIL:
                break;
            case UNKONW:
                // UNKONW shows a fixed literal message rather than a string resource.
                Toast.makeText(mContext,"seat unkonw", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
