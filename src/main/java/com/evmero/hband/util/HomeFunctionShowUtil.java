/*
 * Keeps a stored, comma-separated home-screen function line in step with which functions the
 * connected band reports. The line holds a show marker, the shown function names in order, an
 * unshow marker, then the hidden names. getShowList and getUnShowList split it, handlerFunction
 * adds or drops one name per stored flag, and getFunctionLineForList writes it back under the same
 * key. resetFunctionLine rechecks seven functions, while changeSex rechecks only the women entry;
 * every flag read here defaults to false when never stored.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.BandFunction;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页功能显示
 */

public class HomeFunctionShowUtil {

    public static final String TAG = HomeFunctionShowUtil.class.getSimpleName();

    /**
     * The women entry shows only when its flag is true, the user is not null, and the sex is
     * non-empty and anything other than "M". Each failed check is logged and leaves the result
     * false.
     */
    public boolean isShowWomen(UserBean user, Context context) {
        boolean fuctionWomen = SpUtil.getBoolean(context, "fuction_have_connect_watch_women", false);
        boolean canshow = false;
        if (!fuctionWomen) {
            Logger.t(TAG).i("没有连接有功能的表");
        } else {
            if (user == null) {
                Logger.t(TAG).i("user为空");
            } else {
                String sex = user.getSex();
                if (sex == null || TextUtils.isEmpty(sex)) {
                    Logger.t(TAG).i("性别为空");
                } else {
                    if (TextUtils.equals(sex, "M")) {
                        Logger.t(TAG).i("性别为男性");
                    } else {
                        Logger.t(TAG).i("性别为" + sex);
                        canshow = true;
                    }
                }
            }
        }
        return canshow;
    }

    /**
     * 心率功能是否显示
     */
    public boolean isShowHeart(Context context) {
        // Because the default is false, the heart entry is removed on reset until this flag has
        // been stored as true.
        boolean isHaveConnectHeart = SpUtil.getBoolean(context,
                "is_have_connect_heart_detect", false);
        return isHaveConnectHeart;
    }

    /**
     * 血氧是否显示
     */
    public boolean isShowSpo2h(Context context) {
        return SpUtil.getBoolean(context, "fuction_spo2h_show", false);
    }

    /**
     * hrv是否显示
     */
    public boolean isShowHRV(Context context) {
        return SpUtil.getBoolean(context, "fuction_hrv_have_connect", false);
    }

    /**
     * 血压是否显示
     */
    public boolean isShowBp(Context context) {
        return SpUtil.getBoolean(context, "is_have_connect_bp_device", false);
    }

    /**
     * ecg是否显示
     */
    public boolean isShowEcg(Context context) {
        return SpUtil.getBoolean(context, "ecg_function_connect", false);
    }

    /**
     * 温度功能是否显示
     */
    public boolean isShowTempture(Context context) {
        boolean isHaveConnectHeart = SpUtil.getBoolean(context,
                "fuction_tempture_show", false);
        return isHaveConnectHeart;
    }

    /**
     * Skips show markers, stops at the first unshow marker and keeps everything else in order,
     * duplicates included. For "S,a,b,U,c", where S and U are the two marker values, the result is
     * [a, b].
     */
    private List<String> getShowList(String line) {
        List<String> list = new ArrayList<>();
        String[] lineShow = line.split(",");
        for (int i = 0; i < lineShow.length; i++) {
            if (!lineShow[i].equals(BandFunction.SHOW.getVlalue())) {
                if (lineShow[i].equals(BandFunction.UNSHOW.getVlalue())) {
                    break;
                } else {
                    list.add(lineShow[i]);
                }
            }

        }
        return list;
    }


    /**
     * Collects every token after the first unshow marker, skipping any later unshow markers.
     * "S,a,b,U,c" gives [c], and a line with no unshow marker gives an empty list.
     */
    private List<String> getUnShowList(String line) {
        List<String> list = new ArrayList<>();
        String[] lineShow = line.split(",");
        boolean hasUnshow = false;
        for (int i = 0; i < lineShow.length; i++) {
            if (lineShow[i].equals(BandFunction.UNSHOW.getVlalue())) {
                hasUnshow = true;
            } else {
                if (hasUnshow) {
                    list.add(lineShow[i]);
                }
            }

        }
        return list;
    }

