package com.evmero.hband.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.modle.CalendarDataBean;

import java.util.List;

/**
 * The women's calendar grid: seven week-day titles, then one cell per day with its day number.
 * A day with a saved note (sex, flow or pain) gets a dot; the selected day is highlighted.
 */
public class CalendarAdatper extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    private final List<CalendarDataBean> mData;

    public CalendarAdatper(Context context, List<CalendarDataBean> data) {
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
        CalendarDataBean bean = mData.get(position);
        if (bean.isTitle()) {
            return getCellView(mLayoutInflater, convertView, parent, bean.getDate(), false, false, false);
        }
        boolean haveNote = bean.isHaveSex() || bean.getFlowlevel() > 0 || bean.getPainlevel() > 0;
        return getCellView(mLayoutInflater, convertView, parent, bean.getTimeBean().getDay() + "", false, bean.isSelected(), haveNote);
    }

    /**
     * One calendar cell, shared by the calendar adapters: the text, grey when the day lies outside
     * the shown month, a grey background when selected, and a dot when the day has data.
     */
    static View getCellView(LayoutInflater inflater, View convertView, ViewGroup parent, String text,
                            boolean otherMonth, boolean selected, boolean dot) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_calendar, parent, false);
        }
        TextView day = convertView.findViewById(R.id.calendar_item_day);
        day.setText(text);
        day.setTextColor(otherMonth ? Color.GRAY : Color.BLACK);
        convertView.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        convertView.findViewById(R.id.calendar_item_dot).setVisibility(dot ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
