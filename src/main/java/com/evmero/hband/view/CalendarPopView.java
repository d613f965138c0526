/*
 * Shows a full-screen month calendar in a popup so the user can pick a day, and marks the days
 * that have stored records of the chosen DataType. The constructor and setSelectDate read a year
 * and month from a date string and call updateCalendarView. That method clears the shared cell
 * list, then builds seven weekday headers plus a 35- or 42-cell day grid on a worker thread and
 * posts the cells back to the UI thread. Arrow, Today and cell clicks change year, month and
 * mSelectDate, then rebuild or re-mark the grid. OK hands mSelectDate to the callback and closes
 * the popup.
 */
package com.evmero.hband.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.adapter.HistoryCalendarAdatper;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.HRVOriginUtil;
import com.evmero.hband.util.SpecialCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Acts as its own click listener for the arrows and buttons, and as the grid's item listener, so
 * every user action goes through onClick or onItemClick below.
 */
public class CalendarPopView extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {


    private static final String TAG = CalendarPopView.class.getSimpleName();

    TextView mCalendarTextCancle;

    TextView mCalendarTextOk;
    View mView;
    GridView mGridView;
    ImageView mCalendarLetf;
    ImageView mCalendarRight;
    TextView mCalendarToday;
    TextView mCalendarText;
    HistoryCalendarAdatper mCalendarAdapter;
    /**
     * Shared by the adapter and the worker's UI-thread post. Indexes 0–6 hold the weekday headers
     * and the rest hold day cells in grid order, so GridView positions map directly onto this
     * list.
     */
    List<CalenBean> mCalendarData;
    /**
     * The most recent grid builder; a UI post from any other thread is discarded.
     */
    Thread mThread;
    Context mContext;
    Activity mActivity;
    String mDateSettingError;
    /**
     * todayYear and todayMonth cap forward navigation. They are captured at construction and
     * refreshed in setSelectDate. year and month hold the month currently shown.
     */
    int todayYear;
    int todayMonth;
    int year;
    int month;
    /**
     * Only its absolute value is used: it is the minimum day count to today, as returned by
     * DateUtil.getDiffDaybetweenDate, that a tapped date must reach to be selectable.
     */
    int dateType;
    /**
     * Holds the selected day in the same string form as TimeBean.getDateForDb. Every cell whose
     * date string equals it is built already selected.
     */
    String mSelectDate;
    String mLasterSelectDate;
    OnCalendarCallBack onCalendarCallBack;
    DataType dataType;

    public CalendarPopView(Activity activity, Context context, String date, int dateType, OnCalendarCallBack callBack, DataType dataType) {
        Logger.t(TAG).i("CalendarPopView");
        this.mContext = context;
        this.mActivity = activity;
        this.onCalendarCallBack = callBack;
        this.mSelectDate = date;
        this.mLasterSelectDate = date;
        todayYear = TimeBean.getSysYear();
        todayMonth = TimeBean.getSysMonth();
        this.dateType = dateType;
        this.dataType = dataType;
        // Views must be inflated and listeners wired before the first grid build, because that
        // build touches mCalendarRight, mCalendarText and the adapter.
        setView(context);
        initCalendarView();
        // A string longer than eight characters is read as a year in characters 0–3 and a month in
        // characters 5–6, as in a yyyy-MM-dd form. A shorter string falls back to the current
        // system month.
        if (date.length() > 8) {
            String sYear = date.substring(0, 4);
            year = BaseUtil.getInterValue(sYear);
            String sMonth = date.substring(5, 7);
            month = BaseUtil.getInterValue(sMonth);

        } else {
            year = TimeBean.getSysYear();
            month = TimeBean.getSysMonth();
        }
        //默认传入的日期
        updateCalendarView(context, year, month);
    }


    /**
     * Reuses the popup for a new starting date. It resets the selection, works out the shown month
     * the same way as the constructor, and refreshes today's year and month so the forward-arrow
     * limit follows the system clock.
     */
    public void setSelectDate(String mLasterSelectDate) {
        this.mLasterSelectDate = mLasterSelectDate;
        mSelectDate = mLasterSelectDate;
        if (mLasterSelectDate.length() > 8) {
            String sYear = mLasterSelectDate.substring(0, 4);
            year = BaseUtil.getInterValue(sYear);
            String sMonth = mLasterSelectDate.substring(5, 7);
            month = BaseUtil.getInterValue(sMonth);

        } else {
            year = TimeBean.getSysYear();
            month = TimeBean.getSysMonth();
        }
        todayYear = TimeBean.getSysYear();
        todayMonth = TimeBean.getSysMonth();
        updateCalendarView(mContext, year, month);
    }

