/*
 * Builds the label, number, status text and background drawable for one day of a women's-health
 * display, from the single WomenBean stored in the database, and sends or clears that setting on a
 * connected band. The two-argument constructor loads the localized labels, reads the bean, picks
 * the mode and cycle values, and fills dayStr, dayNumberStr, dayStatusStr and id, which the
 * getters then return. The one-argument constructor only loads the bean, so its getters return the
 * field initializers. That is enough for openWomenStatus and closeWomenStatus, which read only the
 * bean and stored preferences.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.ble.readmanager.WomenHandler;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenMenseDetailStatus;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;

public class FragmentWomanStatusUtil {

    private static final String TAG = FragmentWomanStatusUtil.class.getSimpleName();
    private Context mContext;
    WomenBean womenBean;
    private String day;
    /**
     * Read once at construction; the four date fields below start from it and are replaced by the
     * bean's values in initStatus.
     */
    String mToDay = DateUtil.getToday();


    private String mMenseLasterDay = mToDay;
    private String mMenseLengthDay = mToDay;
    private String mIntervalDay = mToDay;
    private String mExpectBirthDay = mToDay;
    WomenMenseDetailStatus mWomenMenseDetailStatus = WomenMenseDetailStatus.NONE;
    WomenStatus mWomenStatus = WomenStatus.MENES;

    WomenMenseUtil mWomenMenseUtil;

    /**
     * These defaults survive only when no bean is stored; otherwise initStatus replaces them with
     * values parsed from the bean's strings.
     */
    private int mIntValueLength = 5, mIntValueInterval = 15;


    public FragmentWomanStatusUtil(Context context) {
        this.mContext = context;
        womenBean = SqlHelperUtil.getInstance(mContext).getWomen();
    }

    public FragmentWomanStatusUtil(Context context, String day) {
        this.mContext = context;
        // The labels must be loaded before initStatus, because calcDayString copies them into the
        // display fields; in the other order those fields would get nulls.
        initStr();
        womenBean = SqlHelperUtil.getInstance(mContext).getWomen();
        // day has to be set before initStatus, which passes this field to calcDayString.
        this.day = day;
        initStatus(womenBean);
    }


    /**
     * Display outputs; these initial values are what the getters return when nothing was computed
     * (no bean, no last menses day, or the one-argument constructor).
     */
    private String dayStr = "day";
    private String dayNumberStr = "daynumber";
    private String dayStatusStr = "daystatus";
    /**
     * Drawable resource id for the background; 0 until a status is computed.
     */
    private int id = 0;

    //Strs
    String no;
    String mMenseStatusSecurity;
    String mMenseStatusMenstrual;
    String mMenseStatusOvulation;
    String mMenseStatusOvulationDDay;
    String mDay;
    String mChildBirthday;
    String mPreingStatus;
    String mStatusMense;
    String mStatusNextMense;
    String mStatusNextMenseStr;
    String mStatusOvalue;
    String mPrereadyTip;


    private void initStr() {
        no = mContext.getString(R.string.history_sleep_state_null);
        mMenseStatusSecurity = mContext.getString(R.string.womendetail_stauts_security);
        mMenseStatusMenstrual = mContext.getString(R.string.womendetail_stauts_menstrual);
        mMenseStatusOvulation = mContext.getString(R.string.womendetail_stauts_ovulation);
        mMenseStatusOvulationDDay = mContext.getString(R.string.womendetail_stauts_ovulation_day);
        mDay = mContext.getString(R.string.womendetail_stauts_day_0);
        mChildBirthday = mContext.getString(R.string.womendetail_stauts_childbirth);
        mPreingStatus = mContext.getString(R.string.womendetail_preing_stauts);
        mStatusMense = mContext.getString(R.string.womendetail_preing_stauts_mense);
        mStatusNextMense = mContext.getString(R.string.womendetail_preing_stauts_nextmense);
        mStatusNextMenseStr = mContext.getString(R.string.womendetail_preing_stauts_nextmensestr);
        mStatusOvalue = mContext.getString(R.string.womendetail_preing_stauts_ovalue);
        mPrereadyTip = mContext.getString(R.string.womendetail_stauts_preready_tip);

    }

    private void initStatus(WomenBean womenBean) {
        // Without a saved bean, the mode stays MENES, mWomenMenseUtil stays null and the outputs
        // keep their initial values.
        if (womenBean == null) return;
        mWomenStatus = WomenStatus.getStatusByValue(womenBean.getWomenstatus());

        mMenseLasterDay = womenBean.getMeneslasterday();
        mMenseLengthDay = womenBean.getMenseLength();
        mIntervalDay = womenBean.getMenesInterval();
        mExpectBirthDay = womenBean.getExpecteday();

        // The bean stores length and interval as strings, and the cycle calculator needs ints.
        mIntValueLength = BaseUtil.getInterValue(mMenseLengthDay);
        mIntValueInterval = BaseUtil.getInterValue(mIntervalDay);

        // In pregnancy mode the calculator gets the true flag and the detail status is reset to
        // NONE, so no cycle phase is shown.
        if (mWomenStatus == WomenStatus.PREING) {
            mWomenMenseUtil = new WomenMenseUtil(mMenseLasterDay, mIntValueLength, mIntValueInterval, true);
            mWomenMenseDetailStatus = WomenMenseDetailStatus.NONE;
        } else {
            mWomenMenseUtil = new WomenMenseUtil(mMenseLasterDay, mIntValueLength, mIntValueInterval, false);
        }
        calcDayString(day);
    }

    private void calcDayString(String day) {
        // mWomenMenseUtil is always set by initStatus before this call. Without a last menses day
        // nothing is computed and the outputs keep their initial values.
        if (TextUtils.isEmpty(mWomenMenseUtil.getLasterMenseDay())) return;
        if (mWomenStatus == WomenStatus.PREING) {
            id = R.drawable.womendetail_period_preing;
            // In pregnancy the number is the day difference between the shown day and the expected
            // birth date, and no day label is shown.
            int num = DateUtil.getDiffDaybetweenDate(day, mExpectBirthDay);
            dayStr = "";
            dayNumberStr = "" + num;
            dayStatusStr = mChildBirthday;
            return;
        }
        // calcBgid evaluates the same status again for the same day, so both calls agree.
        mWomenMenseDetailStatus = getMenseStatus(day);
        id = calcBgid(day);
        // Defaults for the non-pregnancy modes; the branches below override them per phase.
        dayStr = mDay;
        dayStatusStr = getMenseStatusStr();
        if (mWomenStatus == WomenStatus.MENES || mWomenStatus == WomenStatus.MAMAMI) {
            if (mWomenMenseDetailStatus == WomenMenseDetailStatus.MENSEPERIOD) {
                dayNumberStr = "" + mWomenMenseUtil.getDiffMense(day);
            } else if (mWomenMenseDetailStatus == WomenMenseDetailStatus.SECURITYPERIOD) {
                dayStr = mStatusNextMenseStr;
                // Shows the days until the next period plus one; for example, if getDiffNextMense
                // returns 4, "5" is shown.
                dayNumberStr = "" + (mWomenMenseUtil.getDiffNextMense(day) + 1);
            } else if (mWomenMenseDetailStatus == WomenMenseDetailStatus.OVULATIIONPERIOD) {
                dayNumberStr = "" + mWomenMenseUtil.getDiffOvulation(day);
            } else if (mWomenMenseDetailStatus == WomenMenseDetailStatus.OVULATIONDAY) {//ovulation day
                dayStr = "";
                // On ovulation day the number slot shows the ovulation-day label, and the status
                // line shows the ovulation-period label instead.
                dayNumberStr = getMenseStatusStr();
                dayStatusStr = mMenseStatusOvulation;
            } else {
                dayStr = "";
                dayNumberStr = "";
            }
        }
        // Preparing-for-pregnancy mode replaces the number with a chance percentage based on the
        // calculator's ovulation difference.
        if (mWomenStatus == WomenStatus.PREREADY) {
            dayStr = mPrereadyTip;
            dayStatusStr = getMenseStatusStr();
            dayNumberStr = getPreingreadyPercence(mWomenMenseUtil.getDiffOvulation());
        }

    }

    /**
     * Besides returning the id, it also writes mWomenMenseDetailStatus and the id field. NONE,
     * MENSEPERIOD, NEXTMENSEPERIOD and the default share the menses drawable.
     */
    private int calcBgid(String day) {
        mWomenMenseDetailStatus = getMenseStatus(day);
        switch (mWomenMenseDetailStatus) {
            case NONE:
                id = R.drawable.womendetail_period_mense;
                break;
            case SECURITYPERIOD://安全期
                id = R.drawable.womendetail_period_mense_before;
                break;
            case MENSEPERIOD://充血期（来大姨妈）
                id = R.drawable.womendetail_period_mense;
                break;
            case OVULATIIONPERIOD://排卵期
                id = R.drawable.womendetail_period_mense_after;
                break;
            case OVULATIONDAY://排卵日
                id = R.drawable.womendetail_ovulation;
                break;
            case NEXTMENSEPERIOD://充血期（来大姨妈）
                id = R.drawable.womendetail_period_mense;
                break;
            default:
                id = R.drawable.womendetail_period_mense;
        }
        return id;
    }

    /**
     * Checked in order: the current period wins over the next period, which wins over the
     * ovulation window. Any other day counts as the security period, so NONE is never returned.
     */
    private WomenMenseDetailStatus getMenseStatus(String day) {

        if (mWomenMenseUtil.isCurrentMense(day)) {
            return WomenMenseDetailStatus.MENSEPERIOD;
        } else if (mWomenMenseUtil.isInNextMense(day)) {
            return WomenMenseDetailStatus.NEXTMENSEPERIOD;
        } else if (mWomenMenseUtil.isInOvlution(day)) {
            if (mWomenMenseUtil.isOvulationDay(day)) {
                return WomenMenseDetailStatus.OVULATIONDAY;
            } else {
                return WomenMenseDetailStatus.OVULATIIONPERIOD;
            }
        } else {//安全期
            return WomenMenseDetailStatus.SECURITYPERIOD;
        }
    }


    /**
     * NEXTMENSEPERIOD has no case here and falls to the default security label; NONE gives an
     * empty string.
     */
    private String getMenseStatusStr() {
        switch (mWomenMenseDetailStatus) {
            case NONE:
                return "";
            case SECURITYPERIOD://安全期
                return mMenseStatusSecurity;
            case MENSEPERIOD://充血期（来大姨妈）
                return mMenseStatusMenstrual;
            case OVULATIIONPERIOD://排卵期
                return mMenseStatusOvulation;
            case OVULATIONDAY://排卵日
                return mMenseStatusOvulationDDay;
            default:
                return mMenseStatusSecurity;
        }
    }


    /**
     * 天的显示String
     */
    public String getDayString() {
        return dayStr;
    }

    /**
     * 天数
     */
    public String getDayNumber() {
        return dayNumberStr;
    }

    /**
     * 月经的状态
     */
    public String getDayStatus() {
        return dayStatusStr;
    }

    /**
     * 背景
     */

    public int getBg() {
        return id;
    }


    private boolean isConnected() {
        // False when the flag was never stored.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private String getNotifyMacString() {
        // The key is built per last connected device address, so each band keeps its own setting.
        return "notify_" + SpUtil.getString(mContext, "ble_last_connect_address_wonmendetail", "");
    }

    public void openWomenStatus() {
        if (!isConnected()) return;
        if (womenBean == null) return;



        // -1 means nothing is stored for this device; both -1 and 0 stop the send.
        int status = SpUtil.getInt(mContext,getNotifyMacString(),-1);
        if(status == 0||status==-1 ){
            return;
        }
        Logger.t(TAG).i("打开设置，openWomenStatus="+womenBean.toString());
        // A new handler is created for each call and sends the saved bean unchanged.
        WomenHandler womenHandler = new WomenHandler(mContext);
        womenHandler.settingWomenStatus(womenBean);


    }

    public void closeWomenStatus() {
        if (!isConnected()) return;
        WomenHandler womenHandler = new WomenHandler(mContext);
        // A fresh bean carrying only status 0 is sent. Unlike openWomenStatus, only the connection
        // is checked, not a saved bean or the per-device setting.
        WomenBean bean = new WomenBean();
        Logger.t(TAG).i("关闭设置，closeWomenStatus");
        bean.setWomenstatus(0);
        womenHandler.settingWomenStatus(bean);
    }

    /**
     * Maps the ovulation difference to a chance label that peaks at 5 ("35%") and falls off on
     * both sides, so 7 gives "27%" and 3 gives "25%". Anything outside 1 to 10, including 0 and
     * negatives, gives "<1%".
     */
    private String getPreingreadyPercence(int diffValue) {

        String perce = "<1%";
        switch (diffValue) {
            case 10:
                perce = "15%";
                break;
            case 9:
                perce = "18%";
                break;
            case 8:
                perce = "22%";
                break;
            case 7:
                perce = "27%";
                break;
            case 6:
                perce = "32%";
                break;
            case 5:
                perce = "35%";
                break;
            case 4:
                perce = "30%";
                break;
            case 3:
                perce = "25%";
                break;
            case 2:
                perce = "20%";
                break;
            case 1:
                perce = "15%";
                break;
            default:
                perce = "<1%";
        }
        return perce;
    }

}
