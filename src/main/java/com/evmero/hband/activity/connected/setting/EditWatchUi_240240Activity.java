/*
 * Lets the user design a square dial for a connected band and send it there: a background picture
 * cropped to 240 by 240, the time position, the items shown above and below the time, and a tint
 * color. At startup the band's last reported dial settings are read from shared preferences as
 * JSON, their numeric codes are mapped to UI enums, and the saved picture whose file name carries
 * the reported CRC is looked up. Every picker change redraws the preview through
 * updateWatchUiView. Saving either sends the layout settings alone or, after a new picture, runs
 * battery check, upload, CRC comparison and settings write, each step started by a local broadcast
 * handled in mCountDownBroadcaster.
 */
package com.evmero.hband.activity.connected.setting;

import android.Manifest;
import android.app.Activity;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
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
import com.evmero.hband.util.PickPhotoUtil;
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
 * Screen for editing the square dial. The state fields below (position, up and down types, color,
 * crcSum, mUritempFile, isChangeHead, isDefaultUI) are what setWatchConfig and the upload read, so
 * pickers, crop results and broadcast handlers must update them before either runs.
 */
public class EditWatchUi_240240Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Request codes handed to PermissionRequestUtil and matched again in
     * onRequestPermissionsResult. Whichever path reports the grant, storage leads to selectPicture
     * and camera leads to startCamera.
     */
    public static final int RC_STROAGE = 109;
    public static final int RC_CAMERA = 108;
    /**
     * Result codes for the gallery pick and the camera capture. onActivityResult dispatches on
     * them, and each leads to a fresh target file from initFileUrl and a 240 by 240 crop through
     * CropPhotoUtils.startPhotoZoom.
     */
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_TAKE = 1;
    private final static String TAG = EditWatchUi_240240Activity.class.getSimpleName();
    private final static String TAG_UMENT = "表盘编辑界面";
    private Context mContext = this;
    @BindView(R.id.ui_watch_rect)
    RelativeLayout mRelayoutRect;
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.pop_know)
    String mKnowStr;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperviewTimePosition;//位置
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    /**
     * True when the band shows its built-in dial rather than an uploaded picture. Saving with it
     * set sends only the settings. getDefalut takes it from the band's stored report,
     * setDefaultImg and setWatchConfigDefault set it, and setImageToHeadView and the last progress
     * block of an upload clear it.
     */
    boolean isDefaultUI = false;
    /**
     * 表盘类型
     */
    EWatchUIType mWathchui = EWatchUIType.RECT_SQUARE;
    /**
     * 时间位置
     */
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    /**
     * 编辑上部的类型
     */
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    /**
     * Item shown below the time. Like the other dial fields, it is overwritten in getDefalut from
     * the band's code, so these initial values matter only until initData runs.
     */
    UIType mTypeDownTime = UIType.SLEEP;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Built in initData by appending "1" and "2" to the date-style label. They serve both as
     * picker entries and as keys in getTypeFromStr and getStrType, so they must exist before the
     * loop views are filled.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    /**
     * 关闭
     */
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;

    /**
     * 选项
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";

    /**
     * 选中的表盘颜色
     */
    int mUiColor = 0;
    String mFilePath = "";

    /**
     * 表盘颜色列表
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<AppWatchColor>();
    /**
     * Bytes the band can accept for a picture, from the stored report. intoSendUi stops the upload
     * when the encoded picture is longer than this.
     */
    int dataCanSendLength = 0;
    /**
     * Start address on the band for the picture. It goes into the upload header in intoSendUi and
     * into huiTopSettingClearData when the callback_05 broadcast arrives.
     */
    int dataReceiveAddress = 0;
    /**
     * True once a new crop has been shown. It routes saving into the battery-check and upload
     * path. It is cleared only after the band's returned CRC matches, which is also when the
     * picture file is renamed.
     */
    boolean isChangeHead = false;
    /**
     * 定制类型
     */
    int customUIType = 1;
    /**
     * 校验和
     */
    int crcSum = 0;
    /**
     * 发送的表盘文件的长度
     */
    int fileLength = 0;
    /**
     * 目标文件夹路径
     */
    String mFilePathUiSelect;
    @BindView(R.id.position_buttom_1)
    ImageView mImgButtom1;
    @BindView(R.id.position_buttom_2)
    ImageView mImgButtom2;
    @BindView(R.id.position_buttom_3)
    ImageView mImgButtom3;
    @BindView(R.id.position_right_buttom_1)
    ImageView mImgRightButtom1;
    @BindView(R.id.position_right_buttom_2)
    ImageView mImgRightButtom2;
    @BindView(R.id.position_right_buttom_3)
    ImageView mImgRightButtom3;
    @BindView(R.id.position_right_top_1)
    ImageView mImgRightTop1;
    @BindView(R.id.position_right_top_2)
    ImageView mImgRightTop2;
    @BindView(R.id.position_right_top_3)
    ImageView mImgRightTop3;
    @BindView(R.id.position_left_buttom_1)
    ImageView mImgLeftButtom1;
    @BindView(R.id.position_left_buttom_2)
    ImageView mImgLeftButtom2;
    @BindView(R.id.position_left_buttom_3)
    ImageView mImgLeftButtom3;
    @BindView(R.id.position_left_top_1)
    ImageView mImgLeftTop1;
    @BindView(R.id.position_left_top_2)
    ImageView mImgLeftTop2;
    @BindView(R.id.position_left_top_3)
    ImageView mImgLeftTop3;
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
    @BindView(R.id.lay_time_position_center_top)
    LinearLayout mTimePositionlayoutTop;
    @BindView(R.id.lay_time_position_center_center)
    LinearLayout mTimePositionlayoutCenter;
    @BindView(R.id.lay_time_position_center_buttom)
    LinearLayout mTimePositionlayoutButtom;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    /**
     * 显示手机拍照相关
     */
    SelectPicPopupWindow menuWindow;
    Uri mUritempFile;
    /**
     * Capture target given to the camera. On API 30 and later it is a MediaStore content URI from
     * getUritakephoto; below that it is a file URI in DCIM.
     */
    Uri mTakePhotoUri;

    /**
     * URI returned by CropPhotoUtils.startPhotoZoom. On API 30 and later setImageToHeadView reads
     * the cropped picture through CropPhotoUtils.getCropFile with it.
     */
    Uri mCropUri;
    /**
     * Absolute path the crop is asked to write. initFileUrl builds it from the dial folder and
     * mSystemTimeSimple.
     */
    private String mCropUriFilePath;
    View rootView;
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    BatteryHandler mBatterHandler;
    UiProgressPopupWindow mUiProgressPopupWindow;
    AlertDialog UnfindCrcImgDialog;
    /**
     * Sends the upload header, picture data, checksum and final settings to the band. The matching
     * replies arrive as broadcasts and are handled in mCountDownBroadcaster.
     */
    BigDataHandler mBigDataHandler;
    /**
     * Timestamp-based name of the latest crop. initFileUrl or startPhotoZoomXiaoMI sets it.
     * changeFileName finds the file again by this substring once the upload's CRC is known.
     */
    String mSystemTimeSimple;
    /**
     * 是否需要翻转图片
     */
    boolean isNeedFlip;
    UiColorAdapter uiColorAdapter;
    /**
     * 选择器是否展开
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;
    /**
     * 记录上次回调的CRC校验和
     */
    int lastBackCrc = 0;

    @Override
    public View initVew() {
        // The inflated root is kept because both popups are anchored to it with showAtLocation.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_240_240, null);
        return rootView;
    }

    @Override
    public void initData() {
        mBatterHandler = new BatteryHandler(mContext);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        // The two date-style labels are built here, before initLooperTimeUp and initLooperTimeDown
        // fill the wheels with them.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        // Folder for cropped dial pictures. initFileUrl, changeFileName and getFileUri all use it
        // as a path prefix, so it must end with a separator for files to land inside it.
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();
        registerBroadcaseter();
        initUnfindCrcImg();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);

        mBigDataHandler = new BigDataHandler(mContext);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stored band report is parsed as JSON into UIDataCustom. getDefalut must run before
        // the wheels and setDefault, because it fills the position, types, color, CRC and picture
        // URI they display.
        String customUi = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiCustom = new Gson().fromJson(customUi, UIDataCustom.class);
        getDefalut(uiCustom);
        Logger.t(TAG).i("uiDataCustom:" + uiCustom);
        // A custom type of 9 sets isNeedFlip. The flag is passed both to the encoder in intoSendUi
        // and to startUI.
        isNeedFlip = customUIType == 9;
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        //开始设置
        setDefault();
    }

    @OnClick(R.id.head_img_right_tv)
    public void saveConfig() {
        saveWatchImgAndPosition();
    }

    /**
     * 默认背景状态
     */
    public void setDefault() {

        // Order of steps: first the picture, which may open the missing-picture dialog; then the
        // labels and the color grid; then the preview of position, items and tint.
        updateWatchType(crcSum);
        updateAppui();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
    }

    /**
     * 手环传回的默认界面的显示
     *
     * @param uiDataCustom
     * @return
     */
    private int getDefalut(UIDataCustom uiDataCustom) {
        int isDefaultUI = uiDataCustom.getIsDefalutUI();
        customUIType = uiDataCustom.getCustomUIType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        int crc = uiDataCustom.getCrc();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();

        // crcSum starts as the band's reported CRC. This lets updateWatchType recognise a custom
        // dial (non-zero CRC) whose local picture file is missing.
        crcSum = crc;

        // The band reports 1 for its built-in dial; any other value counts as custom.
        this.isDefaultUI = isDefaultUI == 1;

        //只有方形的表盘
        mWathchui = EWatchUIType.RECT_SQUARE;
        mUIGravity = getTimePositionFromDevice(timePosition);
        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);
        mUiColor = getColorFormDevice(color888);
        // Searches the dial folder for a file named with the absolute CRC value, as changeFileName
        // writes it. The result is null when no file matches.
        mUritempFile = getFileUri(crc);

        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        return crc;
    }

    /**
     * 更新APP操作界面
     */
    private void updateAppui() {
        //设置时间的位置
        mUiTimePositionStr = getStrType(mUIGravity);
        mTvTimePosition.setText(mUiTimePositionStr);

        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        mTvTimeUp.setText(mUiUpStr);
        mTvTimeDown.setText(mUiDownStr);
        initGridView();
    }

    @OnClick(R.id.reset_img)
    public void setDefaultImg() {
        // Switches the preview and state to the built-in dial and clears crcSum, even when
        // offline. The default settings are sent only when the connection flag is set. The
        // CRC-mismatch branch of the broadcast receiver also calls this method.
        isDefaultUI = true;
        mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_default_square_2);
        crcSum = 0;
        if (!isConnected()) {
            return;
        }
        setWatchConfigDefault();
    }

    @OnClick(R.id.reset_tv)
    public void saveWatchImgAndPosition() {
        // Backs both the header Save text and the reset_tv button. When offline, it shows a toast
        // and changes nothing.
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

        // A built-in dial, or a custom dial whose picture did not change, needs no upload. Only
        // the settings are sent, and success is shown at once.
        if (isDefaultUI) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }

        //没有更换图片的时候 不用升级
        if (!isChangeHead) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }

        //先发送低电量校验
        isStartCheckBattery = true; //开始检查设备电量
        // The upload itself starts in the battery_update_level broadcast. The flag set just above
        // makes that handler act on the next battery update only. isUpdatingUI marks the app as
        // busy while this runs.
        mBatterHandler.readBattery();
        HBandApplication.isUpdatingUI = true;
    }

    /**
     * 进入发送的过程
     */
    private void intoSendUi() {
        //进入UI升级状态
        HBandApplication.isUpdatingUI = true;
        //弹出对话框
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The header carries only the receive address and, after the size check, the file length.
        UIDataCustom uiDataCustom = new UIDataCustom();
        //设置起始地址
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        //开始解析当前的bitmap
        byte[] sendByte = new byte[0];
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        try {
            // Encodes the picture at mUritempFile for the square dial, flipped when isNeedFlip is
            // set. The CRC and length of these bytes are kept in crcSum and fileLength: crcSum is
            // compared with the band's reply, and fileLength is reused when clearing the band's
            // storage.
            sendByte = pngToBmpUtil.getBitmapSendByte(mContext, mUritempFile, mWathchui, isNeedFlip);
            crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
            fileLength = sendByte.length;
            Logger.t(TAG).i("sendByte:" + fileLength);
            Logger.t(TAG).i("chekSum:" + crcSum);
            // Example: if the band reported room for 1000 bytes and the encoded picture is 1200
            // bytes, the upload stops here. The popup closes and both busy flags are cleared
            // before the header is ever sent.
            if (fileLength > dataCanSendLength) {
                Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                mUiProgressPopupWindow.dismiss();
                HBandApplication.isUpdatingUI = false;
                isStartCheckBattery = false;
                return;
            }
            //设置发送的长度
            uiDataCustom.setFileLength(fileLength);
            //先通知发送表盘信息

            mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);

        } catch (IOException e) {
            // An encoding failure gets the same cleanup as the size check: a toast, the progress
            // popup closed, and both busy flags cleared.
            e.printStackTrace();
            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
            mUiProgressPopupWindow.dismiss();
            HBandApplication.isUpdatingUI = false;
            isStartCheckBattery = false;
        }
    }

    /**
     * Reads the connection flag kept in shared preferences rather than querying the link itself.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * 是否是低电量
     *
     * @return
     */
    private boolean isLowBattery() {
        // Reads the low-battery flag from shared preferences. It is consulted when the
        // battery_update_level broadcast arrives after a save.
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * 比例图片预览
     */
    private void updateWatchType(long crcSum) {
        // Preview fallback. A readable picture is shown. If there is none and crcSum is non-zero,
        // the band holds a custom dial with no local file, so the dialog asks whether to reset it.
        // If crcSum is 0, the layout's current image stays.
        Bitmap bitmap = null;
        if (mUritempFile != null) {
            // 读取Uri图片
            try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mRelayoutRect.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            mImgSelectRect.setImageBitmap(bitmap);
        } else {
            if (crcSum != 0) {
                UnfindCrcImgDialog.show();
            }
        }
    }

    private void initUnfindCrcImg() {
        // The dialog cannot be cancelled. Cancel only paints the preview black. OK clears crcSum
        // and sends the default settings through setWatchConfigDefault.
        UnfindCrcImgDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrNotDefaultUI)
                .setNegativeButton(mStrCancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_black_square);
                            }
                        })
                .setPositiveButton(mStrOk,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                crcSum = 0;
                                setWatchConfigDefault();
                            }
                        }).create();
    }

    /**
     * 根据软件的颜色值返回到设备的颜色值
     *
     * @param appColor
     * @return
     */
    private int getWathcColor(int appColor) {
        // Linear scan from app color to band color, returning -1 when the color is not in the
        // list. The square list stores the same value on both sides, so any listed color maps to
        // itself.
        List<AppWatchColor> appWatchColorList = getWatchListList();
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            if (appWatchColor.getAppColor() == appColor) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    /**
     * 根据设备的颜色信息返回到APP的颜色端
     *
     * @param watchColor
     * @return
     */
    private int getAppColor(int watchColor) {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        // Only the RGB bytes are compared, so alpha is ignored. Example: 0xFF123456 gives R 0x12,
        // G 0x34, B 0x56 and matches a list color 0x00123456. When nothing matches, the first list
        // color is used.
        byte watchColor_R = (byte) ((watchColor >> 16) & 0xFF);
        byte watchColor_G = (byte) ((watchColor >> 8) & 0xFF);
        byte watchColor_B = (byte) ((watchColor) & 0xFF);
        byte[] watchColor_byte = {watchColor_R, watchColor_G, watchColor_B};
        Logger.t(TAG).i("watchColor=" + watchColor + ",watchColor_R:" + ConvertHelper.byte2HexForShow(watchColor_byte));
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            int watchColor_list = appWatchColor.getWatchColor();
            byte watchColor_R_list = (byte) ((watchColor_list >> 16) & 0xFF);
            byte watchColor_G_list = (byte) ((watchColor_list >> 8) & 0xFF);
            byte watchColor_B_list = (byte) ((watchColor_list) & 0xFF);
            byte[] watchColor_byte_list = {watchColor_R_list, watchColor_G_list, watchColor_B_list};
            if (watchColor_R_list == watchColor_R && watchColor_G_list == watchColor_G && watchColor_B_list == watchColor_B) {
                Logger.t(TAG).i("watchColor_list:" + watchColor_list + ",watchColor_list_R:" + ConvertHelper.byte2HexForShow(watchColor_byte_list));
                return appWatchColor.getAppColor();
            }
        }
        //默认第一个颜色值
        return appWatchColorList.get(0).getAppColor();
    }

    //----------------------定制自己的颜色------------
    public List<AppWatchColor> getWatchListList() {
        // Only the square list is used, matching the square-only dial type set in getDefalut.
        return getRectColorList();
    }

    /**
     * 圆形
     *
     * @return
     */
    private List<AppWatchColor> getRoundColorList() {
        // 循环取出颜色
        TypedArray colorArr = getResources().obtainTypedArray(R.array.list_color_round_app);
        int len = colorArr.length();

        TypedArray watchColorArr = getResources().obtainTypedArray(R.array.list_color_round_watch);
        if (watchColorArr.length() < len) {
            len = watchColorArr.length();
        }
        List<AppWatchColor> appWatchColorList = new ArrayList<AppWatchColor>();
        for (int i = 0; i < len; i++) {
            Integer intColor_app = colorArr.getColor(i, 0);
            Integer intColor_wath = watchColorArr.getColor(i, 0);
            //收集信息
            AppWatchColor appWatchColor = new AppWatchColor(intColor_app, intColor_wath, false);
            appWatchColorList.add(appWatchColor);
        }
        // 回收
        colorArr.recycle();
        watchColorArr.recycle();
        return appWatchColorList;
    }

    /**
     * 方形
     *
     * @return
     */
    private List<AppWatchColor> getRectColorList() {
        // 循环取出颜色
        TypedArray colorArr = getResources().obtainTypedArray(R.array.list_color_rect);
        // One entry per item of the color array resource. getColor falls back to 0 for an entry
        // that is not a color. The TypedArray is recycled once it has been read.
        int len = colorArr.length();
        //自定义数据
        List<AppWatchColor> appWatchColorList = new ArrayList<AppWatchColor>();
        for (int i = 0; i < len; i++) {
            Integer intColor = colorArr.getColor(i, 0);
            //收集信息
            AppWatchColor appWatchColor = new AppWatchColor(intColor, intColor, false);
            appWatchColorList.add(appWatchColor);
        }
        // 回收
        colorArr.recycle();
        return appWatchColorList;
    }

    private void initGridView() {
        // Appends the color list to mAppWatchColorList and marks every entry equal to mUiColor as
        // selected. If several entries match, index holds the last one.
        List<AppWatchColor> appWatchColorList = getWatchListList();
        Logger.t(TAG).i("initGridView appWatchColorList:" + appWatchColorList.size());
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            mAppWatchColorList.add(appWatchColor);
        }
        int index = 0;
        //表盘传过来的颜色与实体中的颜色值相同，则表示选中
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == mUiColor) {
                appWatchColor.setSelect(true);
                index = i;
            }
        }
        int len = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + len);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        // Sizes the grid as a single row inside the horizontal scroll view. Example: 10 colors at
        // density 2.0 give a 128 px item and a 1280 px grid with 10 columns. NO_STRETCH keeps each
        // column exactly at the item width.
        int gridviewWidth = (int) (len * 64 * density);
        int itemWidth = (int) (64 * density); // item宽度
        int stretchMode = GridView.NO_STRETCH;
        int columnNum = len; // 列数

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置GridView的布局参数
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setStretchMode(stretchMode);
        mGridView.setNumColumns(columnNum);


        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();

        //x轴移动
        int move = 0;
        if (index > 6) {
            move = index - 6;
        }
        int x = move * itemWidth;
        Logger.t(TAG).i("move:" + move);
        Logger.t(TAG).i("x:" + x);
    }

    /**
     * 显示手机内存中图片
     */
    @OnClick(R.id.select_relative)
    public void select_relative() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(mContext, this);
        //显示窗口
        menuWindow.showAtLocation(rootView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Leaves exactly the tapped entry selected, then takes its app color as mUiColor. The
        // preview is redrawn in that tint, and the adapter refreshes the selection marks.
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (position == i) {
                appWatchColor.setSelect(true);
            } else {
                appWatchColor.setSelect(false);
            }
        }
        mUiColor = mAppWatchColorList.get(position).getAppColor();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The camera and gallery buttons lead to a permission request before anything starts.
        // ui_send_finish closes the progress popup and resets it to 0, ready for the next upload.
        switch (v.getId()) {
            case R.id.takePhotoBtn:
                menuWindow.dismiss();
                // 使用intent调用系统提供的相机拍照功能
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:
                menuWindow.dismiss();
                //从相册中选择
                requestPermissionStroage();
                break;
            case R.id.ui_send_finish:
                //关闭流程
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void requestPermissionCamera() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        // Asks for the camera permission through the app's explanation dialog. A grant starts the
        // capture; ignoring or a permanent denial is only logged.
        permissionRequestUtil.requestSinglePermission(this, Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera, mStrPermissionCamera,
                mStrPermissionContentCamera,
                mRecommandStr, mKnowStr,
                RC_CAMERA, new OnAllPermissionsGranted() {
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

    private void requestPermissionStroage() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        // Same flow for external storage. A grant opens the gallery picker.
        permissionRequestUtil.requestSinglePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.drawable.permission_icon_storage, mStrPermissionStorage,
                mStrPermissionContentStorage,
                mRecommandStr, mKnowStr,
                RC_STROAGE, new OnAllPermissionsGranted() {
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
        // Opens the system picker on external images. The chosen URI comes back in
        // onActivityResult under REQUESTCODE_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent,
                REQUESTCODE_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Grants returned by the system dialog land here and start the same follow-up as the
        // util's callback. An empty result array, as Android returns for an interrupted request,
        // does nothing.
        switch (requestCode) {
            case RC_CAMERA: {
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResult.length > 0
                        && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;
            }
            case RC_STROAGE: {
                if (grantResult.length > 0
                        && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    //从内存中选择图片
                    selectPicture();
                }
                break;
            }
            default:
                break;
        }
    }

    private void startCamera() {
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(path, IMAGE_FILE_NAME);
        // On API 30 and later a MediaStore row supplies the output URI. Older versions write to a
        // fixed file name in the public DCIM folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                mTakePhotoUri);
        startActivityForResult(
                intentFromCapture, REQUESTCODE_TAKE);
    }

    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";

    /**
     * 初始化image的uri
     *
     * @return
     */
    private Uri getUritakephoto() {
        // The millisecond timestamp gives each capture a distinct name in Pictures. The inserted
        // row's content URI is what the camera writes to.
        String currentTime = String.format("takephoto_%s.jpg", System.currentTimeMillis());
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + currentTime);

        ContentValues contentValues = new ContentValues();
        //添加图片信息
        contentValues.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, currentTime);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_XIAOMI_CUTTING:
                setImageToHeadView(data);
                break;
            case REQUESTCODE_PICK:
                // A cancelled pick returns no intent, so nothing is cropped.
                if (data == null) {
                    return;
                }
                try {
                    Uri chosenImageUri = data.getData();
                    //设置文件保存路径
                    initFileUrl();
                    //裁剪
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, chosenImageUri, 240, 240, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:
                // The camera's result intent is not used; the capture is read back from
                // mTakePhotoUri, and only after RESULT_OK.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 240, 240, mCropUriFilePath);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final int REQUESTCODE_XIAOMI_CUTTING = 20;

    private void initFileUrl() {
        //得到自定义的表盘的文件夹
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();
        }
        File appDir = new File(mFilePathUiSelect);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        //产生文件路径
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUritempFile = Uri.parse("file:///" + mCropUriFilePath);

    }
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                // Marks the dial as custom with a new picture pending, which sends the next save
                // down the upload path.
                isDefaultUI = false;
                isChangeHead = true;
                //版本30及以上从裁剪文件中读取
                Bitmap photo = null;
                // Below API 30 the crop output is read back from mUritempFile. From API 30 the
                // cropped file is reached through CropPhotoUtils.getCropFile with mCropUri.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // 读取Uri图片
                    try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                        photo = BitmapFactory.decodeStream(in);
                    }
                } else {
                    photo = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                // A crop that left no readable picture is neither written nor shown.
                if (photo == null) return;
                //写入文件
                try {
                    // Rewrites the picture as PNG at mUritempFile, so on every version the file
                    // sits in the dial folder where intoSendUi, changeFileName and getFileUri
                    // expect it. A write failure is logged, and the preview still updates.
                    writeImgToUri(mUritempFile, photo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImgSelectRect.setImageBitmap(photo);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    /**
     * 把图片写入uri对应的文件
     *
     * @param uri
     * @param bmp
     * @throws IOException
     */
    private void writeImgToUri(Uri uri, Bitmap bmp) throws IOException {
        // Converts the URI to a File by its path, so only file URIs work here. Android ignores the
        // quality value of 90 for PNG, since PNG compression is lossless.
        File file = null;
        //此处前提启动裁剪activity的时候已经设置Uri的路径
        file = new File(uri.getPath());
        OutputStream os = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.PNG, 90, os);
        os.flush();
        os.close();
    }

    /**
     * 调用系统裁剪
     *
     * @param uri
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        // Builds a 1:1 crop request with 240 by 240 output. When a file path can be resolved for
        // the picked URI, a file URI of that path is used instead of the original.
        Intent intent = new Intent("com.android.camera.action.CROP");
        String path = PickPhotoUtil.getPath(mContext, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && path != null) {
            // Without a path for the picked uri, the uri itself is used.
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
// 设置裁剪
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        intent.putExtra("return-DATA", false);
        //设置文件保存路径这里放在依自己文件夹下

        File appDir = new File(mFilePathUiSelect);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The name is kept without ".png" here, while initFileUrl includes it. Both forms still
        // produce a "<name>_<crc>.png" file in changeFileName that getFileUri can match.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUritempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        // On API 30 and later the crop writes to a MediaStore row from getUriCrop; below that it
        // writes directly to mUritempFile. Read and write URI grants let the crop app use either
        // target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_XIAOMI_CUTTING);
    }

    /**
     * Creates a PNG row in the public Pictures folder, named by millisecond timestamp, for the
     * crop output.
     */
    private Uri getUriCrop() {
        //把裁剪后的图片存到公共图片目录
        String currentTime = String.format("crop_%s.png", System.currentTimeMillis());
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + currentTime);

        ContentValues contentValues = new ContentValues();
        //添加图片信息
        contentValues.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, currentTime);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    @OnClick(R.id.time_position_rel)
    public void timePosition() {
        // Toggles the position wheel. When it opens, the wheel is reset to the current position's
        // label so it matches the state, whatever changed it since.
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

    private void initLooperTimePosition() {
        //初始化looperview

        mLooperviewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> items = getTimePosition();
        mLooperviewTimePosition.setData(items);
        String position = mStrUp;
        mLooperviewTimePosition.setNotLoop();
        mLooperviewTimePosition.setSelected(position);
        // Each wheel selection updates the label, converts it back to a UIGravity and redraws the
        // preview.
        mLooperviewTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                mUiTimePositionStr = text;
                mTvTimePosition.setText(mUiTimePositionStr);
                mUIGravity = getUIGravity(text);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * The wheel offers the four corners only. getUIGravity still maps the three centre labels as
     * well.
     */
    private List<String> getTimePosition() {
        List<String> items = new ArrayList<String>();
        items.add(mStrLeftTop);
        items.add(mStrRightTop);
        items.add(mStrLeftDown);
        items.add(mStrRightDown);
        return items;
    }

    /**
     * Unmatched text falls back to CENTER_CENTER.
     */
    private UIGravity getUIGravity(String text) {
        if (text.equals(mStrUp)) {
            return UIGravity.CENTER_TOP;
        } else if (text.equals(mStrCenter)) {
            return UIGravity.CENTER_CENTER;
        } else if (text.equals(mStrDown)) {
            return UIGravity.CENTER_BOTTOM;
        } else if (text.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (text.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (text.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (text.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.CENTER_CENTER;
    }

    @OnClick(R.id.time_up_rel)
    public void timeUp() {
        if (isOpenTimeUp) {
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeUp = true;
            // On opening, the wheel is reset to the current upper item's label.
            mLooperviewTimeUp.setSelected(getStrType(mTypeUpTime));
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }
    }

    /**
     * Uses the same item list as the lower wheel. The selection starts on the Bluetooth/battery
     * label, and timeUp resets it whenever the wheel is opened.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> items = getTimeUpDownData();
        mLooperviewTimeUp.setData(items);
        mLooperviewTimeUp.setSelected(mStrBleBattery);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                mUiUpStr = text;
                mTvTimeUp.setText(mUiUpStr);
                mTypeUpTime = getTypeFromStr(mUiUpStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    @OnClick(R.id.time_down_rel)
    public void timeDown() {
        if (isOpenTimeDown) {
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeDown = true;
            // On opening, the wheel is reset to the current lower item's label.
            mLooperviewTimeDown.setSelected(getStrType(mTypeDownTime));
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }
    }

    private void initLooperTimeDown() {
        //初始化looperview
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> items = getTimeUpDownData();
        mLooperviewTimeDown.setData(items);
        mLooperviewTimeDown.setSelected(mStrBleBattery);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                mUiDownStr = text;
                mTvTimeDown.setText(mUiDownStr);
                mTypeDownTime = getTypeFromStr(mUiDownStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * The list order follows the band's codes in getTypeFormDevice: index 0 is off, then date
     * styles 1 and 2, step, sleep, heart, kcal, distance, and index 8 is Bluetooth/battery.
     */
    private List<String> getTimeUpDownData() {
        List<String> items = new ArrayList<String>();
        items.add(mStrClose);
        items.add(mStrStyle1);
        items.add(mStrStyle2);
        items.add(mStrStep);
        items.add(mStrSleep);
        items.add(mStrHeart);
        items.add(mStrKcal);
        items.add(mStrDistance);
        items.add(mStrBleBattery);
        return items;
    }

    /**
     * 根据时间位置更新表盘预览
     *
     * @param gravity
     * @param color
     */
    private void updateWatchUiView(UIGravity gravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        // Shows exactly one of the seven time-position layouts, each with its own three
        // ImageViews. The gravity argument picks the layout, but setTypeView and getImg read the
        // field mUIGravity, so every caller passes that field.
        switch (gravity) {
            case CENTER_TOP:
                mTimePositionlayoutTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgTop1, mImgTop2, mImgTop3);
                break;
            case CENTER_CENTER:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.VISIBLE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgCenter1, mImgCenter2, mImgCenter3);
                break;
            case CENTER_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgButtom1, mImgButtom2, mImgButtom3);
                break;
            case LEFT_TOP:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                mTimePositionlayoutLeftTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgLeftTop1, mImgLeftTop2, mImgLeftTop3);
                break;
            case RIGHT_TOP:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgRightTop1, mImgRightTop2, mImgRightTop3);
                break;
            case LEFT_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3);
                break;
            case RIGHT_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgRightButtom1, mImgRightButtom2, mImgRightButtom3);
                break;
            default:
                break;
        }
    }

    /**
     * 更新界面的样式
     *
     * @param uiTypeUp
     * @param uiTypeDown
     * @param color
     * @param img1
     * @param img2
     * @param img3
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView img1, ImageView img2, ImageView img3) {
        //第一步，设置Visibility
        setTypeView(img1, img2, img3, uiTypeUp, uiTypeDown);
        // setTypeView runs before tinting. setImageResource replaces the drawable, and setColor
        // tints whatever drawable is current, so a tint applied earlier would be lost.
        setColor(img1, img2, img3, color);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(img1, img2, img3, uiTypeUp, uiTypeDown);
            setColor(img1, img2, img3, color);
        }

    }

    private void setColor(ImageView img1, ImageView img2, ImageView img3, int color) {
        setColor(img1, color);
        setColor(img2, color);
        setColor(img3, color);
    }

    /**
     * 给图片着色
     *
     * @param img
     * @param color
     */
    private void setColor(ImageView img, int color) {
        // Wraps the current drawable for tinting and applies the color. Only the drawable that is
        // present at this moment gets the tint.
        DrawableCompat.setTint(DrawableCompat.wrap(img.getDrawable()), color);
    }

    private void setTypeView(ImageView img1, ImageView img2, ImageView img3, UIType uiTypeUp, UIType uiTypeDown) {
        // The time image is always shown. The upper and lower slots are hidden when their type is
        // NONE, and they keep their old image resource in that case.
        img1.setVisibility(getVisable(uiTypeUp));
        img2.setVisibility(View.VISIBLE);
        img3.setVisibility(getVisable(uiTypeDown));
        if (uiTypeUp != UIType.NONE) {
            int image = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + image);
            img1.setImageResource(image);
        }
        // Centred positions use the centred time image; left and right positions use their side
        // variants.
        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                img2.setImageResource(R.drawable.dial_edit_function_time_0);
                break;
            case LEFT_TOP:
            case LEFT_BOTTOM:
                img2.setImageResource(R.drawable.dial_edit_function_time_left);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                img2.setImageResource(R.drawable.dial_edit_function_time_right);
        }

        if (uiTypeDown != UIType.NONE) {
            int image = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + image);
            img3.setImageResource(image);
        }
    }

    /**
     * 根据类型与位置来返回图片
     *
     * @param uiType
     * @return
     */
    private int getImg(UIType uiType) {
        // Image for an item depends on the column: the centre, left and right layouts use
        // different drawables. NONE, or a gravity not listed, returns 0; setTypeView never passes
        // NONE here.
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
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_left_bt_ba;
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_left_style_1;
                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_left_style_2;
                    case STEP:
                        return R.drawable.dial_edit_function_left_step;
                    case SLEEP:
                        return R.drawable.dial_edit_function_left_sleep;
                    case KCAL:
                        return R.drawable.dial_edit_function_left_calorie;
                    case HEART:
                        return R.drawable.dial_edit_function_left_hr;
                    case DISTANCE:
                        return R.drawable.dial_edit_function_left_distance;
                }
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_right_bt_ba;
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_right_style_1;
                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_right_style_2;
                    case STEP:
                        return R.drawable.dial_edit_function_right_step;
                    case SLEEP:
                        return R.drawable.dial_edit_function_right_sleep;
                    case KCAL:
                        return R.drawable.dial_edit_function_right_calorie;
                    case HEART:
                        return R.drawable.dial_edit_function_right_hr;
                    case DISTANCE:
                        return R.drawable.dial_edit_function_right_distance;
                }
                break;
        }
        return 0;
    }

    /**
     * 是否显示
     *
     * @param uiType
     * @return
     */
    private int getVisable(UIType uiType) {
        if (uiType == UIType.NONE) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * 字符串描述类型
     *
     * @param uiPosition
     * @return
     */
    private String getStrType(UIGravity uiPosition) {
        // Label shown for a position; for a value not listed it returns an empty string.
        switch (uiPosition) {
            case CENTER_TOP:
                return mStrUp;
            case CENTER_CENTER:
                return mStrCenter;
            case CENTER_BOTTOM:
                return mStrDown;
            case LEFT_TOP:
                return mStrLeftTop;
            case RIGHT_TOP:
                return mStrRightTop;
            case LEFT_BOTTOM:
                return mStrLeftDown;
            case RIGHT_BOTTOM:
                return mStrRightDown;
        }
        return "";
    }

    /**
     * NONE and any type not listed both return the close label, which getTypeFromStr maps back to
     * NONE.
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
        }
        return mStrClose;
    }

    /**
     * 根据描述类型返回值
     *
     * @param text
     * @return
     */
    private UIType getTypeFromStr(String text) {
        // Inverse of getStrType over the same labels. Text that matches no label gives NONE.
        if (text.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (text.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (text.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (text.equals(mStrStep)) {
            return UIType.STEP;
        } else if (text.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (text.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (text.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (text.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (text.equals(mStrClose)) {
            return UIType.NONE;
        }
        return UIType.NONE;
    }

    /**
     * 数据返回RGB888的答案
     *
     * @param color
     */
    private int getColorFormDevice(int color) {
        // The band reports an RGB888 value; it is turned into the matching app color, or the first
        // list color when none matches.
        return getAppColor(color);
    }

    /**
     * 时间的位置
     *
     * @param timePosition
     * @return
     */
    private UIGravity getTimePositionFromDevice(int timePosition) {
        // Band codes 1 to 7 map to the seven positions in this order. 0 or any other value gives
        // CENTER_CENTER.
        UIGravity uiGravity = UIGravity.CENTER_CENTER;
        switch (timePosition) {
            case 1:
                uiGravity = UIGravity.CENTER_TOP;
                break;
            case 2:
                uiGravity = UIGravity.CENTER_CENTER;
                break;
            case 3:
                uiGravity = UIGravity.CENTER_BOTTOM;
                break;
            case 4:
                uiGravity = UIGravity.LEFT_TOP;
                break;
            case 5:
                uiGravity = UIGravity.RIGHT_TOP;
                break;
            case 6:
                uiGravity = UIGravity.LEFT_BOTTOM;
                break;
            case 7:
                uiGravity = UIGravity.RIGHT_BOTTOM;
                break;
        }
        return uiGravity;
    }

    private UIType getTypeFormDevice(int type) {
        // Band codes 0 to 8 map to NONE through Bluetooth/battery, in the same order as the wheel
        // list. Other codes give NONE.
        switch (type) {
            case 0:
                return UIType.NONE;
            case 1:
                return UIType.DATE_STYLE_1;
            case 2:
                return UIType.DATE_STYLE_2;
            case 3:
                return UIType.STEP;
            case 4:
                return UIType.SLEEP;
            case 5:
                return UIType.HEART;
            case 6:
                return UIType.KCAL;
            case 7:
                return UIType.DISTANCE;
            case 8:
                return UIType.BLUETOOTH_BATTERY;
        }
        return UIType.NONE;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the local receiver that initData registered, so no upload callbacks reach a
        // destroyed screen.
        super.onDestroy();
        unregisterBroadcaseter();
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mCountDownBroadcaster,
                getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Actions for every upload step plus battery, progress and connection events. Each one is
        // handled in mCountDownBroadcaster.
        intentFilter.addAction("battery_big_data_tarn");
        intentFilter.addAction("big_data_content_progress");
        //片外flash是否有空间
        intentFilter.addAction("update_ui_callback_05");
        //Ui擦除结束
        intentFilter.addAction("UPDATE_UI_CALLBACK_01");
        //发送结束
        intentFilter.addAction("update_ui_data_send_finish");
        //发送结束回调
        intentFilter.addAction("update_ui_callback_02");
        //校验回调
        intentFilter.addAction("UPDATE_UI_CALLBACK_03");
        //超时中断
        intentFilter.addAction("update_ui_send_block");
        //连接断开
        intentFilter.addAction("bbc_disconnected_device_success");
        //重连成功
        intentFilter.addAction("bbc_connecting_device_success");
        //获取电量
        intentFilter.addAction("battery_update_level");
        return intentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Set by the save button and cleared by the battery reply to it, or when the device
     * disconnects first. It gates the battery and reconnect broadcasts.
     */
    boolean isStartCheckBattery = false;
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //命令返回-> 固件返回
            if (action.equals("battery_big_data_tarn")) {

                // The command byte at index 1 tells the header reply (1) apart from the
                // end-of-transfer reply (3), which carries the band's CRC.
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(cmd));
                if (cmd[1] == 1) {
                    //命令返回
                    mBigDataHandler.handleBigTranBaseInfo(cmd);
                    //收到了设备是否进入的状态
                    boolean isEnterUiModle = mBigDataHandler.isEnterUiModle();
                    // If the band accepted the header, the picture data is streamed from
                    // mUritempFile with the same square type and flip flag used to encode it in
                    // intoSendUi.
                    if (isEnterUiModle) {
                        Logger.t(TAG).i("进入UI升级状态成功");
                        //升级UI的命令
                        HBandApplication.isUpdatingUI = true;
                        mBigDataHandler.startUI(mUritempFile, false, mWathchui, isNeedFlip);
                    } else {
                        Logger.t(TAG).i("进入UI升级状态失败");
                        isStartCheckBattery = false;//停止检查设备电量
                        HBandApplication.isUpdatingUI = false;
                        //根据返回的状态码给出不同的结果
                        if (cmd[3] == 3) {
                            String toastStr = isLowBattery1 + "," + isLowBattery2;
                            Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
                            if (mUiProgressPopupWindow.isShowing()) {
                                mUiProgressPopupWindow.dismiss();
                                mUiProgressPopupWindow.updateProgress(0);
                            }
                        } else if (cmd[3] == 4) {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            Logger.t(TAG).i("设备主动上报,检测到异常");
                            mUiProgressPopupWindow.updateSendBlock();
                        } else {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            //恢复状态
                            mUiProgressPopupWindow.updateSendBlock();
                        }
                    }
                } else if (cmd[1] == 3) {
                    //发送结束，接受固件CRC校验结果
                    mBigDataHandler.handleBigTranBaseInfo(cmd);
                    //返回校验结果
                    int backCrc_h = (cmd[17] & 0xFF);
                    int backCrc_l = (cmd[18] << 8) & 0xFF00;
                    int backCrc = (backCrc_l | backCrc_h);
                    Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                    // A mismatch reports failure and falls back to the built-in dial through
                    // setDefaultImg. isChangeHead stays set, so the next save uploads again.
                    if (backCrc != crcSum) {
                        Logger.t(TAG).i("CRC校验失败");
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        //默认显示
                        setDefaultImg();
                        return;
                    }
                    // After a match the picture file is renamed with the CRC so getFileUri finds
                    // it next time. Renaming is skipped when this CRC equals the one renamed last.
                    if (isChangeHead) {
                        isChangeHead = false;
                        //CRC变化时才重命名文件
                        if (lastBackCrc != backCrc) {
                            changeFileName(backCrc);
                            lastBackCrc = backCrc;
                        }
                    }

                }

            } else if (action.equals("update_ui_callback_05")) {
                Logger.t(TAG).i("片外flash有回调-05");
                // Clearing space on the band uses dataReceiveAddress and the fileLength set in
                // intoSendUi, so this step depends on intoSendUi having run first.
                mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
            } else if (action.equals("UPDATE_UI_CALLBACK_01")) {
                Logger.t(TAG).i("UI擦除结束了回调-01");
            } else if (action.equals("update_ui_data_send_finish")) {
                Logger.t(TAG).i("内容传送结束-发送02");
                // Tells the band that all data has been sent.
                mBigDataHandler.huiTopSettingEndData();
            } else if (action.equals("update_ui_send_block")) {
                Logger.t(TAG).i("内容传送超时中断");
                //恢复状态
                mUiProgressPopupWindow.updateSendBlock();
                isStartCheckBattery = false;
            } else if (action.equals("update_ui_callback_02")) {
                Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                //发送完毕后发送校验和
                mBigDataHandler.huiTopSettingCheckSum(crcSum);
            } else if (action.equals("UPDATE_UI_CALLBACK_03")) {
                Logger.t(TAG).i("校验回调-03");
                //校验完成后设置表盘配置
                //结束检测电量
                isStartCheckBattery = false;
                setWatchConfig();
            } else if ((action.equals("battery_update_level"))) {
                Logger.t(TAG).i("获取电量");
                // Only the first battery update after a save that needs an image upload is acted
                // on; others are ignored.
                if (!isStartCheckBattery) return;
                // When the low-battery flag is set, the upload is refused before anything is sent
                // and both busy flags are cleared. Otherwise the gate is closed and intoSendUi
                // starts the upload.
                if (isLowBattery()) {
                    String toastStr = isLowBattery1 + "," + isLowBattery2;
                    Toast.makeText(mContext, toastStr, Toast.LENGTH_SHORT).show();
                    HBandApplication.isUpdatingUI = false;
                    isStartCheckBattery = false;
                    return;
                }
                isStartCheckBattery = false;
                intoSendUi();
            } else if (action.equals("bbc_connecting_device_success")) {
                //重连成功
                if (!isStartCheckBattery) return;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                HBandApplication.isUpdatingUI = false;
                Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
            } else if (action.equals("bbc_disconnected_device_success")) {
                //连接断开
                //更新UI
                if (mUiProgressPopupWindow.isShowing()) {
                    mUiProgressPopupWindow.updateConectState(false);
                }
                isStartCheckBattery = false;
                HBandApplication.isUpdatingUI = false;
                //强制销毁
                finish();
            } else if (action.equals("big_data_content_progress")) {
                //更新进度
                int currentblock = intent.getIntExtra("current_block", 0);
                int totalBlock = intent.getIntExtra("all_block", 0);
                // Percentage of blocks sent. Example: block 37 of 50 gives 74. isUpdatingUI turns
                // false only at exactly 100, for instance block 50 of 50.
                int p = currentblock * 100 / totalBlock;
                String showStr = "进度:" + currentblock + "/" + totalBlock + "," + p + "%";
                mUiProgressPopupWindow.updateProgress(p);
                HBandApplication.isUpdatingUI = p != 100;
                Logger.t(TAG).i(showStr);
                //最后一包更新
                if (currentblock == totalBlock) {
                    //已经自定义UI
                    isDefaultUI = false;
                    // On the last block the dial is marked custom and the battery gate ends.
                    isStartCheckBattery = false;
                }
            }
        }
    };

    /**
     * 发送前不知道crc，保存的照片需要按crc重命名
     *
     * @param crc
     */
    private void changeFileName(long crc) {
        // Renames the first file in the dial folder whose name contains mSystemTimeSimple.
        // Example: "T.png" with CRC 4660 becomes "T.png_4660.png"; getFileUri later splits it at
        // "_" into "T.png" and "4660.png" and matches the second part.
        Logger.t(TAG).i("changeFileName:chekSum->" + crc);
        File appDir = new File(mFilePathUiSelect);
        if (appDir.exists()) {
            File[] files = appDir.listFiles();
            // listFiles returns null when the path is not a readable directory; the exists check
            // only covers a missing path.
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                Logger.t(TAG).i("getName:" + name);
                Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                //找到最近的一次,重命名
                if (name.contains(mSystemTimeSimple)) {
                    String rename = mSystemTimeSimple + "_" + Math.abs(crc) + ".png";
                    Logger.t(TAG).i("rename:" + rename);
                    rename = files[i].getAbsolutePath().replace(files[i].getName(), "") + rename;
                    //修改文件
                    files[i].renameTo(new File(rename));
                    return;
                }

            }
        }
    }

    /**
     * 根据crc查找保存的表盘图片，删除不合格式的文件
     *
     * @return
     */
    private Uri getFileUri(long crc) {
        // Example: for CRC 4660 the file "T.png_4660.png" matches, because its second
        // "_"-separated part is "4660.png". Files met before the match whose names have no "_"
        // (crops never renamed after an upload) are deleted; the scan stops at the first match.
        Uri uri = null;
        File appDir = new File(mFilePathUiSelect);
        if (appDir.exists()) {
            File[] files = appDir.listFiles();
            File findFile = null;
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                Logger.t(TAG).i("getName:" + name);
                String[] s = name.split("_");
                String crc_name = Math.abs(crc) + ".png";
                if (s.length >= 2) {
                    if (s[1].equals(crc_name)) {
                        findFile = files[i];
                        break;
                    }
                } else {
                    Logger.t(TAG).i("delete getName:" + name);
                    files[i].delete();
                }
            }
            if (findFile != null) {
                uri = Uri.fromFile(findFile);
            }
        }
        return uri;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the upload popup is shown, Back only shows a toast and is consumed, so the screen
        // stays open mid-transfer. Otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUiProgressPopupWindow.isShowing()) {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK");
                finish();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setWatchConfigDefault() {
        // Marks the dial as built-in before sending, so the band receives the default flag
        // together with the current position, items and color.
        isDefaultUI = true;
        setWatchConfig();
    }

    private void setWatchConfig() {
        // Sends the current layout. The app color is converted to the band's color, which is -1
        // when mUiColor is not in the color list.
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWathcColor(mUiColor));
    }

}
