/*
 * Debug settings screen. It saves five on/off flags through SpUtil and sends a local
 * "update_log_write" broadcast after each change. Most buttons open ShowDataActivity with a "view"
 * extra naming the data set to show. Other buttons try several ways to end the current call, send
 * a test SMS, share crash or zipped log files through a FileProvider URI, or upload the read and
 * write logs as JSON. All helpers use mContext, which is the activity itself, and the upload also
 * uses the injected mStrHttpAppType string.
 */
package com.evmero.hband.activity.connected;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.internal.telephony.ITelephony;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.music.WeatherActivityDemo;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.PhoneUtil;
import com.evmero.hband.util.SpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Layout, click wiring and checkbox state come from BaseActivity's initVew/initData contract and
 * the ButterKnife annotations below, so view fields are usable only after binding.
 */
public class ShowBackActivity extends BaseActivity {
    private static final String TAG = ShowBackActivity.class.getSimpleName();
    /**
     * Set when the activity is constructed and never reassigned in this class, so every helper
     * that takes a Context gets this activity, including the permission checks and the
     * FileProvider call.
     */
    private Context mContext = this;
    @BindView(R.id.check_gps)
    CheckBox mCheckBoxGps;
    @BindView(R.id.check_reconnect)
    CheckBox mCheckBoxReconnect;
    @BindView(R.id.check_write_change)
    CheckBox mCheckBoxWrite;
    @BindView(R.id.check_weather)
    CheckBox mCheckBoxWeather;
    @BindView(R.id.check_sch_10)
    CheckBox mCheckBoxSch10;
    Timer timerCall = null;
    Timer timerReject = null;

