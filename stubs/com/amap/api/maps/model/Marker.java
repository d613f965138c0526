package com.amap.api.maps.model;

/**
 * Stand-in for AMap's (com.amap.api.maps) Marker: a marker the map holds.
 */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
