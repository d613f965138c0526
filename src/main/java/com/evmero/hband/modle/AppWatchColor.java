package com.evmero.hband.modle;

/**
 * A colour pair for the watch face editor: the colour shown in the app and the value sent to the watch.
 */
public class AppWatchColor {
    private int appColor;
    private int watchColor;
    private boolean select;

    public AppWatchColor(int appColor, int watchColor, boolean select) {
        this.appColor = appColor;
        this.watchColor = watchColor;
        this.select = select;
    }

    public int getAppColor() {
        return appColor;
    }

    public int getWatchColor() {
        return watchColor;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
