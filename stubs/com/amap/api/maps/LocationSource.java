package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's (com.amap.api.maps) LocationSource: what feeds the map's my-location layer.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
