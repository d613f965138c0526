package interfaces.heweather.com.interfacesmodule.bean.geo;

import java.util.List;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) GeoBean, read from the city lookup
 * answer: {"code":"200","location":[{"name":..,"country":..,"adm1":..,"adm2":..}]}.
 */
public class GeoBean {
    private String code;
    private List<LocationBean> location;

    public String getStatus() {
        return code;
    }

    public List<LocationBean> getLocationBean() {
        return location;
    }

    public static class LocationBean {
        private String name;
        private String country;
        private String adm1;
        private String adm2;

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getAdm1() {
            return adm1;
        }

        public String getAdm2() {
            return adm2;
        }
    }
}
