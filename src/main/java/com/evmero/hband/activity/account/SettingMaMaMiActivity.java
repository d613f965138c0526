/*
 * Lets the user edit a baby's gender and birthday plus menstrual length, interval, last-period
 * date and a prediction toggle, then stores them locally and sends them to the server. initData
 * calls setDefaultValue, which loads the stored WomenBean, fills the five value strings and their
 * TextViews, and picks which rows are visible. Each row click records a ProfileClick in
 * mProfileClick and opens a PopTime1 or PopTime3 picker with this activity as callback.
 * OnPopClickC then uses mProfileClick to route the picked values into the matching string and
 * TextView. onSaveClick checks the two dates, writes the bean, starts the server update and
 * finishes.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTime3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * function: 妈妈咪们设置界面
 */
public class SettingMaMaMiActivity extends BaseActivity implements OnPopClickCallback {

    private Context mContext = this;

    @BindView(R.id.setting_mamami_toggle)
    ToggleButton mMamamiToggle;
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
    /**
     * Current picked values, kept as display strings. Saving reads these fields, while the date
     * pickers are seeded from the TextViews, so every change must update both.
     */
    String babySexValue;
    String babyBirthdayValue;
    String menseLengthValue;
    String menseIntervalValue;
    /**
     * setDefaultValue replaces this value with its own default or the stored date.
     */
    String menseLasterValue = DateUtil.getToday();

    /**
     * A new picker is built on each click; these fields only hold the most recent one.
     */
    PopTime1 mPopBabyGendar;
    PopTime3 mPopBabyBirthday;
    PopTime1 mPopMenseLength;
    PopTime1 mPopMenseInterval;
    PopTime3 mPopMenseLaster;

    @BindView(R.id.setting_mamami_content_bady_gendar)
    TextView mBabyGendarTv;
    @BindView(R.id.setting_mamami_content_bady_birthday)
    TextView mBabyBirthdayTv;
    @BindView(R.id.setting_mamami_content_menses_lenght)
    TextView mMensesLengthTv;
    @BindView(R.id.setting_mamami_content_menses_interval)
    TextView mMensesIntevalTv;
    @BindView(R.id.setting_mamami_content_menses_laster)
    TextView mMensesLasterTv;
    @BindView(R.id.setting_mamami_toggle_layout)
    RelativeLayout mPredictionToggle;
    @BindView(R.id.setting_mamami_menses_laster)
    RelativeLayout mMamamiLasterMenesDay;

    /**
     * Inclusive bounds for the picker option lists: length gives the 13 options "2" to "14", and
     * interval gives the 86 options "15" to "100".
     */
    private static final int MIN_MENSES_LENGTH = 2;
    private static final int MAX_MENSES_LENGTH = 14;
    private static final int MIN_MENSES_INTERVAL = 15;
    private static final int MAX_MENSES_INTERVAL = 100;
    private static final String TAG = SettingMaMaMiActivity.class.getSimpleName();
    private static final String TAG_UMENT = "生理状态界面-女性设置[妈咪]";
    /**
     * Root view inflated in initVew; every picker uses it as the anchor for showAtLocation.
     */
    View view;

    /**
     * Loaded in setDefaultValue and may be null. saveWomenVlaue creates it when missing, and
     * updatePersonInfo reads it afterwards.
     */
    WomenBean wonmenBean;

    @Override
    public View initVew() {
        view = LayoutInflater.from(SettingMaMaMiActivity.this).inflate(R.layout.activity_setting_perinfo_women_mamami, null);
        return view;
    }

    @Override
    public void initData() {
        // The head view is set up before the values are loaded and displayed.
        initHeadView();

        setDefaultValue();
    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
        int color = getResources().getColor(R.color.app_color_helper_women);
        mHeadLayout.setBackgroundColor(color);
    }

