/*
 * Finds the phone's position once, turns it into a place description, and keeps a weather forecast
 * for that place cached and sent to a watch. startLocation starts a single AMap fix.
 * onLocationChanged then tries Android's Geocoder, falls back to an AMap reverse geocode, and
 * after that to a HeWeather city lookup; whichever yields a CityAddress calls getWeatherInfo.
 * getWeatherInfo reuses the JSON cached under weather_json when its location matches and its daily
 * or hourly entries still cover the current time; otherwise requestWeatherHttp fetches a signed
 * forecast from the app's server. A fresh forecast becomes a WeatherBeanKt, is saved as JSON and
 * is handed to WeatherHandlerPackage for the watch, while progress lines are appended to a log
 * file on background threads.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.handler.WeatherHandlerPackage;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TGoogleAddressResult;
import com.evmero.hband.httputil.bean.TWeather;
import com.evmero.hband.modle.CityAddress;
import com.evmero.hband.modle.TimeBeanJson;
import com.evmero.hband.modle.WeatherBean;
import com.evmero.hband.modle.WeatherBeanKt;
import com.evmero.hband.modle.WeatherEvery3Hour;
import com.evmero.hband.modle.WeatherEveryDay;

import interfaces.heweather.com.interfacesmodule.bean.base.Code;
import interfaces.heweather.com.interfacesmodule.bean.base.Lang;
import interfaces.heweather.com.interfacesmodule.bean.base.Mode;
import interfaces.heweather.com.interfacesmodule.bean.base.Range;
import interfaces.heweather.com.interfacesmodule.bean.geo.GeoBean;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Acts as its own AMap location listener, so the client created in startLocation calls back into
 * onLocationChanged on this instance.
 */
public class WeatherUtil implements AMapLocationListener {
    private static final String TAG = WeatherUtil.class.getSimpleName();
    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Used for preferences, resources, geocoders, the location client and the log file path
     * throughout.
     */
    private Context mContext;
    /**
     * Coordinates of the last successful AMap fix; they stay 0 until onLocationChanged receives
     * one.
     */
    double gaodeLatitude = 0d;
    double gaodeLongitude = 0d;
    /**
     * Sends a WeatherBeanKt to the watch: either a fresh one from the server or a cached one whose
     * crc differs from the stored value.
     */
    WeatherHandlerPackage weatherHandlerPackage = new WeatherHandlerPackage();
    /**
     * Starts at 3, but startLocation replaces it with the stored int_weather_type, which defaults
     * to 0. getWeatherInfo reads 3 as daily only, 1 as daily plus hourly, and any other value as
     * neither.
     */
    int mWeatherType = 3;
    public WeatherUtil(Context context) {
        mContext = context;
    }

    public void startLocation() {
        // Read here rather than in the constructor, so a type changed in preferences takes effect
        // on the next location request.
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", 0);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(10 * 60 * 1000);
        // Only one fix is requested, and onLocationChanged also stops the client after a success.
        mLocationOption.setOnceLocation(true);

        try {
            // AMap privacy consent is declared before the client is built, which the SDK requires
            // for construction.
            AMapLocationClient.updatePrivacyShow(mContext,true,true);
            AMapLocationClient.updatePrivacyAgree(mContext,true);
            // A client left from an earlier call is destroyed first, so repeated calls keep at
            // most one client registered with this listener.
            if (mlocationClient != null) {
                mlocationClient.onDestroy();
            }
            mlocationClient = new AMapLocationClient(mContext);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception ex) {
            // Any failure, including the checked exception the client constructor can throw, is
            // only printed, leaving no fix and no weather request for this call.
            ex.printStackTrace();
        }

    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or any non-zero error code ends the chain here; nothing retries.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            Logger.t(TAG).i("天气:获取高德GPS失败");
            return;
        }
        gaodeLatitude = aMapLocation.getLatitude();
        gaodeLongitude = aMapLocation.getLongitude();

        Logger.t(TAG).i("天气:获取高德GPS:onLocationChanged+" + gaodeLatitude + ",longtude=" + gaodeLongitude);
        // Stops the client after the first good fix, so no further callbacks arrive.
        mlocationClient.stopLocation();

