/*
 * Plain holder for the band's weather switch state; it does not extend Model, so it is not stored.
 * The two-argument constructor sets only the switch and the type. Readers must allow crc to be 0
 * and weatherOprate to be null until they are set.
 */
package com.evmero.hband.modle;

import com.evmero.hband.ble.readmanager.WeatherHandler.WeatherOprate;

/**
 * The band's weather switch: on/off, weather type, crc and the result of the operation.
 */
public class WeatherSettingBean {
    private boolean open;
    private int weatherType;
    private int crc;
    private WeatherOprate weatherOprate;

    /**
     * Every field keeps its default: off, type 0, crc 0, operation null.
     */
    public WeatherSettingBean() {
    }

    public WeatherSettingBean(boolean open, int weatherType) {
        this.open = open;
        this.weatherType = weatherType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public WeatherOprate getWeatherOprate() {
        return weatherOprate;
    }

    public void setWeatherOprate(WeatherOprate weatherOprate) {
        this.weatherOprate = weatherOprate;
    }
}