    /**
     * Sets defaults first, then overrides each one only when the stored record holds a non-empty
     * value for it.
     */
    private void setDefaultValue() {
        babySexValue = mStrsexM;
        babyBirthdayValue = DateUtil.getToday();
        menseLengthValue = "5";
        menseIntervalValue = "28";
        // The default last-period date is 280 days before today's date, derived from the baby
        // birthday default set just above.
        menseLasterValue = DateUtil.getOffsetDate(babyBirthdayValue, -280);

        wonmenBean = SqlHelperUtil.getInstance(mContext).getWomen();

        if (wonmenBean != null) {
            // MENES and PREREADY records load only the menstrual fields, so the baby gender and
            // birthday keep their defaults.
            if (wonmenBean.getWomenstatus() == WomenStatus.MENES.getValue()
                    || wonmenBean.getWomenstatus() == WomenStatus.PREREADY.getValue()) {
                String length = wonmenBean.getMenseLength();
                if (!TextUtils.isEmpty(length)) {
                    menseLengthValue = length;
                }

                String interval = wonmenBean.getMenesInterval();
                if (!TextUtils.isEmpty(interval)) {
                    menseIntervalValue = interval;
                }

                String laster = wonmenBean.getMeneslasterday();
                if (!TextUtils.isEmpty(laster)) {
                    menseLasterValue = laster;
                }

                mMamamiToggle.setChecked(wonmenBean.isMenesprediction());

                // Shows the prediction toggle row and hides the last-period row, even though the
                // last-period value was loaded.
                mPredictionToggle.setVisibility(View.VISIBLE);
                mMamamiLasterMenesDay.setVisibility(View.GONE);

            } else if (wonmenBean.getWomenstatus() == WomenStatus.MAMAMI.getValue()) {
                String sex = wonmenBean.getBabygender();
                if (!TextUtils.isEmpty(sex)) {
                    // A stored "F" maps to the female label; any other non-empty code maps to the
                    // male label.
                    if (sex.equals("F")) {
                        babySexValue = mStrsexF;
                    } else {
                        babySexValue = mStrsexM;
                    }
                }

                String birthday = wonmenBean.getBabybirthday();
                if (!TextUtils.isEmpty(birthday)) {
                    babyBirthdayValue = birthday;
                }

                String length = wonmenBean.getMenseLength();
                if (!TextUtils.isEmpty(length)) {
                    menseLengthValue = length;
                }

                String interval = wonmenBean.getMenesInterval();
                if (!TextUtils.isEmpty(interval)) {
                    menseIntervalValue = interval;
                }

                String laster = wonmenBean.getMeneslasterday();
                if (!TextUtils.isEmpty(laster)) {
                    menseLasterValue = laster;
                }

                mMamamiToggle.setChecked(wonmenBean.isMenesprediction());

                mPredictionToggle.setVisibility(View.VISIBLE);
                mMamamiLasterMenesDay.setVisibility(View.GONE);

            }else if (wonmenBean.getWomenstatus() == WomenStatus.PREING.getValue()){
                String laster = wonmenBean.getMeneslasterday();
                if (!TextUtils.isEmpty(laster)) {
                    menseLasterValue = laster;
                }

                mPredictionToggle.setVisibility(View.VISIBLE);
                mMamamiLasterMenesDay.setVisibility(View.GONE);
            } else {
                mMamamiToggle.setChecked(true);

                mPredictionToggle.setVisibility(View.GONE);
                mMamamiLasterMenesDay.setVisibility(View.VISIBLE);
            }

        } else {
            mMamamiToggle.setChecked(true);

            mPredictionToggle.setVisibility(View.GONE);
            mMamamiLasterMenesDay.setVisibility(View.VISIBLE);
        }

        // Whichever branch ran, the TextViews are refreshed from the fields here.
        mBabyGendarTv.setText(babySexValue);
        mBabyBirthdayTv.setText(babyBirthdayValue);
        mMensesLengthTv.setText(menseLengthValue);
        mMensesIntevalTv.setText(menseIntervalValue);
        mMensesLasterTv.setText(menseLasterValue);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this page's tag to the base class's resume handler.
        onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this, getResources().getColor(R.color.app_color_helper_women));
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @OnClick(R.id.setting_mamami_bady_gendar)
    public void changeGendar() {
        // mProfileClick must be set before the picker opens, because OnPopClickC switches on it to
        // decide where the result goes.
        mProfileClick = ProfileClick.GENDAR;
        mPopBabyGendar = new PopTime1(mContext, mStrpopsex, getSexPopData(), this);
        mPopBabyGendar.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.setting_mamami_bady_birthday)
    public void changeBirthday() {
        mProfileClick = ProfileClick.BIRTHDAY;
        // Seeds the date picker with the date currently shown, split into year, month and day.
        String tempBirthday = mBabyBirthdayTv.getText().toString().trim();
        String[] birthdayString = getBirthdayString(tempBirthday);

        mPopBabyBirthday = new PopTime3(mContext, "birthday", birthdayString, this);
        mPopBabyBirthday.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.setting_mamami_menses_length)
    public void changeMenseLength() {
        mProfileClick = ProfileClick.MENSESLENGTH;
        mPopMenseLength = new PopTime1(mContext, "MenseLength", getMensesLengthPopData(), this);
        mPopMenseLength.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.setting_mamami_menses_interval)
    public void changeMenseInterval() {
        mProfileClick = ProfileClick.MENSESINTERVAL;
        mPopMenseInterval = new PopTime1(mContext, "mensesinterval", getMensesIntervalPopData(), this);
        mPopMenseInterval.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.setting_mamami_menses_laster)
    public void changeMenseLaster() {
        mProfileClick = ProfileClick.MENSESLASTER;
        String tempBirthday = mMensesLasterTv.getText().toString().trim();
        String[] birthdayString = getBirthdayString(tempBirthday);

        mPopMenseLaster = new PopTime3(mContext, "mensesLaster", birthdayString, this);
        mPopMenseLaster.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private String[] getBirthdayString(String tempBirthday) {
        // The initial array entries are always overwritten below.
        String birthdayString[] = new String[]{"1895", "01", "05"};
        // Text shorter than 10 characters falls back to today. Otherwise the year is read from
        // characters 0 to 3, the month from 5 to 6 and the day from 8 to 9, so separators are
        // expected at index 4 and 7.
        if (tempBirthday.length() < 10) {
            tempBirthday = DateUtil.getToday();
        }
        birthdayString[0] = tempBirthday.substring(0, 4);//year
        birthdayString[1] = tempBirthday.substring(5, 7);//month
        birthdayString[2] = tempBirthday.substring(8, 10);//day

        return birthdayString;
    }

    private List<PopDataBean> getSexPopData() {
        List<PopDataBean> list = new ArrayList<>();
        List<String> sex = new ArrayList<>();
        sex.add(mStrsexF);
        sex.add(mStrsexM);
        // One column: the current label paired with the female and male choices.
        list.add(new PopDataBean(babySexValue, sex));
        return list;
    }

    private List<PopDataBean> getMensesLengthPopData() {
        List<PopDataBean> list = new ArrayList<>();
        List<String> sons = new ArrayList<>();
        for (int i = MIN_MENSES_LENGTH; i <= MAX_MENSES_LENGTH; i++) {
            sons.add(i + "");
        }
        list.add(new PopDataBean(menseLengthValue, sons));
        return list;
    }

    private List<PopDataBean> getMensesIntervalPopData() {
        List<PopDataBean> list = new ArrayList<>();
        List<String> sons = new ArrayList<>();
        for (int i = MIN_MENSES_INTERVAL; i <= MAX_MENSES_INTERVAL; i++) {
            sons.add(i + "");
        }
        list.add(new PopDataBean(menseIntervalValue, sons));
        return list;
    }

    ProfileClick mProfileClick;

    @Override
    public void OnPopClickC(String[] result) {
        switch (mProfileClick) {
            case BIRTHDAY:
                String tempDay = result[0] + "-" + result[1] + "-" + result[2];
                mBabyBirthdayTv.setText(tempDay);
                babyBirthdayValue = tempDay;
                // A future birthday only raises a toast here. The value is still kept, and
                // onSaveClick checks it again and blocks the save.
                isDayVailt(babyBirthdayValue);
                break;
            case MENSESLENGTH:
                mMensesLengthTv.setText(result[0]);
                menseLengthValue = result[0];
                break;
            case MENSESINTERVAL:
                mMensesIntevalTv.setText(result[0]);
                menseIntervalValue = result[0];
                break;
            case MENSESLASTER:
                mMensesLasterTv.setText(result[0] + "-" + result[1] + "-" + result[2]);
                menseLasterValue = result[0] + "-" + result[1] + "-" + result[2];
                break;
            case GENDAR:
                mBabyGendarTv.setText(result[0]);
                babySexValue = result[0];
                break;
        }
    }

    enum ProfileClick {
        GENDAR, BIRTHDAY, MENSESLENGTH, MENSESINTERVAL, MENSESLASTER
    }

    /**
     * Treats a day as invalid when getDiffDaybetweenDate(today, day) is positive, showing the
     * mFurture message. A difference of zero passes.
     */
    private boolean isDayVailt(String day) {
        boolean isVailt = true;
        isVailt = DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), day) > 0 ? false : true;

