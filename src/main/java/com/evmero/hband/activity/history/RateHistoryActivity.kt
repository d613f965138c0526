/*
 * Shows one day's heart-rate history and lets the user step between days with arrows or a calendar
 * popup. Every date change goes through setExeclData, which clears mExeclData and starts a
 * RateDataLoader on a new thread. getRateData chooses the data source from SqlHelperUtil, trying
 * 5-minute records first, then newer 30-minute records, then the legacy half-hour table, and sets
 * isHalfHourView to match. setView, setQuartView, setPrecentView, initListAdapter and
 * setEmptyQuartView turn the resulting RateHistoryData list into zone counts, min/max/average,
 * sport-value blocks and a detail list. The heart-warning row is driven by SharedPreferences flags
 * and kept in sync through two local broadcast actions.
 */
package com.evmero.hband.activity.history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.evmero.hband.R
import com.evmero.hband.activity.BaseActivity
import com.evmero.hband.activity.callback.OnCalendarCallBack
import com.evmero.hband.activity.connected.setting.HeartWarningActivity
import com.evmero.hband.activity.view.RateHistoryHalfHourView
import com.evmero.hband.activity.view.RateHistoryOneminuteView
import com.evmero.hband.activity.view.RateHistoryPercentView
import com.evmero.hband.adapter.DividerItemDecoration
import com.evmero.hband.adapter.LinearLayoutManager
import com.evmero.hband.adapter.RateHistoryRecyAdapter
import com.evmero.hband.ble.readmanager.HeartWarningHandler
import com.evmero.hband.modle.HalfHourRate
import com.evmero.hband.modle.HeartWaringSetting
import com.evmero.hband.modle.RateFiveThirtyBeanNew
import com.evmero.hband.modle.RateHistoryData
import com.evmero.hband.modle.TimeBean
import com.evmero.hband.sql.SqlHelperUtil
import com.evmero.hband.util.BaseUtil
import com.evmero.hband.util.ConvertHelper
import com.evmero.hband.util.DateUtil
import com.evmero.hband.util.ShareUtil
import com.evmero.hband.util.SpUtil
import com.evmero.hband.view.BlockPercentView
import com.evmero.hband.view.CalendarPopView
import java.io.IOException
import java.util.Arrays
import java.util.Random
import solid.ren.skinlibrary.utils.SkinResourcesUtils

/**
 * Shared mutable state is mDate, isHalfHourView, mExeclData and the level thresholds; the arrow
 * and calendar handlers change mDate first and then call setExeclData with it.
 */
class RateHistoryActivity : BaseActivity() {

    lateinit var mDateTv: TextView

    lateinit var mDayImgLeft: ImageView
    lateinit var mDayImgRight: ImageView
    lateinit var mDayImgClendar: ImageView

    var mHeadLayoutLinear: LinearLayout? = null

    var mCalmdownPercentView1: RateHistoryPercentView? = null
    var mWarmupPercentView2: RateHistoryPercentView? = null
    var mHotfatPercentView3: RateHistoryPercentView? = null
    var mOxygenPercentView4: RateHistoryPercentView? = null
    var mUnoxygenPercentView5: RateHistoryPercentView? = null
    var mLimitPercentView6: RateHistoryPercentView? = null

    var mCalmdownCountTv1: TextView? = null
    var mWarmupCountTv2: TextView? = null
    var mHotfatCountTv3: TextView? = null
    var mOxygenCountTv4: TextView? = null
    var mUnoxygenCountTv5: TextView? = null
    var mLimitCountTv6: TextView? = null

    /**
     * Compared by string equality with DateUtil.getToday and the captured yesterDay, so it must
     * use their format for the right-arrow enable logic to work; replaced by the intent extra, the
     * arrows and the calendar.
     */
    lateinit var mDate: String

    var mRateAverTv: TextView? = null
    var mRateMaxTv: TextView? = null
    var mRateMinTv: TextView? = null

    var calmdownFrontColor: Int = 0
    var warmupFrontColor: Int = 0
    var hotfatFrontColor: Int = 0
    var oxygenFrontColor: Int = 0
    var unoxygenFrontColor: Int = 0
    var limitFrontColor: Int = 0

    lateinit var mBlockPercent30View: BlockPercentView

    lateinit var mQuartLayoutHeart30: LinearLayout
    lateinit var mQuartLayoutHeart5: LinearLayout

    var mRateHistoryDetailView5: RelativeLayout? = null

    var mRateHistoryHalfHourView: RateHistoryHalfHourView? = null

    var mRateHistoryOneminuteView: RateHistoryOneminuteView? = null

    lateinit var mDetail30ListView: RecyclerView
    lateinit var mDetail30Relative: RelativeLayout
    lateinit var mRateHistoryListAdapter: RateHistoryRecyAdapter