    /**
     * Inflates the calendar layout and caches its views. It runs before year and month are parsed,
     * while both are still 0, so the arrow check here leaves the forward arrow as inflated;
     * updateCalendarView sets its real state.
     */
    private void setView(Context context) {
        Logger.t(TAG).i("setView");
        LayoutInflater infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = infater.inflate(R.layout.layout_history_calendar, null);
        mGridView = (GridView) mView.findViewById(R.id.layout_history_calendar);
        mCalendarLetf = (ImageView) mView.findViewById(R.id.layout_history_calendar_arrowleft);
        mCalendarRight = (ImageView) mView.findViewById(R.id.layout_history_calendar_arrowright);
        mCalendarToday = (TextView) mView.findViewById(R.id.layout_history_calendar_today);
        mCalendarText = (TextView) mView.findViewById(R.id.layout_history_calendar_day);
        mCalendarTextOk = (TextView) mView.findViewById(R.id.layout_history_calendar_ok);
        mCalendarTextCancle = (TextView) mView.findViewById(R.id.layout_history_calendar_cancle);

        // set next enabled
        if (year * 12 + month >= todayYear * 12 + todayMonth) {
            mCalendarRight.setVisibility(View.GONE);
            mCalendarRight.setEnabled(false);
        }
        mDateSettingError = mContext.getResources().getString(R.string.multialarm_data_error);
        setPopProperty();

        // The background comes from the skin library, so the Today button follows the active skin.
        Drawable drawableBg = SkinResourcesUtils.getDrawable(R.drawable.analysis_round_bg);
        mCalendarToday.setBackground(drawableBg);
    }

    /**
     * Makes the popup cover the whole screen, take focus and ignore outside touches. The
     * transparent background leaves all visuals to the inflated layout.
     */
    private void setPopProperty() {
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        this.setOutsideTouchable(false);
    }

