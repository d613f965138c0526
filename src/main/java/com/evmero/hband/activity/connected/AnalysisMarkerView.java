package com.evmero.hband.activity.connected;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.evmero.hband.R;

import java.util.List;
import java.util.Map;

/**
 * Marker of the sleep-analysis charts: the time (minute of the day, 24-hour or am/pm) and value
 * of the touched ten-minute point. Points above the middle value get the marker below them, so it
 * stays inside the chart.
 */
public class AnalysisMarkerView extends MarkerView {
    private final TextView mTimeTv;
    private final TextView mValueTv;
    private final boolean mIs24;
    private final float mMiddleValue;
    private final int mType;
    private List<Map<String, Float>> mData;
    private Entry mEntry;

    public AnalysisMarkerView(Context context, int layoutResource, boolean is24, float middleValue, int type) {
        super(context, layoutResource);
        mTimeTv = findViewById(R.id.markerview_time);
        mValueTv = findViewById(R.id.markerview_value);
        mIs24 = is24;
        mMiddleValue = middleValue;
        mType = type;
    }

    /** The points of the chart, each with "time" (minute of the day) and "value". */
    public void setData(List<Map<String, Float>> data) {
        mData = data;
    }

    /** The point behind an entry: the one whose time is the entry's x, else the x-th point. */
    Map<String, Float> findPoint(Entry e) {
        if (mData == null) return null;
        for (Map<String, Float> map : mData) {
            Float time = map.get("time");
            if (time != null && time == e.getX()) return map;
        }
        int index = (int) e.getX();
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    /** Minute of the day as "HH:mm", or "h:mm AM/PM" when not 24-hour. */
    String formatTime(int minute) {
        int hour = (minute / 60) % 24, min = minute % 60;
        if (mIs24) return String.format("%02d:%02d", hour, min);
        return String.format("%d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, min, hour < 12 ? "AM" : "PM");
    }

    @Override
    public void refreshContent(Entry e) {
        mEntry = e;
        Map<String, Float> point = findPoint(e);
        Float time = point == null ? null : point.get("time");
        mTimeTv.setText(time == null ? "" : formatTime(time.intValue()));
        mValueTv.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY, int chartWidth) {
        // Above the middle value the marker hangs below the point.
        if (mEntry != null && mEntry.getY() > mMiddleValue) posY += getHeight();
        super.draw(canvas, posX, posY, chartWidth);
    }
}
