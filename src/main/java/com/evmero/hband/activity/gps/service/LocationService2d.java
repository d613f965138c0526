/*
 * Runs a high-accuracy AMap location client for as long as the service lives and turns each
 * successful fix into a broadcast. onCreate sets the privacy flags, then builds and starts the
 * client with this service as its listener. onLocationChanged drops null or failed fixes and sends
 * the rest, and onDestroy stops and releases the client. The service is meant to be started, not
 * bound, since onBind returns null.
 */
package com.evmero.hband.activity.gps.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

/**
 * Follows the phone's location while a track is recorded and broadcasts each good fix as
 * Constants.INTENT_ACTION_UPDATE_DATA, with latitude, longitude and "accuracy" (metres).
 */
public class LocationService2d extends Service implements AMapLocationListener {
    private static final String TAG = LocationService2d.class.getSimpleName();

    private AMapLocationClient mlocationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK expects privacy consent to be recorded before a client is constructed, so these
        // calls come first.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        try {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(option);
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failed fixes are only logged; the activity shows the weak signal from its own client.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        // A non-zero error code marks a failed fix in the AMap API.
        if (amapLocation.getErrorCode() != 0) {
            Logger.t(TAG).i("定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            return;
        }
        Intent intent = new Intent(Constants.INTENT_ACTION_UPDATE_DATA);
        intent.putExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE, amapLocation.getLatitude());
        intent.putExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE, amapLocation.getLongitude());
        // Latitude and longitude go in as doubles and accuracy as a float, so receivers must read
        // them with matching getters. The accuracy key is a literal, not one of the Constants
        // keys.
        intent.putExtra("accuracy", amapLocation.getAccuracy());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
}
