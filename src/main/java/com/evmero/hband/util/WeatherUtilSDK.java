/*
 * Obtains one location fix, turns it into a place name, and keeps a cached weather bundle current
 * for a paired watch. A one-shot AMap fix arrives in onLocationChanged. That method tries the
 * platform Geocoder in English first. It falls back to AMap reverse geocoding when the Geocoder
 * fails or returns Chinese text, and AMap in turn falls back to a HeWeather city lookup.
 * getWeatherInfo then checks the JSON cached in shared preferences and does nothing, resends the
 * cached bundle, or fetches fresh data. A fetch chains HeWeather requests through callbacks, and
 * any failed request hands the job to WeatherUtil. Fresh results get Celsius and Fahrenheit values
 * and a CRC of date and address, are saved under "weather_json" and are sent through
 * WeatherHandlerPackage; everything starts from startLocation, and writeFile appends diagnostic
 * lines on background threads.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.evmero.hband.handler.WeatherHandlerPackage;
import com.evmero.hband.httputil.bean.TGoogleAddressResult;
import com.evmero.hband.modle.CityAddress;
import com.evmero.hband.modle.TimeBeanJson;
import com.evmero.hband.modle.WeatherBeanKt;
import com.evmero.hband.modle.WeatherEvery3Hour;
import com.evmero.hband.modle.WeatherEveryDay;

import interfaces.heweather.com.interfacesmodule.bean.base.Code;
import interfaces.heweather.com.interfacesmodule.bean.base.Lang;
import interfaces.heweather.com.interfacesmodule.bean.base.Mode;
import interfaces.heweather.com.interfacesmodule.bean.base.Range;
import interfaces.heweather.com.interfacesmodule.bean.base.Unit;
import interfaces.heweather.com.interfacesmodule.bean.geo.GeoBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherDailyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherHourlyBean;
import interfaces.heweather.com.interfacesmodule.bean.weather.WeatherNowBean;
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
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own AMap location listener, so the fix from the client created in startLocation
 * arrives in onLocationChanged on this instance. All work after the fix runs in library callbacks,
 * and no method returns weather to its caller.
 */
public class WeatherUtilSDK implements AMapLocationListener {
    private static final String TAG = WeatherUtilSDK.class.getSimpleName();
    /**
     * Chooses which forecast set is fetched. WEATHTYPE_DAY_AND_HOUR (1) adds current and hourly
     * data to the daily forecast, and WEATHTYPE_DAY (3) fetches only the daily forecast. The value
     * is reloaded from preferences on every startLocation and is also passed to WeatherUtil in
     * useSelfServer.
     */
    int mWeatherType = WEATHTYPE_DAY;
    private Context mContext;
    WeatherUtil mWeatherUtil;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the latest accepted fix. Both stay 0 until onLocationChanged has accepted
     * one.
     */
    double gaodeLatitude = 0;//纬度
    double gaodeLongitude = 0;//经度
    /**
     * Sends a finished WeatherBeanKt to the watch. It is used both for freshly fetched data and
     * for a cached bean whose crc differs from the stored one.
     */
    WeatherHandlerPackage weatherHandlerPackage = new WeatherHandlerPackage();
    /**
     * Values match the type argument documented on getWeatherDayAndHour; sendWeather stores the
     * chosen one in the bean as its source.
     */
    private final static int WEATHTYPE_DAY_AND_HOUR = 1;
    private final static int WEATHTYPE_DAY = 3;
    /**
     * Gates writeFile: when false, no diagnostic line is written. Refreshed from preferences at
     * each startLocation.
     */
    boolean isRecoderWeather = true;

    public WeatherUtilSDK(Context context) {
        mContext = context;
        // WeatherUtil is the fallback fetcher that useSelfServer hands work to whenever a
        // HeWeather request fails.
        mWeatherUtil = new WeatherUtil(mContext);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Both settings are read here rather than in the constructor, so a change in preferences
        // takes effect on the next location request.
        isRecoderWeather = SpUtil.getBoolean(mContext, "recording_weather", true);
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", WEATHTYPE_DAY);

        mLocationOption = new AMapLocationClientOption();// 初始化AMapLocationClientOption对象
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        // A one-time fix is requested, and onLocationChanged still calls stopLocation itself after
        // a good fix.
        mLocationOption.setOnceLocation(true);// 只需要获取一次。

        // The privacy show and agree flags are set before any AMapLocationClient is constructed
        // below. The constructor sits inside the try block because it can throw.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);

        try {
            // Any previous client is destroyed before it is replaced, so repeated calls leave only
            // one client holding this listener.
            if (mlocationClient != null) {
                mlocationClient.onDestroy();
            }
            mlocationClient = new AMapLocationClient(mContext);
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            // If construction or start throws, the stack trace is printed and no fix, geocode or
            // weather request follows from this call.
            e.printStackTrace();
        }
    }