    /**
     * Inflates with a null parent, so the root's layout parameters are not resolved against a
     * container here; the returned view becomes the screen content.
     */
    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_setting_app, null);
    }

    @Override
    public void initData() {
        initHeadView("back door");
        // Defaults differ on purpose per key: GPS recording starts off, while weather, ten-minute
        // reads, reconnect and write logging start on until the user first toggles them.
        boolean recordGps = SpUtil.getBoolean(mContext, "recording_gps", false);
        boolean recordWeather = SpUtil.getBoolean(mContext, "recording_weather", true);
        boolean sch10 = SpUtil.getBoolean(mContext, "read_data_10_minute", true);
        boolean recordingReconnect = SpUtil.getBoolean(mContext, "recording_reconnect", true);
        boolean recordingWrite = SpUtil.getBoolean(mContext, "recording_write", true);

        // The stored values are pushed into the bound checkboxes, so this needs the ButterKnife
        // views to exist already; a null field here would mean binding had not happened.
        mCheckBoxGps.setChecked(recordGps);
        mCheckBoxReconnect.setChecked(recordingReconnect);
        mCheckBoxWrite.setChecked(recordingWrite);
        mCheckBoxWeather.setChecked(recordWeather);
        mCheckBoxSch10.setChecked(sch10);
    }

    /**
     * A CheckBox flips its checked state before its click listener runs, so isChecked() here
     * already reads the new value the user just chose.
     */
    @OnClick(R.id.check_gps)
    public void checkGps() {
        boolean recordGps = mCheckBoxGps.isChecked();
        SpUtil.saveBoolean(mContext, "recording_gps", recordGps);
        // The broadcast carries no extras; any receiver must read the flag back from preferences.
        // The four handlers below follow the same save-then-broadcast pattern with their own keys.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_log_write"));
    }

    @OnClick(R.id.check_weather)
    public void checkWeather() {
        boolean checked = mCheckBoxWeather.isChecked();
        SpUtil.saveBoolean(mContext, "recording_weather", checked);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_log_write"));
    }

    /**
     * The preference key is "read_data_10_minute", matching the default read in initData; the
     * method name is not the key.
     */
    @OnClick(R.id.check_sch_10)
    public void READ_DATA_10_MINUTE() {
        boolean checked = mCheckBoxSch10.isChecked();
        SpUtil.saveBoolean(mContext, "read_data_10_minute", checked);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_log_write"));
    }

    @OnClick(R.id.check_reconnect)
    public void checkReconnect() {
        boolean recordingReconnect = mCheckBoxReconnect.isChecked();
        SpUtil.saveBoolean(mContext, "recording_reconnect", recordingReconnect);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_log_write"));
    }

    @OnClick(R.id.check_write_change)
    public void checkWriteChange() {
        boolean recordingWrite = mCheckBoxWrite.isChecked();
        SpUtil.saveBoolean(mContext, "recording_write", recordingWrite);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_log_write"));
    }

    /**
     * One handler serves every listed id. Ids without a matching case below take no action. Most
     * cases only differ in the "view" string handed to ShowDataActivity.
     */
    @OnClick({R.id.low_power, R.id.cancle_account, R.id.share_logble_unlogin, R.id.share_logble_login, R.id.share_log_crash, R.id.delete_crash, R.id.back_uploadtime, R.id.back_cleardb,
            R.id.back_spu, R.id.back_ratedb, R.id.back_origindb, R.id.back_spo2hdb, R.id.back_bpdb, R.id.back_drinkdb, R.id.back_readdb, R.id.back_downloaddb, R.id.back_readdbagain,
            R.id.back_button_7f0900ad, R.id.back_alarmlist, R.id.back_spo2hdb_all, R.id.back_sportdb, R.id.back_binder, R.id.back_button_7f090543, R.id.back_button_7f090542, R.id.back_button_7f090544, R.id.sport_model_origin,
            R.id.sport_model_head, R.id.cute_sleepdb, R.id.back_rate_five_thirty, R.id.back_rejectCall, R.id.back_rejectCall_demo1, R.id.back_rejectCall_demo2, R.id.back_sleepdb, R.id.sport_model_vcs, R.id.gps_vcs,
            R.id.gps_head, R.id.send_message, R.id.hrv, R.id.hrv_str, R.id.weather, R.id.back_button_7f0906c7, R.id.send_setting, R.id.ecg_app, R.id.ecg_handler,
            R.id.ecg_auto, R.id.ecg_version, R.id.sendmsg, R.id.back_button_7f0903aa, R.id.translate_watch, R.id.pttdata, R.id.back_button_7f090559, R.id.weather_demo})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The "view" extra is passed through unchanged, and the target screen is the one that
            // interprets it. Keep spellings such as "readagin" and "spo2hdball" exactly as they
            // are, or the target will no longer match them.
            case R.id.pttdata:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "ptt");
                startActivity(intent);
                break;
            case R.id.cute_sleepdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "cute_sleep");
                startActivity(intent);
                break;
            case R.id.back_sleepdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "sleep");
                startActivity(intent);
                break;
            case R.id.back_ratedb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "rate");
                startActivity(intent);
                break;
            case R.id.back_drinkdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "drink");
                startActivity(intent);
                break;
            case R.id.back_binder:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "binder");
                startActivity(intent);
                break;
            case R.id.back_downloaddb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "download");
                startActivity(intent);
                break;
            case R.id.back_alarmlist:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "alarm");
                startActivity(intent);
                break;
            case R.id.back_bpdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "bp");
                startActivity(intent);
                break;
            // ShowSPUActivity is started without extras, unlike the ShowDataActivity cases.
            case R.id.back_spu:
                intent = new Intent(ShowBackActivity.this, ShowSPUActivity.class);
                startActivity(intent);
                break;
            case R.id.back_origindb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "origin");
                startActivity(intent);
                break;
            case R.id.ecg_app:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "ecg_app");
                startActivity(intent);
                break;
            case R.id.ecg_version:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "ecg_version");
                startActivity(intent);
                break;
            case R.id.ecg_auto:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "ecg_auto");
                startActivity(intent);
                break;
            case R.id.ecg_handler:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "ecg_handler");
                startActivity(intent);
                break;
            case R.id.hrv:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "hrv");
                startActivity(intent);
                break;
            case R.id.hrv_str:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "hrvstr");
                startActivity(intent);
                break;

            case R.id.back_sportdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "sport");
                startActivity(intent);
                break;

            case R.id.weather:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "weather");
                startActivity(intent);
                break;
            // Uses this instead of ShowBackActivity.this; both refer to the same activity
            // instance.
            case R.id.weather_demo:
                intent = new Intent(this, WeatherActivityDemo.class);
                startActivity(intent);
                break;
            case R.id.gps_vcs:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "gps_vcs");
                startActivity(intent);
                break;
            case R.id.sport_model_vcs:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "sport_model_vcs");
                startActivity(intent);
                break;
            case R.id.sport_model_origin:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "model_origin");
                startActivity(intent);
                break;
            case R.id.sport_model_head:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "model_head");
                startActivity(intent);
                break;
            case R.id.gps_head:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "gps_head");
                startActivity(intent);
                break;
            case R.id.back_readdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "read");
                startActivity(intent);
                break;
            case R.id.back_readdbagain:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "readagin");
                startActivity(intent);
                break;
            case R.id.back_spo2hdb:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "spo2hdb");
                startActivity(intent);
                break;
            case R.id.back_spo2hdb_all:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "spo2hdball");
                startActivity(intent);
                break;
            case R.id.translate_watch:
                intent = new Intent(this, TranslateActivity.class);
                startActivity(intent);
                break;
            case R.id.back_uploadtime:
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "uploadtime");
                startActivity(intent);
                break;
            case R.id.back_cleardb:
                // The toast follows the call directly, with no check of its outcome.
                SqlHelperUtil.clearAllData();
                Toast.makeText(mContext, "清除", Toast.LENGTH_SHORT).show();
                break;

            case R.id.back_rejectCall: {
                // Without CALL_PHONE the call is not ended. This tap only requests the permission
                // with request code 17 and returns, so the user must tap again after granting it.
                // The rationale flag only picks the log line; the permission is requested either
                // way.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
                    Logger.t(TAG).d("PERMISSION_DENIED");
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            Logger.t(TAG).i("永久拒绝-联系人");
                        } else {
                            Logger.t(TAG).i("请求-联系人");
                        }
                        //进行权限请求
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                17);
                    }
                    return;
                }
                // Reached only when CALL_PHONE is already granted; the first tap without the
                // permission ends at the return above.
                rejectCallUseHBand();
            }
            break;
            case R.id.back_rejectCall_demo1: {
                // The demo1 button runs rejectCallDemo5, which picks TelecomManager or reflection
                // by API level, and not rejectCallDemo1.
                rejectCallDemo5();
            }
            break;
            case R.id.back_rejectCall_demo2: {
                // Runs the fully reflective variant that calls endCall by name, with no permission
                // check first.
                rejectCallDemo2(mContext);
            }
            break;
            case R.id.back_rate_five_thirty: {
                intent = new Intent(ShowBackActivity.this, ShowDataActivity.class);
                intent.putExtra("view", "rate_five_thirty");
                startActivity(intent);
            }
            break;

            case R.id.low_power: {
                startActivity(new Intent(this, LowPowerSettingActivity.class));
            }
            break;

            case R.id.sendmsg:
                // Sends the fixed recipient and text through sendSMS, which splits the text into
                // SMS-sized parts before sending.
                sendSMS("15500000000", "帅哥");
                break;
            case R.id.send_setting:
                // Opens the system screen where the user grants notification access; isEnabled
                // reads the same setting back.
                startToNotifiyActivity();
                break;
            case R.id.send_message:
                startActivity(new Intent(mContext, SendMessageActivity.class));
                break;
            case R.id.share_log_crash:
                shareCrashFile();
                break;
            case R.id.share_logble_login: {
                updateBleLog();
            }
            break;
            case R.id.share_logble_unlogin: {
                shareMuLTFile();
            }
            break;
            case R.id.cancle_account: {
                ThreadLocal<Integer> rand = new ThreadLocal<>();
                String versionName = BaseUtil.getAppVersion(mContext);
                // Each tap asks the HTTP singleton for the current app version and then fires the
                // request. The subscriber only logs; nothing on screen changes on success or
                // failure.
                CHttpUtilCommon.getInstance(versionName).cancleAccount(new Subscriber<Response<String>>() {
                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).i("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).i("error");
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // isSuccessful is true for HTTP 2xx codes, so a 4xx or 5xx reply still
                        // arrives here and is logged as false instead of reaching onError.
                        boolean successful = stringResponse.isSuccessful();
                        Logger.t(TAG).i("stringResponse:" + successful);
                    }

                });
            }
            break;

            case R.id.delete_crash: {
                // Uses the same crash-log path that shareCrashFile and shareMuLTFile read, so
                // those share actions find nothing once it is removed.
                FileUtilQ fileUtilQ = new FileUtilQ(mContext);
                String file_name_crash = fileUtilQ.get_pack_files_hbands_crash_txt();
                File file = new File(file_name_crash);
                // A missing file is skipped quietly, and the boolean from delete() is not checked.
                if (file.exists()) {
                    file.delete();
                }
            }
            break;

        }
    }

    /**
     * Differs from the back_rejectCall case: here the permission is requested, with code 18, only
     * when no rationale is due, and an already-granted permission goes straight to
     * rejectCallDemo1.
     */
    private void rejectDemo0(Intent intent) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
            Logger.t(TAG).d("rejectCallUseHBand");
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Logger.t(TAG).i("永久拒绝-联系人");
                } else {
                    //进行权限请求
                    Logger.t(TAG).i("请求-联系人");
                    // Request code 18 keeps this request apart from the code 17 used in onClick,
                    // for any result handler that tells them apart.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            18);
                }
            }
        } else {
            // The intent argument is passed through, but rejectCallDemo1 does not read it.
            rejectCallDemo1(mContext, intent);
        }
    }

    /**
     * Returns true when this app's package appears among the notification listeners enabled in
     * secure settings.
     */
    private boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        // A null or empty setting means no listener is enabled, so the method falls through to
        // false.
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries have the flattened form "package/class", separated by colons. For
                // example, "com.x/com.x.Svc:org.y/.L" gives two components. An entry that does not
                // parse yields null and is skipped.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    // Only the package is compared, so any listener service inside this app counts
                    // as enabled.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uploads a one-element power-info array in which every field holds the literal text "string",
     * then logs the HTTP code.
     */
    private void testPowerInfo() {
        Logger.t(TAG).i("testPowerInfo addPowerInfo ");
        JsonArray ja = new JsonArray();
        // The bare braces only group the property calls; they add no scope that matters, since jo
        // is declared outside.
        JsonObject jo = new JsonObject();
        {
            jo.addProperty("mac", "string");
            jo.addProperty("date", "string");
            jo.addProperty("deviceVersion", "string");
            jo.addProperty("deviceNumber", "string");
            jo.addProperty("appType", "string");
            jo.addProperty("appVersion", "string");
            jo.addProperty("phoneName", "string");
            jo.addProperty("phoneVersion", "string");
            jo.addProperty("brightTimes", "string");
            jo.addProperty("brightDuration", "string");
            jo.addProperty("motorTimes", "string");
            jo.addProperty("motorDuration", "string");
            jo.addProperty("bleConnectDuration", "string");
            jo.addProperty("charge", "string");
            jo.addProperty("resetTimes", "string");
            jo.addProperty("content", "string");
        }
        ja.add(jo);
        String appVersion = BaseUtil.getAppVersion(mContext);
        // The Subscriber is the only result path. A non-2xx reply logs the code without the
        // "success" line, and transport failures reach onError.
        HttpUtil.getInstance(appVersion).addPowerInfo(ja, new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("testPowerInfo onCompleted ");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("testPowerInfo Throwable ");
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                int code = stringResponse.code();
                Logger.t(TAG).i("addPowerInfo :" + code);
                // Success here means a 2xx status code; the response body is not read.
                if (stringResponse.isSuccessful()) {
                    Logger.t(TAG).i("addPowerInfo success:" + code);
                }
            }
        });
    }

    /**
     * Returns true when CALL_PHONE is missing and no call is placed, and false after the call
     * intent has been started.
     */
    private boolean callPhone() {
        // The tel: URI is built with an empty number.
        Intent phoneintent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + ""));
        int checkSelfPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // Checking before startActivity matters because ACTION_CALL without CALL_PHONE throws a
        // SecurityException from startActivity.
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            Logger.t(TAG).i("onClick: reject");
            return true;
        } else if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            startActivity(phoneintent);
            return false;
        }
        return false;
    }

    /**
     * 调用系统发送短信
     */
    public void sendSMS(String phoneNumber, String message) {
        // Uses the default subscription's SmsManager, and sending requires the SEND_SMS permission
        // at run time.
        SmsManager sms = SmsManager.getDefault();
        // 如果字数超过70,需要分条发送
        List<String> divideContents = sms.divideMessage(message);
        // This action string only names the broadcast fired when a part's send result is known;
        // this class registers no receiver for it.
        String SENT_SMS_ACTION = "com.android.TinySMS.RESULT";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // One PendingIntent, with request code 0, is built once and reused for every part, and
        // FLAG_ONE_SHOT limits it to a single delivery.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, PendingIntent.FLAG_ONE_SHOT);
        // Each part goes out as a separate plain message rather than one multipart message. The
        // null delivery intent means no delivery report is requested.
        for (String text : divideContents) {
            sms.sendTextMessage(phoneNumber, null, text, sentPI, null);
        }

    }

    private void startToNotifiyActivity() {
        // This action string is the value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS.
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intent);
    }

    /**
     * Shares the single crash log directly with ACTION_SEND and no chooser, unlike the zipped
     * share below; a missing file returns silently.
     */
    public void shareCrashFile() {
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        String file_name_crash = fileUtilQ.get_pack_files_hbands_crash_txt();
        Logger.t(TAG).e("file_name_crash:" + file_name_crash);
        File file = new File(file_name_crash);
        // Exits before getUri, because FileProvider cannot build a URI for a file that is not
        // there and the share would carry nothing.
        if (!file.exists()) {
            return;
        }
        Uri uri = getUri(file_name_crash);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The wildcard text type lets any text-capable app offer itself as a target.
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(shareIntent);
    }

    /**
     * Builds the URI that other apps receive for a local file path.
     */
    private Uri getUri(String file_name_crash) {
        String authorities = getApplicationContext().getResources().getString(R.string.app_package_name_provider);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority comes from the app_package_name_provider string and must match a
            // provider declared in the manifest. The file must sit under a path configured for
            // that provider, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(mContext, authorities, new File(file_name_crash));
        }
        return Uri.fromFile(new File(file_name_crash));
    }

    /**
     * Zips whichever of the four log files exist and offers the archive through a chooser.
     */
    public void shareMuLTFile() {
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        String pack_files_hbands = fileUtilQ.get_pack_files_hbands();
        File fileDirZip = new File(pack_files_hbands);
        // Old archives are removed first so they do not pile up. The test is contains(".zip"), so
        // a name like "a.zip.txt" would be deleted too.
        if (fileDirZip.exists()) {
            File[] files = fileDirZip.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String name_f = file.getName();
                    Logger.t(TAG).i("hband file name：" + name_f);
                    // Only files directly inside the directory are checked; listFiles does not
                    // descend into subfolders.
                    if (name_f.contains(".zip")) {
                        file.delete();
                    }
                }
            }
        }

        // Order matters for the archive layout: change, write, bleconnect, then crash are added in
        // that order when they exist.
        String file_name_write = fileUtilQ.get_pack_files_hbands_write_txt();
        String file_name_change = fileUtilQ.get_pack_files_hbands_change_txt();
        String file_name_bleconnect = fileUtilQ.get_pack_files_hbands_bleconnect_txt();
        String file_name_crash = fileUtilQ.get_pack_files_hbands_crash_txt();
        Logger.t(TAG).i("pack_files_hbands_write_txt：" + file_name_write);
        Logger.t(TAG).i("pack_files_hbands_change_txt：" + file_name_change);
        Logger.t(TAG).i("pack_files_hbands_bleconnect_txt：" + file_name_bleconnect);
        Logger.t(TAG).i("file_name_crash：" + file_name_crash);
        // Missing files are left out, so the archive can hold anywhere from one to four entries.
        List<String> debugFilePaths = new ArrayList<>();
        {
            File file = new File(file_name_change);
            if (file.exists()) {
                debugFilePaths.add(file_name_change);
            }
            file = new File(file_name_write);
            if (file.exists()) {
                debugFilePaths.add(file_name_write);
            }
            file = new File(file_name_bleconnect);
            if (file.exists()) {
                debugFilePaths.add(file_name_bleconnect);
            }
            file = new File(file_name_crash);
            if (file.exists()) {
                debugFilePaths.add(file_name_crash);
            }
        }
        // With no log files at all, nothing is zipped or shared.
        if (debugFilePaths.isEmpty()) {
            return;
        }
        // Copies the list into the array form that zip expects, keeping the same order.
        String[] debugFilePathArray = new String[debugFilePaths.size()];
        for (int i = 0; i < debugFilePaths.size(); i++) {
            debugFilePathArray[i] = debugFilePaths.get(i);
        }
        // The directory path is joined to "log_" with no separator added, so the archive lands
        // inside that directory only if the returned path already ends with "/".
        String file_name_zip = pack_files_hbands + "log_" + DateUtil.getSystemTimeSimple() + ".zip";
        Logger.t(TAG).i("zipFileName：" + file_name_zip);
        // zip catches its own exceptions, so the existence check below is how a failure to create
        // the archive is detected.
        zip(debugFilePathArray, file_name_zip);
        File file = new File(file_name_zip);
        // If the archive was never created, the share is skipped without a message.
        if (!file.exists()) {
            return;
        }
        // The archive is in the same directory as the logs, so it goes through the same
        // FileProvider mapping as the crash file.
        Uri uri = getUri(file_name_zip);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/zip");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Intent.createChooser forces the picker even when the user has set a default app for zip
        // sharing.
        startActivity(Intent.createChooser(shareIntent, "分享提醒日志"));
    }

    /**
     * 压缩文件
     *
     * @param srcFileString 要压缩的文件路径
     * @param zipFileString 生成的zip路径
     */
    public void zip(String[] srcFileString, String zipFileString) {
        // Any exception, including a missing source file, is printed and ends the method; entries
        // already written stay in the archive.
        try {
            //创建ZIP
            ZipOutputStream outZip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileString)));
            //压缩
            byte[] buffer = new byte[1024];
            // Files are written in the array's order, one entry each. An empty array writes an
            // archive with no entries.
            for (int i = 0; i < srcFileString.length; i++) {
                FileInputStream fileInputStream = new FileInputStream(srcFileString[i]);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 1024);

                // The entry name is the text after the last "/", so folder structure is dropped:
                // "/x/hband/write.txt" becomes "write.txt". Two sources with the same base name
                // would clash, and the second putNextEntry throws ZipException.
                int endIdx = srcFileString[i].lastIndexOf("/");
                // With no "/" in the path, lastIndexOf returns -1 and substring(0) keeps the whole
                // string as the entry name.
                String filename = srcFileString[i].substring(endIdx + 1);
                //将打包的文件加到zip实体中
                outZip.putNextEntry(new ZipEntry(filename));
                // 开始写入新的压缩文件数据
                int len;
                // Copies in chunks of up to 1024 bytes until read returns -1 at end of file,
                // writing only the len bytes actually read.
                while ((len = bufferedInputStream.read(buffer, 0, 1024)) != -1) {
                    outZip.write(buffer, 0, len);
                }
                //关闭流
                bufferedInputStream.close();
            }
            outZip.close();
        } catch (Exception e) {
            // Failures are only printed, so callers must check the output file for themselves.
            e.printStackTrace();
        }
    }


    /**
     * Starts 1000 plain threads, each issuing a fetch and then an update request, to load the HTTP
     * layer with concurrent calls.
     */
    private void httpTest() {
        for (int i = 0; i < 1000; i++) {
            // Copies the loop counter into an effectively final local so each anonymous Runnable
            // captures its own index for the log lines.
            int finalI = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both calls only enqueue requests through their Subscribers, so within a
                    // thread the two requests are not ordered by completion.
                    getPerson(finalI);
                    udapterPerson(finalI);
                }
            }).start();
        }

    }

    /**
     * The index i is only used to tag log lines so each thread's callbacks can be matched up.
     */
    private void getPerson(int i) {
        String appVersion = BaseUtil.getAppVersion(mContext);
        // The token is read from the same singleton instance that then sends the request, and
        // passed explicitly as the second argument.
        String authorizationToken = CHttpUtilCommon.getInstance(appVersion).getAuthorization();
        CHttpUtilCommon.getInstance(appVersion).getPersonInfo(new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("httpTest onCompleted=" + i);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("httpTest onError=" + i);
            }

            @Override
            public void onNext(Response<TUserBean> person) {
                Logger.t(TAG).e("httpTest onNext=" + i);
            }
        }, authorizationToken);
    }


    private void udapterPerson(int i) {
        // A single-key request body; androidx ArrayMap implements Map, so it suits the
        // updatePersonInfo parameter.
        Map<String, String> map = new ArrayMap<>();
        map.put("UUID", "00:11:22:33:44:55");
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("udapterPerson onCompleted=" + i);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("udapterPerson onError=" + i);
            }

            @Override
            public void onNext(Response<TUserBean> person) {
                Logger.t(TAG).e("udapterPerson onNext=" + i);
            }
        });
    }

    /**
     * 发送耳机按键(KEYCODE_HEADSETHOOK)广播
     */
    public void rejectCall3() {
        // Only ACTION_DOWN is sent, and only receivers holding CALL_PRIVILEGED get the ordered broadcast.
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent localKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        localIntent.putExtra(Intent.EXTRA_KEY_EVENT, localKeyEvent);
        // The permission argument restricts delivery to receivers holding CALL_PRIVILEGED. The
        // ordered form lets each receiver handle the event before it passes on.
        mContext.sendOrderedBroadcast(localIntent, "android.permission.CALL_PRIVILEGED");
    }


    /**
     * Ends the call through the hidden ITelephony interface, reaching the "phone" service by
     * reflection on ServiceManager.
     */
    public void rejectCallUseHBand() {
        Logger.t(TAG).d("rejectCallUseHBand");
        Method method_getService = null;
        try {
            // ServiceManager is not part of the public SDK, so it is looked up by name; a
            // ClassNotFoundException or NoSuchMethodException is logged below.
            method_getService = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            // 获取远程TELEPHONY_SERVICE的IBinder对象的代理
            IBinder binder = (IBinder) method_getService.invoke(null, "phone");
            method_getService.setAccessible(true);

            // asInterface wraps the raw binder in a proxy, so endCall becomes a cross-process call
            // to the telephony service.
            ITelephony aidl = ITelephony.Stub.asInterface(binder);
            // 通过aidl接口调用endCall挂断
            aidl.endCall();
        } catch (NoSuchMethodException e) {
            // Only the two lookup failures are logged; every other exception, such as a
            // SecurityException or RemoteException from endCall, falls into the empty catch below
            // and is dropped.
            Logger.t(TAG).d(e);
        } catch (ClassNotFoundException e) {
            Logger.t(TAG).d(e);
        } catch (Exception e) {
        }
    }

    /**
     * Gets ITelephony from TelephonyManager's hidden getITelephony method and calls endCall on it.
     * Any failure is printed and the method returns.
     */
    private void rejectCallDemo1(Context context, Intent intent) {
        Logger.t(TAG).i("rejectCallUseHBand 1");
        try {
            TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Looks up the concrete runtime class, because getDeclaredMethod only finds methods
            // declared on that exact class.
            Class<TelephonyManager> cls = (Class<TelephonyManager>) Class.forName(phoneManager.getClass().getName());
            Method method = cls.getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            // The cast to ITelephony needs the compile-time stub imported above; rejectCallDemo2
            // avoids this by calling endCall by name.
            ITelephony telephony = (ITelephony) method.invoke(phoneManager);
            telephony.endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same route as rejectCallDemo1, but endCall is also found and invoked by reflection, so no
     * ITelephony type is needed at compile time.
     */
    private void rejectCallDemo2(Context context) {
        Logger.t(TAG).i("rejectCallUseHBand 2");
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class<TelephonyManager> cls = (Class<TelephonyManager>) Class.forName(telephonyManager.getClass().getName());
            Method method = cls.getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            // If the hidden method returns null, object.getClass() below throws
            // NullPointerException, which is caught and logged.
            Object object = method.invoke(telephonyManager);

            // getDeclaredMethod on the proxy's concrete class finds endCall only if that class
            // itself declares it.
            Class<?> cls1 = Class.forName(object.getClass().getName());
            Method method1 = cls1.getDeclaredMethod("endCall");
            method1.setAccessible(true);
            // Any failure, including the target throwing inside endCall, surfaces as an exception
            // that is printed and logged with TAG.
            method1.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "rejectCallUseHBand: " + e.toString());
        }
    }

    //使用TelecomManager（API>=28）
    public void rejectCallDemo5() {
        //当系统版本在28及以上时，使用TelecomManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The null check covers devices where no telecom service is returned.
            TelecomManager telecomManager = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null) {

                // TelecomManager.endCall needs ANSWER_PHONE_CALLS. Without it the method returns
                // silently and requests nothing.
                if (checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The boolean result, which is false when there was no call to end, is ignored.
                telecomManager.endCall();
            }
        } else {//当系统版本在28以下时，使用ITelephony，利用反射挂断
            // mContext is set at construction, so this check passes whenever the method runs on
            // this activity.
            if (mContext != null) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    Class<TelephonyManager> cls = (Class<TelephonyManager>) Class.forName(telephonyManager.getClass().getName());
                    Method method = cls.getDeclaredMethod("getITelephony");
                    method.setAccessible(true);
                    // Same reflective path as rejectCallDemo1, used here only below API 28.
                    ITelephony telephonyService = (ITelephony) method.invoke(telephonyManager);
                    telephonyService.endCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Uploads the read (change) and write log texts as one JSON record, then shows a toast when
     * the reply has a 2xx code.
     */
    public void updateBleLog() {
        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                Logger.t(TAG).i("onNext");
                if (stringResponse.isSuccessful()) {
                    Toast.makeText(mContext, "上传成功 ", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The "Mac" property and the first part of ErrorNote both carry this timestamp string.
        String mac = DateUtil.getSystemTimeSimple();
        String phoneBand = PhoneUtil.getBand();
        String sysVersion = PhoneUtil.getSysversion();
        String appVersion = BaseUtil.getAppVersion(mContext);
        // An empty default account name leaves a double underscore in ErrorNote, e.g.
        // "time__brand_type_ver_sys".
        String info_account_name = SpUtil.getString(mContext, "info_account_name", "");
        // Underscore-joined fields in a fixed order: time, account, phone brand, app type, app
        // version, system version. Parsers of this note depend on that order.
        String errorNote = mac + "_" + info_account_name + "_" + phoneBand + "_" + mStrHttpAppType + "_" + appVersion + "_" + sysVersion;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DataType", "蓝牙日志-Android");
        jsonObject.addProperty("Mac", mac);
        jsonObject.addProperty("ErrorNote", errorNote);
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        String file_name_change_txt = fileUtilQ.get_pack_files_hbands_change_txt();
        String file_name_write_txt = fileUtilQ.get_pack_files_hbands_write_txt();
        JsonArray ja = new JsonArray();
        JsonObject jo = new JsonObject();
        jo.addProperty("appType", mStrHttpAppType);
        jo.addProperty("phoneBand", phoneBand);
        jo.addProperty("sysVersion", sysVersion);
        jo.addProperty("appVersion", appVersion);
        // getFileString returns a fixed message instead of content when storage, the folder or the
        // file is missing, so these fields are never null.
        jo.addProperty("readLog", getFileString(file_name_change_txt));
        jo.addProperty("writeLog", getFileString(file_name_write_txt));
        // The inner object goes in as a JSON string, not a nested object: Data is an array holding
        // one string primitive.
        ja.add(jo.toString());
        jsonObject.add("Data", ja);
        // The whole file contents travel in one request body; large logs make the request large.
        HttpUtil.getInstance(appVersion).updateErrorSleep(jsonObject, subscriber);

    }

    /**
     * Filled in by ButterKnife from the http_app_type resource, so it is null until the activity
     * has been bound.
     */
    @BindString(R.string.http_app_type)
    String mStrHttpAppType;

    /**
     * Returns the file's text with each line ending in "\n", or one of three fixed messages for no
     * mounted storage, no folder or no file.
     */
    private String getFileString(String path) {
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        String pack_files_hbands = fileUtilQ.get_pack_files_hbands();
        // The external-storage state gates everything: if it is not mounted, the storage message
        // is returned even when the path itself could be read.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = new File(pack_files_hbands);
            // The folder check uses the base pack directory, not the parent of path; the two are
            // expected to be the same.
            if (dir.exists()) {
                File file = new File(path);
                // Checked in the order storage, then folder, then file, so the first missing level
                // decides which message is returned.
                if (file.exists()) {
                    StringBuffer sb = new StringBuffer();
                    try {
                        FileInputStream fi = new FileInputStream(path);
                        BufferedReader br = new BufferedReader(new InputStreamReader(fi));
                        // readLine drops line endings, so "a\r\nb" comes back as "a\nb\n", with a
                        // trailing newline added after the last line.
                        String line = br.readLine();
                        // The loop ends at end of file, when readLine returns null. An empty file
                        // yields an empty string.
                        while (line != null) {
                            sb.append(line);
                            sb.append("\n");
                            line = br.readLine();
                        }
                        br.close();
                        fi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // After an IOException, the text read so far is still returned, so a failed
                    // read can give partial content.
                    return sb.toString();
                } else {
                    // The three messages are returned as ordinary strings, and callers like
                    // updateBleLog upload them as the log text.
                    return "没有对应文件";
                }
            }
            return "没有对应文件夹";
        } else {
            return "没有内部储存";
        }
    }
}
