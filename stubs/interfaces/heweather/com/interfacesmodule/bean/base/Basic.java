package interfaces.heweather.com.interfacesmodule.bean.base;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) Basic: when the service last updated
 * the answer ("yyyy-MM-dd'T'HH:mm+08:00").
 */
public class Basic {
    private final String updateTime;

    public Basic(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
