/*
 * Drives a calendar screen for a woman's cycle status: it loads the stored WomenBean, builds a
 * WomenMenseUtil from the last period day, period length and interval, and uses it to label the
 * selected day, fill the month grid and choose which rows and toggles to show. Picking a day
 * through a grid tap, the Today button or a page change runs setMiddleTvView and then
 * setLayoutShow, and setLayoutShow also sets mCalendarStatus, which onToggleStart and onToggleStop
 * read to decide whether a toggle change moves the period start or shortens the period. Period
 * edits are saved to the local database and passed to a connected device through WomenHandler when
 * the notify toggle is on; a period start picked in the date picker is also uploaded to the
 * server. Per-day sex, contraception, flow and pain entries are kept as CalendarDataBean records
 * looked up by date.
 */
package com.evmero.hband.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.activity.callback.OnPopClickCancleCallback;
import com.evmero.hband.adapter.CalendarAdatper;
import com.evmero.hband.adapter.WomenDetailPagerAdatper;
import com.evmero.hband.ble.readmanager.WomenHandler;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.CalendarDataBean;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenMenseDetailStatus;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.CalendarGridDataUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.WomenMenseUtil;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTime3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Implements all the listener interfaces itself, so onClick, onCheckedChanged, onTouch,
 * onItemClick and the popup callbacks each dispatch on the view id or on an enum field to tell
 * their sources apart.
 */
