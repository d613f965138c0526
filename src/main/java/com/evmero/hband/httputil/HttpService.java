/*
 * Declares the Retrofit endpoints the app calls on its server: login, registration and account
 * conversion, client and feature lookups, weather, error and log uploads, payment info, feedback,
 * firmware and app version checks, theme lists, file downloads and device binding. Each method
 * returns an RxJava Observable of a Retrofit Response, so callers see the HTTP status and headers
 * as well as the parsed body, and the request is sent only on subscription. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this service. Bodies are a string
 * Map, a Gson JsonObject or a JsonArray.
 */
package com.evmero.hband.httputil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evmero.hband.httputil.bean.TAppAvailable;
import com.evmero.hband.httputil.bean.TClientNumber;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.httputil.bean.TPayReq;
import com.evmero.hband.httputil.bean.TUiTheme;
import com.evmero.hband.httputil.bean.TWeather;
import com.evmero.hband.modle.AppVersion;
import com.evmero.hband.modle.OadBean;
import com.evmero.hband.modle.WechatSportBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {
    /**
     * 通过post登录
     *
     * @param params 登录参数
     * @return
     */
    @POST("users/verifyforv2")
    Observable<Response<TLoginBean>> login(@Body Map<String, String> params);

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @POST("users/registerforv2")
    Observable<Response<String>> register(@Body Map<String, String> params);

    /**
     * 判断用户名是否存在
     *
     * @return
     */
    @POST("users/CheckUserNameForV2")
    Observable<Response<String>> isExit(@Query("username") String username);

    /**
     * Takes the same kind of string map as login and answers with a TLoginBean, so its result can
     * be handled like a login response.
     */
    @POST("clientserver/AutoConvertUser")
    Observable<Response<TLoginBean>> autoConvertUser(@Body Map<String, String> params);

    /**
     * The device number goes in the query string, and the reply is parsed into TClientNumber.
     */
    @GET("clientserver/getclientnumber")
    Observable<Response<TClientNumber>> getClientNumber(@Query("devicenumber") String devicenumber);

    /**
     * 获取当前手机app可用的功能 比如天气指数等等
     */
    @GET("system/customappavailable")
    Observable<Response<TAppAvailable>> customAppaVailable(@Query("appId") String appId, @Query("deviceNumber") String deviceNumber, @Query("appType") String appType);


    /**
     * 获取天气数据
     */
    @GET("weather/weather")
    Observable<Response<TWeather>> getWeatherList(@Header("X-Auth-Key") String key,
                                                  @Header("X-Auth-Sign") String sign,
                                                  @Header("X-Auth-TimeStamp") String timeStamp,
                                                  @QueryMap Map<String, String> params);

    //添加APP运行崩溃日志
    @POST("Send/SendDataErrorToServerForV2")
    Observable<Response<String>> errorSleep(@Body JsonObject jo);

    /**
     * Posts the JsonObject as the request body and reads the reply as a plain String.
     */
    @POST("system/addburyingpoint")
    Observable<Response<String>> addBuryingpoint(@Body JsonObject jo);


    @POST("Pay/GetWechat")
    Observable<Response<TPayReq>> getPayInfo(@Body JsonObject jo);


    @POST("advice/AddAdviceForSport")
    Observable<Response<String>> feedback(@Body JsonObject jo);


    /**
     * This and the next endpoint take the same query-map shape on different paths, and both parse
     * into OadBean.
     */
    @GET("Version/GetVersionForNewV1")
    Observable<Response<OadBean>> getOadVersion(@QueryMap Map<String, String> params);

    @GET("Version/GetVersionForSport")
    Observable<Response<OadBean>> getOadVersionSport(@QueryMap Map<String, String> params);

    @POST("version/AddDeviceMessage")
    Observable<Response<String>> updateVersionAfterConnect(@Body JsonObject jo);


    @POST("version/AddUpdateFaileInfo")
    Observable<Response<String>> updateErrorOad(@Body JsonObject jo);

    /**
     * This endpoint returns a JSON array, parsed into a list of TUiTheme.
     */
    @GET("system/getuitheme")
    Observable<Response<List<TUiTheme>>> getUiTheme(@QueryMap Map<String, String> params);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadAppFile(@Url String url);

    /**
     * Sends three query parameters: the app type, the device number and the client's version name.
     */
    @GET("Version/GetVersionForV2")
    Observable<Response<AppVersion>> getAppVersion(@Query("Type") String appType, @Query("deviceNumber") String deviceNumber, @Query("appVersion") String clientVerName);


    /**
     * This and the next endpoint take a JsonArray body, so several records go in one request.
     */
    @POST("system/addpowerinfo")
    Observable<Response<String>> addPowerInfo(@Body JsonArray ja);

    @POST("System/androidbleconnectlog")
    Observable<Response<String>> uploadPhoneInfo(@Body JsonArray ja);

    @POST("Send/SendDataErrorToServerForSport")
    Observable<Response<String>> uploadCrashLog(@Body JsonObject jo);


    @POST("System/addwechatsportdevice")
    Observable<Response<WechatSportBean>> binderwechatsport(@Body JsonObject jo);


}
