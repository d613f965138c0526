package interfaces.heweather.com.interfacesmodule.view;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) HeConfig. The weather service can't
 * be had here; HeWeather asks the server stand-in instead, at the address in the system property
 * "hband.server" (default http://127.0.0.1:8080).
 */
public class HeConfig {
    private static String key;

    public static void init(String publicId, String key) {
        HeConfig.key = key;
    }

    /** The SDK then uses the free host; one server stands in for both hosts here. */
    public static void switchToDevService() {
    }

    static String getBaseUrl() {
        return System.getProperty("hband.server", "http://127.0.0.1:8080");
    }

    static String getKey() {
        return key == null ? "" : key;
    }
}
