/*
 * Builds the device settings screen shown while a band is connected, as one RecyclerView whose
 * rows come from stored feature flags and stored values. initData builds mConnectDataList, hands
 * it to the adapter and registers a local broadcast receiver. The adapter reports row taps and
 * switch changes back to this activity. Taps open sub-screens by matching the row's content0 text
 * against the string fields. Switch changes send settings through handler classes, local
 * broadcasts or an account request. onResume and the receiver refresh rows in place by re-reading
 * stored values and calling notifyDataSetChanged.
 */
package com.evmero.hband.activity.connected;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.activity.callback.OnRecycleViewToggleCallback;
import com.evmero.hband.activity.connected.alarm.AlarmActivity;
import com.evmero.hband.activity.connected.alarm.MultiAlarmListActivity;
import com.evmero.hband.activity.connected.camera.CameraActivity;
import com.evmero.hband.activity.connected.oad.OadNoricActivity;
import com.evmero.hband.activity.connected.setting.BPSettingActivity;
import com.evmero.hband.activity.connected.setting.CountdownActivity;
import com.evmero.hband.activity.connected.setting.HeartWarningActivity;
import com.evmero.hband.activity.connected.setting.LongSeatActivity;
import com.evmero.hband.activity.connected.setting.MessageSettingActivity;
import com.evmero.hband.activity.connected.setting.ModifyWatchPwdActivity;
import com.evmero.hband.activity.connected.setting.NightTurnActivity;
import com.evmero.hband.activity.connected.setting.PersonWatchSettingActivity;
import com.evmero.hband.activity.connected.setting.PhoneFindDeviceActivity;
import com.evmero.hband.activity.connected.setting.ScreenLightActivity;
import com.evmero.hband.activity.connected.setting.ScreenLightTimeActivity;
import com.evmero.hband.activity.connected.setting.ScreenStyleActivity;
import com.evmero.hband.activity.connected.setting.ScreenStyleJMActivity;
import com.evmero.hband.activity.connected.setting.WeatherSettingActivity;
import com.evmero.hband.activity.contact.ContactActivity;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.adapter.ListItemType;
import com.evmero.hband.adapter.RecleViewBaseAdapter;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.ble.LowPowerHandler;
import com.evmero.hband.ble.readmanager.BPSettingHandler;
import com.evmero.hband.ble.readmanager.HeartWarningHandler;
import com.evmero.hband.ble.readmanager.LongseatHanlder;
import com.evmero.hband.ble.readmanager.NightTurnWristHandler;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.HeartWaringSetting;
import com.evmero.hband.modle.LowPowerSetting;
import com.evmero.hband.modle.SettingItemContent;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 连接成功后的页面
 */ 
