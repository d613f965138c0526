package interfaces.heweather.com.interfacesmodule.bean.base;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) Range: the value is what the query sends.
 */
public enum Range {
    WORLD("world");

    private final String code;

    Range(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
