package com.amap.api.maps.model;

/**
 * Stand-in for AMap's (com.amap.api.maps) BitmapDescriptorFactory.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
