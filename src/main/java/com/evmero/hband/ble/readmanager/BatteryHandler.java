/*
 * Frames 20-byte commands for the band and posts each one as a "bbc_batter_server" local
 * broadcast, with the bytes under "ble_cmd" and a label under "ble_optinon". The commands are a
 * battery read, a display-language setting and entry into firmware upgrade. settingLanguage takes
 * the language from the system locale or from saved preferences, then getLangageByte encodes it
 * through getCountryCmd, isTraditionalChinese and getChinaByte. getReturnData parses a battery
 * reply, stores level, capacity and a low-battery flag in SpUtil, then broadcasts
 * "battery_update_level" so listeners can reread those values.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.util.Locale;

public class BatteryHandler {

    private static final String TAG = BatteryHandler.class.getSimpleName();
    Context mContext;

    public BatteryHandler(Context context) {
        mContext = context;
    }

    public void readBattery() {
        sendCmd(BleProfile.READ_BATTERY, "读取电量");
    }

    public void settingLanguage() {
        String language;
        boolean isTw;
        boolean isChinese;
        // "language_is_sys" defaults to true, so the system locale is used when no choice has been
        // saved.
        boolean sysLanguage = SpUtil.getBoolean(mContext, "language_is_sys", true);
        if (sysLanguage) { //选择的是跟随系统或者是没有手动选择语言
            language = Locale.getDefault().getLanguage();
            isTw = isTraditionalChinese();
            isChinese = isChina(language);
        } else {//手动选择的语言
            language = SpUtil.getString(mContext, "language_str", "en");
            // The stored string counts as traditional only if it equals "zh-hant" exactly, while
            // any value containing "zh" counts as Chinese for byte 4.
            isTw = language.equals("zh-hant");
            isChinese = language.contains("zh");
        }
        Logger.t(TAG).i("language=" + language);

        sendCmd(getLangageByte(language, isTw, isChinese), "设置语言-中文");
    }


    /**
     * @param language //获取语言
     * @param isTw     //是否繁体中文
     * @param isChina  //是否中文
     * @return
     */
    private byte[] getLangageByte(String language, boolean isTw, boolean isChina) {
        byte[] data = new byte[20];
        data[0] = BleProfile.HEAD_CHANGE_WATCH_LANGUAGE;
        data[1] = getCountryCmd(language);

        // Byte 2 repeats the language code unless traditional Chinese was detected, in which case
        // it is 12; byte 3 stays zero.
        data[2] = data[1];
        if (isTw) {
            data[2] = 12;
        }
        // Byte 4 is 0 for Chinese and 1 for any other language.
        data[4] = getChinaByte(isChina);

        return data;
    }


    /**
     * 判断是否为繁体中文<br>
     * 先判断语言是否为中文,再根据地区(台湾,香港)、显示名称和文字脚本判断<br>
     *
     * @return true表示为繁体中文,false表示为其他
     */
    private boolean isTraditionalChinese() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String display = Locale.getDefault().getDisplayLanguage();
        // Any language other than zh returns false at once; for zh, a TW or HK region returns true
        // before the script or display name is checked.
        if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("tw") || country.equalsIgnoreCase("hk")) {
                return true;
            }
        } else {
            return false;
        }
        // Example: zh_CN with display name "中文" and script "Hans" returns false, while zh with
        // script "Hant" and no region returns true.
        boolean containsTraditional = display.contains("繁體");
        // 低于5.0没有 getScript，只看显示名称
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return containsTraditional;
        }
        String script = Locale.getDefault().getScript();
        if (script.equals("Hant")) {
            return true;
        }

        if (script.equals("Hans")) {
            return false;
        }

        // An empty or unrecognised script falls back to the display-name check.
        return containsTraditional;
    }


    private byte getCountryCmd(String language) {

        byte languageByte;
        //中文 zh 1
        if (language.equals(new Locale("zh").getLanguage())) {

            languageByte = 1;
        }
        else if (language.equals(new Locale("en").getLanguage())) {
            languageByte = 2;

        }
        else if (language.equals(new Locale("ja").getLanguage())) {
            languageByte = 3;
        }
        else if (language.equals(new Locale("ko").getLanguage())) {
            languageByte = 4;
        }
        else if (language.equals(new Locale("de").getLanguage())) {
            languageByte = 5;
        }
        else if (language.equals(new Locale("ru").getLanguage())) {
            languageByte = 6;
        }
        else if (language.equals(new Locale("es").getLanguage())) {
            languageByte = 7;
        }
        else if (language.equals(new Locale("it").getLanguage())) {
            languageByte = 8;
        }
        else if (language.equals(new Locale("fr").getLanguage())) {
            languageByte = (byte) 9;
        }
        else if (language.equals(new Locale("vi").getLanguage())) {
            languageByte = (byte) 10;
        }
        else if (language.equals(new Locale("pt").getLanguage())) {
            // The region always comes from the system locale.
            String country = Locale.getDefault().getCountry();
            Logger.t(TAG).i("language=" + language);
            Logger.t(TAG).i("country=" + country);
            // Any region other than BR, including an empty one, gives 11; only BR gives 25.
            if (country.equalsIgnoreCase("pt") || !country.equalsIgnoreCase("br")) {
                //葡萄牙语
                languageByte = (byte) 11;
            } else {
                //巴西葡萄牙语
                languageByte = (byte) 25;
            }
        }
        else if (language.equals(new Locale("th").getLanguage())) {
            languageByte = (byte) 13;
        }
        else if (language.equals(new Locale("pl").getLanguage())) {
            languageByte = (byte) 0X0E;
        }
        else if (language.equals(new Locale("sv").getLanguage())) {
            languageByte = (byte) 0X0F;
        }
        else if (language.equals(new Locale("tr").getLanguage())) {
            languageByte = (byte) 0X10;
        }
        else if (language.equals(new Locale("nl").getLanguage())) {
            languageByte = (byte) 0X11;
        }
        else if (language.equals(new Locale("cs").getLanguage())) {
            languageByte = (byte) 0X12;
        }
        else if (language.equals(new Locale("ar").getLanguage())) {
            languageByte = (byte) 0X13;
        }
        else if (language.equals(new Locale("hu").getLanguage())) {
            languageByte = (byte) 0X14;
        }
        else if (language.equals(new Locale("el").getLanguage())) {
            languageByte = (byte) 0X15;
        }
        else if (language.equals(new Locale("ro").getLanguage())) {
            languageByte = (byte) 0X16;
        }
        else if (language.equals(new Locale("sk").getLanguage())) {
            languageByte = (byte) 0X17;
        }
        else if (language.equals(new Locale("in").getLanguage())) {
            languageByte = (byte) 0X18;
        }
        else if (language.equals(new Locale("hr").getLanguage())) {
            languageByte = (byte) 0X1A;
        }
        else if (language.equals(new Locale("lt").getLanguage())) {
            languageByte = (byte) 0X1B;
        }
        else if (language.equals(new Locale("uk").getLanguage())) {
            languageByte = (byte) 0X1C;
        }
        else {
            // This fallback covers every language not listed; 230 is stored as the signed byte
            // -26.
            languageByte = (byte) 230;
        }

        return languageByte;
    }

    private byte getChinaByte(boolean isChina) {
        if (isChina) {
            return (byte) 0;
        } else {
            return (byte) 1;
        }
    }

    /**
     * Only an exact "zh" matches; region and script are ignored.
     */
    private boolean isChina(String language) {
        if (language.equals(new Locale("zh").getLanguage())) {
            return true;
        } else {
            return false;
        }
    }


    public void sendCmd(byte[] cmd, String option) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * 解析电池命令的返回数据
     */
    public void getReturnData(byte[] data) {
        // A reply shorter than 5 bytes is ignored, and no update broadcast is sent.
        if (data.length < 5)
            return;

        byte mode = data[1];
        byte state = data[3];
        byte level = data[4];
        // Byte 5 equal to 1 in a reply of at least 8 bytes selects the percentage form. Otherwise
        // the level byte at index 4 is used.
        boolean isOpenCapacity = data.length > 7 && data[5] == 1;//是否开启了电量显示形式
        int[] mintIntBatter = ConvertHelper.byte2HexToIntArr(data);
        if (isOpenCapacity) {
            // The percentage is converted to levels by integer division by 25, so 80 gives 3, 100
            // gives 4 and 24 gives 0.
            int capacity = mintIntBatter[6];
            // Byte 7 equal to 2 sets the low-battery flag, and any other value clears it.
            boolean isChaing = mintIntBatter[7] == 2;
            if (isChaing) {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", true);
            } else {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", false);
            }
            //电量百分比换算为格数
            SpUtil.saveInt(mContext, "info_battery_level", capacity/25);
            SpUtil.saveInt(mContext, "info_battery_capacity", capacity);
        } else {
            getBatteryModle(mode);
            getBatteryState(state);
            int levelinfo = getBatteryLevel(level);
            // Level 0 sets the low-battery flag, and this includes any out-of-range byte that
            // getBatteryLevel maps to 0.
            if (levelinfo == 0) {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", true);
            } else {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", false);
            }
            SpUtil.saveInt(mContext, "info_battery_level", levelinfo);
            // Capacity is derived from the level, so level 3 is stored as 75.
            SpUtil.saveInt(mContext, "info_battery_capacity", levelinfo*25);
        }
        //发送电量广播
        Intent intent = new Intent("battery_update_level");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    private int getBatteryLevel(byte level) {
        if (level == 0)
            return 0;
        if (level == 1)
            return 1;
        if (level == 2)
            return 2;
        if (level == 3)
            return 3;
        if (level == 4)
            return 4;
        // Values 0 to 4 pass through unchanged; anything else, including negative bytes, yields 0.
        return 0;
    }

    private void getBatteryState(byte state) {
    }

    private void getBatteryModle(byte mode) {
    }


    /**
     * Static, so it can be called without an instance; it sends BleProfile.OAD_CMD through the
     * same broadcast action as the other commands.
     */
    public static void enterOadCmd(Context context){
        Logger.t(TAG).e(" 发命令进入固件升级模式 ");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.OAD_CMD);
        intent.putExtra("ble_optinon","发命令进入固件升级模式");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}