public class WomenDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, OnPopClickCallback, OnPopClickCancleCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    private static final String TAG = WomenDetailActivity.class.getSimpleName();
    /**
     * Passed as the page label to the base class's onResume and onPause overloads.
     */
    private static final String TAG_UMENT = "生理日历设置界面";
    private Context mContext = this;
    @BindView(R.id.womendetail_day)
    TextView mWomenDetailDayTv;
    @BindString(R.string.womendetail_sericuty)
    String mSericutyDay;
    @BindString(R.string.womendetail_exception)
    String mStrExceptionMenseDay;
    @BindString(R.string.womendetail_preing_stauts)
    String mPreingStatus;
    @BindString(R.string.womendetail_babybirthday)
    String mbabyBirthday;
    @BindString(R.string.womendetail_furture)
    String mStrFurturetime;
    @BindString(R.string.womendetail_pasttimes)
    String mStrPasstime;
    @BindString(R.string.settingmense_canont_overtoday)
    String mCannotOverToday;
    @BindString(R.string.womendetail_cannotsex)
    String mCannotSex;
    @BindString(R.string.womendetail_stauts_preready_tip)
    String mPrereadyTip;
    @BindString(R.string.profile_sex_f)
    String mStrsexF;
    @BindString(R.string.profile_sex_m)
    String mStrsexM;

    @BindView(R.id.womendetail_status)
    TextView mWomenDetailStatusDayTv;
    @BindString(R.string.womendetail_preing_stauts_mense)
    String mStatusMense;
    @BindString(R.string.womendetail_preing_stauts_ovalue)
    String mStatusOvalue;
    @BindString(R.string.womendetail_preing_stauts_nextmense)
    String mStatusNextMense;
    @BindString(R.string.womendetail_preing_stauts_nextmensestr)
    String mStatusNextMenseStr;

    private View dayViewStatue;
    private View dayViewCalendar;


    @BindView(R.id.womendetail_viewpager)
    ViewPager mViewpager;

    List<View> mListViewPager = new ArrayList<>(2);

    WomenDetailPagerAdatper mDetailPager;
    @BindString(R.string.womendetail_stauts_childbirth)
    String mChildBirthday;

    @BindView(R.id.women_deatil_head_tv_center)
    public TextView womenBaseHeadTv;
    @BindString(R.string.head_title_women_detail)
    String mStrHeadTitle;
    @BindView(R.id.women_deatil_head_layout)
    public RelativeLayout womenHeadLayout;
    @BindView(R.id.women_deatil_head_img_left)
    public ImageView womenBaseImgLeft;
    @BindView(R.id.women_deatil_head_img_right)
    public ImageView womenBaseImgRight;
    @BindView(R.id.women_detail_setting_laster_mense)
    TextView womenSettinglasterTv;
    @BindView(R.id.womendetail_toggle_notify)
    ToggleButton mToggleNotify;
    @BindView(R.id.womendetail_toggle_havesex)
    ToggleButton mToggleHaveSex;
    @BindView(R.id.womendetail_layout_note)
    LinearLayout mLayoutNote;
    @BindView(R.id.womendetail_layout_notify)
    LinearLayout mLayoutNotify;
    @BindView(R.id.womendetail_layout_havesex)
    LinearLayout mLayoutHaveSex;
    @BindView(R.id.womendetail_layout_tip)
    LinearLayout mLayoutTip;
    @BindView(R.id.womendetail_layout_none)
    LinearLayout mLayoutNone;
    @BindView(R.id.womendetail_layout_prenatalcheckup)
    LinearLayout mLayoutPreCheckup;
    @BindView(R.id.womendetail_layout_none_status)
    TextView mLayoutNoneTv;
    /**
     * Replaced in initData by the "day" extra of the starting intent, so the caller decides which
     * day counts as today for this screen.
     */
    private String mToDay = DateUtil.getToday();
    @BindView(R.id.womendetail_layout_laster_mense)
    LinearLayout mLayoutMense;
    @BindView(R.id.womendetail_layout_mensesend)
    LinearLayout mLayoutEnd;
    @BindView(R.id.womendetail_layout_mensestart)
    LinearLayout mLayoutStart;
    @BindView(R.id.womendetail_layout_mense_flowAndpain)
    LinearLayout mLayoutFlowPain;
    @BindView(R.id.womendetail_toggle_start)
    ToggleButton mToggleHaveStart;
    @BindView(R.id.womendetail_toggle_end)
    ToggleButton mToggleHaveEnd;

    /**
     * These defaults hold only until initStatus copies the real values from the WomenBean.
     */
    private String mMenseLasterDay = mToDay;
    private String mMenseLengthDay = mToDay;
    private String mIntervalDay = mToDay;
    private String mExpectBirthDay = mToDay;
    private String mSelectCadenlarDay = mToDay;
    private int mIntValueLength = 5;
    private int mIntValueInterval = 15;
    WomenBean womenBean;

    WomenStatus mWomenStatus = WomenStatus.MENES;
    WomenMenseDetailStatus mWomenMenseDetailStatus = WomenMenseDetailStatus.NONE;
    /**
     * Written only by setLayoutShow and read by onToggleStart and onToggleStop, so a toggle change
     * is interpreted according to the day that was last laid out.
     */
    CalendarStatus mCalendarStatus = CalendarStatus.MENSE_NONE_SELECT;
    WomenMenseUtil mWomenMenseUtil;

    @BindString(R.string.womendetail_stauts_day)
    String mDay;
    @BindString(R.string.womendetail_stauts_menstrual)
    String mMenseStatusMenstrual;
    @BindString(R.string.womendetail_stauts_ovulation_day)
    String mMenseStatusOvulationDDay;
    @BindString(R.string.womendetail_stauts_ovulation)
    String mMenseStatusOvulation;
    @BindString(R.string.womendetail_stauts_security)
    String mMenseStatusSecurity;

    @BindView(R.id.women_detail_head)
    RelativeLayout detailBaseHead;

    //日历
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

    @BindString(R.string.multialarm_7)
    String mWeekSundayAll;
    @BindString(R.string.multialarm_1)
    String mWeekMondayAll;
    @BindString(R.string.multialarm_2)
    String mWeekTuesdayAll;
    @BindString(R.string.multialarm_3)
    String mWeekWendesdayAll;
    @BindString(R.string.multialarm_4)
    String mWeekThursdayAll;
    @BindString(R.string.multialarm_5)
    String mWeekFridayAll;
    @BindString(R.string.multialarm_6)
    String mWeekSaturdayAll;

    CalendarAdatper mCalendarAdapter;
    /**
     * 日历数据
     */
    List<CalendarDataBean> mCalendarData;
    /**
     * Holds the calendar page's views, bound separately in initVew because they live in a
     * separately inflated layout.
     */
    CalendarViewHolder mCalendarViewHolder;
    /**
     * 当前年份
     */
    private int mCurrentYear = TimeBean.getSysYear();
    /**
     * 当前月份
     */
    private int mCurrentmonth = TimeBean.getSysMonth();

    PopTime1 mPopContraceWay;
    /**
     * Records which popup was opened last, so OnPopClickC knows whether its result is a
     * contraception label or a year, month and day triple.
     */
    ProfileClick mProClick;
    @BindString(R.string.womendetail_dialog_content)
    String mStrContent;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.command_pop_ok)
    String mStringOk;

    PopTime3 popTime3;
    @BindString(R.string.women_menses_laster)
    String mDialogTitle;

    @BindView(R.id.womendetail_contraception_tv)
    TextView mContraceptionWayTv;
    @BindString(R.string.womendetail_detail_none)
    String mStrContraceWayNone;
    @BindString(R.string.womendetail_detail_comdom)
    String mStrContraceWayComdom;
    @BindString(R.string.womendetail_detail_nature)
    String mStrContraceWayNature;
    @BindString(R.string.womendetail_detail_medicine)
    String mStrContraceWayMedic;
    @BindView(R.id.womendetail_layout_contraception)
    LinearLayout mLayoutContraception;
    /**
     * Account of the stored user, written into every new CalendarDataBean so day records belong to
     * that account.
     */
    private String account = "";
    boolean isClickStart = false;

    /**
     * Resets the shown month to the system year and month and the selection to today, then
     * refreshes the header text, the middle status line, the visible rows and the grid;
     * OnPopClickC also calls it after a new period start is saved.
     */
    @OnClick(R.id.womendetail_today)
    public void updateCalendarToday() {
        mCurrentYear = TimeBean.getSysYear();
        mCurrentmonth = TimeBean.getSysMonth();
        mToDay = DateUtil.getToday();
        setLayoutShow(mToDay);
        mWomenDetailDayTv.setText(getWeekString(mToDay) + "," + mToDay);
        mSelectCadenlarDay = mToDay;
        setMiddleTvView(mSelectCadenlarDay);
        updateCalendarView();
    }

    @OnClick(R.id.women_deatil_head_img_edit)
    public void settingWomenDetail() {
        startActivity(new Intent(this, SettingPerWomenActivity.class));
    }

    @BindView(R.id.women_deatil_head_img_edit)
    ImageView headImgEditImg;


    private View rootView;

    /**
     * Unregisters the local receiver that registerLocalBroadCaster added in initData; each
     * register must be paired with this unregister.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterLocalBroadCaster();
    }

    /**
     * Inflates the main layout and both pager page layouts without a parent; only the calendar
     * page is bound here, to the holder, not to the activity.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_women_detail, null);
        dayViewStatue = LayoutInflater.from(mContext).inflate(R.layout.activity_women_detail_pagerone, null);
        dayViewCalendar = LayoutInflater.from(mContext).inflate(R.layout.activity_women_detail_pagertwo, null);
        CalendarViewHolder mCalendarViewHolder = new CalendarViewHolder();
        this.mCalendarViewHolder = mCalendarViewHolder;
        // Binding into a separate holder object keeps the calendar page's ids off the activity's
        // own field bindings.
        ButterKnife.bind(mCalendarViewHolder, dayViewCalendar);
        return rootView;
    }

    /**
     * Order matters: the header and receiver are set up first, then the women record is read, and
     * the pager and calendar are built only when a status is already stored.
     */
    @Override
    public void initData() {
        initHeadView();
        registerLocalBroadCaster();
        // getStringExtra returns null when the extra is absent, so the caller must always supply
        // "day" in the date format DateUtil uses.
        mToDay = getIntent().getStringExtra("day");
        mSelectCadenlarDay = mToDay;
        account = SqlHelperUtil.getUserbean(mContext).getAccount();
        womenBean = SqlHelperUtil.getInstance(mContext).getWomen();
        mWomenStatus = WomenStatus.getStatusByValue(womenBean.getWomenstatus());
        // With no stored status the settings screen opens and the pager and calendar are not
        // built; mCalendarData then stays null, which updateCalendarView checks for when onResume
        // runs.
        if (mWomenStatus == WomenStatus.NONE) {
            mWomenStatus = WomenStatus.MENES;
            //进入男女生理期设置界面
            startActivity(new Intent(this, SettingPerWomenActivity.class));
        } else {
            initWomanStatus(womenBean);
            initViewPager();
            initCalendarView();
        }
    }

    /**
     * Hides the shared base header and styles this screen's own header; the left image closes the
     * screen and the right image returns to today through onClick.
     */
    private void initHeadView() {
        detailBaseHead.setVisibility(View.GONE);
        womenBaseHeadTv.setText(mStrHeadTitle);
        womenBaseImgRight.setVisibility(View.VISIBLE);
        womenBaseImgRight.setOnClickListener(this);
        // Stored in a field because onResume also applies it to the status bar.
        color = getResources().getColor(R.color.app_color_helper_women);
        womenHeadLayout.setBackgroundColor(color);
        womenBaseImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the calendar page goes into the pager list. Listeners are attached here, after
     * initWomanStatus has already set the toggles, so those first setChecked calls do not reach
     * onCheckedChanged.
     */
    private void initViewPager() {
        mListViewPager.add(dayViewCalendar);
        mDetailPager = new WomenDetailPagerAdatper(mListViewPager);
        mViewpager.setAdapter(mDetailPager);
        mViewpager.addOnPageChangeListener(this);
        // All four toggles share onCheckedChanged, which tells them apart by view id.
        // CompoundButton calls it whenever the checked state changes, including programmatic
        // setChecked calls made later in setLayoutShow.
        mToggleHaveSex.setOnCheckedChangeListener(this);
        mToggleNotify.setOnCheckedChangeListener(this);
        mToggleHaveStart.setOnCheckedChangeListener(this);
        mToggleHaveEnd.setOnCheckedChangeListener(this);
        // Touches on both rating bars are handled by onTouch, which turns the touch position into
        // a level and saves it, instead of relying on the bars' own rating handling.
        mRatingBarFlow.setOnTouchListener(this);
        mRatingBarPaint.setOnTouchListener(this);
    }

    /**
     * The adapter is given the mCalendarData list, which updateCalendarView afterwards clears and
     * refills rather than replacing.
     */
    private void initCalendarView() {
        mCalendarData = new ArrayList<>();
        mCalendarAdapter = new CalendarAdatper(mContext, mCalendarData);
        mCalendarViewHolder.mGridView.setOnItemClickListener(this);
        mCalendarViewHolder.mGridView.setAdapter(mCalendarAdapter);
        // Filled before the arrow listeners are set, so the first month shown is the one set in
        // mCurrentYear and mCurrentmonth.
        updateCalendarView();
        //加载日历查看按钮
        mCalendarViewHolder.mCalendarLetf.setOnClickListener(this);
        mCalendarViewHolder.mCalendarRight.setOnClickListener(this);
    }

    /**
     * Header colour read in initHeadView and reapplied to the status bar on every resume.
     */
    int color = 0;

    /**
     * Runs after each return to this screen, so edits made in the settings screen are reloaded
     * through updateWomenFuction.
     */
    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this, color);
        updateWomenFuction();
    }

    /**
     * Re-reads the account and women record from the database and redraws the status, rows and
     * grid; it is also called from the broadcast receiver when device data starts arriving or the
     * device disconnects.
     */
    private void updateWomenFuction() {
        account = SqlHelperUtil.getUserbean(mContext).getAccount();
        womenBean = SqlHelperUtil.getInstance(mContext).getWomen();
        mWomenStatus = WomenStatus.getStatusByValue(womenBean.getWomenstatus());
        initWomanStatus(womenBean);
        updateCalendarView();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * Order matters: initStatus builds mWomenMenseUtil, which setMiddleTvView and setLayoutShow
     * both use, and setLayoutByStatus resets row visibility before setLayoutShow narrows it down
     * for today.
     */
    private void initWomanStatus(WomenBean womenBean) {
        initStatus(womenBean);
        setLayoutByStatus();
        setMiddleTvView(mToDay);
        setLayoutShow(mToDay);
    }

    /**
     * Copies the period fields from the bean, converts length and interval to ints and rebuilds
     * mWomenMenseUtil; the last argument is true only for the PREING status.
     */
    private void initStatus(WomenBean womenBean) {
        mMenseLasterDay = womenBean.getMeneslasterday();
        mMenseLengthDay = womenBean.getMenseLength();
        mIntervalDay = womenBean.getMenesInterval();
        mExpectBirthDay = womenBean.getExpecteday();
        // The bean stores length and interval as strings, while WomenMenseUtil takes ints.
        mIntValueLength = BaseUtil.getInterValue(mMenseLengthDay);
        mIntValueInterval = BaseUtil.getInterValue(mIntervalDay);
        womenSettinglasterTv.setText(mMenseLasterDay);
        //初始化经期类
        if (mWomenStatus == WomenStatus.PREING) {
            //准妈妈==孕期
            mWomenMenseUtil = new WomenMenseUtil(mMenseLasterDay, mIntValueLength, mIntValueInterval, true);
            // During PREING the detail status is forced back to NONE, so getMenseStatusStr returns
            // an empty string in that state.
            mWomenMenseDetailStatus = WomenMenseDetailStatus.NONE;
        } else {
            // Every status other than PREING, including MAMAMI, uses the ordinary cycle
            // calculation.
            mWomenMenseUtil = new WomenMenseUtil(mMenseLasterDay, mIntValueLength, mIntValueInterval, false);
        }

        //根据不同的状态 设置不同的toolbar 的右上角图标

        if (mWomenStatus == WomenStatus.MENES) {
            //月经
            headImgEditImg.setImageResource(R.drawable.register_menes_white);
        } else if (mWomenStatus == WomenStatus.PREREADY) {
            headImgEditImg.setImageResource(R.drawable.register_menes_preready_white);
        } else if (mWomenStatus == WomenStatus.PREING) {
            headImgEditImg.setImageResource(R.drawable.register_preing_white);
        } else if (mWomenStatus == WomenStatus.MAMAMI) {
            headImgEditImg.setImageResource(R.drawable.register_mamami_white);
        }
    }

    /**
     * Cached copies of shared-preference flags; setLayoutByStatus and setLayoutShow re-read them
     * each time before use.
     */
    boolean isHaveFuctionWomen = false;
    boolean isConnet = false;
    int isHaveOpenNofity = 1;

    /**
     * Sets the notify toggle and the row visibility that depend on the status and the device
     * connection, before setLayoutShow adjusts them for the selected day.
     */
    private void setLayoutByStatus() {
        isConnet = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        isHaveFuctionWomen = SpUtil.getBoolean(mContext, "fuction_have_women", false);

        // Key is per device address (see getNotifyMacString); -1 marks a missing value.
        isHaveOpenNofity = SpUtil.getInt(mContext, getNotifyMacString(), -1);
        mLayoutNote.setVisibility(View.VISIBLE);
        // Only a stored 0 unchecks the toggle here, so a missing value (-1) shows it checked;
        // setLayoutShow, by contrast, checks it only for a stored 1.
        if (isHaveOpenNofity == 0) {
            mToggleNotify.setChecked(false);
        } else {
            mToggleNotify.setChecked(true);
        }
        // The notify row appears only when a device is connected and has reported the women
        // function.
        if (isConnet && isHaveFuctionWomen) {
            //支持
            mLayoutNotify.setVisibility(View.VISIBLE);
        } else {
            mLayoutNotify.setVisibility(View.GONE);
        }

        // During pregnancy the period start, end, checkup, period and empty-state rows are all
        // hidden; otherwise start, end and period are shown and the checkup row stays hidden.
        if (mWomenStatus == WomenStatus.PREING) {
            //孕期显示如下：
            mLayoutStart.setVisibility(View.GONE);//今天是大姨妈开始
            mLayoutEnd.setVisibility(View.GONE);//今天是大姨妈结束
            mLayoutPreCheckup.setVisibility(View.GONE);//下次产检
            mLayoutMense.setVisibility(View.GONE);//经期
            mLayoutNone.setVisibility(View.GONE);
        } else {
            mLayoutPreCheckup.setVisibility(View.GONE);
            mLayoutStart.setVisibility(View.VISIBLE);
            mLayoutEnd.setVisibility(View.VISIBLE);
            mLayoutMense.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes "weekday,day" and then a status line for that day; the status line is skipped when no
     * last period day is known.
     */
    private void setMiddleTvView(String day) {
        mWomenDetailDayTv.setText(getWeekString(day) + "," + day);
        String lasterMenseDay = mWomenMenseUtil.getLasterMenseDay();
        // Without a last period day nothing can be calculated, so the status text keeps whatever
        // it showed before.
        if (TextUtils.isEmpty(lasterMenseDay)) {
            return;
        }
        mWomenDetailStatusDayTv.setVisibility(View.VISIBLE);
        // Worked out before the PREING check, although only the non-pregnant branch uses the
        // result.
        WomenMenseDetailStatus womenMenseDetailStatus = getMenseStatus(day);
        if (mWomenStatus == WomenStatus.PREING) {
            //孕期
            int diff = 40 - DateUtil.getDiffWeekbetweenDate(day, mExpectBirthDay);
            // The week count is 40 minus the week difference from DateUtil; for example a
            // difference of 12 gives 28, which is formatted into mPreingStatus, while a difference
            // above 40 gives a negative value and hides the line.
            if (diff >= 0) {
                mWomenDetailStatusDayTv.setText(String.format(mPreingStatus, "" + (diff)));
            } else {
                mWomenDetailStatusDayTv.setVisibility(View.GONE);
            }
            // Checked last, so on the expected birth day this text replaces the week count set
            // just above.
            if (day.equals(mExpectBirthDay)) {
                mWomenDetailStatusDayTv.setText(mbabyBirthday);
            }
        } else {//非孕期
            // Each detail status chooses its own text; period and ovulation-period texts include a
            // day count from WomenMenseUtil, formatted with %d-style format strings.
            if (womenMenseDetailStatus == WomenMenseDetailStatus.MENSEPERIOD) {
                int diffDay = mWomenMenseUtil.getDiffMense(day);
                mWomenDetailStatusDayTv.setText(String.format(mStatusMense, diffDay));
            } else if (womenMenseDetailStatus == WomenMenseDetailStatus.SECURITYPERIOD) {
                mWomenDetailStatusDayTv.setText(mSericutyDay);
            } else if (womenMenseDetailStatus == WomenMenseDetailStatus.OVULATIIONPERIOD) {
                int daydiff = mWomenMenseUtil.getDiffOvulation(day);
                mWomenDetailStatusDayTv.setText(String.format(mStatusOvalue, daydiff));

            } else if (womenMenseDetailStatus == WomenMenseDetailStatus.OVULATIONDAY) {
                mWomenDetailStatusDayTv.setText(mMenseStatusOvulationDDay);
            } else if (womenMenseDetailStatus == WomenMenseDetailStatus.NEXTMENSEPERIOD) {
                mWomenDetailStatusDayTv.setText(mStrExceptionMenseDay);
            } else {
                mWomenDetailStatusDayTv.setText("none");
            }
        }
    }

    /**
     * Order sets priority: a day in the current period wins, then a day in the predicted next
     * period, then ovulation, where the ovulation day itself is reported separately; any other day
     * is SECURITYPERIOD. It returns a value and leaves mWomenMenseDetailStatus untouched.
     */
    private WomenMenseDetailStatus getMenseStatus(String day) {
        if (mWomenMenseUtil.isCurrentMense(day)) {
            return WomenMenseDetailStatus.MENSEPERIOD;
        }

        // Tested before ovulation, so a day that matches both gets the next-period status.
        if (mWomenMenseUtil.isInNextMense(day)) {
            return WomenMenseDetailStatus.NEXTMENSEPERIOD;
        }

        // OVULATIONDAY is returned only for days that are also inside the ovulation window.
        if (mWomenMenseUtil.isInOvlution(day)) {
            if (mWomenMenseUtil.isOvulationDay(day)) {
                return WomenMenseDetailStatus.OVULATIONDAY;
            }
            return WomenMenseDetailStatus.OVULATIIONPERIOD;
        }

        return WomenMenseDetailStatus.SECURITYPERIOD;
    }

    //日历

    private List<CalendarDataBean> getCalendarData(int year, int month, String selectDate) {
        // A new CalendarGridDataUtil is built on every call, so the grid always reflects the
        // current mWomenMenseUtil, expected birth day and selected day.
        CalendarGridDataUtil calendarGridDataUtil = new CalendarGridDataUtil(mContext, mWomenMenseUtil, mExpectBirthDay, selectDate);
        return calendarGridDataUtil.getCalendarInstance(year, month);
    }


    /**
     * Updates the month label, then rebuilds the grid as seven weekday header cells followed by
     * the cells for mCurrentYear and mCurrentmonth. The label has no zero padding, so month three
     * of year Y shows as "Y-3".
     */
    private void updateCalendarView() {
        mCalendarViewHolder.mCalendarYearAndMonth.setText(mCurrentYear + "-" + mCurrentmonth);
        // Null until initCalendarView runs, which never happens when initData sent the user to the
        // settings screen.
        if (mCalendarData == null) return;
        if (!mCalendarData.isEmpty()) mCalendarData.clear();
        mCalendarData.addAll(getCalendarTitle());
        mCalendarData.addAll(getCalendarData(mCurrentYear, mCurrentmonth, mSelectCadenlarDay));
        mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Marks a cell as selected when it is at the tapped position or its DB date equals mDay,
     * clears the flag on every other dated cell, and leaves title cells, which have no TimeBean,
     * unchanged.
     */
    private void updateSelectView(int position) {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int i = 0; i < mCalendarData.size(); i++) {
                CalendarDataBean calendarDataBean = mCalendarData.get(i);
                if (calendarDataBean.getTimeBean() != null) {
                    // A TimeBean is required before the date comparison; title cells lack one.
                    if (calendarDataBean.getTimeBean().getDateForDb().equals(mDay)
                            || i == position) {
                        calendarDataBean.setSelected(true);
                    } else {
                        calendarDataBean.setSelected(false);
                    }
                }
            }
        }
        mCalendarAdapter.notifyDataSetChanged();

    }

    private String getWeekString(String day) {
        return getWeekString(DateUtil.getDayofWeek(day));
    }

    /**
     * Turns a Calendar.DAY_OF_WEEK constant into the full weekday label used in the header line.
     */
    private String getWeekString(int i) {
        switch (i) {
            case Calendar.SUNDAY:
                return mWeekSundayAll;
            case Calendar.MONDAY:
                return mWeekMondayAll;
            case Calendar.TUESDAY:
                return mWeekTuesdayAll;
            case Calendar.WEDNESDAY:
                return mWeekWendesdayAll;
            case Calendar.THURSDAY:
                return mWeekThursdayAll;
            case Calendar.FRIDAY:
                return mWeekFridayAll;
            case Calendar.SATURDAY:
                return mWeekSaturdayAll;
            // Any value outside the seven Calendar constants falls back to the Sunday label.
            default:
                return mWeekSundayAll;
        }

    }

    /**
     * Builds the seven short weekday cells, starting on Sunday, that updateCalendarView puts ahead
     * of the day cells; onItemClick ignores cells whose isTitle is true.
     */
    private List<CalendarDataBean> getCalendarTitle() {
        List<CalendarDataBean> list = new ArrayList<>();
        CalendarDataBean c1 = new CalendarDataBean(mWeekSunday, true);
        CalendarDataBean c2 = new CalendarDataBean(mWeekMonday, true);
        CalendarDataBean c3 = new CalendarDataBean(mWeekTuesday, true);
        CalendarDataBean c4 = new CalendarDataBean(mWeekWendesday, true);
        CalendarDataBean c5 = new CalendarDataBean(mWeekThursday, true);
        CalendarDataBean c6 = new CalendarDataBean(mWeekFriday, true);
        CalendarDataBean c7 = new CalendarDataBean(mWeekSaturday, true);
        list.add(c1);
        list.add(c2);
        list.add(c3);
        list.add(c4);
        list.add(c5);
        list.add(c6);
        list.add(c7);
        return list;
    }


    //背景图/status
    private int getBgByMenseStatus() {
        // Picks the background drawable from mWomenMenseDetailStatus; NONE, MENSEPERIOD and
        // NEXTMENSEPERIOD all fall to the default drawable.
        switch (mWomenMenseDetailStatus) {
            case SECURITYPERIOD:
                return R.drawable.womendetail_period_mense_before;
            case OVULATIIONPERIOD:
                return R.drawable.womendetail_period_mense_after;
            case OVULATIONDAY:
                return R.drawable.womendetail_ovulation;
            default:
                return R.drawable.womendetail_period_mense;
        }
    }

    /**
     * Label for mWomenMenseDetailStatus; NONE yields an empty string, and NEXTMENSEPERIOD falls to
     * the default security label.
     */
    private String getMenseStatusStr() {
        switch (mWomenMenseDetailStatus) {
            case NONE:
                return "";
            case SECURITYPERIOD:
                return mMenseStatusSecurity;
            case MENSEPERIOD:
                return mMenseStatusMenstrual;
            case OVULATIIONPERIOD:
                return mMenseStatusOvulation;
            case OVULATIONDAY:
                return mMenseStatusOvulationDDay;
            default:
                return mMenseStatusSecurity;
        }
    }


    //避孕

    private void changeContraceptionView() {
        // Runs whenever the sex toggle changes state. When it is checked and the selected day has
        // no record yet, a record with sex set and contraception index 0 is saved at once; a day
        // that already has a record is left as it is.
        boolean isChecked = mToggleHaveSex.isChecked();
        if (isChecked) {
            //保存状态
            if (!calendDarIsContainDate(mSelectCadenlarDay)) {
                saveCalendarDataSex(mSelectCadenlarDay, isChecked, 0);
            }
            mLayoutContraception.setVisibility(View.VISIBLE);
        } else {
            mLayoutContraception.setVisibility(View.GONE);
        }
        // Always resets the label to the first option; setToggleAndRatingBarView calls
        // setChecked(true) first and writes the stored label after it, so its label ends up on
        // screen.
        mContraceptionWayTv.setText(getContraceWay().get(0));
    }

    /**
     * Opens the single-column picker at the bottom of the root view; OnPopClickC receives the
     * chosen label because mProClick is set to CONTRACEPTION first.
     */
    @OnClick(R.id.womendetail_layout_contraception)
    public void onContraception() {
        mProClick = ProfileClick.CONTRACEPTION;
        // The popup gets this activity as its click callback.
        mPopContraceWay = new PopTime1(mContext, "", getContraceWayData(), this);
        mPopContraceWay.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The index of each label in this list is the contraception value stored in CalendarDataBean,
     * so the order must stay fixed: setToggleAndRatingBarView reads labels back by that index.
     */
    private List<String> getContraceWay() {
        List<String> list = new ArrayList<>();
        list.add(mStrContraceWayNone);
        list.add(mStrContraceWayComdom);
        list.add(mStrContraceWayMedic);
        list.add(mStrContraceWayNature);
        return list;
    }

    /**
     * One picker column whose starting value is the first label and whose choices are the four
     * labels from getContraceWay.
     */
    private List<PopDataBean> getContraceWayData() {
        List<PopDataBean> list = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrContraceWayNone, getContraceWay());

        list.add(popDataBean);
        return list;
    }

    /**
     * Page 0 shows today and hides the tip, start and end rows after setLayoutShow has run; page 1
     * shows the tip and lays out the selected calendar day instead.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.t(TAG).i("onPageSelected,position=" + position);
        if (position == 0) {
            setMiddleTvView(mToDay);
            setLayoutShow(mToDay);
            mLayoutTip.setVisibility(View.GONE);
            mLayoutEnd.setVisibility(View.GONE);
            mLayoutStart.setVisibility(View.GONE);
        } else if (position == 1) {
            mLayoutTip.setVisibility(View.VISIBLE);
            setMiddleTvView(mSelectCadenlarDay);
            setLayoutShow(mSelectCadenlarDay);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.t(TAG).i(" onPageScrollStateChanged");
    }

    /**
     * Also called for programmatic setChecked calls from setLayoutShow, setToggleAndRatingBarView
     * and the dialog callbacks, so each branch depends on the state those callers set beforehand.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.womendetail_toggle_havesex:
                //调整contraception
                changeContraceptionView();
                break;
            case R.id.womendetail_toggle_notify:
                // The stored per-device value, not the toggle's new state, decides the direction:
                // a stored 1 switches the feature off and any other value switches it on, then the
                // stored value flips to match.
                if (SpUtil.getInt(mContext, getNotifyMacString(), 0) == 1) {
                    Logger.t(TAG).i("关闭女性");
                    SpUtil.saveInt(mContext, getNotifyMacString(), 0);
                    FragmentWomanStatusUtil fw = new FragmentWomanStatusUtil(mContext);
                    fw.closeWomenStatus();
                } else {
                    Logger.t(TAG).i("打开女性");
                    SpUtil.saveInt(mContext, getNotifyMacString(), 1);
                    FragmentWomanStatusUtil fw = new FragmentWomanStatusUtil(mContext);
                    fw.openWomenStatus();
                }
                break;
            case R.id.womendetail_toggle_start:
                if (mToggleHaveStart.isChecked()) {
                    mLayoutFlowPain.setVisibility(View.GONE);
                } else {
                    mLayoutFlowPain.setVisibility(View.GONE);
                }
                // Runs after the visibility step so onToggleStart sees the new checked state
                // together with the current mCalendarStatus.
                onToggleStart();
                break;
            case R.id.womendetail_toggle_end:
                if (mToggleHaveEnd.isChecked()) {
                    mLayoutFlowPain.setVisibility(View.GONE);
                } else {
                    mLayoutFlowPain.setVisibility(View.GONE);
                }
                onToggleStop();
                break;
            default:
                break;
        }
    }

    @BindString(R.string.womendtail_level_paint_1)
    String mLevelPiant1;
    @BindString(R.string.womendtail_level_paint_2)
    String mLevelPiant2;
    @BindString(R.string.womendtail_level_paint_3)
    String mLevelPiant3;
    @BindString(R.string.womendtail_level_paint_4)
    String mLevelPiant4;
    @BindString(R.string.womendtail_level_paint_5)
    String mLevelPiant5;
    @BindString(R.string.womendtail_level_flow_1)
    String mLevelFlow1;
    @BindString(R.string.womendtail_level_flow_2)
    String mLevelFlow2;
    @BindString(R.string.womendtail_level_flow_3)
    String mLevelFlow3;
    @BindString(R.string.womendtail_level_flow_4)
    String mLevelFlow4;
    @BindString(R.string.womendtail_level_flow_5)
    String mLevelFlow5;

    /**
     * Maps a level from 1 to 5 to its pain label; any other value gets the level 1 label.
     */
    private String getPaintLevel(int rate) {
        switch (rate) {
            case 1:
                return mLevelPiant1;
            case 2:
                return mLevelPiant2;
            case 3:
                return mLevelPiant3;
            case 4:
                return mLevelPiant4;
            case 5:
                return mLevelPiant5;
            default:
                return mLevelPiant1;
        }
    }

    @BindView(R.id.womendetail_ratingbar_pain)
    RatingBar mRatingBarPaint;
    @BindView(R.id.womendetail_ratingbar_flow)
    RatingBar mRatingBarFlow;

    /**
     * Maps a level from 1 to 5 to its flow label; any other value gets the level 1 label.
     */
    private String getFlowLevel(int rate) {
        switch (rate) {
            case 1:
                return mLevelFlow1;
            case 2:
                return mLevelFlow2;
            case 3:
                return mLevelFlow3;
            case 4:
                return mLevelFlow4;
            case 5:
                return mLevelFlow5;
            default:
                return mLevelFlow1;
        }
    }

    /**
     * Receives picker results for whichever popup mProClick names; for MENSESTARTDAY the array
     * holds year, month and day strings in that order.
     */
    @Override
    public void OnPopClickC(String[] dataShow) {
        switch (mProClick) {
            case CONTRACEPTION:
                mContraceptionWayTv.setText(dataShow[0]);
                // The toast only warns; the choice is saved even when the selected day falls in a
                // period.
                if (mWomenMenseUtil.isInMense(mSelectCadenlarDay)) {
                    Toast.makeText(mContext, mCannotSex, Toast.LENGTH_SHORT).show();
                }
                // Turns the chosen label back into its list index, which is the value stored in
                // the day record.
                int position = getSelectPosition(dataShow[0]);
                saveCalendarDataSex(mSelectCadenlarDay, true, position);
                break;
            case MENSESTARTDAY:
                // Fewer than three parts means no full date was returned, so nothing changes.
                if (dataShow.length >= 3) {
                    String yearChoose = dataShow[0];
                    String monthChoose = dataShow[1];
                    String dayChoose = dataShow[2];
                    String day = yearChoose + "-" + monthChoose + "-" + dayChoose;
                    // A positive difference from today to the picked day means it lies in the
                    // future, and it is rejected with a toast without saving.
                    if (DateUtil.getDiffDaybetweenDate(DateUtil.getToday(), day) > 0) {
                        Toast.makeText(mContext, mCannotOverToday, Toast.LENGTH_SHORT).show();
                    } else {
                        mWomenMenseUtil.setLasterMenseDay(day);
                        //保存在数据库
                        if (womenBean != null) {
                            // The bean is saved locally, then sent to the device when connected
                            // and notify is on; mMenseLasterDay is updated so a later picker falls
                            // back to the new day.
                            womenBean.setMeneslasterday(day);
                            womenBean.save();
                            setWomenStatus(womenBean);
                            mMenseLasterDay = day;
                        }
                        // After the start day moves, the selection returns to today before the
                        // grid and status line are rebuilt.
                        mSelectCadenlarDay = mToDay;
                        womenSettinglasterTv.setText(day);
                        // Runs even when womenBean is null, in which case getMap sends its fixed
                        // fallback values.
                        updatePersonInfo(womenBean);
                        updateCalendarView();
                        // Also resets the shown month to the current one, so the grid ends on this
                        // month whatever month was being viewed.
                        updateCalendarToday();
                        setMiddleTvView(mSelectCadenlarDay);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the profile built by getMap through CHttpUtilCommon with an RxJava Subscriber; onNext
     * only logs and onCompleted does nothing, so a successful reply changes no state here.
     */
    private void updatePersonInfo(WomenBean womenBean) {
        // A failed upload shows a toast. The local save has already happened.
        Subscriber<Response<TUserBean>> s = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, R.string.command_network_err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> response) {
                Logger.t(TAG).i("更新女性资料-日历");
            }
        };
        // The map is built at call time from the bean as it is now, after the local save.
        Map<String, String> map = getMap(womenBean);
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(map, s);
    }

    /**
     * Builds the upload fields from the bean. Status 4 sends the expected date with fixed period
     * strings, status 5 adds the child's sex and birthday, and a null bean sends fixed strings for
     * every field.
     */
    private Map<String, String> getMap(WomenBean womenBean) {
        Map<String, String> map = new ArrayMap<>();
        if (womenBean != null) {
            map.put("StageOfLife", getStataus(womenBean));

            // For status 4 the stored period fields are replaced by fixed strings and only the
            // expected date is taken from the bean.
            if (womenBean.getWomenstatus() == 4) {
                map.put("ExpectedDateOfChild", womenBean.getExpecteday());
                map.put("LastMenstrualDate", "0");
                map.put("currentMenstrualLength", "5");
                map.put("MenstrualCycle", "28");
                map.put("MenstrualLength", "5");
            } else {
                map.put("ExpectedDateOfChild", "0");
                map.put("LastMenstrualDate", womenBean.getMeneslasterday());
                map.put("currentMenstrualLength", womenBean.getMenseLength());
                map.put("MenstrualCycle", womenBean.getMenesInterval());
                map.put("MenstrualLength", womenBean.getMenseLength());
            }


            // Child fields are sent only for status 5; every other status sends "0" for both.
            if (womenBean.getWomenstatus() == 5) {
                map.put("ChildSex", womenBean.getBabygender());
                map.put("ChildBirth", womenBean.getBabybirthday());
            } else {
                map.put("ChildSex", "0");
                map.put("ChildBirth", "0");
            }
        } else {
            // A null bean still yields all eight keys, so the request always has the same fields.
            map.put("StageOfLife", "0");
            map.put("LastMenstrualDate", "0");
            map.put("currentMenstrualLength", "5");
            map.put("MenstrualCycle", "28");
            map.put("MenstrualLength", "5");
            map.put("ExpectedDateOfChild", "0");
            map.put("ChildSex", "0");
            map.put("ChildBirth", "0");
        }
        return map;
    }

    /**
     * Maps the local status number to the server stage: 0 and 1 both give "0", and 2 to 5 give "1"
     * to "4"; any other number stays "0".
     */
    private String getStataus(WomenBean womenBean) {
        int womenstatus = womenBean.getWomenstatus();
        String status = "0";
        if (womenstatus == 0) {
            status = "0";
        } else if (womenstatus == 1) {
            status = "0";
        } else if (womenstatus == 2) {
            status = "1";
        } else if (womenstatus == 3) {
            status = "2";
        } else if (womenstatus == 4) {
            //孕期
            status = "3";
        } else if (womenstatus == 5) {
            //哺乳期
            status = "4";
        }
        return status;
    }

    /**
     * Returns the index of the matching label; when several match the last one wins, and when none
     * match the result is 0, the first option.
     */
    private int getSelectPosition(String selectString) {
        int position = 0;
        List<String> list = getContraceWay();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(selectString)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Handles the header's right image and the calendar's month arrows; the arrows change only the
     * shown month, not the selected day.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.women_deatil_head_img_right:
                updateCalendarToday();
                break;
            case R.id.women_deatil_calendarView_arrowleft:
                // Stepping back from month 1 wraps to month 12 of the previous year, and stepping
                // forward from month 12 wraps to month 1 of the next year, so the month always
                // stays within 1 to 12.
                if (mCurrentmonth == 1) {
                    mCurrentmonth = 12;
                    mCurrentYear--;
                } else {
                    mCurrentmonth--;
                }
                updateCalendarView();
                break;

            case R.id.women_deatil_calendarView_arrowright:
                if (mCurrentmonth == 12) {
                    mCurrentmonth = 1;
                    mCurrentYear++;
                } else {
                    mCurrentmonth++;
                }
                updateCalendarView();
                break;
            default:
                break;
        }
    }

    /**
     * Positions include the seven header cells, so position 0 to 6 are weekday titles and are
     * ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarDataBean calendarDataBean = mCalendarData.get(position);
        // For a day cell the selection flags are updated first, then the selected day changes, and
        // the status line and rows are rebuilt for it.
        if (!calendarDataBean.isTitle()) {
            TimeBean tb = calendarDataBean.getTimeBean();
            String dateForDb = tb.getDateForDb();
            updateSelectView(position);
            mSelectCadenlarDay = dateForDb;
            setMiddleTvView(mSelectCadenlarDay);
            setLayoutShow(mSelectCadenlarDay);
        }
    }

    /**
     * Handles both rating bars itself and returns true to consume every event, so the bars never
     * change their rating on their own; the level is set and saved only on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch x is scaled to five steps over the pain bar's width, which is used for
            // both bars. On a 500-pixel bar, x = 230 gives 2.3, truncated to 2, plus 1 makes level
            // 3.
            int rate = (int) (event.getX() / mRatingBarPaint.getWidth() * 5.0F) + 1;
            // Clamps to 1–5: x at or past the right edge gives 6 and becomes 5, and a negative x
            // gives 0 or less and becomes 1.
            rate = Math.max(1, Math.min(5, rate));
            switch (viewId) {
                case R.id.womendetail_ratingbar_flow: {
                    mRatingBarFlow.setRating(rate);
                    String flowLevel = getFlowLevel(rate);
                    Toast.makeText(mContext, flowLevel, Toast.LENGTH_SHORT).show();
                    saveCalendarDateFlow(mSelectCadenlarDay, rate);
                }
                break;
                case R.id.womendetail_ratingbar_pain: {
                    mRatingBarPaint.setRating(rate);
                    String painLevel = getPaintLevel(rate);
                    Toast.makeText(mContext, painLevel, Toast.LENGTH_SHORT).show();
                    saveCalendarDatePain(mSelectCadenlarDay, rate);
                }
                break;
                default:
                    break;
            }
            // Clears the pressed state set on ACTION_DOWN, since consuming the events stops the
            // view from doing it.
            v.setPressed(false);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setPressed(true);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setPressed(false);
        }
        return true;
    }

    /**
     * Names the situation of the last laid-out day; setLayoutShow sets it and the toggle handlers
     * read it.
     */
    enum CalendarStatus {
        MENSE_NONE_SELECT, MENSE_CURRENT_STARTDAY, MENSE_CURRENT_STOPDAY, MENSE_CURRENT_MENSE_IS_STOP, MENSE_NEXT_MENSE_IS_START
    }

    /**
     * Decides which rows show for a day and sets mCalendarStatus. It sets the status before any
     * setChecked call, because those calls re-enter onCheckedChanged and then onToggleStart or
     * onToggleStop with that status; the unchecked resets fall in states where those handlers
     * ignore an unchecked toggle.
     */
    private void setLayoutShow(String seleteDay) {
        String lasterMenseDay = mWomenMenseUtil.getLasterMenseDay();
        // With no last period day known, only today offers the start row; for any other day the
        // start, end, sex and note rows are hidden.
        if (TextUtils.isEmpty(lasterMenseDay)) {
            // On today the start row is shown but mCalendarStatus keeps its previous value.
            if (seleteDay.equals(mToDay)) {
                //显示开始经期
                mLayoutStart.setVisibility(View.VISIBLE);
            } else {
                mCalendarStatus = CalendarStatus.MENSE_NONE_SELECT;
                mLayoutStart.setVisibility(View.GONE);
                mLayoutEnd.setVisibility(View.GONE);
                mLayoutHaveSex.setVisibility(View.GONE);
                mLayoutNote.setVisibility(View.GONE);
            }
            return;
        }
        //处理状态是否要添加note
        if (mWomenStatus == WomenStatus.PREING) {//孕期
            // During pregnancy none of the period rows apply, and the method returns before
            // mCalendarStatus or the stored day values are touched.
            mLayoutStart.setVisibility(View.GONE);
            mLayoutEnd.setVisibility(View.GONE);
            mLayoutPreCheckup.setVisibility(View.GONE);
            mLayoutNote.setVisibility(View.GONE);
            return;
        }
        //在有效范围立内
        Logger.t(TAG).i("有效范围 当前月经开始-今天结束");
        // Days in the current period through today get the period rows; all other days get the
        // empty-state row with a past or future text.
        if (mWomenMenseUtil.isInCurrentMenseAndTodayDay(seleteDay)) {
            Logger.t(TAG).i("有效范围 当前月经结束+5天");
            // Unchecking here runs changeContraceptionView, which hides the contraception row;
            // setToggleAndRatingBarView at the end may check it again for a saved day.
            mToggleHaveSex.setChecked(false);
            mLayoutHaveSex.setVisibility(View.GONE);
            mLayoutNote.setVisibility(View.GONE);
            mLayoutNone.setVisibility(View.GONE);
            // The inner window covers the current period start to its end plus five days; later
            // days in the outer range instead offer marking the next period's start.
            if (mWomenMenseUtil.isInMenseAddfive(seleteDay)) {
                //在 当前月经开始-结束+5天之间
                isConnet = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                isHaveFuctionWomen = SpUtil.getBoolean(mContext, "fuction_have_women", false);
                isHaveOpenNofity = SpUtil.getInt(mContext, getNotifyMacString(), -1);
                // Unlike setLayoutByStatus, only a stored 1 checks the toggle here, so a missing
                // value (-1) leaves it unchecked.
                if (isHaveOpenNofity == 1) {
                    //开
                    mToggleNotify.setChecked(true);
                } else {
                    //关闭
                    mToggleNotify.setChecked(false);
                }
                ///初始化现状 1.开始日
                if (mWomenMenseUtil.getLasterMenseDay().equals(seleteDay)) {
                    // The selected day is the recorded period start: the start toggle is shown
                    // checked, and unchecking it later opens the date picker through
                    // onToggleStart.
                    Logger.t(TAG).i("当前,当前月经开始头");
                    mCalendarStatus = CalendarStatus.MENSE_CURRENT_STARTDAY;
                    mLayoutStart.setVisibility(View.VISIBLE);
                    mLayoutEnd.setVisibility(View.GONE);
                    mToggleHaveStart.setChecked(true);
                } else if (mWomenMenseUtil.getStartMenseEndDay().equals(seleteDay)) {
                    Logger.t(TAG).i("当前,月经结束头");
                    // The selected day is the computed period end: the end toggle is shown
                    // checked, and unchecking it later opens the confirm dialog through
                    // onToggleStop.
                    mCalendarStatus = CalendarStatus.MENSE_CURRENT_STOPDAY;
                    mLayoutStart.setVisibility(View.GONE);
                    mLayoutEnd.setVisibility(View.VISIBLE);
                    mToggleHaveEnd.setChecked(true);
                } else {
                    Logger.t(TAG).i("当前,月经 开始-结束 之间,只显示上次月经是否结束");
                    // Days between start and end offer the end toggle unchecked; checking it makes
                    // the selected day the last period day.
                    mCalendarStatus = CalendarStatus.MENSE_CURRENT_MENSE_IS_STOP;
                    mLayoutStart.setVisibility(View.GONE);
                    mLayoutEnd.setVisibility(View.VISIBLE);
                    mToggleHaveEnd.setChecked(false);
                    mToggleHaveStart.setChecked(false);

                }

                //选择的某一天是月经期区间
                if (mWomenMenseUtil.isCurrentMense(seleteDay)) {
                    Logger.t(TAG).i("当前月经周期内");
                    mLayoutFlowPain.setVisibility(View.GONE);
                } else {
                    mLayoutFlowPain.setVisibility(View.GONE);
                    Logger.t(TAG).i("当前不在月经周期内");
                }
            } else {
                //超出5天，显示开始日
                Logger.t(TAG).i("当前,只显示下次月经是否开始");
                // Set before unchecking the start toggle, and onToggleStart acts in this state
                // only when the toggle is checked, so the reset itself changes nothing.
                mCalendarStatus = CalendarStatus.MENSE_NEXT_MENSE_IS_START;
                mLayoutFlowPain.setVisibility(View.GONE);
                mLayoutStart.setVisibility(View.VISIBLE);
                mLayoutEnd.setVisibility(View.GONE);
                mToggleHaveStart.setChecked(false);
                mToggleHaveEnd.setChecked(false);
            }
            // Re-evaluated here because the flags above were just re-read from shared preferences.
            if (isConnet && isHaveFuctionWomen) {
                //支持
                mLayoutNotify.setVisibility(View.VISIBLE);
            } else {
                mLayoutNotify.setVisibility(View.GONE);
            }
            mLayoutMense.setVisibility(View.VISIBLE);
        } else {
            Logger.t(TAG).i("当前,无效范围");
            // Outside the valid range every editing row is hidden and only the empty-state row is
            // shown.
            mLayoutStart.setVisibility(View.GONE);
            mLayoutEnd.setVisibility(View.GONE);
            mLayoutHaveSex.setVisibility(View.GONE);
            mLayoutFlowPain.setVisibility(View.GONE);
            mLayoutNote.setVisibility(View.GONE);
            //添加显示未来信息
            mLayoutNone.setVisibility(View.VISIBLE);
            mLayoutNotify.setVisibility(View.GONE);
            mLayoutMense.setVisibility(View.GONE);
            // Compares today with the selected field rather than the parameter; callers pass
            // mSelectCadenlarDay, except on page 0 where today is passed.
            if (DateUtil.getDiffDaybetweenDate(mToDay, mSelectCadenlarDay) > 0) {
                mLayoutNoneTv.setText(mStrFurturetime);
            } else {
                mLayoutNoneTv.setText(mStrPasstime);
            }
            mCalendarStatus = CalendarStatus.MENSE_NONE_SELECT;
        }
        // Runs for every day that reaches this point, so saved sex, contraception and rating
        // values are shown for the selected day.
        setToggleAndRatingBarView(mSelectCadenlarDay);
    }

    /**
     * Flips the start toggle back only when the picker was opened by the toggle. The flip fires
     * onToggleStart again, and in the MENSE_CURRENT_STARTDAY state a checked toggle causes no
     * further action.
     */
    @Override
    public void OnPopCancleCallback() {
        //取消选择时恢复开始开关的状态
        if (isPopShowByToogle) {
            mToggleHaveStart.setChecked(!mToggleHaveStart.isChecked());
        }
    }

    /**
     * False when the picker was opened from the last-period row, so cancelling it there leaves the
     * start toggle alone.
     */
    boolean isPopShowByToogle = true;

    /**
     * In MENSE_CURRENT_STARTDAY an uncheck opens the date picker; in MENSE_NEXT_MENSE_IS_START a
     * check makes the selected day the new period start and saves it; every other state ignores
     * the toggle.
     */
    public void onToggleStart() {
        switch (mCalendarStatus) {
            case MENSE_NONE_SELECT:
                break;
            case MENSE_CURRENT_STARTDAY:
                // Only the uncheck matters here; the picker then decides the new start day, or
                // cancel restores the toggle.
                if (!mToggleHaveStart.isChecked()) {
                    Logger.t(TAG).i("当前天是月经开始日，并选择了关闭");
                    isPopShowByToogle = true;
                    showStopMenseStartDay();
                }
                break;
            case MENSE_NEXT_MENSE_IS_START:
                if (mToggleHaveStart.isChecked()) {
                    Logger.t(TAG).i("当前天是下一个月经开始的区间[>月经期+5]，并选择了打开");
                    // Moves the period start to the selected day, saves it and passes it to the
                    // device; this path updates only the local record and does not call
                    // updatePersonInfo.
                    int days = DateUtil.getDiffDaybetweenDate(mWomenMenseUtil.getLasterMenseDay(), mSelectCadenlarDay);
                    mWomenMenseUtil.setLasterMenseDay(mSelectCadenlarDay);
                    //保存在数据库
                    if (womenBean != null) {
                        womenBean.setMeneslasterday(mSelectCadenlarDay);
                        womenBean.save();
                        setWomenStatus(womenBean);
                    }
                    womenSettinglasterTv.setText(mSelectCadenlarDay);
                    updateCalendarView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * In MENSE_CURRENT_MENSE_IS_STOP a check shortens the period to end on the selected day; in
     * MENSE_CURRENT_STOPDAY an uncheck opens a dialog that turns the toggle back on.
     */
    public void onToggleStop() {
        switch (mCalendarStatus) {
            case MENSE_NONE_SELECT:
                break;
            case MENSE_CURRENT_MENSE_IS_STOP:
                // The period length is counted inclusive of both days: when the selected day is
                // four days after the start, the difference is 4 and the new length is 5.
                if (mToggleHaveEnd.isChecked()) {
                    Logger.t(TAG).i("当前天是月经 开始-结束 之间，并选择了打开");
                    //经期长度改为从开始日到所选日的天数
                    int days = DateUtil.getDiffDaybetweenDate(mWomenMenseUtil.getLasterMenseDay(), mSelectCadenlarDay) + 1;
                    // The new length is saved in the bean as a string and also set on
                    // mWomenMenseUtil, so the grid and the stored record agree.
                    if (womenBean != null) {
                        womenBean.setMenseLength(days + "");
                        womenBean.save();
                        setWomenStatus(womenBean);
                    }
                    mWomenMenseUtil.setLengthDay(days);
                    updateCalendarView();
                }
                break;
            case MENSE_CURRENT_STOPDAY:
                // The end day cannot be cleared from here; the dialog only lets the user confirm
                // it.
                if (!mToggleHaveEnd.isChecked()) {
                    Logger.t(TAG).i("当前天是经期结束日，并选择了关闭");
                    showStopMenseEndDay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A dialog that cannot be cancelled or dismissed by touching outside; its only button
     * re-checks the end toggle. That fires onToggleStop again, which ignores a checked toggle in
     * the MENSE_CURRENT_STOPDAY state.
     */
    private void showStopMenseEndDay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).
                setTitle(mStringTitle).
                setIconAttribute(android.R.attr.alertDialogIcon).
                setCancelable(false).
                setMessage(mStrContent).
                setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the end toggle back on, so the end day stays the same.
                        mToggleHaveEnd.setChecked(true);
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Opens the same start-day picker as the start toggle, but marks it as not toggle-driven so a
     * cancel does not flip the toggle.
     */
    @OnClick(R.id.womendetail_layout_laster_mense)
    public void showMensseLasterChange() {
        isPopShowByToogle = false;
        showStopMenseStartDay();
    }

    /**
     * 月经开始日期选择
     */
    private void showStopMenseStartDay() {
        // The picker starts on the shown last period day; if that text is empty or shorter than
        // ten characters, the stored mMenseLasterDay is used instead.
        mProClick = ProfileClick.MENSESTARTDAY;
        String birthdayTemp = womenSettinglasterTv.getText().toString();
        if (TextUtils.isEmpty(birthdayTemp) || birthdayTemp.length() < 10) {
            birthdayTemp = mMenseLasterDay;
        }
        String[] birthdayS = getBirthdayString(birthdayTemp);
        popTime3 = new PopTime3(mContext, mDialogTitle, birthdayS, this);
        // Cancel goes to OnPopCancleCallback and a confirm goes to OnPopClickC with the
        // MENSESTARTDAY branch.
        popTime3.setOnPopClickCancleCallback(this);
        popTime3.setTitleVisable(true);
        popTime3.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //解析birth
    private String[] getBirthdayString(String birthdayString) {
        // Splits a date laid out as YYYY-MM-DD into year, month and day strings for the picker; a
        // string shorter than ten characters returns the fixed default triple.
        String[] time = {"1895", "01", "05"};
        if (birthdayString.length() < 10) {
            return time;
        }

        // Fixed positions: characters 0–3 are the year, 5–6 the month and 8–9 the day; characters
        // 4 and 7 are skipped as separators.
        time[0] = birthdayString.substring(0, 4);
        time[1] = birthdayString.substring(5, 7);
        time[2] = birthdayString.substring(8, 10);
        return time;
    }

    /**
     * Which popup OnPopClickC is answering.
     */
    enum ProfileClick {
        CONTRACEPTION, MENSESTARTDAY
    }

    /**
     * Sends the bean to the device through WomenHandler only when the connection flag is set and
     * the notify toggle is checked; otherwise the change stays local.
     */
    private void setWomenStatus(WomenBean womenBean) {
        if (!isConnected()) {
            return;
        }
        Logger.t(TAG).i("openWomenStatus");
        WomenHandler womenHandler = new WomenHandler(mContext);
        if (mToggleNotify.isChecked()) {
            womenHandler.settingWomenStatus(womenBean);
        }
    }


    /**
     * Reads the same shared-preference flag that setLayoutByStatus and setLayoutShow use for the
     * notify row.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Shows the stored record for the selected day, or zero ratings when none exists.
     */
    private void setToggleAndRatingBarView(String selectDay) {
        boolean hasData = calendDarIsContainDate(mSelectCadenlarDay);

        Logger.t(TAG).i("不包含这条数据");
        if (hasData) {
            Logger.t(TAG).i("包含这条数据");

            CalendarDataBean calendarDataBean = getCalendarDataBean(selectDay);
            // Only a true value checks the toggle; when the record says false the toggle keeps the
            // unchecked state setLayoutShow gave it.
            if (calendarDataBean.isHaveSex()) {
                mToggleHaveSex.setChecked(true);
                // Set after setChecked, because the toggle change runs changeContraceptionView,
                // which resets the label to the first option. The stored index must be 0 to 3 to
                // match getContraceWay.
                mContraceptionWayTv.setText(getContraceWay().get(calendarDataBean.getContraception()));
            }

            // Stored levels from onTouch are 1 to 5; a record saved only with sex data keeps
            // whatever default level the bean has.
            mRatingBarFlow.setRating(calendarDataBean.getFlowlevel());
            mRatingBarPaint.setRating(calendarDataBean.getPainlevel());

        } else {
            mRatingBarFlow.setRating(0);
            mRatingBarPaint.setRating(0);
        }
    }


    /**
     * Loads the record for the selected day or creates one for the current account, then writes
     * the sex flag and contraception index and saves it; its flow and pain values are left as they
     * were.
     */
    private void saveCalendarDataSex(String selectDay, boolean isHaveSex, int contraceptionPosition) {
        CalendarDataBean calendarDataBean = null;
        Logger.t(TAG).i("保存这条数据【sex】-sex=" + isHaveSex + ",contace=" + contraceptionPosition);
        // The existence check uses the field while the lookup uses the parameter; every caller
        // passes mSelectCadenlarDay, so both refer to the same day.
        if (calendDarIsContainDate(mSelectCadenlarDay)) {
            calendarDataBean = getCalendarDataBean(selectDay);
        } else {
            calendarDataBean = new CalendarDataBean(selectDay, account, false);
        }
        calendarDataBean.setContraception(contraceptionPosition);
        calendarDataBean.setHaveSex(isHaveSex);
        calendarDataBean.save();
    }

    //save pain level
    private void saveCalendarDatePain(String selectDay, int level) {
        // Same load-or-create pattern as the sex save, changing only the pain level; a new record
        // also gets its date set explicitly.
        CalendarDataBean calendarDataBean = null;
        Logger.t(TAG).i("保存这条数据【pain】");
        if (calendDarIsContainDate(mSelectCadenlarDay)) {
            calendarDataBean = getCalendarDataBean(selectDay);
        } else {
            calendarDataBean = new CalendarDataBean(selectDay, account, false);
            calendarDataBean.setDate(selectDay);
        }
        calendarDataBean.setPainlevel(level);
        calendarDataBean.save();
    }

    /**
     * Same load-or-create pattern, changing only the flow level.
     */
    private void saveCalendarDateFlow(String selectDay, int level) {
        CalendarDataBean calendarDataBean = null;
        Logger.t(TAG).i("保存这条数据【flow】");
        if (calendDarIsContainDate(mSelectCadenlarDay)) {
            calendarDataBean = getCalendarDataBean(selectDay);
        } else {
            calendarDataBean = new CalendarDataBean(selectDay, account, false);
        }

        calendarDataBean.setFlowlevel(level);
        calendarDataBean.save();
    }

    /**
     * True when the database has a record for that date; each call is a fresh database query.
     */
    private boolean calendDarIsContainDate(String date) {
        CalendarDataBean dataBean = getCalendarDataBean(date);
        if (dataBean == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Queries the database by date string, so callers must use the same date format the records
     * were saved with.
     */
    private CalendarDataBean getCalendarDataBean(String date) {
        return SqlHelperUtil.getInstance(mContext).getCalendarDataBydate(date);
    }


    //女性注册广播
    private void registerLocalBroadCaster() {
        // Uses the app-local broadcast manager, so only broadcasts sent within this app reach the
        // receiver.
        Logger.t(TAG).i("注册监听");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(womenDetailBroad, getFilter());
    }

    /**
     * Called from onDestroy to match the registration in initData.
     */
    private void unRegisterLocalBroadCaster() {
        Logger.t(TAG).i("取消监听");
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(womenDetailBroad);
    }

    /**
     * Both actions trigger the same full reload in updateWomenFuction, which refreshes the
     * connection-dependent rows and the grid.
     */
    private final BroadcastReceiver womenDetailBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            //读取到标志位
            if (action.equals("read_device_data_start")) {
                Logger.t(TAG).i("读取到标志位");
                updateWomenFuction();
            }
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                updateWomenFuction();
            }

        }
    };

    /**
     * The two actions handled by womenDetailBroad; any action added here also needs a branch in
     * onReceive.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("read_device_data_start");
        return intentFilter;
    }

    /**
     * The notify preference key is per device: "notify_" followed by the last connected address in
     * shared preferences.
     */
    private String getNotifyMacString() {
        return "notify_" + SpUtil.getString(mContext, "ble_last_connect_address_wonmendetail", "");
    }

    /**
     * Returns a fixed percentage string for weeks 1 to 10 and "<1%" for any other week.
     */
    private String getPreingreadyPercence(int week) {
        switch (week) {
            case 1:
                return "15%";
            case 2:
                return "20%";
            case 3:
                return "25%";
            case 4:
                return "30%";
            case 5:
                return "35%";
            case 6:
                return "32%";
            case 7:
                return "27%";
            case 8:
                return "22%";
            case 9:
                return "18%";
            case 10:
                return "15%";
            default:
                return "<1%";
        }
    }


    //日历内部类
    public class CalendarViewHolder {
        /**
         * Views of the calendar page, bound in initVew to the separately inflated calendar layout.
         */
        @BindView(R.id.women_deatil_calendarView_arrowleft)
        ImageView mCalendarLetf;
        @BindView(R.id.women_deatil_calendarView_arrowright)
        ImageView mCalendarRight;

        @BindView(R.id.women_deatil_calendarView_day)
        TextView mCalendarYearAndMonth;
        @BindView(R.id.women_deatil_calendarView)
        GridView mGridView;
    }
}
