// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency {LEFT, RIGHT}

    private final AxisDependency mDependency;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    /**
     * Empty here; MPAndroidChart keeps this flag for its renderer.
     */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
