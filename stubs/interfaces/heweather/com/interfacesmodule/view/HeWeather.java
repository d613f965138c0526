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
import java.util.List;

import interfaces.heweather.com.interfacesmodule.bean.base.Lang;
import interfaces.heweather.com.interfacesmodule.bean.base.Mode;
import interfaces.heweather.com.interfacesmodule.bean.base.Range;
import interfaces.heweather.com.interfacesmodule.bean.base.Unit;
import interfaces.heweather.com.interfacesmodule.bean.geo.GeoBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherDailyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherHourlyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherNowBean;

/**
 * Stand-in for the HeWeather SDK's (interfaces.heweather.com) HeWeather. Each weather call is a GET
 * to the server stand-in's /weather/now, /weather/24h or /weather/7d (HeConfig) with the SDK's own
 * query names, answered with the weather service's JSON; the result comes back on the main thread,
 * onError for a failed request or a status other than 200. The "code" inside the JSON is left to
 * the caller, as with the SDK. The server has no city lookup: that answer is made from the location.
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

    /** One place named by the location itself ("lon,lat"), with no country or areas. */
    public static void getGeoCityLookup(Context context, String location, Mode mode, Range range, int number, Lang lang, OnResultGeoListener listener) {
        String json = "{\"code\":\"200\",\"location\":[{\"name\":" + new Gson().toJson(location)
                + ",\"country\":\"\",\"adm1\":\"\",\"adm2\":\"\"}]}";
        GeoBean bean = new Gson().fromJson(json, GeoBean.class);
        MAIN.post(() -> listener.onSuccess(bean));
    }

    public static void getWeatherNow(Context context, String location, Lang lang, Unit unit, OnResultWeatherNowListener listener) {
        request(query("/weather/now", location, lang).appendQueryParameter("unit", unit.getCode()), WeatherNowBean.class, listener);
    }

    public static void getWeather24Hourly(Context context, String location, Lang lang, Unit unit, OnResultWeatherHourlyListener listener) {
        request(query("/weather/24h", location, lang).appendQueryParameter("unit", unit.getCode()), WeatherHourlyBean.class, listener);
    }

    /** The server answers seven days; the first three are kept. */
    public static void getWeather3D(Context context, String location, Lang lang, Unit unit, OnResultWeatherDailyListener listener) {
        request(query("/weather/7d", location, lang).appendQueryParameter("unit", unit.getCode()), WeatherDailyBean.class, new OnResultWeatherDailyListener() {
            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }

            @Override
            public void onSuccess(WeatherDailyBean bean) {
                List<WeatherDailyBean.DailyBean> days = bean.getDaily();
                if (days != null && days.size() > 3) {
                    days.subList(3, days.size()).clear();
                }
                listener.onSuccess(bean);
            }
        });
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
