/*
 * Stores one ECG measurement as an ActiveAndroid row, keyed by account, binding state, Bluetooth
 * address, start time and type. Scalar results live in plain int columns. Every signal or per-beat
 * series is kept as a JSON text column: the array constructor serializes int arrays with Gson, and
 * the array getters parse the text back on each call. A row saved with an existing key replaces
 * the old one. compareTo lets lists of results be sorted by start time.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.evmero.hband.util.BaseUtil;

@Table(name = "EcgResultSqls")
public class EcgResultSql extends Model implements Comparable<EcgResultSql> {

    //    数据库主要信息
    @Column(name = "ECGRSlags", onUniqueConflict = Column
            .ConflictAction.REPLACE, unique = true)
    public String EDBFlag;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    /**
     * Holds the day part of timeBean, filled by both constructors from getDateForDb and kept as
     * its own column beside the full TimeBean.
     */
    @Column(name = "Dates")
    public String Date;
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;

    //    原始的测量结果
    @Column(name = "types")
    public int type;
    @Column(name = "states")
    public int state;
    /**
     * Holds the start of the measurement. compareTo orders by it, and getEndTimeBean derives the
     * end from it plus duration.
     */
    @Column(name = "timeBeans")
    public TimeBean timeBean;
    @Column(name = "frequencys")//采样率
    public int frequency;
    @Column(name = "drawfrequencys")//前端绘图的采样率
    public int drawfrequency;
    @Column(name = "ecgmodels")//ecg的模式类型 1是正常 2是对比模式
    int ecgmodel = 1;
    @Column(name = "durations")//时长
    public int duration;
    @Column(name = "result8s")
    public String result8;
    @Column(name = "aveHearts")
    public int aveHeart;
    @Column(name = "aveResRates")
    public int aveResRate;
    /**
     * Count of filtered samples. It is -1 for an empty filtered array or when built from strings,
     * the array length otherwise, and 0 if the array constructor got a null array.
     */
    @Column(name = "filterCounts")
    int filterCount;
    @Column(name = "aveHrvs")
    public int aveHrv;
    @Column(name = "aveQTs")
    public int aveQT;

    //    ecg扩展的测量结果
    @Column(name = "leadSigns")
    public int leadSign;

    /**
     * Holds the JSON text of a String array written by setMaxpower. The string constructor stores
     * whatever text it is given, and the array constructor leaves it null.
     */
    @Column(name = "maxpowers")
    public String maxpower;
    /**
     * This and each following signal or detection column holds JSON array text, or null when
     * nothing was supplied. The matching getter then returns null, because Gson parses null input
     * to null.
     */
    @Column(name = "originSigns")
    public String originSign;
    @Column(name = "filterSignalss")
    public String filterSignals;
    @Column(name = "ecgDetectHeartss")
    public String ecgDetectHearts;
    @Column(name = "ecgDetectHrvss")
    public String ecgDetectHrvs;
    @Column(name = "ecgDetectRrss")
    public String ecgDetectRrs;
    @Column(name = "ecgDetectResRatess")
    public String ecgDetectResRates;
    @Column(name = "ecgDetectQtcs")
    public String ecgDetectQtcs;

    @Column(name = "ecgId")//服务器的ID
    public int ecgId;
    @Column(name = "requestIds")//本次存表的唯一标示
    String requestId;

    @Column(name = "uploadflags")//上传状态
    int uploadflag;

    Gson gson = new Gson();

    /**
     * The no-argument form used when ActiveAndroid loads rows. ecgmodel still starts at 1 from its
     * initializer.
     */
    public EcgResultSql() {
    }

    /**
     * Takes the series already as JSON text and stores it unchanged, so callers must pass valid
     * JSON arrays or the later getters throw from Gson. Here filterCount is fixed at -1,
     * uploadflag stays 0 and ecgmodel stays 1, while requestId and ecgId are left unset.
     */
    public EcgResultSql(String bluetoothAddress, boolean isBind, String Account, int type,
                        int state, TimeBean timeBean, int frequency, int drawFrequency, int duration,
                        String result8, int aveHeart, int aveResRate, int aveHrv, int aveQT,
                        int leadSign, String maxpower, String originSign, String filterSignals,
                        String ecgDetectHearts, String ecgDetectHrvs,
                        String ecgDetectRrs, String ecgDetectResRates, String ecgDetectQtcs) {
        // The key joins account, bind flag, address, the time from getDateAndClockAndSecondForDb
        // and type with dashes. Two measurements of one type whose times give the same value share
        // a key, and the later save replaces the earlier one. timeBean must be non-null.
        this.EDBFlag = Account + "-" + isBind + "-" + bluetoothAddress + "-" + timeBean.getDateAndClockAndSecondForDb() + "-" + type;
        this.BluetoothAddress = bluetoothAddress;
        this.timeBean = timeBean;
        this.Date = timeBean.getDateForDb();
        this.isBind = isBind;
        this.Account = Account;
        this.type = type;
        this.state = state;
        this.frequency = frequency;
        this.drawfrequency = drawFrequency;
        this.duration = duration;
        this.result8 = result8;

        this.aveHeart = aveHeart;
        this.aveResRate = aveResRate;
        this.filterCount = -1;
        this.aveHrv = aveHrv;
        this.aveQT = aveQT;
        this.leadSign = leadSign;


        this.maxpower = maxpower;
        this.originSign = originSign;
        this.filterSignals = filterSignals;
        this.ecgDetectHearts = ecgDetectHearts;
        this.ecgDetectHrvs = ecgDetectHrvs;
        this.ecgDetectRrs = ecgDetectRrs;
        this.ecgDetectResRates = ecgDetectResRates;
        this.ecgDetectQtcs = ecgDetectQtcs;
    }

    /**
     * The array form. It serializes each non-null array to JSON and leaves the column null
     * otherwise, and it takes the upload flag and ECG mode from the caller. maxpower is not set
     * here.
     */
    public EcgResultSql(String bluetoothAddress, boolean isBind, String Account, int type,
                        int state, TimeBean timeBean, int frequency, int drawfrequency, int duration, int[] result8, int aveHeart, int aveResRate, int aveHrv, int aveQT,
                        int leadSign, int[] originSignArray, int[] filterSignalsArray, int[] ecgDetectHeartsArray, int[] ecgDetectHrvsArray,
                        int[] ecgDetectRrsArray, int[] ecgDetectResRatesArray, int[] ecgDetectQtcsArray, int uploadflag, int ecgmodel) {
        this.EDBFlag = Account + "-" + isBind + "-" + bluetoothAddress + "-" + timeBean.getDateAndClockAndSecondForDb() + "-" + type;
        this.BluetoothAddress = bluetoothAddress;
        this.timeBean = timeBean;
        this.Date = timeBean.getDateForDb();
        this.isBind = isBind;
        this.Account = Account;
        this.type = type;
        this.state = state;
        this.frequency = frequency;
        this.drawfrequency = drawfrequency;
        this.duration = duration;

        this.aveHeart = aveHeart;
        this.aveResRate = aveResRate;

        this.aveHrv = aveHrv;
        this.aveQT = aveQT;
        this.leadSign = leadSign;
        this.ecgmodel = ecgmodel;


        if (result8 != null)
            this.result8 = gson.toJson(result8);
        if (originSignArray != null)
            this.originSign = gson.toJson(originSignArray);

        // filterCount follows the filtered array: an empty array gives -1, and a 1250-sample array
        // gives 1250. A null array skips this block, so filterCount keeps its default of 0 and
        // filterSignals stays null.
        if (filterSignalsArray != null) {
            if (filterSignalsArray.length <= 0) {
                filterCount = -1;
            } else {
                filterCount = filterSignalsArray.length;
            }
            this.filterSignals = gson.toJson(filterSignalsArray);
        }

        if (ecgDetectHeartsArray != null)
            this.ecgDetectHearts = gson.toJson(ecgDetectHeartsArray);
        if (ecgDetectHrvsArray != null)
            this.ecgDetectHrvs = gson.toJson(ecgDetectHrvsArray);
        if (ecgDetectRrsArray != null)
            this.ecgDetectRrs = gson.toJson(ecgDetectRrsArray);
        if (ecgDetectResRatesArray != null)
            this.ecgDetectResRates = gson.toJson(ecgDetectResRatesArray);

        if (ecgDetectQtcsArray != null)
            this.ecgDetectQtcs = gson.toJson(ecgDetectQtcsArray);
        this.uploadflag = uploadflag;
    }


    /**
     * Parses the stored JSON on each call and returns a new array, or null when nothing was set.
     */
    public String[] getMaxpower() {
        return gson.fromJson(maxpower, String[].class);
    }

    /**
     * Serializes the whole array. Passing null stores the JSON text null, which getMaxpower parses
     * back to null.
     */
    public void setMaxpower(String[] maxpower) {
        this.maxpower = gson.toJson(maxpower);
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public int getDrawfrequency() {
        return drawfrequency;
    }

    public String getEDBFlag() {
        return EDBFlag;
    }

    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.BluetoothAddress = bluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    /**
     * The end time is computed on demand by BaseUtil from the start and duration; it is not
     * stored.
     */
    public TimeBean getEndTimeBean() {
        return BaseUtil.getEndTimeBean(timeBean, duration);
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int[] getResult8() {
        return gson.fromJson(result8, int[].class);
    }

    /**
     * A raw setter that expects JSON int-array text in the format getResult8 parses.
     */
    public void setResult8(String result8) {
        this.result8 = result8;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public int getAveResRate() {
        return aveResRate;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public int getAveQT() {
        return aveQT;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }


    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setOriginSign(String originSign) {
        this.originSign = originSign;
    }

    /**
     * Returns null when no filtered signal was stored. Each call reparses the full JSON text, so
     * keep the result when reading it repeatedly.
     */
    public int[] getFilterSignals() {
        return gson.fromJson(filterSignals, int[].class);
    }

    public int[] getOriginSignals() {
        return gson.fromJson(originSign, int[].class);
    }

    public void setFilterSignals(String filterSignals) {
        this.filterSignals = filterSignals;
    }

    public int[] getEcgDetectHearts() {
        return gson.fromJson(ecgDetectHearts, int[].class);
    }

    public int[] getEcgDetectQtcs() {
        return gson.fromJson(ecgDetectQtcs, int[].class);
    }

    public void setEcgDetectQtcs(String ecgDetectQtcs) {
        this.ecgDetectQtcs = ecgDetectQtcs;
    }

    public void setEcgDetectHearts(String ecgDetectHearts) {
        this.ecgDetectHearts = ecgDetectHearts;
    }

    public int[] getEcgDetectHrvs() {
        return gson.fromJson(ecgDetectHrvs, int[].class);
    }

    public void setEcgDetectHrvs(String ecgDetectHrvs) {
        this.ecgDetectHrvs = ecgDetectHrvs;
    }

    public int[] getEcgDetectRrs() {
        return gson.fromJson(ecgDetectRrs, int[].class);
    }

    public void setEcgDetectRrs(String ecgDetectRrs) {
        this.ecgDetectRrs = ecgDetectRrs;
    }

    public int[] getEcgDetectResRates() {
        return gson.fromJson(ecgDetectResRates, int[].class);
    }

    /**
     * Takes the JSON text directly, in the same format getEcgDetectResRates parses.
     */
    public void setEcgDetectResRates(String edrRatse) {
        this.ecgDetectResRates = edrRatse;
    }

    public int getUploadflag() {
        return uploadflag;
    }

    public void setUploadflag(int uploadflag) {
        this.uploadflag = uploadflag;
    }

    public int getFilterCount() {
        return filterCount;
    }

    /**
     * Set independently of filterSignals; nothing here keeps it equal to the stored array length.
     */
    public void setFilterCount(int filterCount) {
        this.filterCount = filterCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getEcgmodel() {
        return ecgmodel;
    }

    public void setEcgmodel(int ecgmodel) {
        this.ecgmodel = ecgmodel;
    }

    public int getEcgId() {
        return ecgId;
    }

    public void setEcgId(int ecgId) {
        this.ecgId = ecgId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EcgResultSql{");
        sb.append("EDBFlag='").append(EDBFlag).append('\'');
        sb.append(", BluetoothAddress='").append(BluetoothAddress).append('\'');
        sb.append(", Date='").append(Date).append('\'');
        sb.append(", isBind=").append(isBind);
        sb.append(", Account='").append(Account).append('\'');
        sb.append(", type=").append(type);
        sb.append(", state=").append(state);
        sb.append(", timeBean=").append(timeBean);
        sb.append(", frequency=").append(frequency);
        sb.append(", duration=").append(duration);
        sb.append(", result8=").append(result8);
        sb.append(", aveHeart=").append(aveHeart);
        sb.append(", aveResRate=").append(aveResRate);
        sb.append(", aveHrv=").append(aveHrv);
        sb.append(", aveQT=").append(aveQT);
        sb.append(", leadSign=").append(leadSign);
        sb.append(", ecgId=").append(ecgId);
        // Prints only the lengths of the parsed series, or nothing when a series is null. Each
        // getter runs twice here, so each series is parsed twice.
        sb.append(", filterSignals=").append(getFilterSignals() != null ? getFilterSignals().length : "");
        sb.append(", ecgDetectHearts=").append(getEcgDetectHearts() != null ? getEcgDetectHearts().length : "");
        sb.append(", ecgDetectHrvs=").append(getEcgDetectHrvs() != null ? getEcgDetectHrvs().length : "");
        sb.append(", ecgDetectRrs=").append(getEcgDetectRrs() != null ? getEcgDetectRrs().length : "");
        sb.append(", ecgDetectResRates=").append(getEcgDetectResRates() != null ? getEcgDetectResRates().length : "");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int compareTo(EcgResultSql earResultSql) {
        if (this.timeBean.compareTo(earResultSql.timeBean) > 0) {
            return 1;
        } else if (this.timeBean.compareTo(earResultSql.timeBean) == 0) {
            return 0;
        } else {
            return -1;
        }
    }
}
