/*
 * Holds one place's weather in three parts: city, location, type and update stamp at the top, a
 * list of TEveryDayWeather daily entries and a list of THour3Weather hourly entries. Every value,
 * temperatures and codes included, is a string the caller parses, and each list is null when not
 * filled.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * The weather of a place from the server.
 */
public class TWeather {
    private String city;
    private String location;
    private String type;
    private String update;
    private List<TEveryDayWeather> forecast;
    private List<THour3Weather> hourly;

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getUpdate() {
        return update;
    }

    public List<TEveryDayWeather> getForecast() {
        return forecast;
    }

    public List<THour3Weather> getHourly() {
        return hourly;
    }

    /**
     * One forecast day with separate day and night codes and a max and min temperature;
     * temperatures are strings, so parse before comparing, since as text "9" sorts after "12".
     */
    public static class TEveryDayWeather {
        private String date;
        private String dayCode;
        private String nightCode;
        private String maxTemp;
        private String minTemp;
        private String uvi;
        private String vis;
        /**
         * wind_sc keeps the reply's snake-case key spelling, while the other fields are camel
         * case.
         */
        private String wind_sc;

        public String getDate() {
            return date;
        }

        public String getDayCode() {
            return dayCode;
        }

        public String getNightCode() {
            return nightCode;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public String getUvi() {
            return uvi;
        }

        public String getVis() {
            return vis;
        }

        public String getWind_sc() {
            return wind_sc;
        }
    }

    /**
     * One hourly entry; it has a single code and a single temp rather than a day and night pair or
     * a max and min pair.
     */
    public static class THour3Weather {
        private String time;
        private String code;
        private String temp;
        private String uvi;
        private String vis;
        /**
         * Same snake-case spelling as in TEveryDayWeather.
         */
        private String wind_sc;

        public String getTime() {
            return time;
        }

        public String getCode() {
            return code;
        }

        public String getTemp() {
            return temp;
        }

        public String getUvi() {
            return uvi;
        }

        public String getVis() {
            return vis;
        }

        public String getWind_sc() {
            return wind_sc;
        }
    }
}
