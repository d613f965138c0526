/*
 * Binds the last connected band to the user's WeChat Sport account. initData reads the last
 * connected MAC address and device number. It labels the button bound or unbound by comparing that
 * MAC with the one saved after the last successful binding. When a MAC is known, it is not already
 * bound and the network is up, pressing the button shows a progress bar and posts the MAC and
 * device number. A reply with errcode 0 or 10005 counts as success and stores the MAC, so later
 * visits show the device as bound.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.modle.WechatSportBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 微信运动设置界面
 */

public class WechatSportActivity extends BaseActivity {

    private static final String TAG = WechatSportActivity.class.getSimpleName();
    private static final String TAG_UMENT = "微信运动设置界面";

    private Context mContext = this;

    @BindString(R.string.head_wechatsport_title)
    String mStrHeadTitle;
    @BindString(R.string.wechatsport_bind)
    String mBindDevice;
    @BindString(R.string.wechatsport_unbind)
    String mUnBindDevice;

    @BindString(R.string.command_network_err_conectoutime)
    String mNetworkOvertimeErr;
    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.main_binder_fail)
    String mBinderFail;

    @BindView(R.id.wechatsport_binder)
    TextView mBinderTv;
    @BindView(R.id.wechatsport_progress)
    ProgressBar mProgressbar;

    /**
     * Both are read once in initData, so a device connected while this screen is open is not seen
     * until initData runs again.
     */
    String connectDevicenumber;
    String connectMac;


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_wechatsport, null);
    }

    @Override
    public void initData() {

        initHeadView(mStrHeadTitle);

        connectMac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        connectDevicenumber = BleInfoUtil.getDeviceNumber(mContext);

        setBindButton();
    }

    private void setBindButton() {
        // The empty default means no earlier binding; an empty connectMac always shows unbound,
        // even when the saved value is empty too.
        String bindMac = SpUtil.getString(mContext, "ble_last_binder_wechatsport", "");
        //当前mac与已绑定的mac一致，则说明是绑定
        if (!TextUtils.isEmpty(connectMac)//mac 不为空
                && TextUtils.equals(connectMac, bindMac)) {
            mBinderTv.setText(mBindDevice);
        } else {
            mBinderTv.setText(mUnBindDevice);
        }
    }

    @OnClick(R.id.wechatsport_binder)
    public void onBinder() {
        String bindMac = SpUtil.getString(mContext, "ble_last_binder_wechatsport", "");
        // Stops here when no device address is stored, so the request is never sent without a MAC.
        if (TextUtils.isEmpty(connectMac)) {
            Toast.makeText(mContext, "mac null", Toast.LENGTH_SHORT).show();
            return;
        }
        // A MAC that already matches the saved binding only reports that it is bound, and no
        // request is sent.
        if (TextUtils.equals(connectMac, bindMac)) {
            Toast.makeText(mContext, mBindDevice, Toast.LENGTH_SHORT).show();
            return;
        }
        //当前没有绑定微信运动
        if (!BaseUtil.isNetworkConnected(mContext.getApplicationContext())) {
            Toast.makeText(mContext, mNetworkErr, Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar stays visible until onNext or onError hides it.
        mProgressbar.setVisibility(View.VISIBLE);
        binderDeviceToWechat();
    }

    private void binderDeviceToWechat() {
        Subscriber<Response<WechatSportBean>> subscriber = new Subscriber<Response<WechatSportBean>>() {

            @Override
            public void onCompleted() {
                this.unsubscribe();
                Logger.t(TAG).d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Every transport failure is reported as a connection timeout, whatever its cause.
                Toast.makeText(mContext, mNetworkOvertimeErr, Toast.LENGTH_SHORT).show();
                mProgressbar.setVisibility(View.GONE);
                Logger.t(TAG).d("onError");
            }

            @Override
            public void onNext(Response<WechatSportBean> wechatSportBeanResponse) {
                Logger.t(TAG).d("onNext");
                mProgressbar.setVisibility(View.GONE);
                if (!wechatSportBeanResponse.isSuccessful()) {
                    Toast.makeText(mContext, mNetworkErr, Toast.LENGTH_SHORT).show();
                    return;
                }
                WechatSportBean body = wechatSportBeanResponse.body();
                // An empty body returns silently; the progress bar is already hidden and the label
                // keeps its previous text.
                if (body == null) {
                    return;
                }
                // Besides 0, errcode 10005 is also treated as success; any other code, for example
                // 1, shows the bind-failed toast and saves nothing.
                if (!(body.getErrcode() == 0
                        || body.getErrcode() == 10005)) {
                    Logger.t(TAG).d("onNext,failed,geterrmsg=" + body.getErrmsg() + ",errcode=" + body.getErrcode());
                    Toast.makeText(mContext, mBinderFail, Toast.LENGTH_SHORT).show();
                } else {
                    //绑定成功，需要保存绑定成功的mac地址至sp中
                    Logger.t(TAG).d("onNext,success!");
                    mBinderTv.setText(mBindDevice);
                    // Saving the MAC makes setBindButton and onBinder treat this device as bound
                    // from now on.
                    SpUtil.saveString(mContext, "ble_last_binder_wechatsport", connectMac);
                }
            }
        };
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mac", convertMac(connectMac));
        jsonObject.addProperty("deviceNumber", connectDevicenumber);
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).binderWechatSport(jsonObject, subscriber);
    }

    /**
     * 转化成微信需要的Mac格式
     */
    private String convertMac(String rawMac) {
        // Lowercases the address and drops the colons, so "AA:BB:CC:DD:EE:FF" becomes
        // "aabbccddeeff"; an address without colons only comes back lowercased.
        String[] macs = rawMac.toLowerCase().split(":");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < macs.length; i++) {
            sb.append(macs[i]);
        }
        Logger.t(TAG).d(sb.toString());
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this screen and its page name to the BaseActivity overload on each resume, and
        // onPause below does the same on each pause.
        onResume(this, TAG_UMENT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }
}
