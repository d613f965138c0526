package com.evmero.hband.activity.gps.sql;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amap.api.maps.model.LatLng;
import com.evmero.hband.modle.GpsVcsBean;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.Travel;

import java.util.List;

/**
 * Travels and their location points. One shared instance; the account name set last decides
 * whose travels getTravel reads and which account a saved travel belongs to.
 */
public class TravelDao {

    private static TravelDao instance;

    private String accountName = "";

    private TravelDao() {
    }

    public static synchronized TravelDao getInstance() {
        if (instance == null) {
            instance = new TravelDao();
        }
        return instance;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * The account's travels, newest start first, so travels of one month stay together.
     */
    public List<Travel> getTravel() {
        return new Select().from(Travel.class)
                .where("Accounts=?", accountName)
                .orderBy("startTimes DESC")
                .execute();
    }

    /**
     * Also raises the day's local data version, so HttpUploadGPS sends the day again.
     */
    public void saveTravel(Travel travel) {
        travel.setAccount(accountName);
        travel.save();
        String date = travel.getStartTime().substring(0, 10);
        GpsVcsBean vcs = new Select().from(GpsVcsBean.class)
                .where("Accounts=?", accountName)
                .where("Dates=?", date)
                .executeSingle();
        if (vcs == null) {
            vcs = new GpsVcsBean(accountName, date, 0);
        }
        vcs.setDataVersion(vcs.getDataVersion() + 1);
        vcs.save();
    }

    /**
     * Removes the travel and all of its points.
     */
    public void deleteTravel(String travelId) {
        new Delete().from(Travel.class)
                .where("travelIds=?", travelId)
                .execute();
        deleteLocationPoint(travelId);
    }

    public void saveLoactionPoint(LocationPoint point) {
        point.save();
    }

    /**
     * The travel's points in the order they were saved.
     */
    public List<LocationPoint> getLoactionPoint(String travelId) {
        return new Select().from(LocationPoint.class)
                .where("travelIds=?", travelId)
                .orderBy("Id ASC")
                .execute();
    }

    public void deleteLocationPoint(String travelId) {
        new Delete().from(LocationPoint.class)
                .where("travelIds=?", travelId)
                .execute();
    }

    /**
     * The last saved point of the travel, or null when it has none.
     */
    public LatLng getLastLatLng(String travelId) {
        LocationPoint point = getLastPoint(travelId);
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitutde());
    }

    public String getFistPointTime(String travelId) {
        LocationPoint point = new Select().from(LocationPoint.class)
                .where("travelIds=?", travelId)
                .orderBy("Id ASC")
                .executeSingle();
        return point == null ? null : point.getTime();
    }

    public String getLastPointTime(String travelId) {
        LocationPoint point = getLastPoint(travelId);
        return point == null ? null : point.getTime();
    }

    private LocationPoint getLastPoint(String travelId) {
        return new Select().from(LocationPoint.class)
                .where("travelIds=?", travelId)
                .orderBy("Id DESC")
                .executeSingle();
    }
}