    /**
     * Colours in zone order 1 to 6, matching the order of the six percent views.
     */
    lateinit var mDataColorArr: IntArray

    var isBinder = false

    /**
     * Time in milliseconds of the last share press that was accepted; showShare measures its
     * 2-second gap from this.
     */
    var mPressedTime: Long = 0

    var heartBackColor: Int = 0

    /**
     * Captured once in setDefaultView; onClickRight compares mDate against it to know when one
     * more step forward reaches today.
     */
    lateinit var yesterDay: String

    /**
     * True selects the 30-minute layout in setView; first set from database counts in
     * setDefaultView, then overwritten by getRateData according to which table actually supplied
     * rows.
     */
    var isHalfHourView: Boolean = false

    var lastShowRateView: Boolean = false

    /**
     * level_1 to level_6 are inclusive upper bounds of heart zones 1 to 6 used by getLevel and are
     * expected in ascending order.
     */
    var level_1 = 0f

    var level_2 = 0f
    var level_3 = 0f
    var level_4 = 0f
    var level_5 = 0f
    var level_6 = 0f

    lateinit var calendarPopView: CalendarPopView

    var mNestedScrollView: NestedScrollView? = null

    var mRateWarningLayout: RelativeLayout? = null
    var mToggleButton: ToggleButton? = null

    lateinit var mac: String

    val TAG: String = "RateHistoryActivity"

    /**
     * The activity itself, used wherever a Context is needed, including inside the receiver and
     * the calendar callback.
     */
    var mContext: Context = this

