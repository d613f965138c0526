/*
 * Shows one day's sleep records from the local database: each record's times, stage durations and
 * percentages, a rating, labels and a chart, with steps to earlier or later records and days. A
 * date change from the arrows, the calendar popup or the launch intent goes through getSleepView.
 * That method reads the rows on a worker thread, merges them with SleepCombineUtil on the UI
 * thread, and passes them to changeView, which shows the last record through setSleepMultView.
 * currentSleepPosition, megerSleeplist and sleepBean hold which record is shown, so the bottom
 * buttons, the glossary clicks and the quality text all use it. Touch handlers pass vertical drags
 * on the chart to the scroll view.
 */
package com.evmero.hband.activity.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SleepCombineUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.PrecisionSleepView;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * v1睡眠主界面
 */

public class SleepV1HistroyActivity extends BaseActivity implements View.OnTouchListener {

    private static final String TAG = SleepV1HistroyActivity.class.getSimpleName();
    private static final String TAG_UMENT = "睡眠V1主界面";
    /**
     * Date picker popup, built in initCalendar from the date read in setDefaultView; its callback
     * reloads the page for the chosen date.
     */
    CalendarPopView calendarPopView;
    final int INSIMATIME_MINUTE_0_15_NORMAL = 15;
    /**
     * Insomnia length limit in minutes: setSleepMultView uses the prepare-sleep label up to and
     * including this value and the insomnia label above it.
     */
    final int INSIMATIME_MINUTE = 30;
    @BindView(R.id.sleep_top_left)
    ImageView mDayLeftImg;
    @BindView(R.id.sleep_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.history_sleepv1_date)
    TextView mDateTv;
    @BindView(R.id.history_sleepv1_downanduptime)
    TextView mDownandUpTv;
    @BindView(R.id.history_sleepv1_duration)
    TextView mDuartionTv;
    @BindView(R.id.histoy_sleepv1_insinu)
    TextView mInsinuTv;
    @BindView(R.id.history_sleepv1_lighttime)
    TextView mLightTv;
    @BindView(R.id.history_sleepv1_quickeye)
    TextView mEyeMoveTv;
    @BindView(R.id.history_sleepv1_wakeduring)
    TextView mWakeDurTv;
    @BindView(R.id.history_sleepv1_sleepefficiency)
    TextView mSleepEfficTv;
    @BindView(R.id.history_sleepv1_fallAsleep)
    TextView mFallSleepTv;
    @BindView(R.id.history_sleepv1_awketime)
    TextView mAwakeTv;
    @BindView(R.id.history_sleepv1_deeptime)
    TextView mDeepTv;
    @BindView(R.id.history_sleepv1_sleepview)
    PrecisionSleepView sleepCustomView;
    @BindView(R.id.history_sleepv1_ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.sleepv1_precent_insinu)
    TextView mPrecentInsinu;
    @BindView(R.id.sleepv1_precent_wakeduring)
    TextView mPrecentWake;
    @BindView(R.id.sleepv1_precent_light)
    TextView mPrecentLight;
    @BindView(R.id.sleepv1_precent_eyemove)
    TextView mPrecentEyemove;
    @BindView(R.id.sleepv1_precent_deep)
    TextView mPrecentDeep;
    @BindString(R.string.head_title_history_sleep)
    String mStrHeadTitle;
    @BindString(R.string.analysis_list_time)
    String mListTime;
    @BindString(R.string.ai_minute)
    String mAiMinute;
    @BindString(R.string.command_nodata)
    String mNoData;
    @BindString(R.string.alalysis_state_error)
    String mStrError;
    @BindString(R.string.alalysis_state_normal)
    String mStrNormal;
    @BindString(R.string.heartdetect_rate_hight)
    String mStrHigh;
    @BindString(R.string.heartdetect_rate_low)
    String mStrLow;
    @BindView(R.id.history_sleepv1_layout)
    LinearLayout rootview;
    @BindColor(R.color.sleep_unenable_gray)
    int unenableGray;
    @BindColor(R.color.sleep_enable_white)
    int enableWhite;
    @BindView(R.id.linear_head_sleep)
    LinearLayout headLayout;
    @BindView(R.id.sleepv1_netscroll)
    NestedScrollView nestedScrollView;
    /**
     * Animates the chart's "sleepProgress" from 0 to 1; setSleepMultView restarts it each time a
     * record is shown, and onDestroy cancels it if it is still running.
     */
    ObjectAnimator sleepObjectAnima;
    /**
     * Date currently shown, in the string form DateUtil returns; the handlers reread it from
     * mDateTv before stepping it.
     */
    String date;
    /**
     * Skin background colour, used for the header and, in onResume, for the status bar.
     */
    int sleepBackColor;
    @BindView(R.id.sleepv1_bottom_time)
    RelativeLayout mSleepBottomTime;
    @BindView(R.id.sleepv1_bottom_left)
    TextView mSleepBottomLeft;
    @BindView(R.id.sleepv1_bottom_right)
    TextView mSleepBottomRight;
    //总睡眠时长
    @BindView(R.id.sleep_right_1)
    TextView mSleepTv1;
    //清醒时长
    @BindView(R.id.sleep_right_2)
    TextView mSleepTv2;
    @BindView(R.id.sleep_right_4)
    TextView mSleepTv4;
    //入睡困难评分
    @BindView(R.id.sleep_right_3)
    TextView mSleepTv3;
    //光睡时长
    @BindView(R.id.sleep_right_5)
    TextView mSleepTv5;
    //深睡时长
    @BindView(R.id.sleep_right_6)
    TextView mSleepTv6;
    /**
     * Merged records for the shown date, in SleepCombineUtil's order; replaced as a whole on the
     * UI thread when each load finishes, and cleared when a new load starts.
     */
    List<SleepInfoBean> megerSleeplist = new ArrayList<>();
    /**
     * Index into megerSleeplist of the record on screen; reset to 0 on each date change and set to
     * the last index by changeView.
     */
    int currentSleepPosition = 0;
    @BindString(R.string.ai_sleep_prepare)
    String mPrepareSleepStr;
    @BindString(R.string.ai_insomnia_time)
    String mInsomniaStr;
    @BindView(R.id.ai_insomnia_type)
    TextView mInsomniaTypeTv;
    @BindString(R.string.ai_minute)
    String mMinute;
    @BindView(R.id.setting_list_efficiency_ahight)
    ImageView mSleepEffectArrow;
    @BindView(R.id.setting_list_arrow_fallasleep_1)
    ImageView mFallSleepArrow;
    @BindView(R.id.setting_list_awake_ahight)
    ImageView mWakeCountArrow;
    @BindString(R.string.ai_deepsleep_low_comment)
    String mStrDeepsleepLow;
    @BindString(R.string.ai_sleep_difficult_comment)
    String mStrSleepDifficult;
    @BindString(R.string.ai_awake_more_comment)
    String mStrAwakeMore;
    @BindString(R.string.ai_getuptosleep_difficult_comment)
    String mStrGetuptosleepDifficult;
    @BindString(R.string.ai_sleep_keep_comment)
    String mStrSleepKeep;
    @BindString(R.string.ai_sleep_late_comment)
    String mStrSleepLate;
    @BindString(R.string.ai_sleep_duration_short_comment)
    String mStrSleepDurationShort;
    @BindString(R.string.ai_sleep_duration_long_comment)
    String mStrSleepDurationLong;
    @BindString(R.string.history_sleep_state)
    String mStrState;
    @BindString(R.string.history_sleep_state_null)
    String mStrStateNull;
    @BindString(R.string.history_sleep_state_one_bad)
    String mStrStateOneBad;
    @BindString(R.string.history_sleep_state_two_normal)
    String mStrStateTwoNormal;
    @BindString(R.string.history_sleep_state_three_good)
    String mStrStateThreeGood;
    @BindString(R.string.history_sleep_state_four_verygood)
    String mStrStatefourVerygood;
    @BindString(R.string.history_sleep_state_five_perfer)
    String mStrStatefivePerfer;
    /**
     * Most recent loader thread; a result whose thread is no longer this one is dropped in
     * getSleepView.
     */
    Thread mThead;
    boolean isBinder;
    String mac;
    private Context mContext = this;
    /**
     * Time of the last accepted share click in milliseconds, for the 2000 ms guard in onClick.
     */
    private long mPressedTime = 0;
    /**
     * Raw Y of the last ACTION_DOWN on the chart, the origin for the drag distance in
     * handleTouchChart.
     */
    private float mLastDownY = 0f;
    /**
     * Record now on screen, or null when the date has no data; onGlossClick shows a toast instead
     * of opening the glossary when it is null.
     */
    SleepInfoBean sleepBean;
    /**
     * Vertical drag distance in raw pixels beyond which a drag on the chart is handed to the
     * scroll view.
     */
    public float SCROOL_Y = 500;
    final int DURATION_ANI_SLEEP = 500;
    /**
     * Read from the system setting in initData; picks 24-hour or 12-hour clock text for the sleep
     * and wake times and for the chart.
     */
    boolean mModelIs24 = true;//默认为24小时

