/*
 * Shows a help screen for message push setup, along with the state of the access that push relies
 * on. initData sets the header, passes the question TextViews to BaseUtil helpers and then asks
 * for contacts, phone state, call log and SMS read permissions. Every onResume rereads whether
 * this package is an enabled notification listener and whether each of the four permissions is
 * granted, then relabels and recolors the status TextViews. onPermissionSelect routes a status
 * view either to the system notification-listener screen or to PermissionSettingUtil.
 */
package com.evmero.hband.activity.setting;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.PermissionSettingUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingHelpActivity extends BaseActivity {

    private static final String TAG = MessageSettingHelpActivity.class.getSimpleName();

    private static final String TAG_UMENT = "消息推送帮助界面";

    /**
     * The activity itself serves as the Context for inflating the layout and for the permission
     * checks.
     */
    private Context mContext = this;

    @BindString(R.string.head_title_messagesetting_helper)
    String mStrHeadTitle;
    @BindColor(R.color.app_background)
    int colorBackground;
    @BindColor(R.color.app_color_helper_one)
    int colorApp;

    @BindString(R.string.app_name)
    String mAppName;

    @BindView(R.id.message_q1_1)
    TextView mMq11;
    @BindView(R.id.message_q1_2)
    TextView mMq12;
    @BindView(R.id.message_q1_3)
    TextView mMq13;

    @BindView(R.id.message_q2_2)
    TextView mMq22;

    @BindView(R.id.message_q3_1)
    TextView mMq31;
    @BindView(R.id.message_q3_2)
    TextView mMq32;
    @BindView(R.id.message_q3_3)
    TextView mMq33;

    @BindView(R.id.message_q4_1)
    TextView mMq41;
    @BindView(R.id.message_q4_2)
    TextView mMq42;

    @BindView(R.id.autoboot_help_text_2_1)
    TextView mPermissionContactSMS;
    @BindView(R.id.autoboot_help_text_2_2)
    TextView mPermissionSMS;
    @BindView(R.id.autoboot_help_text_1_1)
    TextView mPermissionContactPhone;
    @BindView(R.id.autoboot_help_text_1_2)
    TextView mPermissionPhone;
    @BindView(R.id.autoboot_help_text_1_3)
    TextView mPermissionCallLog;

    @BindView(R.id.autoboot_help_text_0_2)
    TextView mPermissionNotifition;

    @BindView(R.id.notification_xx_title)
    TextView mNotifitionTitleXX;

    @BindView(R.id.notification_xx)
    TextView mNotifitionXX;

    /**
     * Holds the ten question views that addTextViews passes to BaseUtil.refreshTextView; it is
     * filled each time changeTextContent runs.
     */
    List<TextView> textViews = new ArrayList<>();

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_messagesetting_help, null);
    }

    @Override
    public void initData() {
        // The header and text setup run before the permission request, so the texts are already
        // prepared when the system dialog appears.
        initHeadView(mStrHeadTitle);
        changeTextContent();
        requestPermiss();
    }

    private void requestPermiss() {
        // Only API 23 and above get the request, since SDK_INT must exceed LOLLIPOP_MR1 (22).
        // Those versions grant these permissions at runtime, and older ones grant them at install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            String[] perArray = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS};
            // Request code 0 is passed. The grant state is read back by checkPermission, which
            // runs in onResume.
            ActivityCompat.requestPermissions(this, perArray, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the screen label TAG_UMENT to the base class's two-argument onResume; onPause
        // passes the same label.
        onResume(this, TAG_UMENT);
        // Runs on every resume, so the labels follow any change the user made in system settings
        // or in the permission dialog.
        checkPermission();
    }

    private void changeTextContent() {
        // Four question texts are given the app name; the two notification texts go through
        // replaceXX instead.
        BaseUtil.replaceHBand(mMq11, mAppName);
        BaseUtil.replaceHBand(mMq12, mAppName);
        BaseUtil.replaceHBand(mMq13, mAppName);
        BaseUtil.replaceHBand(mMq22, mAppName);
        BaseUtil.replaceXX(mNotifitionTitleXX);
        BaseUtil.replaceXX(mNotifitionXX);

        addTextViews();
    }

    private void addTextViews() {
        textViews.add(mMq11);
        textViews.add(mMq12);
        textViews.add(mMq13);
        textViews.add(mNotifitionXX);
        textViews.add(mMq22);
        textViews.add(mMq31);
        textViews.add(mMq32);
        textViews.add(mMq33);
        textViews.add(mMq41);
        textViews.add(mMq42);
        // Each listed view is passed to refreshTextView with a two-tab string.
        for (TextView view : textViews) {
            BaseUtil.refreshTextView(view,"\t\t");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }


    public void onPermissionSelect(View view) {
        switch (view.getId()) {
            // The notification status view opens the system notification-listener settings.
            case R.id.autoboot_help_text_0_2:

                startToNotifiyActivity();

                break;
            // All five permission status views fall through to the same branch, which opens the
            // permission UI from PermissionSettingUtil.
            case R.id.autoboot_help_text_2_1:

            case R.id.autoboot_help_text_2_2:

            case R.id.autoboot_help_text_1_1:

            case R.id.autoboot_help_text_1_2:

            case R.id.autoboot_help_text_1_3:


                PermissionSettingUtil permissionSettingUtil = new PermissionSettingUtil(this);
                permissionSettingUtil.toPerssionUI();

                break;
            default:
                break;
        }
    }


    private void checkPermission() {

        String strSetting = getResources().getString(R.string.autoreboot_setting);
        String strOpen = getResources().getString(R.string.autoreboot_open);
        String strReboot = getResources().getString(R.string.autoreboot_reboot);

        // When enabled, the notification row uses the app color with the autoreboot_reboot text.
        // Otherwise it uses the background color with the setting text.
        if (isNotifitionEnable()) {
            mPermissionNotifition.setTextColor(colorApp);
            mPermissionNotifition.setText(strReboot);
        } else {
            mPermissionNotifition.setTextColor(colorBackground);
            mPermissionNotifition.setText(strSetting);
        }

        int readContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        int readPhone = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        int readCallLog = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG);
        int readSms = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);

        // Each permission follows one rule: PERMISSION_DENIED shows the setting text in the
        // background color, and any other result shows the open text in the app color.
        if (readSms == PackageManager.PERMISSION_DENIED) {
            mPermissionSMS.setText(strSetting);
            mPermissionSMS.setTextColor(colorBackground);
        } else {
            mPermissionSMS.setText(strOpen);
            mPermissionSMS.setTextColor(colorApp);
        }
        if (readPhone == PackageManager.PERMISSION_DENIED) {
            mPermissionPhone.setText(strSetting);
            mPermissionPhone.setTextColor(colorBackground);
        } else {
            mPermissionPhone.setText(strOpen);
            mPermissionPhone.setTextColor(colorApp);
        }

        if (readCallLog == PackageManager.PERMISSION_DENIED) {
            mPermissionCallLog.setText(strSetting);
            mPermissionCallLog.setTextColor(colorBackground);
        } else {
            mPermissionCallLog.setText(strOpen);
            mPermissionCallLog.setTextColor(colorApp);
        }
        // Contacts access drives two labels at once, the contact rows under both the SMS group
        // (2_1) and the phone group (1_1).
        if (readContact == PackageManager.PERMISSION_DENIED) {
            mPermissionContactPhone.setText(strSetting);
            mPermissionContactSMS.setText(strSetting);
            mPermissionContactPhone.setTextColor(colorBackground);
            mPermissionContactSMS.setTextColor(colorBackground);
        } else {
            mPermissionContactPhone.setText(strOpen);
            mPermissionContactSMS.setText(strOpen);
            mPermissionContactPhone.setTextColor(colorApp);
            mPermissionContactSMS.setTextColor(colorApp);
        }
    }

    private void startToNotifiyActivity() {
        // Opens the system screen where the user grants apps notification listener access; no
        // result is awaited, and onResume rechecks it.
        Intent noit = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivity(noit);

    }

    private boolean isNotifitionEnable() {
        boolean isEnable = false;
        String pkgName = this.getPackageName();
        // This secure setting holds enabled listener components as flattened names joined by
        // colons. A null or empty value leaves the result false.
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Entries that do not parse give null and are skipped. For example,
                // "a.b/a.b.Svc:c.d/c.d.L" splits into two names with packages a.b and c.d, so the
                // result is true only if getPackageName returns one of them.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        isEnable = true;
                    }
                }
            }
        }
        // The loop has no break, so later entries are still scanned, but any single match keeps
        // the result true.
        return isEnable;
    }


}
