/*
 * Wraps a line chart: the constructor fixes axes, marker and no-data text, setChartLineColor sets
 * colour and fill, addLimmitLine draws level lines, and updateChartView turns the maps into one
 * data set. Colour and fill are read only when lines or data are built, so set them first; limit
 * lines already added keep their old colour.
 */
package com.evmero.hband.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 血氧分析类曲线：数据为 Spo2hOriginUtil 等给出的 map 列表，"time" 为横坐标（一天中的格子位置），"value" 为纵坐标。
 */
public class Spo2hChartViewUtil {
    private LineChart mChart;
    /**
     * Colour for the line, its fill and the limit lines; grey until setChartLineColor.
     */
    private int mLineColor = Color.GRAY;
    private boolean isDrawFilled = true;

    /**
     * @param markerView 可为null，不显示标记
     * @param type       数据类型，见 AnalysisHistoryActivity.TYPE_*
     */
    public Spo2hChartViewUtil(LineChart chart, MarkerView markerView, boolean is24, float max, float min,
                              String noDataText, int type) {
        mChart = chart;
        mChart.setNoDataText(noDataText);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
        if (markerView != null) {
            mChart.setMarker(markerView);
        }
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = mChart.getAxisLeft();
        // The left axis range is fixed to min and max rather than following the data.
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setDrawGridLines(false);
        mChart.getAxisRight().setEnabled(false);
    }

    /**
     * 线的颜色，及线下是否填充
     */
    public void setChartLineColor(int color, boolean isDrawFilled) {
        mLineColor = color;
        this.isDrawFilled = isDrawFilled;
    }

    /**
     * 在各分段值处画横线，纵轴每段一个刻度
     *
     * @param levels     分段值，如 {0, 20, 40, 70}
     * @param labelCount 纵轴刻度数
     */
    public void addLimmitLine(int[] levels, int type, int labelCount) {
        YAxis leftAxis = mChart.getAxisLeft();
        // Lines accumulate: calling again adds another set over the existing ones.
        for (int level : levels) {
            LimitLine line = new LimitLine(level);
            line.setLineColor(mLineColor);
            line.setLineWidth(0.5f);
            leftAxis.addLimitLine(line);
        }
        leftAxis.setDrawLimitLinesBehindData(true);
        // Forcing the count spaces labels evenly from min to max, for example 0 to 100 with 6
        // labels gives 0, 20, ..., 100.
        leftAxis.setLabelCount(labelCount, true);
    }

    /**
     * 空列表时清空，显示无数据文字
     */
    public void updateChartView(List<Map<String, Float>> values) {
        if (values.isEmpty()) {
            // With null data the chart shows the noDataText given to the constructor.
            mChart.setData(null);
            mChart.invalidate();
            return;
        }
        List<Entry> entries = new ArrayList<>(values.size());
        for (Map<String, Float> item : values) {
            // Each map must hold both "time" and "value", because a missing one unboxes null and
            // throws; points keep the list order.
            entries.add(new Entry(item.get("time"), item.get("value")));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(mLineColor);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setLineWidth(1f);
        set.setDrawFilled(isDrawFilled);
        set.setFillColor(mLineColor);
        LineData data = new LineData();
        data.addDataSet(set);
        mChart.setData(data);
        mChart.invalidate();
    }
}
