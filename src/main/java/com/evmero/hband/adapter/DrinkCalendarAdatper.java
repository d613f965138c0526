package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmero.hband.modle.DrinkBean;

import java.util.List;

/**
 * The drink calendar grid: seven week-day titles, then the day cells of the shown month and its
 * neighbours. A day with a drink level above 0 gets a dot; the selected day is highlighted.
 */
public class DrinkCalendarAdatper extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<DrinkBean> mData;

    public DrinkCalendarAdatper(Context context, List<DrinkBean> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrinkBean bean = mData.get(position);
        if (bean.isTitle()) {
            return CalendarAdatper.getCellView(mLayoutInflater, convertView, parent, bean.getDate(), false, false, false);
        }
        return CalendarAdatper.getCellView(mLayoutInflater, convertView, parent, bean.getTimeBean().getDay() + "",
                !bean.isCurrnetMohth(), bean.isSelected(), bean.getDrinkLevel() > 0);
    }
}
