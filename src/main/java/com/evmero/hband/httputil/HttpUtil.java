/*
 * Holds one OkHttpClient and a Retrofit HttpService behind a lazily created single instance. Each
 * public method asks createService for a service bound to the current BASE_URL, builds that call's
 * Observable and passes it to toMain, so the work runs on an io thread and the subscriber hears
 * the result on the Android main thread. login and register first check the name and only then
 * make the real call. downloadFile stays on io threads throughout and wraps the body so it can
 * report progress. The client's interceptor stamps every request with the version given on first
 * creation.
 */
package com.evmero.hband.httputil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.activity.callback.OnDownLoadProgressListener;
import com.evmero.hband.httputil.bean.TAppAvailable;
import com.evmero.hband.httputil.bean.TClientNumber;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.httputil.bean.TUiTheme;
import com.evmero.hband.httputil.bean.TWeather;
import com.evmero.hband.modle.AppVersion;
import com.evmero.hband.modle.OadBean;
import com.evmero.hband.modle.WechatSportBean;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton over HttpService. The server address is the "hband.server" setting (this machine by
 * default); CHttpUtilCommon.changeApiBaseUrl may later swap BASE_URL for a customer host.
 */
public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();
    private static final int CONNECT_TIME_OUT = 30;

    /**
     * Read once, when the class loads. Requests follow BASE_URL, which is built from this value
     * but can be reassigned, so changing BASE later has no effect.
     */
    public static final String BASE = System.getProperty("hband.server", "http://127.0.0.1:8080");
    /**
     * Retrofit's baseUrl rejects a URL that does not end in a slash, so the trailing "/" is
     * required.
     */
    public static String BASE_URL = BASE + "/api/";

    /**
     * Key pair of the weather signature (X-Auth-Key, and the secret appended to the signed text).
     */
    public static final String app_key = System.getProperty("hband.app_key", "hband");
    public static final String app_secret = System.getProperty("hband.app_secret", "hband");

    /**
     * volatile lets the double-checked getInstance hand other threads only a fully constructed
     * instance.
     */
    private static volatile HttpUtil instance;

    /**
     * Every rebuilt Retrofit reuses this client, so the header and the timeout survive a change of
     * BASE_URL.
     */
    private OkHttpClient client;
    private Retrofit retrofit;
    /**
     * The URL the current retrofit was built with; createService compares it against BASE_URL.
     */
    private String retrofitUrl;

    private HttpUtil(final String appversion) {
        // Only the connect timeout is set; reads and writes keep OkHttp's defaults.
        client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // The header value joins the package id and the version with a slash, for
                        // example id "p" and version "2.1" give "p/2.1".
                        Request request = chain.request().newBuilder()
                                .addHeader("packagename", HBandApplication.PACKEAGE_NAME_ID + "/" + appversion)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * As in CHttpUtilCommon, only the first call's appversion goes into the packagename header.
     */
    public static HttpUtil getInstance(String appversion) {
        // The outer test avoids taking the lock once the instance exists; the inner test, inside
        // the lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil(appversion);
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilt when BASE_URL has changed since the last build.
     */
    private synchronized HttpService createService() {
        // Testing the URL, and not just null, lets a new BASE_URL take effect on the next call;
        // synchronized stops two threads from building Retrofit at the same time.
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofitUrl = BASE_URL;
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(HttpService.class);
    }

    private <T> void toMain(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn moves the network call off the main thread, and observeOn delivers onNext
        // and onError on the main thread, so subscribers may update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Logs in only a name the server knows; otherwise the subscriber gets the error "用户不存在",
     * or "网络请求错误" when the name check itself fails.
     */
    public void login(String username, final Map<String, String> params, Subscriber<Response<TLoginBean>> subscriber) {
        // One service object serves both the name check and the login, so both go to the same base
        // URL even if BASE_URL changes in between.
        final HttpService service = createService();
        toMain(service.isExit(username).flatMap(new Func1<Response<String>, Observable<Response<TLoginBean>>>() {
            @Override
            public Observable<Response<TLoginBean>> call(Response<String> exist) {
                // A non-2xx reply to the name check is reported as a network error, not as an
                // unknown user.
                if (!exist.isSuccessful()) {
                    return Observable.error(new Exception("网络请求错误"));
                }
                // The body must equal "true", ignoring case; any other body, including a null one,
                // counts as an unknown name.
                if (!"true".equalsIgnoreCase(exist.body())) {
                    return Observable.error(new Exception("用户不存在"));
                }
                return service.login(params);
            }
        }), subscriber);
    }

    /**
     * Registers only a free name; a taken one gives the error "用户已经存在".
     */
    public void register(String username, final Map<String, String> params, Subscriber<Response<String>> subscriber) {
        final HttpService service = createService();
        toMain(service.isExit(username).flatMap(new Func1<Response<String>, Observable<Response<String>>>() {
            @Override
            public Observable<Response<String>> call(Response<String> exist) {
                if (!exist.isSuccessful()) {
                    return Observable.error(new Exception("网络请求错误"));
                }
                // This test is the reverse of login's: only a "true" body blocks registration,
                // while any other body, null included, lets it go ahead.
                if ("true".equalsIgnoreCase(exist.body())) {
                    return Observable.error(new Exception("用户已经存在"));
                }
                return service.register(params);
            }
        }), subscriber);
    }

    public void isPersonExit(String username, Subscriber<Response<String>> subscriber) {
        toMain(createService().isExit(username), subscriber);
    }

    public void convertDevice(Map<String, String> params, Subscriber<Response<TLoginBean>> subscriber) {
        toMain(createService().autoConvertUser(params), subscriber);
    }

    public void getDeviceNumber(String devicenumber, Subscriber<Response<TClientNumber>> subscriber) {
        toMain(createService().getClientNumber(devicenumber), subscriber);
    }

    public void customAppaVailable(Subscriber<Response<TAppAvailable>> subscriber, String appId, String deviceNumber, String appType) {
        toMain(createService().customAppaVailable(appId, deviceNumber, appType), subscriber);
    }

    public void getWeatherList(Map<String, String> params, String sign, String timeStamp, Subscriber<Response<TWeather>> subscriber) {
        // app_key is sent together with the sign and timestamp the caller passes in; this method
        // does not compute the signature.
        toMain(createService().getWeatherList(app_key, sign, timeStamp, params), subscriber);
    }

    public void updateErrorSleep(JsonObject jo, Subscriber<Response<String>> subscriber) {
        toMain(createService().errorSleep(jo), subscriber);
    }

    public void feedback(JsonObject jo, Subscriber<Response<String>> subscriber) {
        toMain(createService().feedback(jo), subscriber);
    }

    public void getOadVersion(Map<String, String> params, Subscriber<Response<OadBean>> subscriber) {
        toMain(createService().getOadVersion(params), subscriber);
    }

    public void updateVersionAfterConnect(JsonObject jo, Subscriber<Response<String>> subscriber) {
        toMain(createService().updateVersionAfterConnect(jo), subscriber);
    }

    public void updateErrorOad(JsonObject jo, Subscriber<Response<String>> subscriber) {
        toMain(createService().updateErrorOad(jo), subscriber);
    }

    public void getAppChinaVersion(Subscriber<Response<AppVersion>> subscriber, String appType, String deviceNumber, String appVersion) {
        toMain(createService().getAppVersion(appType, deviceNumber, appVersion), subscriber);
    }

    public void getUiTheme(Map<String, String> params, Subscriber<Response<List<TUiTheme>>> subscriber) {
        toMain(createService().getUiTheme(params), subscriber);
    }

    public void addPowerInfo(JsonArray ja, Subscriber<Response<String>> subscriber) {
        toMain(createService().addPowerInfo(ja), subscriber);
    }

    public void uploadPhoneInfo(JsonArray ja, Subscriber<Response<String>> subscriber) {
        toMain(createService().uploadPhoneInfo(ja), subscriber);
    }

    public void binderWechatSport(JsonObject jo, Subscriber<Response<WechatSportBean>> subscriber) {
        toMain(createService().binderwechatsport(jo), subscriber);
    }

    /**
     * The body is read by the subscriber on an io thread; the listener hears each chunk read.
     */
    public void downloadFile(String url, final OnDownLoadProgressListener listener, Subscriber<Response<ResponseBody>> subscriber) {
        Logger.t(TAG).i("downloadFile " + url);
        // toMain is bypassed here: both subscribeOn and observeOn use io, so the subscriber can
        // write the file off the main thread but must not touch views directly.
        createService().downloadAppFile(url)
                .map(new Func1<Response<ResponseBody>, Response<ResponseBody>>() {
                    @Override
                    public Response<ResponseBody> call(Response<ResponseBody> response) {
                        // A failed or bodiless response passes through unchanged, so the
                        // subscriber has to check isSuccessful itself.
                        if (!response.isSuccessful() || response.body() == null) {
                            return response;
                        }
                        // Response.success with the raw response keeps its status and headers
                        // while swapping in the counting body. Nothing is read at this point;
                        // progress begins only when the subscriber reads.
                        return Response.success(new ProgressResponseBody(response.body(), listener), response.raw());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
