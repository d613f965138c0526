/*
 * Persists one GPS point of a travel as an ActiveAndroid row, grouped by the travelId string. No
 * column is unique, so saving the same point twice stores two rows. Values come only through
 * setters, and account has no setter in this class.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One point of a GPS travel, with the distance from the previous point.
 */
@Table(name = "LocationPoints")
public class LocationPoint extends Model {
    @Column(name = "travelIds")
    private String travelId;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "latitudes")
    private double latitude;
    /**
     * Existing rows are stored under this exact column name, so it must stay as spelt.
     */
    @Column(name = "longitutdes")
    private double longitutde;
    @Column(name = "times")
    private String time;
    @Column(name = "distances")
    private double distance;

    /**
     * travelId links the point to its travel row group. It has a setter but no getter.
     */
    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitutde() {
        return longitutde;
    }

    public void setLongitutde(double longitutde) {
        this.longitutde = longitutde;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Prints the coordinates as raw doubles joined by a comma, followed by the time string and
        // the distance.
        return "LocationPoint{" + travelId + ", " + latitude + "," + longitutde + ", time=" + time + ", distance=" + distance + '}';
    }
}
