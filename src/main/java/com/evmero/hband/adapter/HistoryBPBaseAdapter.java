/*
 * Inflates one item_history_list row per BPBean and fills its two text views on bind. The 24-hour
 * choice is fixed at construction, so changing the clock format needs a new adapter. The list is
 * kept by reference, so callers that change it must notify the adapter themselves.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.TimeBean;

import java.util.List;

/**
 * A day's blood pressure readings, one row each: the clock time (24- or 12-hour) and
 * systolic/diastolic, e.g. "08:30" and "120/80".
 */
public class HistoryBPBaseAdapter extends RecyclerView.Adapter<HistoryBPBaseAdapter.BpHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<BPBean> itemData;
    private final boolean mModelIs24;

    public HistoryBPBaseAdapter(Context context, List<BPBean> itemData, boolean modelIs24) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mModelIs24 = modelIs24;
    }

    @Override
    public BpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BpHolder(mLayoutInflater.inflate(R.layout.item_history_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BpHolder holder, int position) {
        BPBean bp = itemData.get(position);
        TimeBean time = bp.getTime();
        // Picks the clock string at each bind from the constructor flag; both text views are
        // rewritten on every bind, so a recycled row never keeps a stale time or value.
        holder.mTime.setText(mModelIs24 ? time.getColck() : time.getColck12());
        // String concatenation joins the two readings with a slash whatever their values, zero
        // included.
        holder.mValue.setText(bp.getHighValue() + "/" + bp.getLowValue());
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    static class BpHolder extends RecyclerView.ViewHolder {
        final TextView mTime;
        final TextView mValue;

        BpHolder(View v) {
            super(v);
            mTime = v.findViewById(R.id.history_list_time);
            mValue = v.findViewById(R.id.history_list_value);
        }
    }
}