public class BleConnectSuccess extends BaseActivity implements
        OnRecycleViewClickCallback, OnRecycleViewToggleCallback {
    /**
     * Page label handed, together with this activity, to the base class onResume and onPause
     * hooks.
     */
    private final static String TAG_UMENT = "设备设置主界面";
    private static final String TAG = BleConnectSuccess.class.getSimpleName();
    
    /**
     * Shows name, the last five address characters, device number and firmware version. After a
     * disconnect broadcast it shows the not-connected text instead.
     */
    @BindView(R.id.bleconnect_success_devicename)
    TextView mBCSDeviceNameTv;
    /**
     * Its image is picked in updateBattery from stored level values. The disconnect broadcast
     * hides it, and updateBattery shows it again.
     */
    @BindView(R.id.bleconnect_success_battery)
    ImageView mBCSBatteryImg;
    /**
     * The only list on the screen; its adapter reads mConnectDataList directly.
     */
    @BindView(R.id.bleconnect_success_list)
    RecyclerView mBCSRecycleView;
    
    @BindString(R.string.head_title_mydevice)
    public String mStrHeadTitle;
    
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    
    @BindString(R.string.command_remaind)
    String mStrRemaind;

    @BindString(R.string.command_setting_fail)
    String mSettingFail;

    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    
    
    @BindString(R.string.ai_low_power_mode)
    String mLowpower;
    
    /**
     * Suffix appended to the screen-light duration number, so a stored 5 is shown as "5" followed
     * by this text.
     */
    @BindString(R.string.count_down_seconds)
    String seconds;
    
    @BindString(R.string.clear_data_content)
    String mStrContent;
    
    /**
     * Substituted into mStrContent with String.format to build the clear-data dialog message.
     */
    @BindString(R.string.modifypwd_initpwd)
    String mStrZero;

    @BindString(R.string.clear_data_tip)
    String clearData;//清除数据
    
    @BindString(R.string.aboutus_isnew)
    String mStrisNews;

    @BindString(R.string.ai_reset)
    String reset;
    
    @BindString(R.string.ai_reset_tip)
    String mResetTipStr;
    
    /**
     * The row strings below also serve as row identifiers: click, toggle and update code find a
     * row by comparing its content0 with them. Two equal strings would therefore both resolve to
     * the first matching row or branch.
     */
    @BindString(R.string.bleconnected_item_alarm)
    String alarm;
    @BindString(R.string.bleconnected_item_longseat)
    String longseat;
    @BindString(R.string.bleconnected_item_drink)
    String drink;
    @BindString(R.string.bleconnected_item_bpModel)
    String bpModel;
    @BindString(R.string.bleconnected_item_messageSetting)
    String messageSetting;
    @BindString(R.string.bleconnected_item_resetpwd)
    String resetpwd;
    @BindString(R.string.bleconnected_item_firmware)
    String firmware;
    @BindString(R.string.bleconnected_item_button)
    String mDisconnect;
    @BindString(R.string.bleconnected_item_pairaccount)
    String pairaccount;
    @BindString(R.string.ai_find_device)
    String phoneFindDevice;
    @BindString(R.string.please_contact)
    String contact;
    @BindString(R.string.bp_setting_content_private)
    String mModelPrivate;
    @BindString(R.string.bp_model_private)
    String bpModelPrivate;
    @BindString(R.string.bp_setting_content_normal)
    String mModelNormal;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    
    @BindString(R.string.ai_screenlight_time)
    String screenLightTime;
    @BindString(R.string.count_down)
    String mCountdown;
    @BindString(R.string.ai_hr_dial_settings)
    String screenStyle;
    
    @BindString(R.string.head_title_personwatchsetting)
    String personWatchSeting;
    
    @BindString(R.string.head_title_heartWaring)
    String heartWarning;
    
    @BindString(R.string.night_turn)
    String nightTurnWirst;
    
    @BindString(R.string.title_camera)
    String mStrCamera;
    
    @BindString(R.string.bleconnect_screenlight)
    String mScreenLight;
    
    @BindString(R.string.bleconnect_to_camera_str)
    String mStrPermissionContent;
    
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    
    @BindString(R.string.weather_setting)
    String weather;
    
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    
    @BindString(R.string.main_token_unuse)
    String mStrTokenUnuse;

    @BindString(R.string.main_binder_success)
    String mStrBinderSuccess;
    @BindString(R.string.main_binder_fail)
    String mStrBinderFail;
    @BindString(R.string.main_unbinder_success)
    String mStrUnBinderSuccess;
    @BindString(R.string.main_unbinder_fail)
    String mStrUnBinderFail;
    
    @BindString(R.string.bleconnected_title_more)
    String mStrMore;
    @BindString(R.string.bleconnected_title_notifi)
    String mStrNotifi;
    @BindString(R.string.drink_no_data)
    String mStrNodata;
    
    @BindString(R.string.pop_know)
    String mKnowStr;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    
    /**
     * The activity itself, used wherever a Context is needed, including preference reads and
     * dialogs.
     */
    private Context mContext = this;

    /**
     * Backing list owned by this activity and shared with the adapter. Update methods mutate its
     * items in place and then notify the adapter, so positions given by the callbacks index
     * straight into it.
     */
    private List<SettingItemContent> mConnectDataList = new ArrayList<>(16);

    /**
     * Created in initRecyleView. Every update method calls notifyDataSetChanged on it, so none may
     * run before initData has built it.
     */
    RecleViewBaseAdapter bleConnectAdaper;
    
    /**
     * Read once in initHeadView. When true, binding and unbinding only change local data and never
     * call the account server.
     */
    boolean isTourist;

    /**
     * Passed as the advert argument to updateMAC. The callbacks use it to pick the toast text and
     * the flag value to restore on failure.
     */
    final int CANCLE_BINDER = 0;
    final int ADD_BINDER = 1;
    
    private final static int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * Static, so it is shared by every instance of this screen. It starts at 0, so the first tap
     * is never treated as fast: the current time minus 0 is far above 1000.
     */
    private static long lastClickTime;

    @Override
    public View initVew() {
        // Inflated with no parent; the base class takes the returned view as the page content.
        return LayoutInflater.from(mContext).inflate(
                R.layout.activity_bleconnect_success, null);
    }

    @Override
    public void initData() {
        // Setup entry point; all of the work happens in initHeadView.
        initHeadView();
    }

    private void initHeadView() {
    	// The tourist flag is read before any toggle can be handled, since the pair branch depends
    	// on it.
    	isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
        baseHeadTv.setText(mStrHeadTitle);

        baseImgRight.setVisibility(View.INVISIBLE);
        // The list and adapter are built before the receiver is registered. Broadcast handlers
        // call notifyDataSetChanged, so they need the adapter to exist.
        initRecyleView();
        scrollToTop();
        registerBroadcaseter();
    }

    private void scrollToTop() {
        // Focus is moved to the battery image in the header, so no list row takes focus when the
        // screen opens.
        mBCSBatteryImg.setFocusable(true);
        mBCSBatteryImg.setFocusableInTouchMode(true);
        mBCSBatteryImg.requestFocus();
    }

    /* 初始化listview */
    private void initRecyleView() {
        // The rows must exist before the adapter is constructed, because the adapter is given this
        // same list instance.
        initDataList();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setCanScroolList(false);
        mBCSRecycleView.setLayoutManager(manager);
        bleConnectAdaper = new RecleViewBaseAdapter(mContext,
                mConnectDataList);
        // Both callbacks come back to this activity: a tap goes to OnRecycleViewClick and a switch
        // change goes to OnRecycleViewToggleClick. Each receives the row's adapter position.
        bleConnectAdaper.setBleItemOnclick(this);
        bleConnectAdaper.setToggleOnclick(this);
        mBCSRecycleView.setHasFixedSize(true);
        mBCSRecycleView.setAdapter(bleConnectAdaper);
        mBCSRecycleView.setItemAnimator(new DefaultItemAnimator());
        mBCSRecycleView.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL_LIST, false));
    }

    private void initDataList() {
        // Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
        if (!mConnectDataList.isEmpty())
            mConnectDataList.clear();

        boolean isLongseat = SpUtil.getBoolean(mContext, "is_open_longseat", false);
        boolean isNightTurnWirst = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        // Fallback version text shown in the firmware row when no version has been stored.
        String OadVersion = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");

        String mode = SpUtil.getString(mContext, "bp_setting_model", "0");
        boolean isSettModel = mode.equals("1");
       
        /*1、提醒*/
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE)
                .setTitle(mStrNotifi).build());
        // The message-setting and alarm rows are always present, whatever feature flags the band
        // reports.
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.connect_success_newmsg).setContent0(messageSetting).build());
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.connect_success_alarm).setContent0(alarm).build());
        boolean isFuction_longseat = SpUtil.getBoolean(mContext, "fuction_longseat", false);
        if (isFuction_longseat) {
            // The long-sit switch appears only when the band reports the feature. Its checked
            // state comes from the stored is_open_longseat flag.
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_longseat).setContent0(longseat).setCheck(isLongseat).build());
        }
        
        boolean isHeartWaring = SpUtil.getBoolean(mContext, "heartWaringFuction", false);
        if(isHeartWaring){
        	  // The heart-warning switch always starts unchecked; onResume then calls
        	  // updateToggleHeartWaring, which sets it from is_open_heart_waring.
        	  mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TOGGLE)
                      .setImg(R.drawable.connect_success_heart_warning).setContent0(heartWarning).setCheck(false).build());
        }
        
        boolean isNightTurn = SpUtil.getBoolean(mContext,"nightTurnsettingFuction",false);
        if(isNightTurn){
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_night).setContent0(nightTurnWirst).setCheck(isNightTurnWirst).build());
        }
        
        /*2、更多*/
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TITLE).setTitle(mStrMore).build());
        // The pair-account switch is always present and is checked from ble_is_binder. Toggle
        // handling and the updateMAC callbacks rewrite that flag.
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TOGGLE)
                .setImg(R.drawable.connect_success_pair).setContent0(pairaccount).setCheck(isBinder).build());
        boolean phone_find_device = SpUtil.getBoolean(mContext, "fuction_phone_find_device", false);
        if (phone_find_device) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_finddevice).setContent0(phoneFindDevice).build());
        }
        boolean fuction_contact = SpUtil.getBoolean(mContext, "fuction_contact", false); 
        if (fuction_contact) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_contact).setContent0(contact).build());
        }
        boolean fuction_lowbatter = SpUtil.getBoolean(mContext, "low_batter_function", false); 
        if (fuction_lowbatter) {
        	// The stored JSON is parsed only when non-empty. The switch is checked only for state
        	// 1; an empty string, a null parse result or state 2 all leave it unchecked.
        	String low_batter_info = SpUtil.getString(mContext, "low_batter_info", "");
        	LowPowerSetting lowPowerSetting = null;
        	boolean isOpen = false;
    		if(!TextUtils.isEmpty(low_batter_info)){
    			lowPowerSetting = new Gson().fromJson(low_batter_info, LowPowerSetting.class);
    			if(lowPowerSetting!=null){
    				int state = lowPowerSetting.getState();
    				if(state == 1){
    	    			isOpen = true;
    	    		}else{
    	    			isOpen = false;
    	    		}
    			}
    		}
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_lowpower).setContent0(mLowpower).setCheck(isOpen).build());
        }
        boolean fuctionBp = SpUtil.getBoolean(mContext, "fuction_bp", false); 
		if(fuctionBp){
			// Only the string "1" means private mode. The default "0", or any other value, leaves
			// the switch unchecked.
			String bp_setting_model = SpUtil.getString(mContext, "bp_setting_model", "0");
			boolean isPrivate = bp_setting_model.equals("1");
		    mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_TOGGLE)
		                    .setImg(R.drawable.connect_success_bp).setContent0(bpModelPrivate).setCheck(isPrivate).build());
		}
        if (SpUtil.getBoolean(mContext, "fuction_screenlignt_time", false)) {
        	// The value defaults to 0 when nothing is stored, so the row then shows "0" followed
        	// by the seconds text.
        	int currentduration = SpUtil.getInt(mContext, "screenlight_time_currentduration", 0);
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_2CONTENT)
                    .setImg(R.drawable.connect_success_lighttime).setContent0(screenLightTime).setContent1(currentduration+seconds).build());
           }
        if (SpUtil.getBoolean(mContext, "fuction_weather", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT) 
                     .setImg(R.drawable.connect_success_weather).setContent0(weather).build());
           }
        boolean isFuctionFindePhone = SpUtil.getBoolean(mContext, "fuction_find_phone", false);
        boolean isFuctionCheckWear = SpUtil.getBoolean(mContext, "fuction_check_wear", false);
        boolean isB8Zero = SpUtil.getBoolean(mContext, "is_b8_all_zreo", false);
        
        boolean isSkin = SpUtil.getBoolean(mContext, "fuction_skin", true);

        boolean isWearDetectSkin = SpUtil.getBoolean(mContext, "is_open_wear_detect_skin", true);
        // Wear detection is counted as absent when the skin flag (default true) is set and the
        // wear-detect-skin flag is false. Example: check-wear true, skin true, detect-skin false
        // gives false here.
        if(isFuctionCheckWear&&isSkin&&!isWearDetectSkin){
        	isFuctionCheckWear = false;
        }

        Logger.t(TAG).i("isHaveFindPhone="+isFuctionFindePhone);
        Logger.t(TAG).i("isHaveCheckWear="+isFuctionCheckWear);
        Logger.t(TAG).i("isB8Zero="+isB8Zero);
        Logger.t(TAG).i("isNightSetting="+isNightTurn);
        // 仅在无找手机、无佩戴检测、B8全零且有夜间翻腕时隐藏个性化设置
        if(!(!isFuctionFindePhone && isB8Zero && !isFuctionCheckWear && isNightTurn)){
            // Example: a band whose find-phone flag is true always gets this row, whatever its
            // other flags are.
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT) 
                    .setImg(R.drawable.connect_success_pwseting).setContent0(personWatchSeting).build());
        }
        if (SpUtil.getBoolean(mContext, "have_connect_screenlight", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_screenlight).setContent0(mScreenLight).build());
        }
        if (SpUtil.getBoolean(mContext, "fuction_camera", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_camera).setContent0(mStrCamera).build());
           }
        if (SpUtil.getBoolean(mContext, "fuction_countdown", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_countdown).setContent0(mCountdown).build());
           }
        if (SpUtil.getBoolean(mContext, "fuction_screen_style", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_screenstyle).setContent0(screenStyle).build());
           }
        // The firmware row is always present. updateOad later finds it by its firmware text and
        // rewrites content1 with the current stored version.
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_2CONTENT)
                .setImg(R.drawable.connect_success_firm).setContent0(firmware).setContent1(OadVersion).build());
        if (SpUtil.getBoolean(mContext, "fuction_drink", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.connect_success_drink).setContent0(drink).build());
        }
        // The clear-data row is always present; the reset row depends on reset_function.
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                .setImg(R.drawable.connect_success_cleardata).setContent0(clearData).build());
        if (SpUtil.getBoolean(mContext, "reset_function", false)) {
            mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_1CONTENT)
                    .setImg(R.drawable.watch_setting_reset).setContent0(reset).build());
        }
        // The disconnect button is always last. It is the only row built with a button name, which
        // is how OnRecycleViewClick tells it apart.
        mConnectDataList.add(new SettingItemContent.Builder().setItemType(ListItemType.ITEM_BUTTON)
                .setButname(mDisconnect).build());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The base hook runs before the connection check, so it is called even when the refreshes
        // below are skipped.
        onResume(this, TAG_UMENT);

        // When disconnected, none of the refreshes run and the rows keep their last values. The
        // list itself is never rebuilt here, so rows added or removed by changed feature flags
        // only change when initData runs again.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Header first, then each row that mirrors a stored value. Each call looks up its own row
        // by text and notifies the adapter.
        updateDeviceInfo();
        updateOad();
        updateBPmodel();
        updateScreenLightime();
        updateToggleBP();
        updateToggleLongSeat();
        updateToggleNightTurn();
        updateToggleHeartWaring();
      }

    private void updateDeviceInfo() {
    	String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String deviceName = SpUtil.getString(mContext, "ble_last_connect_name", "device");
        String deviceAddress = SpUtil.getString(mContext, "ble_last_connect_address", "address");
        String OadVersion = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
		// Keeps only the last five characters. "AA:BB:CC:DD:EE:FF" (17 chars) becomes
		// substring(12, 17), "EE:FF". After saveSP stores "", the length is 0 and the brackets
		// show nothing.
		int length = deviceAddress.length();
		if(length>5){
			deviceAddress = deviceAddress.substring(length-5, length);
		}
        mBCSDeviceNameTv.setText(deviceName + "["+deviceAddress+"]"+"["+deviceNumber+"]"+"["+OadVersion+"]");
        // The battery image is refreshed with the name, so a connect broadcast also makes the
        // image visible again.
        updateBattery();
    }

    /* 更新电池 */ 
    private void updateBattery() {
    	// Made visible here because the disconnect broadcast hides it.
    	mBCSBatteryImg.setVisibility(View.VISIBLE);
    	int battery = SpUtil.getInt(mContext, "info_battery_capacity", 2);
        boolean isLow = SpUtil.getBoolean(mContext,"info_is_low_battery" , false);
        TypedArray ar = getResources().obtainTypedArray(R.array.device_info_battery_list);
        int len = ar.length();
        int index;
        // A low-battery flag forces the last image in the array. Otherwise the stored level is
        // divided by 5: the default 2 gives index 0 and a level of 12 gives index 2.
        if(isLow){
            index = ar.length()-1;
        }else{
            index = battery / 5;
        }
        // Any index past the end falls back to the middle entry. With 5 images and a level of 30,
        // index 6 becomes 5 / 2 = 2.
        int resId = ar.getResourceId(index >= len ? len / 2 : index, 0);
        mBCSBatteryImg.setImageResource(resId);
        // The TypedArray is recycled only after the resource id has been read from it.
        ar.recycle();
    }

    /* 防止用户短时间多次点击界面造成不必要资源浪费 */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // Returns true when this call comes less than 1000 ms after the previous one. Example:
        // taps at 5000 and 5600 ms give true on the second tap.
        if (currentTime - lastClickTime < MIN_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        // The time is stored on every call, including rejected ones. Taps every 600 ms are
        // therefore all rejected, while a tap at 6700 after one at 5600 (1100 ms) is allowed.
        lastClickTime = currentTime;
        return isAllowClick;
    }

    public void updateOad() {
        String firVersion = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
    	int size = mConnectDataList.size();
        // Stops at the first row whose content0 equals the firmware text. Section title rows may
        // give a null content0, so the null check comes before equals.
        for (int i=0; i< size ; i++) {
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();

            if (des != null && des.equals(firmware)) {
            	mSIC.setContent1(firVersion);
                break;
            }
        }
        // Called whether or not a firmware row was found.
        bleConnectAdaper.notifyDataSetChanged();
    }

    
    /**
     * Sets content1 of the first row titled bpModel: the private label when the stored mode is
     * "1", otherwise the normal label.
     */
    public void updateBPmodel() {
        String mode = SpUtil.getString(mContext, "bp_setting_model", "0");
        boolean isSettModel = mode.equals("1");
        for (int i = 0, size = mConnectDataList.size(); i < size; i++) {
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();
            if (des != null && des.equals(bpModel)) {
                mSIC.setContent1(isSettModel ? mModelPrivate : mModelNormal );
                break;
            }
        }
        bleConnectAdaper.notifyDataSetChanged();
    }
    
    /**
     * Rewrites the duration text of the screen-light row from the stored value. It is called from
     * onResume and on the screen_ligth_time_oprate broadcast.
     */
    public void updateScreenLightime() {
        int currentduration = SpUtil.getInt(mContext, "screenlight_time_currentduration", 0);
        for (int i = 0, size = mConnectDataList.size(); i < size; i++) {
        	SettingItemContent mSIC = mConnectDataList.get(i);
        	String des = mSIC.getContent0();
        	if (des.equals(screenLightTime)) {
        		mSIC.setContent1(currentduration+seconds);
        		break;
        	}
        }
        bleConnectAdaper.notifyDataSetChanged();
     }
    

    /**
     * Puts the private-BP switch back to the stored mode. The toggle handler calls it after
     * sending the user to first-time setup, which undoes the switch the user just moved.
     */
    public void updateToggleBP() {
        String mode = SpUtil.getString(mContext, "bp_setting_model", "0");
        boolean isSettModel = mode.equals("1");
        for (int i = 0, size = mConnectDataList.size(); i < size; i++) {
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();
            if (des.equals(bpModelPrivate)) {
                mSIC.setCheck(isSettModel);
                break;
            }
        }
        bleConnectAdaper.notifyDataSetChanged();
    }

    @Override
    public void OnRecycleViewClick(int position) {
        // Both values come from the same row. Only the disconnect button row has a non-empty
        // button name.
        String title = mConnectDataList.get(position).getContent0();
    	String buttonNmane = mConnectDataList.get(position).getButtonName();

    	if(!TextUtils.isEmpty(buttonNmane)){
    		// Disconnect order: clear the stored connection state, delete data kept while unbound,
    		// send the disconnect command, wait, request a disconnect, broadcast the disconnected
    		// state, then finish.
    		saveSP();
            Logger.t(TAG).d("disConnect");
    		//删除在未绑定情况下的数据
    		SqlHelperUtil.clearAllUnBinder();
    		sendDisconnnctToWatch(BleProfile.DISCONNECT_WATCH);
    		try {
				// Blocks the UI thread for 500 ms between the watch command broadcast and the
				// disconnect request broadcast.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            sendBroadCastToUSForDisConnect();
    		changeDisconnectStatus();
            // finish() does not end this method. Because saveSP already cleared the connected
            // flag, the check below toasts the not-connected text and returns.
            finish();
    	}
    	if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The fast-tap check runs only after the connection check, so taps made while disconnected
        // do not update lastClickTime.
        if(isFastClick()){
        	return ;
        }
        // Rows without content0 end the tap here.
        if (title==null) {
        	return ;
		}
        if (title.equals(longseat)) {
            startActivity(new Intent(mContext, LongSeatActivity.class));
        } else if (title.equals(alarm)) {
            // The multi_alarm flag chooses between the alarm list screen and the single-alarm
            // screen.
            boolean isMulAlarm = SpUtil.getBoolean(mContext, "multi_alarm", false);
			if(isMulAlarm){
				startActivity(new Intent(mContext, MultiAlarmListActivity.class));
			}else{
				startActivity(new Intent(mContext, AlarmActivity.class));
			}
        } else if (title.equals(phoneFindDevice)) {
            startActivity(new Intent(mContext, PhoneFindDeviceActivity.class));
        } else if (title.equals(resetpwd)) {
            startActivity(new Intent(mContext, ModifyWatchPwdActivity.class));
        } else if (title.equals(bpModel)) {
            startActivity(new Intent(mContext, BPSettingActivity.class));
        } else if(title.equals(messageSetting)){
        	startActivity(new Intent(mContext, MessageSettingActivity.class));
        } else if (title.equals(contact)) {
            startActivity(new Intent(mContext, ContactActivity.class));
        } else if (title.equals(firmware)) {
            startActivity(new Intent(mContext, OadNoricActivity.class));
        }else if (title.equals(drink)) {
        	//检测下是否有饮水数据
            List<DrinkBean> drinkList = SqlHelperUtil.getInstance(mContext).getDrinkList();
            // The history screen opens only when the local database returns at least one drink
            // record; otherwise a no-data toast is shown.
            if(drinkList == null||drinkList.isEmpty()){
                Toast.makeText(mContext, mStrNodata, Toast.LENGTH_SHORT).show();
            	return;
            }
            startActivity(new Intent(mContext, DrinkHistoryActivity.class));
        } else if(title.equals(screenLightTime)){
        	startActivity(new Intent(mContext, ScreenLightTimeActivity.class));
        } else if(title.equals(personWatchSeting)){
            startActivity(new Intent(mContext, PersonWatchSettingActivity.class));
        } else if(title.equals(mStrCamera)) {
        	requestCamerAndStroage();
        } else if(title.equals(heartWarning)) {
            Intent intent = new Intent(mContext, HeartWarningActivity.class);
            intent.putExtra("from", "ble_connect_success");
            startActivity(intent);
        } else if(title.equals(nightTurnWirst)) {
            startActivity(new Intent(mContext, NightTurnActivity.class));
        } else if(title.equals(bpModelPrivate)){
            startActivity(new Intent(mContext, BPSettingActivity.class));
        } else if(title.equals(mScreenLight)){
            startActivity(new Intent(mContext, ScreenLightActivity.class));
        } else if(title.equals(weather)){
            startActivity(new Intent(mContext, WeatherSettingActivity.class));
        } else if(title.equals(mCountdown)){
            startActivity(new Intent(mContext, CountdownActivity.class));
        } else if(title.equals(screenStyle)){
        	String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        	// Devices whose number is 350, 362 or 369 open the alternate screen-style page; every
        	// other number opens the standard one.
        	if(deviceNumber.equals("350")||deviceNumber.equals("362")||deviceNumber.equals("369")){
        		startActivity(new Intent(mContext, ScreenStyleJMActivity.class));
        	}else{
        		startActivity(new Intent(mContext, ScreenStyleActivity.class));
        	}
        } else if(title.equals(mLowpower)){
        	startActivity(new Intent(mContext, LowPowerIntroduceActivity.class));
        }else if (title.equals(clearData)) {
            // Clear-data and reset act only through their confirmation dialogs, whose positive
            // buttons send the commands.
            AlertDialog dialog = createClearDataDialog();
            dialog.show();
        } else if (title.equals(reset)) {
            AlertDialog dialog = createResetDialog();
            dialog.show();
        }
    }

    /**
     * Shared by the request below and by onRequestPermissionsResult to recognise this request's
     * result.
     */
    private final static int RC_STROAGE_CAMERA = 121;

    private void requestCamerAndStroage() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        // Requests storage and camera together. The camera opens only through the all-granted
        // callback or through onRequestPermissionsResult; both denial callbacks only log.
        permissionRequestUtil.requestMultPermission(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                R.drawable.permission_icon_storage, mStrPermissionCamera+"&"+mStrPermissionStorage,
                mStrPermissionContent, mRecommandStr, mKnowStr, RC_STROAGE_CAMERA,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        startCamera();
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");

                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");

                    }
                });
    }
    private void changeDisconnectStatus() {
    	// Clears the same stored connection flag as saveSP. The broadcast also reaches this
    	// activity's own receiver, which shows the not-connected text and hides the battery image.
    	SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
    	SqlHelperUtil.updateBleConnect(mContext);
    	LocalBroadcastManager localBcr = LocalBroadcastManager.getInstance(this);
    	localBcr.sendBroadcast(new Intent("bbc_disconnected_device_success"));
    }

    private AlertDialog createClearDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The message is mStrContent formatted with mStrZero. Because the dialog is not
        // cancelable, only its two buttons close it.
        builder.setTitle(mStrRemaind).setMessage(String.format(mStrContent, mStrZero))
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the clear command and deletes locally kept unbound data. Finishing
                        // is delayed 200 ms through a Handler on the main thread.
                        sendClearDeviceData();
                        //删除在未绑定情况下的数据
                        SqlHelperUtil.clearAllUnBinder();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }).setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false);
        // The cancel button does nothing beyond the dialog's own dismissal.
        return builder.create();
    }

    private AlertDialog createResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Same layout as the clear-data dialog, but its positive button sends only the reset
        // command before the delayed finish.
        builder.setTitle(mStrRemaind).setMessage(mResetTipStr)
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendResetData();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }).setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setCancelable(false);
        return builder.create();
    }

    private void sendResetData() {
        // A 20-byte command with its first six bytes set and the rest left zero. It is sent as the
        // ble_cmd extra on the bbc_batter_server action, with a label in ble_optinon.
        byte[] data = new byte[20];
        data[0] = (byte) 0xff;
        data[1] = (byte) 0x55;
        data[2] = (byte) 0x01;
        data[3] = (byte) 0x73;
        data[4] = (byte) 0x40;
        data[5] = (byte) 0x00;
        Intent timeIntent = new Intent("bbc_batter_server");
        timeIntent.putExtra("ble_cmd", data);
        timeIntent.putExtra("ble_optinon", "手表复位");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timeIntent);
    }

    private void startCamera() {
    	// Reached from the all-granted permission callback or from onRequestPermissionsResult once
    	// both permissions are held.
    	Intent intent = new Intent(mContext, CameraActivity.class);
    	startActivity(intent);
	}

	private void sendClearDeviceData() {
        // Only the first two of the 20 bytes are set; the other 18 stay zero.
        byte[] data = new byte[20];
        data[0] = (byte) 0xf1;
        data[1] = (byte) 0x80;
        Intent timeIntent = new Intent("bbc_batter_server");
        timeIntent.putExtra("ble_cmd", data);
        timeIntent.putExtra("ble_optinon", "清除数据");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(timeIntent);
    }
    

    private void sendBroadCastToUSForDisConnect() {
        Logger.t(TAG).d("WANT_DISCONNECTING_DEVICE");
        // Carries no command bytes, only a label. It asks for the connection to be dropped, as
        // distinct from the command sent to the watch.
        Intent intent = new Intent("bbc_want_disconnecting_device");
        intent.putExtra("ble_optinon", "断开连接-bleconnectsuccess");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * Wraps whatever bytes it is given in a bbc_batter_server broadcast. The disconnect path
     * passes BleProfile.DISCONNECT_WATCH.
     */
    public void sendDisconnnctToWatch(byte[] disconnectedWatch) {
        Logger.t(TAG).e("发断开给手表");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", disconnectedWatch);
        intent.putExtra("ble_optinon", "发断开给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    void saveSP() {
        /*保存连接状态*/
        SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(mContext);
         /*保存mac地址*/
        SpUtil.saveString(mContext, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(mContext);
        /*保存密码*/
        SpUtil.saveString(mContext, "ble_last_connect_pwd", "");
    }


    private boolean isConnected() {
    	// Connection state is whatever this stored flag says, not a query of the live link.
    	return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);		
    }

	@Override
    public void OnRecycleViewToggleClick(int position, boolean ischecked) {
        // ischecked is the switch's new state. Every branch below tests the title separately, and
        // since row titles differ only the matching branch acts.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = mConnectDataList.get(position).getContent0();
        if (title.equals(longseat)) {
			// A stored interval of 0 (the default here) means long-sit has never been set up. The
			// user is sent to setup and the switch is reset from is_open_longseat;
			// getLongseatHanlder would otherwise default the interval to 60.
			int howlong = SpUtil.getInt(mContext, "long_seat_howlong_time", 0);
			if(howlong == 0){
				startActivity(new Intent(mContext, LongSeatActivity.class));
				updateToggleLongSeat();
				return;
			}
			if(ischecked){
				Logger.t(TAG).i("getLongseatHanlder-openLongSeat");
				// Both calls build the handler from the current stored start, end and interval
				// values.
				getLongseatHanlder().openLongSeat();
			}else{
				Logger.t(TAG).i("getLongseatHanlder-closeLongSeat");
				getLongseatHanlder().closeLongSeat();
			}
        }
        if (title.equals(mLowpower)) {
        	Logger.t(TAG).i("OnRecycleViewToggleClick mLowpower");
        	String low_batter_info = SpUtil.getString(mContext, "low_batter_info", "");
        	// When no low-power settings are stored, nothing is sent and the switch stays where
        	// the user left it. Otherwise state 1 turns the mode on and 2 turns it off.
        	if(!TextUtils.isEmpty(low_batter_info)){
        		LowPowerSetting lowPowerSetting = new Gson().fromJson(low_batter_info, LowPowerSetting.class);
        		if(lowPowerSetting!=null){
        			if(ischecked){
        				lowPowerSetting.setState(1);
        			}else{
        				lowPowerSetting.setState(2);
        			}
        			new LowPowerHandler(mContext).settingLowerPower(lowPowerSetting);
        		}
        	}
        }
        if(title.equals(bpModelPrivate)){
        	String bpHight = SpUtil.getString(mContext, "bp_setting_hight", "120");
        	String bpLow = SpUtil.getString(mContext, "bp_setting_low", "80");
        	// Both limits equal to "0" mean first-time setup: the settings screen opens with
        	// fistimesetting=true and the switch is reset. The defaults 120 and 80 go straight to
        	// settingBp.
        	if(bpHight.equals(bpLow) && TextUtils.equals(bpHight, "0")){
        		Intent intent = new Intent(mContext, BPSettingActivity.class);
                intent.putExtra("fistimesetting", true);
                startActivity(intent);
                updateToggleBP();
				return;
			}else{
	        	settingBp(ischecked);
			}
        }
        if(title.equals(nightTurnWirst)){
            int startTime = SpUtil.getInt(mContext, "night_turn_start_time", 0);
            int endTime = SpUtil.getInt(mContext, "night_turn_end_time", 0);
            // Start and end both 0 mean the schedule was never set. The setup screen opens and the
            // switch is reset from is_night_trun_wrist.
            if (endTime == startTime && endTime == 0) {
                startActivity(new Intent(mContext, NightTurnActivity.class));
                updateToggleNightTurn();
                return;
            }
            settingNightTurn(ischecked);
        }
        if(title.equals(heartWarning)) {
            // A high rate of 0 (the default here) means never configured. settingHeartWaring would
            // instead default the high rate to 200.
            int hightRate = SpUtil.getInt(mContext, "heart_waring_highrate", 0);
            if (hightRate == 0) {
                Intent intent = new Intent(mContext, HeartWarningActivity.class);
                intent.putExtra("from", "ble_connect_success");
                startActivity(intent);
                updateToggleHeartWaring();
                return;
            }
            settingHeartWaring(ischecked);
        }
        if(title.equals(pairaccount)){
        	UserBean userbean = SqlHelperUtil.getUserbean(mContext);
        	String ble_last_connect_address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        	// Binding is refused while MainActivity.isReadTenMinuteData is set or no user record
        	// exists. The switch is then reset from the stored flag.
        	if(MainActivity.isReadTenMinuteData||userbean==null){
        		Toast.makeText(mContext, mStrDeviceisReading, Toast.LENGTH_SHORT).show();
        		updatetToggleBinder();
        		return ;
        	}else{
        		if(ischecked){
        			// The flag is written before the server replies. The updateMAC callbacks then
        			// overwrite it with the confirmed or restored value.
        			SpUtil.saveBoolean(mContext, "ble_is_binder", true);
	        		if(!isTourist){
	        			updateMAC(userbean,ble_last_connect_address,ADD_BINDER);
	        		}else{
	        			// A tourist binds only locally: the last connected address becomes the
	        			// user's UUID, the record is saved, and a device data read is requested.
	        			userbean.setUUID(ble_last_connect_address);
	        			userbean.save();
	        			SqlHelperUtil.saveUserBean(mContext, userbean);
	        			readWatchDate();
	        			Toast.makeText(mContext, mStrBinderSuccess, Toast.LENGTH_SHORT).show();
		        		updatetToggleBinder();
	        		}
        		}else{
        			SpUtil.saveBoolean(mContext, "ble_is_binder", false);
	        		 if(!isTourist){
	        			// Unbinding sends an empty UUID to the server; success clears the flag and
	        			// failure sets it back to true.
	        			updateMAC(userbean,"",CANCLE_BINDER);
	        		}else{
	        			userbean.setUUID("");
	        			userbean.save();
	        			SqlHelperUtil.saveUserBean(mContext, userbean);
	        			readWatchDate();
	        			Toast.makeText(mContext, mStrUnBinderSuccess, Toast.LENGTH_SHORT).show();
	        			SpUtil.saveBoolean(mContext, "ble_is_binder", false);
			        	updatetToggleBinder();
	        		}
        		}
        		 //保存是否绑定
        		 SqlHelperUtil.updateBleBinder(mContext);
        	}
        }
    }

	private void updateMAC(final UserBean usebean ,final String mac, final int advert) {
		// Rx subscriber for the update request: it unsubscribes on completion, restores the
		// previous binding on error, and applies the result on a response.
		Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {

			@Override
			public void onCompleted() {
				unsubscribe();
			}

			@Override
			public void onError(Throwable e) {
				String msg = mStrBinderFail;
				Logger.t(TAG).d("update info onError");
				// On error the binding returns to its state before the request: false after an add
				// attempt, true after a cancel attempt.
				SpUtil.saveBoolean(mContext, "ble_is_binder", false);
				if(advert==CANCLE_BINDER){
					msg = mStrUnBinderFail;
					SpUtil.saveBoolean(mContext, "ble_is_binder", true);
				}
				//保存是否绑定
    		 	SqlHelperUtil.updateBleBinder(mContext);
				updatetToggleBinder();
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(Response<TUserBean> response) {
				// Only a successful HTTP response changes the user record. Its UUID becomes mac,
				// which is empty for an unbind.
				if (response.isSuccessful()) {
					Logger.t(TAG).d("update info success");
					usebean.setUUID(mac);
					usebean.save();
					SqlHelperUtil.saveUserBean(mContext, usebean);
					SpUtil.saveBoolean(mContext, "ble_is_binder", true);
					String msg = mStrBinderSuccess;
					if(advert==CANCLE_BINDER){
						msg = mStrUnBinderSuccess;
						SpUtil.saveBoolean(mContext, "ble_is_binder", false);
					}else{
						// Only a successful bind clears today's stored data, before the device
						// read that readWatchDate requests.
						SqlHelperUtil.clearTodaydata();
			        }
					//保存是否绑定
    		 		SqlHelperUtil.updateBleBinder(mContext);
					updatetToggleBinder();
					readWatchDate();
		        	Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				} else {
					// A 401 also shows the token message. Any failing code restores the flag
					// and toggle to their state before the request.
					SpUtil.saveBoolean(mContext, "ble_is_binder", advert==CANCLE_BINDER);
					SqlHelperUtil.updateBleBinder(mContext);
					updatetToggleBinder();
					if(response.code()==401){
						Toast.makeText(mContext, mStrTokenUnuse,Toast.LENGTH_SHORT).show();
					}
				}

			}
		};
		// The request body holds a single UUID entry: the device address to bind, or "" to unbind.
		Map<String, String> params = new ArrayMap<>();
		params.put("UUID", mac);
		// The client instance is obtained with the app version string from BaseUtil.
		CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(params, subscriber);
	}
	
	private void readWatchDate() {
		//删除在未绑定情况下的数据
		SqlHelperUtil.clearAllUnBinder();
		LocalBroadcastManager localBcr = LocalBroadcastManager.getInstance(this);
		localBcr.sendBroadcast(new Intent("read_device_data_after_binder"));
	}

	private LongseatHanlder getLongseatHanlder() {

    	// Fallback values 480, 1080 and 60 apply only to keys that were never stored. The toggle
    	// path checks the interval for 0 before calling this.
    	int startTime = SpUtil.getInt(mContext, "long_seat_start_time", 480);
		int endTime = SpUtil.getInt(mContext, "long_seat_end_time", 1080);
		int howLong = SpUtil.getInt(mContext, "long_seat_howlong_time", 60);

		return new LongseatHanlder(mContext, startTime, endTime, howLong);
	}

    private void settingHeartWaring(boolean ischecked) {
    	// High and low rates default to 200 and 30. They are sent with the switch state as the
    	// enabled value of HeartWaringSetting.
    	int hightRate = SpUtil.getInt(mContext, "heart_waring_highrate", 200);
		int lowRate = SpUtil.getInt(mContext, "heart_waring_lowrate", 30);
		new HeartWarningHandler(mContext)
				.settingHeartWarning(new HeartWaringSetting(hightRate, lowRate, ischecked));
	}

	private void settingNightTurn(boolean ischecked) {
		int startTime = SpUtil.getInt(mContext, "night_turn_start_time", 480);
		int endTime = SpUtil.getInt(mContext, "night_turn_end_time", 1080);
		int defaultLev = SpUtil.getInt(mContext, "night_turn_level_default", 0);
		// The custom level falls back to the stored default level, which itself falls back to 0.
		int customLev = SpUtil.getInt(mContext, "night_turn_level_custom", defaultLev);
		new NightTurnWristHandler(mContext).setting(startTime, endTime, ischecked,
				customLev);
	}

	private void settingBp(boolean ischecked) {
		// The handler carries the stored limits. Private or normal mode is chosen by the switch,
		// and both calls pass false.
		BPSettingHandler bPhandler = getBPhandler();
		if(ischecked){
			bPhandler.settingPrivate(false);
		}else{
			bPhandler.settingNormal(false);
		}
	}

	private BPSettingHandler getBPhandler() {
		String bpHight = SpUtil.getString(mContext, "bp_setting_hight", "120");
		String bpLow = SpUtil.getString(mContext, "bp_setting_low", "80");
		// Both stored limits are strings and are converted with BaseUtil.getInterValue before
		// building the handler.
		int bpH = BaseUtil.getInterValue(bpHight);
		int bpL = BaseUtil.getInterValue(bpLow);
		return new BPSettingHandler(mContext, bpH, bpL);
	}


    private void registerBroadcaseter() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        // Registered once from initHeadView and removed in onDestroy, so broadcasts are also
        // handled while the screen is paused.
        bManager.registerReceiver(mConnectedBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter mFilter = new IntentFilter();
        // Four actions carry device replies in ble_cmd, the screen-light action triggers a
        // duration refresh, and the rest report connection and battery changes.
        mFilter.addAction("long_seat_oprate");
        mFilter.addAction("heart_waring_oprate");
        mFilter.addAction("night_turn_opeate");
        mFilter.addAction("bp_model_oprate");
        mFilter.addAction("screen_ligth_time_oprate");
        //断开连接成功！
        mFilter.addAction("bbc_disconnected_device_success");
        mFilter.addAction("bbc_connecting_device_success");
        mFilter.addAction("battery_update_level");
        mFilter.addAction("battery_lowpower");
        return mFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        // Called from onDestroy to balance the registration in initHeadView.
        bManager.unregisterReceiver(mConnectedBroadcaster);
    }

    private final BroadcastReceiver mConnectedBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Replies that carry bytes are passed to the matching handler, and then the matching
            // update method re-reads the stored value for that switch.
            if (action.equals("long_seat_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("LONG_SERAT_OPRATE DATA=" + ConvertHelper.byte2HexForShow(data));
                // The reply is parsed by a handler built from the current stored long-sit values,
                // with true as the second argument.
                getLongseatHanlder().handlerLongseat(data, true);
                updateToggleLongSeat();
            } else if (action.equals("bbc_connecting_device_success")) {
            	// A new connection rebuilds the header text and shows the battery image again.
            	updateDeviceInfo();
            } else if (action.equals("bbc_disconnected_device_success")) {
                // Only the header changes on disconnect; the rows keep their last values.
                mBCSDeviceNameTv.setText(isNotConnected);
                mBCSBatteryImg.setVisibility(View.INVISIBLE);
            } else if (action.equals("battery_lowpower")) {
            	byte[] data = intent.getByteArrayExtra("ble_cmd");
                String dataStr = ConvertHelper.byte2HexForShow(data);
                Logger.t(TAG).e("BATTERY_LOWPOWER DATA="+dataStr);
                LowPowerHandler lowPowerHandler = new LowPowerHandler(mContext);
                // The parsed reply goes straight to updateLowBatery, which both reports the result
                // and sets the switch.
                LowPowerSetting handleByte = lowPowerHandler.handleByte(data);
                updateLowBatery(handleByte);
            } else if (action.equals("battery_update_level")) {
                updateBattery();
            } else if (action.equals("heart_waring_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                new HeartWarningHandler(mContext).handler(data, true);
                updateToggleHeartWaring();
            } else if (action.equals("night_turn_opeate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                // The night-turn reply is parsed with true as the second argument before the
                // switch is re-read from is_night_trun_wrist.
                new NightTurnWristHandler(mContext).getReturnData(data, true);
                updateToggleNightTurn();
            } else if (action.equals("screen_ligth_time_oprate")) {
            	updateScreenLightime();
            } else if (action.equals("bp_model_oprate")) {
            	byte[] data = intent.getByteArrayExtra("ble_cmd");
				// The handler is rebuilt from the stored limits before parsing the blood-pressure
				// mode reply.
				BPSettingHandler bPhandler = getBPhandler();
				bPhandler.getReturnData(data);
				updateToggleBP();
            }

        }

    };
    
    private void updateLowBatery(LowPowerSetting handleByte) {
    	//显示上一次结果
		int operaType = handleByte.getOprateType();
		int readState = handleByte.getReadState();
		// Only operation type 1 produces a toast: read state 1 shows success and 0 shows failure.
		// Any other combination updates the switch silently.
		if(operaType == 1&&readState==1){
			Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
		}else if(operaType == 1&&readState==0){
			Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
		}
		int state = handleByte.getState();
    	for (int i = 0, size = mConnectDataList.size(); i < size; i++) {
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();
            if (des.equals(mLowpower)) {
                // Unlike the other toggles, this one follows the parsed reply rather than a stored
                // flag: state 1 checks it and any other value unchecks it.
                mSIC.setCheck(state==1);
                break;
            }
        }
        bleConnectAdaper.notifyDataSetChanged();
	}

    /**
     * Sets the first long-sit row from is_open_longseat. It is used after broadcasts and to undo a
     * switch when setup is missing.
     */
    public void updateToggleLongSeat() {
        boolean isLongseat = SpUtil.getBoolean(mContext, "is_open_longseat", false);
        for (int i = 0, size = mConnectDataList.size(); i < size; i++) {
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();
            if (des.equals(longseat)) {
                mSIC.setCheck(isLongseat);
                break;
            }
        }
        bleConnectAdaper.notifyDataSetChanged();
    }

    /**
     * Same lookup for the heart-warning row, driven by the stored is_open_heart_waring flag.
     */
    public void updateToggleHeartWaring(){
        boolean heartWaring = SpUtil.getBoolean(mContext,"is_open_heart_waring",false);
        for(int i = 0, size = mConnectDataList.size(); i<size; i++){
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();
            if (des.equals(heartWarning)) {
                mSIC.setCheck(heartWaring);
                break;
            }
        }
        bleConnectAdaper.notifyDataSetChanged();
    }

    /**
     * Same lookup for the night-turn row, driven by the stored is_night_trun_wrist flag.
     */
    public void updateToggleNightTurn(){
        boolean nightTurn = SpUtil.getBoolean(mContext,"is_night_trun_wrist",false);
        for(int i = 0, size = mConnectDataList.size(); i<size; i++){
            SettingItemContent mSIC = mConnectDataList.get(i);
            String des = mSIC.getContent0();
            if (des.equals(nightTurnWirst)) {
                mSIC.setCheck(nightTurn);
                break;
            }
        }
        bleConnectAdaper.notifyDataSetChanged();
    }

    /**
     * Sets the pair-account switch from ble_is_binder. Every binding outcome, whether local,
     * success, failure or refusal, ends by calling it.
     */
    public void updatetToggleBinder(){
    	 boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
         for(int i = 0, size = mConnectDataList.size(); i<size; i++){
             SettingItemContent mSIC = mConnectDataList.get(i);
             String des = mSIC.getContent0();
             if (des.equals(pairaccount)) {
                 mSIC.setCheck(isBinder);
                 break;
             }
         }
         bleConnectAdaper.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initHeadView, so it stops receiving once the activity
        // is destroyed.
        unregisterBroadcaseter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base hook gets the same label and activity as the onResume hook.
        onPause(this, TAG_UMENT);
    }
    
    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
        case RC_STROAGE_CAMERA: {
            Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
            // Both permissions are re-checked through ContextCompat instead of reading
            // grantResults. The camera opens only when both are granted.
            int permissionCamera = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.CAMERA);
            int permissionStroage = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCamera == PackageManager.PERMISSION_GRANTED &&permissionStroage == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            }
            break;
        }
    }
	}

    private void settngCamera() {
    	String string = getResources().getString(R.string.camera_no_permission);
        // Non-cancelable dialog whose only button opens the system settings page through
        // SettingUtil.
        new AlertDialog.Builder(mContext)
        .setTitle(mStringTitle)
        .setIconAttribute(android.R.attr.alertDialogIcon)
        .setCancelable(false)
        .setMessage(string)
        .setPositiveButton(mStringOk,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	//跳转到设置页面
                    	new SettingUtil(BleConnectSuccess.this).toSettingUI();
                      }
                  })
        .create()
        .show();
    }
}
