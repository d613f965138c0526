/*
 * Holds one brightness setting as plain values: a start and end hour and minute, the level used
 * between them and the level used outside them. The six-argument constructor leaves the operation
 * at 0, and the band's highest level stays 0 until setMaxLevel runs, so both must be set
 * afterwards when a caller depends on them. Only the operation and the highest level can change
 * after construction.
 */
package com.evmero.hband.modle;

/**
 * Screen brightness: the period, level inside it, level outside it, operation and the band's highest level.
 */
public class ScreenData {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int level;
    private int otherLeverl;
    private int oprate;
    private int maxLevel;

    public ScreenData(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLeverl) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLeverl = otherLeverl;
    }

    /**
     * Same as the six-argument form, but it also records the operation, so no setOprate call needs
     * to follow.
     */
    public ScreenData(int startHour, int startMinute, int endHour, int endMinute, int level, int otherLeverl, int oprate) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.level = level;
        this.otherLeverl = otherLeverl;
        this.oprate = oprate;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getLevel() {
        return level;
    }

    public int getOtherLeverl() {
        return otherLeverl;
    }

    public int getOprate() {
        return oprate;
    }

    public void setOprate(int oprate) {
        this.oprate = oprate;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }
}
