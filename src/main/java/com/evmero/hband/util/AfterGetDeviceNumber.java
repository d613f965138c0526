/*
 * After the device number is updated, follows up on it with three server requests, each handled by
 * its own RxJava subscriber. `doIt()` starts the OAD version check and the app-availability check,
 * and runs the host-change check only when no custom host is stored yet. A zero availability ends
 * the process, and a newer server OAD version triggers a local `must_update_oad` broadcast. A
 * reassigned client number either switches the stored host at once for tourist accounts, or first
 * logs in through `loginCustomHost`. That login then saves the token and host and moves the shared
 * HTTP client to the new base URL.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TAppAvailable;
import com.evmero.hband.httputil.bean.TClientNumber;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.OadBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;

import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 更新完deviceNumber后的处理，多方面功能在这里更改
 */

public class AfterGetDeviceNumber {

    private Context mContext;
    private String mStrHttpType;
    private final String TAG = "AfterGetDeviceNumber";

    public AfterGetDeviceNumber(Context context) {
        mContext = context;
        // Read once from resources and sent as `SysType` in the login parameters.
        mStrHttpType = context.getString(R.string.http_app_type);
    }

    /**
     * 每次更新完device number可以用这个方法统一处理
     */
    public void doIt() {
        // The calls only start asynchronous requests, so their responses can come back in any
        // order; none of them waits on another.
        compareTheOad();
        customAppaVailable();
        if (!BleInfoUtil.isCustomHost(mContext)) {
            isChangeHost();
        }
    }

