/*
 * Sends camera open and close commands on the shared bbc_batter_server local broadcast action, and
 * maps the device's camera replies to CarmerEnum outcomes. The send methods only broadcast preset
 * BleProfile commands, while getReturnValue decodes a reply on its own and keeps no state.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;

public class CarmeraHandler {
    private Context mContext;

    public CarmeraHandler(Context context) {
        this.mContext = context;
    }

    public void openTakePhoto() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.TAKE_PHOTO_OPEN);
        intent.putExtra("ble_optinon", "打开照相");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void closeTakePhoto() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.TAKE_PHOTO_CLOSE);
        intent.putExtra("ble_optinon", "关闭照相");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public CarmerEnum getReturnValue(byte[] value) {
        // Replies shorter than 3 bytes give UNKONW. Byte 1 is the result (1 success, 0 fail) and
        // byte 2 the action (1 open, 2 take photo, 0 close).
        if (value.length < 3) return CarmerEnum.UNKONW;
        // A 3-byte reply: for example {any, 0x01, 0x02} gives TAKEPHOTO_SUCCESS, and any other
        // pair falls through to UNKONW at the end.
        if (value.length==3) {
            byte state = value[1];
            byte type = value[2];
            if (type == 0x01 && state == 0x00) {
                    return CarmerEnum.OPEN_FALI;
            } else if (type == 0x01 && state == 0x01) {
                    return CarmerEnum.OPEN_SUCCESS;
            } else if (type == 0x02 && state == 0x00) {
                    return CarmerEnum.TAKEPHOTO_FAIL;
            } else if (type == 0x02 && state == 0x01) {
                    return CarmerEnum.TAKEPHOTO_SUCCESS;
            } else if (type == 0x00 && state == 0x00) {
                    return CarmerEnum.CLOSE_FAIL;
            } else if (type == 0x00 && state == 0x01) {
                    return CarmerEnum.CLOSE_SUCCESS;
            }
        } else{//3+N格式
            byte state = value[1];
            byte type = value[2];
            // Longer replies add byte 3: 0x00 maps exactly like the 3-byte form, 0x01 gives the
            // BY_DEVICE variants for open and close but the plain results for taking a photo, and
            // any other value gives UNKONW.
            byte atype=value[3];//遥控状态下
            if(atype==0x00){
                if (type == 0x01 && state == 0x00) {
                    return CarmerEnum.OPEN_FALI;
                } else if (type == 0x01 && state == 0x01) {
                    return CarmerEnum.OPEN_SUCCESS;
                } else if (type == 0x02 && state == 0x00) {
                    return CarmerEnum.TAKEPHOTO_FAIL;
                } else if (type == 0x02 && state == 0x01) {
                    return CarmerEnum.TAKEPHOTO_SUCCESS;
                } else if (type == 0x00 && state == 0x00) {
                    return CarmerEnum.CLOSE_FAIL;
                } else if (type == 0x00 && state == 0x01) {
                    return CarmerEnum.CLOSE_SUCCESS;
                }
            }else if(atype==0x01){
                if (type == 0x01 && state == 0x00) {
                    return CarmerEnum.OPEN_FALI_BY_DEVICE;
                } else if (type == 0x01 && state == 0x01) {
                    return CarmerEnum.OPEN_SUCCESS_BY_DEVICE;
                } else if (type == 0x00 && state == 0x00) {
                    return CarmerEnum.CLOSE_FAIL_BY_DEVICE;
                }  else if (type == 0x02 && state == 0x00) {
                    return CarmerEnum.TAKEPHOTO_FAIL;
                } else if (type == 0x02 && state == 0x01) {
                    return CarmerEnum.TAKEPHOTO_SUCCESS;
                } else if (type == 0x00 && state == 0x01) {
                    return CarmerEnum.CLOSE_SUCCESS_BY_DEVICE;
                }
            }

        }
        return CarmerEnum.UNKONW;
    }

    /**
     * Outcomes of a camera reply; UNKONW covers short replies and any byte combination not
     * matched.
     */
    public enum CarmerEnum {
        OPEN_SUCCESS,
        OPEN_FALI,
        TAKEPHOTO_SUCCESS,
        TAKEPHOTO_FAIL,
        CLOSE_SUCCESS,
        CLOSE_FAIL,
        OPEN_SUCCESS_BY_DEVICE,
        OPEN_FALI_BY_DEVICE,
        CLOSE_FAIL_BY_DEVICE,
        CLOSE_SUCCESS_BY_DEVICE,
        UNKONW
    }
}
