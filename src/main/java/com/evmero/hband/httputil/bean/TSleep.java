/*
 * Holds one sleep of the first protocol: sleep and wake times, quality, get-up count, basic heart
 * value, deep and light amounts and the sleep line, every one a raw string the caller parses.
 */
package com.evmero.hband.httputil.bean;

/**
 * A sleep of the first protocol from the server.
 */
public class TSleep {
    private String sleepTime;
    private String wakeTime;
    private String quality;
    private String getUpNum;
    private String heartBasic;
    private String deep;
    private String light;
    /**
     * The whole line stays one string; decoding its format is left to callers.
     */
    private String line;

    public String getSleepTime() {
        return sleepTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public String getQuality() {
        return quality;
    }

    public String getGetUpNum() {
        return getUpNum;
    }

    public String getHeartBasic() {
        return heartBasic;
    }

    public String getDeep() {
        return deep;
    }

    public String getLight() {
        return light;
    }

    public String getLine() {
        return line;
    }
}
