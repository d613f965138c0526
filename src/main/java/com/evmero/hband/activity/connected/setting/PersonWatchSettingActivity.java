/*
 * Shows a list of on/off switches for watch features and turns each switch flip into a device
 * command or a handler call. initDataList builds the rows from stored preference flags: a
 * "fuction_*" flag decides whether a row exists, and an "is_open_*" flag decides its checked
 * state. OnRecycleViewToggleClick picks the action by comparing the row's label text, and may
 * confirm with a dialog first. Most switches send a 20-byte frame built by getPWSettingCmd or
 * getPWSettingCmd2, through a local broadcast. Replies come back to mPWSettingBroadcaster, which
 * runs a parser and then resets the affected rows from the stored flags. initData must run before
 * any reply arrives, because the refresh methods use the adapter it creates.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.activity.callback.OnRecycleViewToggleCallback;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.adapter.ListItemType;
import com.evmero.hband.adapter.RecleViewBaseAdapterPWSetting;
import com.evmero.hband.ble.readmanager.AllSettingHanlder;
import com.evmero.hband.ble.readmanager.CheckWearHanlder;
import com.evmero.hband.ble.readmanager.FindWathchByPhoneHanlder;
import com.evmero.hband.ble.readmanager.NightTurnWristHandler;
import com.evmero.hband.modle.AllSettingBean;
import com.evmero.hband.modle.SettingItemContent;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter it creates calls back into this activity for row clicks and switch flips, so this
 * one class holds both the UI state and the command building.
 */
public class PersonWatchSettingActivity extends BaseActivity implements OnRecycleViewClickCallback, OnRecycleViewToggleCallback {
    /**
     * Page label passed with this activity to the base class's onResume and onPause overloads on
     * every resume and pause.
     */
    private static final String TAG_UMENT = "\u5f00\u5173\u8bbe\u7f6e\u754c\u9762";
    private static final String TAG = PersonWatchSettingActivity.class.getSimpleName();
    /**
     * Set while the instance is constructed, so every handler, dialog and preference read below
     * uses this activity as its Context.
     */
    private Context mContext = this;

    @BindString(R.string.head_title_personwatchsetting)
    String mStrHeadTitle;
    @BindView(R.id.personwatchsetting_list)
    RecyclerView mPwsettingRecylerView;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mSettingFail;
    /**
     * Confirmation text shown before the message-screen-light switch is turned off, not when it is
     * turned on.
     */
    @BindString(R.string.ai_message_screen_bright_close_tip)
    String mStrContent;
    @BindString(R.string.bleconnected_item_checkwear)
    String checkWear;
    /**
     * Rows in screen order. Each row's content0 label is also its identity: dispatch, getIsCheck
     * and the update methods all find rows with equals on these strings. Two features that resolve
     * to the same text would be treated as one. The capacity of 8 is only a sizing hint.
     */
    List<SettingItemContent> mConnectDataList = new ArrayList<SettingItemContent>(8);
    /**
     * Created in initRecyleView. Every update method calls notifyDataSetChanged on it, so none of
     * them may run before initData.
     */
    RecleViewBaseAdapterPWSetting pwSettingAdaper;
    @BindString(R.string.bleconnected_item_findphone)
    String findPhone;
    @BindString(R.string.bleconnected_item_nightTurnWirst)
    String nightTurnWirst;
    /**
     * Message of the OK-only reminder that showRemandDialog shows after the find-phone-UI or voice
     * switch is turned on.
     */
    @BindString(R.string.pwsetting_remain)
    String mStringContent;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    /**
     * initDataList never adds a row with this label. getIsCheck therefore returns 0 for it, and
     * the 24-hour byte comes from the system clock format instead.
     */
    @BindString(R.string.pwsetting_hour24)
    String hour24;
    @BindString(R.string.pwsetting_bp)
    String fiveBp;
    @BindString(R.string.pwsetting_heart)
    String fiveHeart;
    @BindString(R.string.pwsetting_overremain)
    String sportOverRemain;
    @BindString(R.string.pwsetting_voicebpheart)
    String voicebpheart;
    @BindString(R.string.pwsetting_findphoneui)
    String findphoneui;
    @BindString(R.string.pwsetting_stopwatch)
    String stopwatch;
    @BindString(R.string.pwsetting_spo2h_monitor)
    String spo2hMonitor;
    @BindString(R.string.hrv_night_detect)
    String autoHRV;
    @BindString(R.string.ai_switch_call_auto_answer)
    String autoIncalling;
    /**
     * Confirmation message shown only when the auto-answer switch is being turned on. The command
     * is sent only after OK.
     */
    @BindString(R.string.ai_switch_call_auto_answer_tip)
    String mDialogContent;
    @BindString(R.string.fgm_home_binder_dialog_title)
    String mDialogTitle;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mDialogNo;
    @BindString(R.string.fgm_home_binder_dialog_ok)
    String mDialogoK;
    @BindString(R.string.ai_science_sleep)
    String ppg;
    @BindString(R.string.ai_music_control)
    String musicControl;
    /**
     * Confirmation message shown only when the long-press unlock switch is being turned on.
     */
    @BindString(R.string.ai_longpress_uplock_open_tip)
    String longClickContent;
    @BindString(R.string.ai_longpress_unlock)
    String longclick;
    @BindString(R.string.ai_temperature_auto_test)
    String mTempAutoTest;
    @BindString(R.string.ai_message_screen_bright)
    String msgScreenLightStr;
    @BindString(R.string.ai_disconnect_remind)
    String disconnectRemind;
    /**
     * Toast shown when a switch is flipped while the stored connection flag is false. No command
     * is built in that case.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * Confirmation message shown only when the ppg switch is being turned off.
     */
    @BindString(R.string.ai_science_sleep_close_tip)
    String mDialogPPGTip;

