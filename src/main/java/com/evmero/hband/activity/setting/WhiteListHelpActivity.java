/*
 * Builds a help screen about keeping the app running in the background. It fills the help
 * paragraphs with the app's name and with step-by-step setting paths for several device makers,
 * and it shows a status row for each permission. initVew supplies the layout, and initData
 * rewrites the text once. onResume relabels and recolours the permission rows every time the
 * screen comes back, so a change made in system settings shows on return. Taps on the rows or the
 * setting buttons open the system notification-listener screen, or helper classes that open the
 * device's own setting pages.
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

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.AutoStartSettingUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BatterySettingUtil;
import com.evmero.hband.util.PermissionSettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Its view, color and string fields are filled by WhiteListHelpActivity_ViewBinding, so they stay
 * null or zero until that binding has run.
 */
public class WhiteListHelpActivity extends BaseActivity {
    /**
     * Used as the text color of a status row whose permission is denied or whose notification
     * access is off.
     */
    @BindColor(R.color.app_background)
    int colorBackground;
    /**
     * Used as the text color of a status row whose permission is granted or whose notification
     * access is on.
     */
    @BindColor(R.color.app_color_helper_one)
    int colorApp;

    /**
     * Set as soon as the object is built, so inflation and permission checks use the activity
     * itself as the context.
     */
    private Context mContext = this;
    private final static String TAG = WhiteListHelpActivity.class.getSimpleName();

    /**
     * Passed to the base class's onResume and onPause helper overloads as the page label.
     */
    private final static String TAG_UMENT = "白名单帮助";
    /**
     * Status rows for READ_SMS, READ_CONTACTS, READ_PHONE_STATE and READ_CALL_LOG. The contacts
     * permission drives both the 2_1 and 1_1 rows.
     */
    @BindView(R.id.autoboot_help_text_2_2)
    TextView mPermissionSMS;
    @BindView(R.id.autoboot_help_text_2_1)
    TextView mPermissionContactSMS;
    @BindView(R.id.autoboot_help_text_1_2)
    TextView mPermissionPhone;
    @BindView(R.id.autoboot_help_text_1_3)
    TextView mPermissionCallLog;
    @BindView(R.id.autoboot_help_text_1_1)
    TextView mPermissionContactPhone;
    @BindView(R.id.autoboot_help_text_0_2)
    TextView mPermissionNotifition;

    /**
     * Both XX views are passed to BaseUtil.replaceXX before add_T reads them.
     */
    @BindView(R.id.autoboot_xx_title)
    TextView mAutobootTitleXX;
    @BindView(R.id.autoboot_xx)
    TextView mAutobootXX;
    /**
     * Help paragraphs. mMq02 and mMq04 are overwritten with built text, and mMq01 and mMq03 get an
     * example sentence appended.
     */
    @BindView(R.id.autoboot_descripter)
    TextView mMq00;
    @BindView(R.id.mqa1)
    TextView mMq01;
    @BindView(R.id.mqa2)
    TextView mMq02;
    @BindView(R.id.mqa3)
    TextView mMq03;
    @BindView(R.id.mqa4)
    TextView mMq04;
    @BindView(R.id.mqa5)
    TextView mMq05;
    @BindView(R.id.mqa6)
    TextView mMq06;
    @BindView(R.id.mqa7)
    TextView mMq07;
    @BindView(R.id.mqa8)
    TextView mMq08;
    @BindView(R.id.mqa9)
    TextView mMq09;
    @BindView(R.id.mqa10)
    TextView mMq10;
    @BindString(R.string.white_list_help)
    String mStrHeadTitle;
    @BindString(R.string.main_tab_setting)
    String mSetting;
    @BindString(R.string.setting_batter)
    String mBatter;
    @BindString(R.string.setting_batter_protect)
    String mBatterProtect;
    @BindString(R.string.setting_allow_backrun)
    String mAllowBackrun;
    @BindString(R.string.setting_lockapp)
    String mLockapp;
    @BindString(R.string.setting_unclear)
    String mUnclear;
    @BindString(R.string.setting_normal)
    String mNormal;
    @BindString(R.string.setting_batter_manager)
    String mBatterManager;
    @BindString(R.string.setting_unmoniter_app)
    String mUnmoniterApp;
    @BindString(R.string.setting_add)
    String mAdd;
    @BindString(R.string.setting_manager_app)
    String mManagerApp;
    @BindString(R.string.setting_allow_autorun)
    String mAllowAutorun;
    @BindString(R.string.setting_open)
    String mOpen;
    @BindString(R.string.setting_permission)
    String mPermission;
    @BindString(R.string.setting_singlepermission)
    String mSinglePermission;
    @BindString(R.string.setting_autorun)
    String mAutorun;
    @BindString(R.string.setting_aimanager)
    String mAimanager;
    @BindString(R.string.setting_runautoapp)
    String mRunautoapp;
    @BindString(R.string.setting_manager_autoapp)
    String mManagerAutoapp;
    /**
     * addExpamle rewrites this field in place, so after its first call it no longer holds the raw
     * resource text.
     */
    @BindString(R.string.autoboot_title_descripter_expamle)
    String mDescripterExpamle;

