package com.evmero.hband.activity.history;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.evmero.hband.R;

/**
 * Marker of the sport-mode charts: the touched value (whole number, or two decimals when it has
 * a fraction). In the upper half of the axis (up to the max value) it hangs below the point.
 */
public class SportModelMarkerView extends MarkerView {
    private final TextView mValueTv;
    private float mMaxValue;
    private Entry mEntry;

    public SportModelMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mValueTv = findViewById(R.id.markerview_sportmodel_value);
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
    }

    static String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.2f", value);
    }

    @Override
    public void refreshContent(Entry e) {
        mEntry = e;
        mValueTv.setText(formatValue(e.getY()));
        super.refreshContent(e);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY, int chartWidth) {
        if (mEntry != null && mEntry.getY() > mMaxValue / 2) posY += getHeight();
        super.draw(canvas, posX, posY, chartWidth);
    }
}
