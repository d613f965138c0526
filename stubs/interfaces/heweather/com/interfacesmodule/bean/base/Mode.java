package interfaces.heweather.com.interfacesmodule.bean.base;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) Mode: the value is what the query sends.
 */
public enum Mode {
    EXACT("exact");

    private final String code;

    Mode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
