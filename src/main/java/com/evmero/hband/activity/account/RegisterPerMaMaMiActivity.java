/*
 * Collects the mother-mode details during registration: baby gender and birthday, plus menses
 * length, interval and last day. Tapping a row records that row in mProfileClick and opens a
 * PopTime1 list picker or a PopTime3 date picker, with this activity as the callback. OnPopClickC
 * then writes the chosen value into both the row's TextView and its string field. The skip button
 * first checks that neither date lies in the future. It then saves the values onto the WomenBean
 * from SqlHelperUtil and starts RegisterFormatActivity, passing on unchanged the born, sex and
 * skin values received from the previous screen.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTime3;

import java.util.ArrayList;
import java.util.List;

public class RegisterPerMaMaMiActivity extends BaseActivity implements OnPopClickCallback{

    /**
     * 最大经期天数
     * 最小经期天数
     */
    private static final int MAX_MENSES_LENGTH = 14;
    /**
     * All bounds are inclusive: lengths run from 2 to 14 (13 choices) and intervals from 15 to 100
     * (86 choices), as built by the pop data methods below.
     */
    private static final int MIN_MENSES_LENGTH = 2;
    /**
     * 最大周期天数
     */
    private static final int MAX_MENSES_INTERVAL = 100;
    /**
     * 最小周期天数
     */
    private static final int MIN_MENSES_INTERVAL = 15;

    @BindString(R.string.head_title_mamami)
    String mStrHeadTitle;
    @BindString(R.string.profile_sex_f)
    String mStrsexF;
    @BindString(R.string.profile_sex_m)
    String mStrsexM;
    @BindString(R.string.profile_pop_sex)
    String mStrpopsex;
    @BindString(R.string.womendetail_furture)
    String mFurture;
    @BindString(R.string.settingmense_canont_overtoday)
    String mCannotOverToday;

    @BindView(R.id.mamami_content_bady_gendar)
    TextView mBabyGendarTv;
    @BindView(R.id.mamami_content_bady_birthday)
    TextView mBabyBirthdayTv;
    @BindView(R.id.mamami_content_menses_lenght)
    TextView mMensesLengthTv;
    @BindView(R.id.mamami_content_menses_interval)
    TextView mMensesIntevalTv;
    @BindView(R.id.mamami_content_menses_laster)
    TextView mMensesLasterTv;

    private Context mContext = this;
    //	popuWindow
    PopTime1 mPopBabyGendar;
    /**
     * Each popup field is replaced by a new instance on every tap of its row.
     */
    PopTime3 mPopBabyBirthday;
    PopTime1 mPopMenseLength;
    PopTime1 mPopMenseInterval;
    PopTime3 mPopMenseLaster;
    /**
     * 上一个界面获取的数值
     */
    private String bornValue;
    /**
     * These values are read only in getIntentData and forwarded in onSkipClick; this screen never
     * inspects them.
     */
    private String sexValue;
    private int skinValue;
    /**
     * 当前界面获取的内容
     */
    String babySexValue;
    /**
     * Both date fields hold year, month and day joined by dashes, the form that getBirthdayString
     * slices apart.
     */
    String babyBirthdayValue;
    String menseLengthValue;
    String menseIntervalValue;
    /**
     * Set here and set again in setDefaultValue.
     */
    String menseLasterValue = DateUtil.getToday();

    /**
     * Every popup reports back through the same OnPopClickC, so this records which row opened the
     * current one.
     */
    enum ProfileClick {GENDAR, BIRTHDAY, MENSESLENGTH, MENSESINTERVAL, MENSESLASTER;}
    ProfileClick mProfileClick;
    View view;


    @Override
    public View initVew() {
        // The inflated root is kept in view because every popup is shown anchored to it at the
        // bottom centre.
        return view = LayoutInflater.from(this).inflate(R.layout.activity_register_perinfo_women_mamami, null);
    }

    @Override
    public void initData() {
        initHeadView();
        getIntentData();
        setDefaultValue();
    }


    private void getIntentData(){
        bornValue = getIntent().getStringExtra("registerinfo_person_born");
        sexValue = getIntent().getStringExtra("registerinfo_person_sex");
        // A missing skin colour defaults to 0; missing strings stay null and are forwarded as
        // null.
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor",0);
    }

    private void initHeadView(){
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
        int color = getResources().getColor(R.color.app_color_helper_women);
        mHeadLayout.setBackgroundColor(color);
    }

    private void setDefaultValue(){
        // Defaults are the male label, a 5-day length, a 28-day interval, and today for both
        // dates. The pickers receive these same strings until the user picks something else.
        babySexValue = mStrsexM;
        babyBirthdayValue = DateUtil.getToday();
        menseLengthValue = "5";
        menseIntervalValue = "28";
        menseLasterValue = DateUtil.getToday();

        mBabyGendarTv.setText(babySexValue);
        mBabyBirthdayTv.setText(babyBirthdayValue);
        mMensesLengthTv.setText(menseLengthValue);
        mMensesIntevalTv.setText(menseIntervalValue);
        mMensesLasterTv.setText(menseLasterValue);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The two-argument overloads from BaseActivity receive this screen's TAG_UMENT label.
        onResume(this,TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this,TAG_UMENT);
    }

    @OnClick(R.id.mamami_bady_gendar)
    public void changeGendar() {
        mProfileClick = ProfileClick.GENDAR;
        // The picker is built from the current babySexValue and the two sex labels, female first.
        mPopBabyGendar = new PopTime1(mContext, mStrpopsex, getSexPopData(), this);
        mPopBabyGendar.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @OnClick(R.id.mamami_bady_birthday)
    public void changeBirthday() {
        mProfileClick = ProfileClick.BIRTHDAY;
        // The picker is seeded from the label's text rather than from babyBirthdayValue; both hold
        // the same string after the defaults or a pick.
        String[] birthday = getBirthdayString(mBabyBirthdayTv.getText().toString().trim());
        mPopBabyBirthday = new PopTime3(mContext, "birthday", birthday, this);
        mPopBabyBirthday.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.mamami_menses_length)
    public void changeMenseLength() {
        mProfileClick = ProfileClick.MENSESLENGTH;
        mPopMenseLength = new PopTime1(mContext, "MenseLength", getMensesLengthPopData(), this);
        mPopMenseLength.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.mamami_menses_interval)
    public void changeMenseInterval() {
        mProfileClick = ProfileClick.MENSESINTERVAL;
        mPopMenseInterval = new PopTime1(mContext, "mensesinterval", getMensesIntervalPopData(), this);
        mPopMenseInterval.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.mamami_menses_laster)
    public void changeMenseLaster() {
        mProfileClick = ProfileClick.MENSESLASTER;
        // Seeded from the displayed last day, like the birthday picker.
        String[] day = getBirthdayString(mMensesLasterTv.getText().toString().trim());
        mPopMenseLaster = new PopTime3(mContext, "mensesLaster", day, this);
        mPopMenseLaster.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private String[] getBirthdayString(String birthday) {
        // The initial contents are always overwritten below.
        String[] birthdayStrings = {"1895","01", "05"};
        // Text shorter than ten characters, including an empty label, is replaced with
        // DateUtil.getToday() before slicing. Example: 2021-07-09 gives {2021, 07, 09}; characters
        // after the tenth are ignored.
        if(birthday.length()<10){
            birthday = DateUtil.getToday();
        }
        String year = birthday.substring(0, 4);
        String month = birthday.substring(5, 7);
        String day = birthday.substring(8, 10);
        birthdayStrings[0] = year;
        birthdayStrings[1] = month;
        birthdayStrings[2] = day;
        return birthdayStrings;
    }

    private List<PopDataBean> getSexPopData() {
        List<PopDataBean> pops = new ArrayList<PopDataBean>();
        List<String> mValue = new ArrayList<String>();
        mValue.add(mStrsexF);
        mValue.add(mStrsexM);
        PopDataBean pop = new PopDataBean(babySexValue, mValue);
        pops.add(pop);
        return pops;
    }

    private List<PopDataBean> getMensesLengthPopData() {
        List<PopDataBean> pops = new ArrayList<PopDataBean>();
        List<String> mValue = new ArrayList<String>();
        // Example: with the bounds 2 and 14 the list holds "2" through "14", and the default "5"
        // is one of them.
        for (int i = MIN_MENSES_LENGTH; i <= MAX_MENSES_LENGTH; i++) {
            mValue.add(i + "");
        }
        PopDataBean pop = new PopDataBean(menseLengthValue, mValue);
        pops.add(pop);
        return pops;
    }
    private List<PopDataBean> getMensesIntervalPopData() {
        List<PopDataBean> pops = new ArrayList<PopDataBean>();
        List<String> mValue = new ArrayList<String>();
        for (int i = MIN_MENSES_INTERVAL; i <= MAX_MENSES_INTERVAL; i++) {
            mValue.add(i + "");
        }
        PopDataBean pop = new PopDataBean(menseIntervalValue, mValue);
        pops.add(pop);
        return pops;
    }


    @Override
    public void OnPopClickC(String[] datas) {
        // mProfileClick must already be set by one of the change methods, because switching on a
        // null enum throws NullPointerException.
        switch (mProfileClick) {
            case BIRTHDAY:
                // The date picker's three parts are joined with dashes, giving back the form that
                // getBirthdayString slices.
                mBabyBirthdayTv.setText(datas[0] + "-" + datas[1] + "-" + datas[2]);
                babyBirthdayValue = datas[0] + "-" + datas[1] + "-" + datas[2];
                break;
            case GENDAR:
                // The list pickers deliver their single choice in datas[0].
                mBabyGendarTv.setText(datas[0]);
                babySexValue = datas[0];
                break;
            case MENSESLENGTH:
                mMensesLengthTv.setText(datas[0]);
                menseLengthValue = datas[0];
                break;
            case MENSESINTERVAL:
                mMensesIntevalTv.setText(datas[0]);
                menseIntervalValue = datas[0];
                break;
            case MENSESLASTER:
                mMensesLasterTv.setText(datas[0] + "-" + datas[1] + "-" + datas[2]);
                menseLasterValue = datas[0] + "-" + datas[1] + "-" + datas[2];
                break;
            default:

                break;
        }
    }

    /**
     * 手动输入年月日时，判断所输入年月日时为未来
     */
    private boolean isDayVailt(String value) {
        // A positive day difference from today to value counts as a future date: the method shows
        // mFurture and returns false.
        int day = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), value);
        if (day > 0) {
            Toast.makeText(mContext, mFurture, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 跳转到个人中心下一个界面日期+性别+肤色
     */
    @OnClick(R.id.registerinfo_skip_women_mamami)
    public void onSkipClick() {
        // The last menses day is checked first, with its own message. The birthday is checked only
        // after that, so each tap shows at most one toast.
        int nowDayDiff = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), menseLasterValue);
        if (nowDayDiff>0){
            Toast.makeText(mContext,mCannotOverToday,Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isDayVailt(babyBirthdayValue)) {
            return;
        }

        // The values are stored before navigating, so they stay saved even if the next screen is
        // abandoned.
        saveWomenVlaue();

        Intent intent = new Intent(mContext, RegisterFormatActivity.class);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        intent.putExtra("registerinfo_person_skincolor", skinValue);
        startActivity(intent);
    }

    private void saveWomenVlaue(){
        SqlHelperUtil sqlHelperUtil = SqlHelperUtil.getInstance(mContext);
        // Works on the object that getWomen returns, then persists it with save() below.
        WomenBean womenBean = sqlHelperUtil.getWomen();

        womenBean.setWomenstatus(WomenStatus.MAMAMI.getValue());
        womenBean.setBabybirthday(babyBirthdayValue);
        // Only text equal to the female label maps to F; any other text, including the male label,
        // stores M.
        if (babySexValue.equals(mStrsexF)){
            womenBean.setBabygender("F");
        }else{
            womenBean.setBabygender("M");
        }
        womenBean.setMenseLength(menseLengthValue);
        womenBean.setMenesInterval(menseIntervalValue);
        womenBean.setMeneslasterday(menseLasterValue);
        womenBean.setMenesprediction(true);

        womenBean.save();

    }


    /**
     * Label passed to the base class's onResume and onPause overloads.
     */
    private static final String TAG_UMENT = "注册个人信息设置界面-女性设置[妈咪]";
    private static final String TAG = RegisterPerMaMaMiActivity.class.getSimpleName();

}
