/*
 * Shows one day's HRV. initData picks the day from the "day" extra, or today when it is missing,
 * builds the chart helper, list adapter, Lorenz reference lists and calendar popup, and then calls
 * updateData. updateData reads that day's HRVBean rows from SqlHelperUtil and turns them through
 * HRVOriginUtil into ten-minute points held in mTenMinuteList, which the line chart and
 * HrvListAdapter both read. It also writes the max, average and min line and passes the rows to
 * updateLorenz, which builds the Lorenz points on a worker thread. The arrows and the calendar
 * callback each change date and then call updateData.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.RRLorenzPointInfo;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.HRVOriginUtil;
import com.evmero.hband.util.RRUtils;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.Spo2hChartViewUtil;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.LorenzChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HRV of one day ("day" extra): the ten-minute chart with the day's max, average and min, then
 * either the ten-minute values as a list or the Lorenz chart of the day's RR intervals with the
 * reference chart types.
 */
public class HRVHistroyActivity extends BaseActivity {
    /**
     * Logger tag for the Lorenz point count written once each result is applied.
     */
    private static final String TAG = HRVHistroyActivity.class.getSimpleName();
    /**
     * Chart type passed to Spo2hChartViewUtil for HRV, as on the home card.
     */
    private static final int TYPE_HRV = 7;
    /**
     * Passed to Spo2hChartViewUtil as the HRV chart's upper bound, with 0.0F as its lower bound.
     */
    private static final float MAX_HRV = 210.0F;
    /**
     * The activity itself, used for inflating, database access and the adapters.
     */
    private Context mContext = this;

    @BindView(R.id.history_hrv_date)
    TextView mDateTv;
    @BindView(R.id.analysis_chartview_hrv)
    LineChart mHrvView;
    @BindView(R.id.hrv_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.history_hrv_list)
    RecyclerView mHrvListView;
    @BindView(R.id.hrv_type_listdata)
    TextView mTypeListData;
    @BindView(R.id.history_hrv_layout_lorenz)
    LinearLayout mLayoutLoruzi;
    @BindView(R.id.hrv_type_lorenz)
    TextView mTypeLoruzi;
    @BindView(R.id.gridView1)
    GridView mGridLorzen1;
    @BindView(R.id.lorenz_customview)
    LorenzChartView mLorenzChart;
    @BindView(R.id.hrv_refer_markview)
    ImageView mImageView;
    @BindView(R.id.lorenz_list_descripe)
    ListView mListView;
    @BindView(R.id.refer_value_tv)
    TextView mReferValueTv;
    @BindView(R.id.history_hrv_layout)
    LinearLayout hrvhistoryview;
    @BindView(R.id.linear_head_hrv)
    LinearLayout headLayout;
    @BindView(R.id.hrv_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.lorenz_repo_title)
    TextView mRepoTitle0;
    @BindView(R.id.lorenz_wear_content)
    TextView mTextView;