    /**
     * 获取程序是否有效可用，不可用(0)时退出程序
     */
    public void customAppaVailable() {
        // Errors and completion are ignored, so a failed request leaves the app running.
        Subscriber<Response<TAppAvailable>> subscriber = new Subscriber<Response<TAppAvailable>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Response<TAppAvailable> tAppAvailableResponse) {
                if (tAppAvailableResponse.isSuccessful()) {
                    int available = tAppAvailableResponse.body().getAvailable();
                    Logger.t(TAG).i("Available:" + available);
                    // Only a successful response with `available` exactly 0 ends the app; any
                    // other value, or an unsuccessful response, does nothing.
                    if (available == 0) {
                        exitApp();
                    }
                }
            }
        };
        String strProcessname = PhoneUtil.getAppProcessName(mContext);
        String strDeviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).customAppaVailable(subscriber, strProcessname, strDeviceNumber, "Android");

    }

    public int exitApp() {
        Logger.t(TAG).i("exitApp");
        // `System.exit(0)` ends the process, so the `return 0` below is never reached.
        System.exit(0);
        return 0;
    }


    /**
     * http获取服务器上的oad版本，然后跟本地的比较
     */
    public void compareTheOad() {
        // Local OAD version, defaulting to "00.01.01" when none is stored, so an unknown device
        // compares as that version.
        final String oadverison = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
        Subscriber<Response<OadBean>> subscriber = new Subscriber<Response<OadBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");

            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("compareTheOad onError");

            }

            @Override
            public void onNext(Response<OadBean> retrofitResponse) {
                if (retrofitResponse.isSuccessful()) {
                    OadBean oadbean = retrofitResponse.body();
                    Logger.t(TAG).i("oadbean=" + retrofitResponse.body().toString());
                    OadBean.Version3Bean version3 = oadbean.getVersion3();
                    // Both version strings are turned into ints and compared. Equal or higher
                    // locally only sets `version_is_new_oad` to true, and nothing here ever sets
                    // it back to false.
                    int v = BaseUtil.VerisonStrTranInt(oadverison);
                    int nv = BaseUtil.VerisonStrTranInt(version3.getNewVersion());
                    if (v >= nv) {
                        SpUtil.saveBoolean(mContext, "version_is_new_oad", true);
                        Logger.t(TAG).e("compareTheOad 当前是最新版本");
                    } else {
                        // A lower local version is announced through LocalBroadcastManager, so
                        // only receivers in this process that registered for `must_update_oad`
                        // hear it.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("must_update_oad"));
                    }
                }
            }
        };

        String lang = Locale.getDefault().getLanguage();
        String versionName = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");
        Map<String, String> headmap = new ArrayMap<>();
        headmap.put("type", "android");
        headmap.put("devicetype", BleInfoUtil.getDeviceNumber(mContext));
        headmap.put("testVersion", versionName);
        headmap.put("lang", lang);
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).getOadVersion(headmap, subscriber);
    }

    /**
     * deviceNumber 是否发生变更，
     */
    public void isChangeHost() {
        Logger.t(TAG).i("isChangeHost");
        Subscriber<Response<TClientNumber>> subscriber = new Subscriber<Response<TClientNumber>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
            }

            @Override
            public void onNext(Response<TClientNumber> tClientNumberResponse) {
                Logger.t(TAG).i("onNext");
                if (tClientNumberResponse.isSuccessful()) {
                    TClientNumber tClientNumber = tClientNumberResponse.body();

                    Logger.t(TAG).i("isChangeHost tClientNumberResponse=" + tClientNumber.toString());
                    // Checked again when the response arrives, so a custom host stored while the
                    // request was in flight is left alone.
                    if (!BleInfoUtil.isCustomHost(mContext)) {
                        Logger.t(TAG).i("isChangeHost is NOT CustomHost =" + tClientNumber.toString());
                        boolean isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
                        // A client number of "0" leaves all stored host settings unchanged.
                        if (TextUtils.equals(tClientNumber.getClientNumber(), "0")) {
                            return;
                        }
                        // Tourists get the new host saved at once with no login. Account users go
                        // through `loginCustomHost`, where the same keys are saved only after a
                        // successful login.
                        if (isTourist) {//是游客
                            Logger.t(TAG).i("isChangeHost is isTourist =" + tClientNumber.toString());
                            SpUtil.saveBoolean(mContext, "is_custom_service", true);
                            SpUtil.saveString(mContext, "custom_service_host", tClientNumber.getClientUrl());
                            SpUtil.saveString(mContext, "custom_device_number", tClientNumber.getClientNumber());

                        } else {//非游客，使用账号密码登录
                            Logger.t(TAG).i("isChangeHost is NOT isTourist =" + tClientNumber.toString());

                            loginCustomHost(tClientNumber.getClientNumber(), tClientNumber.getClientUrl());
                        }
                    }
                }
            }

        };
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).getDeviceNumber(BleInfoUtil.getDeviceNumber(mContext), subscriber);
    }

    /**
     * 账号密码登陆
     */
    public void loginCustomHost(String devicenumber, String url) {
        Logger.t(TAG).i("loginCustomHost is NOT isTourist");
        // A missing user or login record leads to empty strings in the request parameters, not to
        // an early return.
        UserBean userbean = SqlHelperUtil.getUserbean(mContext);
        String uuid = "";
        if (userbean != null) {
            uuid = userbean.getUUID();
        }
        LoginBean login = SqlHelperUtil.getLogin();
        String account = "";
        String pwd = "";
        if (login != null) {
            account = login.getAccount();
            pwd = login.getPwd();
        }

        Logger.t(TAG).i("loginCustomHost is NOT isTourist getInfo");
        final LoginBean finalLogin = login;
        final String finalUrl = url;
        final String finalDevicenumber = devicenumber;
        Subscriber<Response<TLoginBean>> subscriber = new Subscriber<Response<TLoginBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
                // Logs each stack frame on its own line so the whole trace reaches the logger.
                StackTraceElement[] stackTrace = e.getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    Logger.t(TAG).i(stackTrace[i].toString());
                }
            }

            @Override
            public void onNext(Response<TLoginBean> tLoginBeanResponse) {


                if (tLoginBeanResponse.isSuccessful()) {
                    Logger.t(TAG).i("loginCustomHost onNext");
                    String access_token = tLoginBeanResponse.body().getAccessToken();
                    // The stored header value is "token " followed by the Base64 form of the
                    // server's access token. Only this value is written to the login record.
                    String encodeToken = Base64CoderUtil.encode(access_token);
                    String hstrTOKEN = "token " + encodeToken;

                    //login表里只保存accesstoken
                    finalLogin.setAccessToken(hstrTOKEN);
                    finalLogin.save();

                    SpUtil.saveBoolean(mContext, "is_custom_service", true);
                    SpUtil.saveString(mContext, "custom_service_host", finalUrl);
                    SpUtil.saveString(mContext, "custom_device_number", finalDevicenumber);

                    // The base URL is switched only after the record and preferences are saved, so
                    // later requests through `CHttpUtilCommon` go to the new host.
                    CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).changeApiBaseUrl(finalUrl);
                }
            }

        };
        Logger.t(TAG).i("loginCustomHost is NOT getInfo");
        Map<String, String> params = new ArrayMap<>();
        params.put("UserName", account);
        params.put("Password", pwd);
        params.put("ClientServerNumber", devicenumber);
        params.put("UUID", uuid);
        // The IMEI field is always sent as the fixed text "need permission".
        params.put("ImeiCode", "need permission");
        params.put("SysType", mStrHttpType);
        params.put("SysVersion", PhoneUtil.getSysversion());//手机系统版本
        params.put("PhoneBand", PhoneUtil.getBand());//手机品牌
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).convertDevice(params, subscriber);
    }


}