        if (!isVailt) {
            Toast.makeText(mContext, mFurture, Toast.LENGTH_SHORT).show();
        }
        return isVailt;
    }

    @OnClick(R.id.mamimi_button_save)
    public void onSaveClick() {

        // Unlike the birthday check, a difference of zero is also rejected here. The last-period
        // date must give a negative difference to be saved.
        if (DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), menseLasterValue)
                >= 0) {
            Toast.makeText(mContext, mCannotOverToday, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isDayVailt(babyBirthdayValue)) {
            return;
        }
        // Must run before updatePersonInfo, which reads wonmenBean, and that bean is still null
        // when no record was stored.
        saveWomenVlaue();

        updatePersonInfo(wonmenBean);

        // Finishes right away without waiting for the server response.
        finish();
    }

    private void saveWomenVlaue() {
        if (wonmenBean == null) {
            wonmenBean = new WomenBean();
        }
        // The status is always set to MAMAMI, whatever the loaded record held.
        wonmenBean.setWomenstatus(WomenStatus.MAMAMI.getValue());
        wonmenBean.setBabybirthday(babyBirthdayValue);
        // Maps the display label back to the stored code: only the female label gives "F", and
        // anything else gives "M".
        if (babySexValue.equals(mStrsexF)) {
            wonmenBean.setBabygender("F");
        } else {
            wonmenBean.setBabygender("M");
        }
        wonmenBean.setMenseLength(menseLengthValue);
        wonmenBean.setMenesInterval(menseIntervalValue);
        wonmenBean.setMeneslasterday(menseLasterValue);
        wonmenBean.setMenesprediction(mMamamiToggle.isChecked());
        wonmenBean.save();
        // Runs after wonmenBean.save(), so the status change follows the stored record.
        new FragmentWomanStatusUtil(mContext).openWomenStatus();
    }

    private void updatePersonInfo(WomenBean w) {
        // The callbacks can fire after finish(), so the error toast uses the application context
        // rather than the activity.
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e(e, "更新女性资料失败");
                Toast.makeText(getApplicationContext(), R.string.command_network_err,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> userBeanResponse) {
                Logger.t(TAG).i("更新女性资料-Mamali");
            }
        };

        // Every value except the fixed StageOfLife and ExpectedDateOfChild entries comes from the
        // saved bean. The menstrual length is sent under two keys.
        Map<String, String> map = new ArrayMap<>();
        map.put("StageOfLife", "4");
        map.put("LastMenstrualDate", w.getMeneslasterday());
        map.put("MenstrualLength", w.getMenseLength());
        map.put("currentMenstrualLength", w.getMenseLength());
        map.put("MenstrualCycle", w.getMenesInterval());
        map.put("ExpectedDateOfChild", "0");
        map.put("ChildSex", w.getBabygender());
        map.put("ChildBirth", w.getBabybirthday());
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, subscriber);
    }
}
