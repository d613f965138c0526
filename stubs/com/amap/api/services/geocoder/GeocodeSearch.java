package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's search SDK (com.amap.api.services) GeocodeSearch. A reverse lookup asks the
 * phone's android.location.Geocoder (in ServiceSettings' language) on a worker thread and answers
 * on the main thread: code 1000 with the address, or an error code with an empty address when
 * there is none.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeAddress address = new RegeocodeAddress();
            int code;
            try {
                Locale locale = "en".equals(ServiceSettings.getInstance().getLanguage()) ? Locale.ENGLISH : Locale.CHINESE;
                // Only the query's point is read; its radius and coordinate type play no part,
                // unlike AMap, whose service searches around the point within the given radius.
                LatLonPoint point = query.getPoint();
                List<Address> found = new Geocoder(context, locale).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = new RegeocodeAddress(found.get(0));
                    code = AMapException.CODE_AMAP_SUCCESS;
                } else {
                    code = AMapException.CODE_AMAP_SERVICE_NO_RESULT;
                }
            } catch (Exception e) {
                code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
            }
            RegeocodeResult result = new RegeocodeResult(query, address);
            int rCode = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            });
        }).start();
    }
}
