/*
 * Binds heart-rate history records to RecyclerView rows, each showing a time, an activity-level
 * icon and either the rate text or a wear icon. onBindViewHolder picks the 24-hour or 12-hour time
 * text by mModelIs24, then routes by dataType: 30 goes to setListView30 and 5 to setListView5.
 * Both map sportValue onto the same five drawables, from rest to strenuous, and the bounds for 5
 * are the bounds for 30 divided by six and rounded (220 to 37, 3200 to 533). Each path sets the
 * visibility of both the value and wear views, because recycled holders keep whatever a previous
 * row set.
 */
package com.evmero.hband.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evmero.hband.R
import com.evmero.hband.font.Dincondmediumfont
import com.evmero.hband.modle.RateHistoryData

class RateHistoryRecyAdapter(
    var mHalRateDataList: ArrayList<RateHistoryData>,
    var mModelIs24: Boolean,
    var mContext: Context
) : RecyclerView.Adapter<RateHistoryRecyAdapter.ViewHolder>() {

    /**
     * Looks up the four row views once per created holder; a missing id leaves its field null, and
     * every use below goes through a safe call.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: Dincondmediumfont?
        val sportValue: ImageView?
        val vlaue: Dincondmediumfont?
        val wearImg: ImageView?

        init {
            time = view.findViewById(R.id.history_rate_time)
            sportValue = view.findViewById(R.id.history_rate_sport_value)
            vlaue = view.findViewById(R.id.history_rate_vlaue)
            wearImg = view.findViewById(R.id.history_wear_img)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.item_history_ratekt, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mHalRateDataList.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        var halfHourRate = mHalRateDataList.get(position)
        if (mModelIs24) {
            viewHolder.time?.setText(halfHourRate.timeBean.colck)
        } else {
            viewHolder.time?.setText(halfHourRate.timeBean.colck12)
        }
        // Any other dataType sets only the time, leaving the icon and value as a recycled holder
        // last had them.
        if (halfHourRate.dataType == 30) {
            setListView30(halfHourRate, viewHolder)
        } else if (halfHourRate.dataType == 5) {
            setListView5(halfHourRate, viewHolder)
        }


    }

    private fun setListView30(rateHistroy: RateHistoryData, viewHolder: ViewHolder) {
        var sportValue = rateHistroy.sportValue
        var sportRes: Int
        // Bounds are inclusive: 220 still shows the rest icon, 221 the move icon.
        if (sportValue <= 220) {
            sportRes = R.drawable.history_heart_rest
        } else if (sportValue <= 700) {
            sportRes = R.drawable.history_heart_move
        } else if (sportValue <= 1400) {
            sportRes = R.drawable.history_heart_moderrate
        } else if (sportValue <= 3200) {
            sportRes = R.drawable.history_heart_mass
        } else {
            sportRes = R.drawable.history_heart_strenuous
        }
        viewHolder.sportValue?.setImageResource(sportRes)
        val rate30 = rateHistroy.rate30
        viewHolder.wearImg?.visibility = View.GONE
        viewHolder.vlaue?.visibility = View.VISIBLE
        // Zero is the no-reading value and shows "-"; 72 shows "72(bpm)".
        if (rate30 == 0) {
            viewHolder.vlaue?.text = "-"
        } else {
            viewHolder.vlaue?.text = rate30.toString() + "(bpm)"
        }
    }


    private fun setListView5(rateHistroy: RateHistoryData, holder: ViewHolder) {
        var sportValue = rateHistroy.sportValue
        var sportRes: Int
        if (sportValue <= 37) {
            sportRes = R.drawable.history_heart_rest
        } else if (sportValue <= 117) {
            sportRes = R.drawable.history_heart_move
        } else if (sportValue <= 233) {
            sportRes = R.drawable.history_heart_moderrate
        } else if (sportValue <= 533) {
            sportRes = R.drawable.history_heart_mass
        } else {
            sportRes = R.drawable.history_heart_strenuous
        }
        holder.sportValue?.setImageResource(sportRes)
        val stringBuffer = StringBuffer()
        val arr = rateHistroy.rateArr5
        // Zero readings are skipped, so [70, 0, 72] becomes "70/72/" and the trim below drops the
        // last slash.
        for (i in arr) {
            if (i != 0) {
                stringBuffer.append(i.toString() + "/")
            }
        }
        val length = stringBuffer.length
        if (length > 0) {
            stringBuffer.setLength(length - 1)
        }
        // With no nonzero reading, wear picks the display: 0 shows "-" in the value view, and
        // anything else hides the value and shows the wear icon.
        if (stringBuffer.length == 0) {
            if (rateHistroy.wear == 0) {
                holder.wearImg?.visibility = View.GONE
                holder.vlaue?.visibility = View.VISIBLE
                stringBuffer.append("-")
                holder.vlaue?.text = stringBuffer
            } else {
                holder.vlaue?.visibility = View.GONE
                holder.wearImg?.visibility = View.VISIBLE

            }
        } else {
            holder.vlaue?.visibility = View.VISIBLE
            holder.wearImg?.visibility = View.GONE
            holder.vlaue?.text = stringBuffer
        }
    }


}
