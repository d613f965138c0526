/*
 * Lets the user edit the custom dial of a connected watch and send it to the device: a background
 * image, the position of the time, what appears above and below the time, and a tint color.
 * initData reads the device's current dial from a stored JSON record, maps its numeric codes to
 * enums and app colors, finds the saved image whose file name carries the record's CRC, and draws
 * a preview. The color grid, the three wheel pickers and the photo pick-and-crop flow all change
 * shared fields, and updateWatchUiView redraws the preview from those fields. If no new image was
 * chosen, saving sends only the layout settings. If a new image was chosen, saving first reads the
 * battery, and then a chain of local broadcasts drives the upload through BigDataHandler: base
 * info, erase, transfer, checksum and final config. When the device reports a matching CRC, the
 * cropped file is renamed so a later visit can find it.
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.CropPhotoUtils;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.PickPhotoUtil;
import com.evmero.hband.util.PngToBmpUtil;
import com.evmero.hband.util.SettingUtil;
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
 * 表盘编辑
 */

public class EditWatchUiActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Logger tag used by this screen's log lines.
     */
    private static final String TAG = EditWatchUiActivity.class.getSimpleName();
    private static final String TAG_UMENT = "表盘编辑界面";
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Code 20 is the one
     * whose result is passed to setImageToHeadView.
     */
    private static final int REQUESTCODE_PICK = 0;        // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1;        // 相机拍照标记
    private static final int REQUESTCODE_CUTTING_WAY_1_NORMAL = 2;//裁剪
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;//小米裁剪
    /**
     * Request code passed to ActivityCompat.requestPermissions for the camera and matched again in
     * onRequestPermissionsResult.
     */
    public static final int RC_CAMERA = 108;

    /**
     * ButterKnife injects these strings from resources. The option labels among them also act as
     * keys: getTypeFromStr and getUIGravity map a wheel's selected text back to an enum with
     * equals. For that to work, each label must differ from the other labels in the same wheel.
     */
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    /**
     * isLowBattery1 and isLowBattery2 are joined with a comma into one toast. It appears when the
     * stored battery level is 0, and when the device's reply carries 0x03 in its fourth byte.
     */
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * textSelectColor colors a row title while that row's wheel panel is open; textUnSelectColor
     * colors it while the panel is closed.
     */
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.command_save)
    String mStrSave;

    /**
     * timePosition, timeUp and timeDown switch each row's arrow between fgm_setting_arrow when
     * closed and fgm_setting_arrow_down when open.
     */
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    /**
     * Background images of the square and round previews. setImageToHeadView, setDefaultImg and
     * updateWatchType write only the one that matches mWathchui.
     */
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.img_select_round)
    ImageView mImgSelectRound;
    /**
     * Color grid. initGridView lays it out as a single row of 64dp columns, one column per color.
     */
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    /**
     * Containers for the square and round previews. updateWatchType shows one and hides the other
     * according to mWathchui.
     */
    @BindView(R.id.ui_watch_rect)
    RelativeLayout mRelayoutRect;
    @BindView(R.id.ui_watch_round)
    RelativeLayout mRelayoutRound;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    /**
     * 显示位置
     */
    @BindView(R.id.position_left_top_1)
    ImageView mImgLeftTop1;
    /**
     * There are seven preview positions, each with three icons: _1 above the time, _2 the time
     * itself, _3 below it. They are passed in that order to updateImgAndColor.
     */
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
    @BindView(R.id.position_center_1)
    ImageView mImgCenter1;
    @BindView(R.id.position_center_2)
    ImageView mImgCenter2;
    @BindView(R.id.position_center_3)
    ImageView mImgCenter3;

    /**
     * Wheel panels that timePosition, timeUp and timeDown toggle between VISIBLE and GONE.
     */
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;

    /**
     * One container per time position. For any of the seven UIGravity values, updateWatchUiView
     * leaves exactly one of them visible.
     */
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_center_top)
    LinearLayout mTimePositionlayoutTop;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_center_buttom)
    LinearLayout mTimePositionlayoutButtom;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;
    @BindView(R.id.lay_time_position_center_center)
    LinearLayout mTimePositionlayoutCenter;

    /**
     * loop view
     * 时间是否显示
     */
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperviewTimePosition;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    /**
     * The activity itself. It serves as the context for resources, toasts, dialogs, preferences
     * and the file helpers.
     */
    private Context mContext = EditWatchUiActivity.this;
    View rootView;
    SelectPicPopupWindow menuWindow;
    /**
     * Built once in initData, before setDefault runs. updateWatchType shows it when the stored CRC
     * is non-zero but no image file with that CRC exists.
     */
    AlertDialog UnfindCrcImgDialog;

    UiColorAdapter uiColorAdapter;
    // 临时照片文件(拍照，从相册选取)
    Uri mUritempFile;
    /**
     * mUritempFile, declared above, is the file URI of the dial image in use. getFileUri sets it
     * at start by matching the CRC; initFileUrl or startPhotoZoomXiaoMI later point it at the file
     * a crop will be written to. The preview, the upload bytes and startUI all read it.
     * mTakePhotoUri is where the camera writes its photo.
     */
    Uri mTakePhotoUri;
    /**
     * Output of the cropper, returned by CropPhotoUtils.startPhotoZoom or getUriCrop, and read
     * back in setImageToHeadView. mCropUriFilePath is the target path that initFileUrl builds and
     * passes to the cropper.
     */
    Uri mCropUri;
    private String mCropUriFilePath;
    /**
     * mFilePathUiSelect is the folder for dial images. File names are appended to it by plain
     * string joining, in initFileUrl and startPhotoZoomXiaoMI.
     */
    String mFilePath = "";
    String mFilePathUiSelect;

    // 控制层
    BatteryHandler mBatterHandler;
    /**
     * BatteryHandler.readBattery starts a save that carries a new image. BigDataHandler sends the
     * base info, the file, the erase, end, checksum and config commands.
     */
    BigDataHandler mBigDataHandler;
    /**
     * Upload progress popup. While it is showing, onKeyDown blocks the back key.
     */
    UiProgressPopupWindow mUiProgressPopupWindow;

    // 当前编辑的手环UI配置数据
    boolean isDefaultUI = false;
    /**
     * The dial being edited. When isDefaultUI is true, the device is told to use its built-in
     * background. The reset button, the dialog's OK button and getDefalut can set it; applying a
     * crop or finishing an upload clears it. mWathchui chooses the preview, the color list and the
     * position options. mUiColor holds an app color; setWatchConfig converts it to the watch
     * value.
     */
    EWatchUIType mWathchui = EWatchUIType.ROUND;
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    int mUiColor = 0;
    /**
     * Display labels for the current position and for the two lines. updateAppui and the wheel
     * listeners keep them in step with the enums above.
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * Labels for date styles 1 and 2. initData builds them by appending "1" and "2" to mStrStyle.
     */
    String mStrStyle1;
    String mStrStyle2;

    /**
     * Colors shown in the grid, each with a selected flag. initGridView fills the list;
     * onItemClick keeps exactly one entry selected.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();
    // 当前编辑的手环数据
    int dataCanSendLength = 0;
    /**
     * dataCanSendLength is the largest upload, in bytes, that intoSendUi accepts.
     * dataReceiveAddress goes into the base info and the erase command. Both come from the stored
     * record.
     */
    int dataReceiveAddress = 0;
    boolean isChangeHead = false;// 是否更换了表盘图片
    /**
     * crcSum starts as the stored CRC. intoSendUi replaces it with the CRC-16 of the bytes it
     * builds, and the default image resets it to 0. A value of 0 stops the missing-image dialog.
     * isChangeHead is set when a crop is applied, which makes save upload the image; a matching
     * CRC reply clears it.
     */
    int crcSum = 0;
    /**
     * Byte count of the last image built for upload. The erase command in the 05 callback also
     * uses it.
     */
    int fileLength = 0;
    /**
     * This is true only while a user-started save waits for its battery reply. It gates the
     * battery and reconnect handling in the receiver.
     */
    boolean isStartCheckBattery = false;

    /**
     * Time stamp that names the latest crop file. initFileUrl stores it with ".png" appended,
     * startPhotoZoomXiaoMI stores it without, and changeFileName uses it to find the file again.
     */
    String mSystemTimeSimple;

    /**
     * Open or closed state of the three wheel panels, toggled on each tap of their rows.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    /**
     * CRC last used to rename a file, so a reply repeating the same CRC does not trigger a second
     * rename.
     */
    int lastBackCrc = 0;

    /**
     * Inflates the screen layout and keeps its root, which anchors both popups.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui, null);
        return rootView;
    }

    /**
     * Steps run in a required order. The label strings and the folder paths are set before
     * getDefalut, which scans the folder, and before the wheels, which list the labels. getDefalut
     * sets mWathchui before the position wheel and the color lists read it. The dialog exists
     * before setDefault can show it.
     */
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

        // The receiver registered here drives the battery check and the whole upload; onDestroy
        // removes it.
        registerBroadcaseter();

        initUnfindCrcImg();

        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The device's dial record is stored as JSON under ui_coustom_baseinfo. Gson turns it into
        // UIDataCustom, and getDefalut copies it into the fields.
        String ui_coustom_baseinfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(ui_coustom_baseinfo, UIDataCustom.class);
        getDefalut(uiDataCustom);
        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom);

        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();

        // Draws the background, labels, grid and position preview from the state just loaded.
        setDefault();
    }

    /**
     * Handler for the header image button, which runs the same save as the text button. initData
     * hides that image button.
     */
    @OnClick(R.id.baseImgRight)
    public void saveConfig() {
        saveWatchImgAndPosition();
    }

    /**
     * Full redraw: updateWatchType sets the shape and background, updateAppui sets the labels and
     * the grid, and updateWatchUiView sets the position icons and the tint.
     */
    public void setDefault() {

        updateWatchType(crcSum);
        updateAppui();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
    }

    /**
     * Copies the stored record into the fields and returns its CRC. A customUIType of 1, 2 or 3
     * picks round, square or 240x280; any other value keeps the current shape, ROUND by default.
     * Example: customUIType 2, timePosition 4, upTimeType 3, downTimeType 0 gives RECT_SQUARE,
     * LEFT_TOP, STEP above the time and nothing below it.
     */
    private int getDefalut(UIDataCustom uiDataCustom) {

        int isDefalutUI = uiDataCustom.getIsDefalutUI();
        int customUIType = uiDataCustom.getCustomUIType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color = uiDataCustom.getColor888();
        int crc = uiDataCustom.getCrc();

        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();

        crcSum = crc;
        // Only an isDefalutUI of 1 marks the built-in background; any other value is treated as a
        // custom image.
        isDefaultUI = isDefalutUI == 1;
        switch (customUIType) {
            case 1:
                mWathchui = EWatchUIType.ROUND;
                break;
            case 2:
                mWathchui = EWatchUIType.RECT_SQUARE;
                break;
            case 3:
                mWathchui = EWatchUIType.RECT_240_280;
                break;
        }
        mUIGravity = getTimePositionFromDevice(timePosition);
        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);
        // The record holds an RGB888 device color. getAppColor returns the app color with the same
        // RGB, or the first color of the list when none matches.
        mUiColor = getColorFormDevice(color);

        // Finds the saved image whose name carries this CRC; it is null when none exists. While
        // scanning, getFileUri also deletes files whose names have no underscore.
        mUritempFile = getFileUri(crc);
        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        return crc;
    }

    private void updateAppui() {
        mUiTimePositionStr = getStrType(mUIGravity);
        mTvTimePosition.setText(mUiTimePositionStr);

        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        mTvTimeUp.setText(mUiUpStr);
        mTvTimeDown.setText(mUiDownStr);

        // Must run after getDefalut, because the grid marks as selected the entry equal to
        // mUiColor.
        initGridView();
    }

    /**
     * 点击恢复默认图片
     */
    @OnClick(R.id.resetdef)
    public void setDefaultImg() {
        // The preview is reset even when no device is connected; the default config is sent only
        // when one is. The receiver also calls this when the reported CRC does not match.
        isDefaultUI = true;
        if (mWathchui == EWatchUIType.ROUND) {
            mImgSelectRound.setImageResource(R.drawable.dial_edit_bg_default1_1);
        } else {
            mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_default_square_2);
        }
        // A crcSum of 0 marks the dial as having no custom image.
        crcSum = 0;
        if (!isConnected()) return;
        setWatchConfigDefault();
    }

    /**
     * Handler for the save text button, with three outcomes. With no connection it shows a toast.
     * With the default background or an unchanged image it sends the config only. With a new image
     * it reads the battery, and the receiver takes over from there.
     */
    @OnClick(R.id.baseTxtRight)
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

        // These paths send the layout and color through setConfig and show success at once,
        // without waiting for any reply from the device.
        if (isDefaultUI) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isChangeHead == false) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        // 先读取电量，电量回调后再发送图片
        isStartCheckBattery = true;
        mBatterHandler.readBattery();
    }

    /**
     * Second step of an image save, reached from the battery broadcast. It shows the progress
     * popup, builds the device bytes and their CRC, checks the size, and sends the base info. The
     * rest of the upload continues in the receiver.
     */
    private void intoSendUi() {

        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        //先设置图片信息
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);

        PngToBmpUtil bmpload = new PngToBmpUtil();
        try {
            // Converts the image at mUritempFile into the device byte format for the current dial
            // shape.
            byte[] sendByte = bmpload.getBitmapSendByte(mContext, mUritempFile, mWathchui, false);
            // The checksum step and the CRC check in the reply whose second byte is 0x03 both
            // compare against this value.
            crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
            fileLength = sendByte.length;
            Logger.t(TAG).i("sendByte:" + fileLength);
            Logger.t(TAG).i("chekSum:" + crcSum);
            // Example: with dataCanSendLength 1000, a file of 1001 bytes stops here, while a file
            // of exactly 1000 bytes is sent.
            if (fileLength > dataCanSendLength) {
                Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                isStartCheckBattery = false;
                mUiProgressPopupWindow.dismiss();
                return;
            }
            uiDataCustom.setFileLength(fileLength);
            // The device answers on battery_big_data_tarn. The receiver's 0x01 branch then decides
            // whether the file transfer starts.
            mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
        } catch (IOException e) {
            // If the file cannot be read, the popup closes, its bar goes back to 0 and a failure
            // toast appears, so a later save starts from a clean popup.
            e.printStackTrace();
            isStartCheckBattery = false;
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow.updateProgress(0);
            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 代表已经连接
     */
    private boolean isConnected() {
        // Connection state comes from a shared preference flag stored under
        // ble_is_connect_device_success, with false as the default.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);

    }

    /**
     * Counts as low only when the stored level is exactly 0. A level of 1 already lets the upload
     * go on.
     */
    private boolean isLowBattery() {
        return SpUtil.getInt(mContext, "info_battery_level", 0) == 0;
    }

    /**
     * Decodes the image at mUritempFile when it is set, shows the preview that matches mWathchui,
     * and places the image in it. The crcSum parameter hides the field of the same name;
     * setDefault passes in that field.
     */
    private void updateWatchType(long crcSum) {

        Bitmap mBitmap = null;
        if (mUritempFile != null) {
            try (InputStream in = getContentResolver().openInputStream(mUritempFile)) {
                mBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        switch (mWathchui) {
            case ROUND:
                mRelayoutRound.setVisibility(View.VISIBLE);
                mRelayoutRect.setVisibility(View.GONE);
                //图片地址为空， 给出提示
                if (mBitmap != null) {
                    mImgSelectRound.setImageBitmap(mBitmap);
                } else {
                    // If the file is missing and the CRC is 0, the dial is the default one, so
                    // nothing is asked. If the CRC is non-zero but its file is missing, the dialog
                    // asks whether to switch the device to the default dial.
                    if (crcSum != 0) {
                        UnfindCrcImgDialog.show();
                    }
                }

                break;
            case RECT_240_280:
            case RECT_SQUARE:
                mRelayoutRect.setVisibility(View.VISIBLE);
                mRelayoutRound.setVisibility(View.GONE);
                if (mBitmap != null) {
                    mImgSelectRect.setImageBitmap(mBitmap);
                } else {
                    if (crcSum != 0) {
                        UnfindCrcImgDialog.show();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Dialog for a custom dial whose image file is missing. It cannot be cancelled, so one of its
     * buttons must be pressed. Cancel only shows a black placeholder in the preview. OK clears
     * crcSum and sends the default config.
     */
    private void initUnfindCrcImg() {
        UnfindCrcImgDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrNotDefaultUI)
                .setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    // Cancel leaves the device config alone and only fills the preview with a
                    // black background of the current shape.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (mWathchui) {
                            case ROUND:
                                mImgSelectRound.setImageResource(R.drawable.dial_edit_bg_black_circle);
                                break;
                            case RECT_240_280:
                            case RECT_SQUARE:
                                mImgSelectRect.setImageResource(R.drawable.dial_edit_bg_black_square);
                                break;
                            default:
                        }
                    }
                })
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    // OK sends the default config: setWatchConfigDefault sets isDefaultUI first
                    // and then calls setWatchConfig, which only sends when a device is
                    // connected...
                    public void onClick(DialogInterface dialog, int whichButton) {
                        crcSum = 0;
                        setWatchConfigDefault();
                    }
                }).create();
    }

    /**
     * 根据APP设置的颜色 ，获取手表的颜色设置。
     *
     * @param appWatchColor app颜色
     * @return 手表颜色，找不到时为-1
     */
    private int getWathcColor(int appWatchColor) {
        // Linear scan in which the first equal app color wins. For round dials the paired watch
        // value comes from a separate array; for rectangular dials the value comes back unchanged.
        List<AppWatchColor> list = getWatchListList();
        for (int i = 0; i < list.size(); i++) {
            // 相通的颜色对应的值取出来
            AppWatchColor watchColor = list.get(i);
            int appColor = watchColor.getAppColor();
            if (appColor == appWatchColor) {
                return watchColor.getWatchColor();
            }
        }
        return -1;
    }

    /**
     * 根据watch 的RGB888 获取app的颜色值。
     *
     * @param watchColor 888颜色
     * @return app颜色，找不到时为列表第一个
     */
    private int getAppColor(int watchColor) {
        List<AppWatchColor> list = getWatchListList();


        // Splitting into bytes drops the top (alpha) byte. For example, 0xFF3366CC gives 33 66 CC
        // and matches a list entry of 0x003366CC.
        byte watchColor_R = (byte) ((watchColor >> 16) & 0xFF);
        byte watchColor_G = (byte) ((watchColor >> 8) & 0xFF);
        byte watchColor_B = (byte) (watchColor & 0xFF);
        byte[] watchColorByte = new byte[]{watchColor_R, watchColor_G, watchColor_B};
        Logger.t(TAG).i("watchColor=" + watchColor + ",watchColor_R:" + ConvertHelper.byte2HexForShow(watchColorByte));
        for (int i = 0; i < list.size(); i++) {
            // 相通的颜色对应的值取出来
            AppWatchColor watchColor2 = list.get(i);
            int watchColor_list = watchColor2.getWatchColor();
            byte watchColor_list_R = (byte) ((watchColor_list >> 16) & 0xFF);
            byte watchColor_list_G = (byte) ((watchColor_list >> 8) & 0xFF);
            byte watchColor_list_B = (byte) (watchColor_list & 0xFF);
            byte[] watchColor_listByte = new byte[]{watchColor_list_R, watchColor_list_G, watchColor_list_B};
            if (watchColor_list_R == watchColor_R && watchColor_list_G == watchColor_G && watchColor_list_B == watchColor_B) {
                Logger.t(TAG).i("watchColor_list:" + watchColor_list + ",watchColor_list_R:" + ConvertHelper.byte2HexForShow(watchColor_listByte));
                return watchColor2.getAppColor();
            }
        }
        // Relies on the list not being empty: get(0) on an empty list throws.
        return list.get(0).getAppColor();
    }


    /**
     * Picks the color table by dial shape; ROUND and any other value use the round table.
     */
    public List<AppWatchColor> getWatchListList() {

        switch (mWathchui) {
            case ROUND:
                return getRoundColorList();
            case RECT_240_280:
            case RECT_SQUARE:
                return getRectColorList();
            default:
                return getRoundColorList();

        }
    }

    private List<AppWatchColor> getRoundColorList() {
        List<AppWatchColor> list;
        TypedArray rgbs = getResources().obtainTypedArray(R.array.list_color_round_app);
        TypedArray watchColors = getResources().obtainTypedArray(R.array.list_color_round_watch);
        int length_rgbs = rgbs.length();
        int length_watch = watchColors.length();
        // The app and watch arrays pair up by index, and the shorter one sets the length. With 10
        // app colors and 9 watch colors, the list gets 9 entries.
        int length = length_rgbs < length_watch ? length_rgbs : length_watch;
        list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            Integer rgb = rgbs.getColor(i, 0);
            Integer watchColor = watchColors.getColor(i, 0);
            list.add(new AppWatchColor(rgb, watchColor, false));
        }
        // TypedArray instances have to be recycled once read.
        rgbs.recycle();
        watchColors.recycle();
        return list;
    }

    private List<AppWatchColor> getRectColorList() {
        List<AppWatchColor> list;
        TypedArray rgbs = getResources().obtainTypedArray(R.array.list_color_rect);
        int length = rgbs.length();
        list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            Integer rgb = rgbs.getColor(i, 0);
            // Square dials use a single array, so the app color and the watch color are the same
            // value.
            list.add(new AppWatchColor(rgb, rgb, false));
        }
        rgbs.recycle();
        return list;
    }

    /**
     * Appends the colors for the current shape to mAppWatchColorList, marks the entry equal to
     * mUiColor as selected, and sizes the grid to one row. The list is not cleared first; its
     * single caller, updateAppui, runs once from setDefault.
     */
    private void initGridView() {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        Logger.t(TAG).i("initGridView appWatchColorList:" + appWatchColorList.size());

        // Appends rather than replaces, so the grid's contents depend on mAppWatchColorList having
        // been empty before this call.
        for (int i = 0; i < appWatchColorList.size(); i++) {
            mAppWatchColorList.add(appWatchColorList.get(i));
        }
        int move = 0;
        // If several entries share mUiColor, each one is marked and move holds the last index.
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor _appWatchColor = mAppWatchColorList.get(i);

            if (_appWatchColor.getAppColor() == mUiColor) {
                _appWatchColor.setSelect(true);
                move = i;
            }
        }
        int size = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + size);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final float density = displayMetrics.density;
        int dataWidth = (int) (64 * density); //每个gridView的宽度
        // The grid is as wide as all its columns together. Example: 10 colors at density 2.0 give
        // 128 px columns and a 1280 px wide grid.
        int gridviewWidth = (int) (size * 64 * density);
        int dataColumns = size; //每行有几列
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(layoutParams);
        //设置列宽

        mGridView.setColumnWidth(dataWidth);

        // NO_STRETCH keeps every column at exactly dataWidth instead of spreading the columns to
        // fill space.
        mGridView.setStretchMode(GridView.NO_STRETCH);

        mGridView.setNumColumns(dataColumns);

        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);

        mGridView.setOnItemClickListener(this);

        uiColorAdapter.notifyDataSetChanged();

        int col = move;

        if (col > 6) {
            col = move - 6;
        } else {
            col = 0;
        }
        int x = col * dataWidth;
        Logger.t(TAG).i("move:" + col);
        Logger.t(TAG).i("x:" + x);
    }

    /**
     * 弹出选择图片的框
     */
    @OnClick(R.id.select_relative)
    public void select_relative() {
        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(mContext, this);
        // 显示窗口
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: the tapped position is marked and every other entry is cleared.
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor _appWatchColor = mAppWatchColorList.get(i);
            if (position == i) {
                _appWatchColor.setSelect(true);
            } else {
                _appWatchColor.setSelect(false);
            }
        }
        mUiColor = mAppWatchColorList.get(position).getAppColor();

        // Only the preview changes here; the device receives the color when the user saves.
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();

    }

    /**
     * Shared click handler for both popups, which are built with this activity as their listener:
     * the photo source menu and the progress popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhotoBtn:// 拍照
                menuWindow.dismiss();
                checkCamerPermiss();
                break;
            case R.id.pickPhotoBtn:// 相册选择图片
                menuWindow.dismiss();
                // A pick from the gallery returns under REQUESTCODE_PICK, and onActivityResult
                // then starts the crop.
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
                startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
                break;
            case R.id.cancelBtn://取消
                menuWindow.dismiss();
                break;

            // The progress popup's finish button closes the popup and resets its bar to 0 for the
            // next upload.
            case R.id.ui_send_finish:
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;

        }
    }

    /**
     * 检查相机
     */
    private void checkCamerPermiss() {
        // Runtime permissions exist on versions above LOLLIPOP_MR1. Below that, the camera opens
        // without a check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                Logger.t(TAG).i("requestPermission,存储权限没有被开启");
                requestPermission();
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    /**
     * Checks again before asking. The answer arrives in onRequestPermissionsResult under
     * RC_CAMERA.
     */
    private void requestPermission() {
        int selfPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA);
        if (selfPermission != PackageManager.PERMISSION_GRANTED) {
            // The system asks again after a single denial; the settings dialog follows only a
            // permanent denial, in onRequestPermissionsResult.
            Logger.t(TAG).i("requestPermission,请求权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    RC_CAMERA);
        } else {
            Logger.t(TAG).i("requestPermission,权限被允许");
            startCamera();
        }
    }

    /**
     * Shown after a permanent denial. The dialog cannot be cancelled, and its only button opens
     * the app's settings through SettingUtil.
     */
    private void settngCamera() {
        String permisstionName = getResources().getString(R.string.camera_no_permission);

        AlertDialog mAlertDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(permisstionName)
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SettingUtil settingUtil = new SettingUtil(EditWatchUiActivity.this);
                        settingUtil.toSettingUI();
                    }
                }).create();
        mAlertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RC_CAMERA: {
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                // 请求被取消时结果数组为空
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // After a denial, a false rationale result leads to the settings dialog. When
                    // it is true, nothing more happens until the user taps the camera again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        settngCamera();
                    }
                } else {
                    startCamera();
                }
            }
        }
    }

    /**
     * Starts the camera with an explicit output target, so the photo is written to mTakePhotoUri,
     * which the REQUESTCODE_TAKE branch then crops.
     */
    private void startCamera() {
        // 激活相机
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File tempUri = new File(externalStoragePublicDirectory, IMAGE_FILE_NAME);
        // On Android 11 (API 30) and later, the target is a new MediaStore entry. Before that, it
        // is a file URI in DCIM named IMAGE_FILE_NAME, and each photo reuses that name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(tempUri);
        }

        // 存储照片文件
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
    }

    /**
     * Adds a row to the shared image collection and returns its URI. The millisecond timestamp in
     * the name keeps successive photos apart.
     */
    private Uri getUritakephoto() {
        String filename = String.format("takephoto_%s.jpg", System.currentTimeMillis());

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + filename);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK://直接从相册获取
                try {
                    // A null result from the picker ends here without cropping.
                    if (data == null) {
                        return;
                    }
                    Uri fromFile = data.getData();
                    // initFileUrl has to run before the crop starts, so that mCropUriFilePath and
                    // mUritempFile name the new file.
                    initFileUrl();
                    // Both sources crop to 240x240, the size getRoundBmp also works at.
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, fromFile, 240, 240, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE://调用照相机
                // The camera returns no data when given an output target, so the result code is
                // the only success check.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 240, 240, mCropUriFilePath);
                break;
            case REQUESTCODE_CUTTING_WAY_1_NORMAL:// 普通裁剪
                //暂时没有官方的
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:// 小米裁剪
                // Reads the crop, draws it into the preview and writes it to mUritempFile.
                setImageToHeadView(data);
                break;
            default:
                break;
        }

        // Only the photo-pick branch (on null data) and the camera branch (on a failed result)
        // return early and skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prepares a fresh target for a crop. It creates the folder when it is missing, using mkdir,
     * which makes one level only. It then takes a new time stamp and builds the path from it.
     * Example: folder "/a/ui/" and stamp T give "/a/ui/T.png".
     */
    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_hband_ui_select();
        }
        File filePath = new File(mFilePathUiSelect);
        // 判断目录是否存在
        if (!filePath.exists()) {
            File mfilePath = new File(mFilePathUiSelect);
            mfilePath.mkdir();
        }

        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        // mUritempFile now names the file the crop will be written to. The preview, the upload and
        // changeFileName all read from this new name.
        mUritempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            Bitmap mBitmap = null;
            try {
                // From here on, save uploads the image instead of sending only settings.
                isDefaultUI = false;
                isChangeHead = true;
                // Before Android 10 (API 29), the crop is read through the ContentResolver. From
                // 10 on, CropPhotoUtils resolves it to a file first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try (InputStream in = getContentResolver().openInputStream(mCropUri)) {
                        mBitmap = BitmapFactory.decodeStream(in);
                    }

                } else {
                    File cropFile = CropPhotoUtils.getCropFile(mContext, mCropUri);
                    if (cropFile != null) {
                        mBitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                    }
                }
                if (mBitmap != null) {
                    // Round dials get the circular frame drawn on top; rectangular dials keep the
                    // crop as it is.
                    Bitmap bitmap = mWathchui == EWatchUIType.ROUND ? getRoundBmp(mContext, mBitmap) : mBitmap;

                    if (mWathchui == EWatchUIType.ROUND) {
                        mImgSelectRound.setImageBitmap(bitmap);
                    } else {
                        mImgSelectRect.setImageBitmap(bitmap);
                    }
                    try {
                        // The bitmap stored is the one shown, frame included for round dials.
                        // intoSendUi and startUI read it later from mUritempFile.
                        writeImgToUri(mUritempFile, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        // Expects a file URI, such as the ones initFileUrl and startPhotoZoomXiaoMI build, because
        // only its path part is used.
        File file = new File(uri.getPath());
        OutputStream fos = new FileOutputStream(file);
        // PNG is lossless, so the quality value of 90 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
        fos.flush();
        fos.close();
    }

    //把图片缩放到240x240，再在上面叠加圆形边框
    public Bitmap getRoundBmp(Context context, Bitmap bitmapSrc) {

        // The frame resource is scaled to 240x240, and the result takes its bitmap config.
        Bitmap scaleBgBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.dial_edit_bg_black_circle_frame);
        scaleBgBmp = Bitmap.createScaledBitmap(scaleBgBmp, 240, 240, true);

        // 创建相同大小的空白位图
        Bitmap bitmapResult = Bitmap.createBitmap(240, 240, scaleBgBmp.getConfig());
        bitmapSrc = Bitmap.createScaledBitmap(bitmapSrc, 240, 240, true);

        Canvas canvas = new Canvas(bitmapResult);

        // The photo is drawn first and the frame over it, so the frame sits on top of the image.
        canvas.drawBitmap(bitmapSrc, 0, 0, null);
        canvas.drawBitmap(scaleBgBmp, 0, 0, null);

        return bitmapResult;

    }

    /**
     * Sends a square 240x240 crop request to the system crop activity, with PNG output. The result
     * comes back under REQUESTCODE_CUTTING_WAY_2_XIAOMI.
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent;
        intent = new Intent("com.android.camera.action.CROP");
        // 裁剪照片的类型
        // 调用系统裁剪
        String path = PickPhotoUtil.getPath(mContext, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && path != null) {
            // From API 19 the URI is resolved to a file path; without one the URI itself is used.
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 240);
        // Asks the cropper not to return the image as an extra; the output URI carries it instead.
        intent.putExtra("return-DATA", false);

        File filePath = new File(mFilePathUiSelect);
        // 判断目录是否存在
        if (!filePath.exists()) {
            File mfilePath = new File(mFilePathUiSelect);
            mfilePath.mkdir();
        }
        // Here the stamp has no ".png" suffix; the suffix is added only in the URI below.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUritempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        Logger.t(TAG).i("startPhotoZoomXiaoMI  mUritempFile:" + mUritempFile);
        Logger.t(TAG).i("startPhotoZoomXiaoMI  Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);
        // On Android 11 and later, the cropper writes to a MediaStore entry instead. mUritempFile
        // still names the file path where setImageToHeadView saves the final PNG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        Logger.t(TAG).i("startPhotoZoomXiaoMI  mCropUri:" + mCropUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Lets the cropper read the source image and write to the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    /**
     * Works like getUritakephoto but with a PNG name and MIME type, as the crop target on Android
     * 11 and later.
     */
    private Uri getUriCrop() {
        String filename = String.format("crop_%s.png", System.currentTimeMillis());

        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + filename);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        return uri;
    }

    /**
     * 显示的位置
     */
    @OnClick(R.id.timePositionLay)
    public void timePosition() {
        // Each tap toggles the position wheel panel and its row style.
        if (isOpenTimePosition) {
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            isOpenTimePosition = true;
            // Syncs the wheel to the current gravity on open, because initLooperTimePosition
            // preselects mStrUp whatever was loaded.
            mLooperviewTimePosition.setSelected(getStrType(mUIGravity));
            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }
    }

    /**
     * Fills the position wheel with the options for the current shape. Each selection updates the
     * label and mUIGravity, then redraws the preview.
     */
    private void initLooperTimePosition() {

        //设置Loop相关属性
        mLooperviewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));

        //设置加载数据
        List<String> list = getTimePosition();
        mLooperviewTimePosition.setData(list);//设置原始数据
        String str = mStrUp;
        mLooperviewTimePosition.setNotLoop();
        mLooperviewTimePosition.setSelected(str);
        mLooperviewTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiTimePositionStr = item;
                mTvTimePosition.setText(mUiTimePositionStr);
                // Turns the selected label back into a UIGravity. Labels that match nothing give
                // CENTER_CENTER.
                mUIGravity = getUIGravity(item);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * Round dials offer top, center and bottom; rectangular dials offer the four corners. Any
     * other shape gets an empty list.
     */
    private List<String> getTimePosition() {
        List<String> list = new ArrayList<>();
        switch (mWathchui) {
            case ROUND:
                list.add(mStrUp);
                list.add(mStrCenter);
                list.add(mStrDown);
                break;
            case RECT_240_280:
            case RECT_SQUARE:
                list.add(mStrLeftTop);
                list.add(mStrRightTop);
                list.add(mStrLeftDown);
                list.add(mStrRightDown);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Reverse of getStrType for positions, matched with equals. Text that matches nothing gives
     * CENTER_CENTER.
     */
    private UIGravity getUIGravity(String s) {
        if (s.equals(mStrUp)) {
            return UIGravity.CENTER_TOP;
        } else if (s.equals(mStrCenter)) {
            return UIGravity.CENTER_CENTER;
        } else if (s.equals(mStrDown)) {
            return UIGravity.CENTER_BOTTOM;

        } else if (s.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;

        } else if (s.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;

        } else if (s.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;

        } else if (s.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.CENTER_CENTER;
    }

    /**
     * Toggles the upper-line wheel. On open, the wheel is synced to mTypeUpTime, because its
     * initial pick is always the battery label.
     */
    @OnClick(R.id.timeUpLay)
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
     * The upper-line wheel starts on the battery label. Each selection sets mTypeUpTime through
     * getTypeFromStr and redraws the preview.
     */
    private void initLooperTimeUp() {

        //设置Loop相关属性
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));

        //设置加载数据
        List<String> list = getTimeUpDownData();

        mLooperviewTimeUp.setData(list);//设置原始数据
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
     * Toggles the lower-line wheel. On open, the wheel is synced to mTypeDownTime.
     */
    @OnClick(R.id.timeDownLay)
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
     * Same setup as the upper wheel, but its selection sets mTypeDownTime.
     */
    private void initLooperTimeDown() {

        //设置Loop相关属性
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));

        //设置加载数据
        List<String> list = getTimeUpDownData();

        mLooperviewTimeDown.setData(list);//设置原始数据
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
     * The entries follow the order of the device codes in getTypeFormDevice, from 0 (close) to 8
     * (battery). Even so, selections are mapped back by text, not by index.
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
     * Shows the container for uiGravity, hides the other six, and sets the icons and tint of the
     * shown container. Hidden containers keep whatever they showed last.
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        switch (uiGravity) {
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
        }
    }

    /**
     * setTypeView has to run before setColor: setImageResource replaces each drawable, and the
     * tint acts on the drawable the view holds at that moment.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView imguplay, ImageView img, ImageView imgdownlay) {
        // 图片显示/隐藏
        setTypeView(imguplay, img, imgdownlay, uiTypeUp, uiTypeDown);
        // 图片颜色
        setColor(imguplay, img, imgdownlay, color);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(imguplay, img, imgdownlay, uiTypeUp, uiTypeDown);
            setColor(imguplay, img, imgdownlay, color);
        }
    }

    private void setColor(ImageView img1, ImageView img2, ImageView img3, int color) {
        setColor(img1, color);
        setColor(img2, color);
        setColor(img3, color);
    }

    private void setColor(ImageView img, int color) {
        // Tints the drawable the view holds now, so this must come after that view's image is set.
        Drawable wrappedDrawable = DrawableCompat.wrap(img.getDrawable());
        DrawableCompat.setTint(wrappedDrawable, color);
    }

    /**
     * The upper and lower icons are hidden for NONE and otherwise show the image for their type.
     * The center time icon is always visible, and its image depends on which side of the dial
     * mUIGravity is on.
     */
    private void setTypeView(ImageView imguplay, ImageView imgcenter, ImageView imgdownlay, UIType uiTypeUp, UIType uiTypeDown) {
        // 图片显示/隐藏
        imguplay.setVisibility(getVisable(uiTypeUp));
        imgcenter.setVisibility(View.VISIBLE);
        imgdownlay.setVisibility(getVisable(uiTypeDown));

        // getImg is skipped for NONE, so the icon keeps its previous image while hidden.
        if (uiTypeUp != UIType.NONE) {
            int img = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + img);
            imguplay.setImageResource(img);
        }
        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                imgcenter.setImageResource(R.drawable.dial_edit_function_time_0);
                break;
            case LEFT_TOP:
            case LEFT_BOTTOM:
                imgcenter.setImageResource(R.drawable.dial_edit_function_time_left);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                imgcenter.setImageResource(R.drawable.dial_edit_function_time_right);
                break;
        }

        if (uiTypeDown != UIType.NONE) {
            int img = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + img);
            imgdownlay.setImageResource(img);
        }
    }

    /**
     * Picks the icon set for the side of the dial: centered positions use the plain icons, left
     * and right positions use their own variants. NONE, or an unknown side, gives 0.
     */
    private int getImg(UIType uiType) {

        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (uiType) {
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_date_week_2;

                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_week_date_3;

                    case STEP:
                        return R.drawable.dial_edit_function_step_4;

                    case SLEEP:
                        return R.drawable.dial_edit_function_sleep_5;

                    case HEART:
                        return R.drawable.dial_edit_function_hr_7;

                    case KCAL:
                        return R.drawable.dial_edit_function_calorie;

                    case DISTANCE:
                        return R.drawable.dial_edit_function_distance;

                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_bt_ba_1;

                    default:
                        return 0;
                }
            case LEFT_BOTTOM:
            case LEFT_TOP:

                switch (uiType) {
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_left_style_1;

                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_left_style_2;

                    case STEP:
                        return R.drawable.dial_edit_function_left_step;

                    case SLEEP:
                        return R.drawable.dial_edit_function_left_sleep;

                    case HEART:
                        return R.drawable.dial_edit_function_left_hr;

                    case KCAL:
                        return R.drawable.dial_edit_function_left_calorie;

                    case DISTANCE:
                        return R.drawable.dial_edit_function_left_distance;

                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_left_bt_ba;

                    default:
                        return 0;
                }
            case RIGHT_BOTTOM:
            case RIGHT_TOP:

                switch (uiType) {
                    case DATE_STYLE_1:
                        return R.drawable.dial_edit_function_right_style_1;

                    case DATE_STYLE_2:
                        return R.drawable.dial_edit_function_right_style_2;

                    case STEP:
                        return R.drawable.dial_edit_function_right_step;

                    case SLEEP:
                        return R.drawable.dial_edit_function_right_sleep;

                    case HEART:
                        return R.drawable.dial_edit_function_right_hr;

                    case KCAL:
                        return R.drawable.dial_edit_function_right_calorie;

                    case DISTANCE:
                        return R.drawable.dial_edit_function_right_distance;

                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial_edit_function_right_bt_ba;

                    default:
                        return 0;
                }
        }
        return 0;
    }

    /**
     * NONE hides a line; every other type shows it.
     */
    private int getVisable(UIType uiTypeUp) {
        if (uiTypeUp == UIType.NONE) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }


    /**
     * Returns the label for a position; a gravity outside the seven known values gives an empty
     * string.
     */
    private String getStrType(UIGravity uiGravity) {
        switch (uiGravity) {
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
     * Returns the wheel label for a line type. NONE and any unlisted type both give the close
     * label.
     */
    private String getStrType(UIType type) {
        if (type == UIType.DATE_STYLE_1) {
            return mStrStyle1;
        }
        if (type == UIType.DATE_STYLE_2) {
            return mStrStyle2;
        }
        if (type == UIType.STEP) {
            return mStrStep;
        }
        if (type == UIType.SLEEP) {
            return mStrSleep;
        }
        if (type == UIType.HEART) {
            return mStrHeart;
        }

        if (type == UIType.KCAL) {
            return mStrKcal;
        }
        if (type == UIType.DISTANCE) {
            return mStrDistance;
        }
        if (type == UIType.BLUETOOTH_BATTERY) {
            return mStrBleBattery;
        }
        if (type == UIType.NONE) {
            return mStrClose;
        }
        return mStrClose;
    }


    /**
     * Reverse of getStrType for line types, matched with equals. Unmatched text gives NONE, as the
     * close label itself does.
     */
    private UIType getTypeFromStr(String str) {
        if (str.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        }
        if (str.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        }
        if (str.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        }
        if (str.equals(mStrStep)) {
            return UIType.STEP;
        }
        if (str.equals(mStrSleep)) {
            return UIType.SLEEP;
        }
        if (str.equals(mStrKcal)) {
            return UIType.KCAL;
        }
        if (str.equals(mStrHeart)) {
            return UIType.HEART;
        }
        if (str.equals(mStrDistance)) {
            return UIType.DISTANCE;
        }
        if (str.equals(mStrClose)) {
            return UIType.NONE;
        }
        return UIType.NONE;
    }

    private int getColorFormDevice(int color) {
        return getAppColor(color);
    }

    /**
     * Device codes 1 to 7 map to the seven positions; any other code gives CENTER_CENTER. Example:
     * 5 gives RIGHT_TOP.
     */
    private UIGravity getTimePositionFromDevice(int timePosition) {
        UIGravity uIGravity = UIGravity.CENTER_CENTER;
        switch (timePosition) {
            case 1:
                uIGravity = UIGravity.CENTER_TOP;
                break;
            case 2:
                uIGravity = UIGravity.CENTER_CENTER;
                break;
            case 3:
                uIGravity = UIGravity.CENTER_BOTTOM;
                break;
            case 4:
                uIGravity = UIGravity.LEFT_TOP;
                break;
            case 5:
                uIGravity = UIGravity.RIGHT_TOP;
                break;
            case 6:
                uIGravity = UIGravity.LEFT_BOTTOM;
                break;
            case 7:
                uIGravity = UIGravity.RIGHT_BOTTOM;
                break;
        }
        return uIGravity;
    }

    /**
     * Device codes 0 to 8 map to the line types; any other code gives NONE. Example: 6 gives KCAL.
     */
    private UIType getTypeFormDevice(int type) {
        UIType uIType1 = UIType.NONE;
        switch (type) {
            case 0:
                uIType1 = UIType.NONE;
                break;
            case 1:
                uIType1 = UIType.DATE_STYLE_1;
                break;
            case 2:
                uIType1 = UIType.DATE_STYLE_2;
                break;
            case 3:
                uIType1 = UIType.STEP;
                break;
            case 4:
                uIType1 = UIType.SLEEP;
                break;
            case 5:
                uIType1 = UIType.HEART;
                break;
            case 6:
                uIType1 = UIType.KCAL;
                break;
            case 7:
                uIType1 = UIType.DISTANCE;
                break;
            case 8:
                uIType1 = UIType.BLUETOOTH_BATTERY;
                break;
        }
        return uIType1;
    }

    /**
     * Removes the receiver registered in initData, so no later broadcast reaches this closed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcaseter();
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app process
     * arrive.
     */
    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(EditWatchUiActivity.this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Eleven actions, covering device replies, the upload steps, progress, connection changes and
     * battery. UPDATE_UI_CALLBACK_01 is only logged.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("battery_big_data_tarn");
        intentFilter.addAction("big_data_content_progress");
        intentFilter.addAction("update_ui_callback_05");
        intentFilter.addAction("UPDATE_UI_CALLBACK_01");
        intentFilter.addAction("update_ui_data_send_finish");
        intentFilter.addAction("update_ui_callback_02");
        intentFilter.addAction("UPDATE_UI_CALLBACK_03");
        intentFilter.addAction("update_ui_send_block");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("battery_update_level");

        return intentFilter;
    }

    /**
     * UnSubscribe the receiver
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(EditWatchUiActivity.this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Drives the upload step by step. The battery reply leads to the base info, the device reply
     * starts the file, the 05 callback erases, the send-finish broadcast ends the data, the 02
     * callback sends the checksum, and the 03 callback sends the final config.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            if (action.equals("battery_big_data_tarn")) {
                byte[] rspDate = intent.getByteArrayExtra("ble_cmd");

                // The second byte of the reply selects the branch below: 0x01 can start the file
                // transfer, and 0x03 carries a CRC to check.
                Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(rspDate));
                // 大数据 回应

                if (rspDate[1] == 0x01) {
                    mBigDataHandler.handleBigTranBaseInfo(rspDate);
                    // 判断是否进入到大数据状态
                    if (mBigDataHandler.isEnterUiModle()) {
                        // The device accepted the base info, so the file at mUritempFile is sent
                        // for the current shape.
                        Logger.t(TAG).i("进入UI升级状态成功");
                        // 开始发送文件
                        mBigDataHandler.startUI(mUritempFile, false, mWathchui, false);
                    } else {
                        Logger.t(TAG).i("进入UI升级状态失败");
                        isStartCheckBattery = false;
                        // When the fourth byte is 0x03, the low-battery toast appears and the
                        // popup closes. Any other value, 0x04 included, shows the failure toast
                        // and leaves the popup in its blocked state.
                        if (rspDate[3] == 0x03) {
                            String amountInfo = isLowBattery1 + "," + isLowBattery2;
                            Toast.makeText(mContext, amountInfo, Toast.LENGTH_SHORT).show();
                            if (mUiProgressPopupWindow.isShowing()) {
                                mUiProgressPopupWindow.dismiss();
                                mUiProgressPopupWindow.updateProgress(0);
                            }
                        } else {
                            if (rspDate[3] == 0x04) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }
                    }

                } else if (rspDate[1] == 0x03) {
                    mBigDataHandler.handleBigTranBaseInfo(rspDate);
                    // The CRC is little-endian in bytes 17 and 18, and masking stops sign
                    // extension. Example: bytes 0x34 and 0x12 give 0x1234, which is 4660; a byte
                    // of 0x9A counts as 154, not -102.
                    int i = rspDate[17] & 0xff;
                    int backCrc = (rspDate[18] << 8) & 0xff00 | i;
                    Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                    // On a mismatch, the preview falls back to the default image and, when
                    // connected, the default config is sent.
                    if (backCrc != crcSum) {
                        Logger.t(TAG).i("CRC校验失败");
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        setDefaultImg();
                        return;
                    }
                    if (isChangeHead) {
                        isChangeHead = false;
                        // Renames the crop file once per CRC, so the next visit's getFileUri can
                        // find it by that CRC.
                        if (lastBackCrc != backCrc) {
                            changeFileName(backCrc);
                            lastBackCrc = backCrc;
                        }
                    }
                }
            } else if (action.equals("update_ui_callback_05")) {
                // 对片外FLASH进行擦除 回调
                Logger.t(TAG).i("片外flash有回调-05");
                // Erases the device's storage area for the file, starting at dataReceiveAddress
                // and spanning fileLength bytes.
                mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);


            } else if (action.equals("UPDATE_UI_CALLBACK_01")) {
                // UI擦除结束 回调
                Logger.t(TAG).i("UI擦除结束了回调-01");

            } else if (action.equals("update_ui_data_send_finish")) {
                // 内容传送结束 02
                Logger.t(TAG).i("内容传送结束-发送02");
                // All blocks are sent, so the end-of-data command follows.
                mBigDataHandler.huiTopSettingEndData();

            } else if (action.equals("update_ui_send_block")) {
                Logger.t(TAG).i("内容传送超时中断");
                // The transfer timed out: the popup shows its blocked state and the save is no
                // longer waiting.
                mUiProgressPopupWindow.updateSendBlock();
                isStartCheckBattery = false;

            } else if (action.equals("update_ui_callback_02")) {
                // 02 发送结束回调 校验和
                Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                // The device's 02 callback is answered with the CRC computed in intoSendUi.
                mBigDataHandler.huiTopSettingCheckSum(crcSum);

            } else if (action.equals("UPDATE_UI_CALLBACK_03")) {
                // 03 校验回调
                Logger.t(TAG).i("校验回调-03");
                isStartCheckBattery = false;
                // The device confirmed the checksum; the final layout and color config is sent.
                setWatchConfig();// 整个流程到这一步说明都已经成功了。
            } else if (action.equals("battery_update_level")) {

                Logger.t(TAG).i("获取电量");
                // Battery broadcasts from other reads are ignored unless a save is waiting for
                // one.
                if (!isStartCheckBattery) {
                    return;
                }
                if (isLowBattery()) {
                    isStartCheckBattery = false;
                    String amountInfo = isLowBattery1 + "," + isLowBattery2;
                    Toast.makeText(mContext, amountInfo, Toast.LENGTH_SHORT).show();
                } else {
                    isStartCheckBattery = false;
                    intoSendUi();
                }
            } else if (action.equals("bbc_connecting_device_success")) {//连接成功回调
                // A reconnect matters only while a save waits for its battery reply. It closes the
                // progress popup and resets it to 0.
                if (!isStartCheckBattery) {
                    return;
                }

                // A reconnect during a waiting save closes the popup and resets its bar.
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();//连接成功
            } else if (action.equals("bbc_disconnected_device_success")) {
                // A disconnect marks the open popup as disconnected, cancels any waiting save and
                // closes this screen.
                if (mUiProgressPopupWindow.isShowing()) {//未匹配 主动断开
                    mUiProgressPopupWindow.updateConectState(false);//连接不成功

                }
                isStartCheckBattery = false;
                finish();
            } else if (action.equals("big_data_content_progress")) {
                int current_block = intent.getIntExtra("current_block", 0);// 数据块序号
                int all_block = intent.getIntExtra("all_block", 0);
                // Integer percent. Example: block 1 of 3 gives 33, block 5 of 20 gives 25.
                // all_block has to be non-zero for this division.
                int progress = current_block * 100 / all_block;
                String msg = "进度:" + current_block + "/" + all_block + "," + progress + "%";

                mUiProgressPopupWindow.updateProgress(progress);
                Logger.t(TAG).i(msg);
                // After the last block, the dial is no longer the default one.
                if (current_block == all_block) {
                    isDefaultUI = false;
                    isStartCheckBattery = false;
                }
            }
        }
    };

    /**
     * 设置默认设置。
     */
    private void setWatchConfigDefault() {
        // isDefaultUI is set before setWatchConfig reads it, so the device switches to its
        // built-in background.
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * Sends the current layout and color. getWathcColor converts mUiColor and gives -1 when the
     * color is not in the current shape's list.
     */
    private void setWatchConfig() {
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWathcColor(mUiColor));
    }

    /**
     * Renames the first file whose name contains mSystemTimeSimple to that stamp plus "_" plus the
     * absolute CRC plus ".png". If the stamp "T.png" has no underscore, a CRC of 4660 gives
     * "T.png_4660.png", whose second part "4660.png" is what getFileUri matches.
     */
    private void changeFileName(long crcNew) {
        Logger.t(TAG).i("changeFileName:chekSum->" + crcNew);
        File filePath = new File(mFilePathUiSelect);
        // 判断目录是否存在

        if (filePath.exists()) {
            File[] files = filePath.listFiles();
            for (int i = 0; i < files.length; i++) {
                String getName = files[i].getName();
                Logger.t(TAG).i("getName:" + getName);
                Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                if (getName.contains(mSystemTimeSimple)) {
                    String newName = mSystemTimeSimple + "_" + Math.abs(crcNew) + ".png";
                    Logger.t(TAG).i("rename:" + newName);
                    String replace = files[i].getName();
                    // Removing the file name from the absolute path leaves the folder path with
                    // its trailing separator, and the new name is appended to it.
                    String newPath = files[i].getAbsolutePath().replace(replace, "");
                    String s = newPath + newName;
                    files[i].renameTo(new File(s));
                    return;
                }
            }
        }
    }

    /**
     * Looks for a file whose name, split on "_", has "|crc|.png" as its second part, and returns
     * its URI or null. Example: CRC 4660 matches "T.png_4660.png".
     */
    private Uri getFileUri(long crcNew) {
        File filePath = new File(mFilePathUiSelect);
        if (filePath.exists()) {
            File[] files = filePath.listFiles();
            Uri uri = null;
            File file = null;
            whillEnd:
            {
                for (int i = 0; i < files.length; i++) {
                    String getName = files[i].getName();
                    Logger.t(TAG).i("getName:" + getName);
                    String[] split = getName.split("_");
                    String crcName = Math.abs(crcNew) + ".png";
                    if (split.length >= 2) {
                        if (split[1].equals(crcName)) {
                            file = files[i];
                            break whillEnd;
                        }
                    } else {
                        // 文件名不带CRC的删除
                        Logger.t(TAG).i("delete getName:" + getName);
                        // Names without an underscore are files that changeFileName never tagged
                        // with a CRC. Each one scanned before the match is deleted; the scan stops
                        // at the first match.
                        files[i].delete();
                    }
                }
            }
            if (file != null) {
                uri = Uri.fromFile(file);
            }
            return uri;

        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the upload popup is showing, the back key only shows the uploading toast and
            // is consumed.
            if (mUiProgressPopupWindow.isShowing()) {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK");
                // Otherwise the screen closes directly.
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
