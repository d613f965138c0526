package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import interfaces.heweather.com.interfacesmodule.bean.base.Lang;
import interfaces.heweather.com.interfacesmodule.bean.base.Mode;
import interfaces.heweather.com.interfacesmodule.bean.base.Range;
import interfaces.heweather.com.interfacesmodule.bean.base.Unit;
import interfaces.heweather.com.interfacesmodule.bean.geo.GeoBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherDailyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherHourlyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherNowBean;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) HeWeather. Each call is a GET to the
 * server stand-in (HeConfig) with the SDK's own query names, answered with the weather service's
 * JSON; the result comes back on the main thread, onError for a failed request or a status other
 * than 200. The "code" inside the JSON is left to the caller, as with the SDK.
 */
public class HeWeather {
    public interface OnResultListener<T> {
        void onError(Throwable e);

        void onSuccess(T bean);
    }

    public interface OnResultGeoListener extends OnResultListener<GeoBean> {
    }

    public interface OnResultWeatherNowListener extends OnResultListener<WeatherNowBean> {
    }

    public interface OnResultWeatherHourlyListener extends OnResultListener<WeatherHourlyBean> {
    }

    public interface OnResultWeatherDailyListener extends OnResultListener<WeatherDailyBean> {
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getGeoCityLookup(Context context, String location, Mode mode, Range range, int number, Lang lang, OnResultGeoListener listener) {
        Uri.Builder uri = query("/v2/city/lookup", location, lang)
                .appendQueryParameter("mode", mode.getCode())
                .appendQueryParameter("range", range.getCode())
                .appendQueryParameter("number", String.valueOf(number));
        request(uri, GeoBean.class, listener);
    }

    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit, OnResultWeatherNowListener listener) {
        request(query("/v7/weather/now", location, lang).appendQueryParameter("unit", unit.getCode()), WeatherNowBean.class, listener);
    }

    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        request(query("/v7/weather/24h", location, lang).appendQueryParameter("unit", unit.getCode()), WeatherHourlyBean.class, listener);
    }

    public static void getWeather3D(Context context, String location, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        request(query("/v7/weather/3d", location, lang).appendQueryParameter("unit", unit.getCode()), WeatherDailyBean.class, listener);
    }

    private static Uri.Builder query(String path, String location, Lang lang) {
        return Uri.parse(HeConfig.getBaseUrl() + path).buildUpon()
                .appendQueryParameter("location", location)
                .appendQueryParameter("lang", lang.getCode())
                .appendQueryParameter("key", HeConfig.getKey());
    }

    private static <T> void request(Uri.Builder uri, Class<T> type, OnResultListener<T> listener) {
        String url = uri.build().toString();
        new Thread(() -> {
            try {
                T bean = new Gson().fromJson(get(url), type);
                if (bean == null) {
                    throw new IOException("empty answer from " + url);
                }
                MAIN.post(() -> listener.onSuccess(bean));
            } catch (Exception e) {
                MAIN.post(() -> listener.onError(e));
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
