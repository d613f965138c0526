package com.evmero.hband.view;

/**
 * What a RoundRectView draws: a value on a min to max scale, the critical values marked on it,
 * and the colours of the track, the fill (start to end) and the value text.
 */
public class RoundObject {
    private final int value;
    private final int min;
    private final int max;
    private final int[] signs;
    private final int bgColor;
    private final int startColor;
    private final int endColor;
    private final int topTextColor;
    private String specailStr = "";

    public RoundObject(int value, int min, int max, int[] signs, int bgColor, int startColor, int endColor, int topTextColor) {
        this.value = value;
        this.min = min;
        this.max = max;
        this.signs = signs;
        this.bgColor = bgColor;
        this.startColor = startColor;
        this.endColor = endColor;
        this.topTextColor = topTextColor;
    }

    /** Unit appended to the value text, e.g. "%". */
    public void setSpecailStr(String specailStr) {
        this.specailStr = specailStr;
    }

    public String getSpecailStr() {
        return specailStr;
    }

    public int getValue() {
        return value;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int[] getSigns() {
        return signs;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getTopTextColor() {
        return topTextColor;
    }

    /** Share of the scale the value covers, kept within 0 to 1. */
    public float getPercent(int v) {
        if (max <= min) return 0;
        return Math.max(0f, Math.min(1f, (v - min) / (float) (max - min)));
    }
}
