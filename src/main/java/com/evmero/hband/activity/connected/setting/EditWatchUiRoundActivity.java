/*
 * Lets the user design a round watch face and push it to a connected band over Bluetooth. The user
 * picks or takes a photo, crops it, overlays a circular frame, and chooses where the time sits,
 * which data appears above and below it, and the tint colour. initData rebuilds the last saved
 * state from a JSON string in SharedPreferences and finds the saved picture on disk by the CRC
 * embedded in its file name. Saving either sends only the layout config, or, after a new picture,
 * reads the battery and then streams the image through BigDataHandler. A local BroadcastReceiver
 * advances that transfer one device reply at a time, and the shared flags isStartCheckBattery,
 * isChangeHead and isDefaultUI decide which branch each reply may take.
 */
package com.evmero.hband.activity.connected.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.adapter.UiColorAdapter;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.ble.readmanager.BigDataHandler;
import com.evmero.hband.modle.AppWatchColor;
import com.evmero.hband.modle.EWatchUIType;
import com.evmero.hband.modle.UIDataCustom;
import com.evmero.hband.modle.UIGravity;
import com.evmero.hband.modle.UIType;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.CropPhotoUtils;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.PngToBmpUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.SelectPicPopupWindow;
import com.evmero.hband.view.UiProgressPopupWindow;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:这是表盘编辑界面
 */