    /**
     * Inflated with no parent, so the root's layout attributes are not resolved against any
     * container.
     */
    override fun initVew(): View {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_rate_history_kt, null)
    }

    /**
     * Order matters: the lateinit views must be bound before click listeners and defaults touch
     * them, and mDate must be set before the calendar and the first load use it.
     */
    override fun initData() {
        initHeadView(getString(R.string.head_title_history_heart))
        registerBroadcaseter()
        heartBackColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three)
        mHeadLayout.setBackgroundColor(heartBackColor)
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three)
        // The !! throws if the starting intent has no "day" extra, so every caller must supply
        // one.
        mDate = intent.getStringExtra("day")!!
        initViewByfindViewbyId()
        setOnClickView()
        setDefaultView()
        initCalendar()
        // Runs after setDefaultView because that is where isHalfHourView receives its first value.
        setView()
        baseImgRight.visibility = View.VISIBLE
        baseImgRight.setImageResource(R.drawable.app_share)
    }

    /**
     * Shows exactly one of two layout groups: the 30-minute sport blocks, chart and list, or the
     * 5-minute zone bars, one-minute chart and detail entry.
     */
    internal fun setView() {
        if (isHalfHourView) {
            mQuartLayoutHeart30.visibility = View.VISIBLE
            mRateHistoryHalfHourView?.visibility = View.VISIBLE
            mDetail30Relative.visibility = View.VISIBLE
            mDetail30ListView.visibility = View.VISIBLE
            mQuartLayoutHeart5.visibility = View.GONE
            mRateHistoryOneminuteView?.visibility = View.GONE
            mRateHistoryDetailView5?.visibility = View.GONE
        } else {
            mQuartLayoutHeart5.visibility = View.VISIBLE
            mRateHistoryOneminuteView?.visibility = View.VISIBLE
            mRateHistoryDetailView5?.visibility = View.VISIBLE
            mQuartLayoutHeart30.visibility = View.GONE
            mRateHistoryHalfHourView?.visibility = View.GONE
            mDetail30ListView.visibility = View.GONE
            mDetail30Relative.visibility = View.GONE
        }
        // Called at the end so the warning row matches the stored flags each time the layout mode
        // is applied.
        updateToggle()
    }

    /**
     * Hides the warning row entirely when the "heartWaringFuction" flag is false; only when it is
     * true is the toggle state loaded from "is_open_heart_waring".
     */
    private fun updateToggle() {
        val isHeartWaring = SpUtil.getBoolean(mContext, "heartWaringFuction", false)
        if (!isHeartWaring) {
            mRateWarningLayout?.visibility = View.GONE
        } else {
            mRateWarningLayout?.visibility = View.VISIBLE
            val isOpen = SpUtil.getBoolean(mContext, "is_open_heart_waring", false)
            mToggleButton?.isChecked = isOpen
        }
    }

    private fun initViewByfindViewbyId() {
        mNestedScrollView = findViewById(R.id.ratetk_nestedscrool)
        mHeadLayoutLinear = findViewById(R.id.linear_head_rate_history)
        mRateWarningLayout = findViewById(R.id.history_rate_waring)
        mToggleButton = findViewById(R.id.history_rate_waring_toggle)
        mDateTv = findViewById(R.id.rate_history_top_date)
        mDayImgLeft = findViewById(R.id.rate_history_top_left)
        mDayImgRight = findViewById(R.id.rate_history_top_right)
        mDayImgClendar = findViewById(R.id.rate_history_top_clendar)
        mBlockPercent30View = findViewById(R.id.rate_history_30_blockpercent)
        mRateHistoryHalfHourView = findViewById(R.id.rate_history_main_view)
        mRateHistoryOneminuteView = findViewById(R.id.rate_history_oneminute_view)
        mRateHistoryHalfHourView = findViewById(R.id.rate_history_main_view)
        mRateHistoryOneminuteView = findViewById(R.id.rate_history_oneminute_view)
        mRateHistoryDetailView5 = findViewById(R.id.rate_history_detail_5)
        mRateMaxTv = findViewById(R.id.history_rate_value_max)
        mRateMinTv = findViewById(R.id.history_rate_value_min)
        mRateAverTv = findViewById(R.id.history_rate_value_ave)
        mCalmdownPercentView1 = findViewById(R.id.rate_history_quart_calmdown)
        mWarmupPercentView2 = findViewById(R.id.rate_history_quart_warmup)
        mHotfatPercentView3 = findViewById(R.id.rate_history_quart_hotfat)
        mOxygenPercentView4 = findViewById(R.id.rate_history_quart_oxygen)
        mUnoxygenPercentView5 = findViewById(R.id.rate_history_quart_unoxygen)
        mLimitPercentView6 = findViewById(R.id.rate_history_quart_limit)
        mCalmdownCountTv1 = findViewById(R.id.rate_history_quare_count_calm)
        mWarmupCountTv2 = findViewById(R.id.rate_history_quare_count_warmup)
        mHotfatCountTv3 = findViewById(R.id.rate_history_quare_count_hotfat)
        mOxygenCountTv4 = findViewById(R.id.rate_history_quare_count_oxygen)
        mUnoxygenCountTv5 = findViewById(R.id.rate_history_quare_count_unoxygen)
        mLimitCountTv6 = findViewById(R.id.rate_history_quare_count_limit)
        mQuartLayoutHeart30 = findViewById(R.id.rate_history_30_quart_sportvalue)
        mQuartLayoutHeart5 = findViewById(R.id.rate_history_5_quart_heart)
        mDetail30ListView = findViewById(R.id.rate_hisotory_detail_30_list)
        mDetail30Relative = findViewById(R.id.rate_hisotory_detail)

        // Colours are read once here; the percent views receive them again on every fill or reset.
        limitFrontColor = mContext.resources.getColor(R.color.rate_history_level_6)
        unoxygenFrontColor = mContext.resources.getColor(R.color.rate_history_level_5)
        oxygenFrontColor = mContext.resources.getColor(R.color.rate_history_level_4)
        hotfatFrontColor = mContext.resources.getColor(R.color.rate_history_level_3)
        warmupFrontColor = mContext.resources.getColor(R.color.rate_history_level_2)
        calmdownFrontColor = mContext.resources.getColor(R.color.rate_history_level_1)

        mDataColorArr = intArrayOf(
            calmdownFrontColor,
            warmupFrontColor,
            hotfatFrontColor,
            oxygenFrontColor,
            unoxygenFrontColor,
            limitFrontColor
        )
    }

    /**
     * Rows of the currently shown day; cleared at the start of each load, and the 5-minute detail
     * entry ignores taps while it is empty.
     */
    var mExeclData = ArrayList<RateHistoryData>()

    /**
     * Puts the screen into a neutral state and reads stored flags before starting the first load
     * for mDate.
     */
    private fun setDefaultView() {
        Logger.t(TAG).i("setDefaultView")
        // Five equal shares of 0.2 act as a placeholder for the sport-value block view until real
        // data replaces it.
        val progressArr = FloatArray(5)
        for (i in progressArr.indices) {
            progressArr[i] = 0.2f
        }
        mBlockPercent30View.setProgressArr(progressArr)
        // Opened on today, the right arrow is greyed out and disabled because there is no later
        // day to step to.
        if (mDate == DateUtil.getToday()) {
            mDayImgRight.setEnabled(false)
            mDayImgRight.setImageResource(R.drawable.healthrepo_see_right_gray)
        }
        mDateTv.text = mDate
        yesterDay = DateUtil.getYesterday()

        isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", true)
        // Follows the system 24-hour clock setting.
        mModelIs24 = DateFormat.is24HourFormat(mContext)
        mac = SpUtil.getString(mContext, "ble_last_connect_address", "")
        // Initial mode guess from record counts alone; getRateData may change it once rows are
        // actually read.
        isHalfHourView = isHalfHourView(mDate)

        setExeclData(mDate)
    }

    private fun setOnClickView() {

        baseImgRight.setOnClickListener { showShare() }

        mDayImgLeft.setOnClickListener { onClickLeft() }

        mDayImgRight.setOnClickListener { onClickRight() }

        mDayImgClendar.setOnClickListener { onClickClendar() }
        // Opens the detail screen for the current date only when the loaded day has rows.
        mRateHistoryDetailView5?.setOnClickListener{
            if(mExeclData.size!=0){
                val intent = Intent(this@RateHistoryActivity, RateHistoryDetailActivity::class.java)
                intent.putExtra("date", mDate)
                startActivity(intent)
            }
        }
        mRateWarningLayout?.setOnClickListener{
            val intent = Intent(this@RateHistoryActivity,
                HeartWarningActivity::class.java).putExtra("from","heart_history_view")
            startActivity(intent)
        }
        // A ToggleButton has already flipped its checked state when onClick runs, so the listener
        // reads the new state.
        mToggleButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)
                if (!isConnected) {
                    Toast.makeText(mContext, mContext.resources.getString(R.string.command_ble_disconnect_toast), Toast.LENGTH_SHORT)
                        .show()
                    // With no connected device the flip is undone, restoring the state the user
                    // saw before tapping.
                    val checked = mToggleButton!!.isChecked
                    mToggleButton?.isChecked = !checked
                } else {
                    val isOpen = mToggleButton!!.isChecked
                    //get高低心率值
                    val highHeart = SpUtil.getInt(mContext, "heart_waring_highrate", 200)
                    val lowHeart = SpUtil.getInt(mContext, "heart_waring_lowrate", 30)
                    // The setting sent carries the toggle's new checked state along with both
                    // thresholds.
                    val heartWaringSetting = HeartWaringSetting(highHeart, lowHeart, isOpen)
                    val hw = HeartWarningHandler(mContext)
                    hw.settingHeartWarning(heartWaringSetting)
                }
            }
        })
    }

    /**
     * The popup is created once with the starting date; onClickClendar updates its selection
     * before each showing.
     */
    private fun initCalendar() {
        calendarPopView = CalendarPopView(this, mContext, mDate, 0, object :
            OnCalendarCallBack {
            override fun getDate(date: String?) {
                // Null or empty dates from the popup are ignored and the current day stays shown.
                if (!TextUtils.isEmpty(date)) {
                    mDate = date!!
                    // Picking today disables the right arrow; any other date enables it.
                    if (date != DateUtil.getToday()) {
                        mDayImgRight.setImageDrawable(resources.getDrawable(R.drawable.healthrepo_see_right))
                        mDayImgRight.isEnabled = true
                    } else {
                        mDayImgRight.setImageDrawable(resources.getDrawable(R.drawable.healthrepo_see_right_gray))
                        mDayImgRight.isEnabled = false
                    }
                    mDateTv.text = date
                    setExeclData(date)
                }
            }
        }, CalendarPopView.DataType.HEART)
    }

    /**
     * Stepping back always leaves today, so the right arrow is re-enabled if it was disabled.
     */
    fun onClickLeft() {
        mDate = DateUtil.getOffsetDate(mDate, -1)
        if (!mDayImgRight.isEnabled) {
            mDayImgRight.setImageDrawable(resources.getDrawable(R.drawable.healthrepo_see_right))
            mDayImgRight.isEnabled = true
        }
        mDateTv.text = mDate
        setExeclData(mDate)
    }

    fun onClickRight() {
        // When mDate equals yesterDay, one step forward lands on today, so the arrow is disabled
        // before the step is made.
        if (mDate == yesterDay) {
            mDayImgRight.setImageDrawable(resources.getDrawable(R.drawable.healthrepo_see_right_gray))
            mDayImgRight.isEnabled = false
        }
        mDate = DateUtil.getOffsetDate(mDate, 1)
        mDateTv.text = mDate
        setExeclData(mDate)

    }

    fun onClickClendar() {
        // Re-syncs mDate from the shown text so the popup opens on the date currently displayed.
        mDate = mDateTv.text.toString()
        calendarPopView.setSelectDate(mDate)
        if (!calendarPopView.isShowing) {
            calendarPopView.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Returns the first zone whose inclusive upper bound holds the rate; 0 marks a rate outside
     * every zone. For example, with bounds 100, 120, 140, 160, 180, 200, a rate of 110 gives 2,
     * 200 gives 6 and 201 gives 0.
     */
    fun getLevel(heart: Int): Int {
        // Rates of 30 or below are always zone 0, whatever the thresholds are.
        if (heart <= 30 || heart > level_6) {
            return 0
        }
        if (heart <= level_1) {
            return 1
        }
        if (heart <= level_2) {
            return 2
        }
        if (heart <= level_3) {
            return 3
        }
        if (heart <= level_4) {
            return 4
        }
        if (heart <= level_5) {
            return 5
        }
        return if (heart <= level_6) {
            6
        } else 0
    }

    /**
     * Starts as an unstarted Thread so the first interrupt in setExeclData has a target.
     */
    var mThread = Thread()

    /**
     * Status-bar colour is reapplied on every resume using the skin colour read in initData.
     */
    override fun onResume() {
        super.onResume()
        BaseUtil.setWindowStatusColor(this, heartBackColor)
    }

    /**
     * Set from the system 24-hour setting in setDefaultView.
     */
    var mModelIs24 = true

    /**
     * Called for the first load and for every date change, always with the date that has just been
     * displayed.
     */
    private fun setExeclData(date: String) {
        mExeclData.clear()
        // interrupt only sets a flag; the previous loader stops early only if it checks that flag
        // or is blocked in an interruptible call.
        mThread.interrupt()
        // Loads the day's records off the UI thread, then refreshes the views and charts
        mThread = Thread(RateDataLoader(this, date))
        mThread.start()
    }

    /**
     * Builds synthetic 5-minute rows with random rates for a whole day.
     */
    private fun getOneMinuteRateDemoData(): ArrayList<RateHistoryData> {

        val rateHistoryDataArrayList = ArrayList<RateHistoryData>(10)
        // 289 rows in total, one per 5 minutes; for i = 12 the minute is 60, giving TimeBean(1,
        // 0), rate0 = 30 + 7 * 12 = 114, and one random heart rate from 60 to 129 repeated in all
        // five slots.
        for (i in 0..288) {
            val minute = i * 5
            val hour = minute / 60
            val min = minute % 60
            val timeBean = TimeBean(hour, min)
            val heart = 60 + Random().nextInt(70)
            val rate0 = 30 + 7 * i
            val rate1 = heart
            val rate2 = heart
            val rate3 = heart
            val rate4 = heart
            val rate5 = heart
            val ratebean =
                RateHistoryData(5, timeBean, rate0, arrayOf(rate1, rate2, rate3, rate4, rate5), heart, 1)
            rateHistoryDataArrayList.add(ratebean)
        }
        return rateHistoryDataArrayList
    }

    /**
     * Returns false only when the date has both newer-format records and 5-minute records; if
     * either count is zero, the half-hour layout is chosen.
     */
    fun isHalfHourView(date: String): Boolean {
        return if (SqlHelperUtil.getInstance(mContext)
                .getRateFiveThirtyBeanNewCount(date) == 0
        ) {
            true
        } else SqlHelperUtil.getInstance(mContext).getRateFiveThirtyBeanNew5Count(date) == 0
    }

    /**
     * Tries three sources in order and sets isHalfHourView as a side effect, so callers should
     * read that flag only after this returns.
     */
    internal fun getRateData(date: String): ArrayList<RateHistoryData> {
        val rateHistoryDataList = ArrayList<RateHistoryData>()
        val listData = SqlHelperUtil.getInstance(mContext)
            .getRateFiveThirtyNewListData(date)
        // With no newer-format rows, the legacy half-hour table is used.
        if (null == listData || listData.isEmpty()) {
            isHalfHourView = true
            val halfHourRateList = getHalfHourData(date)
            Logger.t(TAG).i("取旧30分钟数据")
            if (null != halfHourRateList) {
                for (bean in halfHourRateList) {
                    Logger.t(TAG).i("取旧30分钟数据")
                    // Legacy rows become type-30 entries with an empty 5-minute array and wear
                    // value 0.
                    rateHistoryDataList.add(
                        RateHistoryData(
                            30, bean.getTime(),
                            bean.getRate(), arrayOf<Int>(), bean.getSportValue(), 0
                        )
                    )
                }
            }
        } else {
            val gson = Gson()
            val listData5 = SqlHelperUtil.getInstance(mContext)
                .getRateFiveThirtyBean5ListData(date)
            // Newer rows exist but none are 5-minute ones, so the 30-minute rows are used, keeping
            // their own type, sport and wear values.
            if (null == listData5 || listData5.isEmpty()) {
                isHalfHourView = true
                val listDataOld = SqlHelperUtil.getInstance(mContext)
                    .getRateFiveThirtyListData(date)
                Logger.t(TAG).i("取30分钟数据")
                if (null != listDataOld) {
                    for (bean in listDataOld) {
                        rateHistoryDataList.add(
                            RateHistoryData(
                                bean.mDataTypes, bean.mTime,
                                bean.mHeart30, arrayOf<Int>(), bean.mSport, bean.mWear
                            )
                        )
                    }
                }
            } else {
                // 5-minute rows exist, so the 5-minute layout is chosen and each row's stored JSON
                // arrays are decoded.
                isHalfHourView = false
                Logger.t(TAG).i("取5分钟数据")
                for (bean in listData5) {
                    Logger.t(TAG).i("取5")
                    rateHistoryDataList.add(getRateHistoryDataForm5(gson, bean))
                }
            }
        }
        return rateHistoryDataList
    }

    /**
     * Each of the five slots takes the ECG value when it is non-zero, otherwise the PPG value. For
     * example, ECG [0, 72, ...] and PPG [70, 71, ...] give slots 70 and 72. Both arrays must hold
     * at least five entries when present.
     */
    private fun getRateHistoryDataForm5(gson: Gson, bean: RateFiveThirtyBeanNew): RateHistoryData {
        val ecgArr = gson.fromJson(bean.mEcg, Array<Int>::class.java)
        val ppgArr = gson.fromJson(bean.mPpg, Array<Int>::class.java)
        val rateArr = Array(5) { 0 }
        for (i in rateArr.indices) {
            // When the ECG array has a zero in a slot and the PPG array is null, that slot stays
            // 0.
            if (null != ecgArr && ecgArr[i] != 0) {
                rateArr[i] = ecgArr[i]
            } else if (null != ppgArr) {
                rateArr[i] = ppgArr[i]
            }
        }
        // rate30 is 0 for these rows; their readings live only in the five-slot array.
        return RateHistoryData(
            bean.mDataTypes,
            bean.mTime,
            0,
            rateArr,
            bean.mSport,
            bean.mWear
        )
    }

    /**
     * For today, rows later than the current time are removed in place, so the chart never shows
     * future slots; other days are returned unchanged, and a null result passes through.
     */
    private fun getHalfHourData(date: String): List<HalfHourRate>? {
        val halfHourRateList = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(date)
        if (null != halfHourRateList && !halfHourRateList.isEmpty()) {
            if (date == DateUtil.getToday()) {
                val itertor = halfHourRateList.iterator()
                // Current hour * 60 + minute; at 14:05 this is 845, so a row whose getHMValue is
                // 870 is removed.
                val minsTime = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute()
                while (itertor.hasNext()) {
                    val rate = itertor.next()
                    val time = rate.getTime()
                    if (time.getHMValue() > minsTime) {
                        itertor.remove()
                    }
                }
            }
        }
        return halfHourRateList
    }

    /**
     * Builds a fresh adapter and layout manager for the given rows and attaches them to the
     * 30-minute detail list.
     */
    internal fun initListAdapter(mHalRateDataList: ArrayList<RateHistoryData>) {
        // The system 24-hour setting is what the adapter receives as its isEnglish flag.
        val isEnglish = DateFormat.is24HourFormat(mContext)
        mRateHistoryListAdapter = RateHistoryRecyAdapter(mHalRateDataList, isEnglish, this)
        val layoutmanager = LinearLayoutManager(this)
        layoutmanager.isSmoothScrollbarEnabled = true
        layoutmanager.isAutoMeasureEnabled = true
        mDetail30ListView.addItemDecoration(DividerItemDecoration(mContext, RecyclerView.VERTICAL, true))
        mDetail30ListView.setHasFixedSize(true)
        mDetail30ListView.isFocusable = false
        // With nested scrolling off, the list scrolls as part of the enclosing NestedScrollView
        // instead of on its own.
        mDetail30ListView.isNestedScrollingEnabled = false
        mDetail30ListView.layoutManager = layoutmanager
        mDetail30ListView.adapter = mRateHistoryListAdapter
        mRateHistoryListAdapter.notifyDataSetChanged()
    }

    /**
     * Resets every zone duration to "00H00M", every zone bar to 0, the block view to five equal
     * shares, and max, min and average to "--".
     */
    internal fun setEmptyQuartView() {
        mCalmdownCountTv1?.text = "00H00M"
        mWarmupCountTv2?.text = "00H00M"
        mHotfatCountTv3?.text = "00H00M"
        mOxygenCountTv4?.text = "00H00M"
        mUnoxygenCountTv5?.text = "00H00M"
        mLimitCountTv6?.text = "00H00M"

        mCalmdownPercentView1?.setProperty(0f, calmdownFrontColor)
        mWarmupPercentView2?.setProperty(0f, warmupFrontColor)
        mHotfatPercentView3?.setProperty(0f, hotfatFrontColor)
        mOxygenPercentView4?.setProperty(0f, oxygenFrontColor)
        mUnoxygenPercentView5?.setProperty(0f, unoxygenFrontColor)
        mLimitPercentView6?.setProperty(0f, limitFrontColor)
        Logger.t(TAG).i("setEmptyQuartView")
        val progressArr = FloatArray(5)
        for (j in progressArr.indices) {
            progressArr[j] = 0.2f
        }
        mBlockPercent30View.setProgressArr(progressArr)

        mRateMaxTv?.text = "--"
        mRateMinTv?.text = "--"
        mRateAverTv?.text = "--"
    }

    /**
     * Counts every reading by zone and computes max, min and average over readings from 30 to 200
     * inclusive. Type-30 rows add one reading each; type-5 rows add one reading per slot, and rows
     * of any other type are skipped.
     */
    internal fun setQuartView(execlDataList: ArrayList<RateHistoryData>) {

        // Index 0 collects readings outside every zone; indices 1 to 6 match the six zone views.
        val levelArr = Array(7) { 0 }
        var max = 0
        // 0 and 9999 are sentinels; if no reading lands in 30 to 200, they remain and the texts
        // show "--".
        var min = 9999
        var counterAver = 0
        var totolAver = 0
        for (bean in execlDataList) {
            if (bean.dataType == 30) {
                val rate = bean.rate30
                val levelIndex = getLevel(rate)
                levelArr[levelIndex] = levelArr[levelIndex] + 1
                if (rate in 30..200) {
                    if (rate > max) {
                        max = rate
                    }
                    if (rate < min) {
                        min = rate
                    }
                    counterAver++
                    totolAver += rate
                }
            } else if (bean.dataType == 5) {
                val arrRate = bean.rateArr5
                for (rateResult in arrRate) {
                    val levelIndex = getLevel(rateResult)
                    levelArr[levelIndex] = levelArr[levelIndex] + 1
                    if (rateResult in 30..200) {
                        if (rateResult > max) {
                            max = rateResult
                        }
                        if (rateResult < min) {
                            min = rateResult
                        }
                        counterAver++
                        totolAver += rateResult
                    }
                }
            }
        }

        // The total includes index 0, so zone shares add up to less than 1 when any reading is
        // outside the zones. For counts [2, 3, 5, 0, 0, 0, 0], the total is 10 and zone 1 gets
        // 0.3.
        var tolal = 0f
        for (i in 0..6) {
            val level = levelArr[i].toFloat()
            tolal += level
        }

        // Each zone's reading count is displayed through getTwoWord as hours and minutes.
        mCalmdownCountTv1?.text = getTwoWord(levelArr[1])
        mWarmupCountTv2?.text = getTwoWord(levelArr[2])
        mHotfatCountTv3?.text = getTwoWord(levelArr[3])
        mOxygenCountTv4?.text = getTwoWord(levelArr[4])
        mUnoxygenCountTv5?.text = getTwoWord(levelArr[5])
        mLimitCountTv6?.text = getTwoWord(levelArr[6])

        mCalmdownPercentView1?.setProperty(levelArr[1] / tolal, calmdownFrontColor)
        mWarmupPercentView2?.setProperty(levelArr[2] / tolal, warmupFrontColor)
        mHotfatPercentView3?.setProperty(levelArr[3] / tolal, hotfatFrontColor)
        mOxygenPercentView4?.setProperty(levelArr[4] / tolal, oxygenFrontColor)
        mUnoxygenPercentView5?.setProperty(levelArr[5] / tolal, unoxygenFrontColor)
        mLimitPercentView6?.setProperty(levelArr[6] / tolal, limitFrontColor)

        // Integer division truncates: readings 70 and 71 give 141 / 2 = 70.
        val aver = if (counterAver != 0) {
            totolAver / counterAver
        } else {
            0
        }
        if (aver == 0) {
            mRateAverTv?.text = "--"
        } else {
            mRateAverTv?.text = "" + aver
        }

        if (min == 9999) {
            mRateMinTv?.text = "--"
        } else {
            mRateMinTv?.text = "" + min
        }

        if (max == 0) {
            mRateMaxTv?.text = "--"
        } else {
            mRateMaxTv?.text = "" + max
        }
    }

    /**
     * Splits a count into value / 60 and value % 60, zero-padding each to at least two digits. For
     * example, 75 gives "01H15M", 605 gives "10H05M" and 6000 gives "100H00M", since hours are not
     * capped.
     */
    fun getTwoWord(value: Int): String {
        var strHour: String
        var strMin: String

        val hour = value / 60
        val min = value % 60

        if (hour >= 10) {
            strHour = hour.toString() + ""
        } else {
            strHour = "0$hour"
        }

        if (min >= 10) {
            strMin = min.toString() + ""
        } else {
            strMin = "0$min"
        }

        return strHour + "H" + strMin + "M"
    }

    /**
     * Buckets each row's sport value into five classes and shows each class's share of all rows.
     * For example, sport values 100, 500, 500 and 5000 give counts [1, 2, 0, 0, 1] and shares
     * [0.25, 0.5, 0, 0, 0.25].
     */
    internal fun setPrecentView(mHalRateDataList: ArrayList<RateHistoryData>) {
        val progressArr = FloatArray(5)
        for (i in progressArr.indices) {
            progressArr[i] = 0.2f
        }

        val dataInt = IntArray(5)
        for (i in dataInt.indices) {
            dataInt[i] = 0
        }

        // The row count is the denominator, so the five shares add up to 1 for any non-empty list.
        val mBarCount = mHalRateDataList.size
        Logger.t(TAG).i("setPrecentView mBarCount:$mBarCount")
        for (i in 0 until mBarCount) {
            val sportValue = mHalRateDataList[i].sportValue
            val mType = getSportValueType30(sportValue)

            Logger.t(TAG).i("setPrecentView sportValue:$i=$sportValue")

            dataInt[mType]++
        }

        Logger.t(TAG).i("setPrecentView dataInt:" + Arrays.toString(dataInt))
        for (i in progressArr.indices) {
            progressArr[i] = dataInt[i] * 1.0f / mBarCount
        }
        mBlockPercent30View.setProgressArr(progressArr)
    }

    /**
     * Registered in initData and removed in onDestroy, so updates arrive for the activity's whole
     * lifetime.
     */
    private fun registerBroadcaseter() {
        val mLocalBroadcaseter = LocalBroadcastManager.getInstance(this)
        mLocalBroadcaseter.registerReceiver(mHeartWaringBroadcaster, getFilter())
    }

    /**
     * One action carries device command bytes; the other only asks for the toggle to be redrawn.
     */
    private fun getFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("heart_waring_oprate")
        intentFilter.addAction("udpate_heart_warnning_toggle")
        return intentFilter
    }

    fun unregisterBroadcaseter() {
        val mLocalBroadcaseter = LocalBroadcastManager.getInstance(this)
        mLocalBroadcaseter.unregisterReceiver(mHeartWaringBroadcaster)
    }

    /**
     * Both actions end in updateToggle, so the row reflects whatever the handler or another screen
     * stored in SharedPreferences.
     */
    private val mHeartWaringBroadcaster: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("heart_waring_oprate" == action) {
                // Raw bytes from the "ble_cmd" extra are logged as hex and passed to
                // HeartWarningHandler with true before the toggle is refreshed.
                val data = intent.getByteArrayExtra("ble_cmd")
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data))
                val hwh = HeartWarningHandler(mContext)
                hwh.handler(data, true)
                updateToggle()
            } else if (action.equals("udpate_heart_warnning_toggle", false)) {
                updateToggle()
            }
        }
    }

    /**
     * Ignores presses within 2000 ms of the last accepted one; mPressedTime advances only on
     * accepted presses, so presses at 0, 1500 and 2500 ms open the share view at 0 and 2500.
     */
    fun showShare() {

        val currentTime = System.currentTimeMillis()
        if (currentTime - mPressedTime > 2000) {
            //just show share view
            showShareView()
            mPressedTime = currentTime
        }

    }


    /**
     * Captures the header and the full scroll content as bitmaps, stacks them into one image and
     * shares it, all on a new background thread; only IOException is caught.
     */
    private fun showShareView() {
        //combine bitmap
        Thread(object : Runnable {
            override fun run() {
                try {

                    val finalHeadBitmap =
                        BaseUtil.getViewBitmap(mHeadLayoutLinear)
                    val finalBtBitmap =
                        BaseUtil.getNetScrollViewBitMap(mNestedScrollView)
                    val finalBitmap = BaseUtil.combineBitmap(finalHeadBitmap, finalBtBitmap)
                    ShareUtil(this@RateHistoryActivity).shareAction(finalBitmap)

                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }).start()
    }

    /**
     * Pairs with the registration made in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterBroadcaseter()
    }

    /**
     * Inclusive upper bounds of sport-value classes 0 to 3; anything above 3200 is class 4.
     */
    private val level_sport1 = 220
    private val level_sport2 = 700
    private val level_sport3 = 1400
    private val level_sport4 = 3200
    /**
     * Returns the first class whose bound holds the value: 220 gives 0, 700 gives 1, 701 gives 2
     * and 5000 gives 4. Results from 0 to 4 index the five-slot arrays in setPrecentView.
     */
    private fun getSportValueType30(sportValue: Int): Int {
        if (sportValue <= level_sport1) {
            return 0
        }
        if (sportValue <= level_sport2) {
            return 1
        }
        if (sportValue <= level_sport3) {
            return 2
        }
        return if (sportValue <= level_sport4) {
            3
        } else 4

    }
}
