/*
 * Reads the device's current locale from the app's resource configuration, writes it back into
 * that configuration, and then sends an in-app local broadcast so listeners can rebuild their
 * layouts. updateLocale gets its locale through getUserLocale, which only delegates to
 * getSysLocale. getLocal turns a short language code into a Locale. isTraditionalChinese inspects
 * the JVM default locale instead of a Context.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

import java.util.Locale;

public class LocaleUtils {
    public static final String TAG = LocaleUtils.class.getSimpleName();

    // 修改 app本地化语言
    public static void updateLocale(Context context) {
        // The value comes from getSysLocale, so this reapplies the system's first locale and reads
        // no saved user choice.
        Locale userLocale = getUserLocale(context);
        Logger.t(TAG).i("设置app语言是:" + userLocale);
        Configuration configuration = context.getResources().getConfiguration();
        // setLocale exists from API 17; older versions assign the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(userLocale);
        } else {
            configuration.locale = userLocale;
        }
        // Pushes the changed configuration into the Resources so later resource lookups resolve in
        // userLocale; the display metrics are passed through unchanged.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        // Sent only after the configuration update, so receivers that reload views already see the
        // new locale. Only receivers registered with this LocalBroadcastManager for this exact
        // action string get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
    }

    /**
     * 获取用户设置的语言
     */
    public static Locale getUserLocale(Context context) {
        return getSysLocale(context);
    }

    //获取当前选中语言类型
    public static Locale getLocal(String currentLanguageCode) {
        // Matching is case-sensitive, so "ZH" misses these branches and falls to the last one. A
        // null code throws NullPointerException.
        if (currentLanguageCode.equals("zh-hant")) {//设置为繁体
            return Locale.TRADITIONAL_CHINESE;
        } else if (currentLanguageCode.equals("zh")) {//设置为简体
            return Locale.SIMPLIFIED_CHINESE;
        } else if (currentLanguageCode.equals("en")) {//设置为english
            return Locale.ENGLISH;
        } else if (currentLanguageCode.equals("ja")) {//设置为japanese
            return new Locale("ja", "JP");
        } else if (currentLanguageCode.equals("ko")) {//设置为韩语
            return new Locale("ko", "KR");
        } else if (currentLanguageCode.equals("de")) {//设置为德语
            return Locale.GERMAN;
        } else if (currentLanguageCode.equals("it")) {//设置为意大利
            return Locale.ITALIAN;
        } else if (currentLanguageCode.equals("fr")) {//设置为法国
            return Locale.FRENCH;
        } else if (currentLanguageCode.equals("es")) {//设置为西班牙
            return new Locale("es");
        } else if (currentLanguageCode.equals("ru")) {//设置为俄文
            return new Locale("ru");
        } else if (currentLanguageCode.equals("vi")) {//设置为越南
            return new Locale("vi", "VN");
        } else if (currentLanguageCode.equals("pt")) {//设置为葡萄牙
            return new Locale("pt");
        } else if (currentLanguageCode.equals("pl")) {//设置为波兰
            return new Locale("pl");
        } else if (currentLanguageCode.equals("tr")) {//设置为土耳其
            return new Locale("tr");
        } else if (currentLanguageCode.equals("cs")) {//设置为捷克
            return new Locale("cs");
        } else if (currentLanguageCode.equals("hu")) {//设置为匈牙利
            return new Locale("hu");
        } else if (currentLanguageCode.equals("sk")) {//设置为斯洛伐克
            return new Locale("sk");
        } else {
            // Any other code, for example "nl", becomes a Locale with only a language and no
            // country.
            return new Locale(currentLanguageCode);
        }
    }

    //判断当前语言是否为繁体中文
    public static boolean isTraditionalChinese() {

        String LC = Locale.getDefault().getLanguage();
        String CN = Locale.getDefault().getCountry();
        String DisplayName = Locale.getDefault().getDisplayLanguage();
        if (LC.equalsIgnoreCase("zh")) {// 中文

            // A zh_TW or zh_HK locale returns true here, before the script and display-name
            // checks.
            if (CN.equalsIgnoreCase("tw") || CN.equalsIgnoreCase("hk")) {// 台湾或香港，默认使用繁体
                return true;
            }

            // Fallback: the display language is rendered in the default locale itself, so a
            // Traditional Chinese name contains this text.
            boolean result = DisplayName.contains("繁體");//检查当前语言显示字符是否为繁体

            if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)) {

                // An explicit script subtag wins over the display-name check. For example, a zh_CN
                // locale with script Hant returns true. With no script, neither branch matches and
                // result decides.
                String strScript = Locale.getDefault().getScript();
                if (strScript.equals("Hant")) {    // 兼容华文繁体
                    return true;
                } else if (strScript.equals("Hans")) {    // 兼容华文简体
                    return false;
                }

                return result;

            } else  // API < 21
            {
                return result;
            }
        } // 判断中文结束

        return false;
    }

    /**
     * 获取当前系统语言
     */
    public static Locale getSysLocale(Context context) {
        Locale locale = null;
        // From API 24 the configuration holds a priority list, and index 0 is the preferred
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           locale  =  context.getResources().getConfiguration().getLocales().get(0);
        } else {
         locale  =  context.getResources().getConfiguration().locale;
        }
        return locale;
    }
}
