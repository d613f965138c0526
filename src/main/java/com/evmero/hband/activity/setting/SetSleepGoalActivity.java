/*
 * Lets the user pick a nightly sleep goal on a wheel and stores it in the local user record.
 * initData sets up the header and tip, and brings the incoming "goalsleep" extra into the picker's
 * one-decimal form. It then builds the half-hour entry list and preselects that value. The
 * picker's listener keeps goalSleepValue current, and saveGoal writes that text into the UserBean,
 * shows a toast and closes the screen. onResume and onPause pass the screen tag to the base
 * class's two-argument overloads.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sleep goal screen. The goal is kept in hours as text such as "8.0"; the server profile has no
 * sleep goal, so it is saved locally only.
 */
public class SetSleepGoalActivity extends BaseActivity {
    private static final String TAG_UMENT = "睡眠目标设置界面";
    private Context mContext = SetSleepGoalActivity.this;

    @BindString(R.string.head_title_sleepgoal)
    String mStrHeadTitle;
    @BindView(R.id.setgoal_tip)
    TextView mGoalTip;
    @BindString(R.string.setgoal_tip_sleep)
    String mStrGoalTip;
    @BindView(R.id.setgoal_pick)
    LoopView mGoalPick;
    @BindString(R.string.ai_save_success)
    String mSaveSuccess;

    /**
     * Picker entries run from 4.0 to 12.0 hours in half hours; 8 hours is the suggestion.
     */
    private static final float SLEEP_MIN = 4f;
    private static final float SLEEP_MAX = 12f;
    private static final String SLEEP_SUGGEST = "8.0";

    /**
     * The chosen goal as one-decimal text. initData sets it from the intent, and each picker
     * selection replaces it. Nothing is stored until the OK button calls saveGoal.
     */
    private String goalSleepValue;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_set_goal, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The tip string gets the suggested "8.0" as its only format argument.
        mGoalTip.setText(String.format(mStrGoalTip, SLEEP_SUGGEST));
        // "7" from the settings list becomes "7.0", the form of the entries.
        goalSleepValue = formatHour(BaseUtil.getFloatValue(getIntent().getStringExtra("goalsleep")));
        List<String> goalSleep = new ArrayList<>();
        // Adding 0.5 to a float is exact here, so the loop reaches exactly 12.0 and includes it.
        // That gives 17 entries: "4.0", "4.5" … "12.0".
        for (float h = SLEEP_MIN; h <= SLEEP_MAX; h += 0.5f) {
            goalSleep.add(formatHour(h));
        }
        mGoalPick.setData(goalSleep);
        mGoalPick.setCenterTextColor(getResources().getColor(R.color.text_one));
        mGoalPick.setOuterTextColor(getResources().getColor(R.color.text_second));
        mGoalPick.setSelected(goalSleepValue);
        mGoalPick.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                // Only the latest selection is kept. Leaving the screen without pressing OK
                // discards it.
                goalSleepValue = text;
            }
        });
    }

    private String formatHour(float hour) {
        // Locale.US keeps the decimal point as "." on every device, so a stored goal and the
        // picker entries share one form. For example, 7.5f gives "7.5" and 8f gives "8.0", where a
        // German locale would give "7,5".
        return String.format(Locale.US, "%.1f", hour);
    }

    @OnClick(R.id.setgoal_ok)
    public void saveGoal() {
        UserBean usebean = SqlHelperUtil.getUserbean(mContext);
        // The goal is stored as text such as "7.5", not as a number.
        usebean.setTargetSleepTime(goalSleepValue);
        usebean.save();
        SqlHelperUtil.saveUserBean(mContext, usebean);
        Toast.makeText(mContext, mSaveSuccess, Toast.LENGTH_SHORT).show();
        // The screen closes right after the toast, so a save always returns to the caller.
        finish();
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