public class EditWatchUiRoundActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = EditWatchUiRoundActivity.class.getSimpleName();
    private static final String TAG_UMENT = "表盘编辑界面";
    /**
     * Output Uri of the crop step, from CropPhotoUtils.startPhotoZoom or getUriCrop; on Android Q
     * and later setImageToHeadView reads the cropped picture through it.
     */
    Uri mCropUri;
    //界面中的东西----------------------------------
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;

    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;

    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperviewTimePosition;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;

    /**
     * Nine preview icons in three rows (top, center, bottom) of three (upper data, time, lower
     * data); updateWatchUiView shows only the row matching mUIGravity and refreshes that row's
     * icons.
     */
    @BindView(R.id.position_top_1)
    ImageView mImgTop1;
    @BindView(R.id.position_top_2)
    ImageView mImgTop2;
    @BindView(R.id.position_top_3)
    ImageView mImgTop3;
    @BindView(R.id.position_center_1)
    ImageView mImgCenter1;
    @BindView(R.id.position_center_2)
    ImageView mImgCenter2;
    @BindView(R.id.position_center_3)
    ImageView mImgCenter3;
    @BindView(R.id.position_buttom_1)
    ImageView mImgButtom1;
    @BindView(R.id.position_buttom_2)
    ImageView mImgButtom2;
    @BindView(R.id.position_buttom_3)
    ImageView mImgButtom3;

    /**
     * Preview of the face picture; tapping it opens the photo source menu through select_relative.
     */
    @BindView(R.id.img_select)
    ImageView mImgSelectRound;
    /**
     * Tapping this view calls setDefaultImg, which returns the face to the built-in background.
     */
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    /**
     * Tapping the round preview runs the same save as the header button.
     */
    @BindView(R.id.ui_watch)
    RelativeLayout mRelayoutRound;
    @BindView(R.id.lay_time_position_center_top)
    LinearLayout mTimePositionlayoutTop;
    @BindView(R.id.lay_time_position_center_center)
    LinearLayout mTimePositionlayoutCenter;
    @BindView(R.id.lay_time_position_center_buttom)
    LinearLayout mTimePositionlayoutButtom;

    /**
     * Label colours for the three collapsible pickers: the selected colour while a wheel is open,
     * the unselected one once it is closed.
     */
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;

    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    //广播相关-
    BatteryHandler mBatterHandler;
    BigDataHandler mBigDataHandler;
    /**
     * Drives the picture upload as a chain of broadcasts: battery level, base-info reply with byte
     * 1 = 0x01, then callback_05, data_send_finish, callback_02 and CALLBACK_03, each answered
     * with the next BigDataHandler command. A reply with byte 1 = 0x03 carries the device CRC of
     * the stored picture. Progress, reconnect and disconnect broadcasts update the popup. Branches
     * compare action strings exactly, so they must match getFilter.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("battery_big_data_tarn")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(data));
                // Byte 1 selects the reply kind; 0x01 answers the base-info request sent by
                // intoSendUi through settingBigTranBaseInfoCustom.
                if (data[1] == 0x01) {
                    mBigDataHandler.handleBigTranBaseInfo(data);
                    // handleBigTranBaseInfo must parse the reply first, because isEnterUiModle
                    // reads its result; on success startUI streams the file at mUritempFile using
                    // the round shape and the flip flag.
                    if (mBigDataHandler.isEnterUiModle()) {
                        Logger.t(TAG).i("进入UI升级状态成功");
                        mBigDataHandler.startUI(mUritempFile, false, mWathchui, isNeedFlip);
                    } else {
                        Logger.t(TAG).i("进入UI升级状态失败");
                        // Clearing the gate stops a later battery broadcast from starting another
                        // transfer after this refusal.
                        isStartCheckBattery = false;
                        // Byte 3 gives the refusal reason. 0x03 shows both low-battery strings
                        // joined by a comma and closes the popup. 0x04 and any other value show
                        // the failure text and switch the popup to its blocked state.
                        if (data[3] == 0x03) {
                            String isLowBatteryStr = isLowBattery1 + "," + isLowBattery2;
                            Toast.makeText(mContext, isLowBatteryStr, Toast.LENGTH_SHORT).show();
                            if (mUiProgressPopupWindow.isShowing()) {
                                mUiProgressPopupWindow.dismiss();
                                mUiProgressPopupWindow.updateProgress(0);
                            }
                        } else if (data[3] == 0x04) {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            Logger.t(TAG).i("设备主动上报,检测到异常");
                            mUiProgressPopupWindow.updateSendBlock();
                        } else {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            mUiProgressPopupWindow.updateSendBlock();
                        }
                    }

                } else if (data[1] == 0x03) {
                    mBigDataHandler.handleBigTranBaseInfo(data);
                    // The device CRC is little-endian: byte 17 is the low byte, byte 18 the high
                    // one. For data[17]=0x34 and data[18]=0x12, backCrc = 0x34 | 0x1200 = 4660.
                    // The masks undo sign extension: data[18]=(byte)0x80 shifts to 0xFFFF8000, and
                    // & 0xff00 leaves 0x8000.
                    int high = data[17] & 0xff;
                    int low = (data[18] << 8) & 0xff00;
                    int backCrc = high | low;
                    Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                    // crcSum is the CRC16 computed in intoSendUi, or the value loaded from
                    // preferences. On mismatch the face goes back to the default background, which
                    // also sends the default config while connected.
                    if (backCrc != crcSum) {
                        Logger.t(TAG).i("CRC校验失败");
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        setDefaultImg();
                        return;
                    }

                    // Only after a new picture does the cropped file get renamed to carry this
                    // CRC, so getFileUri can find it when the screen next opens; lastBackCrc stops
                    // a repeated reply with the same CRC from renaming again.
                    if (isChangeHead) {
                        isChangeHead = false;
                        if (lastBackCrc != backCrc) {
                            changeFileName(backCrc);
                            lastBackCrc = backCrc;
                        }
                    }
                }
            } else if (action.equals("update_ui_callback_05")) {
                Logger.t(TAG).i("片外flash有回调-05");
                // Asks the device to clear fileLength bytes at dataReceiveAddress; the address
                // comes from preferences and the length is set in intoSendUi before any transfer
                // starts.
                mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
            } else if (action.equals("UPDATE_UI_CALLBACK_01")) {
                Logger.t(TAG).i("UI擦除结束了回调-01");
            } else if (action.equals("update_ui_data_send_finish")) {
                //数据已经传输完成，可以去校验了
                Logger.t(TAG).i("内容传送结束-发送02");
                // Tells the device that every data block has been sent; the device answers with
                // callback_02.
                mBigDataHandler.huiTopSettingEndData();
            } else if (action.equals("update_ui_send_block")) {
                Logger.t(TAG).i("内容传送超时中断");
                mUiProgressPopupWindow.updateSendBlock();
                isStartCheckBattery = false;
            } else if (action.equals("update_ui_callback_02")) {
                Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                // Sends the CRC16 of the whole byte stream so the device can verify what it
                // received.
                mBigDataHandler.huiTopSettingCheckSum(crcSum);
            } else if (action.equals("UPDATE_UI_CALLBACK_03")) {
                Logger.t(TAG).i("校验回调-03");
                isStartCheckBattery = false;
                // Once the device has checked the data, the layout, type and colour settings are
                // sent so the new picture is shown with them.
                setWatchConfig();
            } else if (action.equals("battery_update_level")) {
                Logger.t(TAG).i("获取电量");
                // Battery broadcasts can arrive at any time. Only the first one after
                // saveWatchImgAndPosition has set isStartCheckBattery may start a transfer.
                if (!isStartCheckBattery) {
                    return;
                }
                // The low-battery state is read from a preference flag, not from this broadcast's
                // extras.
                boolean isLowBattery = isLowBattery();
                if (isLowBattery) {
                    isStartCheckBattery = false;
                    String isLowBatteryStr = isLowBattery1 + "," + isLowBattery2;
                    Toast.makeText(mContext, isLowBatteryStr, Toast.LENGTH_SHORT).show();
                } else {
                    isStartCheckBattery = false;
                    // The gate is cleared before intoSendUi so any further battery broadcast
                    // during the upload is ignored.
                    intoSendUi();
                }
            } else if (action.equals("bbc_connecting_device_success")) {
                // The reconnect notice only matters while a save waits for its battery reply.
                if (!isStartCheckBattery) {
                    return;
                }
                // A reconnect during the battery wait abandons the pending upload: the popup is
                // closed and its progress reset.
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
            } else if (action.equals("bbc_disconnected_device_success")) {
                // On disconnect the popup shows the lost connection, the gate is cleared and the
                // screen closes.
                if (mUiProgressPopupWindow.isShowing()) {
                    mUiProgressPopupWindow.updateConectState(false);
                }
                isStartCheckBattery = false;
                finish();
            } else if (action.equals("big_data_content_progress")) {
                int nowBlock = intent.getIntExtra("current_block", 0);
                int allBlock = intent.getIntExtra("all_block", 0);
                // Integer percentage: block 37 of 150 gives 3700 / 150 = 24. When the last block
                // arrives the face no longer counts as default, so a later save sends isDefaultUI
                // false.
                int progress = nowBlock * 100 / allBlock;
                String logProgress = "进度:" + nowBlock + "/" + allBlock + "," + progress + "%";
                mUiProgressPopupWindow.updateProgress(progress);
                Logger.t(TAG).i(logProgress);
                if (nowBlock == allBlock) {
                    isDefaultUI = false;
                    isStartCheckBattery = false;
                }
            }

        }
    };

    /**
     * Shown by updateWatchType when the stored CRC is non-zero but no picture file matches it.
     * Cancel only shows the black circle image; OK resets the CRC to 0 and sends the default
     * config.
     */
    AlertDialog UnfindCrcImgDialog;

    /**
     * Folder holding cropped pictures. initFileUrl and startPhotoZoomXiaoMI append file names to
     * it with no separator of their own.
     */
    String mFilePathUiSelect;
    Uri mTakePhotoUri;
    SelectPicPopupWindow menuWindow;

    //数据
    String mSystemTimeSimple;
    UiColorAdapter uiColorAdapter;
    /**
     * Activity results with this code carry the cropped picture and go to setImageToHeadView;
     * REQUESTCODE_PICK and REQUESTCODE_TAKE lead into the crop step.
     */
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 0x14;
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_TAKE = 1;
    View rootView;
    /**
     * Assigned during construction, so it already refers to this activity when initData runs.
     */
    private Context mContext = this;
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";//拍照保存的文件的名字

    //如果是默认背景
    boolean isDefaultUI = false;
    /**
     * Set in initData when the stored custom UI type is 5; passed to both byte conversion and
     * startUI so they treat the picture the same way.
     */
    boolean isNeedFlip;
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side colour from list_color_round_app; getWathcColor converts it to the band's value
     * only when a config is sent.
     */
    int mUiColor = 0x000000;
    String mFilePath = "";
    /**
     * Filled by initGridView. Each call appends the full colour table again; the selected flags
     * here drive UiColorAdapter.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();
    /**
     * Largest picture in bytes the band accepts, from preferences; intoSendUi refuses anything
     * longer.
     */
    int dataCanSendLength = 0;
    int dataReceiveAddress = 0;
    /**
     * Set when a new cropped picture replaces the face. It makes save take the battery-check
     * upload path, and is cleared when the CRC reply arrives.
     */
    boolean isChangeHead = false;
    EWatchUIType mWathchui = EWatchUIType.ROUND;
    /**
     * CRC16 of the last converted picture, or the stored one on load; 0 stands for the default
     * background in setDefaultImg and the dialog's OK path.
     */
    int crcSum = 0;
    int fileLength = 0;
    /**
     * Gate that lets exactly one battery broadcast start an upload. Set only by
     * saveWatchImgAndPosition and cleared on every outcome.
     */
    boolean isStartCheckBattery = false;
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;
    /**
     * Uri of the current face picture. getFileUri sets it on load; initFileUrl and
     * startPhotoZoomXiaoMI point it at a new file before a crop.
     */
    Uri mUritempFile;
    /**
     * CRC of the last file rename, compared in the receiver so a repeated reply with the same CRC
     * is not renamed twice.
     */
    int lastBackCrc = 0;
    //------------------------------
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.pop_know)
    String mKnowStr;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Built in initData as the style label plus "1" or "2". They serve both as wheel items and as
     * keys in getTypeFromStr, so the two must stay distinct.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;

    /**
     * One popup is reused across uploads; callers reset its progress to 0 whenever they dismiss
     * it, so the next upload starts from zero.
     */
    UiProgressPopupWindow mUiProgressPopupWindow;

    @Override
    public View initVew() {
        // Kept in rootView because the photo menu and progress popup are anchored to it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_round, null);
        return rootView;
    }

    @Override
    public void initData() {
        mBatterHandler = new BatteryHandler(mContext);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();
        this.registerBroadcaseter();
        initUnfindCrcImg();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The band's current face settings saved as JSON; getDefalut copies them into this
        // activity's fields.
        String uiDataConfigJsonStr = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        Gson gson = new Gson();
        UIDataCustom uiDataCustom = gson.fromJson(uiDataConfigJsonStr, UIDataCustom.class);
        getDefalut(uiDataCustom);
        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom);
        int uIconfigType = uiDataCustom.getCustomUIType();
        // isNeedFlip stays false for every other type value.
        if (uIconfigType == 5) {
            isNeedFlip = true;
        }
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        // Runs after the wheels are built so the labels, colour grid and preview reflect the
        // loaded values.
        setDefault();
    }

    @OnClick(R.id.head_img_right_tv)
    public void saveConfig() {
        saveWatchImgAndPosition();
    }

    /**
     * Shows the saved picture or the missing-picture dialog, writes the three picker labels,
     * builds the colour grid, and draws the preview row.
     */
    public void setDefault() {
        updateWatchType(crcSum);
        updateAppui();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
    }

    /**
     * Turns the stored device codes into the screen's enums and app colour, copies the transfer
     * limits, and finds the saved picture by CRC. getTimePositionFromDevice, getTypeFormDevice and
     * getAppColor do the conversions. The returned CRC is not read by initData.
     */
    private int getDefalut(UIDataCustom uiDataCustom) {
        int isDefaultUI = uiDataCustom.getIsDefalutUI();
        uiDataCustom.getCustomUIType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        int crc = uiDataCustom.getCrc();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();
        crcSum = crc;
        // The stored flag is an int: 1 means default background; any other value means a custom
        // picture.
        this.isDefaultUI = isDefaultUI == 1;
        mUIGravity = getTimePositionFromDevice(timePosition);
        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);
        mUiColor = getColorFormDevice(color888);

        // Returns null when no file name carries this CRC; updateWatchType then decides between
        // keeping the layout image and showing the dialog.
        mUritempFile = getFileUri(crcSum);
        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        return crc;
    }


    /**
     * Labels come from the current enums, so they show the loaded state even though each wheel
     * starts on its own default item.
     */
    private void updateAppui() {
        mUiTimePositionStr = getStrType(mUIGravity);
        mTvTimePosition.setText(mUiTimePositionStr);
        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        mTvTimeUp.setText(mUiUpStr);
        mTvTimeDown.setText(mUiDownStr);
        initGridView();
    }


    @OnClick(R.id.scale_bmp)
    public void setDefaultImg() {
        this.isDefaultUI = true;
        mImgSelectRound.setImageResource(R.drawable.dial_edit_bg_default1_1);
        crcSum = 0;
        if (!isConnected()) {
            return;
        }
        setWatchConfigDefault();
    }

    @OnClick(R.id.ui_watch)
    public void saveWatchImgAndPosition() {
        Logger.t(TAG).i("saveWatchUi");
        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        Logger.t(TAG).i("mUIGravity:" + mUIGravity + "," + mUiTimePositionStr);
        Logger.t(TAG).i("mTypeUpTime:" + mTypeUpTime + "," + mUiUpStr);
        Logger.t(TAG).i("mTypeDownTime:" + mTypeDownTime + "," + mUiDownStr);
        Logger.t(TAG).i("mUiColor:" + mUiColor);
        Logger.t(TAG).i("isChangeHead:" + isChangeHead);
        Logger.t(TAG).i("isDefaultUI:" + isDefaultUI);
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDefaultUI) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
        } else {
            if (!isChangeHead) {
                setWatchConfig();
                Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            } else {
                isStartCheckBattery = true;
                mBatterHandler.readBattery();

            }
        }
    }


    /**
     * Converts the picture at mUritempFile into the band's byte format, then records its CRC16 and
     * length for later steps. For example, 60000 bytes against a limit of 57600 shows the
     * too-large toast and closes the popup. Otherwise the receive address and length go out as
     * base info, and the reply arrives in the receiver with byte 1 = 0x01.
     */
    private void intoSendUi() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        try {
            Logger.t(TAG).i("isNeedFlip:" + isNeedFlip);
            byte[] sendByte = pngToBmpUtil.getBitmapSendByte(mContext, mUritempFile, mWathchui, isNeedFlip);
            crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
            fileLength = sendByte.length;
            Logger.t(TAG).i("sendByte:" + sendByte.length);
            Logger.t(TAG).i("chekSum:" + crcSum);

            if (sendByte.length > dataCanSendLength) {
                //文件太大不能发送
                Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                cancelSendUi();
                return;
            } else {
                uiDataCustom.setFileLength(fileLength);
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
            cancelSendUi();
        }
    }

    /**
     * Shared exit for a refused or failed conversion: clears the battery gate and closes and
     * resets the popup if it is showing.
     */
    private void cancelSendUi() {
        isStartCheckBattery = false;
        if (mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow.updateProgress(0);
        }
    }

    /**
     * Reads a connection flag stored in preferences rather than asking the Bluetooth stack
     * directly.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Loads the picture at mUritempFile. If none is found and crc is non-zero, the dialog reports
     * the missing file; with crc 0 the layout's own background stays. The round layout is made
     * visible in every case.
     */
    private void updateWatchType(long crc) {
        Bitmap bitmap = null;
        if (mUritempFile != null) {
            try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mRelayoutRound.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            mImgSelectRound.setImageBitmap(bitmap);
        } else {
            if (crc != 0) {
                UnfindCrcImgDialog.show();
            }
        }
    }

    private void initUnfindCrcImg() {
        // Built once with cancel disabled, so the user must choose one of its two buttons.
        UnfindCrcImgDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrNotDefaultUI)
                .setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mImgSelectRound.setImageResource(R.drawable.dial_edit_bg_black_circle);
                    }
                })
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        crcSum = 0;
                        setWatchConfigDefault();
                    }
                })
                .create();
    }

    /**
     * Linear search from app colour to band colour; returns -1 when the colour is not in the
     * table, and setWatchConfig passes that value on unchanged.
     */
    private int getWathcColor(int colorApp) {
        List<AppWatchColor> colorLists = getWatchListList();
        for (int i = 0; i < colorLists.size(); i++) {
            AppWatchColor appWatchColor = colorLists.get(i);
            if (appWatchColor.getAppColor() == colorApp) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    /**
     * Matches only the red, green and blue bytes, so alpha differences are ignored: band value
     * 0x00FF0000 matches table entry 0xFFFF0000. When nothing matches, the first table entry's app
     * colour is used.
     */
    private int getAppColor(int colorWatch) {
        List<AppWatchColor> colorLists = getWatchListList();
        byte watchColor_R = (byte) ((colorWatch >> 16) & 0xff);
        byte watchColor_G = (byte) ((colorWatch >> 8) & 0xff);
        byte watchColor_B = (byte) (colorWatch & 0xff);
        byte[] watchColor_Str = new byte[]{watchColor_R, watchColor_G, watchColor_B};
        Logger.t(TAG).i("watchColor=" + colorWatch + ",watchColor_R:" + ConvertHelper.byte2HexForShow(watchColor_Str));

        for (int i = 0; i < colorLists.size(); i++) {
            AppWatchColor appWatchColor = colorLists.get(i);
            int watchColor = appWatchColor.getWatchColor();
            byte watchColor_R_List = (byte) ((watchColor >> 16) & 0xff);
            byte watchColor_G_List = (byte) ((watchColor >> 8) & 0xff);
            byte watchColor_B_List = (byte) (watchColor & 0xff);
            byte[] watchColor_List_Str = new byte[]{watchColor_R_List, watchColor_G_List, watchColor_B_List};
            if (watchColor_R_List == watchColor_R && watchColor_G_List == watchColor_G && watchColor_B_List == watchColor_B) {
                Logger.t(TAG).i("watchColor_list:" + watchColor + ",watchColor_list_R:" + ConvertHelper.byte2HexForShow(watchColor_List_Str));
                return appWatchColor.getAppColor();
            }
        }
        return colorLists.get(0).getAppColor();
    }

    public List<AppWatchColor> getWatchListList() {
        return getRoundColorList();
    }

    /**
     * 圆形表盘的App颜色与手表颜色对应表
     */
    private List<AppWatchColor> getRoundColorList() {
        TypedArray typedArray_app = getResources().obtainTypedArray(R.array.list_color_round_app);
        TypedArray typedArray_watch = getResources().obtainTypedArray(R.array.list_color_round_watch);
        int length_app = typedArray_app.length();
        int length_watch = typedArray_watch.length();
        int min = length_app;
        if (length_watch < length_app) {
            min = length_watch;
        }
        List<AppWatchColor> colorlist = new ArrayList<>();
        for (int i = 0; i < min; i++) {
            Integer color_app = typedArray_app.getColor(i, 0);
            Integer color_watch = typedArray_watch.getColor(i, 0);
            colorlist.add(new AppWatchColor(color_app, color_watch, false));
        }
        typedArray_app.recycle();
        typedArray_watch.recycle();
        return colorlist;
    }

    /**
     * Marks every entry equal to mUiColor as selected and keeps the last match's index. Each
     * column is 64 dp wide with no stretch, and the grid is as wide as all columns together. For
     * example, 12 colours at density 3 give 192 px columns and a 2304 px grid inside the
     * horizontal scroll view.
     */
    private void initGridView() {
        List<AppWatchColor> appWatchColor = getWatchListList();
        Logger.t(TAG).i("initGridView appWatchColorList:" + appWatchColor.size());

        for (int i = 0; i < appWatchColor.size(); i++) {
            mAppWatchColorList.add(appWatchColor.get(i));
        }
        int appColor = 0;
        int select = 0;
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor colorStr = mAppWatchColorList.get(i);
            appColor = colorStr.getAppColor();
            if (appColor == mUiColor) {
                colorStr.setSelect(true);
                select = i;
            }
        }
        int length = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + length);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int itemWidth = (int) (64 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (length * 64 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(length);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();
        int move = 0;
        if (select > 6) {
            move = select - 6;
        }
        int x = itemWidth * move;
        Logger.t(TAG).i("move:" + move);
        Logger.t(TAG).i("x:" + x);
    }

    @OnClick(R.id.img_select)
    public void select_relative() {
        menuWindow = new SelectPicPopupWindow(mContext, this);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor color = mAppWatchColorList.get(i);
            if (position == i) {
                color.setSelect(true);
            } else {
                color.setSelect(false);
            }
        }
        mUiColor = mAppWatchColorList.get(position).getAppColor();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhotoBtn:
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            case R.id.ui_send_finish:
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
        }
    }

    /**
     * Passed to PermissionRequestUtil and matched again in onRequestPermissionsResult.
     */
    public static final int RC_CAMERA = 0x6c;

    /**
     * The camera starts from the granted callback; onRequestPermissionsResult also starts it when
     * the system dialog grants the permission.
     */
    private void requestPermissionCamera() {
        new PermissionRequestUtil().requestSinglePermission(this,
                Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera,
                mStrPermissionCamera,
                mStrPermissionContentCamera,
                mRecommandStr,
                mKnowStr,
                RC_CAMERA,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        startCamera();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                    }
                });

    }

    public static final int RC_STROAGE = 0x6d;

    /**
     * Asks for WRITE_EXTERNAL_STORAGE and then opens the gallery picker; its result comes back to
     * onActivityResult as REQUESTCODE_PICK.
     */
    private void requestPermissionStroage() {
        new PermissionRequestUtil().requestSinglePermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.drawable.permission_icon_storage,
                mStrPermissionStorage,
                mStrPermissionContentStorage,
                mRecommandStr,
                mKnowStr,
                RC_STROAGE,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        selectPicture();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                    }
                });

    }


    private void selectPicture() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUESTCODE_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被用户同意了
                    startCamera();
                }
                break;
            case RC_STROAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPicture();
                }
                break;
        }
    }

    private void startCamera() {
        // On Android R and later the photo goes to a new MediaStore entry. Earlier versions write
        // a fixed DCIM file, so each new photo overwrites the previous one.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(path, IMAGE_FILE_NAME);
        //安卓11解决方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(takePictureIntent, REQUESTCODE_TAKE);
    }

    /**
     * Time-stamped name, so every photo gets its own MediaStore row. insert returns the content
     * Uri the camera writes to.
     */
    private Uri getUritakephoto() {
        String fileName = String.format("takephoto_%s.jpg", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUESTCODE_PICK:
                //相册获取
                if (intent == null) {
                    return;
                }
                try {
                    Uri selectedImage = intent.getData();
                    // Must run before the crop starts, because it creates the output path passed
                    // to startPhotoZoom and points mUritempFile at the file the upload will read.
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, selectedImage, 240, 240, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:
                //相机获取
                if (resultCode != RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 240, 240, mCropUriFilePath);
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(intent);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private String mCropUriFilePath;

    /**
     * Builds a fresh file name from the current time. mSystemTimeSimple keeps the ".png" ending
     * here, so a later rename with CRC 4660 turns "T.png" into "T.png_4660.png", which getFileUri
     * splits into "T.png" and "4660.png".
     */
    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();
        }
        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdirs();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUritempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Before Q the picture is read from mUritempFile; from Q on it is read from the crop file
     * behind mCropUri. The default and new-picture flags are set before decoding, so they stay set
     * even when no bitmap is returned.
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                // A crop that left no readable picture is neither written nor shown.
                if (bitmap == null) return;
                // The framed 240 by 240 image overwrites the file at mUritempFile, so intoSendUi
                // later converts this framed version rather than the raw crop.
                Bitmap mRoundBitmap = getRoundBmp(mContext, bitmap);
                mImgSelectRound.setImageBitmap(mRoundBitmap);
                //生成圆角图，存到mUritempFile中
                try {
                    writeImgToUri(mUritempFile, mRoundBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes to the Uri's path as a plain file, so the Uri must be a file Uri. PNG is lossless, so
     * the quality value 90 has no effect.
     */
    private void writeImgToUri(Uri uri, Bitmap bm) throws IOException {
        File file = new File(uri.getPath());
        OutputStream out = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.flush();
        out.close();
    }

    /**
     * Scales the photo and the frame to 240 by 240 and draws the frame on top. Photo pixels show
     * only where the frame is not fully opaque. The result uses the frame's bitmap config.
     */
    public Bitmap getRoundBmp(Context context, Bitmap oldBitmap) {
        Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dial_edit_bg_black_circle_frame);
        Bitmap srcBitmapScale = Bitmap.createScaledBitmap(srcBitmap, 240, 240, true);
        Bitmap createBitmap = Bitmap.createBitmap(240, 240, srcBitmapScale.getConfig());
        Bitmap oldBitmapScale = Bitmap.createScaledBitmap(oldBitmap, 240, 240, true);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawBitmap(oldBitmapScale, 0, 0, null);
        canvas.drawBitmap(srcBitmapScale, 0, 0, null);
        return createBitmap;
    }

    /**
     * 调用系统裁剪，输出240*240的png
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 240);// 输出图片大小
        intent.putExtra("outputY", 240);
        intent.putExtra("return-DATA", false);

        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUritempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);//输出路径
        //安卓11解决方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);//输出路径
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    /**
     * Time-stamped PNG entry in the public Pictures folder; its content Uri becomes the crop
     * output on Android R and later.
     */
    private Uri getUriCrop() {
        String fileName = String.format("crop_%s.png", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @OnClick(R.id.arrow_timePosition)
    public void timePosition() {
        if (isOpenTimePosition) {
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            isOpenTimePosition = true;
            mLooperviewTimePosition.setSelected(getStrType(mUIGravity));
            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }
    }

    /**
     * The wheel does not wrap around. Each scroll maps the label back to a gravity and redraws the
     * preview at once.
     */
    private void initLooperTimePosition() {
        mLooperviewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> list = getTimePosition();
        mLooperviewTimePosition.setData(list);
        String defaultSelect = mStrUp;//这是初始默认位置
        mLooperviewTimePosition.setNotLoop();
        mLooperviewTimePosition.setSelected(defaultSelect);
        //滚动监听
        mLooperviewTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiTimePositionStr = item;
                mTvTimePosition.setText(mUiTimePositionStr);
                mUIGravity = getUIGravity(mUiTimePositionStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * The order here is the order on the wheel.
     */
    private List<String> getTimePosition() {
        List<String> list = new ArrayList<>();
        list.add(mStrUp);
        list.add(mStrCenter);
        list.add(mStrDown);
        return list;
    }

    /**
     * Any label other than the three known ones maps to the center position.
     */
    private UIGravity getUIGravity(String str) {
        if (str.equals(mStrUp)) {
            return UIGravity.CENTER_TOP;
        } else if (str.equals(mStrCenter)) {
            return UIGravity.CENTER_CENTER;
        } else if (str.equals(mStrDown)) {
            return UIGravity.CENTER_BOTTOM;
        } else {
            return UIGravity.CENTER_CENTER;
        }
    }


    /**
     * Same toggle as timePosition, applied to the upper data type.
     */
    @OnClick(R.id.arrow_timeup)
    public void timeUp() {
        if (isOpenTimeUp) {
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeUp = true;
            mLooperviewTimeUp.setSelected(getStrType(mTypeUpTime));
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }
    }

    /**
     * Starts on the Bluetooth battery label; the outer text uses text_second, while the other two
     * wheels use profile_photo_text_color_30.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> list = getTimeUpDownData();
        mLooperviewTimeUp.setData(list);
        String defaultSelect = mStrBleBattery;//这是初始默认位置
        mLooperviewTimeUp.setSelected(defaultSelect);
        mLooperviewTimeUp.setNotLoop();
        //滚动监听
        mLooperviewTimeUp.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiUpStr = item;
                mTvTimeUp.setText(mUiUpStr);
                mTypeUpTime = getTypeFromStr(mUiUpStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    @OnClick(R.id.arrow_timedown)
    public void timeDown() {
        if (isOpenTimeDown) {
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeDown = true;
            mLooperviewTimeDown.setSelected(getStrType(mTypeDownTime));
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }
    }

    /**
     * Same wheel setup as the upper picker, writing mTypeDownTime instead.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> list = getTimeUpDownData();
        mLooperviewTimeDown.setData(list);
        String defaultSelect = mStrBleBattery;//这是初始默认位置
        mLooperviewTimeDown.setSelected(defaultSelect);
        mLooperviewTimeDown.setNotLoop();
        //滚动监听
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiDownStr = item;
                mTvTimeDown.setText(mUiDownStr);
                mTypeDownTime = getTypeFromStr(mUiDownStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });

    }

    /**
     * Shared by both data wheels. Every label here must be recognised by getTypeFromStr, or the
     * choice falls back to NONE.
     */
    private List<String> getTimeUpDownData() {
        List<String> list = new ArrayList<>();
        list.add(mStrClose);
        list.add(mStrStyle1);
        list.add(mStrStyle2);
        list.add(mStrStep);
        list.add(mStrSleep);
        list.add(mStrHeart);
        list.add(mStrKcal);
        list.add(mStrDistance);
        list.add(mStrBleBattery);
        return list;
    }


    /**
     * Shows one of the three rows and hides the other two. A gravity outside these three cases
     * changes no view.
     */
    private void updateWatchUiView(UIGravity gravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        switch (gravity) {
            case CENTER_TOP:
                mTimePositionlayoutTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);

                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgTop1, mImgTop2, mImgTop3);
                break;
            case CENTER_CENTER:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.VISIBLE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);

                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgCenter1, mImgCenter2, mImgCenter3);
                break;
            case CENTER_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.VISIBLE);

                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgButtom1, mImgButtom2, mImgButtom3);
                break;

        }
    }


    /**
     * Icons are set before tinting because setImageResource replaces the drawable, which would
     * discard an earlier tint. When both types are equal, the two steps run a second time.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView imgLeft, ImageView imgCenter, ImageView imgRight) {
        setTypeView(imgLeft, imgCenter, imgRight, uiTypeUp, uiTypeDown);
        setColor(imgLeft, imgCenter, imgRight, color);

        if (uiTypeUp == uiTypeDown) {
            setTypeView(imgLeft, imgCenter, imgRight, uiTypeUp, uiTypeDown);
            setColor(imgLeft, imgCenter, imgRight, color);
        }
    }

    private void setColor(ImageView imgLeft, ImageView imgCenter, ImageView imgRight, int color) {
        setColor(imgLeft, color);
        setColor(imgCenter, color);
        setColor(imgRight, color);
    }

    /**
     * The tint is applied to a wrapped copy of the drawable the view holds at this moment.
     */
    private void setColor(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), color);
    }

    /**
     * 设置图标类型
     */
    private void setTypeView(ImageView imgLeft, ImageView imgCenter, ImageView imgRight, UIType uiTypeUp, UIType uiTypeDown) {
        // The center image always shows the time. A NONE side is hidden and keeps its previous
        // image.
        imgLeft.setVisibility(getVisable(uiTypeUp));
        imgCenter.setVisibility(View.VISIBLE);
        imgRight.setVisibility(getVisable(uiTypeDown));
        if (uiTypeUp != UIType.NONE) {
            int img = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + img);
            imgLeft.setImageResource(img);
        }
        imgCenter.setImageResource(R.drawable.dial_edit_function_time_0);
        if (uiTypeDown != UIType.NONE) {
            int img = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + img);
            imgRight.setImageResource(img);
        }
    }

    /**
     * All three positions use the same icon set. A return of 0 means no icon; setTypeView never
     * asks for NONE.
     */
    private int getImg(UIType uiType) {
        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_bt_ba_1;
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_date_week_2;
                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_week_date_3;
                    case STEP:
                        return R.drawable.dial_edit_function_step_4;
                    case SLEEP:
                        return R.drawable.dial_edit_function_sleep_5;
                    case KCAL:
                        return R.drawable.dial_edit_function_calorie;
                    case HEART:
                        return R.drawable.dial_edit_function_hr_7;
                    case DISTANCE:
                        return R.drawable.dial_edit_function_distance;
                }
                break;
        }
        return 0;
    }

    /**
     * Hides a side icon only for NONE; every other type is shown.
     */
    private int getVisable(UIType uiType) {
        if (uiType == UIType.NONE) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }

    }

    /*
 *时间位置CENTER_TOP:顶部,CENTER_CENTER:中部,CENTER_BOTTOM:底部
 */
    private String getStrType(UIGravity uiGravity) {
        switch (uiGravity) {
            case CENTER_TOP:
                return mStrUp;
            case CENTER_CENTER:
                return mStrCenter;
            case CENTER_BOTTOM:
                return mStrDown;
        }
        return "";
    }

    /**
     * Inverse of getTypeFromStr; NONE and any unlisted type both show the close label.
     */
    private String getStrType(UIType uiType) {
        if (uiType == UIType.BLUETOOTH_BATTERY) {
            return mStrBleBattery;
        } else if (uiType == UIType.DATE_STYLE_1) {
            return mStrStyle1;
        } else if (uiType == UIType.DATE_STYLE_2) {
            return mStrStyle2;
        } else if (uiType == UIType.STEP) {
            return mStrStep;
        } else if (uiType == UIType.SLEEP) {
            return mStrSleep;
        } else if (uiType == UIType.KCAL) {
            return mStrKcal;
        } else if (uiType == UIType.HEART) {
            return mStrHeart;
        } else if (uiType == UIType.DISTANCE) {
            return mStrDistance;
        } else if (uiType == UIType.NONE) {
            return mStrClose;
        } else {
            return mStrClose;
        }
    }

    /**
     * Turns a wheel label back into a type; any label not listed here becomes NONE.
     */
    private UIType getTypeFromStr(String typeStr) {
        if (typeStr.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (typeStr.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (typeStr.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (typeStr.equals(mStrStep)) {
            return UIType.STEP;
        } else if (typeStr.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (typeStr.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (typeStr.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (typeStr.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (typeStr.equals(mStrClose)) {
            return UIType.NONE;
        } else {
            return UIType.NONE;
        }
    }

    /**
     * Device colour to app colour; unmatched colours fall back to the first table entry through
     * getAppColor.
     */
    private int getColorFormDevice(int color889) {
        return getAppColor(color889);
    }

    /*
        *时间位置CENTER_TOP:顶部,CENTER_CENTER:中部,CENTER_BOTTOM:底部
        */
    private UIGravity getTimePositionFromDevice(int typeCode) {
        UIGravity timePosition = UIGravity.CENTER_CENTER;
        switch (typeCode) {
            case 0:
                timePosition = UIGravity.CENTER_CENTER;
                break;
            case 1:
                timePosition = UIGravity.CENTER_TOP;
                break;
            case 2:
                timePosition = UIGravity.CENTER_CENTER;
                break;
            case 3:
                timePosition = UIGravity.CENTER_BOTTOM;
                break;

        }
        return timePosition;
    }

    /*
          * 类型 0关闭(对应中文:关闭)
     * 1 日期1 (对应中文:日期样式)
     * 2 日期2(对应中文:星期日期)
     * 3 步数
     * 4 睡眠
     * 5 心率
     * 6 热量
     * 7 距离
     * 8设备电量（对应中文:蓝牙电池）
     */
    private UIType getTypeFormDevice(int typeCode) {
        // Codes outside 0 to 8 fall back to NONE.
        UIType timeType = UIType.NONE;
        switch (typeCode) {
            case 0x00:
                timeType = UIType.NONE;
                break;
            case 0x01:
                timeType = UIType.DATE_STYLE_1;
                break;
            case 0x02:
                timeType = UIType.DATE_STYLE_2;
                break;
            case 0x03:
                timeType = UIType.STEP;
                break;
            case 0x04:
                timeType = UIType.SLEEP;
                break;
            case 0x05:
                timeType = UIType.HEART;
                break;
            case 0x06:
                timeType = UIType.KCAL;
                break;
            case 0x07:
                timeType = UIType.DISTANCE;
                break;
            case 0x08:
                timeType = UIType.BLUETOOTH_BATTERY;
                break;

        }
        return timeType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcaseter();
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver.
     */
    private void registerBroadcaseter() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Action strings must match the receiver's equals checks exactly, letter case included.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("battery_big_data_tarn");
        filter.addAction("big_data_content_progress");
        filter.addAction("update_ui_callback_05");
        filter.addAction("UPDATE_UI_CALLBACK_01");
        filter.addAction("update_ui_data_send_finish");
        filter.addAction("update_ui_callback_02");
        filter.addAction("UPDATE_UI_CALLBACK_03");
        filter.addAction("update_ui_send_block");

        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("battery_update_level");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Sets the default flag before sending, so the config tells the band to use its built-in
     * background.
     */
    private void setWatchConfigDefault() {
        this.isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * Sends the current layout with the band's colour value; if mUiColor is not in the table, -1
     * is sent.
     */
    private void setWatchConfig() {
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWathcColor(mUiColor));
    }

    /**
     * Renames only the first file whose name contains mSystemTimeSimple, using the absolute CRC
     * value. For example, "T_4660.png" comes from mSystemTimeSimple "T" and CRC 4660. Nothing
     * happens if the folder is missing.
     */
    private void changeFileName(long chekSum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);
        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] children = file.listFiles();
            for (int i = 0; i < children.length; i++) {
                String getName = children[i].getName();
                Logger.t(TAG).i("getName:" + getName);
                Logger.t(TAG).i("getAbsolutePath:" + children[i].getParent());
                if (getName.contains(mSystemTimeSimple)) {
                    String rename = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                    Logger.t(TAG).i("rename:" + rename);
                    String newAbsolutePath = children[i].getAbsolutePath().replace(children[i].getName(), "") + rename;
                    children[i].renameTo(new File(newAbsolutePath));
                    return;
                }
            }
        }
    }

    /**
     * Returns the first file whose second underscore-separated piece equals the CRC plus ".png".
     * Files with no underscore are deleted during the scan, but only those visited before a match,
     * since the loop stops there. Returns null when the folder is missing or nothing matches.
     */
    private Uri getFileUri(long chekSum) {
        File file = new File(mFilePathUiSelect);
        int CALL_BACK_FILE_SPLIT_LENGTH = 2;
        if (file.exists()) {
            File[] children = file.listFiles();
            File chooseFile = null;
            for (int i = 0; i < children.length; i++) {
                String getName = children[i].getName();
                Logger.t(TAG).i("getName:" + getName);
                String[] getNameSplit = getName.split("_");
                String chekSumString = Math.abs(chekSum) + ".png";
                if (getNameSplit.length >= CALL_BACK_FILE_SPLIT_LENGTH) {
                    String getNameCrc = getNameSplit[1];
                    if (getNameCrc.equals(chekSumString)) {
                        chooseFile = children[i];
                        break;
                    }
                } else {
                    Logger.t(TAG).i("delete getName:" + getName);
                    children[i].delete();
                }
            }
            if (chooseFile != null){
                return Uri.fromFile(chooseFile);
            }
        }
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUiProgressPopupWindow.isShowing()) {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                //退出当前activity时，调用
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK");
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
