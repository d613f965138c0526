/*
 * Lets the user change the four-character password saved for the band. A click on the submit
 * button reads the three fields and checks them in order: length, the locally saved password, the
 * repeat entry, then the saved connection flag. It then hands the new password to PwdHandler. The
 * result comes back later as a local broadcast, registered in initData and unregistered in
 * onDestroy. Only the success broadcast writes the new password to preferences and closes the
 * screen, and newStr stays in a field so the receiver can save the value from the most recent
 * click.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.readmanager.PwdHandler;
import com.evmero.hband.util.SpUtil;

/**
 * 修改手环密码
 */
public class ModifyWatchPwdActivity extends BaseActivity {

    private static final String TAG = ModifyWatchPwdActivity.class.getSimpleName();
    private Context mContext = this;
    String originStr, newStr, againStr;
    /**
     * 重置密码
     */
    @BindString(R.string.head_title_resetpwd)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    /**
     * 密码长度必须是4
     */
    @BindString(R.string.modify_watchpwd_err_length)
    String mStrLengthisfour;

    /**
     * 原始密码输入错误
     */
    @BindString(R.string.modify_watchpwd_err_oldpwd)
    String mStroldPwdWrong;


    /**
     * 新密码两次密码不一致
     */
    @BindString(R.string.modify_watchpwd_err_notsame)
    String mStrNotSame;

    /**
     * 修改密码成功
     */
    @BindString(R.string.modify_watchpwd_success)
    String mStrmodifySuccess;
    /**
     * 修改密码失败
     */
    @BindString(R.string.modify_watchpwd_fail)
    String mStrmodifyfail;

    @BindView(R.id.modify_pwdwatch_origin)
    EditText mOriginPwd;
    @BindView(R.id.modify_pwdwatch_new)
    EditText mNewPwd;
    @BindView(R.id.modify_pwdwatch_again)
    EditText mAgainPwd;

    //-------------------------------------------------------------
    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_modify_watch, null);
    }

    @Override
    public void initData() {
        // The receiver stays registered for the whole life of the screen, so a reply is heard
        // however long it takes; onDestroy must undo this registration.
        initHeadView(mStrHeadTitle);
        registerBroadcaseter();
    }

    /**
     * Connection state comes from a saved preference flag rather than from the BLE stack, so it is
     * only as current as whatever last wrote that key.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    @OnClick(R.id.modify_watchpwd_but)
    public void onClick(View view) {
        originStr = mOriginPwd.getText().toString().trim();
        newStr = mNewPwd.getText().toString().trim();
        againStr = mAgainPwd.getText().toString().trim();
        // Each field must be exactly four characters after trimming; for example " 12 34" trims to
        // "12 34", which has length 5 and is rejected here.
        if (originStr.length() != 4 || newStr.length() != 4 || againStr.length() != 4) {
            Toast.makeText(mContext, mStrLengthisfour, Toast.LENGTH_SHORT).show();
            return;
        }
        // The old password is checked before the repeat match, so a wrong old password is reported
        // even when the two new entries also differ.
        if (!isOldPwdRight()) {
            Toast.makeText(mContext, mStroldPwdWrong, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newStr.equals(againStr)) {
            Toast.makeText(mContext, mStrNotSame, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Same old and new password: nothing is sent to the band, the saved value is rewritten
        // with the same text and the screen closes with the success message.
        if (originStr.equals(newStr)) {
            Toast.makeText(mContext, mStrmodifySuccess, Toast.LENGTH_SHORT).show();
            SpUtil.saveString(mContext, "ble_last_connect_pwd", newStr);
            finish();
            return;
        }
        // The phone's 12/24-hour setting is passed along with the new password; this method does
        // not wait, and the outcome arrives through mModifyWatchPwdBroadcaster.
        boolean mModelIs24 = DateFormat.is24HourFormat(mContext);
        new PwdHandler(mContext).changWatchPassWord(newStr, mModelIs24);
    }

    private boolean isOldPwdRight() {
        // With nothing saved the default is the empty string, which can never equal originStr
        // because the length check already required four characters.
        String last = SpUtil.getString(mContext, "ble_last_connect_pwd", "");
        return last.equals(originStr);
    }


    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mModifyWatchPwdBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_password_modify_fail");
        intentFilter.addAction("bbc_password_modify_success");
        return intentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mModifyWatchPwdBroadcaster);
    }

    /**
     * A failure reply only shows a toast and leaves the fields for another try; success stores
     * newStr from the last accepted click as the saved password and finishes.
     */
    private final BroadcastReceiver mModifyWatchPwdBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                /**
                 * 通过广播返回修改失败
                 */
                case "bbc_password_modify_fail": {
                    Toast.makeText(mContext, mStrmodifyfail, Toast.LENGTH_SHORT).show();
                    break;
                }
                /**
                 * 通过广播返回修改成功
                 */
                case "bbc_password_modify_success": {
                    Toast.makeText(mContext, mStrmodifySuccess, Toast.LENGTH_SHORT).show();
                    SpUtil.saveString(mContext, "ble_last_connect_pwd", newStr);
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver from showing toasts or calling
        // finish on a destroyed activity.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    private static final String TAG_UMENT = "重置密码界面";

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fixed screen label to the base class's two-argument onResume; onPause does
        // the same with its matching call.
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }
}
