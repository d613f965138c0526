package interfaces.heweather.com.interfacesmodule.bean.weather;

import java.util.List;

import interfaces.heweather.com.interfacesmodule.bean.base.Basic;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) WeatherDailyBean, read from the
 * 3-day answer: {"code":"200","updateTime":..,"daily":[{"fxDate":..,"tempMax":..,"tempMin":..,
 * "iconDay":..,"iconNight":..,"windScaleDay":..,"uvIndex":..,"vis":..}]}.
 */
public class WeatherDailyBean {
    private String code;
    private String updateTime;
    private List<DailyBean> daily;

    public String getCode() {
        return code;
    }

    public Basic getBasic() {
        return new Basic(updateTime);
    }

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String fxDate;
        private String tempMax;
        private String tempMin;
        private String iconDay;
        private String iconNight;
        private String windScaleDay;
        private String uvIndex;
        private String vis;

        public String getFxDate() {
            return fxDate;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getIconDay() {
            return iconDay;
        }

        public String getIconNight() {
            return iconNight;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public String getVis() {
            return vis;
        }
    }
}
