/*
 * Inflates item_history_ratekt for each HalfHourRate. On bind it writes the clock string, maps the
 * sport value through getSportImg to one of five drawables, and formats the rate. The holder hides
 * the layout's wear image once at creation, so it stays hidden across recycling. The time format
 * is fixed per adapter by the constructor flag.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.TimeBean;

import java.util.List;

/**
 * A day's half-hour heart rate records, one row each: the clock time, an activity picture from
 * the sport value, and the rate, e.g. "72(bpm)", or "-" for no reading. The row is the one
 * RateHistoryRecyAdapter uses, with the same half-hour activity bounds.
 */
public class HistoryHearteBaseAdapter extends RecyclerView.Adapter<HistoryHearteBaseAdapter.RateHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<HalfHourRate> itemData;
    private final boolean mModelIs24;

    public HistoryHearteBaseAdapter(Context context, List<HalfHourRate> itemData, boolean modelIs24) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mModelIs24 = modelIs24;
    }

    @Override
    public RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RateHolder(mLayoutInflater.inflate(R.layout.item_history_ratekt, parent, false));
    }

    @Override
    public void onBindViewHolder(RateHolder holder, int position) {
        HalfHourRate rate = itemData.get(position);
        TimeBean time = rate.getTime();
        holder.mTime.setText(mModelIs24 ? time.getColck() : time.getColck12());
        holder.mSportImg.setImageResource(getSportImg(rate.getSportValue()));
        // Only exactly 0 is shown as the dash; every nonzero rate gets the suffix.
        holder.mValue.setText(rate.getRate() == 0 ? "-" : rate.getRate() + "(bpm)");
    }

    /**
     * Each bound is inclusive: 220 is still rest, 221 is move.
     */
    private int getSportImg(int sportValue) {
        // Bounds are tested in rising order, so the first match wins. For example, 700 gives move,
        // 701 and 1400 give moderate, 3200 gives mass, and anything above 3200 falls through to
        // strenuous. Negative values land in rest.
        if (sportValue <= 220) {
            return R.drawable.history_heart_rest;
        } else if (sportValue <= 700) {
            return R.drawable.history_heart_move;
        } else if (sportValue <= 1400) {
            return R.drawable.history_heart_moderrate;
        } else if (sportValue <= 3200) {
            return R.drawable.history_heart_mass;
        }
        return R.drawable.history_heart_strenuous;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    static class RateHolder extends RecyclerView.ViewHolder {
        final TextView mTime;
        final ImageView mSportImg;
        final TextView mValue;

        RateHolder(View v) {
            super(v);
            mTime = v.findViewById(R.id.history_rate_time);
            mSportImg = v.findViewById(R.id.history_rate_sport_value);
            mValue = v.findViewById(R.id.history_rate_vlaue);
            // The shared row layout carries a wear image this list does not use; hiding it here,
            // once per holder, keeps it gone after recycling.
            v.findViewById(R.id.history_wear_img).setVisibility(View.GONE);
        }
    }
}