        // Android's Geocoder is tried first. Only a null result, from an IOException or no
        // address, passes the work on to AMap and from there to HeWeather.
        CityAddress address = getXLocalInfo(gaodeLatitude, gaodeLongitude);
        if (address == null) {
            //高德获取
            getXLocalGaode(gaodeLatitude, gaodeLongitude);
        } else {
            //只做本地
            getWeatherInfo(gaodeLatitude, gaodeLongitude, address, mWeatherType);
        }

    }

    /**
     * Synchronous reverse geocode through Android's Geocoder with English names, asking for at
     * most one address. Returns null on IOException or an empty list. Otherwise the CityAddress
     * gets the country code in its first slot, then country, admin area, locality and
     * sub-locality, any of which may be null.
     */
    private CityAddress getXLocalInfo(double latitude, double longtude) {
        Geocoder geocoder = new Geocoder(mContext, Locale.ENGLISH);
        List<Address> list = null;
        try {
            list = geocoder.getFromLocation(latitude, longtude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        CityAddress address = null;
        if (list != null && list.size() > 0) {
            Address a = list.get(0);
            String countryCode = a.getCountryCode();
            String countryName = a.getCountryName();
            String adminArea = a.getAdminArea();
            String locality = a.getLocality();
            String subLocality = a.getSubLocality();
            address = new CityAddress(countryCode, countryName, adminArea, locality, subLocality);
            Logger.t(TAG).i("天气:获取本地解析成功=" + address.toString());
        }
        return address;
    }

    /**
     * Asynchronous AMap reverse geocode within 200 metres of the point. Its callback either
     * continues to getWeatherInfo or falls back to getXLocalHefen. Setting English on the shared
     * ServiceSettings instance also applies to any later AMap search in the process.
     */
    private void getXLocalGaode(double latitude, double longtude) {
        LatLonPoint point = new LatLonPoint(latitude, longtude);
        ServiceSettings.getInstance().setLanguage("en");
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        try {
            GeocodeSearch search = new GeocodeSearch(mContext);
            search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // The buffer starts with the result code, so both the success log and the
                    // failure log show it.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(i);
                    RegeocodeAddress regeocodeAddress = regeocodeResult == null ? null : regeocodeResult.getRegeocodeAddress();
                    // 1000 is AMap's success code. A null address or an empty formatted address is
                    // treated the same as an error code and sends the request on to HeWeather.
                    if (i == 1000 && regeocodeAddress != null && !TextUtils.isEmpty(regeocodeAddress.getFormatAddress())) {
                        String countryName = regeocodeAddress.getCountry();
                        String provinceName = regeocodeAddress.getProvince();
                        String cityName = regeocodeAddress.getCity();
                        String districtName = regeocodeAddress.getDistrict();
                        String getTownship = regeocodeAddress.getTownship();
                        String cityCode = regeocodeAddress.getCityCode();
                        String adCode = regeocodeAddress.getAdCode();

                        StringBuffer sBuffer = buffer
                                .append(";countryName=" + countryName)
                                .append(";provinceName=" + provinceName)
                                .append(";cityName=" + cityName)
                                .append(";districtName=" + districtName)
                                .append(";getTownship=" + getTownship);
                        Logger.t(TAG).i("天气:获取高德解析成功=" + sBuffer.toString());
                        // The AMap city code fills the first CityAddress slot, where the Geocoder
                        // path puts the country code.
                        getWeatherInfo(latitude, longtude, new CityAddress(cityCode, countryName, provinceName, cityName, districtName), mWeatherType);
                    } else {
                        StringBuffer sBuffer = buffer.append("result null");
                        Logger.t(TAG).i("天气:获取高德解析失败=" + sBuffer.toString());
                        getXLocalHefen(latitude, longtude);
                    }

                }

                // Only reverse lookups are issued, so the forward-geocode callback has nothing to
                // do.
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // Returns at once; the listener above runs when AMap answers. An AMapException from
            // building the search is printed and ends the chain.
            search.getFromLocationAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last fallback: a HeWeather city lookup. An error, a non-OK status or an empty result list
     * only logs or does nothing, so no weather is requested in those cases.
     */
    private void getXLocalHefen(double latitude, double longtude) {

        // HeWeather takes the point as longitude first, then latitude. For example, latitude 22.5
        // and longitude 114.0 give "114.0,22.5".
        String locationStr = longtude + "," + latitude;
        Logger.t(TAG).i("getXLocalHefen locationStr:" + locationStr);

        // Exact matching over the whole world, at most one result, English names.
        HeWeather.getGeoCityLookup(mContext, locationStr, Mode.EXACT, Range.WORLD, 1, Lang.EN, new HeWeather.OnResultGeoListener() {
            @Override
            public void onError(Throwable throwable) {
                Logger.t(TAG).i("getXLocalHefen onError");
            }

            @Override
            public void onSuccess(GeoBean geoBean) {
                String status = geoBean.getStatus();
                if (status.equals(Code.OK.getCode())) {
                    Logger.t(TAG).i("getXLocalHefen onSuccess:" + status);
                    List<GeoBean.LocationBean> locationBeens = geoBean.getLocationBean();
                    if (locationBeens != null && !locationBeens.isEmpty()) {
                        GeoBean.LocationBean locationBean = locationBeens.get(0);
                        String country = locationBean.getCountry();
                        String adm1 = locationBean.getAdm1();
                        String adm2 = locationBean.getAdm2();
                        String name = locationBean.getName();

                        // Only the first match is used. The lookup gives no country code, so that
                        // slot is left empty.
                        CityAddress sAddress = new CityAddress("", country, adm1, adm2, name);
                        Logger.t(TAG).i("cityAddress:"+sAddress.toString());
                        getWeatherInfo(latitude, longtude, sAddress, mWeatherType);
                    }
                }

            }
        });

    }

    /**
     * 缓存的天气对当前位置仍有效时直接使用，否则向服务器请求
     *
     * @param latitude
     * @param longitude
     * @param cityAddress
     * @param weatherType
     */
    public void getWeatherInfo(double latitude, double longitude, CityAddress cityAddress, int weatherType) {

        // The CityAddress text serves as the location key. It is compared with the cached bean's
        // location4, and for a new request it is saved as location4 and folded into the crc.
        String localtion = cityAddress.toString();

        // Gson returns null for the empty default, so a first run with nothing cached takes the
        // branch below.
        String jsonWeather = SpUtil.getString(mContext, "weather_json", "");
        Gson gson = new Gson();
        WeatherBeanKt weatherBeanKt = gson.fromJson(jsonWeather, WeatherBeanKt.class);

        //数据库无数据,地理位置编码不同,数据过期时间相差大于录入时间
        if (weatherBeanKt == null) {
            Logger.t(TAG).i("天气:数据库不存数据");
            writeFile("requestWeatherutl useSelfServer:数据库无数据");
            requestWeatherHttp(cityAddress, latitude, longitude, localtion, weatherType);
            return;
        }

        // A different place forces a new request, however fresh the cached data is.
        boolean isLocationValit = isLocationValit(weatherBeanKt, latitude, longitude, localtion);
        if (!isLocationValit) {
            Logger.t(TAG).i("天气:地理编码不一致");
            writeFile("requestWeatherutl useSelfServer:地理编码不一致");
            requestWeatherHttp(cityAddress, latitude, longitude, localtion, weatherType);
            return;
        }

        boolean isNeedDaily = false;
        boolean isNeedHour = false;
        // Type 0, the stored default, sets neither flag, so isWeatherDataValit returns false and
        // that type always triggers a request once the location check passes.
        switch (weatherType){
            case 3:
                isNeedDaily=true;
                break;
            case 1:
                isNeedDaily=true;
                isNeedHour=true;
                break;
            default:
        }
        Logger.t(TAG).i("天气:数据库存在地理编码一样的数据，要判断逐天:"+isNeedDaily+",要判断逐时:"+isNeedHour);

        boolean isWeatherDataValit = isWeatherDataValit(weatherBeanKt,isNeedDaily,isNeedHour);
        if (isWeatherDataValit) {//有数据,将crc做对比,不一样就重新发送
            // The cached bean is still current. Its crc is compared with the one kept under
            // weather_crc to decide whether the watch needs it again; matching values avoid a
            // resend.
            int crcSaveWatch = SpUtil.getInt(mContext, "weather_crc", 0);
            if (crcSaveWatch != weatherBeanKt.getCrc()) {
                Logger.t(TAG).i("天气:数据有效，crc不一致，需要重新发送");
                weatherHandlerPackage.tellTheWatch(weatherBeanKt, mContext);
                writeFile("requestWeatherutl useSelfServer:需要重新发送");
            } else {
                Logger.t(TAG).i("天气:数据有效，crc一致,无需操作");
                writeFile("requestWeatherutl useSelfServer:crc一致,无需操作");
            }

        } else {
            Logger.t(TAG).i("天气:数据无效");

            writeFile("requestWeatherutl useSelfServer:数据无效");
            requestWeatherHttp(cityAddress, latitude, longitude, localtion, weatherType);
        }

    }

    /**
     * Builds the signed query for the app's weather server and subscribes to its TWeather
     * response. localtion4 is carried through to the saved bean so later calls can match it.
     */
    private void requestWeatherHttp(CityAddress cityAddress, double latitude, double longitude, final String localtion4, int weatherType) {
        String deviceVersion = SpUtil.getString(mContext, "info_oadverison_fortest", "");
        String appType = mContext.getString(R.string.http_app_type);
        String cnty = cityAddress.getCountryName();
        String admin = cityAddress.getAdminArea();
        String locality = cityAddress.getLocality();
        String sublocality = cityAddress.getSubLocality();
        // Returns without a request when both coordinates are zero or negative and every name is
        // null, for example (-10, -20) with no names.
        if (latitude <= 0 && longitude <= 0 && cnty == null && admin == null && locality == null && sublocality == null) {
            return;
        }
        //没有有效坐标
        if (latitude == 0 && longitude == 0) {
            return;
        }
        // Null names are sent as empty strings, so every parameter is present.
        cnty = cnty == null ? "" : cnty;
        admin = admin == null ? "" : admin;
        locality = locality == null ? "" : locality;
        sublocality = sublocality == null ? "" : sublocality;

        writeFile("requestWeatherHttp all");
        Logger.t(TAG).i("天气:获取服务器天气");
        String key = HttpUtil.app_secret;
        Map<String, String> paramMap = new HashMap<>();
        // Coordinates are sent as Java's default double text; for example, 22.5 becomes "22.5".
        paramMap.put("lon", longitude + "");
        paramMap.put("lat", latitude + "");
        paramMap.put("cnty", cnty);
        paramMap.put("admin", admin);
        paramMap.put("locality", locality);
        paramMap.put("subLocality", sublocality);
        paramMap.put("deviceNumber", BleInfoUtil.getDeviceNumber(mContext));
        paramMap.put("deviceVersion", deviceVersion);
        paramMap.put("system", "Android");
        paramMap.put("appVer", BaseUtil.getAppVersion(mContext));
        paramMap.put("type", String.valueOf(weatherType));
        paramMap.put("appType", appType);

        // Seconds since the epoch, not milliseconds. The same value goes into the sign and is
        // passed with the request, so both must come from this one variable.
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        // The sign is the upper-case MD5 of BaseUtil's parameter string for this map and
        // timestamp, followed by "&secret=" and the app secret. A parameter added to the map after
        // this line would not be covered by the sign.
        String stringSignTemp = BaseUtil.getMapSecret(paramMap, timeStamp) + "&secret=" + key;
        String sign = MD5.stringToMD5(stringSignTemp).toUpperCase();
        Logger.t(TAG).i("sign:" + sign);
        // Any timestamp or key entries are dropped before the map is sent; the timestamp travels
        // as its own argument next to the sign.
        paramMap.remove("timestamp");
        paramMap.remove("key");
        Subscriber<Response<TWeather>> subscriberResults = new Subscriber<Response<TWeather>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or conversion errors only log the stack trace line by line. There is no
                // retry, and the cache stays as it was.
                Logger.t(TAG).i("天气:获取服务器天气错误");
                writeFile("requestWeatherutl useSelfServer:获取服务器天气错误");
                StackTraceElement[] stackTrace = e.getStackTrace();
                for (StackTraceElement stackTraceElement : stackTrace) {
                    Logger.t(TAG).i("天气错误:" + stackTraceElement.toString());
                }
            }

            @Override
            public void onNext(Response<TWeather> stringResponse) {

                Logger.t(TAG).i("stringResponse code:" + stringResponse.code());
                // Only a 2xx response is converted, saved under weather_json and sent to the
                // watch. Saving comes before sending, so a later getWeatherInfo finds the bean
                // even if sending throws.
                if (stringResponse.isSuccessful()) {
                    try {
                        WeatherBeanKt weatherBeanKt = getWeathers(stringResponse, latitude, longitude, localtion4);
                        saveWeather(weatherBeanKt);
                        writeFile("requestWeatherutl useSelfServer:保存并下发");
                        Logger.t(TAG).i("天气:保存并下发服务器天气saveWeather："+weatherBeanKt);
                        weatherHandlerPackage.tellTheWatch(weatherBeanKt, mContext);
                    } catch (Exception e) {
                        // Any exception in conversion, saving or sending is printed and swallowed.
                        e.printStackTrace();
                    }
                } else {
                    ResponseBody errorResponseBody = stringResponse.errorBody();
                    if (errorResponseBody != null) {
                        Logger.t(TAG).i("status:" + errorResponseBody.toString());
                    }
                }


            }
        };
        // The request is asynchronous; this method returns before any callback runs.
        HttpUtil
                .getInstance(BaseUtil.getAppVersion(mContext))
                .getWeatherList(paramMap, sign, timeStamp, subscriberResults);

    }

    /**
     * Appends one time-stamped line to the BLE connection log on a new thread. The size check runs
     * on the calling thread: once the file passes 1024 * 500 = 512000 bytes it is deleted, and the
     * append below starts a new file.
     */
    private void writeFile(String msg) {
        String mFileNnameBleConnent = new FileUtilQ(mContext).get_pack_files_hbands_bleconnect_txt();
        File fileTemp = new File(mFileNnameBleConnent);
        if (fileTemp.exists() && fileTemp.length() > 1024 * 500) {
            fileTemp.delete();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                FileUtilQ fileUtilq = new FileUtilQ(context);
                String foldPath = fileUtilq.get_pack_files_hbands();
                File dirs = new File(foldPath);
                // The folder is created on demand because FileWriter in append mode creates a
                // missing file but not a missing directory.
                if (!dirs.exists()) {
                    dirs.mkdirs();
                }
                File file = new File(mFileNnameBleConnent);
                try {
                    long timestamp = System.currentTimeMillis();
                    // Each line is the date, the time and the milliseconds separated by "||", then
                    // ":-->" and the message.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss||SSS");
                    String date = sdf.format(new java.util.Date(timestamp));
                    PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
                    writer.println(date + ":-->" + msg);
                    writer.close();
                } catch (Exception e) {
                }
            }
        }).start();

    }

    /**
     * With an empty location key, compares the saved coordinates with the new ones and accepts a
     * distance of up to 30000 in the units calcGpsDistance returns. Otherwise the key must equal
     * the saved location4 exactly, so any change in a name, even in letter case, forces a new
     * request.
     */
    private boolean isLocationValit(WeatherBeanKt weatherBeanKt, double latitude, double longitude, String localtion4) {
        if (TextUtils.isEmpty(localtion4)) {
            double location_save_latitude = BaseUtil.getDoubleValue(weatherBeanKt.getLat());
            double location_save_longitude = BaseUtil.getDoubleValue(weatherBeanKt.getLon());
            LatLng save = new LatLng(location_save_latitude, location_save_longitude);
            LatLng now = new LatLng(latitude, longitude);
            double dis = GPSConverterUtils.calcGpsDistance(save, now);
            return dis <= 1000 * 30;
        } else {
            String location4Save = weatherBeanKt.getLocation4();
            return localtion4.equals(location4Save);
        }
    }

    /**
     * Both lists are checked and logged on every call, but only the ones the type asks for decide
     * the result. If both are needed, both must be valid; if one is needed, its result is used; if
     * none is needed, the result is false.
     */
    private boolean isWeatherDataValit(WeatherBeanKt weatherBeanKt,boolean isNeedDaily,boolean isNeedHour) {
        boolean everyDayResult = isEveryDayWeatherValit(weatherBeanKt.getWeatherEverdayList());
        Logger.t(TAG).i("天气:逐天的天气是否有效-》"+everyDayResult);
        boolean hourResult = is3HourWeatherVailt(weatherBeanKt.getWeatherEvery3HourList());
        Logger.t(TAG).i("天气:逐时的天气是否有效-》"+hourResult);

        if (isNeedDaily&&isNeedHour){
            if (everyDayResult&&hourResult){
                return true;
            }else {
                return false;
            }
        }else if (isNeedDaily){
            return everyDayResult;
        }else if (isNeedHour){
            return hourResult;
        }
        return false;
    }

    /**
     * Hourly data counts as usable only when at least one entry is more than 180 minutes away and
     * at least one is at zero or less, as DateUtil.getDiffDaybetweenMinute measures against the
     * system time. A null or empty list fails. For example, differences of -30, 90 and 200 pass,
     * while 60, 120 and 170 fail.
     */
    private boolean is3HourWeatherVailt(List<WeatherEvery3Hour> weatherEvery3Hours) {
        if (weatherEvery3Hours == null || weatherEvery3Hours.isEmpty()) {
            return false;
        }
        boolean has直接大于3小时 = false;
        boolean hase小于当前 = false;
        for (WeatherEvery3Hour everyHour : weatherEvery3Hours) {
            String date3Hour = everyHour.getTimeBean().getDateAndClockForSleepSecond();
            int timeIntervalSystem = DateUtil.getDiffDaybetweenMinute(date3Hour, DateUtil.getSystemTime());
            if (timeIntervalSystem > 180) {
                has直接大于3小时 = true;
            }
            if (timeIntervalSystem <= 0) {
                hase小于当前 = true;
            }
        }
        if (has直接大于3小时 && hase小于当前) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Daily data counts as usable only when one entry's database date equals today and one entry's
     * difference from today, per DateUtil.getDiffDaybetweenDate, is 1 or more. A null or empty
     * list fails. Differences of 0 and 1 pass; differences of 1, 2 and 3 fail, since no entry is
     * today.
     */
    private Boolean isEveryDayWeatherValit(List<WeatherEveryDay> weatherEverydays) {
        if (weatherEverydays == null || weatherEverydays.isEmpty()) {
            return false;
        }
        String today = DateUtil.getToday();
        boolean hase未来天气 = false;
        boolean has当天结束天气 = false;
        for (WeatherEveryDay everyDay : weatherEverydays) {
            String dateDb = everyDay.getTimeBean().getDateForDb();
            int days = DateUtil.getDiffDaybetweenDate(today, dateDb);
            // This is a string comparison, so dateDb must use exactly the format getToday returns.
            if (dateDb.equals(today)) {
                hase未来天气 = true;
            }
            if (days >= 1) {
                has当天结束天气 = true;
            }
        }
        if (hase未来天气 && has当天结束天气) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Expects the response body and its update time to be present. The update time is shifted by
     * changeTimeZone before its date is used.
     */
    private WeatherBeanKt getWeathers(Response<TWeather> response, double latitude, double longitude, String localtion4) {
        WeatherBeanKt weatherBeanKt = null;
        TWeather tWeather = response.body();
        TimeBeanJson updateTime = changeTimeZone(tWeather.getUpdate());
        // The crc covers only the update date and the location key, joined by a comma. Two fetches
        // on the same day for the same place therefore give the same crc, and a cached bean is not
        // resent while the stored crc matches.
        String dateBindLocation = updateTime.getDateForDb() + "," + localtion4;

        int crc = 0;
        try {
            crc = AlarmCrcUtil.getAlarmCrc16(dateBindLocation.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The location field is used as the city name, with the city field as fallback when it is
        // empty. The same location field is stored as locationId even when it is empty.
        String city = tWeather.getLocation();
        if (TextUtils.isEmpty(city)) {
            city = tWeather.getCity();
        }
        int weatherType = BaseUtil.getInterValue(tWeather.getType());
        List<TWeather.TEveryDayWeather> weatherEverydays = tWeather.getForecast();
        List<TWeather.THour3Weather> weatherEvery3Hours = tWeather.getHourly();

        // Coordinates are stored as text and read back with BaseUtil.getDoubleValue in
        // isLocationValit.
        String lon = longitude + "";
        String lat = latitude + "";
        String locationId = tWeather.getLocation();
        List<WeatherEvery3Hour> weatherEvery3HourList = getHour3WeatherList(weatherEvery3Hours);
        List<WeatherEveryDay> weatherEveryDayList = getWeatherEveryDayList(weatherEverydays);
        weatherBeanKt = new WeatherBeanKt(crc, city, weatherType, updateTime, weatherEvery3HourList, weatherEveryDayList, lon, lat, locationId, localtion4);
        return weatherBeanKt;
    }

    /**
     * Maps each hourly entry in order. A null or empty list gives an empty list, which
     * is3HourWeatherVailt later rejects.
     */
    private List<WeatherEvery3Hour> getHour3WeatherList(List<TWeather.THour3Weather> weatherEvery3d) {
        List<WeatherEvery3Hour> weatherEveryDayList = new ArrayList<>();
        if (weatherEvery3d == null || weatherEvery3d.isEmpty()) {
            return weatherEveryDayList;
        }
        for (TWeather.THour3Weather heWeatherEveryDay : weatherEvery3d) {
            weatherEveryDayList.add(getHour3Weather(heWeatherEveryDay));
        }
        return weatherEveryDayList;
    }

    /**
     * Maps each daily entry in order. An empty result is later rejected by isEveryDayWeatherValit.
     */
    private List<WeatherEveryDay> getWeatherEveryDayList(List<TWeather.TEveryDayWeather> weatherEvery3d) {
        List<WeatherEveryDay> weatherEveryDayList = new ArrayList<>();
        if (weatherEvery3d == null || weatherEvery3d.isEmpty()) {
            return weatherEveryDayList;
        }
        for (TWeather.TEveryDayWeather heWeatherEveryDay : weatherEvery3d) {
            weatherEveryDayList.add(getWeatherEveryDay(heWeatherEveryDay));
        }
        return weatherEveryDayList;
    }

    /**
     * The server temperature is taken as Fahrenheit, rounded by BaseUtil and also converted to
     * Celsius. Each value is passed by position to WeatherEvery3Hour's constructor, and the time
     * string goes through getUpdateTimeBean.
     */
    private WeatherEvery3Hour getHour3Weather(TWeather.THour3Weather heWeatherEvery3d) {

        int imageTypeDay = BaseUtil.getInterValue(heWeatherEvery3d.getUvi());
        String sun = heWeatherEvery3d.getVis();
        TimeBeanJson did = getUpdateTimeBean(heWeatherEvery3d.getTime());
        int tempMaxF = BaseUtil.getInterRoundValue(heWeatherEvery3d.getTemp());
        int weatherCode = BaseUtil.getInterValue(heWeatherEvery3d.getCode());
        int tempMaxC = tempTureFtoC(tempMaxF);
        String windD = heWeatherEvery3d.getWind_sc();

        return new WeatherEvery3Hour(did, tempMaxF, tempMaxC, imageTypeDay, weatherCode, windD, sun);

    }

    /**
     * Max and min are each taken as rounded Fahrenheit and then converted; for example, 77 gives
     * 25 °C. The date goes through getDateBean, which needs a non-null string.
     */
    private WeatherEveryDay getWeatherEveryDay(TWeather.TEveryDayWeather heWeatherEveryDay) {

        TimeBeanJson did = getDateBean(heWeatherEveryDay.getDate());
        String tempMax = heWeatherEveryDay.getMaxTemp();
        String tempMin = heWeatherEveryDay.getMinTemp();
        int tempMaxF = BaseUtil.getInterRoundValue(tempMax);
        int tempMaxC = tempTureFtoC(tempMaxF);
        int tempMinF = BaseUtil.getInterRoundValue(tempMin);
        int tempMinC = tempTureFtoC(tempMinF);
        int humidity = BaseUtil.getInterValue(heWeatherEveryDay.getUvi());
        int imageTypeDay = BaseUtil.getInterValue(heWeatherEveryDay.getDayCode());
        int imageTypeNight = BaseUtil.getInterValue(heWeatherEveryDay.getNightCode());
        String windD = heWeatherEveryDay.getWind_sc();
        String windS = heWeatherEveryDay.getVis();

        return new WeatherEveryDay(did, tempMaxF, tempMinF, tempMaxC, tempMinC, humidity, imageTypeDay, imageTypeNight, windD, windS);
    }

    private String[] getCityArrayGaode(String xLocal) {
        String[] cityArray = {"", "", ""};

        StringBuffer sBuffer = new StringBuffer();
        char[] strs = xLocal.toCharArray();
        for (int i = 0; i < strs.length; i++) {
            sBuffer.append(strs[i]);
            if (strs[i] == '省') {
                cityArray[0] = sBuffer.toString();
                sBuffer.setLength(0);
            } else if (strs[i] == '市') {

                if ("" == cityArray[1]) {
                    cityArray[1] = sBuffer.toString();
                } else {
                    cityArray[2] = sBuffer.toString();
                }
                sBuffer.setLength(0);

            } else if (strs[i] == '区' || strs[i] == '县') {
                cityArray[2] = sBuffer.toString();
            }
        }
        return cityArray;
    }

    private String[] getCityArrayGoogle(TGoogleAddressResult googleAddressResult) {

        List<TGoogleAddressResult.ResultsBean> results = googleAddressResult.getResults();
        String country = "";
        String province = "";
        String locality = "";
        String sublocality = "";
        if (results == null || results.isEmpty()) {
            return new String[]{country, province, locality, sublocality};
        }
        for (int i = 0; i < results.size(); i++) {
            List<TGoogleAddressResult.ResultsBean.AddressComponentsBean> addressComponent = results.get(i).getAddress_components();
            for (int j = 0; j < addressComponent.size(); j++) {
                List<String> types = addressComponent.get(j).getTypes();
                String longtude = addressComponent.get(j).getLong_name();
                if (types.contains("sublocality") && TextUtils.isEmpty(sublocality)) {
                    sublocality = longtude;
                } else if (types.contains("locality") && TextUtils.isEmpty(locality)) {
                    locality = longtude;
                } else if (types.contains("country") && TextUtils.isEmpty(country)) {
                    country = longtude;
                } else if (types.contains("administrative_area_level_1") && TextUtils.isEmpty(province)) {
                    province = longtude;
                }
            }
            if (!TextUtils.isEmpty(sublocality) && !TextUtils.isEmpty(country) && !TextUtils.isEmpty(locality) && !TextUtils.isEmpty(province)) {
                break;
            }

        }
        return new String[]{country, province, locality, sublocality};
    }


    /**
     * 自动解析时间并根据时区设置时间
     *
     * @param time
     * @return
     */
    private TimeBeanJson changeTimeZone(String time) {
        // The parsed wall time is treated as UTC, and the zone offset in minutes for that moment
        // is added to get local time. For example, 12:00 in a +08:00 zone gives 20:00 the same
        // day.
        Calendar result = parseUTCCalendar(time);
        int hour = getTimeZone(result);
        addHour(result, hour);
        int year = result.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to get 1 to 12. Seconds are 0 because the
        // parse pattern has none.
        int month = result.get(Calendar.MONTH) + 1;
        int day = result.get(Calendar.DAY_OF_MONTH);
        int hour_day = result.get(Calendar.HOUR_OF_DAY);
        int minute = result.get(Calendar.MINUTE);
        int second = result.get(Calendar.SECOND);
        return new TimeBeanJson(year, month, day, hour_day, minute, second);
    }


    /**
     * Parses "yyyy-MM-dd HH:mm" in the device's default zone. Returns null when the text does not
     * match. Text after the minutes is ignored, and out-of-range fields roll over because the
     * format is lenient.
     */
    public static Calendar parseUTCCalendar(String utcTime) {
        SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        Calendar calendar = null;
        try {
            date = outFormat.parse(utcTime);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 获取时区
     *
     * @param cal
     * @return
     */
    private int getTimeZone(Calendar cal) {
        // Offset in minutes at that instant, with daylight saving included: +8:00 gives 480,
        // and +5:30 gives 330.
        long utcMillis = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        long zoneOffset = cal.getTimeZone().getOffset(utcMillis);
        return (int) (zoneOffset / 1000 / 60);
    }

    /**
     * 按时区调整小时
     *
     * @param cal
     * @param timeZone
     */
    private void addHour(Calendar cal, int timeZone) {
        // The offset is in minutes. Calendar is lenient here, so it rolls into hours and days:
        // 20:00 plus 480 becomes 04:00 the following day, with the date moved on too.
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + timeZone);
    }


    /**
     * Expects the date in characters 0 to 9 and the clock in characters 11 to 15. A null or empty
     * string, or one shorter than 16 characters, gives a default TimeBeanJson. Seconds are never
     * set.
     */
    private TimeBeanJson getUpdateTimeBean(String time) {
        TimeBeanJson timeBean = new TimeBeanJson();
        if (TextUtils.isEmpty(time)) {
            return timeBean;
        }
        if (time.length() < 16) {
            return timeBean;
        }
        String date = time.substring(0, 10);
        String timeClock = time.substring(11, 16);
        TimeBeanJson dateBean = getDateBean(date);
        TimeBeanJson clockBean = getTimeBean(timeClock);



        timeBean.setYear(dateBean.getYear());
        timeBean.setMonth(dateBean.getMonth());
        timeBean.setDay(dateBean.getDay());
        timeBean.setHour(clockBean.getHour());
        timeBean.setMinute(clockBean.getMinute());

        return timeBean;

    }

    /**
     * Reads "HH:mm" by position: hours from characters 0 and 1, minutes from 3 and 4. The
     * character at index 2 is skipped without a check. A null, empty or shorter string gives a
     * default bean.
     */
    private TimeBeanJson getTimeBean(String time) {
        TimeBeanJson timeBean = new TimeBeanJson();
        if (TextUtils.isEmpty(time)) {
            return timeBean;
        }
        if (time.length() < 5) {
            return timeBean;
        }

        String hour = time.substring(0, 2);
        String minute = time.substring(3, 5);
        int hour_int = BaseUtil.getInterValue(hour);
        int minute_int = BaseUtil.getInterValue(minute);
        timeBean.setHour(hour_int);
        timeBean.setMinute(minute_int);
        return timeBean;

    }

    /**
     * Reads "yyyy-MM-dd" by position: year from characters 0 to 3, month from 5 and 6, day from 8
     * and 9. Expects a non-null string; one shorter than 10 characters gives a default bean.
     */
    private TimeBeanJson getDateBean(String time) {
        TimeBeanJson timeBean = new TimeBeanJson();
        if (time.length() < 10) {
            return timeBean;
        }
        String year = time.substring(0, 4);
        String month = time.substring(5, 7);
        String day = time.substring(8, 10);
        int year_int = BaseUtil.getInterValue(year);
        int month_int = BaseUtil.getInterValue(month);
        int day_int = BaseUtil.getInterValue(day);
        timeBean.setYear(year_int);
        timeBean.setMonth(month_int);
        timeBean.setDay(day_int);
        return timeBean;

    }

    private void isNeedSettingWatch(List<WeatherBean> watchList, int weatherType) {
    }

    /**
     * Overwrites the single weather_json entry with the bean as JSON; it is the only cache
     * getWeatherInfo reads. A null bean leaves the entry unchanged.
     */
    private void saveWeather(WeatherBeanKt weatherBeanKt) {
        if (weatherBeanKt == null) {
            return;
        }

        Gson gson = new Gson();
        String dataJson = gson.toJson(weatherBeanKt);

        SpUtil.saveString(mContext, "weather_json", dataJson);
    }


    /**
     * Converts with (F - 32) / 1.8 and rounds half up. For example, 100 gives 37.78, which becomes
     * 38; 33 gives 0.56, which becomes 1; and -40 stays -40.
     */
    private int tempTureFtoC(int ftempture) {//且四舍五入
        return (int) Math.round((((double) ftempture - 32) / 1.8));
    }

    private int tempTureCtoF(int ctempture) {//不四舍五入
        return (int) (((double) ctempture) * 1.8 + 32);
    }
}