    /**
     * Receives replies for the five actions in getFilter. Each branch reads the "ble_cmd" byte
     * array, hands it to a parser or checks it inline, then resets only the rows that reply
     * concerns from preferences.
     */
    private final BroadcastReceiver mPWSettingBroadcaster = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data;
            String action = intent.getAction();

            // The parser is given the reply plus the flag true. updateToggleNightTure then reads
            // "is_open_trun_handler", so the row shows whatever value is stored in preferences
            // after parsing.
            if (action.equals("night_turn_opeate")) {
                data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                new NightTurnWristHandler(mContext).getReturnData(data,true);
                updateToggleNightTure();
            } else if (action.equals("find_watch_by_phon_oprate")) {
                data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                new FindWathchByPhoneHanlder(mContext).handler(data);
                updateToggleFindphone();
            } else if (action.equals("check_wear_oprate")) {
                data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                new CheckWearHanlder(mContext).handlerCheckWear(data);
                updateToggleCheckWear();
            } else if (action.equals("person_watch_setting_oprate")) {

                data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));

                // Byte 1 carries the result: 0 means failure, and any other value counts as
                // success. The array must be non-null and at least 2 bytes long. The rows are
                // refreshed in both cases, so a failed write returns the switch to its stored
                // state.
                if (data[1] == 0) {//设置失败，处理秒表设置失败的状态/刷新UI
                    Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
                }
                updateTogglePWSetting();
            } else if (action.equals("all_setting_oprate")) {
                data = intent.getByteArrayExtra("ble_cmd");
                AllSettingHanlder hanlder = new AllSettingHanlder(mContext.getApplicationContext());
                AllSettingHanlder.ALLSETTIN_OPRATE oprateResult = hanlder.handler(data).getOprateResult();
                if (oprateResult.equals(AllSettingHanlder.ALLSETTIN_OPRATE.SETTING_SUCCESS)) {
                    Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                }
                updateSpo2hNightMonitor();
            } else if (action.equals("bbc_disconnected_device_success")) {
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_personwatchsetting, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initRecyleView();
        registerBroadcaseter();
    }

    /**
     * initDataList runs first so the adapter is built from a filled list. The update methods later
     * change items in mConnectDataList and then notify this adapter.
     */
    private void initRecyleView() {
        initDataList();
        mPwsettingRecylerView.setLayoutManager(new LinearLayoutManager(mContext));
        pwSettingAdaper = new RecleViewBaseAdapterPWSetting(mContext, mConnectDataList);
        pwSettingAdaper.setBleItemOnclick(this);
        pwSettingAdaper.setToggleOnclick(this);
        pwSettingAdaper.setUnShowToggleArrow(true);
        mPwsettingRecylerView.setHasFixedSize(true);
        mPwsettingRecylerView.setAdapter(pwSettingAdaper);
        mPwsettingRecylerView.setItemAnimator(new DefaultItemAnimator());
        mPwsettingRecylerView.addItemDecoration(new DividerItemDecoration(mContext,
                1, true));
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(PersonWatchSettingActivity.this).registerReceiver(mPWSettingBroadcaster, getFilter());
    }

    /**
     * Each action added here must match a branch in onReceive. A new reply type needs both an
     * entry here and a branch there, or it is never delivered.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("night_turn_opeate");
        filter.addAction("find_watch_by_phon_oprate");
        filter.addAction("check_wear_oprate");
        filter.addAction("person_watch_setting_oprate");
        filter.addAction("all_setting_oprate");
        return filter;
    }

    /**
     * Called from onDestroy. Once unregistered, late replies no longer reach refresh methods of a
     * destroyed screen.
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(PersonWatchSettingActivity.this).unregisterReceiver(mPWSettingBroadcaster);
    }


    /**
     * Clearing first lets this run again without duplicating rows. Rows appear in the order of the
     * blocks below. A feature whose "fuction_*" flag is false or unset gets no row, and therefore
     * gets a 0 from getIsCheck when commands are built.
     */
    private void initDataList() {
        if (!mConnectDataList.isEmpty()) {
            mConnectDataList.clear();
        }

        boolean fuctionhas_night_turn = SpUtil.getBoolean(mContext, "nightTurnsettingFuction", false);
        boolean fuction_trun_handler = SpUtil.getBoolean(mContext, "fuction_trun_handler", false);
        // The night-turn row appears only when "nightTurnsettingFuction" is false and
        // "fuction_trun_handler" is true. If both are true, the row is hidden.
        if (!fuctionhas_night_turn && fuction_trun_handler) {
            boolean is_open_trun_handler = SpUtil.getBoolean(mContext, "is_open_trun_handler", false);
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_night)
                    .setContent0(nightTurnWirst)
                    .setCheck(is_open_trun_handler)
                    .build());
        }
        boolean fuctionhas_find_phone = SpUtil.getBoolean(mContext, "fuction_find_phone", false);
        boolean is_open_find_phone = SpUtil.getBoolean(mContext, "is_open_find_phone", false);
        if (fuctionhas_find_phone) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.connect_success_findphone)
                    .setContent0(findPhone)
                    .setCheck(is_open_find_phone)
                    .build());
        }
        // With the skin capability (default true when unset), the row is added only if
        // "is_open_wear_detect_skin" is also true, which also defaults to true. Example:
        // check-wear capability true, skin flag unset, skin-detect stored false gives no row.
        // Without the skin capability, the row follows hasCHeckWear alone.
        boolean hasCHeckWear = SpUtil.getBoolean(mContext, "fuction_check_wear", false);//需要先判断功能，再进行是否开关的判断
        boolean is_open_check_wear = SpUtil.getBoolean(mContext, "is_open_check_wear", false);
        if (hasCHeckWear) {
            boolean hasSkin = SpUtil.getBoolean(mContext, "fuction_skin", true);
            boolean isHasSkin = SpUtil.getBoolean(mContext, "is_open_wear_detect_skin", true);
            if (hasSkin) {//有皮肤功能，如果打开才加入,默认全局是打开的
                if (isHasSkin) {
                    mConnectDataList.add(new SettingItemContent.Builder()
                            .setItemType(ListItemType.ITEM_TOGGLE)
                            .setImg(R.drawable.connect_success_checkwear)
                            .setContent0(checkWear)
                            .setCheck(is_open_check_wear)
                            .build());
                }
            } else {
                mConnectDataList.add(new SettingItemContent.Builder()
                        .setItemType(ListItemType.ITEM_TOGGLE)
                        .setImg(R.drawable.connect_success_checkwear)
                        .setContent0(checkWear)
                        .setCheck(is_open_check_wear)
                        .build());
            }
        }

        boolean hasfiveHeart = SpUtil.getBoolean(mContext, "fuction_fivemiute_heart", false);
        boolean isHasfiveHeart = SpUtil.getBoolean(mContext, "is_open_fuction_fiveminute_heart", false);
        if (hasfiveHeart) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_fiveheart)
                    .setContent0(fiveHeart)
                    .setCheck(isHasfiveHeart)
                    .build());
        }
        boolean hasfiveBp = SpUtil.getBoolean(mContext, "fuction_fivemiute_bp", false);
        boolean isHasfiveBp = SpUtil.getBoolean(mContext, "is_open_fuction_fiveminute_bp", false);
        if (hasfiveBp) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_fivebp)
                    .setContent0(fiveBp)
                    .setCheck(isHasfiveBp)
                    .build());
        }

        boolean hasOversport = SpUtil.getBoolean(mContext, "fuction_sport_over_remain", false);
        boolean isHasOverSport = SpUtil.getBoolean(mContext, "is_open_sport_over_remain", false);
        if (hasOversport) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_oversport)
                    .setContent0(sportOverRemain)
                    .setCheck(isHasOverSport)
                    .build());
        }

        boolean hasVoice = SpUtil.getBoolean(mContext, "fuction_voice_bp_heart", false);
        boolean isHasVoice = SpUtil.getBoolean(mContext, "is_open_voice_bp_heart", false);
        if (hasVoice) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_voice)
                    .setContent0(voicebpheart)
                    .setCheck(isHasVoice)
                    .build());
        }


        boolean hasFindPhoneUI = SpUtil.getBoolean(mContext, "fuction_find_phone_ui", false);
        boolean isHasFindPhoneUI = SpUtil.getBoolean(mContext, "is_open_find_phone_ui", false);
        if (hasFindPhoneUI) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_findphoneui)
                    .setContent0(findphoneui)
                    .setCheck(isHasFindPhoneUI)
                    .build());
        }

        boolean hasStopwatch = SpUtil.getBoolean(mContext, "fuction_stop_watch", false);
        boolean isHasStopwatch = SpUtil.getBoolean(mContext, "is_open_stop_watch", false);
        if (hasStopwatch) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_stopwatch)
                    .setContent0(stopwatch)
                    .setCheck(isHasStopwatch)
                    .build());
        }

        // Sent through AllSettingHanlder rather than the 0xb8 frames, and refreshed by
        // updateSpo2hNightMonitor rather than updateTogglePWSetting.
        boolean hasSpo2hAutoMonitor = SpUtil.getBoolean(mContext, "fuction_spoh2_night_monitor", false);
        boolean isHasSpo2hAutoMonitor = SpUtil.getBoolean(mContext, "is_open_spoh2_night_monitor", false);
        if (hasSpo2hAutoMonitor) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_spo2hauto)
                    .setContent0(spo2hMonitor)
                    .setCheck(isHasSpo2hAutoMonitor)
                    .build());
        }

        boolean hasHrvAutoTest = SpUtil.getBoolean(mContext, "fuction_auto_hrv", false);
        boolean isHasHrvAutoTest = SpUtil.getBoolean(mContext, "is_open_auto_hrv", false);
        if (hasHrvAutoTest) {
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_hrvauto)
                    .setContent0(autoHRV)
                    .setCheck(isHasHrvAutoTest)
                    .build());
        }
        boolean hasAutoIncalling = SpUtil.getBoolean(mContext,"fuction_auto_incalling",false);
        boolean isHasAutoIncalling = SpUtil.getBoolean(mContext, "is_open_auto_incalling",false);
        if (hasAutoIncalling){

            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_auto_incalling)
                    .setContent0(autoIncalling)
                    .setCheck(isHasAutoIncalling)
                    .build());
        }
        boolean hasDisconnectReminde = SpUtil.getBoolean(mContext , "fuction_disconnect_remind", false);
        boolean isHasDisconnectReminde = SpUtil.getBoolean(mContext , "is_open_disconnect_remind", false);
        if (hasDisconnectReminde){
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_disconnect_remind)
                    .setContent0(disconnectRemind)
                    .setCheck(isHasDisconnectReminde)
                    .build());

        }
        boolean hasPPG = SpUtil.getBoolean(mContext , "fuction_ppg", false);
        boolean isHasPPG = SpUtil.getBoolean(mContext , "is_open_ppg", false);
        if (hasPPG){
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_fiveheart)
                    .setContent0(ppg)
                    .setCheck(isHasPPG)
                    .build());
        }
        boolean isMusicControl = SpUtil.getBoolean(mContext , "fuction_musiccontrol", false);
        boolean isOpenMusicControl = SpUtil.getBoolean(mContext , "is_open_music_control", false);
        if (isMusicControl){
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_musiccontrol)
                    .setContent0(musicControl)
                    .setCheck(isOpenMusicControl)
                    .build());
        }
        // Logs the capability flag, so the log shows why the long-press row is present or missing.
        boolean isLongClickLock = SpUtil.getBoolean(mContext , "fuction_long_click_lock", false);
        Logger.t(TAG).i("长按解锁获取:" + isLongClickLock);
        boolean isOpenLongClickLock = SpUtil.getBoolean(mContext , "is_open_long_click_lock", false);
        if (isLongClickLock){
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_longclick)
                    .setContent0(longclick)
                    .setCheck(isOpenLongClickLock)
                    .build());
            }
        // Along with long-press unlock and message screen light, this is one of the three features
        // written through getPWSettingCmd2 rather than getPWSettingCmd.
        boolean isTempAutoTest = SpUtil.getBoolean(mContext, "fuction_tempture_auto_test",false);
        boolean isOpenTempAutoTest = SpUtil.getBoolean(mContext, "is_open_tempture_auto_test", false);
        if (isTempAutoTest){
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_tempture_autotest)
                    .setContent0(mTempAutoTest)
                    .setCheck(isOpenTempAutoTest)
                    .build());
        }
        boolean isMsgScreenLight = SpUtil.getBoolean(mContext, "fuction_message_screenlight", false);
        boolean isOpenMsgScreenLight = SpUtil.getBoolean(mContext, "is_open_message_lightscreen", false);
        if (isMsgScreenLight){
            mConnectDataList.add(new SettingItemContent.Builder()
                    .setItemType(ListItemType.ITEM_TOGGLE)
                    .setImg(R.drawable.pwsetting_msgscreenlight)
                    .setContent0(msgScreenLightStr)
                    .setCheck(isOpenMsgScreenLight)
                    .build());
        }
    }

    /**
     * Uses the stored flag, not a live link check. If the flag is unset it reads false, and every
     * switch flip is rejected with a toast.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    @Override
    public void OnRecycleViewClick(int position) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @Override
    public void OnRecycleViewToggleClick(int position, boolean isCheck) {
        if(!isConnected()){
            Toast.makeText(mContext,isNotConnected,Toast.LENGTH_SHORT).show();
            return;
        }

        // position indexes mConnectDataList directly, so it must match the adapter's row order.
        // Rebuilding the list while a flip is being handled would point it at another row.
        String content0 = mConnectDataList.get(position).getContent0();

        // Find phone, check wear and night turn go through their handler objects instead of a
        // frame built here. Their results return through the matching receiver actions.
        if (content0.equals(findPhone)) {
            if (isCheck) {
                new FindWathchByPhoneHanlder(mContext).openFindphone();
            } else {
                new FindWathchByPhoneHanlder(mContext).closeFindphone();
            }
        }
        if (content0.equals(checkWear)){
            if (isCheck){
                new CheckWearHanlder(mContext).openCheckOpen();

            }else {
                new CheckWearHanlder(mContext).closeCheckOpen();
            }
        }

        if (content0.equals(nightTurnWirst)) {
            if (isCheck) {
                new NightTurnWristHandler(mContext).open();
            } else {
                new NightTurnWristHandler(mContext).close();
            }
        }
        // Features carried by the getPWSettingCmd frame. Each send writes every one of these bytes
        // at once: the flipped feature gets the new value and the rest repeat their current row
        // state.
        if (
                  content0.equals(hour24)
                ||content0.equals(fiveHeart)
                ||content0.equals(fiveBp)
                ||content0.equals(sportOverRemain)
                ||content0.equals(voicebpheart)
                ||content0.equals(findphoneui)
                ||content0.equals(autoHRV)
                ||content0.equals(autoIncalling)
                ||content0.equals(disconnectRemind)
                ||content0.equals(ppg)
                ||content0.equals(musicControl)
                ||content0.equals(stopwatch)
                ) {

                // Turning auto-answer on waits for confirmation. The dialog cannot be cancelled,
                // so the user must pick OK, which sends the frame, or No, which calls
                // updateTogglePWSetting to put the switch back to its stored value.
                if(content0.equals(autoIncalling)
                        && isCheck) {//显示弹框

                    AlertDialog mRemindDisalog = new AlertDialog.Builder(this)
                            .setTitle(mDialogTitle)//标题
                            .setIconAttribute(android.R.attr.alertDialogIcon)//设置图标
                            .setCancelable(false)//点击其余界面，弹框不会消失
                            .setMessage(mDialogContent)//设置内容
                            .setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {//设置确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger.t(TAG).i("getPWSettingCmd mRemindDisalog autoIncalling");
                                    sendCmd(getPWSettingCmd(content0,isCheck));
                                }
                            })
                            .setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateTogglePWSetting();
                                }
                            })
                            .create();
                    mRemindDisalog.show();

                }else if(content0.equals(ppg) && !isCheck){
                    AlertDialog mRemindDisalog = new AlertDialog.Builder(this)
                            .setTitle(mDialogTitle)//标题
                            .setIconAttribute(android.R.attr.alertDialogIcon)//设置图标
                            .setCancelable(false)//点击其余界面，弹框不会消失
                            .setMessage(mDialogPPGTip)//设置内容
                            .setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {//设置确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger.t(TAG).i("getPWSettingCmd mRemindDisalog ppg");
                                    sendCmd(getPWSettingCmd(content0,isCheck));
                                }
                            })
                            .setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateTogglePWSetting();
                                }
                            })
                            .create();
                    mRemindDisalog.show();
                }

                else {
                // Every other member of the group, including ppg on and auto-answer off, is sent
                // without confirmation.
                Logger.t(TAG).i("getPWSettingCmd     sendCmd(getPWSettingCmd(content0, flag))");

                sendCmd(getPWSettingCmd(content0,isCheck));
                }
        }

        // This runs after the frame for these two features has already been sent. The dialog only
        // informs the user; its OK button sends nothing.
        if (content0.equals(findphoneui)
                ||content0.equals(voicebpheart)
                ){
            if (isCheck) {//显示弹框
                showRemandDialog();
            }
        }
        if (content0.equals(spo2hMonitor)){
            // Sent as an AllSettingBean with fixed values and a final 1 for on or 0 for off. The
            // reply arrives as "all_setting_oprate".
            new AllSettingHanlder(mContext).setting(new AllSettingBean(AllSettingHanlder.ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR,22,0,8,0,0,isCheck?1:0));

        }

        // Long-press unlock asks for confirmation only when turning on. Turning it off sends the
        // getPWSettingCmd2 frame at once.
        if(content0.equals(longclick)) {
            if (isCheck) {
                showLongClickRemandDialog(content0, isCheck);
            }else {
                sendCmd(getPWSettingCmd2(content0,isCheck));
            }
        }
        // The reverse of long-press: confirmation is asked only when turning off. Turning on sends
        // immediately.
        if (content0.equals(msgScreenLightStr)){
            if(!isCheck){
                showMsgScreenRemandDialog(content0,isCheck);
            }else {
                sendCmd(getPWSettingCmd2(content0,isCheck));
            }
        }
        if (content0.equals(mTempAutoTest)){//温度自动检测不需要弹窗提示
            Logger.t(TAG).i("mTempAutoTest:" + isCheck);
            sendCmd(getPWSettingCmd2(content0,isCheck));
        }
    }

    /**
     * Reminder only: the OK handler is empty and no command or refresh follows.
     * setCancelable(false) and setCanceledOnTouchOutside(false) keep it open until OK is pressed.
     */
    private void showRemandDialog() {

        AlertDialog mRemindDisalog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)//标题
                .setIconAttribute(android.R.attr.alertDialogIcon)//设置图标
                .setCancelable(false)//点击其余界面，弹框不会消失
                .setMessage(mStringContent)//设置内容
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {//设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        mRemindDisalog.setCanceledOnTouchOutside(false);
        mRemindDisalog.show();
    }

    /**
     * content0 and isCheck are captured by the OK listener, so the frame built after confirmation
     * still carries the value chosen when the switch was flipped. No reverts the row through
     * updateTogglePWSetting.
     */
    private void showLongClickRemandDialog(String content0, boolean isCheck) {

        AlertDialog mRemindDisalog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)//标题
                .setIconAttribute(android.R.attr.alertDialogIcon)//设置图标
                .setCancelable(false)//点击其余界面，弹框不会消失
                .setMessage(longClickContent)//设置内容
                .setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {//设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCmd(getPWSettingCmd2(content0,isCheck));
                    }
                })
        .setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateTogglePWSetting();
            }
        })
                .create();
        mRemindDisalog.setCanceledOnTouchOutside(false);
        mRemindDisalog.show();
    }

    /**
     * Same structure as showLongClickRemandDialog, with the message-screen-light text. It is
     * reached only when that switch is turned off.
     */
    private void showMsgScreenRemandDialog(String content0, boolean isCheck) {

        AlertDialog mRemindDisalog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)//标题
                .setIconAttribute(android.R.attr.alertDialogIcon)//设置图标
                .setCancelable(false)//点击其余界面，弹框不会消失
                .setMessage(mStrContent)//设置内容
                .setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {//设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendCmd(getPWSettingCmd2(content0,isCheck));
                    }
                })
                .setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateTogglePWSetting();
                    }
                })
                .create();
        mRemindDisalog.setCanceledOnTouchOutside(false);
        mRemindDisalog.show();
    }

    /**
     * Does not talk to the device itself. It wraps the bytes in a local broadcast with action
     * "bbc_batter_server", extra "ble_cmd" holding the frame and "ble_optinon" holding a fixed
     * label, for whichever receiver handles that action.
     */
    public void sendCmd(byte [] data){
        Logger.t(TAG).i("mTempAutoTest:" + ConvertHelper.byte2HexForShow(data));
        Intent bbc_batter_server = new Intent("bbc_batter_server");
        bbc_batter_server.putExtra("ble_cmd",data);
        bbc_batter_server.putExtra("ble_optinon","手表个性化设置");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(bbc_batter_server);
    }

    /**
     * Builds the frame for long-press unlock (byte 2), message screen light (byte 3) and
     * temperature auto test (byte 4). It also carries the temperature unit in byte 5 and a fixed 1
     * in byte 19; bytes 6 to 18 stay 0.
     */
    private byte []  getPWSettingCmd2(String mSelect, boolean isCheck) {
        byte[] sendBle2008Cmd = new byte[20];
        sendBle2008Cmd[0] = (byte) 0xb8;//标示命令
        sendBle2008Cmd[1] = (byte) 1;//操作命令 写0x01 读 0x02
        // Overwritten below. After this method, bytes 2 to 4 hold 1 or 2 only for the selected
        // feature and 0 for the other two, unlike getPWSettingCmd, which repeats the others'
        // current state.
        sendBle2008Cmd[2] = getIsCheck(longclick);
        sendBle2008Cmd[3] = getIsCheck(msgScreenLightStr);
        sendBle2008Cmd[4] = getIsCheck(mTempAutoTest);
        sendBle2008Cmd[5] = getTempunit();
        sendBle2008Cmd[19] = (byte) 1;

        boolean isHasLongclick = SpUtil.getBoolean(mContext, "fuction_long_click_lock",false);
        int does = 0;
        // Example: long-press present and selected with isCheck false gives does = 2. If the
        // capability flag is false, 0 is sent even when the row is selected.
        if (isHasLongclick) {//在选择界面上有无
            if (mSelect.equals(longclick)) {//是否是遍历到我
                does = isCheck ? 1 : 2;
            } else {//否则不修改
                does = 0;
            }
        }else {
            does = 0;
        }
        sendBle2008Cmd[2]= (byte)does;

        does = 0;
        boolean isHasMessageLightScreeen = SpUtil.getBoolean(mContext,"fuction_message_screenlight",false);
        if (isHasMessageLightScreeen){
            if (mSelect.equals(msgScreenLightStr)) {
                does = isCheck ? 1 : 2;
            } else {//否则不修改
                does = 0;
            }
        }else {
            does = 0;
        }
        sendBle2008Cmd[3] = (byte)does;

        does = 0;
        boolean isHasTempAutoTest = SpUtil.getBoolean(mContext, "fuction_tempture_auto_test",false);

        if (isHasTempAutoTest) {
            if (mSelect.equals(mTempAutoTest)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则不修改
                does = 0;
            }
        }else {
            does = 0;
        }
        sendBle2008Cmd[4] = (byte)does;

        return sendBle2008Cmd;
    }

    /**
     * Returns 1 for Celsius and 2 for Fahrenheit only when "fuction_tempture_unit" is set.
     * Otherwise it returns 0, which the frame still carries in byte 5.
     */
    private byte getTempunit() {

        boolean isTempUnitOpen =  SpUtil.getBoolean(mContext,"fuction_tempture_unit",false);//是否有单位
        boolean isTempC = AppSPUtil.isTempUnitC();
        if (isTempUnitOpen) {
            if (isTempC) {
                return (byte) 1;//摄氏度
            } else {//另一个
                return (byte) 2;//华氏度
            }
        }
        return (byte) 0;//不修改,但是要写进去
}

    /**
     * Fills the 20-byte 0xb8 write frame. Byte 2 is the length unit, byte 3 is the clock format,
     * bytes 10 and 11 come from stored flags, and bytes 4 to 9, 12 to 14, 16 and 18 come from
     * current row states. whichBeingSelect then sets the flipped feature. Bytes 15, 17 and 19 stay
     * 0.
     */
    private byte [] getPWSettingCmd(String mSelect,boolean isCheck) {
        byte[] sendBle2008Cmd = new byte[20];
        sendBle2008Cmd[0] = (byte) 0xb8;//标示命令
        sendBle2008Cmd[1] = (byte) 1;//操作命令 写0x01 读 0x02

        // getIsCheck gives 1 or 2 from the row's checked state, or 0 when the feature has no row.
        // These are starting values that whichBeingSelect keeps for features not being flipped.
        sendBle2008Cmd[4] = getIsCheck(fiveHeart);
        sendBle2008Cmd[5] = getIsCheck(fiveBp);
        sendBle2008Cmd[6] = getIsCheck(sportOverRemain);
        sendBle2008Cmd[7] = getIsCheck(voicebpheart);
        sendBle2008Cmd[8] = getIsCheck(findphoneui);
        sendBle2008Cmd[9] = getIsCheck(stopwatch);
        sendBle2008Cmd[12] = getIsCheck(autoHRV);
        sendBle2008Cmd[13] = getIsCheck(autoIncalling);
        sendBle2008Cmd[14] = getIsCheck(disconnectRemind);
        sendBle2008Cmd[16] = getIsCheck(ppg);
        sendBle2008Cmd[18] = getIsCheck(musicControl);

        int does;
        does = 0;
        // The SpO2 low reminder has no row on this screen, so its byte comes only from
        // preferences: 1 when stored on, 2 when stored off, 0 when the capability is absent.
        boolean isSpo2hLowRemain = SpUtil.getBoolean(mContext, "fuction_spoh2_low_remain", false);
        boolean isOpenSpo2hLowRemain = SpUtil.getBoolean(mContext, "is_open_spoh2_low_remain", false);
        if (isSpo2hLowRemain) {
            if (isOpenSpo2hLowRemain) {
                does = 1;
            } else {
                does = 2;
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[10] = (byte) does;

        does = 0;
        boolean isHasExportInch = SpUtil.getBoolean(mContext, "fuction_inch", false);
        boolean unitIsInch = BaseUtil.isOpenLengthInch(mContext);
        // Example: inch capability present and the app set to inches gives 2; capability present
        // with the other unit gives 1; no capability gives 0.
        if (isHasExportInch) {
            if (unitIsInch) {
                does = 2;
            } else {
                does = 1;
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[2] = (byte) does;

        does = 0;
        boolean isSkin = SpUtil.getBoolean(mContext, "fuction_skin", false);

        boolean isSkinOpen = SpUtil.getBoolean(mContext,"is_open_wear_detect_skin",false);
        if (isSkin) {
            if (isSkinOpen) {
                does = 1;
            } else {
                does = 2;
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[11] = (byte) does;

        // Follows the phone's own 12/24-hour setting on every send. No row controls this byte,
        // which is why updateTogglePWSetting skips hour24.
        if (DateFormat.is24HourFormat(mContext)) {
            sendBle2008Cmd[3] = (byte) 1;//24h
        } else {
            sendBle2008Cmd[3] = (byte) 2;//12h
        }

        Logger.t(TAG).i("person_watch_setting_oprate,select=" + mSelect + ":" + isCheck);
        whichBeingSelect(mSelect, isCheck, sendBle2008Cmd);

        return sendBle2008Cmd;
    }

    /**
     * For each feature byte there are three cases: capability flag false gives 0; the selected
     * label gives 1 on or 2 off; otherwise the value getPWSettingCmd already wrote is kept.
     * Example: flipping fiveBp on with fiveHeart present and unchecked gives byte 4 = 2 and byte 5
     * = 1.
     */
    private void whichBeingSelect(String mSelect, boolean isCheck, byte[] sendBle2008Cmd) {
        int does;
        boolean isFiveHeart = SpUtil.getBoolean(mContext, "fuction_fivemiute_heart", false);
        if (isFiveHeart) {
            if (mSelect.equals(fiveHeart)) {
                does = isCheck ? 1 : 2;
            } else {
                // Reads back this method's input byte. The values 0 to 2 survive the
                // byte-to-int-to-byte round trip unchanged.
                does = sendBle2008Cmd[4];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[4] = (byte) does;

        does = 0;
        boolean isFiveBP = SpUtil.getBoolean(mContext, "fuction_fivemiute_bp", false);
        if (isFiveBP) {
            if (mSelect.equals(fiveBp)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[5];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[5] = (byte) does;

        does = 0;
        boolean isSportOverRemain = SpUtil.getBoolean(mContext, "fuction_sport_over_remain", false);
        if (isSportOverRemain) {
            if (mSelect.equals(sportOverRemain)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[6];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[6] = (byte) does;

        does = 0;
        boolean isVoiceBpHeart = SpUtil.getBoolean(mContext, "fuction_voice_bp_heart", false);
        if (isVoiceBpHeart) {
            if (mSelect.equals(voicebpheart)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[7];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[7] = (byte) does;

        does = 0;
        boolean hasFindPhoneUI = SpUtil.getBoolean(mContext, "fuction_find_phone_ui", false);
        if (hasFindPhoneUI) {
            if (mSelect.equals(findphoneui)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取之前的值
                does = sendBle2008Cmd[8];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[8] = (byte) does;

        does = 0;
        boolean hasStopWatch = SpUtil.getBoolean(mContext, "fuction_stop_watch", false);
        if (hasStopWatch) {
            if (mSelect.equals(stopwatch)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取之前的值
                does = sendBle2008Cmd[9];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[9] = (byte) does;

        does = 0;
        boolean hasAutoHRV = SpUtil.getBoolean(mContext,"fuction_auto_hrv",false);
        if (hasAutoHRV) {
            if (mSelect.equals(autoHRV)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[12];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[12] = (byte) does;

        does = 0;
        boolean hasAutoInComming = SpUtil.getBoolean(mContext,"fuction_auto_incalling",false);
        if (hasAutoInComming) {
            if (mSelect.equals(autoIncalling)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[13];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[13] = (byte) does;

        does = 0;
        boolean hasDisconnectRemind = SpUtil.getBoolean(mContext,"fuction_disconnect_remind",false);
        if (hasDisconnectRemind) {
            if (mSelect.equals(disconnectRemind)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[14];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[14] = (byte) does;

        does = 0;
        boolean hasPPG = SpUtil.getBoolean(mContext,"fuction_ppg",false);
        if (hasPPG) {
            if (mSelect.equals(ppg)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[16];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[16] = (byte) does;

        does = 0;
        boolean hasMusicControl = SpUtil.getBoolean(mContext,"fuction_musiccontrol",false);
        if (hasMusicControl) {
            if (mSelect.equals(musicControl)) {
                does = isCheck ? 1 : 2;//1开启 2关闭
            } else {//否则取值
                does = sendBle2008Cmd[18];
            }
        } else {
            does = 0;
        }
        sendBle2008Cmd[18] = (byte) does;


    }


    /**
     * Scans every row with no early exit, so if two rows share a label the last one wins. The
     * result is 1 for checked, 2 for unchecked, or 0 when no row has this label.
     */
    private byte getIsCheck(String content0) {
        int state = 0;
        for (SettingItemContent mItemContent : mConnectDataList) {

            if (mItemContent.getContent0().equals(content0)) {
                Logger.t(TAG).i("person_watch_setting_oprate," + content0 + ":" + mItemContent.isChecked());
                state = mItemContent.isChecked() ? 1 : 2;
            }
        }
        return (byte) state;
    }

    /**
     * Resets the SpO2 night-monitor row from its stored flag after an all-setting reply, then
     * redraws the whole list. It stops at the first row with that label.
     */
    public void updateSpo2hNightMonitor() {
        for (SettingItemContent mItemContent : mConnectDataList) {
            if (mItemContent.getContent0().equals(spo2hMonitor)) {
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_spoh2_night_monitor", false));
                break;
            }
        }
        pwSettingAdaper.notifyDataSetChanged();
    }

    /**
     * Resets the night-turn row from "is_open_trun_handler". If initDataList did not add that row,
     * the loop finds nothing and only the redraw happens.
     */
    public void updateToggleNightTure() {
        for (SettingItemContent mItemContent : mConnectDataList) {
            if (mItemContent.getContent0().equals(nightTurnWirst)) {
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_trun_handler", false));
                break;
            }
        }
        pwSettingAdaper.notifyDataSetChanged();
    }

    public void updateToggleFindphone() {
        for (SettingItemContent mItemContent : mConnectDataList) {
            if (mItemContent.getContent0().equals(findPhone)) {
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_find_phone", false));
                break;
            }
        }
        pwSettingAdaper.notifyDataSetChanged();
    }

    public void updateToggleCheckWear() {
        for (SettingItemContent mItemContent : mConnectDataList) {
            if (mItemContent.getContent0().equals(checkWear)) {
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_check_wear", false));
                break;
            }
        }
        pwSettingAdaper.notifyDataSetChanged();
    }

    /**
     * Resets every frame-based row from its stored flag. It serves both as the reply refresh and
     * as the revert when a confirmation dialog is declined. The find-phone, check-wear, night-turn
     * and SpO2 rows are left to their own update methods.
     */
    public void updateTogglePWSetting() {

        for (SettingItemContent mItemContent : mConnectDataList) {
            if (mItemContent.getContent0().equals(hour24)) {
                //24小时制不在此刷新
            }else if (mItemContent.getContent0().equals(fiveHeart)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_fuction_fiveminute_heart", false));
            }else if (mItemContent.getContent0().equals(fiveBp)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_fuction_fiveminute_bp", false));
            }else if (mItemContent.getContent0().equals(sportOverRemain)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_sport_over_remain", false));
            }else if (mItemContent.getContent0().equals(voicebpheart)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_voice_bp_heart", false));
            }else if (mItemContent.getContent0().equals(findphoneui)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext, "is_open_find_phone_ui", false));
            }else if(mItemContent.getContent0().equals(stopwatch)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_stop_watch", false));
            }else if(mItemContent.getContent0().equals(autoHRV)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_auto_hrv", false));
            }else if(mItemContent.getContent0().equals(autoIncalling)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_auto_incalling", false));
            }else if(mItemContent.getContent0().equals(disconnectRemind)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_disconnect_remind", false));
            }else if(mItemContent.getContent0().equals(musicControl)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_music_control", false));
            }else if(mItemContent.getContent0().equals(msgScreenLightStr)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_message_lightscreen", false));
            }else if(mItemContent.getContent0().equals(longclick)){
                mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_long_click_lock", false));
            }else if (mItemContent.getContent0().equals(ppg)){
                    mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_ppg", false));
            }else if (mItemContent.getContent0().equals(mTempAutoTest)){
                    mItemContent.setCheck(SpUtil.getBoolean(mContext,"is_open_tempture_auto_test", false));
            }
        }
        pwSettingAdaper.notifyDataSetChanged();
    }

    /**
     * Unregisters after the base teardown, so no further reply can trigger notifyDataSetChanged on
     * this screen's adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcaseter();
    }

}
