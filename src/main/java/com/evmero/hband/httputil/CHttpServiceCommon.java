/*
 * Declares the Retrofit endpoints that CHttpUtilCommon calls, each returning an RxJava 1
 * Observable that sends its request only when subscribed. Paths are relative, so they resolve
 * against the base URL of whichever Retrofit instance creates the proxy. No method here sets a
 * header, so authorization and the package-name header come only from the OkHttp interceptors of
 * the client behind that instance.
 */
package com.evmero.hband.httputil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import com.evmero.hband.modle.HistoryBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CHttpServiceCommon {

    /**
     * Endpoints typed as Response deliver non-2xx replies to onNext, with the status code
     * readable. Endpoints typed as the body itself, such as the list and ECG ones below, report a
     * non-2xx status through onError instead.
     */
    @POST("users/updateforv2")
    Observable<Response<TUserBean>> updatePersonaInfo(@Body Map<String, String> map);

    @POST("users/cancell")
    Observable<Response<String>> cancleAccount();

    @POST("healths/gethealtdataforv2")
    Observable<Response<HealthDataBean>> downloadHealthData(@Body Map<String, String> map);

    @POST("healths/addhealthforv2")
    Observable<Response<String>> uploadHealthData(@Body JsonObject body);

    @POST("healths/batchaddhealthforv2")
    Observable<Response<String>> uploadMultHealthData(@Body JsonArray body);

    /**
     * ResponseBody hands back the raw reply unparsed, so the caller must read and close it itself.
     */
    @GET("System/GetMyNewInforNumForV2")
    Observable<Response<ResponseBody>> getNewInfoCount();

    /**
     * Returns one entry per day with that day's server data version; downloadHealthData compares
     * these versions with local ones to pick the days it fetches.
     */
    @POST("Healths/GetUserNewDataForV2")
    Observable<List<HealthMonthDataBean>> getMonthDataNoHeader(@Body Map<String, String> map);

    @POST("send/sendmailcodeforv2")
    Observable<Response<String>> sendEmailcode(@Body Map<String, String> map);

    @POST("send/SendMailCodeForV3")
    Observable<Response<String>> sendEmailcodeV3(@Body Map<String, String> map);

    @POST("users/findpasswordforv2")
    Observable<Response<String>> forgetPwd(@Body Map<String, String> map);

    @GET("healths/GetUserHistoryForSport")
    Observable<Response<HistoryBean>> getHistoryData(@Query("userName") String userName, @Query("type") String type);

    @GET("users/profile1forv2")
    Observable<Response<TUserBean>> getPersonInfo();

    @POST("sportdata/BatchAddSportData")
    Observable<Response<String>> uploadMultSportData(@Body JsonArray body);

    @POST("sportdata/BatchAddGPSData")
    Observable<Response<String>> uploadMultGpsData(@Body JsonArray body);


    @POST("sportdata/BatchGetSportDataVersion")
    Observable<List<SportModelDataBean>> getSportDataVersion(@Body JsonObject body);

    @POST("sportdata/BatchGetSportData")
    Observable<List<TSportModelData>> downloadMultSportData(@Body JsonObject body);

    @POST("sportdata/BatchGetGPSDataVersion")
    Observable<List<SportModelDataBean>> getGpstDataVersion(@Body JsonObject body);

    @POST("sportdata/BatchGetGPSData")
    Observable<List<TGpsData>> downloadMultGpsData(@Body JsonObject body);

    /**
     * Same path and query as getEcgFilterDataG; the two differ only in the type Gson parses the
     * reply into.
     */
    @GET("ecg/getecgfiltersignals")
    Observable<TEcgFilter> getEcgFilterDataE(@Query("requestId") String id);

    @GET("ecg/getecgdata")
    Observable<TEcg> getEcgData(@QueryMap Map<String, String> params);

    @GET("ecg/getecgfiltersignals")
    Observable<TEcgOrginG> getEcgFilterDataG(@Query("requestId") String id);

    @POST("ecg/addecgdata")
    Observable<TEcgRepson> addEcgData(@Body JsonObject body);

    @POST("multisport/addmultisports")
    Observable<Response<String>> addMultiSports(@Body JsonArray body);

    /**
     * q is sent verbatim as a single query parameter.
     */
    @GET("multisport/getmultisports")
    Observable<List<TMultiSportData>> getMultiSports(@Query("q") String q);

    /**
     * dates is sent verbatim as one query parameter, not split into a list.
     */
    @GET("multisport/getmultisportversions")
    Observable<List<TMultiSportVersionRepson>> getMultiSportVersions(@Query("dates") String dates);

}
