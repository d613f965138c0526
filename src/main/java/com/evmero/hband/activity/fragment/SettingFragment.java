/*
 * Builds and runs the "mine" settings tab of the band app: a fixed header, an avatar and nickname,
 * and a RecyclerView of setting rows. onResume rebuilds the row list from shared preferences and
 * the stored UserBean, then patches goals, battery and device name into that same list. Taps are
 * routed by each row's label text to other activities, a theme context menu, or a logout flow that
 * can send a disconnect command to the watch. A local BroadcastReceiver, registered in onResume
 * and removed in onDestroyView, refreshes the rows when connection, battery or watch-setting
 * broadcasts arrive.
 */
package com.evmero.hband.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.MapsInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.activity.callback.OnRecycleViewToggleCallback;
import com.evmero.hband.activity.connected.BleConnectSuccess;
import com.evmero.hband.activity.connected.setting.LanguageActivity;
import com.evmero.hband.activity.setting.AboutUsActivity;
import com.evmero.hband.activity.setting.GoogleFitSportActivity;
import com.evmero.hband.activity.setting.HelpCenterActivity;
import com.evmero.hband.activity.setting.PermissionCheckActivity;
import com.evmero.hband.activity.setting.ProfileActivity;
import com.evmero.hband.activity.setting.SetSleepGoalActivity;
import com.evmero.hband.activity.setting.SetSportGoalActivity;
import com.evmero.hband.activity.setting.SettingInchsActivity;
import com.evmero.hband.activity.setting.UnRegisterAccountActivity;
import com.evmero.hband.activity.setting.WechatSportActivity;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.adapter.ListItemType;
import com.evmero.hband.adapter.RecleViewBaseAdapterSetting;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.ble.BleScanActivity;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.modle.SettingItemContent;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.PhoneUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HeadIconCircleImg;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.base.SkinBaseFragment;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Implements the adapter's click and toggle callbacks itself, so initRecyleView can pass this
 * fragment straight to the adapter.
 */
public class SettingFragment extends SkinBaseFragment implements OnRecycleViewClickCallback, OnRecycleViewToggleCallback {
    private static final String TAG_UMENT = "设置主界面";
    private static final String TAG = SettingFragment.class.getSimpleName();
    @BindView(R.id.fragment_setting_headicon)
    HeadIconCircleImg mHeadIcon;
    @BindView(R.id.fragment_setting_nickname)
    TextView mNickNameView;
    @BindView(R.id.fragment_setting_list)
    RecyclerView mSettingRecycleView;
    /**
     * Created once in initRecyleView and kept for the view's lifetime; every update path ends with
     * notifyDataSetChanged on it.
     */
    RecleViewBaseAdapterSetting settingAdateter;
    private View settingRootView;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * The same list instance is handed to the adapter, so it must be cleared and refilled in
     * place, never reassigned. Row 1 is always the battery/device row because initDataList adds a
     * title first and that row second.
     */
    private List<SettingItemContent> mSettingDataList = new ArrayList<SettingItemContent>(16);
    /**
     * Defaults used by initDataList until update copies real goals from the UserBean.
     */
    String targetSport = "5000";
    String targetSleep = "7";
    String nickname = "nickname";

