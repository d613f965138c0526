package interfaces.heweather.com.interfacesmodule.bean.base;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) Code: the status codes in the weather
 * service's answers.
 */
public enum Code {
    OK("200"), NO_DATA("204"), INVALID_PARAM("400"), NO_AUTH("401"), OVER_REQUEST("402"),
    ACCESS_DENIED("403"), NOT_FOUND("404"), OVER_QPM("429"), ERROR("500");

    private final String code;

    Code(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** The constant with this code; null for a code not listed. */
    public static Code toEnum(String code) {
        for (Code c : values()) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }
}
