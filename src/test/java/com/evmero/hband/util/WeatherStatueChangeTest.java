/*
 * Checks that changeCode maps condition codes to WeatherStatueChange constants, one sample code
 * per kind, with 999 falling to UNKNOWN.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Weather SDK condition codes become the band's weather states by kind. */
public class WeatherStatueChangeTest {

    @Test
    public void groupsConditionCodesByKind() {
        // 150 also gives SUNNY, while 103 and 104 split into CLOUDY and OVERCAST.
        assertEquals(WeatherStatueChange.SUNNY, WeatherStatueChange.changeCode(150));
        assertEquals(WeatherStatueChange.CLOUDY, WeatherStatueChange.changeCode(103));
        assertEquals(WeatherStatueChange.OVERCAST, WeatherStatueChange.changeCode(104));
        assertEquals(WeatherStatueChange.THUNDERSTORM, WeatherStatueChange.changeCode(302));
        assertEquals(WeatherStatueChange.RAIN, WeatherStatueChange.changeCode(399));
        assertEquals(WeatherStatueChange.SLEET, WeatherStatueChange.changeCode(404));
        // 401 gives SNOW although 404 above gives SLEET, so kinds are told apart by exact code.
        assertEquals(WeatherStatueChange.SNOW, WeatherStatueChange.changeCode(401));
        assertEquals(WeatherStatueChange.HAZE, WeatherStatueChange.changeCode(502));
        assertEquals(WeatherStatueChange.SAND, WeatherStatueChange.changeCode(507));
        assertEquals(WeatherStatueChange.FOG, WeatherStatueChange.changeCode(501));
        assertEquals(WeatherStatueChange.UNKNOWN, WeatherStatueChange.changeCode(999));
    }
}
