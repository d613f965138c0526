/*
 * Collects a woman's menstrual cycle settings during registration and stores them in the local
 * women record before moving on to RegisterFormatActivity. initData sets up the header, reads the
 * sex, birth and skin-colour extras, and writes default values into the three text views. Each
 * tapped row opens a picker popup that reports back through OnPopClickC, which uses mProfileClick
 * to decide which field the chosen value belongs to. The text views and the String fields are kept
 * equal, and onSkipClick saves the String fields and forwards the received extras unchanged.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTime3;

import java.util.ArrayList;
import java.util.List;

public class RegisterPerMensesActivity extends BaseActivity implements OnPopClickCallback {

    private final static String TAG = RegisterPerMensesActivity.class.getSimpleName();

    private static final String TAG_UMENT = "注册个人信息设置界面-女性设置[月经期]";
    private Context mContext = this;

    /**
     * Inclusive bounds of the picker lists: length offers 2 to 14 days, which is 13 choices, and
     * interval offers 15 to 100 days, which is 86 choices.
     */
    private static final int MIN_MENSES_LENGTH = 2;
    private static final int MAX_MENSES_LENGTH = 14;
    private static final int MIN_MENSES_INTERVAL = 15;
    private static final int MAX_MENSES_INTERVAL = 100;

    @BindView(R.id.menses_content_menses_lenght)
    TextView mMensesLengthTv;
    @BindView(R.id.menses_content_menses_interval)
    TextView mMensesIntevalTv;
    @BindView(R.id.menses_content_menses_laster)
    TextView mMensesLasterTv;

    @BindString(R.string.head_title_menes)
    String mStrHeadTitle;

    /**
     * A new popup is built on every tap, so each of these fields only holds the most recently
     * shown one.
     */
    PopTime1 mPopMenseLength;
    PopTime1 mPopMenseInterval;
    PopTime3 mPopMenseLaster;
    /**
     * Current selections as strings. These, not the text views, are what saveWomenVlaue writes.
     */
    String menseLengthValue;
    String menseIntervalValue;
    String menseLasterValue = DateUtil.getToday();

    /**
     * Root view returned by initVew, used as the anchor that every popup is shown against.
     */
    View view;
    /**
     * Registration values received from the previous screen and passed on untouched to the next
     * one.
     */
    private String bornValue;
    private String sexValue;
    private int skinValue;

    @Override
    public View initVew() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_register_perinfo_women_menses, null);
        return view;
    }

    @Override
    public void initData() {
        // Header setup comes first, then the extras are read, then the defaults are applied. The
        // defaults overwrite the field initializer of menseLasterValue.
        initHeadView();
        getIntentData();
        setDefaultValue();
    }

    private void getIntentData() {
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor", 0);
        bornValue = getIntent().getStringExtra("registerinfo_person_born");
        sexValue = getIntent().getStringExtra("registerinfo_person_sex");
    }

    private void initHeadView() {
        int color = getResources().getColor(R.color.app_color_helper_women);
        mHeadLayout.setBackgroundColor(color);
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Defaults are written to both the String fields and the text views, so a user who taps skip
     * without opening any picker still saves 5, 28 and the date from DateUtil.getToday.
     */
    private void setDefaultValue() {
        menseLengthValue = "5";
        menseIntervalValue = "28";
        menseLasterValue = DateUtil.getToday();
        mMensesLengthTv.setText(menseLengthValue);
        mMensesIntevalTv.setText(menseIntervalValue);
        mMensesLasterTv.setText(menseLasterValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this page's label to the base class overload after the normal lifecycle call.
        // onPause does the same, so the two calls bracket the time the screen is visible.
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    enum ProfileClick {
        GENDAR, BIRTHDAY, MENSESLENGTH, MENSESINTERVAL, MENSESLASTER
    }

    /**
     * Remembers which picker was opened last. The shared OnPopClickC relies on it being set before
     * a popup reports a choice.
     */
    ProfileClick mProfileClick;

    @OnClick(R.id.menses_length)
    public void changeMenseLength() {
        mProfileClick = ProfileClick.MENSESLENGTH;
        // The popup gets this activity as its OnPopClickCallback and one column built from the
        // length range, paired with the current value.
        mPopMenseLength = new PopTime1(mContext, "MenseLength", getMensesLengthPopData(), this);
        mPopMenseLength.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @OnClick(R.id.menses_interval)
    public void changeMenseInterval() {
        mProfileClick = ProfileClick.MENSESINTERVAL;
        mPopMenseInterval = new PopTime1(mContext, "mensesinterval", getMensesIntervalPopData(), this);
        mPopMenseInterval.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.menses_laster)
    public void changeMenseLaster() {
        mProfileClick = ProfileClick.MENSESLASTER;
        // Seeds the date picker from what the label currently shows, so a reopened picker starts
        // at the last chosen date.
        String[] bir = getBirthdayString(mMensesLasterTv.getText().toString().trim());
        mPopMenseLaster = new PopTime3(mContext, "mensesLaster", bir, this);
        mPopMenseLaster.showAtLocation(RegisterPerMensesActivity.this.view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    // Splits a "yyyy-MM-dd" string into year, month and day; falls back to today when too short
    private String[] getBirthdayString(String value) {
        // The placeholder parts are always overwritten below. Only the fallback to today changes
        // the input.
        String[] birthdayString = new String[]{"1895", "01", "05"};
        if (value.length() < 10) {
            value = DateUtil.getToday();
        }
        // The offsets assume dashes at indexes 4 and 7: in "yyyy-MM-dd" the year is chars 0–3, the
        // month 5–6 and the day 8–9. Any string of 10 or more characters is sliced the same way,
        // whatever its shape.
        birthdayString[0] = value.substring(0, 4);
        birthdayString[1] = value.substring(5, 7);
        birthdayString[2] = value.substring(8, 10);
        return birthdayString;
    }

    private List<PopDataBean> getMensesLengthPopData() {
        List<PopDataBean> list = new ArrayList<>();
        List<String> listPop = new ArrayList<>();
        for (int i = MIN_MENSES_LENGTH; i <= MAX_MENSES_LENGTH; i++) {
            listPop.add(i + "");
        }
        // Wraps the options and the current selection in a one-element list, the shape passed to
        // PopTime1.
        PopDataBean bean = new PopDataBean(menseLengthValue, listPop);
        list.add(bean);
        return list;
    }

    private List<PopDataBean> getMensesIntervalPopData() {
        List<PopDataBean> list = new ArrayList<>();
        List<String> listPop = new ArrayList<>();
        for (int i = MIN_MENSES_INTERVAL; i <= MAX_MENSES_INTERVAL; i++) {
            listPop.add(i + "");
        }
        PopDataBean bean = new PopDataBean(menseIntervalValue, listPop);
        list.add(bean);
        return list;
    }

    @Override
    public void OnPopClickC(String[] strs) {
        switch (mProfileClick) {
            case MENSESLENGTH:
                // Single-column pickers return their choice in strs[0].
                mMensesLengthTv.setText(strs[0]);
                menseLengthValue = strs[0];
                break;
            case MENSESINTERVAL:
                mMensesIntevalTv.setText(strs[0]);
                menseIntervalValue = strs[0];
                break;
            case MENSESLASTER:
                // The three date parts are rejoined with dashes, so getBirthdayString can split
                // the label again the next time the picker opens.
                mMensesLasterTv.setText(strs[0] + "-" + strs[1] + "-" + strs[2]);
                menseLasterValue = strs[0] + "-" + strs[1] + "-" + strs[2];
                break;
        }
    }

    @OnClick(R.id.registerinfo_skip_women_menses)
    public void onSkipClick() {
        // Saves before navigating. This activity is not finished, so going back returns to it with
        // the selections intact.
        saveWomenVlaue();
        Intent intent = new Intent(mContext, RegisterFormatActivity.class);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        intent.putExtra("registerinfo_person_skincolor", skinValue);
        startActivity(intent);
    }

    private void saveWomenVlaue() {
        SqlHelperUtil helper = SqlHelperUtil.getInstance(mContext);
        // Reads the existing women record and updates only the cycle fields plus the prediction
        // flag, so other stored fields keep their values.
        WomenBean bean = helper.getWomen();
        bean.setMenseLength(menseLengthValue);
        bean.setMenesInterval(menseIntervalValue);
        bean.setMeneslasterday(menseLasterValue);
        bean.setMenesprediction(true);
        bean.save();
    }
}