    /**
     * Shown in mTextView while updateLorenz computes the points.
     */
    @BindString(R.string.hrv_calcing)
    String hrvCalc;
    /**
     * Used as the chart's no-data text, as the reference line on a day without rows, and for an
     * empty Lorenz result.
     */
    @BindString(R.string.command_nodata)
    String stringNoData;
    /**
     * strMax, strAve and strMin label the three numbers of the reference line built in updateData.
     */
    @BindString(R.string.analysis_list_maxvalue)
    String strMax;
    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;
    @BindString(R.string.analysis_list_minvalue)
    String strMin;
    @BindString(R.string.ai_hrv_repo_0)
    String mRepoTitle;
    @BindString(R.string.hrv_lorentz_chart_1)
    String mLorentzChart1;
    @BindString(R.string.hrv_lorentz_chart_2)
    String mLorentzChart2;
    @BindString(R.string.hrv_lorentz_chart_3)
    String mLorentzChart3;
    @BindString(R.string.hrv_lorentz_chart_4)
    String mLorentzChart4;
    @BindString(R.string.hrv_lorentz_chart_5)
    String mLorentzChart5;
    @BindString(R.string.hrv_lorentz_chart_6)
    String mLorentzChart6;
    @BindString(R.string.hrv_lorentz_chart_7)
    String mLorentzChart7;
    @BindString(R.string.hrv_lorentz_chart_8)
    String mLorentzChart8;
    @BindString(R.string.torpedo)
    String mLorentzChart9;
    @BindString(R.string.hrv_lorentz_chart_des_1)
    String mLorentzChartDes1;
    @BindString(R.string.hrv_lorentz_chart_des_2)
    String mLorentzChartDes2;
    @BindString(R.string.hrv_lorentz_chart_des_3)
    String mLorentzChartDes3;
    @BindString(R.string.hrv_lorentz_chart_des_4)
    String mLorentzChartDes4;
    @BindString(R.string.hrv_lorentz_chart_des_5)
    String mLorentzChartDes5;
    @BindString(R.string.hrv_lorentz_chart_des_6)
    String mLorentzChartDes6;
    @BindString(R.string.hrv_lorentz_chart_des_7)
    String mLorentzChartDes7;
    @BindString(R.string.hrv_lorentz_chart_des_8)
    String mLorentzChartDes8;
    @BindString(R.string.torpedo_des)
    String mLorentzChartDes9;

