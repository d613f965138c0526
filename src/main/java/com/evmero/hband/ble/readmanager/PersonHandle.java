package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;

/**
 * Sends the user's profile to the band, head 0xA3: height, weight, age, gender (0 female, 1
 * male), then the step goal high byte first.
 */
public class PersonHandle {
    private Context mContext;

    public PersonHandle(Context context) {
        mContext = context;
    }

    /**
     * Nothing is sent while no user is stored.
     */
    public void setPerson() {
        UserBean userBean = SqlHelperUtil.getUserbean(mContext);
        if (userBean == null) {
            return;
        }
        int goalStep = BaseUtil.getInterValue(userBean.getTargetStep());
        byte[] cmd = new byte[7];
        cmd[0] = BleProfile.HEAD_PERSON_INFO;
        cmd[1] = (byte) BaseUtil.getInterValue(userBean.getStature());
        cmd[2] = (byte) BaseUtil.getInterValue(userBean.getWeight());
        cmd[3] = (byte) userBean.getAge();
        cmd[4] = (byte) ("F".equals(userBean.getSex()) ? 0 : 1);
        cmd[5] = ConvertHelper.hiUint16((short) goalStep);
        cmd[6] = ConvertHelper.loUint16((short) goalStep);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "设置个人信息");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
