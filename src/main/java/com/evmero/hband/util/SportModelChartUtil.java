/*
 * Draws one series of sport readings as a styled line chart and redraws it from an int array. The
 * constructor reads theme colors, then styles the chart, a bottom X axis and a left Y axis, and
 * installs an empty LineData. Each updateChartView call swaps dataset 0 for a freshly styled set,
 * scales the values by type, and sets the Y axis top to the largest value plus a margin. The
 * isInch flag only affects distance values, so setInch must be called before updating. The marker
 * view gets the same top value as the axis.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.SportModelMarkerView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SportModelChartUtil {
    private LineChart chartView;//图表
    private boolean isInch = false;
    private Context mContext;
    private SportModelMarkerView markerView;
    //颜色
    private int sportModelColor = 0;
    private int lineColor = 0;
    private int tvColor = 0;
    //数据类型
    int typeStep = 0;
    int typeDis = 1;
    int typeKcal = 2;
    int typeRate = 3;
    int typeSport =4;
    /**
     * initColor must run before initChart because the axis setup reads lineColor and tvColor,
     * which would still be 0 otherwise.
     */
    public SportModelChartUtil(Context mContext, LineChart chartView, SportModelMarkerView markerView) {
        this.chartView = chartView;
        this.mContext = mContext;
        this.markerView = markerView;
        initColor();
        initChart();
    }

    private void initColor() {
        // The series color comes from the skin library so it follows the active skin; the axis
        // colors come from plain resources.
        sportModelColor = SkinResourcesUtils.getColor(R.color.app_background);
        lineColor = mContext.getResources().getColor(R.color.sport_model_line);
        tvColor = mContext.getResources().getColor(R.color.sport_model_chartview_tv);
    }

    private void initChart() {
        setChartView();
    }

    private void setChartView() {

        chartView.setDrawGridBackground(false);
        chartView.setNoDataText("无数据");
        chartView.setNoDataTextColor(Color.BLACK);
        chartView.getDescription().setEnabled(false);
        chartView.setMarker(markerView);

        chartView.setTouchEnabled(true);
        chartView.setExtraRightOffset(5);
        chartView.setScaleEnabled(false);
        chartView.setDragEnabled(true);
        chartView.setPinchZoom(false);
        //设置X轴
        setXview();
        //设置Y轴
        setYview();

        chartView.animateX(500);
        Legend l = chartView.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setYOffset(-5);
        // An empty LineData is installed so that updateChartView finds existing data to add its
        // set into.
        chartView.setData(new LineData());
    }

    private void setXview() {

        XAxis xAxis = chartView.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(8f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setTextColor(tvColor);
        xAxis.setAxisLineColor(lineColor);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
    }

    private void setYview() {
        YAxis leftAxis = chartView.getAxisLeft();

        // This 0 to 180 range only holds until the first update, which rewrites the maximum.
        leftAxis.setAxisMaximum(180f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setGranularity(3);
        // Forcing 3 labels places them at the bottom, middle and top, e.g. 0, 90 and 180.
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(lineColor);
        leftAxis.setGridColor(tvColor);
        leftAxis.setTextColor(tvColor);

        leftAxis.setDrawLimitLinesBehindData(false);

        chartView.getAxisRight().setEnabled(false);

    }


    /**
     * A new set is built on every update, drawn as a horizontal bezier with a fill at alpha 10 of
     * 255 and no dots or value text.
     */
    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, "");
        set.setDrawIcons(false);
        //设置曲线颜色
        set.setColor(sportModelColor);
        //设置小点颜色
        set.setCircleColor(sportModelColor);
        set.setDrawCircles(false);

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setCubicIntensity(0.2f);
        set.setDrawHighlightIndicators(false);
        set.setHighlightLineWidth(2f);
        //设置曲线的宽度
        set.setLineWidth(1.5f);
        //设置小点的大小
        set.setCircleRadius(1f);

        set.setFillColor(sportModelColor);
        set.setFillAlpha(10);
        set.setDrawFilled(true);
        set.setDrawCircleHole(false);//中间是否带颜色
        set.setFormLineWidth(1f);
        set.setDrawValues(false);  //是否文字表示

        set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set.setFormSize(8f);
        return set;
    }

    public void setInch(boolean inch) {
        isInch = inch;
    }


    /**
     * yData must not be null; each array index becomes the x value of its point.
     */
    public void updateChartView(int[] yData, int type) {

        LineData data = chartView.getData();
        if (data == null) {
            data = new LineData();
            chartView.setData(data);
        } else {
            // Only dataset 0 is removed, so after the add below the chart holds exactly one set.
            ILineDataSet set = data.getDataSetByIndex(0);
            if (set != null) {
                data.removeDataSet(0);
            }
        }
        data.addDataSet(createSet());

        XAxis xLabels = chartView.getXAxis();

        // One point shows no X labels, two points label both ends, three or more get three evenly
        // spaced labels.
        if (yData.length == 1) {
            xLabels.setDrawLabels(false);
        } else if (yData.length == 2) {
            xLabels.setDrawLabels(true);
            xLabels.setLabelCount(2, true);
        } else {
            xLabels.setDrawLabels(true);
            xLabels.setLabelCount(3, true);
        }
        float min = 99999f;
        float max = 0f;
        for (int i = 0; i < yData.length; i++) {
            float val = yData[i];
            Entry entry;
            if (type == typeDis) {
                // Distance is divided by 1000 and passed to getDownFloat with 2 decimals, e.g.
                // 1234 becomes 1.234 before that call.
                val = BigDecimalUtil.getDownFloat(val / 1000f + "", 2);

                if (isInch) {
                    // The unit conversion only runs when setInch(true) was called, and it runs
                    // after the scaling.
                    val = (float) LButil.kmToLBKM2(val);
                }
                entry = new Entry(i, val);
            } else if (type == typeKcal) {

                val = BigDecimalUtil.getDownFloat(val / 1000f + "", 1);

                entry = new Entry(i, val);
            } else {
                // val still holds an integer here, so the int cast changes nothing.
                entry = new Entry(i, (int) val);
            }
            data.addEntry(entry, 0);
            if (min > val) {
                min = val;
            }
            if (max < val) {
                max = val;
            }
        }
        // 在最大值上留出一点余量作为Y轴上限
        float averageFloat = max + (type == typeKcal ? 0.1f : (type == typeDis ? 0.01f : 10.0f));

        // The margin keeps the peak below the top edge, e.g. kcal 2.5 gives 2.6, distance 1.23
        // gives 1.24, and steps 120 give 130.
        markerView.setMaxValue(averageFloat);

        chartView.getAxisLeft().setAxisMaximum(averageFloat);
        chartView.getAxisLeft().setAxisMinimum(0f);

        chartView.setData(data);

        // The data must recompute its bounds before the chart is notified; fitScreen resets any
        // earlier drag.
        data.notifyDataChanged();
        chartView.fitScreen();
        chartView.notifyDataSetChanged();
        chartView.invalidate();
    }

}
