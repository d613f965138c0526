/*
 * Shows one day's blood-pressure readings as a chart, a highest/lowest summary with times, and a
 * list that grows 40 rows at a time as the scroll view reaches its bottom. initData sets up the
 * header, chart colours, the shared date field and the list, then loads the day passed in the
 * "day" extra. The left and right arrows and the calendar popup each change date, set the right
 * arrow's enabled state, and call getBpView again. getBpView reads the database on a worker thread
 * and hands the rows to updateBpUi on the UI thread, which fills the summary, chart and list. The
 * share button joins the header and scroll content into one bitmap and shares it.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.evmero.hband.adapter.HistoryBPBaseAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.BPMoveView;
import com.evmero.hband.view.CalendarPopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BPHistoryActivity extends BaseActivity {

    private static final String TAG = BPHistoryActivity.class.getSimpleName();

    /**
     * Page name passed to both the base class's onResume and onPause helpers, so the two calls
     * report the same page.
     */
    private static final String TAG_UMENT = "血压主界面";
    @BindString(R.string.head_title_history_bp)
    String mStrHeadTitle;
    @BindString(R.string.history_bp_null)
    String mStrNull;
    @BindView(R.id.bp_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.history_bp_list)
    RecyclerView mBPList;
    @BindView(R.id.history_bpview)
    BPMoveView mBpView;
    @BindView(R.id.history_bp_date)
    TextView mDateTv;
    @BindView(R.id.test_highest_time)
    TextView mTimeHight;
    @BindView(R.id.test_highest_value)
    TextView mValueHight;
    @BindView(R.id.test_lowest_time)
    TextView mTimeLowest;
    @BindView(R.id.test_lowest_value)
    TextView mValueLow;
    @BindView(R.id.history_layout_bp)
    RelativeLayout rootview;
    @BindView(R.id.linear_head_bp)
    LinearLayout headLayout;
    //滚动区域
    @BindView(R.id.bp_nestedscrool)
    NestedScrollView nestedScrollView;

    private Context mContext = BPHistoryActivity.this;
    CalendarPopView calendarPopView;
    List<BPBean> mBplistData = new ArrayList<>();
    String mac;
    boolean isBinder;
    /**
     * Latest query thread. getBpView replaces it on each load, and the UI callback compares
     * against it to drop the results of superseded queries.
     */
    Thread mThread;
    View view;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_bp, null);
        return view;
    }


    /**
     * Turns on line drawing and paints points, both grid directions, empty-state text, labels and
     * times white.
     */
    private void initBpView() {
        mBpView.isDrawLine(true);
        int color = getResources().getColor(R.color.white);
        mBpView.setCirclePaintColor(color);
        mBpView.setlineHorPiantColor(color);
        mBpView.setNullDataPaintColor(color);
        mBpView.setTextPaintColor(color);
        mBpView.setlineVerPiantColor(color);
        mBpView.setTimePaintColor(color);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        Logger.t(TAG).i("onResume");
        // Tints the status bar with the same skin colour that initVari gives the header.
        BaseUtil.setWindowStatusColor(this, bpHeadBackColor);
    }

    /**
     * date is the day on screen, in the string format DateUtil works with. yesterDay is taken once
     * in initVari so onClickRight can tell when the next step lands on today.
     */
    String date;
    String yesterDay;
    int bpHeadBackColor;
    /**
     * Set in initVari from the system 24-hour setting; it picks 24- or 12-hour clock strings for
     * the chart and is passed to the list adapter.
     */
    boolean mModelIs24 = true;

    private void initVari() {
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        bpHeadBackColor = SkinResourcesUtils.getColor(R.color.app_color_helper_four);
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        mHeadLayout.setBackgroundColor(bpHeadBackColor);
        Intent intent = getIntent();
        // The caller must supply the "day" extra, because equals is called on it directly below.
        date = intent.getStringExtra("day");
        String today = DateUtil.getToday();
        // Opening on today greys and disables the right arrow, so the user cannot step past today.
        if (date.equals(today)) {// 当天
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        mDateTv.setText(date);
        yesterDay = DateUtil.getYesterday();

        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        boolean isHaveBpFuction = SpUtil.getBoolean(mContext, "fuction_bp", false);
        Logger.t(TAG).i("setDefaultView: isHaveBpFuction=" + isHaveBpFuction);
    }

    HistoryBPBaseAdapter mBpListAdaper;
    LinearLayoutManager layoutManager;

    /**
     * The adapter is built over mBplistData, which getBpView and updateBpUi change in place before
     * calling notifyDataSetChanged.
     */
    private void initList() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mBPList.setLayoutManager(layoutManager);
        mBPList.setHasFixedSize(true);
        mBPList.setFocusable(false);
        // With nested scrolling off, the list scrolls as part of the surrounding NestedScrollView,
        // whose scroll position drives paging in updateBpUi.
        mBPList.setNestedScrollingEnabled(false);
        DividerItemDecoration decor = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST, true);
        mBPList.addItemDecoration(decor);
        mBpListAdaper = new HistoryBPBaseAdapter(mContext, mBplistData, mModelIs24);
        mBPList.setAdapter(mBpListAdaper);
        mBpListAdaper.notifyDataSetChanged();
    }

    /**
     * Order matters: initVari sets date and mModelIs24 before initList builds the adapter,
     * initList must create mBpListAdaper before getBpView uses it, and initCalendar takes the
     * initial date.
     */
    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        initHeadView(mStrHeadTitle);
        initBpView();
        initVari();
        initList();
        getBpView(date);
        initCalendar();
    }

    /**
     * Page size: the first fill holds this many readings, and each bottom-of-scroll event adds at
     * most this many more.
     */
    int onePagerItem = 40;

    private long mPressedTime = 0;

    @OnClick({R.id.head_img_right})
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long mNowTime = System.currentTimeMillis();//获取第一次按键时间
        // Ignores share taps within 2000 ms of the last accepted one; the first tap always passes
        // because mPressedTime starts at 0.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            showShareView();
            mPressedTime = mNowTime;
        }
    }

    /**
     * 切换左边的日期
     * Switch the date of the left
     */
    @OnClick({R.id.bp_top_left})
    public void onClickLeft() {
        //修改时间
        date = DateUtil.getOffsetDate(date, -1);
        // Any earlier day has a later one, so a greyed right arrow is restored and re-enabled.
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(
                    R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        getBpView(date);

    }

    /**
     * 切换右边日期
     * Switch the date on the right
     */
    @OnClick({R.id.bp_top_right})
    public void onClickRight() {
        //修改时间
        if (date.equals(yesterDay)) {
            // 当天
            mDayRightImg.setImageDrawable(getResources().getDrawable(
                    R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        // The check above ran against the old date: stepping forward from yesterday lands on
        // today, so the arrow was disabled first and no further step is possible.
        date = DateUtil.getOffsetDate(date, 1);
        mDateTv.setText(date);
        getBpView(date);

    }

    /**
     * 选择的时间回调
     */
    private void initCalendar() {
        // Ignores an empty selection. Otherwise the arrow state is recomputed against today,
        // because the picked day can be any date.
        calendarPopView = new CalendarPopView(this, mContext, date, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String newDate) {
                if (!TextUtils.isEmpty(newDate)) {
                    date = newDate;
                    String today = DateUtil.getToday();
                    if (!date.equals(today)) {// 不是当天
                        mDayRightImg.setImageDrawable(getResources().getDrawable(
                                R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(
                                R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    mDateTv.setText(date);
                    getBpView(date);
                }
            }
        }, CalendarPopView.DataType.BP);

    }

    @OnClick({R.id.bp_top_clendar})
    public void onClickClendar() {
        if (calendarPopView == null) {
            return;
        }
        // Re-syncs date from the label before presetting the popup, so it opens on the day now
        // shown.
        date = mDateTv.getText().toString();

        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Empties the list at once, so the old day's rows vanish while the query runs. Besides
     * interrupting the previous thread, each new load replaces mThread, and the check in the UI
     * callback discards results from any thread that is no longer the latest. With quick date
     * changes, only the last requested day reaches the screen.
     */
    private void getBpView(final String date) {
        mBplistData.clear();
        mBpListAdaper.notifyDataSetChanged();
        BaseUtil.anchorPoint(TAG + ",search bp before");
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BPBean> bplist = SqlHelperUtil.getInstance(mContext).getBpList(date);
                // Captured on the worker so the UI-thread callback can compare it with mThread,
                // which is only ever assigned on the UI thread.
                final Thread self = Thread.currentThread();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (self != mThread) {
                            return;
                        }
                        updateBpUi(bplist);
                    }
                });
            }
        });
        mThread.start();
        BaseUtil.anchorPoint(TAG + ",search bp after");
    }

    /**
     * Sorts by BPBean's natural order, in place. The chart and summary are built from the whole
     * day; the list gets either the first page or every reading.
     */
    private void updateBpUi(final List<BPBean> bplist) {
        if (bplist != null && !bplist.isEmpty()) {
            Collections.sort(bplist);
        }
        BaseUtil.anchorPoint(TAG + ",search bp sort");
        Logger.t(TAG).i("bplist.list=" + bplist.size());
        changeView(bplist);
        int size = bplist.size();
        if (size >= onePagerItem) {//界面显示条数是够多,加载更多
            List<BPBean> bpBeans = bplist.subList(0, onePagerItem);
            mBplistData.addAll(bpBeans);

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The scroll view is at its bottom when scrollY equals the child's height
                    // minus the viewport height; only that exact value loads the next page.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) { //已经到达整个布局的底部
                        try {
                            List<BPBean> bpBeans = getBpList(bplist);
                            if (bpBeans != null) {
                                mBplistData.addAll(bpBeans);
                                mBpListAdaper.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {//界面显示条数不足够,全部加载
            // drop the paging listener of a previously shown day
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            mBplistData.addAll(bplist);
        }
        mBpListAdaper.notifyDataSetChanged();
    }

    /**
     * 获取需要添加更多数据
     */
    private List<BPBean> getBpList(List<BPBean> bplist) {
        // The next page starts at the layout manager's item count, which is the number of rows
        // already in the list. Example with 95 readings: 40 shown gives rows 40-79, then 80 shown
        // gives 80-94, then 95 shown returns null. A day of exactly 40 readings returns null on
        // the first bottom hit.
        int size = bplist.size();
        int itemCount = layoutManager.getItemCount();
        if (itemCount >= size) {
            Logger.t(TAG).i("size:" + size + ",itemCount:" + itemCount);
            return null;
        }
        if (onePagerItem + itemCount >= size) {
            List<BPBean> bpBeans = bplist.subList(itemCount, size);
            Logger.t(TAG).i("allsize:" + size + ",fromIndex=" + itemCount + ",endIndex=" + (size - 1));
            return bpBeans;
        } else {
            List<BPBean> bpBeans = bplist.subList(itemCount, onePagerItem + itemCount);
            Logger.t(TAG).i("allsize:" + size + ",fromIndex=" + itemCount + ",fromIndex + onePagerItem=" + (onePagerItem + itemCount));
            return bpBeans;
        }
    }

    private void changeView(List<BPBean> bplist) {
        if (bplist == null || bplist.isEmpty()) {
            setNullview();
        } else {
            setBPView(bplist);
        }
    }

    /**
     * 无数据时显示
     */
    private void setNullview() {
        // Empty day: the chart gets null data, and both summaries show the placeholder text with
        // 00/00.
        mBpView.setBPdata(null, null, null);
        mTimeLowest.setText(mStrNull);
        mTimeHight.setText(mStrNull);
        mValueHight.setText("00/00");
        mValueLow.setText("00/00");
    }

    /**
     * Both the highest and the lowest are chosen by each reading's high value, and the strict
     * comparisons keep the earliest reading on ties. Example: highs 120, 135, 110 give highest
     * 135/low at the second reading's time and lowest 110/low at the third's. Because the seeds
     * are 30 and 200, a day whose high values are all 30 or less leaves the highest summary empty,
     * and all 200 or more leaves the lowest empty.
     */
    private void setBPView(List<BPBean> bplist) {

        int size = bplist.size();
        int[] hightbp = new int[size];
        int[] minbp = new int[size];
        String[] times = new String[size];
        int hightvalue = 30;
        int minvalue = 200;
        String highTime = "";
        String lowTime = "";
        String hight = "";
        String min = "";
        for (int i = 0; i < size; i++) {
            hightbp[i] = bplist.get(i).getHighValue();
            minbp[i] = bplist.get(i).getLowValue();
            if (mModelIs24) {
                times[i] = bplist.get(i).getTime().getColck();
            } else {
                times[i] = bplist.get(i).getTime().getColck12();
            }
            if (hightbp[i] > hightvalue) {
                hightvalue = hightbp[i];
                hight = hightbp[i] + "/" + minbp[i];
                highTime = times[i];
            }
            if (hightbp[i] < minvalue) {
                minvalue = hightbp[i];
                min = hightbp[i] + "/" + minbp[i];
                lowTime = times[i];
            }
        }

        // The arrays are reversed after the summaries are taken, so the chart receives the
        // readings in the reverse of the sorted list order.
        BaseUtil.reverseInt(hightbp);
        BaseUtil.reverseInt(minbp);
        BaseUtil.reverseStr(times);
        mTimeLowest.setText(lowTime);
        mTimeHight.setText(highTime);
        mValueHight.setText(hight);
        mValueLow.setText(min);
        mBpView.setBPdata(hightbp, minbp, times);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * Captures the header and the full scroll content on a worker thread, joins them into one
     * bitmap and hands it to ShareUtil; any failure is only printed.
     */
    private void showShareView() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap headBitmap = BaseUtil.getViewBitmap(headLayout);
                    Bitmap scrollBitmap = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap bitmap = BaseUtil.combineBitmap(headBitmap, scrollBitmap);
                    new ShareUtil(BPHistoryActivity.this).shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

}
