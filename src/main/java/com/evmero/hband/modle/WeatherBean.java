/*
 * Stores one ActiveAndroid row per saved bean; the location column is not unique, so two saves for
 * the same location give two rows.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A weather row for one location string.
 */
@Table(name = "WeatherBeans")
public class WeatherBean extends Model {
    @Column(name = "locationGpss")
    private String locationGps;

    @Override
    public String toString() {
        return "WeatherBean{locationGps='" + locationGps + "'}";
    }
}
