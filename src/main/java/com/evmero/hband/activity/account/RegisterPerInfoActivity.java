/*
 * Collects sex and birth date during registration and forwards them, with the skin value received
 * from the previous screen, to the next step. initData reads that extra, marks the default sex and
 * fills three date wheels. Wheel listeners keep yearValue, monthValue and dayValue current, and a
 * year or month change rebuilds the day wheel. onClickNext joins the date as year-month-day and
 * picks the next screen by sex. The resume and pause hooks report the screen to the base class
 * under TAG_UMENT.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Registration step for sex and birth date. Women go on to RegisterPerWomenActivity, men to
 * RegisterFormatActivity; the skin colour from the step before is passed along.
 */
public class RegisterPerInfoActivity extends BaseActivity {
    private static final String TAG = RegisterPerInfoActivity.class.getSimpleName();
    private static final String TAG_UMENT = "注册个人信息设置界面[1.性别 生日]";
    private Context mContext = this;

    @BindView(R.id.registerinfo_img_male)
    ImageView maleImg;
    @BindView(R.id.registerinfo_img_female)
    ImageView femaleImg;
    @BindView(R.id.register_born_year)
    LoopView mBornYear;
    @BindView(R.id.register_born_month)
    LoopView mBornMonth;
    @BindView(R.id.register_born_day)
    LoopView mBornDay;
    @BindString(R.string.head_title_personalsetting)
    String mStrHeadTitle;

    /**
     * Years run from 1920 to two years before now, as in the profile's birthday picker.
     */
    private static final int YEAR_MIN = 1920;

    /**
     * These defaults hold until the user picks something. Month and day are two-digit strings so
     * they match the entries getTwoDigitList produces for the wheels.
     */
    private String sexValue = "M";
    private String yearValue = "1990";
    private String monthValue = "01";
    private String dayValue = "01";
    private int skinValue;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_register_perinfo, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The extra defaults to 0 when absent; this screen never shows it and only passes it on.
        skinValue = getIntent().getIntExtra("registerinfo_person_skincolor", 0);
        setSexView();
        initBornData();
    }

    private void setSexView() {
        maleImg.setSelected(sexValue.equals("M"));
        femaleImg.setSelected(sexValue.equals("F"));
    }

    private void initBornData() {
        List<String> years = new ArrayList<>();
        // For a current year Y the year wheel lists 1920 through Y-2 inclusive.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) - 2;
        for (int i = YEAR_MIN; i <= maxYear; i++) {
            years.add("" + i);
        }
        mBornYear.setData(years);
        mBornYear.setSelected(yearValue);
        mBornMonth.setData(getTwoDigitList(12));
        mBornMonth.setSelected(monthValue);
        initDayData();

        mBornYear.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                yearValue = item;
                // A year change matters for February, so the day wheel is rebuilt to give leap
                // years 29 days.
                initDayData();
            }
        });
        mBornMonth.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                monthValue = item;
                initDayData();
            }
        });
        mBornDay.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                dayValue = item;
            }
        });
    }

    /**
     * Rebuilds the day wheel for the chosen month; a day past the month's end becomes its last day.
     */
    private void initDayData() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set below count.
        c.clear();
        // Calendar months are zero-based, hence the minus one. The day is fixed at 1 so a stored
        // day beyond the month's end cannot roll the date into the next month before the maximum
        // is read.
        c.set(BaseUtil.getInterValue(yearValue), BaseUtil.getInterValue(monthValue) - 1, 1);
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For example, dayValue "31" with month "04" gives maxDay 30, so dayValue becomes "30".
        // Since a month has at least 28 days, the new value is two digits, like the wheel entries.
        if (BaseUtil.getInterValue(dayValue) > maxDay) {
            dayValue = "" + maxDay;
        }
        mBornDay.setData(getTwoDigitList(maxDay));
        mBornDay.setSelected(dayValue);
    }

    /**
     * Numbers below ten get a leading zero, so getTwoDigitList(12) yields "01" through "12".
     */
    private List<String> getTwoDigitList(int max) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i < 10 ? "0" + i : "" + i);
        }
        return list;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerinfo_img_male:
                sexValue = "M";
                setSexView();
                break;
            case R.id.registerinfo_img_female:
                sexValue = "F";
                setSexView();
                break;
            case R.id.registerinfo_img_next:
                onClickNext();
                break;
            default:
                break;
        }
    }

    private void onClickNext() {
        // Each part keeps its wheel's form (a four-digit year and zero-padded month and day), so
        // the result reads yyyy-MM-dd.
        String bornValue = yearValue + "-" + monthValue + "-" + dayValue;
        Logger.t(TAG).i("sexValue=" + sexValue + ",bornValue=" + bornValue);
        Intent intent;
        // Only "F" goes to the women's screen; any other value goes to RegisterFormatActivity.
        if (sexValue.equals("F")) {
            intent = new Intent(mContext, RegisterPerWomenActivity.class);
        } else {
            intent = new Intent(mContext, RegisterFormatActivity.class);
        }
        // Both next screens receive the same three extras under the same keys.
        intent.putExtra("registerinfo_person_skincolor", skinValue);
        intent.putExtra("registerinfo_person_sex", sexValue);
        intent.putExtra("registerinfo_person_born", bornValue);
        startActivity(intent);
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
}