    /**
     * Binds the empty shared list to the adapter once. Later rebuilds change this same list and
     * call notifyDataSetChanged rather than setting a new adapter.
     */
    private void initCalendarView() {
        Logger.t(TAG).i("initCalendarView");
        mCalendarData = new ArrayList<>();
        mCalendarAdapter = new HistoryCalendarAdatper(mContext, mCalendarData);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mCalendarAdapter);
        mCalendarLetf.setOnClickListener(this);
        mCalendarRight.setOnClickListener(this);
        mCalendarTextOk.setOnClickListener(this);
        mCalendarToday.setOnClickListener(this);
        mCalendarTextCancle.setOnClickListener(this);


    }

    /**
     * @param context 上下文
     */
    private void updateCalendarView(final Context context, final int year, final int month) {
        // Writing year*12+month orders months as a single count, so month 12 of one year and month
        // 1 of the next differ by one. The forward arrow hides once the shown month reaches the
        // current month or goes past it.
        if (year * 12 + month >= todayYear * 12 + todayMonth) {
            mCalendarRight.setVisibility(View.GONE);
            mCalendarRight.setEnabled(false);
        } else {
            mCalendarRight.setVisibility(View.VISIBLE);
            mCalendarRight.setEnabled(true);
        }


        Logger.t(TAG).i("updateCalendarView");
        // The list is cleared at once on the UI thread, so cells from the old month never mix with
        // the new ones. The grid stays empty until the worker's post runs.
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            mCalendarData.clear();
        }
        // An older builder may still be running; its cells are dropped on the UI thread below, so
        // only the newest request fills the shared list.
        if (mThread != null) {
            mThread.interrupt();
        }
        // The header shows the year and a zero-padded month; month 3, for example, appears as 03.
        mCalendarText.setText(year + "-" + (month < 10 ? "0" + month : month + ""));

        mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Captured so the UI-thread post can tell whether a newer rebuild has replaced
                // this thread.
                final Thread self = Thread.currentThread();
                // Both lists are built off the UI thread because each day cell runs a database
                // count in isHaveListData.
                final List<CalenBean> calenTitles = getCalendarTitle(context);
                final List<CalenBean> calenInstance = getCalendarInstance(year, month);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (self != mThread) {
                            return;
                        }
                        mCalendarData.addAll(calenTitles);
                        mCalendarData.addAll(calenInstance);
                        mCalendarAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mThread.start();

    }

    // set calendar instane
    public List<CalenBean> getCalendarInstance(int year, int month) {
        // Builds one month of day cells. The weekday value from SpecialCalendar serves as the
        // number of leading cells taken from the previous month. Then come the month's own days,
        // then next-month days that fill out five or six weeks.
        int currnetMonthDayCount = SpecialCalendar.getDaysOfMonth(year, month);
        int currentFirstDayOfWeek = SpecialCalendar.getWeekdayOfMonth(year, month);
        List<CalenBean> calendarDays = initCalendarList(currnetMonthDayCount, currentFirstDayOfWeek);
        return addCalendarList(calendarDays, year, month, currnetMonthDayCount, currentFirstDayOfWeek);
    }

    /**
     * Builds seven header cells, Sunday first, using the title constructor, so they carry no
     * TimeBean. The worker adds them before the days, which places them at positions 0–6.
     */
    private List<CalenBean> getCalendarTitle(Context context) {
        String sunday = context.getResources().getString(R.string.calendar_week_sunday);
        String monday = context.getResources().getString(R.string.calendar_week_monday);
        String tuesday = context.getResources().getString(R.string.calendar_week_tuesday);
        String wesnday = context.getResources().getString(R.string.calendar_week_wendesday);
        String thursday = context.getResources().getString(R.string.calendar_week_thursday);
        String friday = context.getResources().getString(R.string.calendar_week_friday);
        String saturday = context.getResources().getString(R.string.calendar_week_saturday);


        List<CalenBean> calenTitles = new ArrayList<CalenBean>();
        CalenBean title_sunday = new CalenBean(sunday, true);
        CalenBean title_monday = new CalenBean(monday, true);
        CalenBean title_thursday = new CalenBean(thursday, true);
        CalenBean title_wesnday = new CalenBean(wesnday, true);
        CalenBean title_tuesday = new CalenBean(tuesday, true);
        CalenBean title_friday = new CalenBean(friday, true);
        CalenBean title_saturday = new CalenBean(saturday, true);
        calenTitles.add(title_sunday);
        calenTitles.add(title_monday);
        calenTitles.add(title_tuesday);
        calenTitles.add(title_wesnday);
        calenTitles.add(title_thursday);
        calenTitles.add(title_friday);
        calenTitles.add(title_saturday);
        return calenTitles;
    }

    /**
     * Picks only the initial capacity, 35 or 42; addCalendarList decides what the list holds.
     */
    private List<CalenBean> initCalendarList(int currnetMonthDayCount,
                                             int currentFirstDayOfWeek) {

        int totalDayCount = currnetMonthDayCount + currentFirstDayOfWeek;
        if (totalDayCount > 5 * 7) {
            return new ArrayList<CalenBean>(6 * 7);
        } else {
            return new ArrayList<CalenBean>(5 * 7);
        }
    }

    /**
     * Appends previous-month, current-month and next-month cells in that order, which is the
     * grid's reading order.
     */
    private List<CalenBean> addCalendarList(List<CalenBean> list,
                                            int currentYear, int currentMonth, int currentMonthDay,
                                            int currentFirstDayOfWeek) {

        List<CalenBean> lastMonthDayList = getLasterMonthDay(currentYear, currentMonth, currentFirstDayOfWeek);
        List<CalenBean> currentMonthDayList = getCurrentMonthDay(currentYear, currentMonth, currentMonthDay);
        int nextMonthDayCount = getNextMonthDay(currentMonthDay, currentFirstDayOfWeek);
        List<CalenBean> nextMonthDayList = getNextMonthDay(currentYear, currentMonth, nextMonthDayCount);
        list.addAll(lastMonthDayList);
        list.addAll(currentMonthDayList);
        list.addAll(nextMonthDayList);

        return list;
    }

    // get next month days
    private int getNextMonthDay(int currnetMonthDayCount, int currentFirstDayOfWeek) {
        // Counts the trailing cells. The grid has 35 cells if offset plus days fits in five weeks,
        // otherwise 42. Example: 31 days with offset 5 gives 36, so 42 - 31 - 5 = 6 next-month
        // days; 28 days with offset 0 gives 35 - 28 = 7.
        int showDayCount = 5 * 7;
        int totalDayCount = currnetMonthDayCount + currentFirstDayOfWeek;
        if (totalDayCount > 5 * 7) {
            showDayCount = 6 * 7;
        } else {
            showDayCount = 5 * 7;
        }
        return showDayCount - currnetMonthDayCount - currentFirstDayOfWeek;
    }

    // set next month days list
    private List<CalenBean> getNextMonthDay(int year, int month, int nextMonthDayCount) {
        // Month 12 rolls over to month 1 of the following year.
        int nextYear = year;
        int nextMonth = month;
        if (month == 12) {
            nextYear = year + 1;
            nextMonth = 1;
        } else {
            nextMonth = month + 1;
        }

        List<CalenBean> nextMonthDays = new ArrayList<CalenBean>();
        for (int i = 1; i <= nextMonthDayCount; i++) {
            TimeBean time = new TimeBean(nextYear, nextMonth, i);
            CalenBean calen = new CalenBean(time, false);
            calen.setNextMonth(true);
            String forDb = time.getDateForDb();
            // Matching by string equality against mSelectDate keeps the highlight even on
            // spill-over days from a neighbouring month.
            if (forDb.equals(mSelectDate)) {
                calen.setSelected(true);
            }
            boolean haveListData = isHaveListData(dataType, forDb);
            calen.setHaveData(haveListData);
            nextMonthDays.add(calen);
        }
        return nextMonthDays;
    }

    // set last month days list
    private List<CalenBean> getLasterMonthDay(int year, int month, int currentFirstDayOfWeek) {
        // Month 1 rolls back to month 12 of the previous year.
        int lastYear = year;
        int lastMonth = month;
        if (month == 1) {
            lastMonth = 12;
            lastYear = year - 1;
        } else {
            lastMonth = month - 1;
        }
        int lastMonthDayCount = SpecialCalendar.getDaysOfMonth(lastYear, lastMonth);
        List<CalenBean> lastMonthDays = new ArrayList<CalenBean>();
        // Takes the last currentFirstDayOfWeek days of the previous month. With a 30-day previous
        // month and offset 3 this yields days 28, 29 and 30; offset 0 yields none.
        for (int i = lastMonthDayCount - currentFirstDayOfWeek + 1; i <= lastMonthDayCount; i++) {
            TimeBean time = new TimeBean(lastYear, lastMonth, i);
            CalenBean calen = new CalenBean(time, false);
            calen.setLasterMonth(true);
            String forDb = time.getDateForDb();
            if (forDb.equals(mSelectDate)) {
                calen.setSelected(true);
            }
            boolean haveListData = isHaveListData(dataType, forDb);
            calen.setHaveData(haveListData);
            lastMonthDays.add(calen);
        }
        return lastMonthDays;
    }

    // set current month days list
    private List<CalenBean> getCurrentMonthDay(int year, int month, int currentMonthDay) {
        List<CalenBean> currentMonthDays = new ArrayList<CalenBean>();
        for (int i = 1; i <= currentMonthDay; i++) {
            TimeBean time = new TimeBean(year, month, i);
            CalenBean calen = new CalenBean(time, false);
            // The adapter reads this flag to tell the shown month's own days from spill-over days.
            calen.setCurrnetMohth(true);
            String forDb = time.getDateForDb();
            if (forDb.equals(mSelectDate)) {
                calen.setSelected(true);
            }
            boolean haveListData = isHaveListData(dataType, forDb);
            calen.setHaveData(haveListData);
            currentMonthDays.add(calen);
        }
        return currentMonthDays;
    }


    //获取是否含有数据
    private boolean isHaveListData(DataType dataType, String forDb) {
        // Runs one database count per cell, or two for ECG, through the SqlHelperUtil singleton on
        // the worker thread. HRV needs more than 150 records to count as having data. Every other
        // type needs a nonzero count; ECG first adds its result and PTT counts.
        boolean is = false;
        switch (dataType) {
            case HRV:
                int hrvShowCount = SqlHelperUtil.getInstance(mContext).getHRVShowSingle(forDb);
                is = hrvShowCount > 150 ? true : false;
                break;
            case SPORT://获取运动数据
                int steps = SqlHelperUtil.getInstance(mContext).getHalfRateSingleSteps(forDb);
                is = steps == 0 ? false : true;
                break;
            case HEART:
                int heartRate = SqlHelperUtil.getInstance(mContext).getHalfRateSingleRate(forDb);
                is = heartRate == 0 ? false : true;
                break;
            case BP:
                int bpSingle = SqlHelperUtil.getInstance(mContext).getBPSingle(forDb);
                is = bpSingle == 0 ? false : true;
                break;
            case SLEEP:
                int sleepSingle = SqlHelperUtil.getInstance(mContext).getSleepSingle(forDb);
                is = sleepSingle == 0 ? false : true;
                break;
            case SLEEP_V1:
                int listSleepV1 = SqlHelperUtil.getInstance(mContext).getSleepV1ListSingle(forDb);
                is = listSleepV1 == 0 ? false : true;
                break;
            case ANALYSIS:
                int oxygenShowCount = SqlHelperUtil.getInstance(mContext).getOriginSpo2hShowSingle(forDb);
                is = oxygenShowCount == 0 ? false : true;
                break;
            case TEMPTURE:
                int temptureShowCount = SqlHelperUtil.getInstance(mContext).getOriginTemptureShowSingle(forDb);
                is = temptureShowCount == 0 ? false : true;
                break;
            case ECG:
                int ecgResultCount = SqlHelperUtil.getInstance(mContext).getEcgResultSingle(forDb);
                int pttBeanCount = SqlHelperUtil.getInstance(mContext).getPttBeanCount(forDb);
                is = ecgResultCount + pttBeanCount == 0 ? false : true;
                break;
        }
        return is;
    }

    private boolean isHaveListData(List<?> listData) {
        // True only for a non-null list with at least one element.
        return listData == null || listData.size() < 1 ? false : true;
    }

    //判断hrv是否有数据
    private boolean isHaveHRVData(List<HRVBean> listHrvShow) {
        boolean is = false;
        // A day counts as having HRV data only if HRVOriginUtil derives at least one ten-minute
        // entry from a non-empty record list.
        if (listHrvShow == null || listHrvShow.isEmpty()) {
            is = false;
        } else {
            HRVOriginUtil hrvOriginUtil = new HRVOriginUtil(listHrvShow);
            List<Map<String, Float>> tenminuteList = hrvOriginUtil.getTenMinuteData();
            if (tenminuteList == null || tenminuteList.isEmpty()) {
                is = false;
            } else {
                is = true;
            }
        }
        return is;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_history_calendar_arrowleft:
                // Stepping back from month 1 lands on month 12 of the year before. The forward
                // arrow is shown again here, and updateCalendarView then settles its state from
                // the new month.
                if (month == 1) {
                    year = year - 1;
                }
                month = month == 1 ? 12 : month - 1;
                // if right arrow is disabled
                if (!mCalendarRight.isEnabled()) {
                    mCalendarRight.setVisibility(View.VISIBLE);
                    mCalendarRight.setEnabled(true);
                }
                updateCalendarView(mContext, year, month);
                break;
            case R.id.layout_history_calendar_arrowright:
                // Stepping forward from month 12 lands on month 1 of the next year. Reaching the
                // current month hides the forward arrow, so the grid cannot move past it.
                if (month == 12) {
                    year = year + 1;
                }
                month = month == 12 ? 1 : month + 1;

                if (year * 12 + month >= todayYear * 12 + todayMonth) {
                    mCalendarRight.setVisibility(View.GONE);
                    mCalendarRight.setEnabled(false);

                }
                updateCalendarView(mContext, year, month);
                break;
            case R.id.layout_history_calendar_ok:
                // Hands mSelectDate to the callback and closes the popup. Dates refused in
                // onItemClick never reach mSelectDate, but the Today button sets it directly.
                int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(mSelectDate, DateUtil.getToday());
                if (diffDaybetweenDate >= Math.abs(dateType)) {
                    onCalendarCallBack.getDate(mSelectDate);
                } else {
                    onCalendarCallBack.getDate(mSelectDate);
                }
                dismiss();
                break;
            case R.id.layout_history_calendar_cancle:
                dismiss();
                break;
            case R.id.layout_history_calendar_today:
                // The selection is set before the rebuild, so the new cells, which compare against
                // mSelectDate, come out with today highlighted.
                mSelectDate = DateUtil.getToday();
                year = todayYear;
                month = todayMonth;
                updateCalendarView(mContext, year, month);
                // The list was just cleared and refills only when the worker's post runs after
                // this handler returns. This pass therefore marks only the cells present now; the
                // rebuilt cells already carry the selection.
                updateSelectView(mSelectDate);
                break;
        }
    }

    //日历点击选择
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into mCalendarData because the adapter is backed by the
        // same list. Header cells at positions 0–6 are ignored.
        CalenBean calenBean = mCalendarData.get(position);
        if (!calenBean.isTitle()) {
            TimeBean timeBean = calenBean.getTimeBean();
            String forDb = timeBean.getDateForDb();
            int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(forDb, DateUtil.getToday());
            // A date whose day count to today is below |dateType| is refused with a toast naming
            // it, and the old selection stays. For dateType -3, a count of 2 is refused and a
            // count of 3 is accepted.
            if (diffDaybetweenDate < Math.abs(dateType)) {
                Toast.makeText(mContext, mDateSettingError + ":" + forDb, Toast.LENGTH_SHORT).show();
            } else {
                mSelectDate = forDb;
                updateSelectView(position);
            }
            Logger.t(TAG).i("onItemClick: forDb" + forDb);
        }
    }

    /**
     * Marks only the tapped position as selected and clears every other day cell. Header cells
     * have no TimeBean, so they are skipped.
     */
    private void updateSelectView(int position) {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int i = 0; i < mCalendarData.size(); i++) {
                CalenBean calenBean = mCalendarData.get(i);
                TimeBean timeBean = calenBean.getTimeBean();
                if (timeBean != null) {
                    if (i == position) {
                        calenBean.setSelected(true);
                    } else {
                        calenBean.setSelected(false);
                    }
                }
            }
        }
        mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Selects every cell whose date string equals selectedDay and clears the rest. Header cells
     * are skipped because they have no TimeBean.
     */
    private void updateSelectView(String selectedDay) {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int i = 0; i < mCalendarData.size(); i++) {
                CalenBean calenBean = mCalendarData.get(i);
                TimeBean timeBean = calenBean.getTimeBean();
                if (timeBean != null) {
                    String forDb = timeBean.getDateForDb();
                    if (forDb.equals(selectedDay)) {
                        calenBean.setSelected(true);
                    } else {
                        calenBean.setSelected(false);
                    }
                }
            }
        }
        mCalendarAdapter.notifyDataSetChanged();
    }


    /**
     * One grid cell. It is either a weekday header, with title text and no TimeBean, or a day,
     * with a TimeBean and no title. Its flags tell the adapter which month the cell belongs to,
     * whether it is selected and whether it has stored data.
     */
    public class CalenBean {

        private boolean isCurrnetMohth;
        // last month
        private boolean isLasterMonth;
        // next month
        private boolean isNextMonth;
        // date bean
        TimeBean timeBean;
        // if is title
        private boolean isTitle;
        // title string
        private String tiltle;

        private boolean isSelected;

        private boolean isHaveData;

        /**
         * Day-cell constructor; callers pass false for isTitle and then set one of the month
         * flags.
         */
        public CalenBean(TimeBean timeBean, boolean isTitle) {
            this.timeBean = timeBean;
            this.isTitle = isTitle;
        }

        /**
         * Header-cell constructor; getTimeBean stays null, which is how the selection loops skip
         * these cells.
         */
        public CalenBean(String tiltle, boolean isTitle) {
            this.tiltle = tiltle;
            this.isTitle = isTitle;
        }

        public void setLasterMonth(boolean isLasterMonth) {
            this.isLasterMonth = isLasterMonth;
        }

        public void setCurrnetMohth(boolean isCurrnetMohth) {
            this.isCurrnetMohth = isCurrnetMohth;
        }

        public void setNextMonth(boolean isNextMonth) {
            this.isNextMonth = isNextMonth;
        }

        public TimeBean getTimeBean() {
            return timeBean;
        }

        public void setTimeBean(TimeBean timeBean) {
            this.timeBean = timeBean;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        public String getTiltle() {
            return tiltle;
        }

        public void setTiltle(String tiltle) {
            this.tiltle = tiltle;
        }

        public boolean isLasterMonth() {
            return isLasterMonth;
        }

        public boolean isCurrnetMohth() {
            return isCurrnetMohth;
        }

        public boolean isNextMonth() {
            return isNextMonth;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public boolean isHaveData() {
            return isHaveData;
        }

        public void setHaveData(boolean isHaveData) {
            this.isHaveData = isHaveData;
        }
    }


    /**
     * Chooses which stored-record count isHaveListData queries for each day cell.
     */
    public enum DataType {
        SPORT, SLEEP, SLEEP_V1, BP, HEART, HRV, ANALYSIS, ECG, TEMPTURE;
    }
}