    /**
     * Filled only by add_T and never cleared, so each extra call would add another twelve entries.
     */
    List<TextView> itemViews = new ArrayList<>();
    List<TextView> bandItems = new ArrayList<>();
    /**
     * Only a fallback, because initData replaces it with R.string.app_name before any text uses
     * it.
     */
    String mAppName = "H Band";

    @Override
    public View initVew() {
        // Inflated with no parent, so the returned view is not attached to anything yet.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_white_help, null);
    }

    @Override
    public void initData() {
        // Must come before changeTextContent, since every replacement and every built path inserts
        // mAppName.
        mAppName = getResources().getString(R.string.app_name);
        initHeadView(mStrHeadTitle);
        changeTextContent();
    }

    /**
     * The order matters. Name substitution runs first, then mMq02 and mMq04 are rebuilt, then
     * add_T refreshes all twelve views, then the example text is appended. add_Band runs last, so
     * only mMq01 is refreshed again with its suffix in place.
     */
    private void changeTextContent() {
        BaseUtil.replaceHBand(mMq00, mAppName);
        BaseUtil.replaceHBand(mMq01, mAppName);
        BaseUtil.replaceHBand(mMq03, mAppName);
        BaseUtil.replaceHBand(mMq05, mAppName);
        BaseUtil.replaceXX(mAutobootTitleXX);
        BaseUtil.replaceXX(mAutobootXX);
        appendBatterySetting();
        appendAutoRebootSetting();
        // Runs before the example text is appended, so refreshTextView sees mMq01 and mMq03
        // without the suffix. mMq03 is not refreshed again afterwards.
        add_T();
        //描述
        addExpamle(mMq01);
        addExpamle(mMq03);


        add_Band();
    }

