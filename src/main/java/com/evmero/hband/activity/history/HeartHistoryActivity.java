/*
 * Shows one day's heart-rate history and lets the user step between days, pick a day from a
 * calendar, or share a screenshot. Each date change goes through getHeartView, which loads that
 * day's half-hour records on a background thread and hands them back to the UI thread. There,
 * updateHeartUI draws either the 48-slot chart plus a five-band activity breakdown, or an empty
 * state, and refills the list shown by the RecyclerView. The field date holds the day on display
 * and is kept in step with the date text and with whether the forward arrow is enabled. Only the
 * most recently started query is allowed to update the screen.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.HistoryHearteBaseAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.BlockPercentView;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.HeartRateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class HeartHistoryActivity extends BaseActivity {
    private static final int DURATION_ANIMATION = 1000;
    /**
     * Field initializer, so it refers to this activity instance; it is used as the Context for
     * inflation, preferences, the database helper and the adapter.
     */
    private Context mContext = this;
    private static final String TAG = HeartHistoryActivity.class
            .getSimpleName();
    private static final String TAG_UMENT = "心率主界面";
    @BindString(R.string.head_title_history_heart)
    String mStrHeadTitle;
    @BindView(R.id.history_heart_date)
    TextView mDateTv;
    String date;
    @BindView(R.id.history_heart_rateview)
    HeartRateView heartRateView;
    @BindView(R.id.heart_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.history_heart_list)
    RecyclerView mHeartRateList;
    @BindView(R.id.history_heart_blockpercent)
    BlockPercentView mBlockPercent;
    @BindView(R.id.history_heart_blockView)
    LinearLayout mBlockView;
    HistoryHearteBaseAdapter mHeartListAdaper;
    List<HalfHourRate> mOrginlistData = new ArrayList<>();

    CalendarPopView calendarPopView;
    @BindView(R.id.history_heart_layout)
    RelativeLayout rootview;
    @BindView(R.id.linear_head_heart)
    LinearLayout headLayout;
    //绑定状态
    boolean isBinder;
    View view;
    String mac;
    String yesterDay;
    ObjectAnimator heartObjectAnima;
    /**
     * Read from the system 12/24-hour setting in setDefaultView and passed to both the chart and
     * the list adapter.
     */
    boolean mModelIs24 = true;

    @BindView(R.id.heart_nestedscrool)
    NestedScrollView nestedScrollView;
    int heartBackColor;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_heart, null);
        return view;
    }

    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        // The right header image is the share button; its click is handled by onClick, which
        // throttles repeated presses.
        baseImgRight.setImageResource(R.drawable.app_share);

        heartBackColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        mHeadLayout.setBackgroundColor(heartBackColor);
        // Registers the header background with the skin library, so a skin change recolors it with
        // the same color resource.
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three);

        heartRateView.setCirclePaintColor(getResources().getColor(R.color.white));
        heartRateView.setLinePiantColor(getResources().getColor(R.color.white_50));
        heartRateView.setLinePiantColor(getResources().getColor(R.color.white_50));
        // The animator must exist before setDefaultView, because setHeartView starts it whenever a
        // day has data.
        setPropertyAnimation();
        setDefaultView();
        initCalendar();
    }

    private void setPropertyAnimation() {
        // ObjectAnimator drives the property by name, calling setHeartProgress on the chart with
        // values from 0 to 1 over one second.
        heartObjectAnima = ObjectAnimator.ofFloat(heartRateView, "heartProgress", 0.0f, 1.0f).setDuration(DURATION_ANIMATION);
        heartObjectAnima.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void setDefaultView() {
        // The "day" extra must be present and must use the same string format as DateUtil, since
        // it is compared with getToday() and getYesterday() and fed to getOffsetDate.
        date = getIntent().getStringExtra("day");
        // Today is the latest day that can be shown, so the forward arrow starts disabled and
        // gray.
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        mDateTv.setText(date);
        // Computed once here; onClickRight compares against this value to decide when the next
        // step reaches today.
        yesterDay = DateUtil.getYesterday();
        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        // The adapter has to exist before the first query, because updateHeartUI notifies it.
        initRecyList();
        getHeartView(date);
    }

    private void initRecyList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mHeartRateList.setLayoutManager(manager);

        mHeartRateList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST, true));
        mHeartRateList.setHasFixedSize(true);
        mHeartRateList.setFocusable(false);
        // Nested scrolling is off so the list scrolls with the surrounding NestedScrollView, which
        // is also what the share screenshot captures.
        mHeartRateList.setNestedScrollingEnabled(false);

        // The adapter is given mOrginlistData itself; later loads clear and refill that same list
        // rather than assigning a new one.
        mHeartListAdaper = new HistoryHearteBaseAdapter(mContext, mOrginlistData,mModelIs24);
        mHeartRateList.setAdapter(mHeartListAdaper);
        mHeartListAdaper.notifyDataSetChanged();
    }

    @OnClick(R.id.heart_top_left)
    public void onClickLeft() {
        // Moving back one day always leaves a later day, so the forward arrow is re-enabled if it
        // was off.
        date = DateUtil.getOffsetDate(date, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        getHeartView(date);
    }

    private long mPressedTime = 0;

    //右边
    @OnClick(R.id.heart_top_right)
    public void onClickRight() {
        // The check runs before the increment. Stepping forward from yesterday lands on today, so
        // the arrow is disabled at that point.
        if (date.equals(yesterDay)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        date = DateUtil.getOffsetDate(date, 1);
        mDateTv.setText(date);
        getHeartView(date);

    }

    private void initCalendar() {
        calendarPopView = new CalendarPopView(this, mContext, date, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String date2) {
                // An empty selection from the calendar is ignored, and the current day stays on
                // screen.
                if (!TextUtils.isEmpty(date2)) {
                    date = date2;
                    if (!date.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    mDateTv.setText(date);
                    getHeartView(date);
                }
            }
        }, CalendarPopView.DataType.HEART);
    }

    @OnClick(R.id.heart_top_clendar)
    public void onClickClendar() {
        if (calendarPopView == null) return;
        // Re-reads the date from the text view so the calendar opens on the day currently
        // displayed.
        date = mDateTv.getText().toString();
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void getHeartView(final String date) {
        // The list is emptied at once, so it shows nothing until the new day's rows arrive.
        mOrginlistData.clear();
        if (mThread != null) {
            // interrupt only sets the flag on the earlier query thread. It does not by itself stop
            // the query; its result is dropped when it arrives.
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the result may be null or empty, and both lead to the
                // empty view.
                final List<HalfHourRate> hourRateList = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(date);
                if (hourRateList != null && !hourRateList.isEmpty()) {
                    // Sorts the records, so when two records map to the same half-hour slot in
                    // setHeartView, the later one in sorted order is the one kept.
                    Collections.sort(hourRateList);
                    if (date.equals(DateUtil.getToday())) {
                        // 今天的数据只保留当前时间之前的
                        Iterator it = hourRateList.iterator();
                        // Current time in minutes since midnight. For example, at 14:20 this is
                        // 860, and any record whose HM value is above 860 is removed as a future
                        // slot.
                        int hmValueNow = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
                        HalfHourRate halfHourRate = null;
                        while (it.hasNext()) {
                            halfHourRate = (HalfHourRate) it.next();
                            if (halfHourRate.getTime().getHMValue() > hmValueNow) {
                                it.remove();
                            }
                        }
                    }
                }
                final Thread queryThread = Thread.currentThread();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mThread is reassigned on every date change, so a result from an older
                        // query arrives with a different thread and is discarded.
                        if (queryThread != mThread) {
                            return;
                        }
                        updateHeartUI(hourRateList);
                    }
                });

            }
        });
        mThread.start();


    }

    private void updateHeartUI(List<HalfHourRate> list) {
        changeView(list);
        if (list != null) {
            // Refills the adapter's list after the chart has been updated; a null list leaves it
            // empty.
            mOrginlistData.addAll(list);
        }
        mHeartListAdaper.notifyDataSetChanged();
    }

    private void changeView(List<HalfHourRate> hourRateList) {
        if (hourRateList == null || hourRateList.isEmpty()) {
            setNullview();
        } else {
            setHeartView(hourRateList);
        }
    }

    private void setNullview() {
        // Passing null clears the chart, and the intensity breakdown is hidden because there are
        // no records to divide.
        heartRateView.setHeartData(null,mModelIs24);
        mBlockView.setVisibility(View.GONE);
    }

    private void setHeartView(List<HalfHourRate> hourRateList) {
        float[] progress = new float[5];
        float[] type = new float[5]; //计算静、低、中、高、剧烈五种运动状态的百分比
        // Never zero here, because changeView routes empty lists to setNullview, so the division
        // below is safe from zero.
        int max = hourRateList.size();
        int[] rates = new int[48];
        for (int i = 0; i < max; i++) {

            // HM value in minutes divided by 30 gives the half-hour slot from 0 to 47. For
            // example, 13:45 is 825 minutes, which maps to slot 27.
            rates[hourRateList.get(i).getTime().getHMValue() / 30] =
                    hourRateList.get(i).getRate();
            int sportValueType = getSportValueType(hourRateList.get(i).getSportValue());
            type[sportValueType] += 1;
        }
        Logger.t(TAG).i("type count=" + Arrays.toString(type));
        for (int i = 0; i < type.length; i++) {
            // Share of records in each band. For example, 12 of 48 records in band 0 gives 0.25.
            // The five values add up to 1.
            progress[i] = type[i] / max;
        }
        Logger.t(TAG).i("Bar count=" + max);
        Logger.t(TAG).i("progress =" + Arrays.toString(progress));
        mBlockView.setVisibility(View.VISIBLE);
        heartRateView.setHeartData(rates,mModelIs24);
        mBlockPercent.setProgressArr(progress);
        // Replays the 0-to-1 chart animation on each day that has data.
        heartObjectAnima.start();

    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long mNowTime = System.currentTimeMillis();
        long interval = 2000;
        // Two-second throttle. With the first press at 0 ms, a press at 1500 ms is ignored and one
        // at 2500 ms opens sharing. mPressedTime is updated only when sharing actually starts.
        if (mNowTime - mPressedTime > interval) {
            showShareView();
            mPressedTime = mNowTime;
        }
    }

    Thread mThread;


    private void showShareView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Captures the header and the full scroll content and stacks them into one
                    // bitmap; any exception is only printed, so sharing silently does nothing in
                    // that case.
                    Bitmap bitmap1 = BaseUtil.getViewBitmap(headLayout);
                    Bitmap bitmap2 = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap bitmap = BaseUtil.combineBitmap(bitmap1, bitmap2);
                    new ShareUtil(HeartHistoryActivity.this).shareAction(
                            bitmap
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a chart animation still in progress when the screen is destroyed.
        if (heartObjectAnima.isRunning()) {
            heartObjectAnima.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        // Recolors the status bar to the header color each time the screen returns to the
        // foreground.
        BaseUtil.setWindowStatusColor(this, heartBackColor);

    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }


    //按运动量划分运动强度等级
    private int getSportValueType(int sportValue) {
        // Upper bounds are inclusive. For example, 700 gives band 1, 701 gives band 2, and
        // anything above 3200 gives band 4. The result indexes the five-element type array in
        // setHeartView.
        int type = 0;//静
        if (sportValue <= 220) {
            type = 0;//静
        } else if (sportValue <= 700) {
            type = 1; //低
        } else if (sportValue <= 1400) {
            type = 2; //中
        } else if (sportValue <= 3200) {
            type = 3; //高
        } else {
            type = 4; //剧烈
        }
        return type;
    }

}
