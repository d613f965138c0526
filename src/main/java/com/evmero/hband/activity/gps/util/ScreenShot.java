package com.evmero.hband.activity.gps.util;

/**
 * Holder for a map screenshot; the screens keep a field of it but take shots through the map.
 */
public class ScreenShot {
}
