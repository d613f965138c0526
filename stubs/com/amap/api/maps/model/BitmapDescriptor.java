package com.amap.api.maps.model;

/**
 * Stand-in for AMap's (com.amap.api.maps) BitmapDescriptor: the drawable resource of an icon.
 */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
