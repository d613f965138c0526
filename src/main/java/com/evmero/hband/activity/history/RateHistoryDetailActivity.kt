/*
 * Shows one day's detailed heart-rate history: it loads that day's five-value records from the
 * database, merges each record's ECG and PPG readings, sorts them and hands them to a list
 * adapter. The same list also feeds a percentage bar, which buckets each record's sportValue into
 * five ranges and shows each bucket's share of all records. initData drives everything, and views
 * must be looked up before the adapter and the percentage view are set, because both fields are
 * lateinit.
 */
package com.evmero.hband.activity.history

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.evmero.hband.R
import com.evmero.hband.activity.BaseActivity
import com.evmero.hband.adapter.DividerItemDecoration
import com.evmero.hband.adapter.LinearLayoutManager
import com.evmero.hband.adapter.RateHistoryRecyAdapter
import com.evmero.hband.modle.RateHistoryData
import com.evmero.hband.sql.SqlHelperUtil
import com.evmero.hband.view.BlockPercentView

import java.util.ArrayList

class RateHistoryDetailActivity : BaseActivity() {
    val TAG = RateHistoryDetailActivity::class.java.simpleName
    var mContext: Context = this@RateHistoryDetailActivity

    lateinit var mBlockPercentView: BlockPercentView// 比例图
    lateinit var mDetailListView: RecyclerView// listView

    lateinit var mRateHistoryListAdapter: RateHistoryRecyAdapter

    override fun initVew(): View {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.activity_rate_history_detail_kt, null)
    }

    override fun initData() {
        initHeadView(resources.getString(R.string.ai_hr_detail_data))
        initViewByfindViewbyId()

        // The caller must pass a "date" extra, or this throws.
        val date = this.intent.getStringExtra("date")!!
        var mHalRateDataList = getRateData(date)
        if (mHalRateDataList.isNotEmpty()) {
            // Sorting relies on RateHistoryData's natural ordering, and the adapter gets this same
            // sorted list.
            mHalRateDataList.sort()
        }
        initListAdapter(mHalRateDataList)
        setPrecentView(mHalRateDataList)
    }

    /**
     * Each record adds one count to its bucket, and the counts are then divided by the total. For
     * example, with 4 records of which one lands in bucket 0, slot 0 becomes 0.25. An empty list
     * leaves all five shares at 0 rather than dividing by zero.
     */
    private fun setPrecentView(mHalRateDataList: ArrayList<RateHistoryData>) {
        val floatArray = FloatArray(5)
        val count = mHalRateDataList.size
        mHalRateDataList.forEach {
            val sportValue = it.sportValue
            val type5 = getSportValueType5(sportValue)
            floatArray[type5]++
        }
        for (i in 0 until 5) {
            floatArray[i] = if (count > 0) floatArray[i] / count else 0f
        }
        mBlockPercentView.setProgressArr(floatArray)
    }

    private fun initViewByfindViewbyId() {
        mBlockPercentView = findViewById(R.id.rate_history_blockpercent)
        mDetailListView = findViewById(R.id.rate_hisotory_detail_5_list)
    }

    /**
     * The adapter keeps the list it is given, and rows are shown in 24-hour or 12-hour form
     * according to the device setting.
     */
    private fun initListAdapter(mHalRateDataList : ArrayList<RateHistoryData>) {
        val is24 = DateFormat.is24HourFormat(mContext)
        mRateHistoryListAdapter = RateHistoryRecyAdapter(mHalRateDataList, is24, this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        mDetailListView.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL_LIST, true))
        mDetailListView.setHasFixedSize(true)
        mDetailListView.isFocusable = false
        // Nested scrolling is turned off, so an outer scrolling parent scrolls the list instead of
        // the list scrolling by itself.
        mDetailListView.isNestedScrollingEnabled = false
        mDetailListView.layoutManager = layoutManager
        mDetailListView.adapter = mRateHistoryListAdapter
        mRateHistoryListAdapter.notifyDataSetChanged()
    }


    /**
     * Only rows with mDataTypes 5 are kept, and every other row is skipped. mEcg and mPpg are read
     * as JSON integer arrays, and each must hold at least five entries or the indexing below
     * throws.
     */
    private fun getRateData(date: String): ArrayList<RateHistoryData> {
        val arrayList = ArrayList<RateHistoryData>()
        val rateFiveThirtyBeanNew = SqlHelperUtil.getInstance(mContext).getRateFiveThirtyBeanNew(date)
        val gson = Gson()
        rateFiveThirtyBeanNew.forEach {
            if (it.mDataTypes == 5) {
                val mEcgIn5Min: Array<Int> = gson.fromJson(it.mEcg, Array<Int>::class.java)
                val mPpgIn5Min: Array<Int> = gson.fromJson(it.mPpg, Array<Int>::class.java)
                val tmp = Array<Int>(5) { 0 }
                for (i in 0 until 5) {
                    tmp[i] = 0
                }
                // ECG value where present, otherwise the PPG value
                for (i in 0..4) {
                    // A zero ECG value counts as missing, so the PPG value at the same index is
                    // used, even when that is also zero.
                    if (mEcgIn5Min[i] != 0) {
                        tmp[i] = mEcgIn5Min[i]
                    } else {
                        tmp[i] = mPpgIn5Min[i]
                    }
                }
                val rateHistoryData = RateHistoryData(it.mDataTypes, it.mTime, 0, tmp, it.mSport, it.mWear)
                arrayList.add(rateHistoryData)
            }
        }
        return arrayList
    }

    /**
     * Maps a value into one of five ranges, where each upper bound is inclusive. For example, 100
     * falls past 37 but within 117, so it gives 1, and anything above 533 gives 4.
     */
    private fun getSportValueType5(sportValue: Int): Int {
        var position = 0
        if (sportValue <= 37) {
            position = 0
        } else if (sportValue <= 117) {
            position = 1
        } else if (sportValue <= 233) {
            position = 2
        } else if (sportValue <= 533) {
            position = 3
        } else {
            position = 4
        }
        return position
    }
}
