/*
 * Loads rate records for one date on a worker thread, then applies them to RateHistoryActivity on
 * the UI thread. The posted block drops the result if the activity's mThread is no longer the
 * thread that ran this loader. Otherwise it appends and sorts the records into mExeclData and
 * configures either the half-hour view or the one-minute view. The choice follows
 * activity.isHalfHourView, falling back to the last shown mode when the date has no records.
 */
package com.evmero.hband.activity.history

import com.evmero.hband.sql.SqlHelperUtil
import java.util.Collections

class RateDataLoader(private val activity: RateHistoryActivity, private val date: String) :
    Runnable {
    override fun run() {
        val rateData = activity.getRateData(date)
        // The thread is captured here on the worker thread, because inside the posted block
        // currentThread would return the UI thread.
        val self = Thread.currentThread()
        activity.runOnUiThread(Runnable {
            // If mThread now refers to a different thread, this result is discarded and nothing on
            // screen changes.
            if (activity.mThread !== self) return@Runnable
            activity.mExeclData.addAll(rateData)
            if (activity.mExeclData != null && !activity.mExeclData.isEmpty()) {
                Collections.sort(activity.mExeclData)
            }
            if (rateData.isEmpty()) {
                // With no records for the date, the previously shown mode is restored, and it is
                // then saved again as the last shown mode.
                activity.isHalfHourView = activity.lastShowRateView
            }
            activity.lastShowRateView = activity.isHalfHourView
            activity.setView()
            if (activity.isHalfHourView) {
                activity.mRateHistoryHalfHourView?.setExeclProperty(
                    30f,
                    floatArrayOf(60f, 90f, 120f, 150f, 180f)
                )
                activity.mRateHistoryHalfHourView?.setBgColor(activity.heartBackColor)
                activity.mRateHistoryHalfHourView?.setExeclData(activity.mExeclData)
                activity.initListAdapter(activity.mExeclData)
                activity.setPrecentView(activity.mExeclData)
            } else {
                val userbean = SqlHelperUtil.getUserbean(activity.mContext)
                // The maximum is 220 minus the user's age: for example, age 30 gives a max of 190
                // and a space of 19, with levels of 95, 114, 133, 152, 171 and 190, which are 50%
                // to 100% of max in 10% steps.
                val max = (220 - userbean.age).toFloat()
                val space = max * 0.1f

                activity.level_1 = max * 0.5f
                activity.level_2 = max * 0.6f
                activity.level_3 = max * 0.7f
                activity.level_4 = max * 0.8f
                activity.level_5 = max * 0.9f
                activity.level_6 = max * 1.0f
                val levels = floatArrayOf(
                    activity.level_1,
                    activity.level_2,
                    activity.level_3,
                    activity.level_4,
                    activity.level_5,
                    activity.level_6
                )
                activity.mRateHistoryOneminuteView?.setExeclProperty(space, levels)
                activity.mRateHistoryOneminuteView?.setDataColor(activity.mDataColorArr)
                activity.mRateHistoryOneminuteView?.setBgColor(activity.heartBackColor)
                activity.mRateHistoryOneminuteView?.setExeclData(activity.mExeclData)
            }

            // This checks the merged mExeclData rather than rateData, so the result also depends
            // on what the list held before the append.
            if (activity.mExeclData.size == 0) {
                activity.setEmptyQuartView()
            } else {
                activity.setQuartView(activity.mExeclData)
            }
        })
    }

}
