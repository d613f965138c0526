/*
 * Shows one day's step history as a 48-slot half-hour bar chart, a list of half-hour rows, and day
 * totals compared with the user's step, distance and calorie targets. The arrow buttons and the
 * calendar popup update date and call getSportView. getSportView reads half-hour records on a
 * worker thread and hands them to updateSportHistoryUi on the UI thread. setSportView fills the
 * chart and the shared list, then starts a second worker that loads the day summary for
 * setBurnView. Any UI callback whose thread is no longer mThread returns without drawing.
 */
package com.evmero.hband.activity.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.HistorySportBaseAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.LButil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.SportUtil;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.SportBarView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SportHistroyActivity extends BaseActivity {
    private static final String TAG = SportHistroyActivity.class.getSimpleName();
    private Context mContext = SportHistroyActivity.this;

    @BindView(R.id.sport_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.history_sport_layout)
    LinearLayout sporthistoryview;

    @BindView(R.id.history_sport_date)
    TextView mDateTv;

    @BindView(R.id.history_sport_steps)
    TextView mStepTv;
    @BindView(R.id.history_sport_distances)
    TextView mDistanceTv;
    @BindView(R.id.history_sport_state)
    TextView mState;
    @BindView(R.id.history_sport_burneds)
    TextView mBurnTv;
    @BindView(R.id.history_sport_steps_title)
    TextView mStepTitleTv;
    @BindView(R.id.history_sport_distances_title)
    TextView mDistanceTitleTv;
    @BindView(R.id.history_sport_burneds_title)
    TextView mBurnTitleTv;

    @BindView(R.id.history_sport_sportview)
    SportBarView sportCustomView;
    @BindView(R.id.history_sport_list)
    RecyclerView mSportList;
    @BindView(R.id.sport_nestedscrool)
    NestedScrollView nestedScrollView;
    @BindView(R.id.linear_head_sport)
    LinearLayout headLayout;
    @BindString(R.string.history_sport_steps)
    String mStrSteps;
    @BindString(R.string.history_sport_distances)
    String mStrdistance;
    @BindString(R.string.ai_kcal)
    String kcalStr;
    @BindString(R.string.head_title_history_sport)
    String mStrHeadTitle;
    @BindString(R.string.ai_kms)
    String mStrKms;
    @BindString(R.string.ai_mile)
    String mStrMiles;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.history_sport_state)
    String mStringAimSport;
    @BindString(R.string.history_sport_state_comlepte)
    String mStringAimSportFinish;
    @BindString(R.string.fgm_home_step_unit)
    String unitStep;
    boolean isBinder;
    String mac;
    /**
     * Rows for the half-hour list, one ArrayMap per record with the keys time, value_step,
     * value_dis and value_burn. The same instance is handed to the adapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Map<String, String>> mSportDateList = new ArrayList<>();
    /**
     * Height used when distance and calories are derived from steps. This value and the target
     * defaults below stay in use unless the stored user has a non-empty stature.
     */
    float height = 175.0f;
    int targetStes = 10000;
    /**
     * Amounts still missing to each target. They are reset to the targets at every load and
     * lowered by setBurnView. changeListView reads them to rebuild the status text, and a
     * non-positive diffStep means the goal is met.
     */
    int diffStep = 10000;
    double targetDis = 8.0;
    double diffDis = 8.0;
    double targetCal = 500d;
    double diffCal = 500d;
    /**
     * Day on screen, in the string form DateUtil works with. The right arrow is disabled whenever
     * it equals today.
     */
    String date;
    String yesterDay;
    private static final String TAG_UMENT = "运动主界面";
    /**
     * Latest worker thread. The UI callbacks compare it by identity, so results of older requests
     * are dropped.
     */
    Thread mThread;
    CalendarPopView calendarPopView;
    @BindColor(R.color.history_sport_burns_unselect)
    int UnSelectColor;
    @BindColor(R.color.history_sport_burns_select)
    int stepSelectColor;
    @BindColor(R.color.history_sport_select_kcal)
    int kcalSelectColor;
    @BindColor(R.color.history_sport_select_distance)
    int distanceSelectColor;
    int sleepBackColor;
    View rootView;

    /**
     * list adapter
     */
    HistorySportBaseAdapter sportListAdaper;
    /**
     * Column that the list adapter and the status line currently show. It starts as STEP.
     */
    SportListItem sportType;

    ObjectAnimator sportObjectAnima;
    final int DURATION_ANI_SPROT = 1000;
    /**
     * isOpenInch switches distance output to miles, and mModelIs24 picks 24- or 12-hour labels.
     * Both are read once in initData.
     */
    boolean isOpenInch = false;
    boolean mModelIs24 = true;
    /**
     * Time in milliseconds of the last accepted share click, used for the two-second guard.
     */
    private long mPressedTime = 0;

    public enum SportListItem {
        STEP, DISTANCE, BURN
    }

    @Override
    public View initVew() {
        // Inflated without a parent and returned to BaseActivity as this screen's view.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_history_sport, null);
        return rootView;
    }

    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // The header color comes from the skin resources and is registered with dynamicAddView so
        // a skin change can recolor it. The same color is reused in onResume for the status bar.
        sleepBackColor = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
        mHeadLayout.setBackgroundColor(sleepBackColor);
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_one);
        sportCustomView.setNullPaintColor(getResources().getColor(R.color.white));

        isOpenInch = BaseUtil.isOpenLengthInch(mContext);
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        // The animator must exist before setDefaultView, because loading a day that has data
        // starts it.
        setPropertyAnimation();
        setDefaultView();

    }

    private void setDefaultView() {
        sportType = SportListItem.STEP;
        // The day comes from the intent extra day. If it is already today there is no later day,
        // so the right arrow starts disabled.
        date = getIntent().getStringExtra("day");
        yesterDay = DateUtil.getYesterday();
        mDateTv.setText(date);

        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "");

        mStepTv.setTextColor(stepSelectColor);
        mStepTitleTv.setTextColor(stepSelectColor);
        dynamicAddView(mStepTv, "textColor", R.color.history_sport_burns_select);
        dynamicAddView(mStepTitleTv, "textColor", R.color.history_sport_burns_select);

        UserBean user = SqlHelperUtil.getUserbean(mContext);
        if (user != null) {
            String stature = user.getStature();
            String step = user.getTargetStep();
            String dis = user.getTargetDis();
            String cal = user.getTargetCal();
            // All four targets are read only when stature is non-empty. Otherwise the defaults
            // stay, even if targets are stored.
            if (!TextUtils.isEmpty(stature)) {
                height = BaseUtil.getFloatValue(stature);
                targetStes = BaseUtil.getInterValue(step);
                targetDis = BaseUtil.getFloatValue(dis);
                targetCal = BaseUtil.getDoubleValue(cal);
            }
        }

        // Order matters here: the adapter must exist before getSportView refreshes it, and the
        // calendar is created with the date already set.
        initRecyleView();
        getSportView(date);
        initCalendar();
    }

    /**
     * 柱状图进度动画
     */
    private void setPropertyAnimation() {
        // Animates the chart's barAnimaProgress from 0 to 1 over one second, so SportBarView must
        // offer a matching float setter. The accelerating interpolator makes the bars start slowly
        // and finish fast.
        sportObjectAnima = ObjectAnimator.ofFloat(sportCustomView, "barAnimaProgress", 0, 1f).setDuration(DURATION_ANI_SPROT);
        sportObjectAnima.setInterpolator(new AccelerateInterpolator());
    }

    private void initRecyleView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setSmoothScrollbarEnabled(true);
        layoutmanager.setAutoMeasureEnabled(true);
        mSportList.setLayoutManager(layoutmanager);
        // The adapter receives mSportDateList itself, so rows added later in setSportView appear
        // after notifyDataSetChanged.
        sportListAdaper = new HistorySportBaseAdapter(mContext, mSportDateList, sportType);
        mSportList.setHasFixedSize(true);
        mSportList.setFocusable(false);
        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        mSportList.setNestedScrollingEnabled(false);
        mSportList.setAdapter(sportListAdaper);
        mSportList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST, true));
    }

    @OnClick(R.id.sport_top_left)
    public void onClickLeft() {
        // Moving back one day always leaves a later day to return to, so a disabled right arrow is
        // enabled again.
        date = DateUtil.getOffsetDate(date, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        getSportView(date);
    }

    @OnClick(R.id.sport_top_right)
    public void onClickRight() {
        // The check runs before the step. Going forward from yesterday lands on today, so the
        // arrow is disabled and no further forward move is offered.
        if (date.equals(yesterDay)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }

        date = DateUtil.getOffsetDate(date, 1);
        mDateTv.setText(date);
        getSportView(date);
    }

    /**
     * 日历
     */
    private void initCalendar() {
        // Mode 0 and the SPORT data type are passed to CalendarPopView, and the callback below
        // receives the chosen day.
        calendarPopView = new CalendarPopView(SportHistroyActivity.this, mContext, date, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String s) {
                // date is assigned before the empty check. For a non-empty day, the arrow state is
                // recomputed against today and the day is reloaded.
                date = s;
                if (!TextUtils.isEmpty(s)) {
                    if (!s.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    mDateTv.setText(s);
                    getSportView(s);
                }
            }

        }, CalendarPopView.DataType.SPORT);
    }

    @OnClick(R.id.history_sport_date)
    public void onClickClendar() {
        if (calendarPopView == null) return;
        // The text view decides the selection, so the popup opens on the day currently shown.
        date = mDateTv.getText().toString();
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick({R.id.history_sport_steps_titlelayout, R.id.history_sport_distances_titlelayout, R.id.history_sport_burneds_titlelayout})
    public void changeListView(View view) {
        // Every value and title is reset to the unselected color first, then only the tapped pair
        // is highlighted.
        int id = view.getId();
        mStepTv.setTextColor(UnSelectColor);
        mDistanceTv.setTextColor(UnSelectColor);
        mBurnTv.setTextColor(UnSelectColor);

        mStepTitleTv.setTextColor(UnSelectColor);
        mDistanceTitleTv.setTextColor(UnSelectColor);
        mBurnTitleTv.setTextColor(UnSelectColor);

        switch (id) {
            case R.id.history_sport_steps_titlelayout:
                sportType = SportListItem.STEP;
                mStepTv.setTextColor(stepSelectColor);
                mStepTitleTv.setTextColor(stepSelectColor);
                dynamicAddView(mStepTv, "textColor", R.color.history_sport_burns_select);
                dynamicAddView(mStepTitleTv, "textColor", R.color.history_sport_burns_select);
                // diffStep holds the steps still missing; for example, a target of 10000 with 6500
                // walked gives 3500.
                mState.setText(String.format(mStringAimSport, diffStep + " " + unitStep.toLowerCase()));
                break;
            case R.id.history_sport_distances_titlelayout:
                sportType = SportListItem.DISTANCE;
                mDistanceTv.setTextColor(distanceSelectColor);
                mDistanceTitleTv.setTextColor(distanceSelectColor);
                if (isOpenInch) {
                    mState.setText(String.format(mStringAimSport, diffDis + " " + mStrMiles));
                } else {
                    mState.setText(String.format(mStringAimSport, diffDis + " " + mStrKms));
                }
                break;
            case R.id.history_sport_burneds_titlelayout:
                sportType = SportListItem.BURN;
                mBurnTv.setTextColor(kcalSelectColor);
                mBurnTitleTv.setTextColor(kcalSelectColor);
                // diffCal is already a whole number after setBurnView, and the cast drops the
                // trailing .0 from the text.
                mState.setText(String.format(mStringAimSport, (int) diffCal + " " + mStrKcal));
                break;
        }
        // Completion is judged by steps alone. Once steps reach the target, the finish text
        // replaces any distance or calorie message; for example, 12000 of 10000 steps gives
        // diffStep -2000.
        if (diffStep <= 0) {
            mState.setText(mStringAimSportFinish);
        }
        // Tells the adapter which value column the rows should show.
        sportListAdaper.setDatatype(sportType);
    }

    /**
     * 在后台线程查询当天的半小时数据，再回到主线程刷新界面
     *
     * @param date
     */
    private void getSportView(final String date) {
        // The differences start at the full targets, so a day without data reports the whole
        // target as remaining.
        diffStep = targetStes;
        diffDis = targetDis;
        diffCal = targetCal;
        // Rows of the previous day are dropped here, before the new query finishes.
        mSportDateList.clear();

        // interrupt only sets the thread's flag. The runnable below never checks it, but a result
        // from a thread that is no longer mThread is dropped.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Kept so the UI callback can tell whether a newer request has replaced this
                // thread.
                final Thread self = Thread.currentThread();
                // The database read runs off the UI thread. date here is the parameter, captured
                // at call time.
                final List<HalfHourRate> list = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(date);
                SportHistroyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mThread != self) {
                            return;
                        }
                        updateSportHistoryUi(list);
                    }
                });
            }
        });
        mThread.start();

    }

    private void updateSportHistoryUi(final List<HalfHourRate> list) {

        // Records are sorted by their natural order before trimming. A null or empty list goes
        // straight to the empty view.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            if (date.equals(DateUtil.getToday())) {
                Iterator<HalfHourRate> iterator = list.iterator();
                // Current time of day in minutes; 09:15 gives 555. For today, any record whose
                // time value exceeds it, such as a 09:30 slot at 570, is removed.
                int distinceUnit = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();

                while (iterator.hasNext()) {
                    HalfHourRate next = iterator.next();
                    if (next.getTime().getHMValue() > distinceUnit) {
                        iterator.remove();
                    }
                }
            }
        }
        changeView(list);
        // The adapter is refreshed after changeView, so it sees either the rows setSportView added
        // or the cleared list.
        sportListAdaper.notifyDataSetChanged();
    }

    private void changeView(List<HalfHourRate> list) {
        if (list == null || list.isEmpty()) {
            setNullview();
        } else {
            setSportView(list);
        }
    }

    private void setNullview() {
        // A null array makes the chart draw without data. setBurnView(null) shows zeros and the
        // full targets as remaining.
        sportCustomView.setSportData(null, mModelIs24);
        setBurnView(null);
    }

    /**
     * 显示步数、距离、卡路里及与目标的差值
     *
     * @param bean
     */
    private void setBurnView(SportBean bean) {
        // Values default to zero, so a null bean yields an empty day.
        int step = 0;
        double distance = 0.0;
        double burnCal = 0.0;
        if (bean != null) {
            step = bean.getStepCount();
            distance = bean.getDisValue();
            burnCal = bean.getCalValue();
        }
        diffStep = targetStes - step;
        mStepTv.setText(step + "");
        if (isOpenInch) {
            // In miles mode, the kilometre value is cut to three decimals by getDownDouble and
            // then converted by LButil for both the label and the difference. In kilometre mode,
            // one decimal is kept instead.
            distance = BigDecimalUtil.getDownDouble(distance + "", 3);
            mDistanceTv.setText(LButil.kmToLBKM1(distance) + mStrMiles);
            diffDis = targetDis - distance;
            diffDis = BigDecimalUtil.getDownDouble(diffDis + "", 3);
            diffDis = LButil.kmToLBKM1(diffDis);
        } else {
            distance = BigDecimalUtil.getDownDouble(distance + "", 1);
            mDistanceTv.setText(distance + mStrKms);
            diffDis = targetDis - distance;
            diffDis = BigDecimalUtil.getDownDouble(diffDis + "", 1);
        }
        double cal1 = BigDecimalUtil.getDownDouble(burnCal + "", 0);
        // Calories go through getDownDouble with scale 0 before the difference is taken, so the
        // label and the status text show whole numbers.
        diffCal = targetCal - cal1;
        diffCal = (int) BigDecimalUtil.getDownDouble(diffCal + "", 0);

        mBurnTv.setText((int) cal1 + kcalStr);
        // Which message shows depends on steps alone. The selected column only chooses which
        // missing amount and unit are printed.
        if (step < targetStes) {
            try {
                switch (sportType) {
                    case STEP:
                        mState.setText(String.format(mStringAimSport, diffStep + " " + unitStep.toLowerCase()));
                        break;
                    case DISTANCE:
                        if (isOpenInch) {
                            mState.setText(String.format(mStringAimSport, diffDis + " " + mStrMiles));
                        } else {
                            mState.setText(String.format(mStringAimSport, diffDis + " " + mStrKms));
                        }
                        break;
                    case BURN:
                        mState.setText(String.format(mStringAimSport, (int) diffCal + " " + kcalStr));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mState.setText(mStringAimSportFinish);
        }
    }

    /**
     * 按半小时填充柱状图和列表，播放动画，然后读取当天汇总数据
     */
    private void setSportView(List<HalfHourRate> list) {
        if (list == null || list.isEmpty()) {
            sportCustomView.setSportData(null, mModelIs24);
        } else {
            // 48 half-hour slots cover the 1440 minutes of a day. A record's slot is its minutes
            // since midnight divided by 30; 14:30 is 870 and falls in slot 29. A time value of
            // 1440 or more would index past the array.
            int flag = 48;
            int[] stepDay = new int[flag];
            int allstep = 0;
            int dateTmp = 30;

            for (int i = 0; i < list.size(); i++) {
                HalfHourRate rate = list.get(i);
                TimeBean time = rate.getTime();
                int HMValue = time.getHMValue();
                int step = rate.getStepValue();
                double distance = 0d;
                double kcalValue = 0d;
                // Protocol type 0 records carry only steps, so distance and calories are derived
                // from steps and height. Other types use their stored values.
                if (rate.getProtocolType() == 0) {//由步数和身高计算
                    distance = SportUtil.getDistance3(step, height);
                    kcalValue = SportUtil.getKcal1(step, height, mContext);
                } else {
                    distance = rate.getDisValue();
                    kcalValue = rate.getCalValue();
                }

                allstep += step;
                // 每半小时一格
                int muit = HMValue / dateTmp;
                // Two records in the same slot leave only the later step count in the chart,
                // though both are added to allstep and to the list.
                stepDay[muit] = step;
                Map<String, String> map = new ArrayMap<>();
                if (mModelIs24) {
                    map.put("time", time.getColck());
                } else {
                    map.put("time", time.getColck12());
                }
                map.put("value_step", step + "");
                // Locale.US symbols keep a dot as the decimal separator whatever the device
                // language, and the 0.00 pattern always prints two decimals.
                DecimalFormat df = new DecimalFormat("0.00");
                df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
                if (isOpenInch) {
                    distance = BigDecimalUtil.getDownDouble(distance + "", 3);
                    distance = LButil.kmToLBKM2(distance);
                    String format = df.format(distance).toString();
                    map.put("value_dis", format);
                } else {
                    distance = BigDecimalUtil.getDownDouble(distance + "", 2);
                    String format = df.format(distance).toString();
                    map.put("value_dis", format);
                }
                // Calories are stored as plain text, without the two-decimal formatting used for
                // distance.
                map.put("value_burn", kcalValue + "");
                mSportDateList.add(map);
            }
            sportCustomView.setSportData(stepDay, mModelIs24);
            Logger.t(TAG).i("all sport=" + allstep);
            // Plays the bar growth animation built in setPropertyAnimation.
            sportObjectAnima.start();

            // 读取当天的步数、距离、卡路里汇总
            final String day = date;
            // Replacing mThread here makes this summary load the one that a later getSportView
            // interrupts and whose result it ignores.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final Thread self = Thread.currentThread();
                    final SportBean sportbean = SqlHelperUtil.getInstance(mContext).getSportData(day);
                    SportHistroyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mThread != self) {
                                return;
                            }
                            // A missing summary shows zeros and the full targets, the same as a
                            // day without records.
                            if (sportbean == null) {
                                setBurnView(null);
                            } else {
                                setBurnView(sportbean);
                            }
                        }
                    });
                }
            });
            mThread.start();
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.home_adv_ec_img_sbuy)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTime = System.currentTimeMillis();
        // Clicks within two seconds of the last accepted one are ignored; a click 1500 ms after it
        // does nothing.
        if (currentTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        // Bitmaps of the header and of the full scroll content are built and joined on a worker
        // thread, then passed to ShareUtil. Any exception is only printed.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap headbitmap = BaseUtil.getViewBitmap(headLayout);
                    Bitmap versionbitmap = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap finalbitmap = BaseUtil.combineBitmap(headbitmap, versionbitmap);
                    ShareUtil shareUtil = new ShareUtil(SportHistroyActivity.this);
                    shareUtil.shareAction(finalbitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running bar animation so it no longer drives the chart after the activity is
        // gone.
        if (sportObjectAnima.isRunning()) {
            sportObjectAnima.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reports the screen under TAG_UMENT through BaseActivity's two-argument onResume,
        // and recolors the status bar with the skin header color.
        onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this, sleepBackColor);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume report, using the same tag.
        onPause(this, TAG_UMENT);
    }
}