    public void resetFunctionLine(Context context) {
        // Sport and sleep are never passed to handlerFunction, so they keep whatever position they
        // already have in the line.
        String functionLine = SpUtil.getString(context, "functionflag", "show,sport,sleep,unshow");

        // Both lists are parsed from the same string and then changed in place by each
        // handlerFunction call, so the order of the calls below sets the order in which newly
        // supported functions are appended.
        List<String> showList = getShowList(functionLine);
        List<String> unShowList = getUnShowList(functionLine);
        //心率显示判断
        handlerFunction(showList, unShowList, isShowHeart(context), BandFunction.HEART.getVlalue());
        //血压显示判断
        handlerFunction(showList, unShowList, isShowBp(context), BandFunction.BP.getVlalue());
        //ECG显示判断
        handlerFunction(showList, unShowList, isShowEcg(context), BandFunction.ECG.getVlalue());
        //女性模块显示判断
        UserBean userbean = SqlHelperUtil.getUserbean(context);
        // A null user record from the database makes isShowWomen false, which removes the women
        // entry.
        handlerFunction(showList, unShowList, isShowWomen(userbean, context), BandFunction.WOMEN.getVlalue());
        //血氧显示判断
        handlerFunction(showList, unShowList, isShowSpo2h(context), BandFunction.SPO2H.getVlalue());
        //HRV显示判断
        handlerFunction(showList, unShowList, isShowHRV(context), BandFunction.HRV.getVlalue());
        //温度显示判断
        handlerFunction(showList, unShowList, isShowTempture(context), BandFunction.TEMPTURE.getVlalue());

        // The rebuilt line keeps a function that was already hidden in the unshow part for as long
        // as its flag stays true.
        SpUtil.saveString(context, "functionflag", getFunctionLineForList(showList, unShowList));
    }

    /**
     * 修改性别后 女性项显隐的变化
     */
    public void changeSex(UserBean user,Context context) {
        // Same parse as resetFunctionLine, but the women entry is checked against the passed user,
        // which need not be the stored one.
        String functionLine = SpUtil.getString(context, "functionflag", "show,sport,sleep,unshow");
        List<String> showList = getShowList(functionLine);
        List<String> unShowList = getUnShowList(functionLine);
        Logger.t(TAG).i("手动修改了性别");
        //女性模块显示判断
        handlerFunction(showList, unShowList, isShowWomen(user, context), BandFunction.WOMEN.getVlalue());
        SpUtil.saveString(context, "functionflag", getFunctionLineForList(showList, unShowList));
    }

    /**
     * A supported function is appended to the shown list only if neither list has it, so an entry
     * already in the hidden part stays hidden. An unsupported one is removed from the shown list
     * if present, otherwise from the hidden list. remove(Object) drops only the first match.
     */
    private void handlerFunction(List<String> showList, List<String> unShowList, boolean isShow, String function) {
        if (isShow) {
            if (!showList.contains(function) && !unShowList.contains(function)) {
                showList.add(function);
            }
        } else {
            if (showList.contains(function)) {
                showList.remove(function);
            } else if (unShowList.contains(function)) {
                unShowList.remove(function);
            }
        }
    }

    /**
     * Shown [a, b] and hidden [c] give "S,a,b,U,c". Two empty lists give "S,U", which parses back
     * to two empty lists.
     */
    private String getFunctionLineForList(List<String> showList, List<String> unShowList) {
        StringBuffer sb = new StringBuffer();
        sb.append(BandFunction.SHOW.getVlalue()).append(",");
        for (String show : showList) {
            sb.append(show).append(",");
        }
        sb.append(BandFunction.UNSHOW.getVlalue());
        for (String unshow : unShowList) {
            sb.append(",").append(unshow);
        }
        return sb.toString();
    }


    /**
     * 是否显示新的测量模块，有一个有都显示
     */
    public static boolean isHaveDetect(Context context) {
        // True as soon as any of seven capability flags is set. These keys are separate from the
        // connection flags read by the isShow methods above, so the two sets are read
        // independently.
        boolean isHaveConnectHeart = SpUtil.getBoolean(context,
                "is_have_fuction_heart_detect", false);
        boolean isHaveConnectBP = SpUtil.getBoolean(context, "fuction_bp",
                false);

        boolean isHaveConnectSpo2h = SpUtil.getBoolean(context,
                "fuction_spo2h", false);

        boolean isHaveConnectFTG = SpUtil.getBoolean(context, "fuction_ftg",
                false);

        boolean isHaveConnectBreath = SpUtil.getBoolean(context,
                "fuction_breath", false);

        boolean isHaveConnectEcg = SpUtil.getBoolean(context, "ecg_function",
                false);

        boolean isHaveConnectHeat = SpUtil.getBoolean(context,
                "fuction_tempture", false);
        return isHaveConnectHeart || isHaveConnectBP || isHaveConnectSpo2h
                || isHaveConnectFTG || isHaveConnectBreath || isHaveConnectEcg || isHaveConnectHeat;
    }
}
