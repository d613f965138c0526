/*
 * Collects pregnancy dates during registration, the expected day and the last period day, and
 * stores them in the women record before going to RegisterFormatActivity. initData sets the
 * header, reads the sex, birth and skin-colour extras and writes default dates. Each date row
 * opens a picker that reports through OnPopClickC, where mProfileClick selects the field. Choosing
 * a last period day also recomputes the expected day as 280 days later, while choosing the
 * expected day leaves the last period day unchanged. A separate row toggles an extra panel and its
 * arrow icon.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.view.PopTime3;
import com.evmero.hband.view.PopTimePreing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RegisterPerPreingActivity extends BaseActivity implements OnPopClickCallback {

    private final static String TAG = RegisterPerPreingActivity.class.getSimpleName();

    private static final String TAG_UMENT = "注册个人信息设置界面-女性设置[妈咪]";
    private Context mContext = this;
    @BindView(R.id.preing_content_expectedday)
    TextView mPreExpectionDayTv;
    @BindView(R.id.preing_content_prediction)
    TextView mPrePreLasterTv;
    @BindView(R.id.registerinfo_preing_intelling_view)
    LinearLayout mInterllingView;
    @BindView(R.id.registerinfo_profile_item_arrow_intelling)
    ImageView mIntellimgImgRight;

    @BindString(R.string.head_title_preing)
    String mStrHeadTitle;
    /**
     * A new picker is built on each tap, so these fields only hold the latest one.
     */
    PopTime3 mPopPrediction;
    PopTimePreing mPopExpection;
    /**
     * Current selections, kept equal to the labels. These, not the labels, are what saveWomenVlaue
     * stores.
     */
    String mPrePreLasterValue = DateUtil.getToday();
    String mPreExpectionValue;
    /**
     * The panel starts hidden, and showIntellingView flips this flag on each tap.
     */
    boolean isShowIntelliView = false;


    /**
     * Root view from initVew, used as the anchor for both pickers.
     */
    View view;
    /**
     * Extras received from the previous screen and forwarded unchanged.
     */
    private String bornValue;
    private String sexValue;
    private int skinValue;

    @Override
    public View initVew() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_register_perinfo_women_preing, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView();
        getIntentData();
        setDefault();
    }

    private void getIntentData() {
        bornValue = getIntent().getStringExtra("registerinfo_person_born");
        sexValue = getIntent().getStringExtra("registerinfo_person_sex");
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor", 0);
    }


    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
        int color = getResources().getColor(R.color.app_color_helper_women);
        mHeadLayout.setBackgroundColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    enum ProfileClick {
        EXPECTEDDAY, PREDICTION
    }

    ProfileClick mProfileClick;


    private void setDefault() {
        // Both defaults come straight from DateUtil.getoffetday with offsets 1 and -280. They are
        // computed independently, not through getExpectionDay.
        mPreExpectionValue = DateUtil.getoffetday(1);
        mPrePreLasterValue = DateUtil.getoffetday(-280);
        mPreExpectionDayTv.setText(mPreExpectionValue);
        mPrePreLasterTv.setText(mPrePreLasterValue);

    }

    @OnClick(R.id.preing_expectedday)
    public void changeExpectday() {
        mProfileClick = ProfileClick.EXPECTEDDAY;
        // Each picker is seeded from its own label, so reopening it starts at the last chosen
        // date.
        String[] bir = getBirthdayString(mPreExpectionDayTv.getText().toString().trim());
        // The expected day uses PopTimePreing, while the last period day uses PopTime3. Both
        // receive this activity as the callback.
        mPopExpection = new PopTimePreing(mContext, "birthday", bir, this);
        mPopExpection.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.preing_prediction)
    public void changePrediction() {
        mProfileClick = ProfileClick.PREDICTION;
        String[] bir = getBirthdayString(mPrePreLasterTv.getText().toString().trim());
        mPopPrediction = new PopTime3(mContext, "birthday", bir, this);
        mPopPrediction.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.registerinfo_preing_intelling)
    public void showIntellingView() {
        if (isShowIntelliView) {
            // GONE also frees the panel's layout space. The arrow icon is swapped in each branch
            // so it always matches the flag.
            mInterllingView.setVisibility(View.GONE);
            mIntellimgImgRight.setImageResource(R.drawable.healthrepo_see_right);
            isShowIntelliView = false;
        } else {
            mInterllingView.setVisibility(View.VISIBLE);
            mIntellimgImgRight.setImageResource(R.drawable.healthrepo_see_right_down);
            isShowIntelliView = true;
        }
    }

    // Splits a "yyyy-MM-dd" string into year, month and day; falls back to today when too short
    private String[] getBirthdayString(String value) {
        // The placeholder parts are always replaced. For a "yyyy-MM-dd" string, the dashes sit at
        // indexes 4 and 7, so the slices take chars 0–3, 5–6 and 8–9. Anything 10 characters or
        // longer is cut the same way.
        String[] birthdayString = new String[]{"1895", "01", "05"};
        if (value.length() < 10) {
            value = DateUtil.getToday();
        }
        birthdayString[0] = value.substring(0, 4);
        birthdayString[1] = value.substring(5, 7);
        birthdayString[2] = value.substring(8, 10);
        return birthdayString;
    }

    @Override
    public void OnPopClickC(String[] strs) {
        switch (mProfileClick) {
            case EXPECTEDDAY:
                // Setting the expected day directly does not move the last period day.
                mPreExpectionDayTv.setText(strs[0] + "-" + strs[1] + "-" + strs[2]);
                mPreExpectionValue = strs[0] + "-" + strs[1] + "-" + strs[2];
                break;
            case PREDICTION:
                mPrePreLasterTv.setText(strs[0] + "-" + strs[1] + "-" + strs[2]);
                mPrePreLasterValue = strs[0] + "-" + strs[1] + "-" + strs[2];
                // Recomputed from the string just built, so the expected day follows every new
                // last period choice.
                mPreExpectionValue = getExpectionDay(mPrePreLasterValue);
                mPreExpectionDayTv.setText(mPreExpectionValue);
                break;
        }
    }

    // Expected day is 280 days after the given date; unparsable input is returned unchanged
    private String getExpectionDay(String dayString) {
        // The pattern matches the dash-joined string built in OnPopClickC. Locale.US keeps the
        // formatted digits ASCII whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(dayString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A failed parse leaves date null, and the input is returned as is, so the label still
        // shows a value instead of nothing.
        if (date == null) return dayString;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries overflow into month and year, so adding 280 days, exactly 40 weeks,
        // yields a valid date across month and year ends.
        c.add(Calendar.DATE, 280);
        return sdf.format(c.getTime());
    }

    @OnClick(R.id.registerinfo_skip_preing)
    public void onSkipClick() {
        // Saves before navigating. The activity is not finished, so going back shows the same
        // selections.
        saveWomenVlaue();
        Intent intent = new Intent(mContext, RegisterFormatActivity.class);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        intent.putExtra("registerinfo_person_skincolor", skinValue);
        startActivity(intent);
    }

    private void saveWomenVlaue() {
        SqlHelperUtil helper = SqlHelperUtil.getInstance(mContext);
        // Only the expected day and last period day are changed on the existing record, so other
        // stored fields keep their values.
        WomenBean bean = helper.getWomen();
        bean.setExpecteday(mPreExpectionValue);
        bean.setMeneslasterday(mPrePreLasterValue);
        bean.save();
    }

}
