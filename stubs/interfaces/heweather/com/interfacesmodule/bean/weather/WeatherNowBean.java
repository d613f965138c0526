package interfaces.heweather.com.interfacesmodule.bean.weather;

import interfaces.heweather.com.interfacesmodule.bean.base.Basic;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) WeatherNowBean, read from the
 * current-weather answer: {"code":"200","updateTime":..,"now":{"temp":..,"icon":..,"windScale":..,"vis":..}}.
 */
public class WeatherNowBean {
    private String code;
    private String updateTime;
    private NowBaseBean now;

    public String getCode() {
        return code;
    }

    public Basic getBasic() {
        return new Basic(updateTime);
    }

    public NowBaseBean getNow() {
        return now;
    }

    public static class NowBaseBean {
        private String temp;
        private String icon;
        private String windScale;
        private String vis;

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getWindScale() {
            return windScale;
        }

        public String getVis() {
            return vis;
        }
    }
}
