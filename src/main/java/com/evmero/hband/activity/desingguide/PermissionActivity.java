/*
 * Guides the user through granting notification-listener access, overlay drawing, the
 * battery-optimization exemption and a set of runtime permissions, then saves a
 * "have_init_set_permission" flag and opens LoginActivity. onCreate binds the views and builds
 * three modal dialogs. Below API 23 it hides the overlay, battery-exemption and runtime-permission
 * rows and the quick-start button; at 23 and above it hides the battery-settings row. onResume
 * redraws each row's status button through updateButView. Row taps either open a system settings
 * screen or request a runtime permission, and the requestBefore* flags record which groups were
 * already requested during this instance. The confirm button checks notification access, then the
 * battery exemption, then runtime permissions, and shows the matching dialog at the first check
 * that fails.
 */
package com.evmero.hband.activity.desingguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.util.AutoStartSettingUtil;
import com.evmero.hband.util.BatterySettingUtil;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;

public class PermissionActivity extends Activity {
    private static final String TAG = PermissionActivity.class.getSimpleName();
    @BindView(R.id.permission_but_notify)
    TextView mNotifyButTv;

    @BindView(R.id.permission_but_floatwindow)
    TextView mNotifyFloatWindowTv;

    @BindView(R.id.permission_but_battery_ingore)
    TextView mNotifyBatteryIngoreTv;

    @BindView(R.id.permission_but_stroage)
    TextView mNotifyStroageTv;

    @BindView(R.id.permission_but_location)
    TextView mNotifyLocationTv;

    @BindView(R.id.permission_but_read_contact)
    TextView mNotifyReadContactTv;

    @BindView(R.id.permission_but_phone)
    TextView mNotifyPhoneTv;

    @BindView(R.id.permission_but_sms)
    TextView mNotifySMSTv;

    @BindView(R.id.permission_but_camera)
    TextView mNotifyCameraTv;

    @BindView(R.id.permission_quick_start)
    TextView mQuickStartBut;
    @BindView(R.id.relativelayout_battery_ingore)
    RelativeLayout mRlayoutBatteryIngore;
    @BindView(R.id.relativelayout_floatwindow)
    RelativeLayout mRlayoutFloatWidow;

    @BindView(R.id.relativelayout_storage)
    RelativeLayout mRlayoutStorage;
    @BindView(R.id.relativelayout_location)
    RelativeLayout mRlayoutLocation;
    @BindView(R.id.relativelayout_read_contact)
    RelativeLayout mRlayoutReadcontact;
    @BindView(R.id.relativelayout_phone)
    RelativeLayout mRlayoutPhone;
    @BindView(R.id.relativelayout_sms)
    RelativeLayout mRlayoutSms;
    @BindView(R.id.relativelayout_camera)
    RelativeLayout mRlayoutCamera;
    @BindView(R.id.relativelayout_battery)
    RelativeLayout mRlayoutBattery;


    /**
     * Request codes for requestPermissions and startActivityForResult. onRequestPermissionsResult
     * acts only on RC_PERMISSION_ALL_FROM_DIALOG and merely logs for RC_PERMISSION_ALL and
     * RC_PHONE. onActivityResult acts only on REQUEST_IGNORE_BATTERY_CODE_FROM_QUICKSTART, so the
     * other codes just keep results apart.
     */
    static final int RC_PERMISSION_ALL = 0;
    static final int RC_PERMISSION_ALL_FROM_DIALOG = 1;
    private static final int REQUEST_IGNORE_BATTERY_CODE = 2;
    static final int RC_WRITE_EXTERNAL_STORAGE = 3;
    static final int RC_LOCATIN_FINE = 4;
    static final int RC_PHONE = 5;
    static final int RC_CAMERA = 6;
    private static final int RC_READ_CONATACT = 7;
    private static final int RC_READ_SMS = 8;
    private static final int RC_OVERLAY_PERMISSION = 9;
    /**
     * Separates the battery-exemption screen opened by quickStart from the one opened by the row
     * button or the dialog. Only this code makes onActivityResult go on to requestAllPermission
     * when that screen returns.
     */
    private static final int REQUEST_IGNORE_BATTERY_CODE_FROM_QUICKSTART = 16;


