/*
 * Lets a logged-in user delete their account. The unregister button opens a confirm dialog that
 * initData builds, and confirming sends a cancel-account request. Only when the HTTP response is
 * successful does it clear the current account's local database on a background thread, tell a
 * connected watch to disconnect, and clear saved connection data. It then restarts at the login
 * screen in a fresh task. Failures and error responses are only logged, and the user stays on this
 * screen.
 */
package com.evmero.hband.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 注销账户
 */
public class UnRegisterAccountActivity extends BaseActivity {
    private static final String TAG = UnRegisterAccountActivity.class.getSimpleName();
    private static final String TAG_UMENT = "注销帐户";

    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    /**
     * The activity itself, used as the context for inflation, preferences and broadcasts;
     * bakcTologin also casts it back to Activity to finish it.
     */
    private Context mContext = this;
    /**
     * Created once in initData and reused on every button press; onDestroy dismisses it if it is
     * still showing.
     */
    AlertDialog mUnReigsterDialog;

    @BindString(R.string.ai_unregister_account)
    String mUnReigsterAccount;

    @BindString(R.string.ai_unregister)
    String mStrUnregister;

    @BindString(R.string.ai_unregister_account_dialog_title)
    String mStrDialogTitle;

    @BindString(R.string.ai_unregister_account_dialog_content)
    String mStrDialogContent;

    @BindString(R.string.ai_unregister_now)
    String mStrDialogOk;

    @BindString(R.string.command_pop_cancel)
    String mStrDialogCancel;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_unregisteraccount, null);
    }

    @Override
    public void initData() {
        initHeadView();
        // The dialog has to exist before the button is pressed, because unReigsterAccount calls
        // show on it without a null check.
        creatUnReigsterDialog();
    }

    private void initHeadView() {
        baseHeadTv.setText(mUnReigsterAccount);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    public void unRegisterAccount() {
        // The request goes through the client instance obtained with the app version, and its
        // outcome arrives in the subscriber below.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).cancleAccount(new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; no message is shown and nothing local is changed.
                Logger.t(TAG).i("error");
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                Logger.t(TAG).i("stringResponse body:" + stringResponse.body());
                Logger.t(TAG).i("stringResponse:" + stringResponse.isSuccessful());
                Logger.t(TAG).i("stringResponse:" + stringResponse.toString());
                Logger.t(TAG).i("stringResponse message:" + stringResponse.message());
                Logger.t(TAG).i("stringResponse code:" + stringResponse.code());
                // isSuccessful is true only for 2xx codes, so any other status, for example 500,
                // leaves local data and the watch connection untouched.
                if (stringResponse.isSuccessful()) {
                    //注销账户成功
                    clearSQLData();
                    // 断开手表，退回登录页面
                    bakcTologin();
                }
            }
        });
    }

    @OnClick(R.id.unregister_but)
    public void unReigsterAccount() {
        // An already open dialog is dismissed before show is called, so repeated presses end with
        // a single dialog on screen.
        if (mUnReigsterDialog != null && mUnReigsterDialog.isShowing()) {
            mUnReigsterDialog.dismiss();
        }
        mUnReigsterDialog.show();
    }

    private void clearSQLData() {
        // The database is cleared on a separate thread to keep it off the UI thread; nothing waits
        // for it, so the login screen may open before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The helper instance is obtained with the application context, which outlives
                // this activity, before the static clear call runs.
                SqlHelperUtil.getInstance(UnRegisterAccountActivity.this.getApplicationContext());
                SqlHelperUtil.clearAllDataCurrentAccount();
            }
        }).start();
    }

    private void bakcTologin() {
        // The disconnect command is broadcast only when preferences record a successful watch
        // connection.
        if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            sendDisconnnctToWatch(BleProfile.DISCONNECT_WATCH);
        }
        // Preferences are updated before the SqlHelperUtil update calls, which receive only the
        // context.
        SpUtil.saveBoolean(mContext, "is_logginout", true);//用户一登出就是离线状态
        SpUtil.saveString(mContext, "ble_last_connect_pwd", "");
        SpUtil.saveString(mContext, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(mContext);
        SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(mContext);
        Logger.t(TAG).d("bakcTologin");
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task, so Back from the
        // login screen cannot return to the deleted account's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ((Activity) mContext).finish();

    }

    /**
     * The raw command bytes travel in the ble_cmd extra of an in-process local broadcast, and
     * ble_optinon carries a text label for the operation.
     */
    public void sendDisconnnctToWatch(byte[] data) {
        Logger.t(TAG).e("发断开给手表");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", data);
        intent.putExtra("ble_optinon", "发断开给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void creatUnReigsterDialog() {
        mUnReigsterDialog = null;
        if (mUnReigsterDialog == null) {
            // The dialog is not cancelable, so only its two buttons close it: the positive one
            // starts the deletion and the negative one only closes the dialog.
            mUnReigsterDialog = new AlertDialog.Builder(this)
                    .setTitle(mStrDialogTitle)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setCancelable(false)
                    .setMessage(mStrDialogContent)
                    .setPositiveButton(mStrDialogOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            unRegisterAccount();
                        }
                    })
                    .setNegativeButton(mStrDialogCancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            /* User clicked Cancel */
                        }
                    })
                    .create();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from leaking after the
        // activity is destroyed.
        if (mUnReigsterDialog != null && mUnReigsterDialog.isShowing()) {
            mUnReigsterDialog.dismiss();
        }
    }
}
