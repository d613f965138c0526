/*
 * Builds 20-byte weather frames for the band, sends them as local broadcasts, and decodes the
 * band's 20-byte replies. settingWeatherStatue and readingWeather build a frame and pass it to
 * sendCmd. handlerWeather later classifies a reply through getReturnData, unpacks its fields, and
 * saves them with SpUtil.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.WeatherSettingBean;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class WeatherHandler {

    private static final String TAG = WeatherHandler.class.getSimpleName();
    private Context mContext;
    private static final int SEND_DIFF_TIME = 120;

    public WeatherHandler(Context context) {
        mContext = context;
    }

    /**
     * Sub-command codes. Each outgoing frame carries one at byte 1, and getReturnData matches byte
     * 1 of a reply against the same values.
     */
    byte WeatherSettingContent = 1;
    byte WeahterStatusSettingRead = 2;
    byte WeahterStatusSetting = 3;
    byte WeahterStatusSettingAuto = 4;

    public enum WeatherOprate {
        SETTING_STATUS_SUCCESS,// 设置开关状态
        SETTING_STATUS_FAIL,// 设置开关状态
        SETTING_AUTO_FAIL,//设置自动同步
        SETTING_AUTO_SUCCESS,//设置自动同步
        SETTING_CONTENT_SUCCESS,//数据设置
        SETTING_CONTENT_FAIL,//数据设置
        READ_SUCCESS,//读取数据成功
        READ_FAIL,//读取数据失败
        UNKONW //无
    }

    /**
     * 设置天气
     */
    public void settingWeatherStatue(WeatherSettingBean bean) {

        byte[] weatherStatusCmd = getWeatherStatusCmd(bean);
        Logger.t(TAG).i("handlerWeather:" + bean.toString());
        Logger.t(TAG).i("handlerWeather:" + ConvertHelper.byte2HexForShow(weatherStatusCmd));
        sendCmd(weatherStatusCmd, "设置天气开关状态");
    }

    /**
     * 读取天气
     */
    public void readingWeather() {
        byte[] weatherRead = getReadCmd();
        sendCmd(weatherRead, "读取天气");
    }

    /**
     * Hands the frame to whatever local receiver is registered for this action. The label travels
     * as a separate extra and is not part of the frame.
     */
    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Frame layout: byte 0 is the weather header, byte 1 is status-setting code 3, byte 2 is the
     * switch as 1 or 0, and byte 3 is the weather type. The remaining bytes stay zero. A null bean
     * yields twenty zero bytes with no header.
     */
    public byte[] getWeatherStatusCmd(WeatherSettingBean bean) {
        byte[] cmd = new byte[20];
        if (bean == null) {
            return cmd;
        }
        int weatherType = bean.getWeatherType();
        int open = bean.isOpen() ? 1 : 0;
        cmd[0] = BleProfile.HEAD_WEATHER;
        cmd[1] = WeahterStatusSetting;
        cmd[2] = (byte) open;
        byte new_cmd1 = ConvertHelper.loUint16((short) weatherType);
        cmd[3] = new_cmd1;
        return cmd;
    }

    /**
     * 读取天气的命令构造
     */
    public byte[] getReadCmd() {

        // Only the header and read code 2 are set; the other 18 bytes stay zero.
        byte[] weatherCmd = new byte[20];
        weatherCmd[0] = BleProfile.HEAD_WEATHER;
        weatherCmd[1] = WeahterStatusSettingRead;
        return weatherCmd;
    }

    /**
     * 处理返回值
     */
    public WeatherSettingBean handlerWeather(byte[] b) {
        // A null reply or one shorter than 20 bytes returns null, with nothing logged or saved.
        if (b == null || b.length < 20) {
            return null;
        }
        Logger.t(TAG).i("handlerWeather:"+ConvertHelper.byte2HexForShow(b));
        WeatherSettingBean bean = handlerWeahterStatus(b);

        Logger.t(TAG).i("handlerWeather:"+bean.toString());
        WeatherOprate weatherOprate = bean.getWeatherOprate();
        // Status and read replies, whether they failed or not, overwrite all three saved weather
        // values. An auto-sync success updates only the saved crc. Every other outcome saves
        // nothing.
        switch (weatherOprate) {
            case SETTING_AUTO_SUCCESS:
                SpUtil.saveInt(mContext, "weather_crc", bean.getCrc());
                break;
            case SETTING_CONTENT_SUCCESS:

                break;
            case SETTING_STATUS_SUCCESS:
            case READ_FAIL:
            case SETTING_STATUS_FAIL:
            case READ_SUCCESS:
                saveWeatherSettingBean(bean);
                break;
            case UNKONW:

                break;
        }
        return bean;
    }

    private WeatherSettingBean handlerWeahterStatus(byte[] b) {

        WeatherSettingBean bean = new WeatherSettingBean();
        WeatherOprate okr = getReturnData(b);
        String[] strs = ConvertHelper.byte2HexToStrArr(b);
        // The hex text of byte 4 goes before that of byte 3, so byte 4 is the high part. For
        // example, "12" and "34" give 0x1234, which is 4660.
        int crc = Integer.valueOf(strs[4] + strs[3], 16);
        // Any nonzero byte 5 counts as on. Byte 6 is collapsed to 0 or 1, so a type byte of 2
        // reads back as 1.
        boolean isopne = (b[5] != 0);
        int weatherType = b[6] != 0 ? 1 : 0;

        bean.setWeatherOprate(okr);
        bean.setCrc(crc);
        bean.setOpen(isopne);
        bean.setWeatherType(weatherType);
        return bean;
    }

    private void saveWeatherSettingBean(WeatherSettingBean bean) {
        SpUtil.saveBoolean(mContext, "is_open_weather", bean.isOpen());
        SpUtil.saveInt(mContext, "weather_type", bean.getWeatherType());
        SpUtil.saveInt(mContext, "weather_crc", bean.getCrc());
    }


    /**
     * Byte 1 selects the sub-command and byte 2 its result, where 0 means failure and anything
     * else means success. For example, bytes 1 and 2 of 3 and 1 give SETTING_STATUS_SUCCESS. An
     * unmatched byte 1 gives UNKONW.
     */
    public WeatherOprate getReturnData(byte[] b) {
        byte cmd0 = b[1];
        byte cmd1 = b[2];
        if (cmd0 == WeahterStatusSettingRead) {
            if (cmd1 == 0)
                return WeatherOprate.READ_FAIL;
            return WeatherOprate.READ_SUCCESS;
        } else if (cmd0 == WeahterStatusSetting) {


            if (cmd1 == 0)
                return WeatherOprate.SETTING_STATUS_FAIL;

            return WeatherOprate.SETTING_STATUS_SUCCESS;
        } else if (cmd0 == WeahterStatusSettingAuto) {
            if (cmd1 == 0)
                return WeatherOprate.SETTING_AUTO_FAIL;

            return WeatherOprate.SETTING_AUTO_SUCCESS;
        } else if (cmd0 == WeatherSettingContent) {


            if (cmd1 == 0)
                return WeatherOprate.SETTING_CONTENT_FAIL;

            return WeatherOprate.SETTING_CONTENT_SUCCESS;
        }
        return WeatherOprate.UNKONW;
    }


}