    /**
     * mActivity is this activity and is used for permission requests, rationale queries and the
     * settings helpers. mContext is the application context and is used for checkSelfPermission
     * and SpUtil.
     */
    private Activity mActivity;
    private Context mContext;


    /**
     * Each dialog is built once in onCreate, cannot be cancelled by back or an outside touch, and
     * is shown by comfirm only when it is not already showing.
     */
    private Dialog mDialogPermissionRequest;
    private Dialog mDialogBatteryIgnore;
    private Dialog mDialogNotifySet;

    /**
     * The opened/need-open colour, drawable and label pairs are the two visual states applied by
     * showTextView; the mStr* names are the entries that comfirm lists as missing.
     */
    @BindColor(R.color.enable_color)
    int mOpenedColor;

    @BindColor(R.color.white)
    int mNeedOpenColor;

    @BindString(R.string.permission_stroage)
    String mStrStroage;

    @BindString(R.string.permission_locaiton)
    String mStrLocaiton;

    @BindString(R.string.permission_read_contact)
    String mStrReadContact;

    @BindString(R.string.permission_phone)
    String mStrPhone;

    @BindString(R.string.permission_sms)
    String mStrSms;

    @BindString(R.string.permission_camera)
    String mStrCamera;

    @BindDrawable(R.drawable.guide_block_but_bg_unable)
    Drawable mNeedOpenDrawable;
    @BindDrawable(R.drawable.guide_block_but_bg_enable)
    Drawable mOpenedDrawable;


    /**
     * 标识各项权限是否已经申请过
     */
    private boolean requestBeforeStorage = false;
    /**
     * These flags behave like requestBeforeStorage. They start false in every new instance, a
     * single-item handler sets one on its first request, and requestAllPermission sets all six at
     * once.
     */
    private boolean requestBeforeLocation = false;
    private boolean requestBeforeContact = false;
    private boolean requestBeforePhone = false;
    private boolean requestBeforeSMS = false;
    private boolean requestBeforeCamera = false;


