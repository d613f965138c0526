/*
 * Shows one day's readings for a single measurement type as a list of ten-minute rows, with
 * day-by-day arrows, a calendar picker, per-row detail dialogs and screenshot sharing. initData
 * reads the type from the intent first (setTypeView) and then the day (setDefaultView), so
 * mDataType is fixed before the first load. Every day change, from the arrows or the calendar
 * callback, goes through updateSpo2hView. It queries the database on a worker thread, builds a
 * Spo2hOriginUtil and hands its ten-minute rows to updateListView on the UI thread. Tapping a row
 * asks that same Spo2hOriginUtil for the row's detail values and shows them in a dialog headed by
 * their max, min and average.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.adapter.AnalysisDetailAdapter;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.Spo2hOriginUtil;
import com.evmero.hband.view.CalendarPopView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Acts as the list's own item-click listener; AnalysisListActivity_ViewBinding fills the annotated
 * fields below and routes the annotated click handlers.
 */
public class AnalysisListActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
    private static final String TAG = AnalysisListActivity.class.getSimpleName();
    private static final String TAG_UMENT = "列表数据主界面";


    @BindView(R.id.head_img_backlayout)
    RelativeLayout headImgBacklayout;
    @BindView(R.id.spo2h_list_date_left)
    ImageView spo2hListDateLeft;
    @BindView(R.id.spo2h_list_date)
    TextView spo2hListDate;
    @BindView(R.id.spo2h_list_date_right)
    ImageView spo2hListDateRight;
    @BindView(R.id.spo2h_list_date_rela)
    RelativeLayout spo2hListDateRela;
    @BindView(R.id.spo2h_list_content_item_center)
    TextView spo2hListContentItemCenter;
    @BindView(R.id.spo2h_list_content_item_left)
    TextView spo2hListContentItemLeft;
    @BindView(R.id.spo2h_list_content_item_right)
    TextView spo2hListContentItemRigth;
    @BindView(R.id.spo2h_list)
    ListView spo2hList;
    @BindView(R.id.history_spo2h_list_layout)
    LinearLayout rootview;

    @BindColor(R.color.ananly_backgroud_spo2h)
    int mSpo2hBackColor;
    @BindColor(R.color.ananly_backgroud_heart)
    int mHeartBackColor;
    @BindColor(R.color.ananly_backgroud_sleep)
    int mSleepBackColor;
    @BindColor(R.color.ananly_backgroud_ratev)
    int mRatevBackColor;
    @BindColor(R.color.ananly_backgroud_beath)
    int mBeathBackColor;
    @BindColor(R.color.ananly_backgroud_lowspo2h)
    int mLowspBackColor;
    @BindString(R.string.title_item_breathbreak)
    String strBreahBreak;
    @BindString(R.string.analysis_list_time)
    String strTime;
    @BindString(R.string.alalysis_tilte_item_averge)
    String averge;
    @BindString(R.string.analysis_time_min)
    String timeMin;
    @BindString(R.string.analysis_time_second)
    String timeSecond;

    private Context mContext = AnalysisListActivity.this;
    String date;
    AnalysisDetailAdapter spo2hBaseAdapter;
    String yesterDay;
    View view;
    CalendarPopView calendarPopView;
    boolean isBinder;
    String mac;
    /**
     * Read from the system 12/24-hour setting in setDefaultView and passed to every
     * AnalysisDetailAdapter this screen creates.
     */
    boolean mModelIs24 = true;
    /**
     * Time of the last share tap that was accepted; starting at 0 makes the first tap always pass
     * the 2000 ms check.
     */
    private long mPressedTime = 0;
    Spo2hOriginUtil spo2hOriginUtil;
    /**
     * Most recently started load thread; its identity decides which load's result may reach the
     * list.
     */
    Thread mThread;
    /**
     * Measurement type from the "valueType" extra, default 0; it picks the headers, colors,
     * ten-minute rows and detail rows.
     */
    int mDataType = 0;
    @BindString(R.string.alalysis_tilte_item_lowspo2h)
    String titleLowsp;
    @BindString(R.string.alalysis_tilte_item_breath)
    String titleBeath;
    @BindString(R.string.alalysis_tilte_item_ratevaraive)
    String titleRateV;
    @BindString(R.string.alalysis_tilte_item_sleep)
    String titleSleep;
    @BindString(R.string.alalysis_tilte_item_heart)
    String titleHeart;
    @BindString(R.string.alalysis_tilte_item_spo2h)
    String titleSpo2h;
    @BindString(R.string.analysis_list_timesquare)
    String titleTimeSquare;
    @BindString(R.string.analysis_list_addValue)
    String titleAddValue;
    /**
     * setTypeView overwrites this for each of the six handled types, and onResume(Context, String)
     * uses it to tint the status bar.
     */
    int bgcolor = mLowspBackColor;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_history_spo2h_list, null);
        return view;
    }

    @Override
    public void initData() {

        // setTypeView must run first because updateSpo2hView, called from setDefaultView, reads
        // mDataType on its worker thread.
        setTypeView();
        setDefaultView();
    }

    private void setDefaultView() {
        setDateView();
        yesterDay = DateUtil.getYesterday();
        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true);
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        // The first load uses the intent's day; initCalendar runs after date is set, so the
        // calendar starts on that day.
        updateSpo2hView(date);
        initCalendar();
    }


    private void setDateView() {
        date = getIntent().getStringExtra("day");
        // Dates are compared as strings, so the "day" extra must use DateUtil's format; opening on
        // today disables the right arrow because there are no future days.
        if (date.equals(DateUtil.getToday())) {
            spo2hListDateRight.setEnabled(false);
            spo2hListDateRight.setImageResource(R.drawable.analysis_arrow_right_gray);
        }
        spo2hListDate.setText(date);
        spo2hListContentItemCenter.setText(strBreahBreak + "(" + strTime + ")");
    }

    private void setTypeView() {
        mDataType = getIntent().getIntExtra("valueType", 0);
        // Only the SPO2H list shows the centre column, whose header text setDateView fills in.
        if (mDataType == AnalysisHistoryActivity.TYPE_SPO2H) {
            spo2hListContentItemCenter.setVisibility(View.VISIBLE);
        } else {
            spo2hListContentItemCenter.setVisibility(View.GONE);
        }
        // Each case sets the left and right column headers, the title and the background color; a
        // type not listed here leaves them all unchanged.
        switch (mDataType) {
            case AnalysisHistoryActivity.TYPE_HEART:
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + "(pi)");
                initHeadView(titleHeart);
                bgcolor = mHeartBackColor;
                break;
            case AnalysisHistoryActivity.TYPE_SLEEP:
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(titleAddValue);
                initHeadView(titleSleep);
                bgcolor = mSleepBackColor;
                break;
            case AnalysisHistoryActivity.TYPE_RATEV:
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + "(ms)");
                initHeadView(titleRateV);
                bgcolor = mRatevBackColor;
                break;
            case AnalysisHistoryActivity.TYPE_BREATH:
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + timeMin);
                initHeadView(titleBeath);
                bgcolor = mBeathBackColor;
                break;
            case AnalysisHistoryActivity.TYPE_LOWSPO2H:
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(titleAddValue + timeSecond);
                initHeadView(titleLowsp);
                bgcolor = mLowspBackColor;
                break;
            case AnalysisHistoryActivity.TYPE_SPO2H:
                spo2hListContentItemLeft.setText(titleTimeSquare);
                spo2hListContentItemRigth.setText(averge + "(%)");
                initHeadView(titleSpo2h);
                bgcolor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
                break;
        }
        // The share button stays INVISIBLE rather than GONE, so it keeps its place in the header.
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // For SPO2H the header background is registered with the skin library so it follows skin
        // changes; the other types get a fixed color.
        if (mDataType == AnalysisHistoryActivity.TYPE_SPO2H) {
            bgcolor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
            dynamicAddView(mHeadLayout, "background", R.color.ananly_backgroud_spo2h);
        } else
            mHeadLayout.setBackgroundColor(bgcolor);
    }

    @Override
    public void onResume(Context context, String tage) {
        super.onResume(context, tage);
        // Tints the status bar to match the header color chosen in setTypeView.
        BaseUtil.setWindowStatusColor(this, bgcolor);
    }

    @OnClick(R.id.spo2h_list_date_left)
    public void onClickLeft() {
        // Any step back leaves today behind, so the right arrow is re-enabled if it was disabled.
        date = DateUtil.getOffsetDate(date, -1);
        if (!spo2hListDateRight.isEnabled()) {
            spo2hListDateRight.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right));
            spo2hListDateRight.setEnabled(true);
        }
        spo2hListDate.setText(date);
        updateSpo2hView(date);
    }

    @OnClick(R.id.spo2h_list_date_right)
    public void onClickRight() {
        // The check comes before the increment: when date is yesterday, the arrow is disabled and
        // then date becomes today, so no later day can be reached.
        if (date.equals(yesterDay)) {
            spo2hListDateRight.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            spo2hListDateRight.setEnabled(false);
        }
        date = DateUtil.getOffsetDate(date, 1);
        spo2hListDate.setText(date);
        updateSpo2hView(date);
    }


    private void initCalendar() {
        calendarPopView = new CalendarPopView(this, mContext, date, 0,
                new OnCalendarCallBack() {

                    @Override
                    public void getDate(String daily) {
                        // An empty selection is ignored; choosing today disables the right arrow,
                        // and any other day enables it.
                        if (!TextUtils.isEmpty(daily)) {
                            if (!daily.equals(DateUtil.getToday())) {
                                spo2hListDateRight.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right));
                                spo2hListDateRight.setEnabled(true);
                            } else {
                                spo2hListDateRight.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
                                spo2hListDateRight.setEnabled(false);
                            }
                            date = daily;
                            spo2hListDate.setText(daily);
                            updateSpo2hView(date);
                        }
                    }

                }, CalendarPopView.DataType.ANALYSIS);
    }

    @OnClick(R.id.spo2h_list_date_top_clendar)
    public void onClickClendar() {
        // The calendar is moved to the current list date before each opening, and a tap while it
        // is already showing does not open it again.
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }


    private void updateSpo2hView(final String date) {
        // The run body below never checks the interrupt flag, so a superseded load still finishes;
        // the identity check on the UI thread is what drops its result.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Captured so the UI-thread step can tell whether a newer load has replaced this
                // one.
                final Thread self = Thread.currentThread();
                List<SpohOriginalDailyBean> list = SqlHelperUtil.getInstance(mContext).getSpohOriginalDailyListData(date);
                // Stored on the UI thread only by the load started last. onItemClick reads
                // detail rows from it.
                final Spo2hOriginUtil originUtil = new Spo2hOriginUtil(list);
                // Builds the rows for the current type from the day's raw records on this worker
                // thread, keeping that work off the UI thread.
                final List<Map<String, Float>> temMinuteData = originUtil.getTenMinuteData(mDataType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result from an older load is dropped, so fast taps on the arrows
                        // cannot leave an earlier day's rows on screen.
                        if (mThread != self) {
                            return;
                        }
                        spo2hOriginUtil = originUtil;
                        updateListView(temMinuteData);
                    }
                });
            }
        });
        mThread.start();
    }

    private void updateListView(final List<Map<String, Float>> temMinuteData) {
        // Each load installs a new adapter rather than changing the old one; onItemClick reads row
        // times from whichever adapter is current.
        spo2hBaseAdapter = new AnalysisDetailAdapter(mContext, temMinuteData, mModelIs24,mDataType);
        spo2hList.setAdapter(spo2hBaseAdapter);
        spo2hList.setOnItemClickListener(this);
        spo2hBaseAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row time is cast to int before the integer division, so a time of 125.0 gives period
        // 12, and 129.9 also gives 12.
        float time = spo2hBaseAdapter.getItemTime(position);
        int timePeroid = (int) time / 10;
        showDialog(spo2hOriginUtil.getDetailList(mDataType, timePeroid));
    }


    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTime = System.currentTimeMillis();
        // 两次点击间隔超过2000毫秒才分享
        if (currentTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        // The capture is the size of the whole list layout at the moment of the tap, drawn on the UI
        // thread.
        final Bitmap viewBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        rootview.draw(canvas);
        // Sharing runs on a worker thread with the already captured bitmap; any exception is only
        // printed, and the user is not told.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareUtil shareUtil = new ShareUtil(AnalysisListActivity.this);
                    shareUtil.shareAction(viewBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    private void showDialog(List<Map<String, Float>> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(0);
        builder.setTitle("");
        View view = getLayoutInflater().inflate(R.layout.activity_history_spo2h_dialoglist, null);
        TextView averge = (TextView) view.findViewById(R.id.diglog_average);
        // The dialog header shows the max, min and average of the same detail rows that the dialog
        // list shows.
        averge.setText(getAver(list));
        builder.setView(view);
        ListView listView = (ListView) view.findViewById(R.id.history_spo2h_dialog_list);
        AnalysisDetailAdapter adapter = new AnalysisDetailAdapter(mContext, list, mModelIs24,mDataType);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //弹出dialog框
        final AlertDialog alertDialog = builder.show();
        // Tapping any row in the dialog just closes it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertDialog.dismiss();
            }

        });
    }
    @BindString(R.string.analysis_list_maxvalue)
    String strMax;
    @BindString(R.string.analysis_list_minvalue)
    String strMin;
    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;

    /**
     * For values 95, 97 and 98.5: max 98.5 shows as 98, min 95, and the average 96.83 rounds to
     * 96.8 and then truncates to 96, using the localized labels.
     */
    private String getAver(List<Map<String, Float>> list) {
        float max = 0.0f;
        float min = 0.0f;
        float averge = 0.0f;
        float total = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            float value = list.get(i).get("value");
            // The first value seeds both max and min, so the starting 0.0 never counts as a
            // reading.
            if (i == 0) {
                max = min = value;
            } else {
                max = max < value ? value : max;
                min = min > value ? value : min;
            }
            total = total + value;
        }
        averge = total / list.size();
        // The one-decimal rounding matters only when the first decimal rounds up to a whole
        // number: 97.96 gives 98.0 and then 98, whereas 97.94 gives 97.9 and then 97.
        averge = getPositionDoubleUP(averge);
        return strMax +"=" +(int)max+ "," + strMin +"="+(int)min+ "," + strAve +"="+(int)averge;
    }
    /**
     * 保留一位小数四舍五入后取整
     */
    public int getPositionDoubleUP(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        double doubleValue = bd.doubleValue();
        return (int) doubleValue;
    }
}