    /**
     * Each entry joins six values with "-". For example, a label of "1.(…)" with the settings,
     * battery, protection, app-name and allow strings gives
     * "1.(…)-Settings-Battery-…-AppName-Allow". The "\n\t\t" between entries starts each following
     * entry on an indented line.
     */
    private void appendBatterySetting() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("%s-%s-%s-%s-%s-%s", "1.(OPPO)", mSetting, mBatter, mBatterProtect, mAppName,
                mAllowBackrun)).append("\n\t\t");
        stringBuffer.append(String.format("%s-%s-%s-%s-%s-%s", "2.(HUAWEI)", mSetting, mBatter, mLockapp, mAppName,
                mUnclear)).append("\n\t\t");
        // The last entry puts a space, not a dash, before the app name and has no trailing
        // separator.
        stringBuffer.append(String.format("%s-%s-%s-%s-%s-%s %s", "3.(SAMSUNG)", mSetting, mNormal, mBatterManager,
                mUnmoniterApp, mAdd, mAppName));
        mMq02.setText(stringBuffer.toString());
    }

    /**
     * Same layout as appendBatterySetting. The second and third entries carry seven fields, and
     * the third ends with the app name.
     */
    private void appendAutoRebootSetting() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("%s-%s-%s-%s-%s-%s", "1.(OPPO)", mSetting, mManagerApp, mAppName,
                mAllowBackrun, mOpen)).append("\n\t\t");
        stringBuffer.append(String.format("%s-%s-%s-%s-%s-%s-%s", "2.(HUAWEI)", mSetting, mManagerApp, mAppName,
                mPermission, mSinglePermission, mAutorun)).append("\n\t\t");
        stringBuffer.append(String.format("%s-%s-%s-%s-%s-%s-%s", "3.(SAMSUNG)", mSetting, mBatter, mAimanager,
                mRunautoapp, mManagerAutoapp, mAppName));
        mMq04.setText(stringBuffer.toString());
    }

    /**
     * Lists mAutobootXX among the help paragraphs, between mMq04 and mMq05, and passes each one to
     * refreshTextView with a two-tab argument.
     */
    private void add_T() {
        itemViews.add(mMq00);
        itemViews.add(mMq01);
        itemViews.add(mMq02);
        itemViews.add(mMq03);
        itemViews.add(mMq04);
        itemViews.add(mAutobootXX);
        itemViews.add(mMq05);
        itemViews.add(mMq06);
        itemViews.add(mMq07);
        itemViews.add(mMq08);
        itemViews.add(mMq09);
        itemViews.add(mMq10);
        for (TextView textView : itemViews) {
            BaseUtil.refreshTextView(textView, "\t\t");
        }
    }

    /**
     * The list only ever holds mMq01, which was given its example suffix just before this call.
     */
    private void add_Band() {
        bandItems.add(mMq01);
        for (TextView textView : bandItems) {
            BaseUtil.refreshTextView(textView, "\t\t");
        }
    }

    /**
     * Replaces both "XX" and "xx" in the stored template with the joined maker names. A second
     * call finds no placeholder left and reuses the result. The view then reads "<old
     * text>,<example>。".
     */
    private void addExpamle(TextView textView) {
        mDescripterExpamle = mDescripterExpamle.replace("XX", "OPPO、HUAWEI、SAMSUNG");
        mDescripterExpamle = mDescripterExpamle.replace("xx", "OPPO、HUAWEI、SAMSUNG");
        textView.setText(textView.getText().toString() + "," + mDescripterExpamle + "。");
    }


    /**
     * Wired to the header's right image by the binding class, with a debounce on the click.
     */
    @OnClick(R.id.head_img_right)
    public void onHelp() {
        startActivity(new Intent(this, MessageSettingHelpActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the base helper call, this method refreshes all permission rows on every resume,
        // so labels stay current after the user visits system settings.
        onResume(this, TAG_UMENT);
        //权限设置

        checkPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * Chooses the helper by the clicked view's id. Any other id does nothing.
     */
    public void onRebootSetting(View view) {
        switch (view.getId()) {
            case R.id.autoboot_setting:
                new AutoStartSettingUtil(WhiteListHelpActivity.this).toAutoStartUI();
                break;
            case R.id.autoboot_battery_setting:
                // The maker name is only logged here. BatterySettingUtil gets just the context.
                String manufacturer = Build.MANUFACTURER;
                Logger.t(TAG).i("manufacturer:" + manufacturer);
                new BatterySettingUtil(this).toBatteryUI();
                break;
        }
    }


    /**
     * Chooses the target screen by the id of the tapped status row. Any other id is ignored.
     */
    public void onPermissionSelect(View view) {
        switch (view.getId()) {
            case R.id.autoboot_help_text_0_2:
                //跳转页面，通知栏，权限页面
                startToNotifiyActivity();
                break;
            // All five runtime-permission rows open the same permission page. Only the
            // notification row goes elsewhere.
            case R.id.autoboot_help_text_1_1:
            case R.id.autoboot_help_text_1_2:
            case R.id.autoboot_help_text_1_3:
            case R.id.autoboot_help_text_2_1:
            case R.id.autoboot_help_text_2_2:
                //跳转到权限页面
                new PermissionSettingUtil(this).toPerssionUI();
                break;
        }
    }


    /**
     * 检查权限；
     */
    private void checkPermission() {
        // There are three labels. The notification row shows autoreboot_reboot when access is on.
        // Granted permissions show autoreboot_open. Anything off or denied shows
        // autoreboot_setting.
        String permisstionClose = getResources().getString(R.string.autoreboot_setting);
        String permissionOpen = getResources().getString(R.string.autoreboot_open);
        String permissionReboot = getResources().getString(R.string.autoreboot_reboot);

        if (isNotifitionEnable()) {
            mPermissionNotifition.setTextColor(colorApp);
            mPermissionNotifition.setText(permissionReboot);
        } else {
            mPermissionNotifition.setTextColor(colorBackground);
            mPermissionNotifition.setText(permisstionClose);
        }
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so each else branch
        // below is the granted case.
        int readContactsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);

        int readPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
        int readCallLogppPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG);
        int readSMSPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);


        if (readSMSPermission == PackageManager.PERMISSION_DENIED) {
            mPermissionSMS.setText(permisstionClose);
            mPermissionSMS.setTextColor(colorBackground);
        } else {
            mPermissionSMS.setText(permissionOpen);
            mPermissionSMS.setTextColor(colorApp);
        }


        if (readPhonePermission == PackageManager.PERMISSION_DENIED) {
            mPermissionPhone.setText(permisstionClose);
            mPermissionPhone.setTextColor(colorBackground);
        } else {
            mPermissionPhone.setText(permissionOpen);
            mPermissionPhone.setTextColor(colorApp);
        }


        if (readCallLogppPermission == PackageManager.PERMISSION_DENIED) {
            mPermissionCallLog.setText(permisstionClose);
            mPermissionCallLog.setTextColor(colorBackground);
        } else {
            mPermissionCallLog.setText(permissionOpen);
            mPermissionCallLog.setTextColor(colorApp);
        }

        // A single contacts permission sets both contact rows, the one in the SMS group and the
        // one in the phone group.
        if (readContactsPermission == PackageManager.PERMISSION_DENIED) {
            mPermissionContactPhone.setText(permisstionClose);
            mPermissionContactSMS.setText(permisstionClose);
            mPermissionContactPhone.setTextColor(colorBackground);
            mPermissionContactSMS.setTextColor(colorBackground);
        } else {
            mPermissionContactPhone.setText(permissionOpen);
            mPermissionContactSMS.setText(permissionOpen);
            mPermissionContactPhone.setTextColor(colorApp);
            mPermissionContactSMS.setTextColor(colorApp);
        }
    }




    /**
     * Opens the system list of notification listeners, where access for this app can be toggled.
     */
    private void startToNotifiyActivity() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivity(intent);
    }

    /**
     * 判断是否打开了通知权限.
     *
     * @return true 如果本应用在已启用的通知监听列表中
     */
    private boolean isNotifitionEnable() {
        // Reads the secure setting "enabled_notification_listeners" and returns true as soon as an
        // entry's package matches this app's package. A null or empty setting returns false.
        String pkgName = this.getPackageName();
        final String flat = Settings.Secure.getString(this.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // Entries are flattened component names joined by ':'. For example,
            // "a.b/.Svc:p.q/p.q.N" splits into two names, and if this app's package is "p.q" the
            // second one matches.
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                // Entries that cannot be parsed give null and are skipped rather than ending the
                // search.
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