    /**
     * Format string with one %s, which comfirm fills with the list of missing permission names;
     * initDialogPermissionRequest first fills it with an empty string.
     */
    String mPermissionRequestStr = "为保证服务的正常使用，请检查未开启的权限(%s)";
    String mNeedOpenStr = "开启";
    String mOpenedStr = "已开启";
    /**
     * Kept as a field so that comfirm can rewrite the permission dialog's message before each
     * show.
     */
    TextView contentTv ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        setContentView(R.layout.activity_permission);
        // Binding has to happen before the visibility calls below, which use the injected row
        // layouts; showTextView and comfirm read the bound colours, strings and drawables later.
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        mActivity = this;
        initDialogPermissionRequest();
        initDialogBatteryIgnore();
        initNotifySetDialog();
        /*小于23,则默认只包含通知权限*/
        if (getIsDownAndroid23()) {

            /*和悬浮窗窗相关，*/
            mRlayoutFloatWidow.setVisibility(View.GONE);
            mRlayoutBatteryIngore.setVisibility(View.GONE);

            mRlayoutStorage.setVisibility(View.GONE);
            mRlayoutLocation.setVisibility(View.GONE);
            mRlayoutReadcontact.setVisibility(View.GONE);
            /*电话权限*/
            mRlayoutPhone.setVisibility(View.GONE);
            mRlayoutSms.setVisibility(View.GONE);
            mRlayoutCamera.setVisibility(View.GONE);

            mQuickStartBut.setVisibility(View.GONE);

        } else {
            // At API 23 and above the battery exemption has its own row, so this battery-settings
            // row is hidden.
            mRlayoutBattery.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the dialog that comfirm shows while notification-listener access is off. Because the
     * dialog is not cancelable, its OK button, which opens the listener settings and then
     * dismisses, is the wired way to close it.
     */
    private void initNotifySetDialog() {
        mDialogNotifySet = new Dialog(this, R.style.loading_dialog);
        //获取填充后的整个布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_settingnotify, null);

        mDialogNotifySet.setContentView(view);
        mDialogNotifySet.setCancelable(false);
        mDialogNotifySet.setCanceledOnTouchOutside(false);
        TextView mOKTv = view.findViewById(R.id.dialog_notify_ok);
        mOKTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotifyAccess();
                mDialogNotifySet.dismiss();
            }
        });
    }

    /**
     * Builds the dialog that comfirm shows when the app is not exempt from battery optimization.
     * OK opens the exemption request with REQUEST_IGNORE_BATTERY_CODE, whose result
     * onActivityResult ignores; the row state is re-read in onResume.
     */
    private void initDialogBatteryIgnore() {
        mDialogBatteryIgnore = new Dialog(this, R.style.loading_dialog);
        //获取填充后的整个布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_settingbatteryingnore, null);

        mDialogBatteryIgnore.setContentView(view);
        mDialogBatteryIgnore.setCancelable(false);
        mDialogBatteryIgnore.setCanceledOnTouchOutside(false);
        TextView mOKTv = view.findViewById(R.id.dialog_notify_ok);
        mOKTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIgnoreBattery(REQUEST_IGNORE_BATTERY_CODE);
                mDialogBatteryIgnore.dismiss();
            }
        });
    }

    /**
     * Builds the dialog that lists missing runtime permissions. OK requests all of them with
     * RC_PERMISSION_ALL_FROM_DIALOG, so that onRequestPermissionsResult can fall back to the app
     * settings screen when nothing is still requestable. Cancel only dismisses.
     */
    private void initDialogPermissionRequest() {
        mDialogPermissionRequest = new Dialog(this, R.style.loading_dialog);
        //获取填充后的整个布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);

        mDialogPermissionRequest.setContentView(view);
        mDialogPermissionRequest.setCancelable(false);
        mDialogPermissionRequest.setCanceledOnTouchOutside(false);
        TextView mOKTv = view.findViewById(R.id.dialog_ok);
        TextView mCancelTv = view.findViewById(R.id.dialog_cancel);
        contentTv = view.findViewById(R.id.dialog_content);

        contentTv.setText(String.format(mPermissionRequestStr, ""));
        mOKTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAllPermission(RC_PERMISSION_ALL_FROM_DIALOG);
                mDialogPermissionRequest.dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPermissionRequest.dismiss();
            }
        });
    }

    /**
     * Each of these three handlers acts only while its item is off, so tapping a row that is
     * already on does nothing.
     */
    @OnClick({R.id.permission_but_floatwindow})
    public void floatWindowBut() {
        if (!checkFloatWindow()) {
            setFloatWindow();
        }
    }
    @OnClick({R.id.permission_but_battery_ingore})
    public void batteryIngore() {
        if (!checkIgnoreBattery()) {
            setIgnoreBattery(REQUEST_IGNORE_BATTERY_CODE);
        }
    }

    @OnClick({R.id.permission_but_notify})
    public void notifyBut() {
        if (!checkNotify()) {
            setNotifyAccess();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        updateButView();
    }

    /**
     * Refreshes every status button from the live system state. Below API 23 only the notification
     * row is refreshed, because the other rows are hidden there.
     */
    private void updateButView() {
        Log.i(TAG, "updateButView");
        boolean notifyOn = checkNotify();
        showTextView(mNotifyButTv, notifyOn);
        if(getIsDownAndroid23()){
            return;
        }

        boolean windowFloatOn = checkFloatWindow();
        showTextView(mNotifyFloatWindowTv, windowFloatOn);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean batteryIgnoreOn = checkIgnoreBattery();
            showTextView(mNotifyBatteryIngoreTv, batteryIgnoreOn);

        }

        boolean storageOn = checkPermissionStorage();
        showTextView(mNotifyStroageTv, storageOn);
        boolean locationOn = checkPermissionAccessFineLocation();
        showTextView(mNotifyLocationTv, locationOn);
        boolean readContactOn = checkPermissionReadContact();
        showTextView(mNotifyReadContactTv, readContactOn);
        boolean phoneOn = checkPermissionPhone();
        showTextView(mNotifyPhoneTv, phoneOn);
        boolean smsOn = checkPermissionReadSMS();
        showTextView(mNotifySMSTv, smsOn);
        boolean cameraOn = checkPermissionCamera();
        showTextView(mNotifyCameraTv, cameraOn);
        //当以上条件都满足的时候，隐藏一键开启按钮，否则显示，这里需要做些逻辑判断
        if (storageOn && locationOn && readContactOn && phoneOn && smsOn && cameraOn) {
            mQuickStartBut.setVisibility(View.GONE);
        } else {
            // Some runtime group is still off. The quick-start button appears only if a bulk
            // request could still prompt the user. Example: if every group has been requested and
            // each denied one is blocked from asking again, isShowRequestPermissionHaveTrue
            // returns false and the button stays hidden.
            if (isShowRequestPermissionHaveTrue()) {
                mQuickStartBut.setVisibility(View.VISIBLE);
            } else {
                mQuickStartBut.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Below API 23 drawing overlays needs no grant, so the result stays true. At 23 and above it
     * is whatever Settings.canDrawOverlays reports for this app.
     */
    private boolean checkFloatWindow() {
        //无需权限
        boolean bFloatWindow = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23以上需要专门去设置
            if (Settings.canDrawOverlays(this)) {
                bFloatWindow = true;
            } else {
                bFloatWindow = false;
            }
        }
        return bFloatWindow;
    }

    /**
     * These two buttons only hand off to helper screens. No row tracks their outcome and no result
     * is handled for them.
     */
    @OnClick({R.id.permission_back_run})
    public void backRunBut() {
        new AutoStartSettingUtil(mActivity).toAutoStartUI();
    }
    @OnClick({R.id.permission_battery})
    public void batteryBut() {
        new BatterySettingUtil(mActivity).toBatteryUI();
    }
    @OnClick({R.id.permission_but_stroage})
    public void storage() {
        // Three-way choice shared by the single-permission handlers. If the rationale flag is
        // true, the user denied earlier without blocking, so the handler asks again. If it is
        // false and the group was requested before, the request is treated as blocked and the app
        // settings screen opens. Otherwise this is the first request, so the flag is set and the
        // handler asks. Example: first tap means no rationale and no flag, so it asks; after a
        // plain denial the next tap asks again; after a blocked denial the next tap opens
        // settings.
        if (!checkPermissionStorage()) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.i(TAG, "是否需要解释权限:" + shouldShowRationale);
            if (shouldShowRationale) {
                Log.i(TAG, "申请读取存储权限");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_WRITE_EXTERNAL_STORAGE);
            } else {
                Log.i(TAG, "不可申请读取存储权限");
                if (requestBeforeStorage) {
                    new SettingUtil(mActivity).toSettingUI();
                } else {
                    // The flag lives only in this instance. After the activity is recreated, a
                    // blocked permission gets one more request before the next tap reaches
                    // settings.
                    requestBeforeStorage = true;
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RC_WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    @OnClick({R.id.permission_but_location})
    public void location() {
        // Same three-way choice as storage(), for ACCESS_FINE_LOCATION with RC_LOCATIN_FINE.
        if (!checkPermissionAccessFineLocation()) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
            Log.i(TAG, "是否需要解释定位权限:" + shouldShowRationale);
            if (shouldShowRationale) {
                Log.i(TAG, "申请读取定位权限");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RC_LOCATIN_FINE);
            } else {
                Log.i(TAG, "不可申请读取定位权限");
                if (requestBeforeLocation) {
                    new SettingUtil(mActivity).toSettingUI();
                } else {
                    requestBeforeLocation = true;
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RC_LOCATIN_FINE);
                }
            }
        }
    }

    @OnClick({R.id.permission_but_read_contact})
    public void readContact() {
        // Same three-way choice as storage(), for READ_CONTACTS with RC_READ_CONATACT.
        if (!checkPermissionReadContact()) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS);
            Log.i(TAG, "是否需要解释读取联系人权限:" + shouldShowRationale);
            if (shouldShowRationale) {
                Log.i(TAG, "申请读取读取联系人权限");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, RC_READ_CONATACT);
            } else {
                Log.i(TAG, "不可申请读取联系人权限");
                if (requestBeforeContact) {
                    new SettingUtil(mActivity).toSettingUI();
                } else {
                    requestBeforeContact = true;
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, RC_READ_CONATACT);
                }
            }
        }
    }

    @OnClick({R.id.permission_but_phone})
    public void phone() {
        // The phone group covers four permissions. The rationale test is true if any of them would
        // show a rationale, and both request branches ask for all four together under RC_PHONE.
        if (!checkPermissionPhone()) {
            boolean showRationalePhone = isShowRequestPhonePermissionHaveTrue();
            Log.i(TAG,"showRequestPhonePermissionHaveTrue:"+showRationalePhone);
            if (showRationalePhone) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}, RC_PHONE);
            } else {
                if (requestBeforePhone) {
                    new SettingUtil(mActivity).toSettingUI();
                } else {
                    requestBeforePhone = true;
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG}, RC_PHONE);

                }
            }
        }
    }

    @OnClick({R.id.permission_but_sms})
    public void readSms() {
        // Same three-way choice as storage(), for READ_SMS with RC_READ_SMS.
        if (!checkPermissionReadSMS()) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_SMS);
            Log.i(TAG, "是否需要解释读取短信内容权限:" + shouldShowRationale);
            if (shouldShowRationale) {
                Log.i(TAG, "申请读取短信内容权限");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_SMS}, RC_READ_SMS);
            } else {
                Log.i(TAG, "不可申请读取短信内容权限");
                if (requestBeforeSMS) {
                    new SettingUtil(mActivity).toSettingUI();
                } else {
                    requestBeforeSMS = true;
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_SMS}, RC_READ_SMS);
                }
            }
        }
    }

    @OnClick({R.id.permission_but_camera})
    public void camera() {
        // Same three-way choice as storage(), for CAMERA with RC_CAMERA.
        if (!checkPermissionCamera()) {
            boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);
            Log.i(TAG, "是否需要解释拍照权限:" + shouldShowRationale);
            if (shouldShowRationale) {
                Log.i(TAG, "申请拍照权限");
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, RC_CAMERA);
            } else {
                Log.i(TAG, "不可申请拍照权限");
                if (requestBeforeCamera) {
                    new SettingUtil(mActivity).toSettingUI();
                } else {
                    requestBeforeCamera = true;
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, RC_CAMERA);
                }
            }
        }
    }


    /**
     * PowerManager.isIgnoringBatteryOptimizations exists from API 23. updateButView, quickStart
     * and comfirm call this method only behind an API 23 check.
     */
    private boolean checkIgnoreBattery() {
        boolean bIgnoreBattery = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            bIgnoreBattery = true;
        }
        return bIgnoreBattery;
    }

    /**
     * REQUEST_CODE decides what happens when the screen returns:
     * REQUEST_IGNORE_BATTERY_CODE_FROM_QUICKSTART continues into requestAllPermission, and
     * REQUEST_IGNORE_BATTERY_CODE is ignored.
     */
    private void setIgnoreBattery(int REQUEST_CODE) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens the overlay permission screen for this package. Its result code is not handled; the
     * next updateButView re-reads canDrawOverlays instead.
     */
    private void setFloatWindow() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())),
                RC_OVERLAY_PERMISSION);
    }

    /**
     * Opens the notification-listener settings without waiting for a result; checkNotify re-reads
     * the secure setting in onResume and comfirm.
     */
    private void setNotifyAccess() {
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }


    @OnClick({R.id.permission_quick_start})
    public void quickStart() {
        Log.i(TAG, "quickStart");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23以上需要专门去设置
            if (!checkIgnoreBattery()) {
                setIgnoreBattery(REQUEST_IGNORE_BATTERY_CODE_FROM_QUICKSTART);
            } else {
                requestAllPermission(RC_PERMISSION_ALL);
            }
        }

    }

    @OnClick({R.id.permission_comfirm})
    public void comfirm() {

        // Checks the gates in order and stops at the first failure, showing that gate's dialog;
        // the login screen is reached only after every gate has passed.
        Log.i(TAG, "----");
        //通知权限都没有直接不允许点击
        if (!checkNotify()) {
            Log.i(TAG, "通知权限没有开启");
            if (!mDialogNotifySet.isShowing()) {
                mDialogNotifySet.show();
            }
            return;

        } else {
            Log.i(TAG, "通知权限已开启");
            /*小于23,则默认只包含通知权限，需要继续下面，则直接放过*/
            if (getIsDownAndroid23()) {
                // Below API 23 notification access is the only requirement, so once it is on the
                // flag is saved and login opens.
                SpUtil.saveBoolean(mContext, "have_init_set_permission", true);
                startActivity(new Intent(mActivity, LoginActivity.class));
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //23以上需要专门去设置
            if (!checkIgnoreBattery()) {
                Log.i(TAG, "忽略电池优化没有开启");
                if (!mDialogBatteryIgnore.isShowing()) {
                    mDialogBatteryIgnore.show();
                }
                return;

            } else {
                Log.i(TAG, "忽略电池优化已开启");
            }
        }
        boolean storageOn = checkPermissionStorage();
        boolean locationOn = checkPermissionAccessFineLocation();
        boolean readContactOn = checkPermissionReadContact();
        boolean phoneOn = checkPermissionPhone();
        boolean smsOn = checkPermissionReadSMS();
        boolean cameraOn = checkPermissionCamera();
        // Collects the display name of each missing group, each followed by the separator "、", for
        // the dialog message.
        StringBuffer sb = new StringBuffer();
        if (!storageOn) {
            Log.i(TAG, "存储权限没有开启");
            sb.append(mStrStroage);
            sb.append("、");
        } else {
            Log.i(TAG, "存储权限已开启");
        }
        if (!locationOn) {
            Log.i(TAG, "定位权限没有开启");
            sb.append(mStrLocaiton);
            sb.append("、");
        } else {
            Log.i(TAG, "定位权限已开启");
        }
        if (!readContactOn) {
            Log.i(TAG, "读取联系人权限没有开启");
            sb.append(mStrReadContact);
            sb.append("、");
        } else {
            Log.i(TAG, "读取联系人权限已开启");
        }
        if (!phoneOn) {
            Log.i(TAG, "电话权限没有开启");
            sb.append(mStrPhone);
            sb.append("、");
        } else {
            Log.i(TAG, "电话权限已开启");
        }
        if (!smsOn) {
            Log.i(TAG, "短信权限没有开启");
            sb.append(mStrSms);
            sb.append("、");
        } else {
            Log.i(TAG, "短信权限已开启");
        }
        if (!cameraOn) {
            Log.i(TAG, "拍照没有开启");
            sb.append(mStrCamera);
            sb.append("、");
        } else {
            Log.i(TAG, "拍照已开启");
        }
        //这一段判断需要和•updateButView校对
        if (storageOn && locationOn && readContactOn && phoneOn && smsOn) {
            Log.i(TAG, "必要权限全部允许了");
            SpUtil.saveBoolean(mContext, "have_init_set_permission", true);
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            // While the dialog is already showing, its message is left as it is.
            if (!mDialogPermissionRequest.isShowing()) {
                Log.i(TAG, "必要权限存在不允许的");
                // Removes the trailing separator. This branch runs only when at least one of the
                // five groups is missing, so sb is never empty here. Example: with storage and SMS
                // missing, sb holds mStrStroage + "、" + mStrSms + "、", and trimming one character
                // leaves the two names joined by a single separator.
                sb.setLength(sb.length() - 1);
                contentTv.setText(String.format(mPermissionRequestStr, sb.toString()));
                mDialogPermissionRequest.show();
            }
        }


    }

    /**
     * Marks all six groups as requested, so that a later single-row tap treats a missing rationale
     * as a block and opens settings. It then asks for all nine permissions in one system request,
     * using the caller's code.
     */
    private void requestAllPermission(int PERMISSION_CODE) {
        Log.i(TAG, "requestAllPermission:" + PERMISSION_CODE);
        requestBeforeStorage = true;
        requestBeforeLocation = true;
        requestBeforeContact = true;
        requestBeforePhone = true;
        requestBeforeSMS = true;
        requestBeforeCamera = true;
        ActivityCompat.requestPermissions(mActivity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.CAMERA
                },
                PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the dialog-triggered bulk request acts on its result. If no group can still prompt,
        // the user is sent to the app settings screen to grant the rest manually.
        switch (requestCode) {
            case PermissionActivity.RC_PERMISSION_ALL: {
                Log.i(TAG, "权限申请完毕");
            }
            break;
            case PermissionActivity.RC_PERMISSION_ALL_FROM_DIALOG: {
                Log.i(TAG, "权限申请完毕,弹窗过来");
                boolean haveTrue = isShowRequestPermissionHaveTrue();
                if (haveTrue) {
                    Log.i(TAG, "虽然权限被拒绝了，但是还存在可以申请的权限");
                } else {
                    Log.i(TAG, "虽然权限被拒绝了，不存在可以申请的权限");
                    new SettingUtil(mActivity).toSettingUI();
                }
            }
            break;
            case PermissionActivity.RC_PHONE: {
                Log.i(TAG, "");
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Second step of quickStart: the exemption screen has closed, so the bulk permission
        // request follows. resultCode is not checked.
        if (requestCode == REQUEST_IGNORE_BATTERY_CODE_FROM_QUICKSTART) {
            Log.i(TAG, "onActivityResult:16");
            /*请求权限*/
            requestAllPermission(RC_PERMISSION_ALL);
        }
    }

    /**
     * Returns true if any group has not yet been requested in this instance, or if any of the nine
     * permissions would show a rationale. A granted permission reports no rationale, so false
     * means each permission is either granted or blocked from prompting. Example: all flags set,
     * CAMERA granted, READ_SMS denied once without blocking gives true at the READ_SMS check.
     */
    private boolean isShowRequestPermissionHaveTrue() {
        if (!requestBeforeStorage) {
            Log.i(TAG, "还没有申请过Storage");
            return true;
        }
        if (!requestBeforeLocation) {
            Log.i(TAG, "还没有申请过Location");
            return true;
        }
        if (!requestBeforeContact) {
            Log.i(TAG, "还没有申请过Contact");
            return true;
        }
        if (!requestBeforePhone) {
            Log.i(TAG, "还没有申请过Phone");
            return true;
        }
        if (!requestBeforeSMS) {
            Log.i(TAG, "还没有申请过SMS");
            return true;
        }
        if (!requestBeforeCamera) {
            Log.i(TAG, "还没有申请过Camera");
            return true;
        }

        boolean showRationaleStorage = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (showRationaleStorage) {
            return true;
        }
        boolean showRationaleLocation = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (showRationaleLocation) {
            return true;
        }
        boolean showRationaleContact = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS);
        if (showRationaleContact) {
            return true;
        }
        boolean showRationalePhoneCall = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE);
        if (showRationalePhoneCall) {
            return true;
        }
        boolean showRationalePhoneOutgoing = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.PROCESS_OUTGOING_CALLS);
        if (showRationalePhoneOutgoing) {
            return true;
        }
        boolean showRationalePhoneState = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE);
        if (showRationalePhoneState) {
            return true;
        }
        boolean showRationalePhoneCallLog = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CALL_LOG);
        if (showRationalePhoneCallLog) {
            return true;
        }
        boolean showRationaleSMS = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_SMS);
        if (showRationaleSMS) {
            return true;
        }
        boolean showRationaleCamera = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA);
        if (showRationaleCamera) {
            return true;
        }
        return false;
    }

    /*因为电话权限设置了多个，导致弹出的窗口我不好得知是具体哪个权限弹出了(只能通过忽略权限的方式来判断)，因此采用“只要存在一个忽略权限窗口就弹出”*/
    private boolean isShowRequestPhonePermissionHaveTrue() {

        // All four values are computed before the checks so that each one is logged; the result is
        // true if any single phone permission would show a rationale.
        boolean permission_1 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE);
        boolean permission_2 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.PROCESS_OUTGOING_CALLS);
        boolean permission_3 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE);
        boolean permission_4 = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CALL_LOG);
        Log.i(TAG,"----isShowRequestPhonePermissionHaveTrue----");
        Log.i(TAG,"call_phone:"+permission_1);
        Log.i(TAG,"process_outgoing_calls:"+permission_2);
        Log.i(TAG,"read_phone_state:"+permission_3);
        Log.i(TAG,"read_call_log:"+permission_4);
        if (permission_1){
            return true;
        }
        if (permission_2){
            return true;
        }
        if (permission_3){
            return true;
        }
        if (permission_4){
            return true;
        }
        return false;
    }


    private boolean checkNotify() {
        // Reads the colon-separated list of flattened component names from the
        // "enabled_notification_listeners" secure setting. It returns true as soon as an entry
        // belongs to this package. A null or empty setting gives false, and entries that fail to
        // unflatten are skipped.
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean checkPermissionStorage() {
        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private boolean checkPermissionAccessFineLocation() {
        return checkPermission(Manifest.permission.ACCESS_FINE_LOCATION);

    }

    private boolean checkPermissionReadContact() {
        return checkPermission(Manifest.permission.READ_CONTACTS);

    }
    /*需要的时候注意，有好几项*/
    private boolean checkPermissionPhone() {
        // The phone group counts as on only if all four permissions pass; a single missing one
        // turns the row and comfirm's phone check off.
        boolean permission_1 = checkPermission(Manifest.permission.CALL_PHONE);
        boolean permission_2 = checkPermission(Manifest.permission.PROCESS_OUTGOING_CALLS);
        boolean permission_3 = checkPermission(Manifest.permission.READ_PHONE_STATE);
        boolean permission_4 = checkPermission(Manifest.permission.READ_CALL_LOG);
        return permission_1&&permission_2&&permission_3&&permission_4;
    }

    private boolean checkPermissionReadSMS() {
        return checkPermission(Manifest.permission.READ_SMS);

    }

    private boolean checkPermissionCamera() {
        return checkPermission(Manifest.permission.CAMERA);
    }

    /**
     * Any result other than PERMISSION_DENIED counts as granted.
     */
    private boolean checkPermission(String permission) {
        // Verify that the permission has not been denied.
        return ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * True below API 23 (M), where runtime permission prompts, overlay grants and battery
     * exemptions do not apply in this activity.
     */
    private boolean getIsDownAndroid23() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }

    private void showTextView(TextView textView, boolean bShow) {
        // The labels, colours and backgrounds switch together, so a button always shows one state
        // consistently.
        if (bShow) {
            textView.setText(mOpenedStr);
            textView.setTextColor(mOpenedColor);
            textView.setBackground(mOpenedDrawable);
        } else {
            textView.setText(mNeedOpenStr);
            textView.setBackground(mNeedOpenDrawable);
            textView.setTextColor(mNeedOpenColor);
        }
    }

}