    /**
     * Day on screen, as a DateUtil day string; the arrows and the calendar callback write it, and
     * onClickClendar passes it to the popup.
     */
    String date;
    boolean mModelIs24;
    Spo2hChartViewUtil hrvUtil;
    CalendarPopView calendarPopView;
    /**
     * Each map has a "time" key (minute of the day) and a "value" key, as HrvListAdapter reads
     * them. updateData refills this same list instance, so the adapter and chart keep their
     * reference.
     */
    List<Map<String, Float>> mTenMinuteList = new ArrayList<>();
    HrvListAdapter mListAdapter;
    /**
     * Time of the last accepted share tap; starting at 0 lets the first tap pass the 2000 ms
     * check.
     */
    private long mPressedTime = 0;
    /**
     * Counts day loads, so a Lorenz result computed for an earlier day is dropped.
     */
    private int mLoadCount = 0;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_history_hrv, null);
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.head_title_hrv));
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        mModelIs24 = DateFormat.is24HourFormat(mContext);

        date = getIntent().getStringExtra("day");
        // A missing or empty extra falls back to today.
        if (TextUtils.isEmpty(date)) {
            date = DateUtil.getToday();
        }
        // There is no later day than today, so the forward arrow starts grey and disabled.
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(date);

        // TYPE_HRV selects the HRV drawing in the shared chart helper; the 24-hour flag read above
        // is passed along with it.
        hrvUtil = new Spo2hChartViewUtil(mHrvView, null, mModelIs24, MAX_HRV, 0.0F, stringNoData, TYPE_HRV);
        mHrvView.getAxisLeft().setDrawLabels(false);
        mHrvView.setNoDataText(stringNoData);

        mListAdapter = new HrvListAdapter();
        mHrvListView.setLayoutManager(new LinearLayoutManager(mContext));
        // Turning nested scrolling off lets the outer NestedScrollView do all the scrolling of the
        // list.
        mHrvListView.setNestedScrollingEnabled(false);
        mHrvListView.setAdapter(mListAdapter);

        initLorenzDescription();
        initCalendar();
        // Starts on the list tab.
        showListData();
        // Runs last because it needs hrvUtil and mListAdapter, which are created above.
        updateData(date);
    }

    /**
     * The nine reference shapes of a Lorenz chart: names in the grid, names with their meaning in
     * the list; tapping a name scrolls the list to it.
     */
    private void initLorenzDescription() {
        mRepoTitle0.setText(mRepoTitle);
        // titles and des are paired by index; both arrays hold nine entries, so des[i] exists for
        // each title.
        String[] titles = {mLorentzChart1, mLorentzChart2, mLorentzChart3, mLorentzChart4, mLorentzChart5,
                mLorentzChart6, mLorentzChart7, mLorentzChart8, mLorentzChart9};
        String[] des = {mLorentzChartDes1, mLorentzChartDes2, mLorentzChartDes3, mLorentzChartDes4, mLorentzChartDes5,
                mLorentzChartDes6, mLorentzChartDes7, mLorentzChartDes8, mLorentzChartDes9};
        List<String> desList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // Each list row is the name, a line break, then its meaning.
            desList.add(titles[i] + "\n" + des[i]);
        }
        mGridLorzen1.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
        mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, desList));
        mGridLorzen1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid and list are built from the same order, so grid position 3 selects list row
                // 3.
                mListView.setSelection(position);
            }
        });
    }

    private void initCalendar() {
        // The popup gets the date as it is now; onClickClendar calls setSelectDate later because
        // the arrows change date after this.
        calendarPopView = new CalendarPopView(this, mContext, date, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String time) {
                // Picking today disables the right arrow, any other day enables it.
                if (!TextUtils.isEmpty(time)) {
                    if (!time.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    // date is set before loading so later arrow taps step from the picked day; an
                    // empty pick changes nothing.
                    date = time;
                    mDateTv.setText(time);
                    updateData(time);
                }
            }
        }, CalendarPopView.DataType.HRV);
    }

    private void updateData(String day) {
        // A null result is treated like a day without rows.
        List<HRVBean> list = SqlHelperUtil.getInstance(mContext).getHrvListData(day);
        if (list == null) {
            list = new ArrayList<>();
        }
        HRVOriginUtil hrvOriginUtil = new HRVOriginUtil(list);
        mTenMinuteList.clear();
        // Cleared and refilled in place rather than replaced, so HrvListAdapter still sees the new
        // rows.
        mTenMinuteList.addAll(hrvOriginUtil.getTenMinuteData());
        hrvUtil.updateChartView(mTenMinuteList);
        mHrvView.invalidate();
        // Called after the refill so the row count matches mTenMinuteList.
        mListAdapter.notifyDataSetChanged();

        if (list.isEmpty()) {
            // A day without rows hides the reference mark image and shows the no-data text.
            mImageView.setVisibility(View.INVISIBLE);
            mReferValueTv.setText(stringNoData);
        } else {
            mImageView.setVisibility(View.VISIBLE);
            // max, min, average
            int[] dayArr = hrvOriginUtil.getOnedayDataArr(0);
            // Index 0 is max, 2 average and 1 min; for {80, 30, 55} the line reads max 80, average
            // 55, min 30.
            mReferValueTv.setText(strMax + ":" + dayArr[0] + "  " + strAve + ":" + dayArr[2] + "  " + strMin + ":" + dayArr[1]);
        }
        // The Lorenz chart is built from the same rows as the ten-minute chart.
        updateLorenz(list);
    }

    /**
     * The Lorenz points take long to compute, so they are made off the main thread. Too few RR
     * intervals give an empty chart and the no-data text.
     */
    private void updateLorenz(final List<HRVBean> list) {
        // Each load takes a new number; the UI step below drops a result whose number is no longer
        // the latest. Example: loads 3 and 4 start quickly one after another, load 3 finishes
        // last, 3 != 4, so its points are dropped.
        final int loadCount = ++mLoadCount;
        // Clears the previous day's points and shows the calculating text right away, before the
        // worker starts.
        mLorenzChart.setRRLorenzPointInfoList(new ArrayList<RRLorenzPointInfo>());
        mTextView.setText(hrvCalc);
        new Thread(new Runnable() {
            @Override
            public void run() {
                double[] rrArr = BaseUtil.getRRArr(list);
                int[] rr = new int[rrArr.length];
                for (int i = 0; i < rr.length; i++) {
                    // Rounds each RR value to an int for rrLorenzConvertWithColor, which takes an
                    // int array; 812.6 becomes 813.
                    rr[i] = (int) Math.round(rrArr[i]);
                }
                final List<RRLorenzPointInfo> points = RRUtils.rrLorenzConvertWithColor(rr);
                // The chart and the text view are only touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isFinishing check also skips applying the result while the activity
                        // is closing.
                        if (loadCount != mLoadCount || isFinishing()) {
                            return;
                        }
                        Logger.t(TAG).i("lorenz points=" + points.size());
                        mLorenzChart.setRRLorenzPointInfoList(points);
                        // An empty string removes the calculating text once points exist.
                        mTextView.setText(points.isEmpty() ? stringNoData : "");
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.hrv_type_listdata)
    public void showListData() {
        // showListData and showLoruzi show one of the two panels; the selected state of the tab
        // texts marks the active tab.
        mHrvListView.setVisibility(View.VISIBLE);
        mLayoutLoruzi.setVisibility(View.GONE);
        mTypeListData.setSelected(true);
        mTypeLoruzi.setSelected(false);
    }

    @OnClick(R.id.hrv_type_lorenz)
    public void showLoruzi() {
        mHrvListView.setVisibility(View.GONE);
        mLayoutLoruzi.setVisibility(View.VISIBLE);
        mTypeListData.setSelected(false);
        mTypeLoruzi.setSelected(true);
    }

    @OnClick(R.id.hrv_top_left)
    public void onClickLeft() {
        // Stepping back always leaves a later day, so the forward arrow is enabled again.
        date = DateUtil.getOffsetDate(date, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        updateData(date);
    }

    @OnClick(R.id.hrv_top_right)
    public void onClickRight() {
        // Moving on from yesterday lands on today, the last day there is.
        if (date.equals(DateUtil.getYesterday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        // A disabled view gets no clicks, which stops the forward arrow stepping past today.
        date = DateUtil.getOffsetDate(date, 1);
        mDateTv.setText(date);
        updateData(date);
    }

    @OnClick(R.id.hrv_top_clendar)
    public void onClickClendar() {
        // Guards against a click before initCalendar has run.
        if (calendarPopView == null) return;
        calendarPopView.setSelectDate(date);
        // Shows the popup only when it is not already showing.
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shares the header and the whole scroll content as one picture; taps within 2 s of the last
     * share are ignored.
     */
    @OnClick(R.id.head_img_right)
    public void onClick() {
        // Example: a tap at 10000 ms is accepted, one at 11500 ms is ignored (1500 ms apart), one
        // at 12500 ms is accepted (2500 ms).
        long time = System.currentTimeMillis();
        if (time - mPressedTime > 2000) {
            mPressedTime = time;
            // The bitmaps are built and shared off the UI thread; any exception is only printed,
            // and nothing is shown to the user.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The header bitmap and the bitmap of the whole scroll content are joined
                        // into one image.
                        Bitmap finalBitmap = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(headLayout),
                                BaseUtil.getNetScrollViewBitMap(nestedScrollView));
                        new ShareUtil(HRVHistroyActivity.this).shareAction(finalBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * One row per ten minutes: start time and average HRV.
     */
    class HrvListAdapter extends RecyclerView.Adapter<HrvListAdapter.HrvHolder> {

        @Override
        public HrvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code, with no layout inflated.
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HrvHolder(textView);
        }

        @Override
        public void onBindViewHolder(HrvHolder holder, int position) {
            Map<String, Float> map = mTenMinuteList.get(position);
            // "time" is the minute of the day: 605 gives 605 / 60 = 10 and 605 % 60 = 5, shown as
            // 10:05. The value is cut to a whole number.
            int minute = map.get("time").intValue();
            String time = String.format("%02d:%02d", minute / 60, minute % 60);
            ((TextView) holder.itemView).setText(time + "    " + map.get("value").intValue());
        }

        @Override
        public int getItemCount() {
            // Follows mTenMinuteList, so the notifyDataSetChanged in updateData keeps the rows in
            // step.
            return mTenMinuteList.size();
        }

        class HrvHolder extends RecyclerView.ViewHolder {
            HrvHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
