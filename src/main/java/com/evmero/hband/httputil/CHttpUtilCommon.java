/*
 * Turns the CHttpServiceCommon endpoints into callback-style calls: each method gets a Retrofit
 * proxy, issues one request or a chain of them, sets the Rx threads and hands the results to the
 * caller's Subscriber. A process-wide singleton holds one cached Retrofit instance, and all calls
 * share a static OkHttp builder. getInstance must run first, because it creates that builder with
 * the package-name header and the connect timeout. Authorized calls read the access token from the
 * locally stored login row and pass it to createService, which rebuilds the client when the token
 * changes. changeApiBaseUrl swaps the base address and makes the next call rebuild.
 */
package com.evmero.hband.httputil;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.httputil.bean.HealthDataBean;
import com.evmero.hband.httputil.bean.HealthMonthDataBean;
import com.evmero.hband.httputil.bean.SportModelDataBean;
import com.evmero.hband.httputil.bean.TEcg;
import com.evmero.hband.httputil.bean.TEcgFilter;
import com.evmero.hband.httputil.bean.TEcgOrginG;
import com.evmero.hband.httputil.bean.TEcgRepson;
import com.evmero.hband.httputil.bean.TGpsData;
import com.evmero.hband.httputil.bean.TMultiSportData;
import com.evmero.hband.httputil.bean.TMultiSportVersionRepson;
import com.evmero.hband.httputil.bean.TSportModelData;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.HistoryBean;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.util.BaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CHttpUtilCommon {

    private static final String TAG = CHttpUtilCommon.class.getSimpleName();
    /**
     * In seconds, and applied only as the connect timeout; read and write timeouts keep OkHttp's
     * defaults.
     */
    private static final int CONNECT_TIME_OUT = 30;


    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile CHttpUtilCommon instance;

    /**
     * Static and shared by every call. It is null until getInstance has run, so calling
     * createService before that fails on build(). The authorized createService appends
     * interceptors to it, which changes every client built from it later.
     */
    static OkHttpClient.Builder httpClient;
    private CHttpUtilCommon() {
    }

    /**
     * appversion takes effect only on the first call, which builds the singleton; later calls
     * return the existing instance and ignore the argument.
     */
    public static CHttpUtilCommon getInstance(final String appversion) {
        if (instance == null) {
            synchronized (CHttpUtilCommon.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // create only one instance and one builder.
                if (instance == null) {
                    Logger.t(TAG).i("httpcreat CHttpUtilCommon");
                    instance = new CHttpUtilCommon();
                    httpClient = new OkHttpClient().newBuilder();
                    httpClient.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();

                            // With appversion "1.2" the header value is PACKEAGE_NAME_ID + "/1.2";
                            // addHeader appends rather than replaces.
                            Request request = original.newBuilder()
                                    .addHeader("packagename", HBandApplication.PACKEAGE_NAME_ID + "/" + appversion)
                                    .build();
                            return chain.proceed(request);
                        }
                    });
                    httpClient.connectTimeout(CHttpUtilCommon.CONNECT_TIME_OUT, TimeUnit.SECONDS);
                }
            }
        }
        return instance;
    }

    /**
     * Cached per instance; null means the next createService builds a new one from builder and the
     * current shared client.
     */
    Retrofit retrofit = null;
    /**
     * Reads HttpUtil.BASE_URL once, when the singleton is created; a later change to that field
     * takes effect only through changeApiBaseUrl, which replaces this builder.
     */
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(HttpUtil.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());


    /**
     * 使用client 登陆拿到的authorization
     */
    private String lasterAuth = "";

    /**
     * 创建不带授权的服务
     */
    public <S> S createService(Class<S> s) {
        // Reuses whatever Retrofit is cached, including one built by the authorized overload whose
        // client already carries Authorization interceptors. It builds only on first use or after
        // changeApiBaseUrl has cleared the cache.
        if (retrofit == null) {
            OkHttpClient httpClient = CHttpUtilCommon.httpClient.build();
            retrofit = builder.client(httpClient).build();
        }
        return retrofit.create(s);
    }


    /**
     * 使用client 登陆拿到的authorization
     */
    public String getAuthorization() {
        // ActiveAndroid query for the first stored LoginBean row, or null if none. It runs on the
        // calling thread, and the guarded methods below run it twice per call.
        LoginBean loginBean = new Select().from(LoginBean.class).executeSingle();
        if (loginBean == null) {
            // An empty token means no login; the guarded methods below then return before any
            // request, so their subscriber receives no callback at all.
            return "";
        }
        return loginBean.getAccessToken();
    }


    /**
     * 切换接口服务器地址
     *
     * @param url
     */
    public void changeApiBaseUrl(String url) {
        // Given "X", BASE_URL becomes "X/api/". The field is static, so any code that reads
        // HttpUtil.BASE_URL sees the new value at once.
        HttpUtil.BASE_URL = url + "/api/";
        // The builder changes and the built Retrofit is dropped, so the next createService
        // rebuilds it with the new address.
        builder = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(HttpUtil.BASE_URL);
        retrofit = null;
        Logger.t(TAG).e("使用客户服务器,changeApiBaseUrl=" + HttpUtil.BASE_URL);
    }

    /**
     * 使用client 登陆拿到的authorization
     *
     * @param serviceClass
     * @param authorization
     * @param <S>
     * @return
     */
    public <S> S createService(Class<S> serviceClass, String authorization) {
        // A null token, or one equal to the last one seen, leaves the client unchanged. lasterAuth
        // starts empty, so an empty token never adds an interceptor. A new token is remembered,
        // and Retrofit is rebuilt straight away.
        if (authorization != null && !lasterAuth.equals(authorization)) {
            lasterAuth = authorization;
            // Interceptors added here are never removed, so the shared builder gains one for each
            // distinct token seen. OkHttp runs them in the order added, and header() replaces the
            // value each time, so the most recently added token is the one sent.
            httpClient.addInterceptor(getAuthorization(authorization));
            OkHttpClient client = httpClient.build();
            retrofit = builder.client(client).build();
        }
        // Handles an unchanged or empty token when the cache was cleared by changeApiBaseUrl or
        // never filled.
        if (retrofit == null) {
            OkHttpClient client = httpClient.build();
            retrofit = builder.client(client).build();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * header() replaces any Authorization value already on the request; the original method and
     * body are passed through as they are.
     */
    private Interceptor getAuthorization(final String auth) {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .header("Authorization", auth)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        };
    }

    /**
     * 获取用户信息
     *
     * @param subscriber
     * @param authorization
     */
    public void getPersonInfo(Subscriber<retrofit2.Response<TUserBean>> subscriber, String authorization) {
        // No empty-token check here, so the token is used as given. subscribeOn(newThread) starts
        // a fresh thread for each call, and the subscriber runs on the main thread.
        createService(CHttpServiceCommon.class, authorization).getPersonInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriber);
    }

    /**
     * 发送验证码
     *
     * @param data
     * @param codesubscriber
     */
    public void sendEmailCode(Map<String, String> data, Subscriber<retrofit2.Response<String>> codesubscriber) {
        // Uses the unauthorized overload and the V3 endpoint, so it works before login; callbacks
        // arrive on the main thread.
        createService(CHttpServiceCommon.class).sendEmailcodeV3(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codesubscriber);
    }

    /**
     * 忘记密码(重置密码):email forgotten verificationCode and Password
     *
     * @param data
     * @param codesubscriber
     */
    public void forgetPwd(Map<String, String> data, Subscriber<retrofit2.Response<String>> codesubscriber) {
        createService(CHttpServiceCommon.class).forgetPwd(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(codesubscriber);
    }

    /**
     * 更新用户信息
     *
     * @param collectData
     * @param subscriber
     */
    public void updatePersonInfo(Map<String, String> collectData, Subscriber<retrofit2.Response<TUserBean>> subscriber) {
        // Returns silently when no login is stored, so the subscriber never gets onError or
        // onCompleted; most methods below use the same guard.
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        createService(CHttpServiceCommon.class, getAuthorization()).updatePersonaInfo(collectData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 删除网络账号
     *
     * @param subscriber
     */
    public void cancleAccount(Subscriber<retrofit2.Response<String>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        createService(CHttpServiceCommon.class, getAuthorization()).cancleAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取某月的日期的健康数据（历史数据）
     *
     * @param date
     * @param subscriber
     */
    public void downloadHealthData(final String username, Map<String, String> date, final List<DateVersionDown> downloadedfiles,
                                   Subscriber<retrofit2.Response<HealthDataBean>> subscriber) {
        // Runs in two stages. First it fetches the server's list of days with their versions, with
        // date as the request body. It then drops the days held locally at an equal or newer
        // version and requests each remaining day on its own. There is no empty-token check, and
        // all work and subscriber callbacks stay on io threads, not the main thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getMonthDataNoHeader(date)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter(new Func1<List<HealthMonthDataBean>, Boolean>() {
                    @Override
                    public Boolean call(List<HealthMonthDataBean> healths) {
                        // The filter always returns true, so it never drops the list itself; its
                        // real work is pruning the list in place. Removal goes through the
                        // iterator because removing from the list inside a for-each would throw
                        // ConcurrentModificationException.
                        Iterator<HealthMonthDataBean> iter = healths.iterator();
                        while (iter.hasNext()) {
                            HealthMonthDataBean next = iter.next();

                            int serverVer = BaseUtil.getInterValue(next.getDataversion());
                            Logger.t(TAG).i("getMonthDataAndDownloadMore,next=" + next.toString());

                            for (DateVersionDown dateVersionDown : downloadedfiles) {
                                int localVer = dateVersionDown.getVersionInt();
                                // A day is dropped when some local entry's date contains the
                                // server date and its version is at least the server's. With
                                // server version 3, a local 3 or 4 drops the day, while a local 2
                                // keeps it for a new download. A day with no matching local entry
                                // is always kept.
                                if (dateVersionDown.getDate().contains(next.getDate()) && (localVer >= serverVer)) {
                                    iter.remove();
                                    break;
                                }
                            }
                        }
                        return true;
                    }
                })
                .map(new Func1<List<HealthMonthDataBean>, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> call(List<HealthMonthDataBean> healthMonthDataBeans) {
                        // Builds one request body per remaining day, with the given username under
                        // "username" and that day's date under "Date". An empty list leads to no
                        // requests, and the stream simply completes.
                        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < healthMonthDataBeans.size(); i++) {
                            Map<String, String> eachDayMap = new ArrayMap<>();
                            eachDayMap.put("username", username);
                            eachDayMap.put("Date", healthMonthDataBeans.get(i).getDate());
                            result.add(eachDayMap);
                        }
                        return result;
                    }
                })
                .flatMap(new Func1<List<Map<String, String>>, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> call(List<Map<String, String>> maps) {
                        // Emits each day's map as a separate item so the next stage can issue one
                        // request per day.
                        return Observable.from(maps);
                    }
                })
                .flatMap(new Func1<Map<String, String>, Observable<retrofit2.Response<HealthDataBean>>>() {
                    @Override
                    public Observable<retrofit2.Response<HealthDataBean>> call(Map<String, String> map) {
                        // flatMap subscribes to all per-day requests at once and merges replies as
                        // they arrive, so the subscriber gets one Response per day in completion
                        // order, not date order. A transport failure on any day ends the whole
                        // stream with onError. The token is read again for each day.
                        return createService(CHttpServiceCommon.class, getAuthorization()).downloadHealthData(map);
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * 上传健康数据，单天
     *
     * @param data
     * @param subscriber
     */
    public void uploadHealthData(JsonObject data, Subscriber<retrofit2.Response<String>> subscriber) {
        // observeOn(io) means the subscriber runs on a background thread, so any UI work must be
        // moved to the main thread by the caller. There is no empty-token check.
        createService(CHttpServiceCommon.class, getAuthorization()).uploadHealthData(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 上传健康数据，多天
     *
     * @param data
     * @param subscriber
     */
    public void uploadMultHealthData(JsonArray data, Subscriber<retrofit2.Response<String>> subscriber) {
        // Sends all days in a single request; the threading is the same as for the single-day
        // upload.
        createService(CHttpServiceCommon.class, getAuthorization()).uploadMultHealthData(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取运动历史数据
     *
     * @param subscriber
     */
    public void getHistoryData(String userName, String type, Subscriber<retrofit2.Response<HistoryBean>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // userName and type are sent as query parameters; the result is delivered on the main
        // thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getHistoryData(userName, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 更新运动模式,多条
     *
     * @param data
     * @param subscriber
     */
    public void updateMultSportModelData(JsonArray data, Subscriber<retrofit2.Response<String>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // Sends the whole array in one request; the subscriber runs on an io thread.
        createService(CHttpServiceCommon.class, getAuthorization()).uploadMultSportData(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取有运动模式版本的日期,获取多天
     *
     * @param data
     * @param subscriber
     */
    public void getSportDataVersion(JsonObject data, Subscriber<List<SportModelDataBean>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // The result is the list itself, so a non-2xx status reaches the subscriber through
        // onError rather than as a Response.
        createService(CHttpServiceCommon.class, getAuthorization()).getSportDataVersion(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取多天的模式详情,通过日期
     *
     * @param data
     * @param subscriber
     */
    public void downloadMultSportData(JsonObject data, Subscriber<List<TSportModelData>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        createService(CHttpServiceCommon.class, getAuthorization()).downloadMultSportData(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 更新运动轨迹，多条
     *
     * @param data
     * @param subscriber
     */
    public void updateMultGpsModelData(JsonArray data, Subscriber<retrofit2.Response<String>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // Same pattern as the sport-data upload: one request for the whole array, with callbacks
        // on an io thread.
        createService(CHttpServiceCommon.class, getAuthorization()).uploadMultGpsData(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取有运动轨迹版本的日期,获取多天
     *
     * @param data
     * @param subscriber
     */
    public void getGpsDataVersion(JsonObject data, Subscriber<List<SportModelDataBean>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // The list-typed result works as for the sport versions: HTTP errors reach onError, and
        // callbacks run on an io thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getGpstDataVersion(data).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取多天的运动轨迹详情,通过日期
     *
     * @param data
     * @param subscriber
     */
    public void downloadMultGpsData(JsonObject data, Subscriber<List<TGpsData>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // The subscriber receives the parsed list on an io thread.
        createService(CHttpServiceCommon.class, getAuthorization()).downloadMultGpsData(data).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * E类数据的过滤数据
     *
     * @param id
     * @param subscriber
     */
    public void downloadEcgFilterDataE(String id, Subscriber<TEcgFilter> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // Calls the same endpoint with the same id as downloadEcgFilterDataG, differing only in
        // the parsed type; the result is delivered on the main thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getEcgFilterDataE(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * G类数据的过滤数据
     *
     * @param id
     * @param subscriber
     */
    public void downloadEcgFilterDataG(String id, Subscriber<TEcgOrginG> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // The result is parsed as TEcgOrginG and delivered on the main thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getEcgFilterDataG(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 获取心电数据
     *
     * @param params
     * @param subscriber
     */
    public void downloadEcgData(Map<String, String> params, Subscriber<TEcg> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // Each entry of params becomes a query parameter; the result arrives on an io thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getEcgData(params)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 新增心电数据
     *
     * @param data
     * @param subscriber
     */
    public void uploadEcgData(JsonObject data, Subscriber<TEcgRepson> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // The body type TEcgRepson is returned directly, so the status code is not visible and
        // non-2xx replies go to onError.
        createService(CHttpServiceCommon.class, getAuthorization()).addEcgData(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    /**
     * 新增运动信息
     *
     * @param data
     * @param subscriber
     */
    public void updateMultiSportWithGps(JsonArray data, Subscriber<retrofit2.Response<String>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // The whole array goes in one request; the subscriber runs on an io thread.
        createService(CHttpServiceCommon.class, getAuthorization()).addMultiSports(data)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);

    }

    /**
     * 获取多运动数据
     *
     * @param datas
     * @param subscriber
     */
    public void downloadMultiSportsData(String datas, Subscriber<List<TMultiSportData>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // Unlike the other download methods, this one delivers its result on the main thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getMultiSports(datas)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);

    }

    /**
     * 获取某一堆TMultiSportData的具体版本号
     *
     * @param dates
     * @param subscriber
     */
    public void getMultiSportVersions(String dates, Subscriber<List<TMultiSportVersionRepson>> subscriber) {
        if (TextUtils.isEmpty(getAuthorization()))
            return;
        // dates is passed through unchanged as the dates query parameter; results are delivered on
        // the main thread.
        createService(CHttpServiceCommon.class, getAuthorization()).getMultiSportVersions(dates)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

}
