/*
 * Only stores the button flag.
 */
package com.amap.api.maps;

/**
 * Stand-in for AMap's (com.amap.api.maps) UiSettings.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
