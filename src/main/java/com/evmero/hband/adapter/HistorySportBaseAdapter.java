/*
 * Keeps a list of string maps and a SportListItem that decides which map key fills the value
 * column; getValueKey translates the type to a key at every bind. The time column always comes
 * from "time". setDatatype swaps the type and forces a full rebind, so the same rows can show
 * steps, distance or burn without a new adapter.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.history.SportHistroyActivity.SportListItem;

import java.util.List;
import java.util.Map;

/**
 * A day's half-hour sport rows: the "time" entry and, by the chosen tab, "value_step",
 * "value_dis" or "value_burn". Changing the tab redraws the rows.
 */
public class HistorySportBaseAdapter extends RecyclerView.Adapter<HistorySportBaseAdapter.SportHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<Map<String, String>> itemData;
    private SportListItem mDatatype;

    public HistorySportBaseAdapter(Context context, List<Map<String, String>> itemData, SportListItem datatype) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        mDatatype = datatype;
    }

    public void setDatatype(SportListItem datatype) {
        mDatatype = datatype;
        // Without this full refresh, rows already on screen would keep the previous type's values
        // until scrolled off and rebound.
        notifyDataSetChanged();
    }

    @Override
    public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(mLayoutInflater.inflate(R.layout.item_history_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SportHolder holder, int position) {
        Map<String, String> row = itemData.get(position);
        holder.mTime.setText(row.get("time"));
        holder.mValue.setText(row.get(getValueKey()));
    }

    private String getValueKey() {
        // Switching on a null enum throws a NullPointerException, so the type must be set before
        // the first bind. Any type other than DISTANCE and BURN reads "value_step".
        switch (mDatatype) {
            case DISTANCE:
                return "value_dis";
            case BURN:
                return "value_burn";
            default:
                return "value_step";
        }
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    static class SportHolder extends RecyclerView.ViewHolder {
        final TextView mTime;
        final TextView mValue;

        SportHolder(View v) {
            super(v);
            mTime = v.findViewById(R.id.history_list_time);
            mValue = v.findViewById(R.id.history_list_value);
        }
    }
}
