package interfaces.heweather.com.interfacesmodule.bean.weather;

import java.util.List;

import interfaces.heweather.com.interfacesmodule.bean.base.Basic;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) WeatherHourlyBean, read from the
 * 24-hour answer: {"code":"200","updateTime":..,"hourly":[{"fxTime":..,"temp":..,"icon":..,"windScale":..}]}.
 */
public class WeatherHourlyBean {
    private String code;
    private String updateTime;
    private List<HourlyBean> hourly;

    public String getCode() {
        return code;
    }

    public Basic getBasic() {
        return new Basic(updateTime);
    }

    public List<HourlyBean> getHourly() {
        return hourly;
    }

    public static class HourlyBean {
        private String fxTime;
        private String temp;
        private String icon;
        private String windScale;

        public String getFxTime() {
            return fxTime;
        }

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getWindScale() {
            return windScale;
        }
    }
}
