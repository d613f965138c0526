/*
 * Edits a 240×280 watch face and pushes it to a connected band. initData parses the stored device
 * settings (JSON in SpUtil) into a background image, a time corner, upper and lower slot types and
 * a colour, and shows them in a live preview. Photos from the camera or gallery are cropped to
 * 240×280 and kept as PNG in the mFilePathUiSelect folder, whose file names carry the image CRC.
 * Saving sends only the settings through BigDataHandler.setConfig unless the background changed;
 * then a battery read starts an upload whose steps advance in the local broadcast receiver, tied
 * together by crcSum, fileLength, mUritempFile and isStartCheckBattery.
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
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Also serves as the click listener for the colour grid (onItemClick) and for the photo menu and
 * progress popups, which receive this activity in their constructors; onClick switches on their
 * button ids.
 */
public class EditWatchUi_240280Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = EditWatchUi_240280Activity.class.getSimpleName();
    private static final String TAG_UMENT ="表盘编辑界面";
    //打开图库回调
    private static final int REQUESTCODE_PICK = 0;
    //调用相机回调
    private static final int REQUESTCODE_TAKE = 1;
    //裁切回调
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;
    /**
     * 头像名称
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    /**
     * Not bound: initData builds them as mStrStyle plus "1" or "2", and they must exist before the
     * up and down wheels are filled.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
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
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.command_pop_ok)
    String mStrOk;

    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    /**
     * Colour entries shown by the grid; initGridView appends to it and onItemClick flips the
     * select flags in place, so the adapter and this list share the same objects.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();
    @BindView(R.id.position_left_buttom_1)
    ImageView mImgLeftButtom1;
    @BindView(R.id.position_left_buttom_2)
    ImageView mImgLeftButtom2;
    @BindView(R.id.position_left_buttom_3)
    ImageView mImgLeftButtom3;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.position_left_top_1)
    ImageView mImgLeftTop1;
    @BindView(R.id.position_left_top_2)
    ImageView mImgLeftTop2;
    @BindView(R.id.position_left_top_3)
    ImageView mImgLeftTop3;
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.position_right_buttom_1)
    ImageView mImgRightButtom1;
    @BindView(R.id.position_right_buttom_2)
    ImageView mImgRightButtom2;
    @BindView(R.id.position_right_buttom_3)
    ImageView mImgRightButtom3;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;
    @BindView(R.id.position_right_top_1)
    ImageView mImgRightTop1;
    @BindView(R.id.position_right_top_2)
    ImageView mImgRightTop2;
    @BindView(R.id.position_right_top_3)
    ImageView mImgRightTop3;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    SelectPicPopupWindow menuWindow;
    View rootView;
    Uri mTakePhotoUri; //拍摄的照片
    /**
     * Uri of the current background file. getDefalut sets it to the stored file whose name carries
     * the saved CRC, or null; initFileUrl and startPhotoZoomXiaoMI point it at a new file before a
     * crop; updateWatchType, setImageToHeadView, intoSendUi and the startUI call all read it.
     */
    Uri mUritempFile; //uri文件路径
    /**
     * Uri returned for the crop output; on Android 11 (API 30) and later setImageToHeadView
     * decodes the cropped picture through it instead of through mUritempFile.
     */
    Uri mCropUri;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperviewTimePosition;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;
    UiColorAdapter uiColorAdapter;
    private Context mContext = this;

    /**
     * True when the face should use the band's built-in background; it is passed to setConfig and,
     * in saveWatchImgAndPosition, means no image upload is started.
     */
    boolean isDefaultUI = false;

    //表盘类型,默认rect_240_280
    EWatchUIType mWathchui = EWatchUIType.RECT_240_280;
    //各项配置
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side ARGB colour taken from the colour list; setWatchConfig converts it to the watch
     * value with getWathcColor before sending.
     */
    int mUiColor = 0;
    String mFilePath = "";
    /**
     * Upper byte limit for the converted image and the address the band expects it at, both copied
     * from the stored UIDataCustom; intoSendUi checks the limit and the erase step uses the
     * address.
     */
    int dataCanSendLength = 0;
    int dataReceiveAddress = 0;

    /**
     * Set once a crop has produced a new background; while true, saving goes through the battery
     * check and the image upload instead of a settings-only write. A matching CRC reply clears it.
     */
    boolean isChangeHead = false;
    /**
     * Stored face variant: 4 and 9 make isNeedFlip true and choose their own default picture,
     * other values keep the layout's picture. 3 is only the value before initData reads the stored
     * data.
     */
    int customUIType = 3;
    /**
     * CRC of the background the band should hold: the stored value at start, the CRC16 of the
     * converted image after intoSendUi, or 0 after the default face is chosen. The checksum
     * command and the CRC reply check both use it.
     */
    int crcSum = 0;
    /**
     * Byte length of the last converted image, set in intoSendUi and needed later by the erase
     * command in the receiver.
     */
    int fileLength = 0;
    UiProgressPopupWindow mUiProgressPopupWindow;
    BigDataHandler mBigDataHandler;

    AlertDialog UnfindCrcImgDialog;
    BatteryHandler mBatterHandler;
    /**
     * Passed to the image conversion and to startUI for variants 4 and 9; it also drops the
     * Bluetooth/battery choice from the up and down wheels.
     */
    boolean isNeedFlip;
    /**
     * Marks that a save is waiting for its battery reply or upload. The receiver ignores battery
     * levels and reconnects while it is false, and the failure and finish paths clear it.
     */
    boolean isStartCheckBattery = false;
    String mFilePathUiSelect;
    /**
     * Time-stamp name of the last crop file; initFileUrl adds ".png", and changeFileName later
     * finds the file by this text to append the CRC.
     */
    String mSystemTimeSimple;

    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_240_280, null);
        return rootView;
    }

    /**
     * Order matters here: the title text and mStrStyle1/2 are ready before the wheels use them,
     * the CRC dialog exists before setDefault may show it, and customUIType and isNeedFlip are set
     * before getTimeUpDownData reads isNeedFlip. The receiver is registered before any command can
     * be sent.
     */
    @Override
    public void initData() {
        mBatterHandler = new BatteryHandler(mContext);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);
        mStrStyle1 = mStrStyle+"1";
        mStrStyle2 = mStrStyle+"2";

        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        // Folder for cropped backgrounds; file names inside it are built by plain string joining,
        // so this path has to end with a separator.
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();


        registerBroadcaseter();
        initUnfindCrcImg();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);

        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reads the device face settings saved as JSON under "ui_coustom_baseinfo" and parses them
        // with Gson; the field defaults above are then overwritten from this object.
        String UI_UPDATA_BASE_INFO = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(UI_UPDATA_BASE_INFO, UIDataCustom.class);

        customUIType = uiDataCustom.getCustomUIType();
        // Variants 4 and 9 need the flipped image; they also get their own default picture, while
        // other variants keep the layout's.
        if(customUIType == 4 || customUIType == 9){
            isNeedFlip = true;
        }
        if(customUIType == 9){
            mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_default_280_g10);
        }else if(customUIType == 4){
            mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_default_280_240);
        }
        //设备配置
        crcSum = getDefalut(uiDataCustom);
        Logger.t(TAG).i("uiDataCustom:"+uiDataCustom);

        // The wheels are filled after getDefalut because getTimeUpDownData reads isNeedFlip;
        // setDefault then needs the parsed state and the CRC dialog built above.
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();

        setDefault();

    }

    /**
     * Only shows the progress popup; no command is sent from here.
     */
    @OnClick(R.id.sendOnlineWatchImg)
    public void saveConfig() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 默认配置,普通状态
     */
    public void setDefault() {

        // Shows the stored background, or warns when a CRC is set but its file is gone, then
        // writes the labels and builds the colour grid, then draws the corner preview. The grid
        // list is appended to, not cleared, so this runs once, from initData.
        updateWatchType(crcSum);
        updateAppui();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

    }

    /**
     * Copies the stored device settings into the fields and returns the stored CRC. Device codes
     * go through the mappers below: timePosition 5, upTimeType 3 and downTimeType 8 give
     * RIGHT_TOP, STEP and BLUETOOTH_BATTERY. The colour is matched by RGB to a list entry, and the
     * background file is looked up by the CRC in its name.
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
        this.crcSum = crc;
        // The flag is stored as an int; only 1 means the default face.
        this.isDefaultUI = isDefaultUI == 1;
        this.mWathchui = EWatchUIType.RECT_240_280;
        this.mUIGravity = getTimePositionFromDevice(timePosition);
        this.mTypeUpTime = getTypeFormDevice(upTimeType);
        this.mTypeDownTime = getTypeFormDevice(downTimeType);
        mUiColor = getColorFormDevice(color888);
        this.mUritempFile = getFileUri(crc);
        Logger.t(TAG).i("mUritempFile:"+ mUritempFile);
        return crc;
    }

    /**
     * Turns the current enums into the labels of the three rows, then builds the colour grid.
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

    /**
     * Picks the built-in background: the preview shows the variant 9 picture or the 240×280 one,
     * and crcSum becomes 0 so no custom file is expected. Nothing is sent while disconnected;
     * otherwise the default settings go out at once. The CRC-mismatch path in the receiver calls
     * this too.
     */
    @OnClick(R.id.img_defalut)
    public void setDefaultImg() {
        isDefaultUI = true;
        if(customUIType == 9){
            mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_default_280_g10);
        }else{
            mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_default_280_240);
        }
        crcSum = 0;
        if (!isConnected()) return;

        setWatchConfigDefault();
    }

    /**
     * Three outcomes: not connected shows a toast; a default face or an unchanged background sends
     * only the settings; a new background starts a battery read whose reply, handled as
     * battery_update_level in the receiver, decides whether intoSendUi runs.
     */
    @OnClick(R.id.head_img_right_tv)
    public void saveWatchImgAndPosition() {
        Logger.t(TAG).i("saveWatchUi");

        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        Logger.t(TAG).i("mUIGravity:" + mUIGravity + "," + mUiTimePositionStr);
        Logger.t(TAG).i("mTypeUpTime:" + mTypeUpTime + "," + mUiUpStr);
        Logger.t(TAG).i("mTypeDownTime:" + mTypeDownTime + "," + mUiDownStr);
        Logger.t(TAG).i("mUiColor:" + mUiColor);
        Logger.t(TAG).i("isChangeHead:" + isChangeHead);
        Logger.t(TAG).i("isDefaultUI:" + isDefaultUI);


        //判断条件 设备是否连接
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDefaultUI) {
            setWatchConfig();

            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
        } else {
            //是否更改背景图,未更改背景图直接更改位置
            if (!isChangeHead) {
                setWatchConfig();
                Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            } else {
                //更改背景图-判断电量是否充足
                isStartCheckBattery = true;
                // isStartCheckBattery is set first so the receiver accepts the coming battery
                // reply.
                mBatterHandler.readBattery();
                HBandApplication.isUpdatingUI = true;
            }
        }


    }

    /**
     * CRC of the last renamed background, so a repeated reply with the same CRC does not rename
     * again.
     */
    int lastBackCrc = 0;
    /**
     * Drives the upload: each handler answers one broadcast and issues the next command. Battery
     * level leads to intoSendUi and its base-info command; an accepted 0x01 reply to startUI;
     * reply 05 to the erase; send finish to the end command; reply 02 to the checksum; reply 03 to
     * setWatchConfig. A disconnect ends everything.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("battery_big_data_tarn")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte="+ConvertHelper.byte2HexForShow(data));
                // data[1] 0x01 is handled as the answer to intoSendUi's base-info command;
                // BigDataHandler parses it and reports whether the band entered UI-update mode. On
                // refusal data[3] gives the reason: 0x03 shows the low-battery text and closes the
                // popup, 0x04 and other codes show the failure text and call updateSendBlock.
                if (data[1] == 0x01) {//主动读取回调状态
                    mBigDataHandler.handleBigTranBaseInfo(data);
                    boolean enterUiModle = mBigDataHandler.isEnterUiModle();
                    if (enterUiModle) {
                        Logger.t(TAG).i("进入UI升级状态成功 isNeedFlip:"+isNeedFlip);
                        HBandApplication.isUpdatingUI = true;
                        // Starts the image transfer from mUritempFile with the same flip setting
                        // that was used to compute crcSum, so the band's CRC can match.
                        mBigDataHandler.startUI(mUritempFile,false, mWathchui, isNeedFlip);
                    } else {
                        Logger.t(TAG).i("进入UI升级状态失败");
                        isStartCheckBattery = false;
                        HBandApplication.isUpdatingUI = false;
                        if (data[3] == 0x03) {
                            String isLowBatteryAll = isLowBattery1 + "," + isLowBattery2;
                            Toast.makeText(mContext, isLowBatteryAll, Toast.LENGTH_SHORT).show();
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
                    //收到CRC
                    int checkCrcL = data[17] & 0xff;
                    int checkCrcH = (data[18] << 8) & 0xff00;
                    int backCrc = (checkCrcH | checkCrcL);
                    Logger.t(TAG).i("backCrc:"+backCrc+",crcSum="+crcSum+",isChangeHead="+isChangeHead);
                    // A mismatch falls back to the default face through setDefaultImg, which also
                    // zeroes crcSum and, when connected, sends the default settings.
                    if (backCrc != crcSum) {
                        Logger.t(TAG).i("CRC校验失败");
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        HBandApplication.isUpdatingUI = false;
                        setDefaultImg();
                        return;
                    } else {

                        // On a match after a new upload, the crop file gets the CRC added to its
                        // name so getFileUri can find it on the next start.
                        if(isChangeHead) {//更改头像后,修改文件名称
                            isChangeHead = false;
                            if(lastBackCrc != backCrc){
                                lastBackCrc = backCrc;
                                changeFileName(backCrc);
                            }
                        }
                    }

                }
            } else if (action.equals("update_ui_callback_05")) {
                // Reply 05 triggers the erase command for the stored address and the byte length
                // computed in intoSendUi.
                Logger.t(TAG).i("片外flash有回调-05");
                //擦除片外Flash 05-响应成功开始
                mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
            } else if (action.equals("UPDATE_UI_CALLBACK_01")) {
                //擦除flash后回调
                Logger.t(TAG).i("UI擦除结束了回调-01");
            } else if (action.equals("update_ui_data_send_finish")) {
                //发送数据结束-bigtran
                Logger.t(TAG).i("内容传送结束-发送02");
                // Once all content is sent, the end-of-data command goes out; the band answers
                // with reply 02.
                mBigDataHandler.huiTopSettingEndData();
            } else if (action.equals("update_ui_send_block")) {
                Logger.t(TAG).i("内容传送超时中断");
                mUiProgressPopupWindow.updateSendBlock();
                isStartCheckBattery = false;
            } else if (action.equals("update_ui_callback_02")) {
                //发送数据结束-bigtran
                Logger.t(TAG).i("发送结束回调-02:"+crcSum);
                //校验
                mBigDataHandler.huiTopSettingCheckSum(crcSum);
            } else if (action.equals("UPDATE_UI_CALLBACK_03")) {
                Logger.t(TAG).i("校验回调-03");
                isStartCheckBattery = false;
                // Reply 03 ends the upload: the corner, slot and colour settings are sent with the
                // current isDefaultUI.
                setWatchConfig();
            } else if (action.equals("battery_update_level")) {
                Logger.t(TAG).i("获取电量");
                // Battery levels are broadcast for other reasons too. Only the first reply to a
                // read started by saveWatchImgAndPosition may lead to an upload.
                if (!isStartCheckBattery) return;

                // The level itself is not read here; isLowBattery reads the "info_is_low_battery"
                // flag from SpUtil.
                if (isLowBattery()) {
                    String isLowBatteryAll = isLowBattery1 + "," + isLowBattery2;
                    Toast.makeText(mContext, isLowBatteryAll, Toast.LENGTH_SHORT).show();
                    HBandApplication.isUpdatingUI = false;
                    isStartCheckBattery = false;
                } else {
                    isStartCheckBattery = false;
                    intoSendUi();
                }
            } else if (action.equals("bbc_connecting_device_success")) {
                // A reconnect is reported only while a save waits for its battery reply. The
                // progress popup is reset to 0 for the next try.
                if (!isStartCheckBattery) return;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                HBandApplication.isUpdatingUI = false;
                Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
            } else if (action.equals("bbc_disconnected_device_success")) {
                // A disconnect ends any save in progress and closes the editor.
                if (mUiProgressPopupWindow.isShowing()) {
                    mUiProgressPopupWindow.updateConectState(false);
                }
                isStartCheckBattery = false;
                HBandApplication.isUpdatingUI = false;
                finish();
            } else if (action.equals("big_data_content_progress")) {
                int currentBlock = intent.getIntExtra("current_block", 0);
                int allBlock = intent.getIntExtra("all_block", 0);
                // Integer percent, rounded down: block 37 of 120 gives 3700 / 120 = 30. It reaches
                // 100 only when currentBlock equals allBlock, as long as currentBlock never passes
                // allBlock.
                int progress = currentBlock * 100 / allBlock;
                String progressStrTest = "进度:" + currentBlock + "/" + allBlock + "," + progress + "%";

                mUiProgressPopupWindow.updateProgress(progress);

                if (progress == 100) {
                    HBandApplication.isUpdatingUI = false;
                } else {
                    HBandApplication.isUpdatingUI = true;
                }

                Logger.t(TAG).i(progressStrTest);

                // After the last block the face is no longer the default one, so later settings
                // writes send isDefaultUI false.
                if (currentBlock == allBlock) {
                    isDefaultUI = false;
                    isStartCheckBattery = false;
                }
            }
        }
    };

    /**
     * Converts the background at mUritempFile to the band's byte format, keeps its CRC16 in crcSum
     * and its length in fileLength, then sends the base-info command. The answer arrives as
     * battery_big_data_tarn with data[1] 0x01. An image larger than dataCanSendLength, or a read
     * failure, closes the popup and clears both upload flags.
     */
    private void intoSendUi() {
        HBandApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);



        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        //做校验
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        try {
            Logger.t(TAG).i("isNeedFlip:"+isNeedFlip);
            // The flip setting must be the same one later passed to startUI, or the CRC would
            // describe different bytes.
            byte[] sendByte = pngToBmpUtil.getBitmapSendByte(mContext, mUritempFile, mWathchui ,isNeedFlip);
            // CRC16 over the exact bytes to be sent; both the checksum command and the 0x03 reply
            // check compare against it.
            crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
            fileLength = sendByte.length;
            Logger.t(TAG).i("sendByte:"+fileLength);
            Logger.t(TAG).i("crc chekSum:"+crcSum);

            if (fileLength > dataCanSendLength) {
                Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                mUiProgressPopupWindow.dismiss();
                HBandApplication.isUpdatingUI = false;
                isStartCheckBattery = false;
                return;
            }


            // Only the receive address and the file length are filled into this fresh UIDataCustom
            // before the command is built.
            uiDataCustom.setFileLength(fileLength);
            //进入UI等级升级 命令
            mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
            mUiProgressPopupWindow.dismiss();
            HBandApplication.isUpdatingUI = false;
            isStartCheckBattery = false;
        }
    }


    /**
     * Connection state is read from the "ble_is_connect_device_success" preference and is false
     * when the key is missing.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Shows the background file if it decodes. With a null Uri, a file that fails to open or one
     * that does not decode, the layout's picture stays; the CRC dialog appears only when crcCode
     * is non-zero, since 0 marks the default face.
     */
    private void updateWatchType(long crcCode) {
        Bitmap rectbtBitmap = null;
        if (mUritempFile != null) {
            try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                rectbtBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (rectbtBitmap != null) {
            mImgSelectRect.setImageBitmap(rectbtBitmap);
        } else {
            //加载不出图片
            if (crcCode != 0) {
                UnfindCrcImgDialog.show();
            }

        }
    }

    /**
     * Built once in initData and shown by updateWatchType. It cannot be cancelled by tapping
     * outside: cancel shows the black 240×280 picture and keeps the settings, OK sets crcSum to 0
     * and sends the default-face settings without checking the connection.
     */
    private void initUnfindCrcImg() {
        UnfindCrcImgDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrNotDefaultUI)
                .setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_black_240_280);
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
     * Turns an app colour into the value sent to the band by exact int match on the list; -1 when
     * nothing matches. With the rect list both sides are equal, so a listed colour maps to itself.
     */
    private int getWathcColor(int colorInt) {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor watchColor = appWatchColorList.get(i);
            int appColor = watchColor.getAppColor();
            if (appColor == colorInt) {
                return watchColor.getWatchColor();
            }
        }
        return -1;
    }

    /**
     * Maps a device colour back to a list entry by comparing only the low 24 RGB bits, so alpha is
     * ignored: device 0x00FF0000 matches an entry 0xFFFF0000. With no match the first entry is
     * used; an empty colour array would make get(0) throw.
     */
    private int getAppColor(int colorInt) {
        List<AppWatchColor> appWatchColorList = getWatchListList();

        byte byteArrayR = (byte) ((colorInt >> 16) & 0xff);//RED
        byte byteArrayG = (byte) ((colorInt >> 8) & 0xff);//GRREN
        byte byteArrayB = (byte) ((colorInt) & 0xff);//BLUE

        byte[] watchC = {byteArrayR, byteArrayG, byteArrayB};
        Logger.t(TAG).i("watchColor=" + colorInt + ",watchColor_R:" + ConvertHelper.byte2HexForShow(watchC));
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor watchColor = appWatchColorList.get(i);
            int watchColorInt = watchColor.getWatchColor();
            byte byteArray2R = (byte) ((watchColorInt >> 16) & 0xff);//RED
            byte byteArray2G = (byte) ((watchColorInt >> 8) & 0xff);//GRREN
            byte byteArray2B = (byte) ((watchColorInt) & 0xff);//BLUE
            byte[] watchColor_list = {byteArray2R, byteArray2G, byteArray2B};
            if ((byteArray2R == byteArrayR)
                    && (byteArray2G == byteArrayG)
                    && (byteArray2B == byteArrayB)) {

                Logger.t(TAG).i("watchColor_list:" + watchColorInt + ",watchColor_list_R:" + ConvertHelper.byte2HexForShow(watchColor_list));
                return watchColor.getAppColor();
            }
        }
        return appWatchColorList.get(0).getAppColor();
    }

    private List<AppWatchColor> getRoundColorList() {
        Resources resources = getResources();
        TypedArray appColorTypedArray = resources.obtainTypedArray(R.array.list_color_round_app);
        TypedArray watchColorTypedArray = resources.obtainTypedArray(R.array.list_color_round_watch);
        int appSize = appColorTypedArray.length();
        int watchSize = watchColorTypedArray.length();
        int size = appSize;
        if (appSize > watchSize) {
            size = watchSize;
        }
        List<AppWatchColor> appWatchColorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Integer appColor = appColorTypedArray.getColor(i, 0);
            Integer watchColor = watchColorTypedArray.getColor(i, 0);
            AppWatchColor appWatchColor = new AppWatchColor(appColor.intValue(), watchColor.intValue(), false);
            appWatchColorList.add(appWatchColor);
        }
        appColorTypedArray.recycle();
        watchColorTypedArray.recycle();
        return appWatchColorList;
    }


    /**
     * Builds the colour list from R.array.list_color_rect, using each colour for both the app and
     * the watch side; a colour that cannot be read becomes 0.
     */
    private List<AppWatchColor> getRectColorList() {
        Resources resources = getResources();
        TypedArray appColorTypedArray = resources.obtainTypedArray(R.array.list_color_rect);
        int size = appColorTypedArray.length();
        List<AppWatchColor> appWatchColorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Integer appColor = appColorTypedArray.getColor(i, 0);
            Integer watchColor = appColor;
            AppWatchColor appWatchColor = new AppWatchColor(appColor.intValue(), watchColor.intValue(), false);
            appWatchColorList.add(appWatchColor);
        }
        appColorTypedArray.recycle();
        return appWatchColorList;
    }

    /**
     * Re-reads the resource array on each call, so each call returns fresh AppWatchColor objects
     * unrelated to mAppWatchColorList.
     */
    public List<AppWatchColor> getWatchListList() {
        return getRectColorList();
    }


    //数据只需初始化一次
    private void initGridView() {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        Logger.t(TAG).i("initGridView appWatchColorList:"+appWatchColorList.size());
        for (int i = 0; i < appWatchColorList.size(); i++) {
            mAppWatchColorList.add(appWatchColorList.get(i));
        }

        int storeSelect = 0;
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            int appColor = appWatchColor.getAppColor();
            if(appColor == mUiColor){
                appWatchColor.setSelect(true);
                storeSelect = i;
            }
        }

      int size = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:"+size);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float scalex = displayMetrics.density;
        int imgwidth = (int) (64 * scalex);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (size * 64 * scalex), RelativeLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(layoutParams);
        mGridView.setColumnWidth(imgwidth);

        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        //刷新
        uiColorAdapter.notifyDataSetChanged();

        int move = 0;
        if(storeSelect > 6){
            move = (storeSelect - 6);
        }

        int x = imgwidth * move;
        Logger.t(TAG).i("move:"+move);
        Logger.t(TAG).i("x:"+x);

    }

    /**
     * A new menu popup is built on each tap; its camera, gallery and cancel buttons come back to
     * onClick.
     */
    @OnClick(R.id.select_relative)
    public void select_relative() {

        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(mContext, this);
        //显示窗口
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }


    /**
     * Keeps a single selection by rewriting every flag, stores the app colour in mUiColor and
     * repaints the preview; nothing is sent until saving.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //刷新UI
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (position == i) {
                appWatchColor.setSelect(true);
            } else {
                appWatchColor.setSelect(false);
            }
        }
        AppWatchColor appWatchColor = mAppWatchColorList.get(position);
        int watchColor = appWatchColor.getAppColor();
        this.mUiColor = watchColor;
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, watchColor);
        //刷新
        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * ui_send_finish resets the progress popup; the photo buttons close menuWindow, which
     * select_relative must have created first, and then ask for the needed permission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_send_finish:
                //进度条
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);

                break;
            case R.id.takePhotoBtn:
                //拍摄照片
                //关闭窗口
                menuWindow.dismiss();

                //请求权限
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:
                //选择照片
                //关闭窗口
                menuWindow.dismiss();

                requestPermissionStroage();
                break;
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Request codes passed to PermissionRequestUtil and matched in onRequestPermissionsResult.
     */
    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;

    //相机相册-权限
    private void requestPermissionCamera() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(this, Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera, mStrPermissionCamera,
                mStrPermissionContentCamera,
                mRecommandStr, mKnowStr, RC_CAMERA, new OnAllPermissionsGranted() {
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

    /**
     * Same flow for WRITE_EXTERNAL_STORAGE, leading to the gallery picker.
     */
    private void requestPermissionStroage() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.drawable.permission_icon_storage, mStrPermissionStorage,
                mStrPermissionContentStorage,
                mRecommandStr, mKnowStr, RC_STROAGE, new OnAllPermissionsGranted() {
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

    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the system result for the two codes: a grant starts the camera or the gallery,
        // any other result does nothing.
        switch (requestCode) {
            case RC_CAMERA:

                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                return;
            case RC_STROAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    selectPicture();
                }
                return;
        }
    }

    /**
     * Opens the system camera with an output Uri: on Android 11 (API 30) and later a new
     * MediaStore row, before that a file Uri to avatarImage.jpg in DCIM, which each shot replaces.
     * mTakePhotoUri is kept so onActivityResult can crop the same picture.
     */
    private void startCamera() {
        //调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //指定调用相机拍照后照片的储存路径

        File mPhotoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File mCurrentPhotoFile = new File(mPhotoDir, IMAGE_FILE_NAME);
        //拍摄后的图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(mCurrentPhotoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent, REQUESTCODE_TAKE);
    }

    /**
     * Inserts a MediaStore image row named takephoto_<millis>.jpg in Pictures and returns its
     * content Uri; the millisecond stamp gives each shot its own name.
     */
    private Uri getUritakephoto() {
        String tempPictureName = String.format("takephoto_%s.jpg", System.currentTimeMillis());
        File mPhotoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mCurrentPhotoFile = new File(mPhotoDir + File.separator + tempPictureName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, mCurrentPhotoFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, tempPictureName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /*
     * 从相册获取图片
     */
    private void selectPicture() {
        // Opens the image picker over external media; the chosen Uri comes back under
        // REQUESTCODE_PICK.
        Intent pickintent = new Intent(Intent.ACTION_PICK, null);
        pickintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickintent, REQUESTCODE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Both sources go through the same crop: initFileUrl first picks a new time-stamped
        // target, then CropPhotoUtils starts a 240×280 crop into mCropUriFilePath and returns the
        // Uri kept in mCropUri. Request code 20 is handled as the crop result by
        // setImageToHeadView.
        switch (requestCode) {
            case REQUESTCODE_PICK: //访问相册完成回调
                // The gallery case does not check resultCode; a cancelled pick is recognised by
                // the missing data Intent.
                if (data == null) {
                    return;
                }
                try {
                    Uri originalUri = data.getData();
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, originalUri, 240, 280, mCropUriFilePath);

                } catch (NullPointerException e) {
                    e.printStackTrace();//用户点击取消操作
                }


                break;

            case REQUESTCODE_TAKE: //调用相机拍照
                //用户没有进行有效的设置操作，返回
                if (resultCode != RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 240, 280,mCropUriFilePath);
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI://小米剪切方式
                setImageToHeadView(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String mCropUriFilePath;

    /**
     * Chooses the next crop target: creates the folder if needed, stores a fresh time stamp plus
     * ".png" in mSystemTimeSimple, and points mCropUriFilePath and mUritempFile at that file. The
     * folder path is joined without a separator, so it must end with one.
     */
    private void initFileUrl() {

        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();
        }
        File mFileSelectUi = new File(mFilePathUiSelect);
        if (!mFileSelectUi.exists()) {
            mFileSelectUi.mkdirs();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();

        mSystemTimeSimple = mSystemTimeSimple + ".png";
         mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
         mUritempFile = Uri.parse("file:///" + mCropUriFilePath);

    }

    /**
     * Loads the cropped picture and makes mUritempFile hold it as PNG, since intoSendUi and
     * getFileUri work from that file. Below Android 11 the crop wrote straight to mUritempFile;
     * from Android 11 the picture is read from the file behind mCropUri and copied. The flags are
     * set before decoding, and a failed write still shows the picture.
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap photo=null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                        photo = BitmapFactory.decodeStream(in);
                    }
                } else {
                    photo = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext,mCropUri).getAbsolutePath());
                }
                // A crop that left no readable picture is neither written nor shown.
                if (photo == null) return;
                try {
                    writeImgToUri(mUritempFile,photo);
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
     * Writes the bitmap as PNG to the file path of the Uri, replacing any file there; PNG is
     * lossless, so the quality value 90 has no effect.
     */
    private void writeImgToUri(Uri croputri,Bitmap photo) throws IOException {
        File file = new File(croputri.getPath());
        OutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.flush();
        out.close();
    }

    /**
     * Builds a crop Intent with a 240:280 aspect and 240×280 output, using the file path from
     * PickPhotoUtil when one is found. Output goes to a new time-stamped file in the
     * mFilePathUiSelect folder, or on Android 11 and later to a new MediaStore row, and returns
     * under request code 20. Here mSystemTimeSimple gets no ".png" suffix, unlike in initFileUrl.
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KitKat on, the crop input is turned into a file URI through its real path; without
        // one the URI itself is used.
        String path = PickPhotoUtil.getPath(mContext, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && path != null) {//4.4

            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {

            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 240);
        intent.putExtra("aspectY", 280);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 280);
        intent.putExtra("return-DATA", false); //裁剪区域数据是否返回并显示
        File mFileSelectUi = new File(mFilePathUiSelect);
        if (!mFileSelectUi.exists()) {
            mFileSelectUi.mkdir();
        }

        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUritempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        intent.putExtra("noFaceDetection", true);

        // 授予输出 uri 的临时读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }
    /**
     * Same as getUritakephoto but for a PNG row named crop_<millis>.png.
     */
    private Uri getUriCrop() {
        String tempPictureName = String.format("crop_%s.png", System.currentTimeMillis());
        File mPhotoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mCurrentPhotoFile = new File(mPhotoDir + File.separator + tempPictureName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, mCurrentPhotoFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, tempPictureName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Toggles the corner wheel; opening it first scrolls the wheel to the current corner so it
     * matches the label.
     */
    @OnClick(R.id.lay_time_position)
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
     * Fills the corner wheel with the four corner texts, without wrap-around. Each selection
     * updates the label, mUIGravity and the preview; nothing is sent until saving.
     */
    private void initLooperTimePosition() {


        mLooperviewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> itemTimeo = getTimePosition();
        mLooperviewTimePosition.setData(itemTimeo);
        String selectedItem = mStrUp;
        mLooperviewTimePosition.setNotLoop();
        mLooperviewTimePosition.setSelected(selectedItem);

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
     * Only the four corners are offered, even though the device mapping also knows three centre
     * positions.
     */
    private List<String> getTimePosition() {
        List list = new ArrayList();
        list.add(mStrLeftTop);
        list.add(mStrRightTop);
        list.add(mStrLeftDown);
        list.add(mStrRightDown);
        return list;
    }

    /**
     * Inverse of getStrType for corners; any other text, such as a centre label, falls back to
     * LEFT_TOP.
     */
    private UIGravity getUIGravity(String positionStr) {
        if (positionStr.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (positionStr.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (positionStr.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (positionStr.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.LEFT_TOP;
    }


    /**
     * Toggles the upper-slot wheel the same way, reselecting mTypeUpTime on open.
     */
    @OnClick(R.id.lay_time_up)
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
     * Upper-slot wheel: each choice is turned into a UIType by its text and redraws the preview.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> itemTimeo = getTimeUpDownData();
        mLooperviewTimeUp.setData(itemTimeo);
        mLooperviewTimeUp.setSelected(mStrBleBattery);
        mLooperviewTimeUp.setNotLoop();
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


    /**
     * Lower-slot toggle, reselecting mTypeDownTime on open.
     */
    @OnClick(R.id.lay_time_down)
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
     * Lower-slot wheel, with the same data and handling as the upper one but writing
     * mTypeDownTime.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> itemTimeDown = getTimeUpDownData();
        mLooperviewTimeDown.setData(itemTimeDown);
        mLooperviewTimeDown.setSelected(mStrBleBattery);
        mLooperviewTimeDown.setNotLoop();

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
     * Nine choices, or eight without Bluetooth/battery when isNeedFlip is set; the texts must
     * match getStrType and getTypeFromStr exactly.
     */
    private List<String> getTimeUpDownData() {
        List list = new ArrayList();
        list.add(mStrClose);
        list.add(mStrStyle1);
        list.add(mStrStyle2);
        list.add(mStrStep);
        list.add(mStrSleep);
        list.add(mStrHeart);
        list.add(mStrKcal);
        list.add(mStrDistance);
        if(!isNeedFlip){
            list.add(mStrBleBattery);
        }


        return list;
    }


    /**
     * Shows only the layout for the chosen corner and fills its three images: upper slot, time and
     * lower slot. Centre gravities match no case, so the preview is left as it was.
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        switch (uiGravity) {
            case LEFT_TOP: {
                mTimePositionlayoutLeftTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgLeftTop1, mImgLeftTop2, mImgLeftTop3);
            }
            break;
            case RIGHT_TOP: {
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgRightTop1, mImgRightTop2, mImgRightTop3);
            }
            break;
            case LEFT_BOTTOM: {
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3);
            }
            break;
            case RIGHT_BOTTOM: {
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgRightButtom1, mImgRightButtom2, mImgRightButtom3);
            }
            break;
        }
    }

    /**
     * Images first, then tint: setTypeView replaces the drawables, so a tint applied before it
     * would be lost.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView imgLeftTop1, ImageView imgLeftTop2, ImageView imgLeftTop3) {
        setTypeView(imgLeftTop1, imgLeftTop2, imgLeftTop3, uiTypeUp, uiTypeDown);
        setColor(imgLeftTop1, imgLeftTop2, imgLeftTop3, color);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(imgLeftTop1, imgLeftTop2, imgLeftTop3, uiTypeUp, uiTypeDown);
            setColor(imgLeftTop1, imgLeftTop2, imgLeftTop3, color);
        }
    }

    private void setColor(ImageView imgLeftTop1, ImageView imgLeftTop2, ImageView imgLeftTop3, int color) {
        setColor(imgLeftTop1, color);
        setColor(imgLeftTop2, color);
        setColor(imgLeftTop3, color);
    }

    /**
     * Tints the drawable the view shows right now; a later setImageResource installs a new,
     * untinted drawable.
     */
    private void setColor(ImageView imgLeftTop1, int color) {
        Drawable drawable = DrawableCompat.wrap(imgLeftTop1.getDrawable());
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * A slot set to NONE is made INVISIBLE and its image is left unchanged; the time image is the
     * left or right variant by mUIGravity. getImg also reads the field mUIGravity rather than a
     * parameter, which matches because every caller passes mUIGravity.
     */
    private void setTypeView(ImageView imgLeftTop1, ImageView imgLeftTop2, ImageView imgLeftTop3, UIType uiTypeUp, UIType uiTypeDown) {
        imgLeftTop1.setVisibility(getVisable(uiTypeUp));
        imgLeftTop2.setVisibility(View.VISIBLE);
        imgLeftTop3.setVisibility(getVisable(uiTypeDown));

        int imgResUp = 0;
        int imgResDown = 0;
        if (uiTypeUp != UIType.NONE) {
            imgResUp = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp+",uiTypeUp img:"+imgResUp);
            imgLeftTop1.setImageResource(imgResUp);
        }
        switch (mUIGravity){
            case LEFT_TOP:
            case LEFT_BOTTOM:
                imgLeftTop2.setImageResource(R.drawable.dial_edit_function_time_280l);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                imgLeftTop2.setImageResource(R.drawable.dial_edit_function_time_280r);
                break;
        }
        if (uiTypeDown != UIType.NONE) {
            imgResDown = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown+",uiTypeDown img:"+imgResDown);
            imgLeftTop3.setImageResource(imgResDown);
        }
    }

    /**
     * Picks the left or right drawable by corner and slot type; STEP at RIGHT_TOP gives
     * dial_edit_function_step_280r. NONE or a centre gravity gives 0.
     */
    private int getImg(UIType uiTypeUp) {
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiTypeUp) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_bt_ba_280l;
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_date_280l;
                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_date2_280l;
                    case STEP:
                        return R.drawable.dial_edit_function_step_280l;
                    case SLEEP:
                        return R.drawable.dial_edit_function_sleep_280l;
                    case KCAL:
                        return R.drawable.dial_edit_function_calorie_280l;
                    case HEART:
                        return R.drawable.dial_edit_function_hr_280l;
                    case DISTANCE:
                        return R.drawable.dial_edit_function_distance_280l;
                    default:
                        break;
                }
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiTypeUp) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_bt_ba_280r;
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_date_280r;
                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_date2_280r;
                    case STEP:
                        return R.drawable.dial_edit_function_step_280r;
                    case SLEEP:
                        return R.drawable.dial_edit_function_sleep_280r;
                    case KCAL:
                        return R.drawable.dial_edit_function_calorie_280r;
                    case HEART:
                        return R.drawable.dial_edit_function_hr_280r;
                    case DISTANCE:
                        return R.drawable.dial_edit_function_distance_280r;
                    default:
                        break;
                }
                break;
        }
        return 0;
    }

    private int getVisable(UIType uiTypeUp) {
        if (uiTypeUp == UIType.NONE) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Corner and centre labels; a centre text can only appear when the device reports a centre
     * position, because the wheel lists corners only.
     */
    private String getStrType(UIGravity uiGravity) {
        switch (uiGravity) {

            case LEFT_TOP:

                return mStrLeftTop;
            case RIGHT_TOP:

                return mStrRightTop;
            case LEFT_BOTTOM:

                return mStrLeftDown;
            case RIGHT_BOTTOM:

                return mStrRightDown;
            case CENTER_TOP:

                return mStrUp;
            case CENTER_CENTER:

                return mStrCenter;
            case CENTER_BOTTOM:

                return mStrDown;
            default:
                return "";
        }
    }

    /**
     * Label for a slot type; NONE and anything unlisted show the close text.
     */
    private String getStrType(UIType uiTypeUp) {
        if (uiTypeUp == UIType.BLUETOOTH_BATTERY) {

            return mStrBleBattery;
        } else if (uiTypeUp == UIType.DATE_STYLE_1) {

            return mStrStyle1;
        } else if (uiTypeUp == UIType.DATE_STYLE_2) {

            return mStrStyle2;
        } else if (uiTypeUp == UIType.STEP) {

            return mStrStep;
        } else if (uiTypeUp == UIType.SLEEP) {

            return mStrSleep;
        } else if (uiTypeUp == UIType.KCAL) {

            return mStrKcal;
        } else if (uiTypeUp == UIType.HEART) {

            return mStrHeart;
        } else if (uiTypeUp == UIType.DISTANCE) {

            return mStrDistance;
        } else if (uiTypeUp == UIType.NONE) {

            return mStrClose;
        }
        return mStrClose;
    }

    /**
     * Inverse of getStrType: the close text or any unknown text gives NONE.
     */
    private UIType getTypeFromStr(String uiUpStr) {
        if (uiUpStr.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (uiUpStr.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (uiUpStr.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (uiUpStr.equals(mStrStep)) {
            return UIType.STEP;
        } else if (uiUpStr.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (uiUpStr.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (uiUpStr.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (uiUpStr.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (uiUpStr.equals(mStrClose)) {
            return UIType.NONE;
        }
        return UIType.NONE;
    }

    /**
     * The device colour is shown as a list entry through getAppColor's RGB match.
     */
    private int getColorFormDevice(int color888) {
        return getAppColor(color888);
    }

    //设备上报的时间位置
    private UIGravity getTimePositionFromDevice(int timePosition) {
        // Device position codes 1 to 7: 1 to 3 are top, centre and bottom centre, 4 to 7 the
        // corners, so 6 gives LEFT_BOTTOM. Unknown codes, such as 0, give CENTER_CENTER.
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
            default:
                break;
        }
        return uiGravity;
    }

    //设备上报的时间上下方显示类型
    private UIType getTypeFormDevice(int type) {
        // Device slot codes 0 to 8; 5 is heart and 6 is calories, the reverse of the wheel order.
        // Anything else gives NONE.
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
            default:
                return UIType.NONE;
        }
    }


    /**
     * Open state of each of the three wheel panels, flipped by timePosition, timeUp and timeDown.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    /**
     * Sets isDefaultUI before writing so the band is told to use its built-in background.
     */
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * Sends the current settings; the colour goes through getWathcColor, which returns -1 only if
     * mUiColor is not in the list.
     */
    private void setWatchConfig() {
        mBigDataHandler.setConfig(isDefaultUI,mUIGravity, mTypeUpTime, mTypeDownTime, getWathcColor(mUiColor));
    }

    /**
     * Removes the receiver registered in initData so no upload broadcast reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcaseter();
    }

    /**
     * 广播-注册
     */
    private void registerBroadcaseter() {
        //监听数据变化
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Action strings must equal the ones tested in onReceive, case included; an action missing
     * here never reaches the receiver.
     */
    private IntentFilter getFilter() {
        final IntentFilter filter = new IntentFilter();
        //            发送ui背景
        filter.addAction("battery_big_data_tarn");
        //  定时发送进度广播
        filter.addAction("big_data_content_progress");
        //头表盘开始擦除-片外flash
        filter.addAction("update_ui_callback_05");
        //头表盘擦除结束
        filter.addAction("UPDATE_UI_CALLBACK_01");
        //传输结束
        filter.addAction("update_ui_data_send_finish");
        //头表盘发送结束校验
        filter.addAction("update_ui_callback_02");
        //校验是否通过
        filter.addAction("UPDATE_UI_CALLBACK_03");
        filter.addAction("update_ui_send_block");

        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("battery_update_level");

        return filter;
    }

    /**
     * 反注册
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Adds the CRC to the name of the crop file whose name contains mSystemTimeSimple: T.png
     * becomes T.png_4660.png for CRC 4660. Only the first matching file is renamed; nothing
     * happens if the folder is missing or no name matches.
     */
    private void changeFileName(long crcCodeNew) {
        Logger.t(TAG).i("changeFileName:chekSum->"+crcCodeNew);
        File mFileSelectUi = new File(mFilePathUiSelect);
        if(mFileSelectUi.exists()){
            File[] files = mFileSelectUi.listFiles();//获得所有的文件，文件夹，以及隐藏文件和文件夹。隐藏文件的.也打印出来，是点不是乱码
            for (int i =0;i<files.length;i++){
                String name = files[i].getName();
                Logger.t(TAG).i("getName:"+name);
                String absolutePath = files[i].getParent();
                Logger.t(TAG).i("getAbsolutePath:"+absolutePath);
                if(name.contains(mSystemTimeSimple)){
                    //重命名
                    String name1 = mSystemTimeSimple+"_" + Math.abs(crcCodeNew) + ".png";
                    Logger.t(TAG).i("rename:"+name1);
                     String path = files[i].getAbsolutePath().replace(files[i].getName(), "") + name1;
                    files[i].renameTo(new File(path));
                    return;
                }
            }


        }

    }

    /**
     * Finds the background whose name, split at underscores, has abs(CRC) plus ".png" as its
     * second part; for CRC 4660 that is T.png_4660.png when T has no underscore. Files with no
     * underscore, such as crops never renamed, are deleted on the way until the first match stops
     * the scan. Returns null when nothing matches.
     */
    private Uri getFileUri(long backCrc) {

        Uri fileUri = null;
        File mFileSelectUi = new File(mFilePathUiSelect);
        if(mFileSelectUi.exists()){
            File result = null;
            File[] files = mFileSelectUi.listFiles();//获得所有的文件，文件夹，以及隐藏文件和文件夹。隐藏文件的.也打印出来，是点不是乱码
            for (int i =0;i<files.length;i++){
                String name = files[i].getName();
                Logger.t(TAG).i("getName:"+name);

                String[] split = name.split("_");
                String crcNameRESP = Math.abs(backCrc) + ".png";
                if(split.length >= 2){
                    if(split[1].equals(crcNameRESP)){
                        result = files[i];
                         break;
                    }
                }else{
                    Logger.t(TAG).i("delete getName:"+name);
                    files[i].delete();
                }
            }

            if(result != null){
                fileUri= Uri.fromFile(result);
            }
            return  fileUri;

        }


        return fileUri;
    }

    /**
     * While the progress popup shows, back only shows the uploading text and is consumed;
     * otherwise the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK)//复写了返回键！
        {

            if (mUiProgressPopupWindow.isShowing()) {

                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
            } else {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK");
                finish();
                return false;
            }
            return true;

        } else
            return super.onKeyDown(keyCode, event);
    }


}
