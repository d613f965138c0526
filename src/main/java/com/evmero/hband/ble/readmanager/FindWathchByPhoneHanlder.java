/*
 * Switches the band's phone-finds-watch (anti-loss) alert on or off and handles the band's reply.
 * openFindphone and closeFindphone send fixed BleProfile commands over the bbc_batter_server local
 * broadcast. The reply bytes go to handler, which classifies them with getReturnData, stores the
 * resulting on/off state under is_open_find_phone and shows a toast.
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

/**
 * 手机找手表（设备防丢）功能
 */
public class FindWathchByPhoneHanlder {

    private final static String TAG = FindWathchByPhoneHanlder.class.getSimpleName();
    private Context mContext;

    /**
     * The context is held for broadcasts, string resources, preferences and toasts.
     */
    public FindWathchByPhoneHanlder(Context mContext) {
        this.mContext = mContext;
    }

    public void openFindphone() {
        // Uses the same action and extra keys as EcgDeviceManager.sendCmd, with only the command
        // bytes and label differing.
        Intent dataIntent = new Intent("bbc_batter_server");
        dataIntent.putExtra("ble_cmd", BleProfile.FIND_WATCH_BY_PHONE_OPEN);
        dataIntent.putExtra("ble_optinon", "打开设备防丢");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(dataIntent);
    }
    public void closeFindphone() {
        Intent dataIntent = new Intent("bbc_batter_server");
        dataIntent.putExtra("ble_cmd", BleProfile.FIND_WATCH_BY_PHONE_CLOSE);
        dataIntent.putExtra("ble_optinon", "关闭设备防丢");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(dataIntent);
    }
    /**
     * Outcomes of one reply; UNKONW covers replies too short to classify.
     */
    enum FindPhone {
        OPEN_SUCCESS, OPEN_FAIL,
        CLOSE_SUCCESS, CLOSE_FAIL,
        READ_SUCCESS, READ_FAIL, UNKONW
    }



    public static FindPhone getReturnData(byte[] datas) {
        // Replies under three bytes cannot hold both the status byte and the operation byte.
        if (datas.length < 3) {
            return FindPhone.UNKONW;
        }
        // The code checks byte 2 for the operation (1 open, 0 close, anything else read) and byte
        // 1 equal to 0x01 for success. Example: {x, 0x01, 0x00} gives CLOSE_SUCCESS, and {x, 0x05,
        // 0x01} gives OPEN_FAIL.
        if (datas[2] == 1) {//打开，第2位为1就是成功，否则失败
            if (datas[1] == 0x01) {
                return FindPhone.OPEN_SUCCESS;
            }
            return FindPhone.OPEN_FAIL;
        } else if (datas[2] == 0) {//关闭，第2位为1就是成功，否则失败
            if (datas[1] == 0x01) {
                return FindPhone.CLOSE_SUCCESS;
            }
            return FindPhone.CLOSE_FAIL;
        } else {//读取
            if (datas[1] == 0x01) {
                return FindPhone.READ_SUCCESS;
            }
            return FindPhone.READ_FAIL;
        }
    }

    public void handler(byte[] datas) {
        // All four messages are loaded on every call, including outcomes that show none.
        String openSuccess = mContext.getString(R.string.setting_longseat_open_success);
        String openFail = mContext.getString(R.string.setting_longseat_open_fail);
        String closeSuccess = mContext.getString(R.string.setting_longseat_close_success);
        String closeFail = mContext.getString(R.string.setting_longseat_close_fail);
        FindPhone data=getReturnData(datas);
        switch (data){
            case OPEN_SUCCESS:
                Logger.t(TAG).i("open_success");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",true);
                Toast.makeText(mContext, openSuccess, Toast.LENGTH_SHORT).show();
                break;
            // A failed open stores false and a failed close stores true, so the saved flag keeps
            // the state from before the attempt.
            case OPEN_FAIL:
                Logger.t(TAG).i("open_fail");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",false);
                Logger.t(TAG).e("设置失败-打开找到手表："+ ConvertHelper.byte2HexForShow(datas));
                Toast.makeText(mContext, openFail, Toast.LENGTH_SHORT).show();
                break;
            case CLOSE_FAIL:
                Logger.t(TAG).i("close_fail");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",true);
                Logger.t(TAG).e("设置失败-关闭找到手表："+ ConvertHelper.byte2HexForShow(datas));
                Toast.makeText(mContext, closeFail, Toast.LENGTH_SHORT).show();
                break;
            case CLOSE_SUCCESS:
                Logger.t(TAG).i("close_success");
                SpUtil.saveBoolean(mContext,"is_open_find_phone",false);
                Toast.makeText(mContext, closeSuccess, Toast.LENGTH_SHORT).show();
                break;
            // Too-short replies only toast a fixed text and save nothing.
            case UNKONW:
                Toast.makeText(mContext, "seat unkonw", Toast.LENGTH_SHORT).show();
                break;
            // READ_SUCCESS and READ_FAIL land here and change nothing.
            default:
                break;

        }

    }
}