    @Override
    public View initVew() {
        // Inflates the page layout with no parent; the view bindings and click handlers in this
        // class refer to views in this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_sleepv1, null);
        return view;
    }

    @Override
    public void initData() {
        // Sets up the header and its colours, then the touch handling and the animator, and only
        // then loads data: setDefaultView reads the intent date that initCalendar passes to the
        // popup.
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);


        // The header's right image works as the share button handled by onClick.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        sleepBackColor = SkinResourcesUtils.getColor(R.color.sleepv1_color_bg_0);

        int whiteColor = getResources().getColor(R.color.white);

        mHeadLayout.setBackgroundColor(sleepBackColor);
        // Registers the header background with the skin library, so a skin change applies the skin
        // colour again.
        dynamicAddView(mHeadLayout, "background", R.color.sleepv1_color_bg_0);

        mModelIs24 = DateFormat.is24HourFormat(mContext);

        // The chart and the scroll view share this activity as their touch listener; onTouch tells
        // them apart by view id.
        sleepCustomView.setOnTouchListener(this);
        sleepCustomView.setNullPaintColor(whiteColor);

        nestedScrollView.setOnTouchListener(this);

        setPropertyAnimation();

        setDefaultView();

        initCalendar();
    }

    private void setDefaultView() {
        // The date comes from the "day" intent extra. The next-day arrow is disabled when it
        // equals today, so the user can't step past today.
        date = getIntent().getStringExtra("day");

        String today = DateUtil.getToday();
        if (date.equals(today)) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        // Both record-step buttons start disabled; changeView enables the left one once a load
        // returns more than one record.
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);

        mDateTv.setText(date);

        // Binding state and the last connected address are read from preferences here; no other
        // method in this class reads them.
        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        getSleepView(date);
    }

    private void setPropertyAnimation() {
        // Animates a property named "sleepProgress" on PrecisionSleepView through reflection, so
        // renaming that view's setter would stop the animation.
        sleepObjectAnima = ObjectAnimator.ofFloat(sleepCustomView, "sleepProgress", 0f, 1f)
                .setDuration(DURATION_ANI_SLEEP);
        sleepObjectAnima.setInterpolator(new AccelerateInterpolator());
    }

    private void initCalendar() {
        // The callback ignores an empty date. Otherwise it resets the record index and both step
        // buttons, enables the next-day arrow unless the date is today, and reloads, just as the
        // arrow handlers do.
        calendarPopView = new CalendarPopView(this, mContext, date, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String date) {
                if (!TextUtils.isEmpty(date)) {
                    SleepV1HistroyActivity.this.date = date;
                    if (!date.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    currentSleepPosition = 0;
                    mSleepBottomLeft.setTextColor(unenableGray);
                    mSleepBottomLeft.setClickable(false);
                    mSleepBottomRight.setTextColor(unenableGray);
                    mSleepBottomRight.setClickable(false);
                    mDateTv.setText(date);

                    getSleepView(date);

                }

            }
        }, CalendarPopView.DataType.SLEEP_V1);
    }

    @OnClick(R.id.history_sleepv1_date)
    public void onClickClendar() {
        // The date label is the source of truth; it is read back so the popup opens on the date
        // shown.
        date = mDateTv.getText().toString();
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @OnClick(R.id.sleep_top_left)
    public void onClickLeft() {
        // Stepping to another day resets the record index and disables both step buttons until the
        // new load decides which to enable.
        currentSleepPosition = 0;
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        date = mDateTv.getText().toString();
        // One day earlier can never be after today, so the next-day arrow is enabled again if it
        // was off.
        date = DateUtil.getOffsetDate(date, -1);

        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }

        mDateTv.setText(date);

        getSleepView(date);
    }

    @OnClick(R.id.sleep_top_right)
    public void onClickRight() {
        currentSleepPosition = 0;
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        date = mDateTv.getText().toString();

        // After moving forward one day, the arrow is disabled when the new date equals today; it
        // is not disabled for dates before today.
        date = DateUtil.getOffsetDate(date, +1);
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(date);

        getSleepView(date);
    }

    private void getSleepView(final String mDate) {
        Logger.t(TAG).i("mDate: " + mDate);
        // Clearing first means the step buttons and glossary see an empty list while the new load
        // runs.
        if (!megerSleeplist.isEmpty()) {
            megerSleeplist.clear();
        }
        // Interrupting the old loader doesn't stop a database read that is already running. The
        // `self != mThead` check below is what drops its result, so a quick run of date changes
        // shows only the last date asked for.
        if (mThead != null) {
            mThead.interrupt();
        }
        mThead = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                // The database read runs off the UI thread. Merging and view updates are posted
                // back with runOnUiThread, because they touch views and megerSleeplist.
                final List<SleepInfoBean> sleeplistBlock = SqlHelperUtil.getInstance(mContext).getSleepInfoListData(mDate);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (self != mThead) return;
                        try {
                            // Any exception from merging or drawing is caught and printed, so a
                            // bad record leaves the previous view in place and the activity keeps
                            // running.
                            megerSleeplist = SleepCombineUtil.getMergeSleepListBySleepTime(sleeplistBlock);
                            changeView(megerSleeplist);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        mThead.start();

    }

    /**
     * Joins chained records into one record per night. A chain end is a record whose next flag is
     * not 1. If its laster flag is 1, records whose wake time equals its start time are found
     * again and again, their lines are put in front, and the start is moved back. The walk stops
     * at a record whose laster flag is not 1. For example, A 22:00-01:00 with next=1 and B
     * 01:00-06:00 with laster=1 give one copy 22:00-06:00 with line A+B. The chain-end bean itself
     * is changed in the input list.
     */
    private List<SleepInfoBean> getMergeSleepList(List<SleepInfoBean> sleeplistBlock) {
        List<SleepInfoBean> temp = new ArrayList<>();
        List<SleepInfoBean> endList = findEndSleep(sleeplistBlock);
        if (endList.isEmpty()) return temp;
        for (SleepInfoBean keysle : endList) {
            // A chain end with no predecessor is offered as is, with no copy.
            if (keysle.getLaster() != 1) {
                Log.i(TAG, " getMergeSleepList: singleSleep=" + keysle.getSleepTime().getColckAndSecond() + "-" + keysle.getWakeTime().getColckAndSecond());
                addToShowSleep(temp, keysle);
                continue;
            }
            Log.i(TAG, " getMergeSleepList: before merge=" + keysle.getSleepTime().getColckAndSecond() + "-" + keysle.getWakeTime().getColckAndSecond());

            TimeBean sleepTime = keysle.getSleepTime();
            SleepInfoBean lastList = findBeforeSleep(sleeplistBlock, sleepTime);
            // The lookup runs once before the loop and once again at the top of each pass, so an
            // end whose start matches no wake time adds nothing.
            while (lastList != null) {
                lastList = findBeforeSleep(sleeplistBlock, sleepTime);
                if (lastList == null) break;
                //拼接曲线
                String subLine = lastList.getSleepLine();
                String mainLine = keysle.getSleepLine();
                String addLine = subLine + mainLine;
                keysle.setSleepTime(lastList.getSleepTime());
                keysle.setSleepLine(addLine);

                // The record found has its own predecessor, so the search goes on from its start
                // time. Lines keep building up toward the front in sleep order.
                if (lastList.getLaster() == 1) {
                    sleepTime = lastList.getSleepTime();
                    continue;
                }

                Log.i(TAG, " getMergeSleepList: after merge=" + keysle.getSleepTime().getColckAndSecond() + "-" + keysle.getWakeTime().getColckAndSecond() + ",SIBFlag=" + keysle.getSIBFlag());
                // A copy is stored, so temp holds a bean separate from the mutated chain-end bean.
                SleepInfoBean copy = copySleepBean(keysle);
                addToShowSleep(temp, copy);
                break;
            }

        }

        return temp;
    }

    /**
     * 最后确定插入的数据，与已有睡眠时间段冲突的不插入
     */
    private void addToShowSleep(List<SleepInfoBean> temp, SleepInfoBean keysle) {
        // Times are compared as getDateAndClockForDb strings, so order follows the text of that
        // format. A new record is added only when it overlaps no stored one. Touching edges, where
        // one ends exactly when the other starts, do not count as overlap. An exact match or a
        // partial overlap means the new record is dropped and the stored one kept.
        String keyStartDate = keysle.getSleepTime().getDateAndClockForDb();
        String keyEndDate = keysle.getWakeTime().getDateAndClockForDb();
        // The first record is added here. The loop then meets it in the list, finds an identical
        // range and sets isInsert, so it is not added a second time.
        if (temp == null || temp.isEmpty()) {//此处插入第一条数据
            temp.add(keysle);
        }
        //筛选存在的数据
        boolean isInsert = false;
        for (SleepInfoBean sleep : temp) {
            String startDate = sleep.getSleepTime().getDateAndClockForDb();
            String endDate = sleep.getWakeTime().getDateAndClockForDb();

            if (keyStartDate.compareTo(endDate) >= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
                continue;
            } else if (keyEndDate.compareTo(startDate) <= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
                continue;
            } else if (keyStartDate.equals(startDate) && keyEndDate.equals(endDate)) {//存在且不插入
                Logger.t(TAG).i("两段睡眠一致，但曲线不一样");
            } else {
                Logger.t(TAG).i("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
            }

            isInsert = true;
            break;
        }

        //插入
        if (!isInsert) {
            temp.add(keysle);
        }
    }

    /**
     * Linear search for the first record whose wake time equals the given start to the second;
     * returns null when none does.
     */
    private SleepInfoBean findBeforeSleep(List<SleepInfoBean> sleeplistBlock, TimeBean mainStartSleep) {
        SleepInfoBean temp = null;
        for (SleepInfoBean sle : sleeplistBlock) {
            boolean isEqual = sameTime(mainStartSleep, sle.getWakeTime());
            if (isEqual) return sle;
        }
        return temp;
    }

    /**
     * Equality is on the date-clock-second string from TimeBean, so two times that differ only
     * below a second count as the same.
     */
    private boolean sameTime(TimeBean mainStartSleep, TimeBean wakeTime) {
        Logger.t(TAG).i("sameTime: " + mainStartSleep.getDateAndClockAndSecondForDb() + "," + wakeTime.getDateAndClockAndSecondForDb());
        if (mainStartSleep.getDateAndClockAndSecondForDb().equals(wakeTime.getDateAndClockAndSecondForDb())) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the records whose next flag is anything other than 1; these are the ends of chains in
     * getMergeSleepList.
     */
    private List<SleepInfoBean> findEndSleep(List<SleepInfoBean> list) {
        List<SleepInfoBean> temp = new ArrayList<>();
        for (SleepInfoBean sle : list) {
            if (sle.getNext() != 1) temp.add(sle);
        }
        return temp;
    }

    @OnClick({R.id.sleepv1_bottom_left, R.id.sleepv1_bottom_right})
    public void onClickSleepView(View view) {
        // Left moves back and right moves forward. Whichever is pressed, the other is enabled
        // again. The new index is bounds-checked, and the pressed button is disabled on reaching
        // the first or last record. For example, with 3 records at index 2, left shows index 1 and
        // enables right. A second left shows index 0 and greys out left.
        int viewId = view.getId();
        if (megerSleeplist == null) return;
        int totalSleep = megerSleeplist.size();
        switch (viewId) {
            case R.id.sleepv1_bottom_left:
                mSleepBottomRight.setTextColor(enableWhite);
                mSleepBottomRight.setClickable(true);
                currentSleepPosition--;
                if (currentSleepPosition >= 0 && currentSleepPosition < totalSleep) {
                    SleepInfoBean sleepinfo = megerSleeplist.get(currentSleepPosition);
                    sleepBean = sleepinfo;
                    setSleepMultView(sleepinfo);
                    if (currentSleepPosition == 0) {
                        mSleepBottomLeft.setTextColor(unenableGray);
                        mSleepBottomLeft.setClickable(false);
                    }
                }
                break;
            case R.id.sleepv1_bottom_right:
                mSleepBottomLeft.setTextColor(enableWhite);
                mSleepBottomLeft.setClickable(true);
                currentSleepPosition++;
                if (currentSleepPosition >= 0 && currentSleepPosition < totalSleep) {
                    SleepInfoBean sleepinfo = megerSleeplist.get(currentSleepPosition);
                    sleepBean = sleepinfo;
                    setSleepMultView(sleepinfo);
                    if (currentSleepPosition == totalSleep - 1) {
                        mSleepBottomRight.setTextColor(unenableGray);
                        mSleepBottomRight.setClickable(false);
                    }
                }
                break;
        }

    }

    private void changeView(List<SleepInfoBean> sleeplistBlock) {
        // An empty or null result blanks every value, clears sleepBean so the glossary shows the
        // no-data toast, and hides the step buttons.
        if (sleeplistBlock == null || sleeplistBlock.isEmpty()) {
            setNullview();
            sleepBean = null;
            mSleepBottomTime.setVisibility(View.INVISIBLE);
            return;
        }
        mSleepBottomTime.setVisibility(View.VISIBLE);
        int size = sleeplistBlock.size();
        // Only the left button is enabled here; the right one stays in the disabled state the date
        // handlers set, because the last record is shown first.
        if (size > 1) {
            mSleepBottomLeft.setTextColor(enableWhite);
            mSleepBottomLeft.setClickable(true);
        }

        // The record at the highest index is shown first; with 3 records currentSleepPosition
        // becomes 2.
        currentSleepPosition = size - 1;
        SleepInfoBean sleepinfo = sleeplistBlock.get(currentSleepPosition);
        sleepBean = sleepinfo;
        setSleepMultView(sleepinfo);
    }

    private void setNullview() {
        mDownandUpTv.setText("00:00-00:00");
        mDuartionTv.setText("0M");
        mAwakeTv.setText("0");
        mDeepTv.setText("0M");
        mLightTv.setText("0M");
        mEyeMoveTv.setText("0M");
        mWakeDurTv.setText("0M");
        mInsinuTv.setText("0M");

        mPrecentWake.setText("0%");
        mPrecentInsinu.setText("0%");
        mPrecentEyemove.setText("0%");
        mPrecentLight.setText("0%");
        mPrecentDeep.setText("0%");

        // mAwakeTv was set to "0" above and is set again here, so "--" is what shows.
        mSleepEfficTv.setText("--");
        mFallSleepTv.setText("--");
        mAwakeTv.setText("--");

        // An empty line string makes the chart draw its empty state in the colour set by
        // setNullPaintColor in initData.
        sleepCustomView.setSleepLine("");
        mRatingbar.setRating(0);


        mWakeCountArrow.setVisibility(View.GONE);
        mSleepEffectArrow.setVisibility(View.GONE);
        mFallSleepArrow.setVisibility(View.GONE);

        // All six state labels show the normal text when there is no data.
        mSleepTv1.setText(mStrNormal);
        mSleepTv2.setText(mStrNormal);
        mSleepTv3.setText(mStrNormal);
        mSleepTv4.setText(mStrNormal);
        mSleepTv5.setText(mStrNormal);
        mSleepTv6.setText(mStrNormal);
    }

    /**
     * Fills every view from one record. Durations are in minutes and go through translate.
     * Percentages are each stage's share of getSleepDuration, worked out by getPerscent. State
     * labels come from getState, using the type codes that onGlossClick also sends.
     */
    private void setSleepMultView(SleepInfoBean sleepinfo) {
        TimeBean timeStartPoint = sleepinfo.getSleepTime();
        TimeBean timeEndPoint = sleepinfo.getWakeTime();
        int getUpTimes = sleepinfo.getGetUpTimes();
        int sleepDeepTime = sleepinfo.getDeepDuration();
        int sleepLightTime = sleepinfo.getLightDuration();
        int sleepSumTime = sleepinfo.getSleepDuration();
        int sleepQuality = sleepinfo.getSleepQuality();
        // Stored quality is shifted up by one to give the star count. Below, a result over 5
        // becomes 0, so stored 2 shows 3 stars and stored 5 shows none.
        sleepQuality += 1;
        int sleepEffience = sleepinfo.getGetUpToDeepAve();
        int sleepFallDuration = sleepinfo.getFirstDeepDuration();
        int eyeMoveTime = sleepinfo.getOtherDuration();
        int wakeTime = sleepinfo.getGetUpDuration();

        //入睡
        int insinuMinute = sleepinfo.getInsomniaLength();
        String insinuTime = translate(insinuMinute);
        mInsinuTv.setText(insinuTime);
        if (insinuMinute <= INSIMATIME_MINUTE) {
            mInsomniaTypeTv.setText(mPrepareSleepStr);
        } else {
            mInsomniaTypeTv.setText(mInsomniaStr);
        }
        mPrecentInsinu.setText(getPerscent(insinuMinute, sleepSumTime) + "%");
        mPrecentWake.setText(getPerscent(wakeTime, sleepSumTime) + "%");
        mPrecentEyemove.setText(getPerscent(eyeMoveTime, sleepSumTime) + "%");
        mPrecentLight.setText(getPerscent(sleepLightTime, sleepSumTime) + "%");
        mPrecentDeep.setText(getPerscent(sleepDeepTime, sleepSumTime) + "%");

        StringBuffer bfLine = new StringBuffer();
        String sourceLine = sleepinfo.getSleepLine();
        bfLine.append(sourceLine);

        // Sleep and wake clock text follows the system 12/24-hour setting read in initData; the
        // chart gets the same flag.
        if (mModelIs24) {
            mDownandUpTv.setText(timeStartPoint.getColck() + "-" + timeEndPoint.getColck());
        } else {
            mDownandUpTv.setText(timeStartPoint.getColck12() + "-" + timeEndPoint.getColck12());
        }

        mEyeMoveTv.setText(translate(eyeMoveTime) + "");
        mWakeDurTv.setText(translate(wakeTime) + "");
        mSleepEfficTv.setText(sleepEffience + mMinute);
        mFallSleepTv.setText(sleepFallDuration + mMinute);
        mAwakeTv.setText(getUpTimes + mListTime);
        mDeepTv.setText(translate(sleepDeepTime));
        mLightTv.setText(translate(sleepLightTime));
        mDuartionTv.setText(translate(sleepSumTime));

        mSleepTv1.setText(getState(-1, sleepSumTime));
        // Wake, eye-move, light and deep labels are judged on percentages of total sleep. Total
        // sleep and insomnia are judged on raw minutes.
        mSleepTv2.setText(getState(-2, getPerscent(sleepinfo.getGetUpDuration(), sleepSumTime)));
        mSleepTv3.setText(getState(-3, insinuMinute));

        mSleepTv4.setText(getState(-4, getPerscent(sleepinfo.getOtherDuration(), sleepSumTime)));
        mSleepTv5.setText(getState(-5, getPerscent(sleepinfo.getLightDuration(), sleepSumTime)));
        mSleepTv6.setText(getState(-6, getPerscent(sleepinfo.getDeepDuration(), sleepSumTime)));

        String data = bfLine.toString();
        // The chart gets the start time's getHMValue as its origin, so the line is laid out from
        // the sleep start.
        sleepCustomView.setSleepLine(data, timeStartPoint.getHMValue(), mModelIs24);


        if (sleepQuality > 5) sleepQuality = 0;
        mRatingbar.setRating(sleepQuality);


        sleepObjectAnima.start();

        // Each arrow is hidden inside its normal range and shows a low or high icon outside it,
        // using the limits in the three methods below.
        setFallSleepArrow(sleepFallDuration);
        setSleepEfficArrow(sleepEffience);
        setWakeCountArrow(getUpTimes);
    }

    private void setWakeCountArrow(int countTime) {
        // Wake count: a negative value shows the low icon, 0 or 1 hides the arrow, and 2 or more
        // shows the high icon.
        if (countTime < 0) {
            mWakeCountArrow.setVisibility(View.VISIBLE);
            mWakeCountArrow.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (countTime <= 1) {
            mWakeCountArrow.setVisibility(View.GONE);
        } else {
            mWakeCountArrow.setVisibility(View.VISIBLE);
            mWakeCountArrow.setImageResource(R.drawable.ecg_detail_item_high);
        }
    }

    private void setSleepEfficArrow(int effiTime) {
        // Getting-up-to-deep average: a negative value shows the low icon, 0 to 4 hides the arrow,
        // and 5 or more shows the high icon.
        if (effiTime < 0) {
            mSleepEffectArrow.setVisibility(View.VISIBLE);
            mSleepEffectArrow.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (effiTime <= 4) {
            mSleepEffectArrow.setVisibility(View.GONE);
        } else {
            mSleepEffectArrow.setVisibility(View.VISIBLE);
            mSleepEffectArrow.setImageResource(R.drawable.ecg_detail_item_high);
        }
    }

    private void setFallSleepArrow(int fallSleepTime) {
        // Minutes to first deep sleep: a negative value shows the low icon, 0 to 29 hides the
        // arrow, and 30 or more shows the high icon.
        if (fallSleepTime < 0) {
            mFallSleepArrow.setVisibility(View.VISIBLE);
            mFallSleepArrow.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (fallSleepTime <= 29) {
            mFallSleepArrow.setVisibility(View.GONE);
        } else {
            mFallSleepArrow.setVisibility(View.VISIBLE);
            mFallSleepArrow.setImageResource(R.drawable.ecg_detail_item_high);
        }
    }

    /**
     * Rounds part/total to a whole percent: 90 of 360 gives 25.0, which rounds to 25. With a total
     * of 0, the double division gives NaN for a part of 0, which rounds to 0. A positive part
     * gives infinity instead, and the long-to-double-to-int conversion turns it into
     * Integer.MAX_VALUE.
     */
    private int getPerscent(int insinuMinute, int sleepSumTime) {
        return (int) (Math.round(insinuMinute / (double) sleepSumTime * 100) / 100.0 * 100);
    }

    /**
     * Splits minutes into hours and minutes: 135 gives "2H15M", 45 gives "45M" and 0 gives "0M";
     * the hour part is left out when it is not positive.
     */
    public String translate(int mSumTime) {
        int hour = mSumTime / 60;
        int min = mSumTime - hour * 60;
        if (hour <= 0) return min + "M";
        return hour + "H" + min + "M";
    }


    @OnClick(R.id.common_head_button)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        // Clicks less than 2000 ms after the last accepted one are ignored, so a double tap starts
        // only one share.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        // Captures the header and the full scroll content as bitmaps on a worker thread, stacks
        // them with combineBitmap and passes the image to ShareUtil. Any exception is printed and
        // the share is skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap upperBitmap = BaseUtil.getViewBitmap(headLayout);
                    Bitmap downbitmap = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap alldata = BaseUtil.combineBitmap(upperBitmap, downbitmap);
                    ShareUtil shareUtil = new ShareUtil(SleepV1HistroyActivity.this);
                    shareUtil.shareAction(alldata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sleepObjectAnima.isRunning()) {
            sleepObjectAnima.cancel();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Besides the normal lifecycle call, BaseActivity's two-argument overload gets this page's
        // label; the status bar is then tinted with the skin colour.
        super.onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this, sleepBackColor);
    }

    @Override
    public void onPause() {
        super.onPause();
        super.onPause(this, TAG_UMENT);
    }


    @OnClick({R.id.sleep_gloass_insinu, R.id.sleep_gloass_alltime, R.id.sleep_gloass_deepsleep, R.id.sleep_gloass_eyemove,
            R.id.sleep_gloass_lightsleep, R.id.sleep_gloass_sleepeffic, R.id.sleep_gloass_wakecount, R.id.sleep_gloass_wake, R.id.sleep_gloass_fallsleep
            , R.id.sleep_gloass_quality})
    public void onGlossClick(View view) {
        // Opens the glossary page with a type code and a value for the record on screen. Codes -1
        // to -6 match getState, so the glossary gets the same minute or percentage inputs the
        // labels used. For quality, the stored value goes out without the +1 shift used for the
        // stars, together with the text from getSleepQualityDes. An id not listed in the switch
        // still starts the page, with no extras.
        int clickId = view.getId();
        if (sleepBean == null) {
            Toast.makeText(mContext, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, EcgGloassaryActivity.class);
        int sumDuration = sleepBean.getSleepDuration();
        switch (clickId) {
            case R.id.sleep_gloass_alltime:
                intent.putExtra("type", -1);
                intent.putExtra("value", sumDuration);
                break;
            case R.id.sleep_gloass_deepsleep:
                intent.putExtra("type", -6);
                intent.putExtra("value", getPerscent(sleepBean.getDeepDuration(), sumDuration));
                break;
            case R.id.sleep_gloass_eyemove:
                intent.putExtra("type", -4);
                intent.putExtra("value", getPerscent(sleepBean.getOtherDuration(), sumDuration));
                break;
            case R.id.sleep_gloass_fallsleep:
                intent.putExtra("type", -11);
                intent.putExtra("value", sleepBean.getFirstDeepDuration());
                break;
            case R.id.sleep_gloass_insinu:
                intent.putExtra("type", -3);
                int minute = sleepBean.getInsomniaLength();
                intent.putExtra("value", minute);
                intent.putExtra("insinu_perscent_value", getPerscent(minute, sumDuration));
                break;
            case R.id.sleep_gloass_lightsleep:
                intent.putExtra("type", -5);
                intent.putExtra("value", getPerscent(sleepBean.getLightDuration(), sumDuration));
                break;
            case R.id.sleep_gloass_quality:
                intent.putExtra("type", 1000);
                String mSleepQualityDes = getSleepQualityDes(sleepBean);
                intent.putExtra("sleepqualitydes", mSleepQualityDes);
                intent.putExtra("value", sleepBean.getSleepQuality());
                break;
            case R.id.sleep_gloass_sleepeffic:
                intent.putExtra("type", -12);
                intent.putExtra("value", sleepBean.getGetUpToDeepAve());
                break;
            case R.id.sleep_gloass_wake:
                intent.putExtra("type", -2);
                intent.putExtra("value", getPerscent(sleepBean.getGetUpDuration(), sumDuration));
                break;
            case R.id.sleep_gloass_wakecount:
                intent.putExtra("type", -13);
                intent.putExtra("value", sleepBean.getGetUpTimes());
                break;
        }
        startActivity(intent);
    }

    /**
     * Builds the quality comment from the deep-sleep percentage, minutes to first deep sleep, wake
     * count, getting-up average, start hour and total minutes. When the insomnia tag is positive,
     * every matching comment is joined in order. Otherwise only the first match in the same order
     * is used. In both cases the keep-up comment is the fallback.
     */
    private String getSleepQualityDes(SleepInfoBean bean) {
        StringBuffer bfReturn = new StringBuffer();

        int inFlag = bean.getInsomniaTag();
        int sleepMode = bean.getAccurateType();
        int sumDuration = bean.getSleepDuration();
        int deepDuration = bean.getDeepDuration();
        int firstDuration = bean.getFirstDeepDuration();
        int wakeCount = bean.getGetUpTimes();
        int uptoSleepDuration = bean.getGetUpToDeepAve();
        int begiHour = bean.getSleepTime().getHour();

        // From here on deepDuration holds the deep percentage, not minutes; 20 or below counts as
        // low.
        deepDuration = getPerscent(deepDuration, sumDuration);

        String finalStr = "";
        if (inFlag > 0) {
            if (deepDuration <= 20) {
                bfReturn.append(mStrDeepsleepLow);
            }
            // The two checks that use first-deep and getting-up averages apply only when the
            // accurate type is not 0.
            if (firstDuration > 30 && sleepMode != 0) {
                bfReturn.append(mStrSleepDifficult);
            }
            if (wakeCount > 2) {
                bfReturn.append(mStrAwakeMore);
            }
            if (uptoSleepDuration >= 5 && sleepMode != 0) {
                bfReturn.append(mStrGetuptosleepDifficult);
            }
            // Start hours 1 through 5 count as late; an hour of 0 does not.
            if (begiHour > 0 && begiHour < 6) {
                bfReturn.append(mStrSleepLate);
            }
            if (sumDuration > 2 * 60 && sumDuration < 6 * 60) {
                bfReturn.append(mStrSleepDurationShort);
            }

            if (sumDuration > 10 * 60) {
                bfReturn.append(mStrSleepDurationLong);
            }
            if (bfReturn.length() == 0) {
                bfReturn.append(mStrSleepKeep);
            }
            finalStr = bfReturn.toString();
        } else {
            // Example with tag 0: deep 25%, first deep 10 minutes, 3 wake-ups. The first two tests
            // fail, so the awake-more comment is returned and the later tests are not reached.
            if (deepDuration <= 20) {
                finalStr = mStrDeepsleepLow;
            } else if (firstDuration > 30 && sleepMode != 0) {
                finalStr = mStrSleepDifficult;
            } else if (wakeCount > 2) {
                finalStr = mStrAwakeMore;
            } else if (uptoSleepDuration >= 5 && sleepMode != 0) {
                finalStr = mStrGetuptosleepDifficult;
            } else if (begiHour > 0 && begiHour < 6) {
                finalStr = mStrSleepLate;
            } else if (sumDuration > 2 * 60 && sumDuration < 6 * 60) {
                finalStr = mStrSleepDurationShort;
            } else if (sumDuration > 10 * 60) {
                finalStr = mStrSleepDurationLong;
            } else {
                finalStr = mStrSleepKeep;
            }

        }
        return finalStr;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false in every case, so the chart and the scroll view still get each event after
        // it is inspected here.
        int viewid = view.getId();
        switch (viewid) {
            case R.id.history_sleepv1_sleepview:
                handleTouchChart(motionEvent);
                break;
            case R.id.sleepv1_netscroll:
                handleTouchScroll(motionEvent);
                break;
        }
        return false;
    }

    private void handleTouchChart(MotionEvent motionEvent) {
        // Every chart event stops the scroll view from taking over the gesture, so the chart keeps
        // it by default. On ACTION_MOVE, a vertical drag further than SCROOL_Y from the last down
        // point releases the gesture to the scroll view and disables the chart.
        nestedScrollView.requestDisallowInterceptTouchEvent(true);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float distanceY = motionEvent.getRawY() - mLastDownY;
                if (Math.abs(distanceY) > SCROOL_Y) {
                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                    setCustomSleepViewEnable(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so the distance stays right even if the chart moves while
                // the drag goes on.
                mLastDownY = motionEvent.getRawY();
                break;
        }
    }

    private void handleTouchScroll(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // Lifting a finger in the scroll view enables the chart again; without this, the
                // chart would stay disabled after a drag handoff.
                setCustomSleepViewEnable(true);

                break;
        }

    }

    private void setCustomSleepViewEnable(boolean enable) {
        sleepCustomView.setEnabled(enable);
    }

    private String getState(int itemType, int sumDuration) {
        // Maps a type code and a value to a low, normal or high label. The value is minutes for -1
        // and -3 and a percentage for the rest. A code not listed returns the empty string.
        String state = "";
        switch (itemType) {
            //总睡眠
            case -1:
                // Total sleep in minutes: under 30 is low, 30 to 60 normal, 61 to 119 high, 120 to
                // 419 low, 420 to 540 normal and more is high; 480 gives normal.
                if (sumDuration < 120) {//2小时之内
                    if (sumDuration < 30) {//30分钟之内
                        return mStrLow;
                    } else if (sumDuration <= 60) {//1h之内
                        return mStrNormal;
                    } else {//1-2
                        return mStrHigh;
                    }
                } else if (sumDuration < 420) {// 2-7
                    return mStrLow;
                } else if (sumDuration <= 9 * 60) {//7-9
                    return mStrNormal;
                } else {
                    return mStrHigh;
                }
            case -2:
                // Wake percentage: negative is low, 0 or 1 is normal, 2 or more is high.
                if (sumDuration < 0) {
                    return mStrLow;
                } else if (sumDuration <= 1) {
                    return mStrNormal;
                } else {
                    return mStrHigh;
                }
            case -3:
                // Insomnia minutes: under 15 is normal, 15 to 30 is high, and over 30 goes back to
                // normal.
                if (sumDuration <= 30) {
                    if (sumDuration < 15)
                        return mStrNormal;
                    else
                        return mStrHigh;

                } else {
                    return mStrNormal;
                }
            case -4:
                // Eye-move percentage: under 10 is low, 10 to 30 normal, over 30 high.
                if (sumDuration < 10) {//0-10
                    return mStrLow;
                } else if (sumDuration <= 30) {//10-30
                    return mStrNormal;
                } else {
                    return mStrHigh;
                }
            case -5:
                // Light percentage: negative is low, 0 to 59 normal, 60 or more high.
                if (sumDuration < 0) {
                    return mStrLow;
                } else if (sumDuration <= 59) {
                    return mStrNormal;
                } else {
                    return mStrHigh;
                }
            case -6:
                // Deep percentage: under 21 is low, 21 to 100 normal, over 100 high.
                if (sumDuration < 21) {
                    return mStrLow;
                } else if (sumDuration <= 100) {
                    return mStrNormal;
                } else {
                    return mStrHigh;
                }
        }
        return state;
    }

    SleepInfoBean copySleepBean(SleepInfoBean origin) {
        // Builds a new bean by passing each getter's value to the matching setter, so
        // getMergeSleepList can store a bean separate from the chain-end bean it keeps changing. A
        // field added to SleepInfoBean must be added here too, or merged records will leave it
        // unset.
        SleepInfoBean newsleep = new SleepInfoBean();
        newsleep.setDate(origin.getDate());
        newsleep.setBind(origin.isBind());
        newsleep.setAccount(origin.getAccount());
        newsleep.setSleepTime(origin.getSleepTime());
        newsleep.setWakeTime(origin.getWakeTime());
        newsleep.setGetUpTimes(origin.getGetUpTimes());
        newsleep.setDeepDuration(origin.getDeepDuration());
        newsleep.setLightDuration(origin.getLightDuration());
        newsleep.setSleepDuration(origin.getSleepDuration());
        newsleep.setSleepQuality(origin.getSleepQuality());
        newsleep.setGetUpToDeepAve(origin.getGetUpToDeepAve());
        newsleep.setFirstDeepDuration(origin.getFirstDeepDuration());
        newsleep.setOtherDuration(origin.getOtherDuration());
        newsleep.setGetUpDuration(origin.getGetUpDuration());
        newsleep.setSleepLine(origin.getSleepLine());
        newsleep.setSleepTag(origin.getSleepTag());
        newsleep.setGetUpScore(origin.getGetUpScore());
        newsleep.setExitSleepMode(origin.getExitSleepMode());
        newsleep.setDeepScore(origin.getDeepScore());
        newsleep.setSleepEfficiencyScore(origin.getSleepEfficiencyScore());
        newsleep.setFallAsleepScore(origin.getFallAsleepScore());
        newsleep.setSleepTimeScore(origin.getSleepTimeScore());
        newsleep.setBluetoothAddress(origin.getBluetoothAddress());
        newsleep.setDeepAndLightMode(origin.getDeepAndLightMode());
        newsleep.setOnePointDuration(origin.getOnePointDuration());
        newsleep.setAccurateType(origin.getAccurateType());
        newsleep.setInsomniaTag(origin.getInsomniaTag());
        newsleep.setInsomniaScore(origin.getInsomniaScore());
        newsleep.setInsomniaTimes(origin.getInsomniaTimes());
        newsleep.setInsomniaLength(origin.getInsomniaLength());
        newsleep.setInsomniaDuration(origin.getInsomniaDuration());
        newsleep.setLaster(origin.getLaster());
        newsleep.setNext(origin.getNext());
        newsleep.setStartInsomniaTime(origin.getStartInsomniaTime());
        newsleep.setStopInsomniaTime(origin.getStopInsomniaTime());
        newsleep.setSleepSourceLine(origin.getSleepSourceLine());
        return newsleep;
    }

}
