/*
 * Shows and edits the signed-in user's profile: nickname, sex, skin tone, birthday, height,
 * weight, the BMI derived from them, and the avatar. It then saves the profile on the device and
 * to the server and pushes it to a connected watch. initData loads the user bean from the
 * database, fills the views and builds the dialogs. Each field click opens a picker whose result
 * comes back through OnPopClickC, routed by mProClick, into working fields such as heightValue and
 * weightValue. The save button copies those fields into usebean in centimetres and kilograms, then
 * stores them at once in tourist mode or after a successful server response. An avatar goes from
 * camera or gallery to a system crop, then to an upload that starts before the profile save.
 */
package com.evmero.hband.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.activity.account.SettingPerWomenActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.ble.readmanager.PersonHandle;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.util.HomeFunctionShowUtil;
import com.evmero.hband.util.LButil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.SportUtil;
import com.evmero.hband.view.HeadIconCircleImg;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTime2;
import com.evmero.hband.view.PopTime3;
import com.evmero.hband.view.SelectPicPopupWindow;
import com.evmero.hband.view.SkinSettingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * The class is the click listener for the nickname dialog and photo menu buttons (onClick) and the
 * callback for the wheel pickers (OnPopClickC). The annotated field clicks go to onClickEvent
 * instead.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener, OnPopClickCallback {
    private final String TAG = ProfileActivity.class.getSimpleName();
    private Context mContext = ProfileActivity.this;
    @BindView(R.id.profile_headicon)
    HeadIconCircleImg mHeadIcon;
    @BindView(R.id.profile_women)
    ImageView mProfileWomenImg;
    @BindView(R.id.profile_nickname_content)
    TextView contentNickname;
    @BindView(R.id.profile_sex_content)
    TextView contentSex;
    @BindView(R.id.profile_skincolor_content)
    ImageView contentSkin;
    @BindView(R.id.profile_birthday_content)
    TextView contentBirthday;
    @BindView(R.id.profile_bmi_content)
    TextView contentBmi;
    @BindView(R.id.profile_weight_content)
    TextView contentWeight;
    @BindView(R.id.profile_height_content)
    TextView contentHeight;
     @BindString(R.string.head_title_profile)
    String mStrHeadTitle;
    @BindString(R.string.profile_updateimg_success)
    String updateImgSuccess;
    /**
     * Bounds for the two feet-and-inches wheels. The first offers 1 to 7 feet and the second 0 to
     * 11 inches, so feet*12+inches gives each pick its own total.
     */
    private static final int HEIGHT_TWO_MIN_INCH = 0;
    private static final int HEIGHT_TWO_MAX_INCH = 11;
    private static final int HEIGHT_ONE_MIN_INCH = 1;
    private static final int HEIGHT_ONE_MAX_INCH = 7;
    /**
     * Centimetre range of the single metric height wheel, 50 to 250 inclusive.
     */
    private static final int HEIGHT_MAX = 250;
    private static final int HEIGHT_MIN = 50;
    /**
     * Whole-number ranges of the weight wheel: 25 to 300 when kilograms are shown, and 50 to 605
     * (the _AN pair) when pounds are shown. A tenths wheel is added beside it.
     */
    public static final int WEIGHT_MAX = 300;
    public static final int WEIGHT_MIN = 25;
    public static final int WEIGHT_MAX_AN = 605;
    public static final int WEIGHT_MIN_AN = 50;
    /**
     * Records which picker was opened last, so OnPopClickC knows how to read the shared String[]
     * result. It is set just before each picker window is shown.
     */
    ProfileClick mProClick;
    private TextView title, yes, no;;
    private EditText mEdit;

    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Request codes for onActivityResult: gallery pick, camera capture, and the crop step that
     * both of them lead into.
     */
    private static final int REQUESTCODE_PICK = 0; // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1; // 相机拍照标记
    private static final int REQUESTCODE_CUTTING_WAY = 20;// 裁剪标记
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";// 头像文件名称
    private String urlpath;
    UserBean usebean;
    /**
     * Working copies of the edited values in the units shown on screen. heightValue holds
     * centimetres or total inches and weightValue kilograms or pounds, following the two unit
     * flags. Only updatePersonDate converts them for storage.
     */
    private String sexValue;
    private String nickNameValue;
    private String birthdayValue;
    private String heightValue;
    private String weightValue;
    String formatDot = ".";
    /**
     * In imperial mode inchHeightOne and inchHeightTwo hold the feet and inches shown; 70 total
     * inches gives 5 and 10. inchWeightOne and inchWeightTwo hold the whole pounds and tenth digit
     * last picked, and they are saved so the same pound figure can be shown again.
     */
    int inchHeightOne =0;
    int inchHeightTwo =0;
    int inchWeightOne =0;
    int inchWeightTwo =0;
    

    /**
     * Read once in initData. When true, the profile and avatar are stored only on the device and
     * no server request is made.
     */
    boolean isTourist;
    @BindString(R.string.main_token_unuse)
    String mStrUnUse;
    @BindString(R.string.command_network_err)
    String mSettingFail;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.profile_update_success)
    String mUpdateSuccess;
    @BindString(R.string.profile_dialog_contentf)
    String mStringContentF;
    @BindString(R.string.profile_dialog_contentm)
    String mStringContentM;
    @BindString(R.string.profile_sex_f)
    String mStrsexF;//FM女/F,男/M
    @BindString(R.string.profile_sex_m)
    String mStrsexM;
    @BindString(R.string.profile_pop_height)
    String mStrpopheight;
    @BindString(R.string.profile_pop_weight)
    String mStrpopweight;
    @BindString(R.string.profile_pop_sex)
    String mStrpopsex;
    @BindString(R.string.profile_pop_birthday)
    String mStrpopbirthday;
    @BindString(R.string.profile_nickname_dialog_titile)
    String mStrNickName;
    @BindString(R.string.ai_nick_null_tip)
    String mNickNullTipSt;
    @BindString(R.string.profile_nickname_dialog_yes)
    String mStrProfileyes;
    @BindString(R.string.profile_nickname_dialog_no)
    String mStrProfileno;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_camera_content)
    String mStrPermissionContentCamera;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.permission_stroage_content)
    String mStrPermissionContentStorage;
    @BindString(R.string.pop_know)
    String mKnowStr;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.first_connect_women_watch)
    String mWomanOpenNotify;
    @BindString(R.string.womendetail_furture)
    String mCannotOverToday;

    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;

    /**
     * Folder and file paths from FileUtilQ, filled in initData. creatFile makes two of the
     * folders. The two head-image paths are the crop output below Android 11, and the tourist one
     * is also where a tourist's avatar is saved.
     */
    String mFilePathHband = "";//拍照图片存储路径
    String mFilePathHband_ = "";//拍照图片存储路径
    String mFilePathHbandHeadImg = "";//拍照图片存储路径
    String mFilePathHbandTourist = "";//拍照图片存储路径
    String mFilePathHbandTouristimg = "";//拍照图片存储路径

    /**
     * mTempFile is the camera output below Android 11. mCropUri is where the crop writes, read
     * back in setImageToHeadView. mTakePhotoUri is the camera output that is handed to the crop
     * step.
     */
    File mTempFile;
    Uri mCropUri;
    Uri mTakePhotoUri;

    /**
     * Women-mode status behind the badge image. It starts at NONE and changes only when
     * initWomenPictureAndToggle finds a saved WomenBean.
     */
    WomenStatus mWomenStatus = WomenStatus.NONE;
    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_profile, null);
    }

    @Override
    public void initData() {
        // The tourist and unit flags are read first because initTvContent, the pickers and the
        // crop output choice depend on them.
        isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
        isOpenLengthInch = SpUtil.getBoolean(mContext, "format_length_inch", false);
        isOpenWeightInch = SpUtil.getBoolean(mContext, "format_weight_inch", false);
        usebean = SqlHelperUtil.getUserbean(mContext);
        // Every later step reads usebean, so when no user is stored none of the views are filled
        // and no dialogs are built.
        if (null == usebean) {
            return;
        }
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        mFilePathHband_ = fileUtilQ.get_pack_files_hband();
        mFilePathHband = fileUtilQ.get_pack_files_hbands();
        mFilePathHbandHeadImg = fileUtilQ.get_pack_files_hband_head_jpg();
        mFilePathHbandTourist = fileUtilQ.get_pack_files_hband_toursiet();
        mFilePathHbandTouristimg = fileUtilQ.get_pack_files_hband_toursiet_head_jpg();

        mTempFile = new File(
                fileUtilQ.get_pack_files_hband_camer_profile());//存储相机图片

        // Order matters here. The paths must be set before creatFile, and initTvContent must fill
        // the nickname view before setEditDialog copies it into the edit box. initDialog builds
        // the three alert dialogs that showChangeSexDialog shows later.
        initHeadView(mStrHeadTitle);
        creatFile();
        initAvatar();
        initTvContent();
        setEditDialog();
        initDialog();
    }

    /**
     * The image loader is set up here so updateIcon can later clear its memory and disc caches.
     * The head view itself first gets a placeholder chosen by updateUserIcon.
     */
    public void initAvatar() {
        mHeadIcon.setBorderColor(getResources().getColor(R.color.white));
        ImageLoaderConfiguration imageLoaderCfg = ImageLoaderConfiguration
                .createDefault(mContext);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderCfg);
        updateUserIcon();
    }

    /**
     * Converts the stored code to its label through FMChangeSex and shows the female or male
     * placeholder. Any code other than F or M maps to the female label.
     */
    public void updateUserIcon() {
        sexValue = FMChangeSex(usebean.getSex());
        if (sexValue.equals(mStrsexF)) {
            mHeadIcon.setImageResource(R.drawable.fgm_setting_female);
        } else {
            mHeadIcon.setImageResource(R.drawable.fgm_setting_male);
        }
    }

    /**
     * Fills every text view from usebean. It also sets the unit-dependent working values that the
     * pickers and updateBmi read.
     */
    public void initTvContent() {
        nickNameValue = usebean.getNickname();
        Logger.t(TAG).e("lastVlaue,sexValue=" + usebean.getSex());
        sexValue = FMChangeSex(usebean.getSex());
        birthdayValue = usebean.getBirthDate();
        skinValue = usebean.getSkinColor();
        contentSkin.setImageResource(getSkinImg(skinValue));

        Logger.t(TAG).e("lastVlaue,sexValue=" + sexValue);
        contentNickname.setText(nickNameValue);
        contentSex.setText(sexValue);
        updateUserIcon();
        contentBirthday.setText(birthdayValue);

        // The database keeps kilograms and centimetres. They are converted here only for display
        // when the imperial flags are on.
        float floatWeightValue = BaseUtil.getFloatValue(usebean.getWeight());
        float floatHeightValue = BaseUtil.getFloatValue(usebean.getStature());
        if (isOpenWeightInch) {
            // Pounds last entered are kept as a whole part and a tenth digit, next to the kilogram
            // value they were saved as. If the stored weight exactly equals that kilogram value,
            // the saved pound figure is shown again instead of a reconversion. A non-positive
            // saved figure, or a changed weight, falls back to LButil.kgToLBKG.
            float LASTER_INCH_WEIGHT = SpUtil.getFloat(mContext, "laster_inch_weight", 0);
            float LASTER_INCH_WEIGHT_ONE = SpUtil.getInt(mContext, "laster_inch_weight_one", 0);
            float LASTER_INCH_WEIGHT_TWO = SpUtil.getInt(mContext, "laster_inch_weight_two", 0);
            // The tenth digit is held in a float, so the division keeps the fraction: parts 150
            // and 5 give 150.5, the figure entered earlier.
            float lbkgToKG = LASTER_INCH_WEIGHT_ONE + LASTER_INCH_WEIGHT_TWO / 10;
            Logger.t(TAG).e("lastVlaue,身高=" + LASTER_INCH_WEIGHT);
            Logger.t(TAG).e("floatWeightValue,身高=" + floatWeightValue);
            
            if(LASTER_INCH_WEIGHT==floatWeightValue) {
                if (!(lbkgToKG > 0))
                    lbkgToKG = LButil.kgToLBKG(floatWeightValue);
            }else {
                lbkgToKG = LButil.kgToLBKG(floatWeightValue);
            }
            weightValue = "" + (lbkgToKG);
            contentWeight.setText(weightValue + "Lbs");
        } else {
            weightValue = "" + floatWeightValue;
            contentWeight.setText(weightValue + "kg");
        }
        if (isOpenLengthInch) {
            // Imperial height is kept as total inches and split for display. A value of 70.9 is
            // cut to 70, which gives 70/12 = 5 feet and 70%12 = 10 inches, shown as 5'10".
            // heightValue keeps the uncut figure for the BMI.
            float cmToLBCM = LButil.cmToLBCM(floatHeightValue);
            heightValue = "" + cmToLBCM;
            int i = (int) (cmToLBCM);
            inchHeightOne = i / (12);
            inchHeightTwo = i % (12);

            contentHeight.setText(inchHeightOne + "'" + inchHeightTwo + "\"");
        } else {
            // In metric mode the fraction is dropped, so 175.6 is shown and kept as 175.
            heightValue = "" + (int) floatHeightValue;
            contentHeight.setText(heightValue + "cm");
        }
        updateBmi();
    }

    private void initDialog() {
        initDialogSexM();
        initDialogSexF();
        initWomanNotifyDialog();
    }

    /**
     * Runs on every onResume, so coming back from the women settings screen refreshes the badge.
     * The badge shows only when the watch has reported women support and the current label is
     * female. If no WomenBean exists, one is created with status 0, but mWomenStatus keeps its
     * earlier value for this pass.
     */
    private void initWomenPictureAndToggle() {
        //未连接手表
        if (!SpUtil.getBoolean(mContext, "fuction_have_connect_watch_women", false)) {
            mProfileWomenImg.setVisibility(View.GONE);
            return;
        } else {
            if (mStrsexF.equals(sexValue)) {
                WomenBean bean = SqlHelperUtil.getInstance(mContext).getWomen();
                if (bean != null) {
                    mWomenStatus = WomenStatus.getStatusByValue(bean.getWomenstatus());
                } else {
                    String nicknameString = SpUtil.getString(mContext, "info_account_name", "");
                    WomenBean womenBean = new WomenBean();
                    womenBean.setAccount(nicknameString);
                    womenBean.setWomenstatus(0);
                    womenBean.save();
                }
                mProfileWomenImg.setVisibility(View.VISIBLE);
              
                // NONE and MENES both show the menses image. A status that matches none of the
                // five branches leaves the image set before.
                if (mWomenStatus == WomenStatus.NONE) {
                    mProfileWomenImg.setVisibility(View.VISIBLE);
                    mProfileWomenImg.setImageResource(R.drawable.register_menes);//默认
                } else if (mWomenStatus == WomenStatus.MENES) {
                    mProfileWomenImg.setImageResource(R.drawable.register_menes);
                } else if (mWomenStatus == WomenStatus.PREREADY) {
                    mProfileWomenImg.setImageResource(R.drawable.register_menes_preready);
                } else if (mWomenStatus == WomenStatus.PREING) {
                    mProfileWomenImg.setImageResource(R.drawable.register_preing);
                } else if (mWomenStatus == WomenStatus.MAMAMI) {
                    mProfileWomenImg.setImageResource(R.drawable.register_mamami);
                }
                Logger.t(TAG).i("openWomenStatus,initWomenPictureAndToggle");
            } else {
                mProfileWomenImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works from the on-screen working values and converts them back to centimetres and kilograms
     * first, so the BMI is the same in either unit system. A height of 1 or less falls back to 176
     * and a weight of 1 or less to 65, so an empty or unparsed value still gives a number. Height
     * 0 with weight 70 sends 176 and 70 to SportUtil.getBMI.
     */
    private void updateBmi() {
        Logger.t(TAG).e("heightValue=" + heightValue);
        Logger.t(TAG).e("weightValue=" + weightValue);
        float heightValue_ = BaseUtil.getFloatValue(heightValue);
        float weightValue_ = BaseUtil.getFloatValue(weightValue);
        if (isOpenLengthInch) {
            heightValue_ = LButil.lbcmToCM(heightValue_);
        }
        if (isOpenWeightInch) {
            weightValue_ = LButil.lbkgToKG(weightValue_);
        }
        if (heightValue_ <= 1) {
            heightValue_ = 176;
        }
        if (weightValue_ <= 1) {
            weightValue_ = 65;
        }
        // The result is kept in bmi, which the BMI row passes to BMIActivity.
        bmi = SportUtil.getBMI(heightValue_, weightValue_);
        contentBmi.setText("" + bmi);
    }

    /**
     * Builds the nickname dialog once; its buttons report to onClick in this class. It cannot be
     * cancelled, so only its two buttons close it, and the length filter caps the text at 15
     * characters.
     */
    private void setEditDialog() {
        mDialog = new Dialog(ProfileActivity.this,
                R.style.loading_dialog);// 创建自定义样式dialog

        LayoutInflater inflater = LayoutInflater.from(ProfileActivity.this); // 得到加载器
        View view = inflater.inflate(R.layout.dialog_connect_pop, null);
        mEdit = (EditText) view.findViewById(R.id.conect_dialog_edit);
        title = (TextView) view.findViewById(R.id.connect_dialog_txt);
        yes = (TextView) view.findViewById(R.id.connect_dialog_yes);
        no = (TextView) view.findViewById(R.id.connect_dialog_no);

        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        title.setText(mStrNickName);
        mEdit.setInputType(InputType.TYPE_CLASS_TEXT);

        String text = contentNickname.getText().toString().trim();
        mEdit.setText(text);
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        yes.setText(mStrProfileyes);
        no.setText(mStrProfileno);
    }

    /**
     * One wheel holding the female and male labels, preselected at the current label.
     */
    private List<PopDataBean> getSexPopData() {
        List<PopDataBean> popDataList = new ArrayList<>();

        List<String> strList = new ArrayList<String>();
        strList.add(mStrsexF);
        strList.add(mStrsexM);
        PopDataBean popDataBean = new PopDataBean(sexValue, strList);
        popDataList.add(popDataBean);
        return popDataList;
    }

    /**
     * Two wheels, feet then inches, preselected from inchHeightOne and inchHeightTwo as set by
     * initTvContent or the last pick.
     */
    private List<PopDataBean> getHeightPopDataInch() {
        List<PopDataBean> popDataList = new ArrayList<>();

        List<String> heightList1 = new ArrayList<String>();
        for (int i = HEIGHT_ONE_MIN_INCH; i <= HEIGHT_ONE_MAX_INCH; i++) {
            heightList1.add(i + "");
        }
        PopDataBean popDataBean1 = new PopDataBean(inchHeightOne+"", heightList1);

        List<String> heightList2 = new ArrayList<String>();
        for (int i = HEIGHT_TWO_MIN_INCH; i <= HEIGHT_TWO_MAX_INCH; i++) {
            heightList2.add(i + "");
        }
        PopDataBean popDataBean2 = new PopDataBean(inchHeightTwo+"", heightList2);
        popDataList.add(popDataBean1);
        popDataList.add(popDataBean2);
        return popDataList;
    }

    /**
     * One wheel of whole centimetres. The preselection truncates heightValue to an integer.
     */
    private List<PopDataBean> getHeightPopData() {
        List<PopDataBean> popDataList = new ArrayList<>();
        List<String> heightList = new ArrayList<String>();
        for (int i = HEIGHT_MIN; i <= HEIGHT_MAX; i++) {
            heightList.add(i + "");
        }
        int intValue = BaseUtil.getInterValue(heightValue);
        PopDataBean popDataBean = new PopDataBean(intValue + "", heightList);
        popDataList.add(popDataBean);
        return popDataList;
    }

    /**
     * Read from preferences in initData. True means feet and inches, or pounds, are shown in place
     * of centimetres or kilograms.
     */
    boolean isOpenLengthInch;
    boolean isOpenWeightInch;

    /**
     * Splits weightValue across two wheels: the whole part and the first decimal digit. For 65.4
     * the first wheel is preselected at 65. The tenths wheel gets 65.4 minus its rounded-down
     * value, times ten, rounded by LButil.getPositionDoubleUP to no decimals.
     */
    private List<PopDataBean> getWeightPopData() {
        List<PopDataBean> popDataList = new ArrayList<>();
        List<String> weightList = new ArrayList<String>();

        if (isOpenWeightInch) {
            for (int i = WEIGHT_MIN_AN; i <= WEIGHT_MAX_AN; i++) {
                weightList.add(i + "");
            }
        } else {
            for (int i = WEIGHT_MIN; i <= WEIGHT_MAX; i++) {
                weightList.add(i + "");
            }
        }
        float floatValue = BaseUtil.getFloatValue(weightValue);
        PopDataBean popDataBean = new PopDataBean((int) floatValue + "", weightList);
        List<String> weightListDot = new ArrayList<String>();
        for (int i = 0; i <= 9; i++) {
            weightListDot.add("." + i);
        }
        double positionDoubleUP = LButil.getPositionDoubleUP(
                (floatValue - BigDecimalUtil.getDownDouble("" + floatValue, 0)) * 10.0, 0);
        PopDataBean popDataBean1 = new PopDataBean("." + (int) positionDoubleUP, weightListDot);
        popDataList.add(popDataBean);
        popDataList.add(popDataBean1);
        return popDataList;
    }

    /**
     * Cropped avatar waiting to be uploaded. It is set in setImageToHeadView, checked by the save
     * button, and cleared when the upload gets a server response.
     */
    private Bitmap changedHeadBitmap = null;

    /**
     * M,F
     */
    private String FMChangeSex(String string) {
        // Maps both ways: the codes F and M become the localized labels, and the labels become the
        // codes. Any other string yields F, and the argument must not be null.
        if (string.equals("F")) {
            return mStrsexF;
        } else if (string.equals("M")) {
            return mStrsexM;
        } else if (string.equals(mStrsexF)) {
            return "F";
        } else if (string.equals(mStrsexM)) {
            return "M";
        }
        return "F";
    }

    @OnClick({
            R.id.profile_women,
            R.id.profile_nickname,
            R.id.profile_sex,
            R.id.profile_skincolor,
            R.id.profile_bmi,
            R.id.profile_birthday,
            R.id.profile_weight,
            R.id.profile_height,
            R.id.profile_headicon,
            R.id.profile_but})
    public void onClickEvent(View v) {
        // Dispatches the bound clicks. The picker cases set mProClick before showing a picker, so
        // OnPopClickC can read the array it returns.
        switch (v.getId()) {
        case R.id.profile_women:
            startActivity(new Intent(ProfileActivity.this, SettingPerWomenActivity.class));
            break;

        case R.id.profile_nickname:
            // The edit box is reset from the shown nickname each time, cut to the 15-character
            // filter limit, with the cursor placed at the end.
            String nickNameString = contentNickname.getText().toString().trim();
            if (nickNameString.length() > 15) {
                nickNameString = nickNameString.substring(0, 15);
            }
            mEdit.setText((nickNameString));
            mEdit.setSelection(nickNameString.length(), nickNameString.length());
            mDialog.show();
            break;

        case R.id.profile_sex:
            mProClick = ProfileClick.SEX;
            // 显示窗口
            popTime1 = new PopTime1(mContext, mStrpopsex, getSexPopData(), ProfileActivity.this);
            popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;

        case R.id.profile_skincolor:
            // The skin choice only updates skinValue and the swatch here. It reaches usebean, the
            // wear-detection flag and the watch only on save.
            SkinSettingDialog dialog = new SkinSettingDialog(mContext);
            dialog.setOnDialogDismissListener( new OnRecycleViewClickCallback() {
                @Override
                public void OnRecycleViewClick(int value) {
                    Logger.t(TAG).i("选择的图片是:" + value);
                    skinValue = value;
                    contentSkin.setImageResource(getSkinImg(value));
                }
            },skinValue);
            dialog.show();
            break;

        case R.id.profile_bmi:
            // Passes the BMI last computed by updateBmi, which already includes unsaved height and
            // weight edits.
            Intent intent = new Intent(ProfileActivity.this, BMIActivity.class);
            intent.putExtra("bmivalue", bmi);
            startActivity(intent);
            break;

        case R.id.profile_birthday:
            mProClick = ProfileClick.BIRTHDAY;
            // Preselects the wheels from the shown year-month-day text. The year is capped at the
            // current year minus two.
            String[] birthdayString = getBirthdayString(contentBirthday.getText().toString().trim());
            popTime3 = new PopTime3(mContext, mStrpopbirthday, birthdayString, ProfileActivity.this);
            popTime3.setMaxYear(TimeBean.getSysYear() - 2);
            // 显示窗口
            popTime3.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;

        case R.id.profile_weight:
            mProClick = ProfileClick.WEIGHT;
            popTime2 = new PopTime2(mContext, mStrpopweight, getWeightPopData(), ProfileActivity.this);
            // The unit follows the tenths wheel, so the two wheels read as one number.
            popTime2.setUnits("", getString(isOpenWeightInch ? R.string.ai_lbs : R.string.ai_kg));
            // 显示窗口
            popTime2.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;

        case R.id.profile_height:
            mProClick = ProfileClick.HEIGHT;
            // Imperial height uses two wheels labelled feet and inches. Metric height uses one
            // centimetre wheel.
            if (isOpenLengthInch) {
                popTime2 = new PopTime2(mContext, mStrpopheight, getHeightPopDataInch(), ProfileActivity.this);
                popTime2.setUnits(getString(R.string.ai_feet), getString(R.string.ai_inch));
                popTime2.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                popTime1 = new PopTime1(mContext, mStrpopheight, getHeightPopData(), ProfileActivity.this);
                popTime1.setUnit(getString(R.string.ai_cm));
                // 显示窗口
                popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;

        case R.id.profile_but:
            // The avatar upload is started first. The profile save follows 300 ms later on the
            // main thread and does not wait for the upload's result.
            if (changedHeadBitmap != null) {
                updateIcon(changedHeadBitmap);//先保存图片到服务器，成功与否不影响后面的
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updatePersonDate();
                    }
                }, 300);
            } else {
                updatePersonDate();
            }
            break;
        }
    }

    /**
     * Hold the picker currently shown; each click replaces the previous instance.
     */
    PopTime3 popTime3;
    PopTime1 popTime1;
    PopTime2 popTime2;

    @Override
    public void onClick(View v) {
        // Handles the nickname dialog buttons and the photo menu buttons. The photo buttons close
        // the menu and then ask for the permission their source needs.
        switch (v.getId()) {
        case R.id.connect_dialog_yes:
            String string = mEdit.getText().toString();
            // A blank or all-space nickname is refused with a toast and the dialog stays open.
            // Otherwise the text is kept untrimmed and sent on the next save.
            if (TextUtils.isEmpty(string.trim())) {
                Toast.makeText(ProfileActivity.this, mNickNullTipSt, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(string)) {
                string = contentNickname.getText().toString().trim();
            }
            contentNickname.setText(string);
            nickNameValue = string;
            mDialog.dismiss();
            break;
        case R.id.connect_dialog_no:
            mDialog.dismiss();
            break;
        // 照相获取图片
        case R.id.takePhotoBtn:
            menuWindow.dismiss();
            requestPermissionCamera();
            break;
        // 选择本地图片
        case R.id.pickPhotoBtn:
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

    private void startCamera() {
        // From Android 11 the camera writes into a new MediaStore entry; below that it writes to
        // mTempFile through a file URI. The URI is kept in mTakePhotoUri because onActivityResult
        // locates the photo through it, not through the result intent.
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(mTempFile);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(getImageByCamera, REQUESTCODE_TAKE);

    }

    private void requestPermissionCamera(){
        // Opens the camera only once the camera permission is granted. Ignoring or permanently
        // denying the request is only logged.
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(this,Manifest.permission.CAMERA,R.drawable.permission_icon_camera,mStrPermissionCamera,
                mStrPermissionContentCamera,mRecommandStr,mKnowStr,RC_CAMERA, new OnAllPermissionsGranted() {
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

    private void requestPermissionStroage(){
        // Gallery picking is gated on the write-storage permission and starts selectPicture once
        // it is granted.
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,R.drawable.permission_icon_storage,mStrPermissionStorage,
                mStrPermissionContentStorage,mRecommandStr,mKnowStr,RC_STROAGE, new OnAllPermissionsGranted() {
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
        // Asks a gallery app for one image; the picked URI comes back in the result intent.
        Intent getImage = new Intent(Intent.ACTION_PICK, null);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getImage, REQUESTCODE_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Also handles the system permission result for the same request codes, starting the
        // camera or gallery when the first result is granted. An empty result array does nothing.
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
                break;

            case RC_STROAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPicture();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent imageReturnIntent) {
        // Picks and photos both go on to the crop step, and only the crop result sets the avatar.
        // The camera case checks the result code, so a cancelled capture does not start a crop.
        // The crop case passes its intent on to setImageToHeadView, which ignores null.
        switch (requestCode) { // 判断标记
            case REQUESTCODE_PICK:// 直接从相册获取
                Logger.t(TAG).e("直接从相册获取");
                try {
                    startPhotoZoomXiaoMI(imageReturnIntent.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();// 用户点击取消操作
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                if (imageReturnIntent != null) {
                    Logger.t(TAG).e("调用相机拍照:" + imageReturnIntent.getData());
                }
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                Logger.t(TAG).e("调用相机拍照:" + mTakePhotoUri);
                startPhotoZoomXiaoMI(mTakePhotoUri);
                break;
            case REQUESTCODE_CUTTING_WAY:// 取得裁剪后的图片
                Logger.t(TAG).e("取得裁剪后的图片");
                setImageToHeadView(imageReturnIntent);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }

    /**
     * 将裁剪后的图片显示到头像上
     */
    private void setImageToHeadView(Intent intent) {
        // Reads the cropped image from mCropUri, not from the intent. Below Android 11 it reads
        // through the content resolver, and from Android 11 through the file path found by
        // getCropFile. The decoded bitmap is shown at once and kept in changedHeadBitmap for
        // upload on save.
        if (intent != null) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                Logger.t(TAG).e("setImageToHeadView intent not null,level<30");
                try {
                    InputStream in = getContentResolver().openInputStream(mCropUri);
                    try {
                        changedHeadBitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    BitmapDrawable drawable = new BitmapDrawable(null, changedHeadBitmap);
                    mHeadIcon.setImageDrawable(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                Logger.t(TAG).e("setImageToHeadView intent not null,level>=30");
               changedHeadBitmap = BitmapFactory.decodeFile(getCropFile(mContext,mCropUri).getAbsolutePath());
                BitmapDrawable drawable = new BitmapDrawable(null, changedHeadBitmap);
                mHeadIcon.setImageDrawable(drawable);

            }
        }else {
            Logger.t(TAG).e("ffl", "onActivityResult: -------------intent为null------------");
        }
    }

    public static File getCropFile(Context context, Uri uri) {
        // Looks up a MediaStore image's file path through its DATA column. It returns null when
        // the query finds no row.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri,filePathColumn, null, null,null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String picturePath = cursor.getString(columnIndex); //获取照片路径
            cursor.close();
            return new File(picturePath);
        }
        return null;
    }

    private void saveTouristImgToPath(Bitmap bitmap, String path) {
        // Writes the bitmap as a full-quality JPEG over any file already at the path. Write errors
        // are printed and otherwise ignored.
        File f = new File(path);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Uri getUritakephoto() {
        // Creates a MediaStore image entry whose name carries the current time in milliseconds, so
        // each capture gets a new name under the public Pictures folder. The returned content URI
        // is where the camera writes.
        String photoName = String.format("takephoto_%s.jpg", System.currentTimeMillis());
        File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + photoName);
        //简单的new Uri是禁止的 使用ContentResolver，通过保存拍摄的照片
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME,  photoName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private Uri getUrCrop() {
        // Same as getUritakephoto but with a crop_ prefix, so from Android 11 every crop gets its
        // own new entry.
        String photoName = String.format("crop_%s.jpg", System.currentTimeMillis());
        File tempFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + photoName);
        //简单的new Uri是禁止的 使用ContentResolver，通过保存拍摄的照片
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME,  photoName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    private void creatFile() {
        // mkdir creates only the last folder of each path, so the parent folders must already
        // exist. A folder that already exists is left as it is.
        String path = mFilePathHband_;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();//创建文件夹
        }

        String path1 = mFilePathHbandTourist;
        File file1 = new File(path1);
        if (!file1.exists()) {
            file1.mkdir();//创建文件夹
        }
    }

    /**
     * 裁剪图片方法实现-小米
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        // Sends the image to a system crop activity and asks for a square 300 by 300 JPEG, written
        // to mCropUri rather than returned as data.
        Intent crop = new Intent("com.android.camera.action.CROP");

        crop.setDataAndType(uri, "image/*");
        crop.putExtra("crop", "true");
        crop.putExtra("aspectX", 1);// 输出是X方向的比例
        crop.putExtra("aspectY", 1);
        crop.putExtra("outputX", 300);// 输出X方向的像素
        crop.putExtra("outputY", 300);
        crop.putExtra("return-DATA", false);// 设置为不返回数据
        // Below Android 11 the output is a fixed file, the tourist or signed-in head image, so
        // each crop overwrites the previous one. From Android 11 a new MediaStore entry is made
        // instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (isTourist) {
                mCropUri = Uri.parse("file:///" + mFilePathHbandTouristimg);//先写游客模式，后面才能判断
            } else {
                mCropUri = Uri.parse("file:///" + mFilePathHbandHeadImg);//先写游客模式，后面才能判断
            }
        }else {
            mCropUri = getUrCrop();
            Logger.t(TAG).e("get uri 11:"+mCropUri.toString());
        }
        crop.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);//存储到本地
        crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        startActivityForResult(crop, REQUESTCODE_CUTTING_WAY);
    }

    @Override
    public void OnPopClickC(String[] content) {
        // Receives the picked wheel values as strings, one per wheel, and reads them according to
        // mProClick. Most values stay in fields until save; the female confirmation dialog is the
        // exception and stores at once.
        Logger.t(TAG).d(Arrays.toString(content));
        switch (mProClick) {
        case SEX:
            // showChangeSexDialog compares the pick with the old sexValue, so sexValue must not be
            // updated before the call.
            contentSex.setText(content[0]);
            if (SpUtil.getBoolean(mContext, "fuction_have_connect_watch_women", false)) {
                showChangeSexDialog(content[0]);
            } else {
                sexValue = content[0];
            }

            break;
        case BIRTHDAY:
            // The three birthday wheels are joined as year-month-day, so 1990, 07 and 15 give
            // 1990-07-15. getBirthdayString splits that format again.
            contentBirthday.setText(content[0] + "-" + content[1] + "-" + content[2]);
            birthdayValue = content[0] + "-" + content[1] + "-" + content[2];
            break;
        case HEIGHT:
            String heightInterValue;
            if (isOpenLengthInch) {
                inchHeightOne = BaseUtil.getInterValue(content[0]);
                inchHeightTwo  = BaseUtil.getInterValue(content[1]);
                int inchOne = BaseUtil.getInterValue(content[0]);
                int inchTwo = BaseUtil.getInterValue(content[1]);
                // heightValue becomes total inches: 5 feet and 10 inches give 5*12+10 = 70.
                heightValue = ((inchOne*12)+inchTwo)+"";
                contentHeight.setText(inchOne+"'"+inchTwo+"\"");
            }else {
                heightValue = content[0];
                heightInterValue = BaseUtil.getInterValue(content[0]) + "";
                contentHeight.setText(heightInterValue + "cm");
            }
            updateBmi();
            break;
        case WEIGHT:
            // The tenths wheel returns text such as .4. If it parses to 0.4, then 65 and .4 give
            // weightValue 65.4 and inchWeightTwo 4, and updatePersonDate saves them for the pound
            // display.
            int intValue = BaseUtil.getInterValue(content[0]);
            float floatValue = BaseUtil.getFloatValue(content[1]);
            inchWeightOne = intValue;
            inchWeightTwo = (int) (floatValue*10);
            weightValue = (intValue + floatValue) + "";
            if (isOpenWeightInch) {
                contentWeight.setText(weightValue + "Lbs");
            } else {
                contentWeight.setText(weightValue + "kg");
            }
            updateBmi();
            break;
        default:
            break;
        }
    }

    private void showChangeSexDialog(String sex) {
        // Decides which confirmation follows a sex change when the watch supports women mode.
        // Picking the current sex again only closes open dialogs.
        if (mAlertDialogF.isShowing()) {
            mAlertDialogF.dismiss();
        }
        if (mAlertDialogM.isShowing()) {
            mAlertDialogM.dismiss();
        }
        // Switching to female with no saved WomenBean marks notifications on for the last watch,
        // creates a status-0 bean and shows the confirmation. With a saved bean, nothing is shown
        // unless the watch reports women support. In that case the notification question comes
        // first if it was never answered (stored value -1). The early return also leaves sexValue
        // unchanged.
        if (TextUtils.equals(sex, mStrsexF) && !TextUtils.equals(sex, sexValue)) {
            //数据库没有已保存的女性
            if (SqlHelperUtil.getInstance(mContext).getWomen() == null) {
                //通知
                SpUtil.saveInt(mContext, getNotifyMacString(), 1);
                String nicknameString = SpUtil.getString(mContext, "info_account_name", "");
                WomenBean womenBean = new WomenBean();
                womenBean.setAccount(nicknameString);
                womenBean.setWomenstatus(0);
                womenBean.save();
                mAlertDialogF.show();
            } else { //数据库有已保存的女性
                //手表是否有表盘
                if (!SpUtil.getBoolean(mContext, "fuction_have_women", false)) {
                    return;
                }
                //通知是否开启
                if (SpUtil.getInt(mContext, getNotifyMacString(), -1) == -1) {
                    mWomenNotifyDialog.show();
                } else {
                    mAlertDialogF.show();
                }
            }
            sexValue = mStrsexF;
        } else if (TextUtils.equals(sex, mStrsexM) && !TextUtils.equals(sex, sexValue)) {
            //有妇女数据
            WomenBean bean = SqlHelperUtil.getInstance(mContext).getWomen();
            if (bean == null) {
                sexValue = mStrsexM;
                mProfileWomenImg.setVisibility(View.GONE);
                return;
            }
            if (bean.getWomenstatus() == 0 || bean.getWomenstatus() == 1) {
                sexValue = mStrsexM;
                mProfileWomenImg.setVisibility(View.GONE);
            } else {
                mAlertDialogM.show();
                sexValue = mStrsexM;
            }
        }
    }

    private void initDialogSexF() {
        // Confirming female stores F at once, without the save button. It then opens the women
        // settings, refreshes the home layout and sends the person data to the watch. Declining
        // stores M and puts the male label back.
        mAlertDialogF = new AlertDialog.Builder(mContext).setTitle(mStringTitle).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(mStringContentF).setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        usebean.setSex("F");
                        usebean.save();
                        SqlHelperUtil.saveUserBean(mContext, usebean);
                        startActivity(new Intent(mContext, SettingPerWomenActivity.class));
                        new HomeFunctionShowUtil().changeSex(usebean, mContext);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
                        personInfoWatch();
                    }
                }).setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        usebean.setSex("M");
                        usebean.save();
                        SqlHelperUtil.saveUserBean(mContext, usebean);
                        mProfileWomenImg.setVisibility(View.GONE);
                        sexValue = mStrsexM;
                        contentSex.setText(sexValue);
                    }
                }).create();
        mAlertDialogF.setCanceledOnTouchOutside(false);
    }

    private void initDialogSexM() {
        // Confirming male only refreshes the badge, which hides it now that sexValue is male.
        // Declining restores the female label. Stored data changes only on save.
        mAlertDialogM = new AlertDialog.Builder(mContext).setTitle(mStringTitle).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(mStringContentM).setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        initWomenPictureAndToggle();
                    }
                }).setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton1) {
                        sexValue = mStrsexF;
                        contentSex.setText(sexValue);
                    }
                }).create();
        mAlertDialogM.setCanceledOnTouchOutside(false);
    }

    private void clearWoMenData() {
        //数据库有已保存的女性
        WomenBean bean = SqlHelperUtil.getInstance(mContext).getWomen();
        if (bean != null) {
            bean.setWomenstatus(0);
            bean.save();
            Logger.t(TAG).i("openWomenStatus,initDialogSexM");
            new FragmentWomanStatusUtil(mContext).openWomenStatus();
        }
    }

    private void initWomanNotifyDialog() {
        // Asks, per watch address, whether women notifications should be on. It stores 1 or 0
        // under getNotifyMacString and opens or closes the women watch face to match. Either
        // answer then shows the female confirmation.
        mWomenNotifyDialog = new AlertDialog.Builder(mContext).setTitle(mStringTitle).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(mWomanOpenNotify).setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SpUtil.saveInt(mContext, getNotifyMacString(), 1);
                        FragmentWomanStatusUtil util = new FragmentWomanStatusUtil(mContext);
                        util.openWomenStatus();//当通知打开的时候，强制打开女性表盘
                        mAlertDialogF.show();
                    }
                }).setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton1) {
                        SpUtil.saveInt(mContext, getNotifyMacString(), 0);
                        FragmentWomanStatusUtil util = new FragmentWomanStatusUtil(mContext);
                        util.closeWomenStatus();//当通知关闭的时候，强制关闭女性表盘
                        mAlertDialogF.show();
                    }
                }).create();
        mWomenNotifyDialog.setCanceledOnTouchOutside(false);
    }

    private void updatePersonDate() {
        // Copies the working values into usebean in storage units, recomputes the step-based
        // targets, then saves. Nickname and skin are copied before the birthday check, so a
        // rejected birthday leaves them changed in memory but unsaved.
        Logger.t(TAG).d("usebean=" + usebean.getSex());
        Logger.t(TAG).d("nickNameValue=" + nickNameValue);
        Logger.t(TAG).d("sexValue=" + sexValue);
        Logger.t(TAG).d("birthdayValue=" + birthdayValue);
        Logger.t(TAG).d("heightValue=" + heightValue);

        usebean.setNickname(nickNameValue);
        usebean.setSkinColor(skinValue);
        // Wear detection by skin is on for tones 1 to 4 and for tones above 6. It is off for 5, 6
        // and anything 0 or below; personWatchSetting uses the same bands.
        if (skinValue > 0 && skinValue <= 4) {
            SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", true);
        } else if (skinValue<=6){
            SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", false);
        } else {
            SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", true);
        }

        //生日必须早于今天
        int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), birthdayValue);
        // A non-negative day difference from today stops the save with a toast, before the birth
        // date is set or anything is stored or sent.
        if (diffDaybetweenDate >= 0) {
            Toast.makeText(mContext, mCannotOverToday, Toast.LENGTH_SHORT).show();
            return;
        }
        usebean.setBirthDate(birthdayValue);

        // Sex is read back from the shown label, not from sexValue, so a label reset by a declined
        // dialog decides the stored code. Anything but the female label stores M.
        sexValue = contentSex.getText().toString();
        if (sexValue.equals(mStrsexF)) {
            Logger.t(TAG).i("mStrsexF,f");
            usebean.setSex("F");
        } else {
            Logger.t(TAG).i("mStrsexM,M");
            usebean.setSex("M");
        }

        if (isOpenLengthInch) {
            // heightValue keeps the shown unit. The stature is stored in centimetres, and the
            // calorie and distance targets below, and getStringMap afterwards, read it from
            // usebean.
            usebean.setStature("" + LButil.lbcmToCM(BaseUtil.getFloatValue(heightValue)));
        } else {
            usebean.setStature(heightValue);
        }

        if (isOpenWeightInch) {

            // The pound parts are stored beside the kilogram value. initTvContent can then show
            // the same pound figure next time, as long as the stored weight has not changed.
            float floatValue = BaseUtil.getFloatValue(weightValue);
            Logger.t(TAG).d("LASTER_INCH_ONE="+inchWeightOne+",LASTER_INCH_TWO="+inchWeightTwo);
            float lbkgToKG = LButil.lbkgToKG(floatValue);
            // usebean gets kilograms, so the server and the database always receive kg,
            // whatever unit was shown.
            usebean.setWeight("" + lbkgToKG);
            SpUtil.saveFloat(mContext, "laster_inch_weight", lbkgToKG);
            SpUtil.saveInt(mContext, "laster_inch_weight_one", inchWeightOne);
            SpUtil.saveInt(mContext, "laster_inch_weight_two", inchWeightTwo);
        } else {
            usebean.setWeight(weightValue);
        }

        Logger.t(TAG).d("isOpenLengthInch=" + isOpenLengthInch + ",isOpenWeightInch=" + isOpenWeightInch + ",weightValue=" + weightValue);

        //修改身高计算下目标卡路里，里程，确保创建可以计算准确的值
        int intValue = BaseUtil.getInterValue(usebean.getTargetStep());
        double kcal = SportUtil.getKcal1(intValue,
                BaseUtil.getFloatValue(usebean.getStature()), mContext);
        float dist = (float) SportUtil.getDistance3(
                intValue, BaseUtil
                        .getFloatValue(usebean.getStature()));
        usebean.setTargetCal(kcal+"");
        usebean.setTargetDis(dist+"");
        //游客模式不判断,直接保存更新
        if (isTourist) {
            // Tourist path: saved to the database at once, women state updated by sex, watch and
            // home layout refreshed, then the screen closes.
            Logger.t(TAG).i("usebean,save");
            usebean.save();
            SqlHelperUtil.saveUserBean(mContext, usebean);
            if (usebean.getSex().equals("M")) {
                clearWoMenData();
            } else {
                new FragmentWomanStatusUtil(mContext).openWomenStatus();
            }
            updateToWatch();
            new HomeFunctionShowUtil().changeSex(usebean, mContext);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
            Toast.makeText(mContext, mUpdateSuccess, Toast.LENGTH_SHORT).show();
            Logger.t(TAG).d("usebean=" + SqlHelperUtil.getUserbean(mContext).getSex());
            finish();
        } else {
            // Signed-in path: usebean is saved locally only after the server answers with success.
            // An error or a failed response leaves the database as it was, while usebean keeps the
            // edits in memory.
            Subscriber<Response<TUserBean>> updatePersonSubscriber = new Subscriber<Response<TUserBean>>() {
                @Override
                public void onCompleted() {
                    unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    Logger.t(TAG).e("update info FAIL");
                    ProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onNext(Response<TUserBean> personBeanResponse) {
                    if (personBeanResponse.isSuccessful()) {
                        Logger.t(TAG).d("update info success");
                        usebean.save();
                        SqlHelperUtil.saveUserBean(mContext, usebean);
                        if (usebean.getSex().equals("M")) {
                            clearWoMenData();
                        } else {
                            new FragmentWomanStatusUtil(mContext).openWomenStatus();
                        }
                        new HomeFunctionShowUtil().changeSex(usebean, mContext);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
                        Toast.makeText(mContext, mUpdateSuccess, Toast.LENGTH_SHORT).show();
                        updateToWatch();
                        finish();
                    } else {
                        int code = personBeanResponse.code();
                        // A 401 sends the user to the login screen with a cleared task. Other
                        // failures only show a toast.
                        if (code == 401) {
                            find401();
                            Toast.makeText(mContext, mStrUnUse, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
            // The request body comes from getStringMap, which reads the usebean filled above.
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(getStringMap(), updatePersonSubscriber);
        }
    }

    private void updateToWatch() {
        // Sends the person data first, then the personalization command 150 ms later, so the
        // second watch write starts after the first has been issued.
        Logger.t(TAG).i("updateToWatch");
        personInfoWatch();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.t(TAG).i("personWatchSetting");
                personWatchSetting();
            }
        }, 150);
    }

    private void personInfoWatch() {
        // Does nothing unless the stored flag says the last device connection succeeded.
        if (!isConnected()) {
            return;
        }
        PersonHandle handle = new PersonHandle(mContext);
        handle.setPerson();
    }

    public void personWatchSetting() {
        // Takes the current command bytes from BleInfoUtil. When the watch reports skin support,
        // element 11 becomes 1 for tones 1 to 4 or above 6 and 2 for 5, 6 or 0 and below;
        // otherwise it becomes 0. The bytes are then broadcast to the service action. Unlike
        // personInfoWatch, this does not check the connection flag.
        byte[] b8Cmd_1 = BleInfoUtil.getB8Cmd_1(mContext);
        if (SpUtil.getBoolean(mContext, "fuction_skin", false)) {
            if (skinValue > 0 && skinValue <= 4) {
                b8Cmd_1[11] = 1;
            } else if (skinValue <= 6){
                b8Cmd_1[11] = 2;
            }else {
                b8Cmd_1[11] = 1;
            }
        } else {
            b8Cmd_1[11] = 0;
        }
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", b8Cmd_1);
        intent.putExtra("ble_optinon", "手表个性化设置");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private void updateIcon(final Bitmap bitmap) {
        // Tourists keep the avatar only as a local JPEG, and no request is made. Signed-in users
        // upload it as a Base64 PNG in an Icon field. On success the head view, the loader caches
        // and usebean's icon are updated.
        if (bitmap == null) {
            Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
            return;
        }
        // 头像Bitmap转Base64
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (isTourist) {
            Logger.i("i");
            saveTouristImgToPath(bitmap, mFilePathHbandTouristimg);
            BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
            mHeadIcon.setImageDrawable(drawable);
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
            Toast.makeText(mContext, updateImgSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        String headFigure = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        Subscriber<Response<TUserBean>> updateIconSubscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                ProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onNext(Response<TUserBean> personBeanResponse) {
                int code = personBeanResponse.code();
                if (personBeanResponse.isSuccessful()) {
                    Logger.t(TAG).d("update icon success");
                    BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                    mHeadIcon.setImageDrawable(drawable);
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiscCache();
                    // The stored icon value comes from the response body, not from the uploaded
                    // data.
                    usebean.setIcon(personBeanResponse.body().getIcon());
                    usebean.save();
                    SqlHelperUtil.saveUserBean(mContext, usebean);
                    Toast.makeText(mContext, updateImgSuccess, Toast.LENGTH_SHORT).show();
                } else {
                    if (code == 401) {
                        Toast.makeText(mContext, mStrUnUse, Toast.LENGTH_SHORT).show();
                        find401();
                    } else {
                        Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                    }
                }
                // Cleared after any response, successful or not, but not on a transport error.
                // After an error, the next save uploads the same bitmap again.
                changedHeadBitmap = null;
            }
        };
        Map<String, String> map = new ArrayMap<>();
        map.put("Icon", headFigure);
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, updateIconSubscriber);
    }

    private Map<String, String> getStringMap() {
        Map<String, String> map = new ArrayMap<>();
        // Nickname, sex, birthday, stature, weight and skin come from usebean, which
        // updatePersonDate has already filled. The calorie and distance targets are recomputed
        // from the stature in usebean, which holds centimetres.
        map.put("Nickname", usebean.getNickname());
        map.put("Sex", usebean.getSex());
        map.put("BirthDate", usebean.getBirthDate());
        map.put("Stature", usebean.getStature());
        map.put("Weight", usebean.getWeight());
        map.put("SkinColor", usebean.getSkinColor() + "");

        // TargetStep is passed on as the stored string; its integer value feeds the two target
        // formulas.
        String intervalue = usebean.getTargetStep();

        int intValue = BaseUtil.getInterValue(intervalue);

        double kcal = SportUtil.getKcal1(intValue,
                BaseUtil.getFloatValue(usebean.getStature()), mContext);
        float dist = (float) SportUtil.getDistance3(
                intValue, BaseUtil
                        .getFloatValue(usebean.getStature()));

        map.put("TargetStep", intervalue + "");
        map.put("TargetCal", kcal + "");
        map.put("TargetDis", dist + "");
        return map;
    }

    /**
     * Which picker mProClick last opened.
     */
    enum ProfileClick {
        SEX, BIRTHDAY, WEIGHT, HEIGHT
    }

    private String[] getBirthdayString(String birthday) {
        // Splits year-month-day text by fixed positions, so 1990-07-15 gives 1990, 07 and 15. Text
        // shorter than 10 characters gives the fixed default date, and the separators are not
        // checked.
        String[] br = new String[]{"1895", "01", "05"};
        if (birthday.length() < 10) {
            return br;
        }
        br[0] = birthday.substring(0, 4);
        br[1] = birthday.substring(5, 7);
        br[2] = birthday.substring(8, 10);

        return br;
    }

    /**
     * Last BMI from updateBmi, passed to BMIActivity.
     */
    double bmi;
    /**
     * The nickname edit dialog built in setEditDialog.
     */
    private Dialog mDialog;

    private static final String TAG_UMENT = "个人资料设置界面";

    @Override
    public void onResume() {
        // Refreshes the women badge each time the screen comes back, after the base class's own
        // resume work with this page's label.
        super.onResume();
        onResume(this, TAG_UMENT);
        initWomenPictureAndToggle();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built once in initDialog and reused by showChangeSexDialog and each other.
     */
    AlertDialog mAlertDialogF;
    AlertDialog mAlertDialogM;
    AlertDialog mWomenNotifyDialog;

    private String getNotifyMacString() {
        // Key for the women-notification answer of the last connected watch, so each watch address
        // keeps its own answer.
        return "notify_" + SpUtil.getString(mContext, "ble_last_connect_address_wonmendetail", "");
    }

    private void find401() {
        // Called when the server rejects the token. It opens login as a new task, clears the back
        // stack, and closes this screen.
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private int getSkinImg(int value) {
        // Tones 2 to 6 have their own swatch. Tone 1 and any other value, such as 0, show the
        // first swatch.
        int imgLoc;
        switch (value) {
            case 2:
                imgLoc = R.drawable.register_skibn_color_2;
                break;
            case 3:
                imgLoc = R.drawable.register_skibn_color_3;
                break;
            case 4:
                imgLoc = R.drawable.register_skibn_color_4;
                break;
            case 5:
                imgLoc = R.drawable.register_skibn_color_5;
                break;
            case 6:
                imgLoc = R.drawable.register_skibn_color_6;
                break;
            default:
                imgLoc = R.drawable.register_skibn_color_1;
                break;
        }
        return imgLoc;
    }

    /**
     * Skin tone being edited. initTvContent loads it from usebean, and it is written back only on
     * save.
     */
    int skinValue;

}
