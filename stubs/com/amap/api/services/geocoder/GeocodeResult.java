package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's search SDK (com.amap.api.services) GeocodeResult (name to place); the app
 * makes no such search.
 */
public class GeocodeResult {
}