    @BindString(R.string.fgm_setting_item_mydevice)
    String mStrMyDevice;
    @BindString(R.string.head_title_auto_helper)
    String mStrHelpDoc;
    public static final String ACCOUNTFILE = "account";
    public static final String TOURISTFILE = "tourist";
    @BindString(R.string.permission_control)
    String mStrPermissionStr;
    @BindString(R.string.ai_help)
    String mStrHelper;
    @BindString(R.string.fgm_setting_item_setgoal)
    String mStrSetgoal;
    @BindString(R.string.fgm_setting_content_activity)
    String mStrActivity;
    @BindString(R.string.fgm_setting_content_sleep)
    String mStrSleep;
    @BindString(R.string.fgm_setting_item_more)
    String mStrMore;
    @BindString(R.string.fgm_setting_content_aboutus)
    String mStrAbout;
    @BindString(R.string.fgm_setting_unconnect)
    String mStrUnconnect;
    @BindString(R.string.fgm_setting_item_exit)
    String mStrExit;
    @BindString(R.string.ai_tabbar_mine)
    String mStrSettingTitle;
    @BindString(R.string.setting_fragment_feedback)
    String mStrFeedback;
    @BindString(R.string.setting_fragment_feedback)
    String mStrEmail;
    @BindString(R.string.ai_mile)
    String mInchMileStr;
    @BindString(R.string.ai_feet)
    String mInchFeetStr;
    @BindString(R.string.ai_km)
    String mGZkmStr;
    @BindString(R.string.ai_m)
    String mGZmStr;
    @BindString(R.string.ai_kg)
    String mGZkgStr;
    @BindString(R.string.ai_lbs)
    String mLbsStr;
    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;
    @BindString(R.string.setting_fragment_title_threeapp)
    String mStrThreeapp;
    @BindString(R.string.setting_fragment_wechatsport)
    String mStrWechatSport;
    //change language
    @BindString(R.string.ai_change_language)
    String mStrLanguage;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.profile_sex_f)
    String mStrsexF;
    @BindString(R.string.profile_sex_m)
    String mStrsexM;


    @BindString(R.string.screen_style_1)
    String theme_color_green;


    /**
     * Skin file name passed to SkinManager.loadSkin when the second theme entry is chosen.
     */
    String theme_green = "theme-20201107.skin";

    @BindView(R.id.head_layout)
    RelativeLayout headLayout;

    @BindView(R.id.head_img_left)
    ImageView mHeadImgLeft;
    @BindView(R.id.head_img_right)
    ImageView mHeadImgRight;
    @BindView(R.id.head_tv_center)
    TextView mHeadTv;
    @BindString(R.string.ai_unregister_account)
    String unStrRegisterAccount;

    /**
     * true is touist,false is register account
     */
    boolean isTourist;
    /**
     * 当手机拍照后的头像
     */
    String mFilePathHbandTouristimg = "";
    String mStrGoogleFit = "Google Fit";

    UserBean usebean;

    @BindString(R.string.pwsetting_milekm)
    String mileKm;

    String mStrEmailTO = "support@mail.example";
    /**
     * Five %s slots, filled in order by sendEmail: connection flag, app version, phone model,
     * device number and software version.
     */
    String mStrEmailContent = "\n\n\n\n--------------------------------------------\nplease write down your question above this line\nConnnectState:%s\nAppversion:%s\nModel:%s\nDeviceNumber:%s\nSoftware:%s\n\n\n";

    @BindString(R.string.change_theme_default)
    String defalutTheme;
    @BindString(R.string.head_title_change_theme)
    String themes;

    /**
     * Inflates and binds only on the first call and returns the cached root after that, so
     * ButterKnife bindings and initView run once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(TAG).d("SettingFragment creat view");
        if (settingRootView == null) {
            settingRootView = inflater.inflate(R.layout.fragment_settings, null);
            ButterKnife.bind(this, settingRootView);
            initView();
        }
        // A cached root can still be attached to the previous container; it is detached here so
        // the framework can add it again without an already-has-parent error.
        ViewGroup parent = (ViewGroup) settingRootView.getParent();
        if (parent != null) {
            parent.removeView(settingRootView);
        }

        return settingRootView;
    }

    /**
     * Reads the tourist flag once here, so a change in "account_is_tourist" only shows after the
     * view is recreated. It must run after ButterKnife.bind because it touches the bound header
     * views.
     */
    private void initView() {
        mContext = getActivity();
        mFilePathHbandTouristimg = new FileUtilQ(mContext).get_pack_files_hband_toursiet_head_jpg();
        isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
        dynamicAddView(headLayout, "background", R.color.app_background);
        mHeadIcon.setBorderColor(getResources().getColor(R.color.white));

        // ImageLoader is a process-wide singleton, so any instance held from before is destroyed
        // before init is called again with a fresh default configuration.
        if (imageLoader != null) imageLoader.destroy();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(mContext);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);

        initHeadView();
        initRecyleView();
    }


    /**
     * Order matters: the user bean is reloaded first so initAvatar and update see current data.
     * initDataList is then redone by update through disConnnectView, and the goal and nickname
     * values are patched in afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).i("onResume:");
        usebean = SqlHelperUtil.getUserbean(mContext);
        initAvatar();
        initDataList();
        update();
        // Unregistering before registering leaves exactly one registration no matter how many
        // times the fragment resumes.
        unRegisterLocalBroadCaster();
        registerLocalBroadCaster();
        // Asks BatteryHandler for a fresh battery read. The battery row is otherwise filled from
        // the value already stored in preferences.
        new BatteryHandler(mContext).readBattery();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the list through disConnnectView, then overwrites the activity and sleep rows and
     * the nickname with the user bean's values. If the bean is null, the list keeps whatever goal
     * strings the fields already held.
     */
    private void update() {
        disConnnectView();
        if (usebean != null) {
            targetSport = usebean.getTargetStep();
            targetSleep = usebean.getTargetSleepTime();
            nickname = usebean.getNickname();
            int mSportTarget = BaseUtil.getInterValue(targetSport);
            // Rounds the step goal up to the next whole thousand for display: 7300 becomes 8 *
            // 1000 = 8000, while 5000 stays 5000 because the remainder is 0.
            if (mSportTarget % 1000 != 0) {
                mSportTarget = (mSportTarget / 1000 + 1) * 1000;
            }
            updateGoalSport(mSportTarget + "");
            updateGoalSleep(targetSleep);
            updateNickName(nickname);
        }
    }

    /**
     * Used only when the band is marked connected. It shows the stored battery level (default 0)
     * and the last connected name (default "None").
     */
    private void getDevicenameAndBattery() {
        int battery = SpUtil.getInt(mContext, "info_battery_capacity", 0);
        updateBattery(battery);
        String deviceName = SpUtil.getString(mContext, "ble_last_connect_name", "None");
        updateDeviceName(deviceName);
    }

    private void initHeadView() {
        mHeadImgLeft.setVisibility(View.GONE);
        mHeadTv.setText(mStrSettingTitle);
        mHeadImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * The adapter gets the shared mSettingDataList plus this fragment as both the row-click and
     * the toggle listener.
     */
    private void initRecyleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setCanScroolList(false);
        mSettingRecycleView.setLayoutManager(linearLayoutManager);
        settingAdateter = new RecleViewBaseAdapterSetting(mContext, mSettingDataList);
        settingAdateter.setBleItemOnclick(this);
        settingAdateter.setToggleOnclick(this);
        mSettingRecycleView.setHasFixedSize(true);
        mSettingRecycleView.setAdapter(settingAdateter);
        mSettingRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Adds one DividerItemDecoration between rows; the arguments are passed as they stand to
        // the project's own decoration class.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, 1, false);
        Logger.t(TAG).e("Draw line...");
        mSettingRecycleView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Normalises the stored sex code, using "F" when there is no bean or the value is empty, then
     * turns it into a localized label. "F" gives the female label and the female drawable, and "M"
     * gives the male label and the male drawable.
     */
    public void initAvatar() {
        String sex = "F";
        if (usebean != null) {
            sex = usebean.getSex();
            if (TextUtils.isEmpty(sex)) {
                sex = "F";
            }
        }
        String FMsex = FMChangeSex(sex);
        if (FMsex.equals(mStrsexF)) {
            mHeadIcon.setImageResource(R.drawable.fgm_setting_female);
        } else {
            mHeadIcon.setImageResource(R.drawable.fgm_setting_male);
        }
    }

    /**
     * Converts in both directions: "F"/"M" become the localized labels, and the localized labels
     * become "F"/"M". Any other input returns "F".
     */
    private String FMChangeSex(String fm) {
        if (fm.equals("F")) {
            return mStrsexF;
        } else if (fm.equals("M")) {
            return mStrsexM;
        } else if (fm.equals(mStrsexF)) {
            return "F";
        } else if (fm.equals(mStrsexM)) {
            return "M";
        }
        return "F";
    }

    /**
     * Rebuilds every row from scratch, in the order that the index-1 and label lookups rely on.
     * The device name and unit summary come from preferences, and the goal rows use the current
     * targetSport and targetSleep fields.
     */
    private void initDataList() {
        if (!mSettingDataList.isEmpty()) {
            mSettingDataList.clear();
        }
        // Same round-up rule as update, so the goal shown right after rebuilding matches the one
        // update writes.
        int mSportTarget = BaseUtil.getInterValue(targetSport);
        if (mSportTarget % 1000 != 0) {
            mSportTarget = (mSportTarget / 1000 + 1) * 1000;
        }
        String deviceName = SpUtil.getString(mContext, "ble_last_connect_name", "None");
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TITLE)
                .setTitle(mStrMyDevice)
                .build());
        // Battery image id starts at 0 and is replaced later by updateBattery.
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_BATTERY)
                .setImg(R.drawable.fgm_setting_watch)
                .setContent0(deviceName)
                .setBatteryImgId(0)
                .build());

        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TITLE)
                .setTitle(mStrHelper)
                .build());
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.fgm_setting_helper)
                .setContent0(mStrHelpDoc)
                .build());
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.fgm_setting_permission)
                .setContent0(mStrPermissionStr)
                .build());
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TITLE)
                .setTitle(mStrSetgoal)
                .build());
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_2CONTENT)
                .setImg(R.drawable.fgm_setting_activity)
                .setContent0(mStrActivity)
                .setContent1("" + mSportTarget)
                .build());
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_2CONTENT)
                .setImg(R.drawable.fgm_setting_sleep)
                .setContent0(mStrSleep)
                .setContent1(targetSleep)
                .build());

        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_TITLE)
                .setTitle(mStrMore)
                .build());
        // Content1 holds the unit summary built by getMileKmContent, so unit changes made in
        // SettingInchsActivity show on the next rebuild.
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_2CONTENT)
                .setImg(R.drawable.pwsetting_milekm)
                .setContent0(mileKm)
                .setContent1(getMileKmContent())
                .build());
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.fgm_setting_about)
                .setContent0(mStrAbout)
                .build());
        // Only registered accounts get the account-cancel row, so the row count and positions
        // after "about" depend on isTourist.
        if (!isTourist) {
            mSettingDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.fgm_setting_cancel_account)
                    .setContent0(unStrRegisterAccount)
                    .build());
        }

        // The exit row is the only row built with a button name. OnRecycleViewClick uses a
        // non-empty button name to detect it.
        mSettingDataList.add(new SettingItemContent.Builder()
                .setItemType(ListItemType.ITEM_BUTTON)
                .setButname(mStrExit)
                .build());

    }


    /**
     * Returns true only when MapsInitializer reports SUCCESS. When a services update is required
     * it shows a toast and the Play Services error dialog, and any other status returns false
     * without a message.
     */
    private boolean checkGooglePlayServices() {
        int status = MapsInitializer.initialize(mContext);
        boolean st = false;
        switch (status) {
            case ConnectionResult.SUCCESS:
                st = true;
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(mContext, "SERVICE_VERSION_UPDATE_REQUIRED", Toast.LENGTH_SHORT).show();
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), 0);
                dialog.show();
                break;
            default:
                break;
        }
        return st;
    }

    /**
     * Builds a comma-separated summary of the chosen units, each group in parentheses. With kg,
     * metric length, the temperature feature on and Celsius chosen, it yields
     * "(kg-label),(m-label,km-label),(C-label)". "..." is appended directly after the last group
     * when a blood-glucose unit is supported.
     */
    private String getMileKmContent() {
        boolean isInch = SpUtil.getBoolean(mContext, "format_length_inch", false);
        boolean isWeightInch = SpUtil.getBoolean(mContext, "format_weight_inch", false);
        boolean isTempUnitC = AppSPUtil.isTempUnitC();
        StringBuilder stringBuilder = new StringBuilder();

        if (isWeightInch) {
            stringBuilder.append("(" + mLbsStr + ")");
        } else {
            stringBuilder.append("(" + mGZkgStr + ")");
        }

        stringBuilder.append(",");
        if (isInch) {
            stringBuilder.append("(" + mInchFeetStr + "," + mInchMileStr + ")");
        } else {

            stringBuilder.append("(" + mGZmStr + "," + mGZkmStr + ")");
        }
        // The temperature group is added only when the "fuction_tempture_unit" preference is true;
        // otherwise the summary ends after the length group.
        boolean isFuctionTemp = SpUtil.getBoolean(mContext, "fuction_tempture_unit", false);
        if (isFuctionTemp) {
            stringBuilder.append(",");
            if (isTempUnitC) {
                stringBuilder.append("(" + mStrUnitC + ")");
            } else {
                stringBuilder.append("(" + mStrUnitF + ")");
            }
        }
        boolean isSuppertBloodSUgnarUnit = AppSPUtil.isSupportBloodGlucoseUnit();
        if (isSuppertBloodSUgnarUnit) {
            stringBuilder.append("...");
        }
        return stringBuilder.toString();
    }

    /**
     * Sets the image id of row 1 and redraws. Any value of -1 or less stores -1 without touching
     * the battery image array.
     */
    private void updateBattery(int battery) {
        if (battery <= -1) {
            mSettingDataList.get(1).setBatteryImgId(-1);
            settingAdateter.notifyDataSetChanged();
            return;
        }
        TypedArray imgs = getResources().obtainTypedArray(R.array.setting_cell_battery_list);
        // Each image covers 5 percent. For example 73 / 5 = 14 selects the 15th entry, and 100
        // selects index 20.
        int batteryPos = battery / 5;
        int lens = imgs.length();
        // An index past the end of the array is replaced by the middle index, lens / 2, rather
        // than the last one.
        if (batteryPos >= lens) {
            batteryPos = lens / 2;
        }
        int imgid = imgs.getResourceId(batteryPos, -1);
        // The index-1 write needs at least two rows. With fewer, the method returns without
        // changing anything.
        if (mSettingDataList.size() >= 2) {
            mSettingDataList.get(1).setBatteryImgId(imgid);
            settingAdateter.notifyDataSetChanged();
        } else {
            return;
        }
        imgs.recycle();
    }

    /**
     * Always writes to index 1, so the list must already hold the battery row when this is called.
     */
    private void updateDeviceName(String deviceName) {
        mSettingDataList.get(1).setContent0(deviceName);
        settingAdateter.notifyDataSetChanged();
    }

    /**
     * Finds the row by its label text, not by position, and updates only the first match.
     */
    private void updateGoalSport(String goalSport) {
        for (SettingItemContent item : mSettingDataList) {
            if (item.getContent0().equals(mStrActivity)) {
                item.setContent1(goalSport);
                break;
            }
        }
        settingAdateter.notifyDataSetChanged();
    }

    /**
     * Same label-matching rule as updateGoalSport, keyed on the sleep label.
     */
    private void updateGoalSleep(String goalSleep) {
        for (SettingItemContent item : mSettingDataList) {
            if (item.getContent0().equals(mStrSleep)) {
                item.setContent1(goalSleep);
                break;
            }
        }
        settingAdateter.notifyDataSetChanged();
    }

    private void updateNickName(String nickname) {
        mNickNameView.setText(nickname);
    }

    /**
     * The nickname row and the avatar both open the profile editor.
     */
    @OnClick({R.id.fragment_setting_layout_nickname, R.id.fragment_setting_headicon})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.fragment_setting_layout_nickname:
            case R.id.fragment_setting_headicon:
                Intent profileIntent = new Intent(mContext, ProfileActivity.class);
                startActivity(profileIntent);
                break;
            default:
                break;
        }
    }


    /**
     * Rows are recognised mostly by their displayed label (content0), so renaming a label string
     * changes which action a row triggers.
     */
    @Override
    public void OnRecycleViewClick(int position) {
        // Ignores positions beyond the current list, which can happen if a click arrives just
        // after the list is rebuilt shorter.
        if (position >= mSettingDataList.size()) return;
        String clickKey = mSettingDataList.get(position).getContent0();
        String buttonString = mSettingDataList.get(position).getButtonName();
        // The button-name check comes first, so the exit row logs out whatever its position or
        // label.
        if (!TextUtils.isEmpty(buttonString)) {
            bakcTologin();
        } else if (position == 1) {
            startToDevice();
            return;
        } else if (TextUtils.equals(clickKey, mStrActivity)) {
            startTargetSport();
        } else if (TextUtils.equals(clickKey, mStrSleep)) {
            startTargetSleep();
        } else if (TextUtils.equals(clickKey, mStrAbout)) {
            startActivity(new Intent(mContext, AboutUsActivity.class));
        } else if (TextUtils.equals(clickKey, mStrPermissionStr)) {
            startActivity(new Intent(mContext, PermissionCheckActivity.class));
        } else if (TextUtils.equals(clickKey, mStrHelpDoc)) {
            //助手与帮助文档
            startActivity(new Intent(mContext, HelpCenterActivity.class));
        } else if (TextUtils.equals(clickKey, mStrEmail)) {
            sendEmail();
        } else if (TextUtils.equals(clickKey, mStrLanguage)) {
            startActivity(new Intent(mContext, LanguageActivity.class));
        } else if (TextUtils.equals(clickKey, mStrGoogleFit)) {
            startActivity(new Intent(mContext, GoogleFitSportActivity.class));
        } else if (TextUtils.equals(clickKey, mStrWechatSport)) {
            startActivity(new Intent(mContext, WechatSportActivity.class));
        } else if (TextUtils.equals(clickKey, mileKm)) {
            startActivity(new Intent(mContext, SettingInchsActivity.class));
        } else if (TextUtils.equals(clickKey, themes)) {
            Logger.t(TAG).i("showSelectionMenuTheme");
            showSelectionMenuTheme();
        } else if (TextUtils.equals(clickKey, unStrRegisterAccount)) {
            startActivity(new Intent(mContext, UnRegisterAccountActivity.class));
        }
    }

    /**
     * Builds an ACTION_SEND intent typed message/rfc822, filling recipient, CC, subject and body,
     * and opens it through a chooser.
     */
    private void sendEmail0() {
        //用户的邮箱
        String[] email = {"someone@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);

        //设置内容的类型
        intent.setType("message/rfc822");

        //设置邮箱的接收者
        intent.putExtra(Intent.EXTRA_EMAIL, email);

        //邮件的抄送人
        intent.putExtra(Intent.EXTRA_CC, email);

        //设置邮件的主题
        intent.putExtra(Intent.EXTRA_SUBJECT, "这是邮件的主题部分");

        //设置邮件的正文部分
        intent.putExtra(Intent.EXTRA_TEXT, "这是邮件的正文部分");

        //设置邮件选择器
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    /**
     * Collects diagnostic values, fills the email template in a fixed order, and opens a mailto
     * intent so only apps that handle mailto are offered.
     */
    private void sendEmail() {
        boolean isConnnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        String appVersion = BaseUtil.getAppVersion(mContext);
        String phoneInfo = PhoneUtil.getBand() + " " + PhoneUtil.getAPIVersion();
        String boatNumber = BleInfoUtil.getDeviceNumber(mContext);
        String software = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00");
        // The boolean becomes "true" or "false" through string concatenation. The software version
        // falls back to "00.00.00" when no version is stored.
        String content = String.format(mStrEmailContent, isConnnect + "", appVersion, phoneInfo, boatNumber, software);

        String[] email = {mStrEmailTO};
        // ACTION_SENDTO with a mailto URI sets the recipient through the URI. The same address is
        // also added as CC.
        Uri uri = Uri.parse("mailto:" + mStrEmailTO);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

        //邮件的抄送人
        intent.putExtra(Intent.EXTRA_CC, email);

        //设置邮件的主题
        intent.putExtra(Intent.EXTRA_SUBJECT, "");

        //设置邮件的正文部分
        intent.putExtra(Intent.EXTRA_TEXT, content);

        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Installs a context-menu builder on the root view and opens the menu at once. The chosen
     * entry is handled in onContextItemSelected.
     */
    private void showSelectionMenuTheme() {
        settingRootView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                Logger.t(TAG).i("showSelectionMenuTheme:" + defalutTheme + "-" + theme_color_green);
                // Both entries use group 1 and item id 0, so onContextItemSelected tells them
                // apart only by order: 1 for default, 3 for green.
                contextMenu.add(1, 0, 1, defalutTheme);
                contextMenu.add(1, 0, 3, theme_color_green);
            }
        });
        settingRootView.showContextMenu();
    }

    private void setMenuListener() {
        settingRootView.setOnCreateContextMenuListener(null);
    }

    /**
     * Handles only group 1, the theme menu. Order 1 restores the default skin and stores
     * theme_value 0; order 3 stores 2 and loads the green skin file. Other groups fall through to
     * the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupId = item.getGroupId();
        if (groupId == 1) {
            int order = item.getOrder();
            switch (order) {
                case 1:
                    themeDefault();
                    updateInchToTheme();
                    SpUtil.saveInt(mContext, "theme_value", 0);
                    break;
                // theme_value is saved before loadSkin starts, so updateInchToTheme in the success
                // callback reads 2 and shows the green label.
                case 3:
                    SpUtil.saveInt(mContext, "theme_value", 2);
                    changeThemeSkin(theme_green);
                    break;
                default:
                    break;
            }
            // Both theme choices end with a local broadcast that other screens can listen for to
            // redraw their theme.
            Intent intent = new Intent("chamge_theme");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            int order = item.getOrder();
        }
        return super.onContextItemSelected(item);
    }

    public void themeDefault() {
        SkinManager.getInstance().restoreDefaultTheme();
    }

    /**
     * Loading runs through SkinManager's callback. Only onSuccess does anything, refreshing the
     * theme row text; start, progress and failure are ignored.
     */
    public void changeThemeSkin(String skinName) {
        SkinManager.getInstance().loadSkin(skinName, new SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                updateInchToTheme();
            }

            @Override
            public void onFailed(String errMsg) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Opens the connected-device screen when the preference marks the band as connected, and the
     * scan screen otherwise.
     */
    private void startToDevice() {

        if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            Intent intent0 = new Intent(mContext, BleConnectSuccess.class);
            startActivity(intent0);
        } else {
            startActivity(new Intent(mContext, BleScanActivity.class));
        }
    }

    /**
     * Passes the raw stored goal string, not the rounded value shown in the row.
     */
    private void startTargetSport() {
        Intent sportTargetIntent = new Intent(mContext, SetSportGoalActivity.class);
        sportTargetIntent.putExtra("goalsport", targetSport);
        startActivity(sportTargetIntent);
    }

    private void startTargetSleep() {
        Intent sleepTargetIntent = new Intent(mContext, SetSleepGoalActivity.class);
        sleepTargetIntent.putExtra("goalsleep", targetSleep);
        startActivity(sleepTargetIntent);
    }

    /**
     * 退出
     */

    private void bakcTologin() {
        // A disconnect command goes to the watch only while connected. After that, the stored
        // pairing password and address, the connection flag and the matching database state are
        // cleared.
        boolean isConnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (isConnect) {
            byte[] bytes = BleProfile.DISCONNECT_WATCH;
            sendDisconnnctToWatch(bytes);
        }
        SpUtil.saveBoolean(mContext, "is_logginout", true);
        SpUtil.saveString(mContext, "ble_last_connect_pwd", "");
        SpUtil.saveString(mContext, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(mContext);
        SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(mContext);
        Logger.t(TAG).d("bakcTologin");
        Intent intentTouser = new Intent();
        intentTouser.setClass(mContext, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing task, so back cannot return to the
        // logged-out screens. The host activity is also finished; mContext is cast to Activity
        // because initView set it from getActivity.
        intentTouser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentTouser);
        ((Activity) mContext).finish();
    }

    /**
     * 断开连接
     *
     * @param value
     */
    public void sendDisconnnctToWatch(byte[] value) {
        Logger.t(TAG).e("发断开给手表");
        // Sends the command bytes as a local broadcast on "bbc_batter_server" under the "ble_cmd"
        // extra instead of writing to the band directly.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", value);
        intent.putExtra("ble_optinon", "发断开给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Listens for the four actions from getFilter, always using the single settingFragment
     * receiver instance.
     */
    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(settingFragment, getFilter());
    }


    /**
     * Pairs with registerLocalBroadCaster. It is called from both onResume and onDestroyView.
     */
    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(settingFragment);
    }


    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("battery_update_level");
        intentFilter.addAction("person_watch_setting_oprate");
        return intentFilter;
    }

    /**
     * Each action is checked separately. Connect and disconnect both rebuild the list through
     * disConnnectView, which then shows either the live device info or the unconnected state.
     */
    private final BroadcastReceiver settingFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("连接上了");
                disConnnectView();
            }
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                disConnnectView();
            }
            // Rereads the battery and name from preferences rather than from the intent extras.
            if (action.equals("battery_update_level")) {
                Logger.t(TAG).i("更新电量");
                int battery = SpUtil.getInt(mContext, "info_battery_capacity", 0);
                updateBattery(battery);
                String deviceName = SpUtil.getString(mContext, "ble_last_connect_name", "None");
                updateDeviceName(deviceName);
            }
            if (action.equals("person_watch_setting_oprate")) {
                byte[] datas = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(datas));
                // Only a payload whose second byte equals 2 triggers a full rebuild; other
                // watch-setting payloads are logged and dropped.
                if (datas[1] == 2) {
                    initDataList();
                    settingAdateter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Removes the receiver when the view goes away, so broadcasts no longer reach the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterLocalBroadCaster();
    }

    /**
     * Despite handling both states, it always rebuilds the list first and then chooses the battery
     * row content from the stored connection flag.
     */
    private void disConnnectView() {
        initDataList();
        if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            getDevicenameAndBattery();
        } else {
            // -1 makes updateBattery store the no-battery image id, and the row label switches to
            // the unconnected text.
            updateBattery(-1);
            updateDeviceName(mStrUnconnect);
        }
    }


    /**
     * Toggle events from the adapter produce no action here.
     */
    @Override
    public void OnRecycleViewToggleClick(int position, boolean isToggleOn) {
    }

    /**
     * Writes the label for the stored theme_value into the row whose label equals the themes
     * title, then redraws the whole list.
     */
    private void updateInchToTheme() {
        int typeInch = SpUtil.getInt(mContext, "theme_value", 0);
        for (SettingItemContent item : mSettingDataList) {
            if (item.getContent0().equals(themes)) {
                item.setContent1(getThemeStr(typeInch));
                break;
            }
        }
        settingAdateter.notifyDataSetChanged();
    }

    /**
     * 0 maps to the default theme label and 2 to the green label. Any other value also returns the
     * default label.
     */
    String getThemeStr(int n) {
        switch (n) {
            case 0:
                return defalutTheme;
            case 2:
                return theme_color_green;
        }
        return defalutTheme;
    }
}
