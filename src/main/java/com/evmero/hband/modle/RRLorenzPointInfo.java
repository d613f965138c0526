package com.evmero.hband.modle;

/**
 * A point of the RR Lorenz chart and its colour flag.
 */
public class RRLorenzPointInfo {
    public int x;
    public int y;
    public int color;

    public RRLorenzPointInfo(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