    /**
     * Only stops a running request; the client is destroyed only when startLocation replaces it.
     * Does nothing when startLocation has not created a client yet.
     */
    public void stopLocaion() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Start of the place-name chain. The platform Geocoder names a good fix first. The AMap
     * reverse geocoder, set to language en, is used when the Geocoder yields nothing or a locality
     * containing Chinese characters.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location or any nonzero error code ends the chain after a log line; nothing
        // retries automatically.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            writeFile("天气:获取高德GPS失败:" + (aMapLocation == null ? "null" : aMapLocation.getErrorCode()));
            return;
        }
        gaodeLatitude = aMapLocation.getLatitude();// 获取纬度
        gaodeLongitude = aMapLocation.getLongitude();// 获取经度
        writeFile("天气:获取高德GPS:onLocationChanged=" + gaodeLatitude + ",longtude=" + gaodeLongitude);
        // Stopped explicitly once a valid fix arrives, so the client does not keep locating.
        mlocationClient.stopLocation();
        CityAddress cityAddressFormLocal = getXLocalInfo(gaodeLatitude, gaodeLongitude);
        if (cityAddressFormLocal == null) {
            //本地解析失败,使用高德解析
            writeFile("onLocationChanged cityAddressFormLocal is empty");
            Logger.t(TAG).i("cityAddress:Gaode解析");
            getXLocalGaode(gaodeLatitude, gaodeLongitude);
        } else {
            Logger.t(TAG).i("cityAddress:Local解析");
            String localityTemp = cityAddressFormLocal.getLocality();
            writeFile("cityAddress:Local解析" + ",gaodeLatitude=" + gaodeLatitude + ",gaodeLongitude=" + gaodeLongitude + ",locality=" + localityTemp);
            // For example, a locality of Shenzhen goes straight to getWeatherInfo, while one
            // written in Chinese characters is resolved again through AMap.
            if (isChinese(localityTemp)) {
                //有中文，重新使用高德
                Logger.t(TAG).i("cityAddress:Local解析有中文");
                getXLocalGaode(gaodeLatitude, gaodeLongitude);
            } else {
                //直接使用本地解析结果
                getWeatherInfo(gaodeLatitude, gaodeLongitude, cityAddressFormLocal);
            }
        }
    }

    /**
     * Returns true when at least one character falls in the range U+4E00 to U+9FA5. find() looks
     * for any match, so mixed text such as Tokyo plus one ideograph counts. Null or empty input
     * returns false, and the pattern is compiled on every call.
     */
    public boolean isChinese(String string) {
        if (TextUtils.isEmpty(string)) return false;
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher matcher = pattern.matcher(string);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first platform Geocoder result for the coordinates, with English names. Returns
     * null when the geocoder throws or finds nothing, which tells onLocationChanged to fall back
     * to AMap.
     */
    private CityAddress getXLocalInfo(double gaodeLatitude, double gaodeLongitude) {
        // 使用英文
        Geocoder geocoder = new Geocoder(mContext, Locale.ENGLISH);
        List<Address> addresses = null;
        try {
            // Asks for at most one result. getFromLocation throws IOException when the network is
            // unavailable or another I/O problem occurs.
            addresses = geocoder.getFromLocation(gaodeLatitude, gaodeLongitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
            //本地解析失败
            Logger.t(TAG).i("天气:获取本地解析失败");
            return null;
        }
        Logger.t(TAG).i("天气:获取本地解析成功：" + (addresses == null ? 0 : addresses.size()));
        CityAddress cityAddress = null;
        // An empty or null list leaves cityAddress null, the same outcome as the exception path.
        // Any of the five Address fields may itself be null and is passed on unchanged.
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            String countryCode = address.getCountryCode();
            String countryName = address.getCountryName();
            String adminArea = address.getAdminArea();
            String locality = address.getLocality();
            String subLocality = address.getSubLocality();
            cityAddress = new CityAddress(countryCode, countryName, adminArea, locality, subLocality);
            Logger.t(TAG).i("天气:获取本地解析成功=" + cityAddress.toString());
        }
        return cityAddress;
    }

    /**
     * 获取高德解析
     * 参数：纬度，经度
     */
    private void getXLocalGaode(double gaodeLatitude, double gaodeLongitude) {
        // Reverse-geocodes with AMap asynchronously and continues to getWeatherInfo from the
        // callback. A null result, an empty formatted address or a non-success code moves on to
        // the HeWeather city lookup instead.
        writeFile("getXLocalGaode");
        // Copied to final locals so the anonymous listener below can capture them.
        final double latitude = gaodeLatitude;
        final double longitude = gaodeLongitude;
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // The privacy flags and the English language are applied before GeocodeSearch is created.
        // setLanguage changes the shared ServiceSettings instance, not just this query.
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
        // 设置语言为英语
        ServiceSettings.getInstance().setLanguage("en");
        //参数1为经纬度，参数2为范围(米)，参数3为坐标类型
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // The query searches within 200 metres of the point, given in AMap coordinates
        // ("autonavi"), which is what the AMap fix supplies.
        try {
            GeocodeSearch mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (result == null) {
                        writeFile("getXLocalGaode onRegeocodeSearched result == null");
                        Logger.t(TAG).i("getXLocalGaode onRegeocodeSearched is null");
                        //高德为空的话需要使用和风的服务再次请求一次,
                        getXLocalHefen(latitude, longitude);
                        return;
                    }
                    // sb only collects the code and names for the log line and has no effect on
                    // the result.
                    StringBuffer sb = new StringBuffer();
                    sb.append(rCode);
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    // 逆地理编码
                    String formatAddress = regeocodeAddress == null ? null : regeocodeAddress.getFormatAddress();
                    // 1000 is the AMap search success code. Any other code, or a missing or empty
                    // formatted address, triggers the HeWeather lookup even if some name fields
                    // are present.
                    if (TextUtils.isEmpty(formatAddress) || rCode != 1000) {
                        //这种情况也需要使用和风的服务再次请求一次
                        writeFile("getXLocalGaode onRegeocodeSearched formatAddress == null,rCode not 1000");
                        sb.append("result null");
                        Logger.t(TAG).i("天气:获取高德解析失败=" + sb.toString());
                        getXLocalHefen(latitude, longitude);
                        return;
                    }
                    //获取定位结果成功，使用高德解析
                    String countryName = regeocodeAddress.getCountry();
                    String provinceName = regeocodeAddress.getProvince();
                    String cityName = regeocodeAddress.getCity();
                    String districtName = regeocodeAddress.getDistrict();
                    String township = regeocodeAddress.getTownship();
                    String cityCode = regeocodeAddress.getCityCode();
                    String adCode = regeocodeAddress.getAdCode();//区域编码

                    sb.append(";countryName=" + countryName);
                    sb.append(";provinceName=" + provinceName);
                    sb.append(";cityName=" + cityName);
                    sb.append(";districtName=" + districtName);
                    sb.append(";getTownship=" + township);
                    Logger.t(TAG).i("天气:获取高德解析成功=" + sb.toString());
                    writeFile("cityAddress:高德解析");
                    // Province, city and district fill the third, fourth and fifth positions of
                    // the same CityAddress constructor used in getXLocalInfo, that is admin area,
                    // locality and sublocality.
                    getWeatherInfo(latitude, longitude, new CityAddress(cityCode, countryName, provinceName, cityName, districtName));
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int rCode) {
                }
            });
            // Returns immediately; the result arrives in onRegeocodeSearched.
            mGeocodeSearch.getFromLocationAsyn(query); //选用异步查询方式
        } catch (AMapException e) {
            // GeocodeSearch construction can throw AMapException. In that case nothing further
            // runs for this fix.
            e.printStackTrace();
        }
    }

    //和风天气
    private void getXLocalHefen(double gaodeLatitude, double gaodeLongitude) {
        // Last place-name source, a HeWeather city lookup. Unlike the AMap step, its failures only
        // write a log line and end the chain, so no weather is fetched for this fix.
        writeFile("getXLocalHefen");
        final double latitude = gaodeLatitude;
        final double longitude = gaodeLongitude;
        // HeWeather takes longitude first: latitude 22.5 and longitude 114.0 become "114.0,22.5".
        // Every weather request below uses the same order.
        String locationStr = gaodeLongitude + "," + gaodeLatitude;
        Logger.t(TAG).i("getXLocalHefen locationStr:" + locationStr);
        // Requests at most one exact match anywhere in the world, with English names.
        HeWeather.getGeoCityLookup(mContext, locationStr, Mode.EXACT, Range.WORLD, 1, Lang.EN, new HeWeather.OnResultGeoListener() {
            @Override
            public void onError(Throwable throwable) {
                writeFile("getXLocalHefen onError:" + throwable.getMessage());
                Logger.t(TAG).i("getXLocalHefen onError");
                //请求接口失败
            }

            @Override
            public void onSuccess(GeoBean geoBean) {
                String status = geoBean.getStatus();
                // status is compared with the library's OK code. Any other status is logged and
                // ends the chain.
                if (status.equals(Code.OK.getCode())) {
                    Logger.t(TAG).i("getXLocalHefen onSuccess:" + status);
                    List<GeoBean.LocationBean> locationList = geoBean.getLocationBean();
                    if (locationList != null && !locationList.isEmpty()) {
                        GeoBean.LocationBean locationBean = locationList.get(0);
                        String countryName = locationBean.getCountry();
                        String provinceName = locationBean.getAdm1();
                        String cityName = locationBean.getAdm2();
                        String districtName = locationBean.getName();
                        writeFile("cityAddress:getXLocalHefen");
                        // The lookup supplies no value for the first field, so an empty string is
                        // stored there. adm1, adm2 and name fill the province, city and district
                        // positions.
                        CityAddress cityAddress = new CityAddress("", countryName, provinceName, cityName, districtName);
                        Logger.t(TAG).i("cityAddress:" + cityAddress.toString());
                        getWeatherInfo(latitude, longitude, cityAddress);
                    } else {
                        writeFile("getXLocalHefen locationList is empty");
                    }
                } else {
                    writeFile("getXLocalHefen status. not equals(Code.OK.getCode()):" + status);
                }
            }
        });
    }

    /**
     * Decides from the cached bean what to do. No cache means fetch. A cache at most three hours
     * old is resent when its crc differs from the stored "weather_crc", and left alone otherwise.
     * An older cache means fetch. The coordinates and address are used only on the fetch paths, so
     * a current cache is kept even if the location changed.
     */
    private void getWeatherInfo(double gaodeLatitude, double gaodeLongitude, CityAddress cityAddress) {
        String weatherJson = SpUtil.getString(mContext, "weather_json", "");
        Gson gson = new Gson();
        writeFile("requestWeatherSDK:weatherJson:" + weatherJson);
        // Gson returns null for an empty string, which is how the "" default of a never-saved
        // preference reaches the null branch.
        WeatherBeanKt weatherBeanFromDB = gson.fromJson(weatherJson, WeatherBeanKt.class);
        if (weatherBeanFromDB == null) {
            //数据库是空的,直接请求
            Logger.t(TAG).i("天气:数据库没存数据:" + mWeatherType);
            writeFile("requestWeatherSDK:数据库没存数据");
            requestWeatherSDK(cityAddress, gaodeLatitude, gaodeLongitude);
        } else {
            boolean isWeatherDataValit = isWeatherDataValit(weatherBeanFromDB);
            if (isWeatherDataValit) {
                // The preference defaults to 0 when never written, so in that case any cached bean
                // with a nonzero crc is resent.
                int weatherCrcFromDB = SpUtil.getInt(mContext, "weather_crc", 0);
                int crcFromDBBean = weatherBeanFromDB.getCrc();
                if (weatherCrcFromDB != crcFromDBBean) {
                    //如果数据有效，但是crc不一致,需要发送给手表端的
                    writeFile("requestWeatherSDK:数据有效，crc不一致");
                    Logger.t(TAG).i("天气:数据有效，crc不一致，需要重新发送");
                    //需要重新发送给手表
                    weatherHandlerPackage.tellTheWatch(weatherBeanFromDB, mContext);
                } else {
                    //无需任何操作
                    writeFile("requestWeatherSDK:数据有效，crc一致");
                    Logger.t(TAG).i("天气:数据有效，crc一致,无需操作");
                }
            } else {
                //如果数据无效，走网络，得到手机端数据,更新数据库，发送到手表端
                writeFile("requestWeatherSDK:数据无效");
                Logger.t(TAG).i("天气:数据无效");
                requestWeatherSDK(cityAddress, gaodeLatitude, gaodeLongitude);
            }
        }
    }

    /**
     * 请求天气数据 据手机端定位和数据库数据
     */
    private void requestWeatherSDK(CityAddress cityAddress, double gaodeLatitude, double gaodeLongitude) {
        // An mWeatherType other than 1 or 3 matches neither branch, so no request is made.
        if (mWeatherType == WEATHTYPE_DAY_AND_HOUR) {
            //显示全部
            writeFile("requestWeatherSDK all:" + gaodeLatitude + "," + gaodeLongitude);
            final double latitude = gaodeLatitude;
            final double longitude = gaodeLongitude;
            final CityAddress address = cityAddress;
            final int type = WEATHTYPE_DAY_AND_HOUR;
            getWeatherDayAndHour(latitude, longitude, address, type);
        } else if (mWeatherType == WEATHTYPE_DAY) {
            writeFile("requestWeatherSDK just day");
            // The hour list is null on this path and passes through to the bean unchanged.
            getWeatherDay3(gaodeLatitude, gaodeLongitude, cityAddress, WEATHTYPE_DAY, null);
        }
    }

    /**
     * @param type        天气类型,1:全部，3:三天
     */
    private void getWeatherDayAndHour(double latitude, double longitude, CityAddress cityAddress, int type) {
        // Runs three HeWeather requests strictly one after another through callbacks. First come
        // the current conditions, then the hourly forecast appended to that same list, then the
        // 3-day forecast, which finally calls sendWeather. A failure at any stage goes to
        // useSelfServer and the later stages never run, so no partial HeWeather bundle is sent.
        getWeatherNow(latitude, longitude, cityAddress, new CallBackWeatherEvery3Hour() {
            @Override
            public void getWeatherEvery3HourList(List<WeatherEvery3Hour> weatherEvery3HourNowList) {
                getWeatherHour72(latitude, longitude, cityAddress, weatherEvery3HourNowList, new CallBackWeatherEvery3Hour() {
                    @Override
                    public void getWeatherEvery3HourList(List<WeatherEvery3Hour> mWeatherEvery3HourList) {
                        getWeatherDay3(latitude, longitude, cityAddress, type, mWeatherEvery3HourList);
                    }
                });
            }
        });
    }

    /**
     * 和风获取逐小时天气
     */
    private void getWeatherHour72(double latitude, double longitude, CityAddress cityAddress, List<WeatherEvery3Hour> weatherEvery3Hourlist, CallBackWeatherEvery3Hour callBackWeatherEvery3Hour) {
        // Fetches hourly forecasts through getWeather24Hourly in metric units and the device
        // language, and converts each entry. The entries are appended after the current-conditions
        // entry already in weatherEvery3Hourlist, and that same list is passed on, so it must be
        // mutable, as the ArrayList built in getWeatherNow is.
        String location = longitude + "," + latitude;
        Lang lang = getLanuage();
        Logger.t(TAG).i("getLanuage:" + lang);
        HeWeather.getWeather24Hourly(mContext, location, lang, Unit.METRIC, new HeWeather.OnResultWeatherHourlyListener() {
            @Override
            public void onError(Throwable e) {
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onSuccess(WeatherHourlyBean weatherHourlyBean) {
                //先判断返回的status是否正确，当status正确时获取数据，若status不正确，可查看status对应的Code
                if (Code.OK.getCode().equalsIgnoreCase(weatherHourlyBean.getCode())) {
                    String updateTime = weatherHourlyBean.getBasic().getUpdateTime();
                    Logger.t(TAG).i("getWeatherHour72 updateTime:" + updateTime);
                    List<WeatherHourlyBean.HourlyBean> hourlyBeanList = weatherHourlyBean.getHourly();
                    List<WeatherEvery3Hour> weatherHourGet72List = getHour3WeatherList(hourlyBeanList);
                    // Appending keeps index 0 as the current conditions, followed by the forecast
                    // hours in the order the service returned them.
                    weatherEvery3Hourlist.addAll(weatherHourGet72List);
                    callBackWeatherEvery3Hour.getWeatherEvery3HourList(weatherEvery3Hourlist);
                } else {
                    //在此查看返回数据失败的原因
                    Code code = Code.toEnum(weatherHourlyBean.getCode());
                    Logger.t(TAG).i("getWeatherHour72 failed code: " + code);
                    // A non-OK code is treated like a transport error: the whole fetch is handed
                    // to WeatherUtil through useSelfServer.
                    useSelfServer(latitude, longitude, cityAddress);
                }
            }
        });
    }

    /**
     * 和风获取实时天气
     */
    private void getWeatherNow(double latitude, double longitude, CityAddress cityAddress, CallBackWeatherEvery3Hour callBackWeatherEvery3Hour) {
        // Fetches current conditions and wraps them in a one-element list, which becomes the head
        // of the hour list in getWeatherDayAndHour.
        String location = longitude + "," + latitude;
        Lang lang = getLanuage();
        Logger.t(TAG).i("getLanuage:" + lang);
        HeWeather.getWeatherNow(mContext, location, lang, Unit.METRIC, new HeWeather.OnResultWeatherNowListener() {
            @Override
            public void onError(Throwable e) {
                useSelfServer(latitude, longitude, cityAddress);
                Logger.t(TAG).i("getWeatherNow onError:" + e.getMessage());
            }

            @Override
            public void onSuccess(WeatherNowBean weatherNowBean) {
                if (Code.OK.getCode().equalsIgnoreCase(weatherNowBean.getCode())) {
                    String updateTime = weatherNowBean.getBasic().getUpdateTime();
                    Logger.t(TAG).i("getWeatherNow updateTime:" + updateTime);
                    List<WeatherEvery3Hour> weatherEvery3HourNowList = new ArrayList<>();
                    weatherEvery3HourNowList.add(getHour3WeatherFromNowBean(weatherNowBean));
                    callBackWeatherEvery3Hour.getWeatherEvery3HourList(weatherEvery3HourNowList);
                } else {
                    //在此查看返回数据失败的原因
                    Code code = Code.toEnum(weatherNowBean.getCode());
                    useSelfServer(latitude, longitude, cityAddress);
                    Logger.t(TAG).i("getWeatherNow failed code: " + code);
                }
            }
        });
    }

    /**
     * 和风天气3天
     */
    private void getWeatherDay3(double latitude, double longitude, CityAddress cityAddress, int type, List<WeatherEvery3Hour> weatherEvery3HourList) {
        // Final stage for both weather types. It fetches the 3-day daily forecast and, on success,
        // sends the combined data. weatherEvery3HourList is null when only daily data was
        // requested.
        String location = longitude + "," + latitude;
        Lang lang = getLanuage();
        Logger.t(TAG).i("getLanuage:" + lang);
        HeWeather.getWeather3D(mContext, location, lang, Unit.METRIC, new HeWeather.OnResultWeatherDailyListener() {
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("逐天预报 weatherDailyBean onError");
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onSuccess(WeatherDailyBean weatherDailyBean) {
                if (Code.OK.getCode().equalsIgnoreCase(weatherDailyBean.getCode())) {
                    String updateTime = weatherDailyBean.getBasic().getUpdateTime();
                    Logger.t(TAG).i("getWeatherDay3 updateTime:" + updateTime);
                    List<WeatherDailyBean.DailyBean> dailyList = weatherDailyBean.getDaily();
                    // The update time from the response's basic block becomes the bundle's time
                    // stamp and, through it, part of the crc.
                    List<WeatherEveryDay> weatherEveryDayList = getWeatherEveryDayList(dailyList);
                    //生成相关对象，组合所有数据发送到手表端
                    sendWeather(weatherDailyBean.getBasic().getUpdateTime(), weatherEveryDayList, weatherEvery3HourList, latitude, longitude, cityAddress, type);
                } else {
                    //在此查看返回数据失败的原因
                    Code code = Code.toEnum(weatherDailyBean.getCode());
                    Logger.t(TAG).i("getWeatherDay3 failed code: " + code);
                    useSelfServer(latitude, longitude, cityAddress);
                }
            }
        });
    }

    /**
     * Every HeWeather failure path ends here. WeatherUtil receives the same coordinates and
     * address plus the current mWeatherType.
     */
    private void useSelfServer(double latitude, double longitude, CityAddress cityAddress) {
        //请求自己服务器
        writeFile("requestWeatherutl useSelfServer:" + latitude + "," + longitude);
        mWeatherUtil.getWeatherInfo(latitude, longitude, cityAddress, mWeatherType);
    }

    /**
     * Maps the device locale to a HeWeather Lang. zh becomes ZH_HANT or ZH_HANS according to
     * isTraditionalChinese. Any other language code is upper-cased and looked up by constant name,
     * for example "en" becomes "EN". A code with no matching constant makes valueOf throw
     * IllegalArgumentException, which is caught here to fall back to EN.
     */
    private Lang getLanuage() {
        Lang langTemp = null;
        String languageJp = Locale.getDefault().getLanguage();
        if (languageJp.equals("zh")) {
            // 该语言是中文的话 接着判断下中文旧字体和新字体的使用
            if (isTraditionalChinese()) {
                langTemp = Lang.ZH_HANT;
            } else {
                langTemp = Lang.ZH_HANS;
            }
        } else {
            try {
                langTemp = Lang.valueOf(languageJp.toUpperCase(Locale.ROOT));
                if (langTemp == null) {
                    langTemp = Lang.EN;
                }
            } catch (Exception e) {
                langTemp = Lang.EN;
            }
        }
        return langTemp;
    }

    /**
     * 区分旧中文字体 国家代码为 台湾，香港，或繁体.
     */
    private boolean isTraditionalChinese() {
        // Decides between traditional and simplified Chinese. A Taiwan or Hong Kong region means
        // traditional. Otherwise the display name containing "繁體" decides, and on API 21 and above
        // a script of Hant or Hans overrides that. An empty script leaves the display-name result
        // in place, so zh-Hant-MO gives true through its script and plain zh-CN gives false.
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String name = Locale.getDefault().getDisplayLanguage();
        boolean is=false;
        if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("tw") || country.equalsIgnoreCase("hk")) {
                is= true;
            } else {
                is= name.contains("繁體");
                // Locale.getScript exists on Android from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String script = Locale.getDefault().getScript();
                    if (script.equals("Hant")) {
                        is=true;
                    } else if (script.equals("Hans")) {
                        is=false;
                    }
                }
            }
        }
        return is;
    }

    /**
     * 生成相关对象，组合所有数据发送到手表端
     *
     * @param weatherEveryDayList     3天数据
     * @param weatherEvery3HourList72 72小時数据,全部的时候才有
     */
    private void sendWeather(String updateTime, List<WeatherEveryDay> weatherEveryDayList, List<WeatherEvery3Hour> weatherEvery3HourList72, double gaodeLatitude, double gaodeLongitude, CityAddress cityAddress, int type) {
        // Builds the bundle, records which fetch type produced it, saves it, then sends it to the
        // watch. Saving first means the cache read by getWeatherInfo is updated before the watch
        // is told.
        WeatherBeanKt weatherBean = getWeathersFromDailyBean(updateTime, weatherEveryDayList, weatherEvery3HourList72, gaodeLatitude, gaodeLongitude, cityAddress);
        // type is 1 or 3 here, the value requestWeatherSDK chose.
        weatherBean.setSource(type);
        saveWeather(weatherBean);
        writeFile("requestWeatherSDK:保存并下发");
        Logger.t(TAG).i("天气:保存并下发服务器天气：" + weatherBean);
        //写入手表
        weatherHandlerPackage.tellTheWatch(weatherBean, mContext);
    }

    /**
     * 更新时间在3小时以内则认为数据有效，通过crc不同来判断是否需要再次向手表发送数据
     */
    private boolean isWeatherDataValit(WeatherBeanKt weatherBeanFromDB) {
        // The cache counts as valid when its time stamp is at most 3 * 60 = 180 minutes behind the
        // current system time, as measured by DateUtil. A difference of 180 keeps the cache, while
        // 181 forces a new fetch.
        TimeBeanJson timeBean = weatherBeanFromDB.getTimeBean();
        String updateTime = timeBean.getDateAndClockForSleepSecond();
        String currentHour = DateUtil.getSystemTime();
        int diffDaybetweenMinute = DateUtil.getDiffDaybetweenMinute(updateTime, currentHour);
        Logger.t(TAG).i("天气:currentHour:" + currentHour + ",updateTime=" + updateTime + ",diffDaybetweenMinute=" + diffDaybetweenMinute);
        return diffDaybetweenMinute <= 3 * 60;
    }

    /**
     * 将和风天气数据转换为对应的对象，或组合为一个对象
     *
     * @param updateTime              更新时间
     * @param weatherEveryDayList     3天<p>
     * @param weatherEvery3HourList72 72小時
     */
    private WeatherBeanKt getWeathersFromDailyBean(String updateTime, List<WeatherEveryDay> weatherEveryDayList, List<WeatherEvery3Hour> weatherEvery3HourList72, double gaodeLatitude, double gaodeLongitude, CityAddress cityAddress) {
        // Combines the converted forecasts, coordinates and address into one WeatherBeanKt, and
        // derives its crc and display name.
        TimeBeanJson countryTimeBean = changeTimeZoneSDK(updateTime);
        Logger.t(TAG).i("updateTime:" + updateTime);
        Logger.t(TAG).i("timeBean:" + countryTimeBean.toString());
        //crc由日期和地址计算
        String crcSource = countryTimeBean.getDateForDb() + "," + cityAddress.toString();
        int crc = 0;
        try {
            // CRC16 over the UTF-8 bytes. UTF-8 is a standard charset every Java platform must
            // support, so the catch that leaves crc at 0 is not expected to run.
            crc = AlarmCrcUtil.getAlarmCrc16(crcSource.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The display name falls back from sublocality to locality to country name. For example,
        // an address with an empty sublocality but a set locality shows the locality.
        String cityName = cityAddress.getSubLocality();
        if (TextUtils.isEmpty(cityName)) {
            cityName = cityAddress.getLocality();
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = cityAddress.getCountryName();
        }
        String strLongitude = "" + gaodeLongitude;//经度
        String strLatitude = "" + gaodeLatitude;//纬度
        // locationCode holds the locality text as it stands.
        String locationCode = cityAddress.getLocality();
        return new WeatherBeanKt(crc, cityName, 3, countryTimeBean, weatherEvery3HourList72, weatherEveryDayList, strLongitude, strLatitude, locationCode, cityAddress.toString());
    }

    /**
     * 72小時
     */
    private List<WeatherEvery3Hour> getHour3WeatherList(List<WeatherHourlyBean.HourlyBean> hourlyBeanList) {
        // Converts each hourly entry in order. A null or empty input yields an empty list rather
        // than null.
        List<WeatherEvery3Hour> weatherEveryDayList = new ArrayList<>();
        if (hourlyBeanList != null && !hourlyBeanList.isEmpty()) {
            for (WeatherHourlyBean.HourlyBean hourlyBean : hourlyBeanList) {
                weatherEveryDayList.add(getHour3WeatherFromHourlyBean(hourlyBean));
            }
        }
        return weatherEveryDayList;
    }

    /**
     * Same conversion for daily entries: order is kept, and a null or empty input gives an empty
     * list.
     */
    private List<WeatherEveryDay> getWeatherEveryDayList(List<WeatherDailyBean.DailyBean> dailyList) {
        List<WeatherEveryDay> weatherEveryDayList = new ArrayList<>();
        if (dailyList != null && !dailyList.isEmpty()) {
            for (WeatherDailyBean.DailyBean dailyBean : dailyList) {
                weatherEveryDayList.add(getWeatherEveryDay(dailyBean));
            }
        }
        return weatherEveryDayList;
    }

    /**
     * The time comes from the response update time, parsed with its zone offset by
     * changeTimeZoneSDK. Hourly entries instead use getUpdateTimeBean, which copies the clock
     * digits verbatim.
     */
    private WeatherEvery3Hour getHour3WeatherFromNowBean(WeatherNowBean weatherNowBean) {
        //小時天气
        WeatherNowBean.NowBaseBean nowBaseBean = weatherNowBean.getNow();
        String pubTimeStr = weatherNowBean.getBasic().getUpdateTime();
        TimeBeanJson pubTimeBean = changeTimeZoneSDK(pubTimeStr);
        String visibility = nowBaseBean.getVis();
        String tempCString = nowBaseBean.getTemp();//℃ temperature
        int tempCInt = BaseUtil.getInterRoundValue(tempCString);
        String conditionCodeString = nowBaseBean.getIcon();//代码
        int conditionCodeInt = BaseUtil.getInterValue(conditionCodeString);
        // Fahrenheit is computed from the already-rounded integer Celsius, so both units derive
        // from the same whole number.
        int tempFInt = tempTureCtoF(tempCInt);
        String windString = nowBaseBean.getWindScale();
        int conditionCodeResult = WeatherStatueChange.changeCode(conditionCodeInt);

        return new WeatherEvery3Hour(pubTimeBean, tempFInt, tempCInt, 0, conditionCodeResult, windString, visibility);
    }

    private WeatherEvery3Hour getHour3WeatherFromHourlyBean(WeatherHourlyBean.HourlyBean hourlyBean) {
        //小時天气
        String pubTimeStr = hourlyBean.getFxTime();
        TimeBeanJson pubTimeBean = getUpdateTimeBean(pubTimeStr);
        // Hourly entries carry no visibility here, so "0" is stored.
        String visibility = "0";
        String tempCString = hourlyBean.getTemp();//℃ temperature
        int tempCInt = BaseUtil.getInterRoundValue(tempCString);
        String conditionCodeString = hourlyBean.getIcon();//代码
        int conditionCodeInt = BaseUtil.getInterValue(conditionCodeString);
        int tempFInt = tempTureCtoF(tempCInt);
        String windString = hourlyBean.getWindScale();
        int conditionCodeResult = WeatherStatueChange.changeCode(conditionCodeInt);

        return new WeatherEvery3Hour(pubTimeBean, tempFInt, tempCInt, 0, conditionCodeResult, windString, visibility);
    }

    /**
     * Converts one day. Max and min are each rounded to whole Celsius and then converted: a max of
     * 25 gives 77 °F, and a min of 18 gives 64 °F, since 64.4 is truncated. Wind uses the daytime
     * scale only, and the day and night icon codes are each mapped through
     * WeatherStatueChange.changeCode.
     */
    private WeatherEveryDay getWeatherEveryDay(WeatherDailyBean.DailyBean dailyBean) {
        String pubDateStr = dailyBean.getFxDate();
        TimeBeanJson pubTimeBean = getDateBean(pubDateStr);
        String temFMax = dailyBean.getTempMax();
        String temMin = dailyBean.getTempMin();
        int tempCMax = BaseUtil.getInterRoundValue(temFMax);
        int tempFMax = tempTureCtoF(tempCMax);
        int tempCMin = BaseUtil.getInterRoundValue(temMin);
        int tempFMin = tempTureCtoF(tempCMin);
        int uv = BaseUtil.getInterValue(dailyBean.getUvIndex());
        int conditionCodeDay = BaseUtil.getInterValue(dailyBean.getIconDay());
        int conditionCodeNight = BaseUtil.getInterValue(dailyBean.getIconNight());
        String wind = dailyBean.getWindScaleDay();
        String vis = dailyBean.getVis();
        int codeDay = WeatherStatueChange.changeCode(conditionCodeDay);
        int codeNight = WeatherStatueChange.changeCode(conditionCodeNight);
        return new WeatherEveryDay(pubTimeBean, tempFMax, tempFMin, tempCMax, tempCMin, uv, codeDay, codeNight, wind, vis);
    }

    /**
     * Extracts country, province, city and district names from a geocoding result. Results and
     * their components are scanned in order, and the first long_name found for each type wins. The
     * else-if chain lets one component fill at most one field, tested as sublocality, locality,
     * country, then administrative_area_level_1. Scanning stops after a result once all four
     * fields are filled; fields never found stay empty. The returned order is country, province,
     * city, district.
     */
    private String[] getCityArrayGoogle(TGoogleAddressResult tGoogleAddressResult) {
        String countryName = "";
        String provinceName = "";
        String cityName = "";
        String districtName = "";
        List<TGoogleAddressResult.ResultsBean> mResultsBeans = tGoogleAddressResult.getResults();
        if (mResultsBeans != null && !mResultsBeans.isEmpty()) {
            for (int i = 0; i < mResultsBeans.size(); i++) {
                TGoogleAddressResult.ResultsBean mResultsBean = mResultsBeans.get(i);
                List<TGoogleAddressResult.ResultsBean.AddressComponentsBean> mAddressComponents = mResultsBean.getAddress_components();
                for (int j = 0; j < mAddressComponents.size(); j++) {
                    TGoogleAddressResult.ResultsBean.AddressComponentsBean mBean = mAddressComponents.get(j);
                    List<String> stringList = mBean.getTypes();
                    String longName = mBean.getLong_name();
                    // List.contains matches whole type strings, so a component typed only as
                    // sublocality_level_1 does not count as sublocality.
                    if (stringList.contains("sublocality") && TextUtils.isEmpty(districtName)) {
                        districtName = longName;
                    } else if (stringList.contains("locality") && TextUtils.isEmpty(cityName)) {
                        cityName = longName;
                    } else if (stringList.contains("country") && TextUtils.isEmpty(countryName)) {
                        countryName = longName;
                    } else if (stringList.contains("administrative_area_level_1") && TextUtils.isEmpty(provinceName)) {
                        provinceName = longName;
                    }
                }
                if (!TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(provinceName)) {
                    break;
                }
            }
        }
        return new String[]{countryName, provinceName, cityName, districtName};
    }

    /**
     * Turns an update time with a zone offset into calendar fields in the device's default time
     * zone. Seconds always come out 0 because the parse pattern has no seconds field.
     */
    private TimeBeanJson changeTimeZoneSDK(String updateTime) {
        Calendar mCalendar = parseCalendarSDK(updateTime);
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January, read as 0, is stored as 1.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        int seconds = mCalendar.get(Calendar.SECOND);
        return new TimeBeanJson(year, month, day, hour, minute, seconds);
    }

    /**
     * Parses yyyy-MM-dd'T'HH:mm followed by a zone offset, using the default locale, and returns
     * null when the text does not parse. A new SimpleDateFormat per call keeps this
     * non-thread-safe class unshared.
     */
    public static Calendar parseCalendarSDK(String createTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
        Calendar mCalendar = null;
        try {
            java.util.Date dateTime = simpleDateFormat.parse(createTime);
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mCalendar;
    }


    /**
     * Reads year, month, day, hour and minute straight from the digits of a yyyy-MM-ddTHH:mm
     * string, with no zone conversion; seconds stay at the TimeBeanJson default. Null, empty or
     * shorter than 16 characters gives an empty bean.
     */
    private TimeBeanJson getUpdateTimeBean(String updateTime) {
        TimeBeanJson timeBean = new TimeBeanJson();
        if (TextUtils.isEmpty(updateTime)) {
            return timeBean;
        }
        if (updateTime.length() < 16) {
            return timeBean;
        }
        // Characters 0 to 9 hold the date and 11 to 15 the clock; character 10, the T, is skipped.
        String date = updateTime.substring(0, 10);
        String clock = updateTime.substring(11, 16);
        TimeBeanJson timeDate = getDateBean(date);
        TimeBeanJson timeClock = getTimeBean(clock);
        timeBean.setYear(timeDate.getYear());
        timeBean.setMonth(timeDate.getMonth());
        timeBean.setDay(timeDate.getDay());
        timeBean.setHour(timeClock.getHour());
        timeBean.setMinute(timeClock.getMinute());
        return timeBean;
    }

    /**
     * Parses HH:mm by position: characters 0 and 1 give the hour, 3 and 4 the minute, so "08:30"
     * gives 8 and 30. Null, empty or shorter than 5 characters returns an empty bean.
     */
    private TimeBeanJson getTimeBean(String time) {
        TimeBeanJson mTimeBean = new TimeBeanJson();
        if (TextUtils.isEmpty(time)) {
            return mTimeBean;
        }
        if (time.length() < 5) {
            return mTimeBean;
        }
        String hourString = time.substring(0, 2);
        String minuteString = time.substring(3, 5);
        int hourInterValue = BaseUtil.getInterValue(hourString);
        int minuteInterValue = BaseUtil.getInterValue(minuteString);
        mTimeBean.setHour(hourInterValue);
        mTimeBean.setMinute(minuteInterValue);
        return mTimeBean;
    }

    /**
     * 获取时间bean
     */
    private TimeBeanJson getDateBean(String date) {
        // Parses yyyy-MM-dd by fixed positions: 0 to 3 are the year, 5 and 6 the month, 8 and 9
        // the day, and separators are never checked. Input shorter than 10 characters returns an
        // empty bean. The month is kept one-based, as written, matching changeTimeZoneSDK.
        TimeBeanJson beanJson = new TimeBeanJson();
        if (date.length() < 10) {
            return beanJson;
        }
        String yearTemp = date.substring(0, 4);
        String monthStrTemp = date.substring(5, 7);
        String dayStrTemp = date.substring(8, 10);
        int yearInterValue = BaseUtil.getInterValue(yearTemp);
        int monthInterValue = BaseUtil.getInterValue(monthStrTemp);
        int dayInterValue = BaseUtil.getInterValue(dayStrTemp);

        beanJson.setYear(yearInterValue);
        beanJson.setMonth(monthInterValue);
        beanJson.setDay(dayInterValue);
        return beanJson;
    }

    /**
     * Overwrites the "weather_json" preference that getWeatherInfo reads as the cache. A null bean
     * leaves the old cache in place.
     */
    private void saveWeather(WeatherBeanKt weatherBean) {
        if (weatherBean == null) {
            return;
        }
        String weatherBeanNowToString = new Gson().toJson(weatherBean);
        //保存到SharedPreferences
        SpUtil.saveString(mContext, "weather_json", weatherBeanNowToString);
    }

    /**
     * Fahrenheit to Celsius, rounded to nearest: 70 °F gives (70 - 32) / 1.8 = 21.1, stored as 21.
     */
    private int tempTureFtoC(int f) {
        f = f - 32;
        return (int) Math.round(f / 1.8);
    }

    /**
     * Celsius to Fahrenheit, truncated toward zero by the int cast rather than rounded: 21 gives
     * 69.8, stored as 69, and -3 gives 26.6, stored as 26.
     */
    private int tempTureCtoF(int c) {
        return (int) (c * 1.8 + 32);
    }

    /**
     * Lets each HeWeather stage hand its list to the next stage from inside its asynchronous
     * callback.
     */
    interface CallBackWeatherEvery3Hour {
        void getWeatherEvery3HourList(List<WeatherEvery3Hour> weatherEvery3HourList);
    }

    /**
     * Appends a time-stamped diagnostic line to the file named by FileUtilQ, but only when
     * isRecoderWeather is set. The size check and deletion run on the calling thread and the write
     * on a new thread per call, so lines from rapid calls are not guaranteed to appear in call
     * order.
     */
    public void writeFile(String content) {
        if (!isRecoderWeather) return;
        final String finalStringT = content;
        String mFileNnameBleConnent = new FileUtilQ(mContext).get_pack_files_hbands_bleconnect_txt();
        File fileFileTemp = new File(mFileNnameBleConnent);
        // Once the file exceeds 1024 * 500 = 512000 bytes it is deleted, and this call's line
        // starts a new file.
        if (fileFileTemp.exists() && (fileFileTemp.length() > 1024 * 500)) {
            fileFileTemp.delete();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtilQ mFileUtilQ = new FileUtilQ(mContext);
                File fileTmp = new File(mFileUtilQ.get_pack_files_hbands());
                // The directory from get_pack_files_hbands is created if missing before the write.
                if (!fileTmp.exists()) {
                    fileTmp.mkdirs();
                }
                File fileFile = new File(mFileNnameBleConnent);
                try {
                    long mLongTime = System.currentTimeMillis();
                    // Produces a time stamp whose clock part looks like 13:05:42||087, with the
                    // milliseconds after the two bars.
                    String mTimeFile = "yyyy-MM-dd HH:mm:ss||SSS";
                    SimpleDateFormat mDayFile = new SimpleDateFormat(mTimeFile);
                    final String mDate = mDayFile.format(new java.util.Date(mLongTime));
                    // FileWriter in append mode adds to the existing file. Any failure while
                    // writing is caught and dropped without a log line.
                    PrintWriter printWriterHourData = new PrintWriter(new BufferedWriter(new FileWriter(fileFile, true)));
                    printWriterHourData.println(mDate + ":-->" + finalStringT);
                    printWriterHourData.close();
                } catch (Exception mE) {
                }
            }
        }).start();
    }
}
