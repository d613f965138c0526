/*
 * Shows drink records, each as a row with its time range and drink level. The caller's list is
 * read by reference at each bind, so changes appear once the adapter is notified. Rows are plain
 * displays with no click handling.
 */
package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.modle.DrinkBean;

import java.util.List;

/**
 * Drink records, one row each: start date and time to sober-up time, and the drink level.
 */
public class DrinkBaseAdapter extends RecyclerView.Adapter<DrinkBaseAdapter.DrinkHolder> {
    private final LayoutInflater mLayoutInflater;
    private final List<DrinkBean> itemData;

    public DrinkBaseAdapter(Context context, List<DrinkBean> itemData) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
    }

    @Override
    public DrinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrinkHolder(mLayoutInflater.inflate(R.layout.item_history_list, parent, false));
    }

    @Override
    public void onBindViewHolder(DrinkHolder holder, int position) {
        DrinkBean drink = itemData.get(position);
        // For example "2018-01-05 21:30-06:10".
        holder.mTime.setText(drink.getDrinkStartTime().getDateAndClockForSleep() + "-" + drink.getDrinkWakeupTime().getColck());
        // Appending "" makes the level text, since setText with an int would be taken as a
        // resource id.
        holder.mValue.setText(drink.getDrinkLevel() + "");
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    /**
     * Static, because the holder only keeps its two views and needs nothing from the adapter.
     */
    static class DrinkHolder extends RecyclerView.ViewHolder {
        final TextView mTime;
        final TextView mValue;

        DrinkHolder(View v) {
            super(v);
            mTime = v.findViewById(R.id.history_list_time);
            mValue = v.findViewById(R.id.history_list_value);
        }
    }
}
