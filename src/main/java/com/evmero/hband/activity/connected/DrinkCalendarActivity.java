/*
 * Shows a month grid of drink records and the stored record text for a chosen day. initData sets
 * up the header and a list shared with the grid adapter. updateCalendarView refills that list in
 * place with seven weekday headers followed by the day cells for the shown year and month. The
 * left and right arrows step the shown month across year boundaries, the header image jumps back
 * to the current month and selects today, and tapping a day cell marks it selected and looks up
 * its record by date. The right arrow is hidden once the shown month equals the month captured at
 * start.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.adapter.DrinkCalendarAdatper;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.DrinkGridDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DrinkCalendarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = DrinkCalendarActivity.class.getSimpleName();
    private Context mContext = this;
    @BindString(R.string.head_title_drink)
    String mStrHeadTitle = "饮酒日历界面";

    @BindString(R.string.calendar_week_sunday)
    String mWeekSunday;
    @BindString(R.string.calendar_week_monday)
    String mWeekMonday;
    @BindString(R.string.calendar_week_tuesday)
    String mWeekTuesday;
    @BindString(R.string.calendar_week_wendesday)
    String mWeekWendesday;
    @BindString(R.string.calendar_week_thursday)
    String mWeekThursday;
    @BindString(R.string.calendar_week_friday)
    String mWeekFriday;
    @BindString(R.string.calendar_week_saturday)
    String mWeekSaturday;

    /**
     * Passed as a page name to the base activity's two-argument onResume and onPause overloads.
     */
    private static final String TAG_UMENT = "饮酒日历界面";

    @BindView(R.id.activity_drink_top_calendarView)
    GridView mGridView;
    List<DrinkBean> mCalendarData;
    DrinkCalendarAdatper mCalendarAdapter;

    @BindView(R.id.activity_drink_top_month)
    TextView mDrinkMonth;
    @BindView(R.id.activity_drink_top_arrowright)
    ImageView mDayRightImg;

    @BindView(R.id.activity_drink_data)
    TextView mDrinkData;


    /**
     * Year and month read once in initCalendarView; the right arrow compares against them to know
     * when the newest month is reached.
     */
    private int mStaticCurrentYear;
    private int mStaticCurrentMonth;
    /**
     * Year and month currently displayed, changed by the arrows and the today button.
     */
    private int mCurrentYear;
    private int mCurrentmonth;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.activity_drink_calendar, null);
    }


    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The right header image is the back-to-today button; the binding routes its clicks to
        // updateCalendarToday.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.womendetail_back_to_today);

        initCalendarView();
    }


    private void saveDrink() {
        DrinkBean drink1 = new DrinkBean("bluetoothAddress", "bluetoothAddress", true, "", new TimeBean(2018, 1, 5), new TimeBean(2018, 1, 5), 0, false);
        drink1.setDate("2018-01-05");
        drink1.setDrinkLevel(5);
        drink1.setAccount("demo_user");
        drink1.save();

        DrinkBean drink2 = new DrinkBean("bluetoothAddress", "bluetoothAddress", true, "", new TimeBean(2017, 12, 6), new TimeBean(2017, 12, 6), 0, false);
        drink2.setDate("2017-12-06");
        drink2.setAccount("demo_user");
        drink2.setDrinkLevel(16);
        drink2.save();

        DrinkBean drink3 = new DrinkBean("bluetoothAddress", "bluetoothAddress", true, "", new TimeBean(2017, 12, 8), new TimeBean(2017, 12, 8), 0, false);
        drink3.setDate("2017-12-08");
        drink3.setAccount("demo_user");
        drink3.setDrinkLevel(118);
        drink3.save();


    }


    /**
     * Order matters: the list and adapter must exist before updateCalendarView fills them, and
     * selectTodayView needs the filled list to find today's cell.
     */
    private void initCalendarView() {
        mStaticCurrentYear = TimeBean.getSysYear();
        mStaticCurrentMonth = TimeBean.getSysMonth();

        mCurrentYear = TimeBean.getSysYear();
        mCurrentmonth = TimeBean.getSysMonth();


        // The adapter keeps this same list object, so later updates must change its contents
        // rather than assign a new list.
        mCalendarData = new ArrayList<DrinkBean>();
        //初始化适配器
        mCalendarAdapter = new DrinkCalendarAdatper(mContext, mCalendarData);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mCalendarAdapter);
        updateCalendarView();
        selectTodayView();
    }

    private void updateCalendarView() {
        // Pads one-digit months, so month 3 shows as the year followed by "-03", while month 11
        // shows "-11".
        mDrinkMonth.setText(mCurrentYear + "-" + (mCurrentmonth > 9 ? (mCurrentmonth + "") : ("0" + mCurrentmonth)));

        // Clears in place so the adapter's list reference stays valid; an empty list is simply
        // refilled.
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            mCalendarData.clear();
        }
        // The seven headers always come first, Sunday to Saturday, so grid positions 0 to 6 are
        // titles and day cells start at position 7.
        mCalendarData.addAll(getCalendarTitle());
        mCalendarData.addAll(getCalendarData(mContext, mCurrentYear, mCurrentmonth));
        mCalendarAdapter.notifyDataSetChanged();
    }




    /**
     * Builds the header row from the bound weekday strings; each bean is flagged as a title, which
     * onItemClick checks.
     */
    private List<DrinkBean> getCalendarTitle() {
        List<DrinkBean> calendarTitleList = new ArrayList<>();
        DrinkBean calendarTitleBeanSunday = new DrinkBean(mWeekSunday, true);
        DrinkBean calendarTitleBeanMonday = new DrinkBean(mWeekMonday, true);
        DrinkBean calendarTitleBeanTuesday = new DrinkBean(mWeekTuesday, true);
        DrinkBean calendarTitleBeanwendesday = new DrinkBean(mWeekWendesday, true);
        DrinkBean calendarTitleBeanthursday = new DrinkBean(mWeekThursday, true);
        DrinkBean calendarTitleBeanfriday = new DrinkBean(mWeekFriday, true);
        DrinkBean calendarTitleBeansaturday = new DrinkBean(mWeekSaturday, true);

        calendarTitleList.add(calendarTitleBeanSunday);
        calendarTitleList.add(calendarTitleBeanMonday);
        calendarTitleList.add(calendarTitleBeanTuesday);
        calendarTitleList.add(calendarTitleBeanwendesday);
        calendarTitleList.add(calendarTitleBeanthursday);
        calendarTitleList.add(calendarTitleBeanfriday);
        calendarTitleList.add(calendarTitleBeansaturday);
        return calendarTitleList;
    }


    /**
     * Uses a new DrinkGridDataUtil on every call and returns its list of day cells for year y and
     * month m.
     */
    private List<DrinkBean> getCalendarData(Context context, int y, int m) {
        DrinkGridDataUtil calendarUtil = new DrinkGridDataUtil();
        return calendarUtil.getCalendarInstance(context, y, m);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page with TAG_UMENT after the normal resume work.
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @OnClick(R.id.activity_drink_top_arrowleft)
    public void left() {
        // January steps back to December of the previous year; any other month just decreases by
        // one.
        if (mCurrentmonth == 1) {
            mCurrentmonth = 12;
            mCurrentYear -= 1;
        } else {
            mCurrentmonth -= 1;
        }
        // Moving back always leaves at least one newer month, so the right arrow is shown again.
        mDayRightImg.setVisibility(View.VISIBLE);
        updateCalendarView();
    }

    @OnClick(R.id.activity_drink_top_arrowright)
    public void right() {
        // December wraps to January of the next year; for example 12 becomes 1 and the year goes
        // up by one.
        if (mCurrentmonth == 12) {
            mCurrentmonth = 1;
            mCurrentYear += 1;
        } else {
            mCurrentmonth += 1;
        }

        // Hides the right arrow when the shown month reaches the one captured at start, so the
        // user cannot page past it.
        if (mStaticCurrentYear == mCurrentYear && mStaticCurrentMonth == mCurrentmonth) {
            mDayRightImg.setVisibility(View.GONE);
        }
        updateCalendarView();
    }

    @OnClick(R.id.head_img_right)
    public void updateCalendarToday() {
        // Reads the system date again instead of reusing the start values, then refreshes and
        // selects today.
        mCurrentYear = TimeBean.getSysYear();
        mCurrentmonth = TimeBean.getSysMonth();
        updateCalendarView();
        selectTodayView();
    }

    /**
     * Marks as selected only the cell whose date string equals DateUtil.getToday(), deselects the
     * others, and shows today's record text.
     */
    private void selectTodayView() {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int i = 0; i < mCalendarData.size(); i++) {
                DrinkBean calendarBean = mCalendarData.get(i);
                // Cells with no TimeBean are skipped and keep their selection state.
                if (calendarBean.getTimeBean() != null) {
                    String dataString = calendarBean.getTimeBean().getDateForDb();
                    if (dataString.equals(DateUtil.getToday())) {
                        calendarBean.setSelected(true);
                    } else {
                        calendarBean.setSelected(false);
                    }
                }
            }
        }
        // Today's month is the newest reachable one, so the right arrow is hidden.
        mDayRightImg.setVisibility(View.GONE);
        mDrinkData.setText(getDrinkLevel(DateUtil.getToday()));
        mCalendarAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions in the grid index mCalendarData directly, because the adapter displays that
        // list.
        DrinkBean calendarBean = mCalendarData.get(position);
        if (!calendarBean.isTitle()) {
            String dateTime = calendarBean.getTimeBean().getDateForDb();
            mDrinkData.setText(getDrinkLevel(dateTime));
            updateSelectView(position);
        } else {
            // A tap on a weekday header clears the record text and leaves the selection unchanged.
            mDrinkData.setText("");
        }

    }


    /**
     * Looks up the stored record for a date string in the format produced by getDateForDb; returns
     * its log text, or an empty string when no record exists.
     */
    private String getDrinkLevel(String time) {
        DrinkBean drinkBean = SqlHelperUtil.getDrink(time);
        if (drinkBean != null) {
            return drinkBean.toLogString();
        }else{
            return "";
        }
    }


    /**
     * Keeps a single selection: the cell at position is selected and every other cell with a
     * TimeBean is deselected.
     */
    private void updateSelectView(int position) {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int i = 0; i < mCalendarData.size(); i++) {
                DrinkBean drinkBean = mCalendarData.get(i);
                if (drinkBean.getTimeBean() != null) {
                    String dataString = drinkBean.getTimeBean().getDateForDb();
                    if (i == position) {
                        drinkBean.setSelected(true);
                    } else {
                        drinkBean.setSelected(false);
                    }
                }
            }
        }
        // Redraws the grid so the new selection shows.
        mCalendarAdapter.notifyDataSetChanged();
    }

}
