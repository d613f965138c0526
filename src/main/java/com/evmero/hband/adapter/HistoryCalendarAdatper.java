package com.evmero.hband.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmero.hband.view.CalendarPopView;

import java.util.List;

/**
 * The history date picker grid: seven week-day titles, then the day cells. A day holding records
 * of the picker's data type gets a dot; the selected day is highlighted.
 */
public class HistoryCalendarAdatper extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<CalendarPopView.CalenBean> mData;

    public HistoryCalendarAdatper(Context context, List<CalendarPopView.CalenBean> data) {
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
        CalendarPopView.CalenBean bean = mData.get(position);
        if (bean.isTitle()) {
            return CalendarAdatper.getCellView(mLayoutInflater, convertView, parent, bean.getTiltle(), false, false, false);
        }
        return CalendarAdatper.getCellView(mLayoutInflater, convertView, parent, bean.getTimeBean().getDay() + "",
                !bean.isCurrnetMohth(), bean.isSelected(), bean.isHaveData());
    }
}
