/*
 * Builds 20-byte multi-alarm frames for a band and turns the band's 20-byte replies back into
 * stored alarm rows. readingAlarm, settingAlarm and clearAlarm each encode a frame with
 * getAlarmCmd and put it on a local broadcast under action bbc_batter_server. A read frame carries
 * a CRC over every alarm stored for the device, computed by getCrcByte from the 10-byte packing in
 * getAlarmBytesByBean. handlerMultiAlarm then sorts each reply by its operation byte. Read replies
 * collect in readAlarmList until the last packet, when the stored alarms are wiped and rewritten
 * in one transaction; setting and clearing replies update or delete a single row.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.MultiAlarmBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiAlarmHandler {

    /**
     * Operation code 2 placed in byte 1 of a read frame; getAlarmCmd compares its operate argument
     * with it to choose the read layout.
     */
    public static final byte oprate_read = 2;
    private static final String TAG = MultiAlarmHandler.class.getSimpleName();
    private Context mContext;

    /**
     * Operation codes written to byte 1 for setting (1) and clearing (0) one alarm;
     * handlerMultiAlarm finds the same values echoed in byte 4 of a reply.
     */
    public byte oprate_setting = 1, oprate_clear = 0;

    public MultiAlarmHandler(Context context) {
        this.mContext = context;
    }


    /**
     * Read reply packets kept in arrival order from readingAlarm until the packet whose index
     * equals the total; only packets passing isAlarmValit are added.
     */
    private List<byte[]> readAlarmList = new ArrayList<>();

    /**
     * Starts a full read: it drops any packets left from an earlier read, so the list holds only
     * this sequence, then sends a read frame whose last two bytes carry the local CRC.
     */
    public void readingAlarm() {
        if(!readAlarmList.isEmpty()){
            readAlarmList.clear();
        }

        Logger.t(TAG).i("writeCharacteristic alarm_oprate=\u8bfb\u53d6\u95f9\u949f");
        byte[] cmd = getAlarmCmd(null, oprate_read);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", cmd);
        it.putExtra("ble_optinon", "\u8bfb\u53d6\u95f9\u949f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Sends one alarm's settings; handlerMultiAlarm stores the alarm only when the band's reply
     * reports success.
     */
    public void settingAlarm(MultiAlarmBean alarmBean) {
        byte[] cmd = getAlarmCmd(alarmBean, oprate_setting);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", cmd);
        it.putExtra("ble_optinon", "\u8bbe\u7f6e\u95f9\u949f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Sends a clear frame carrying the whole alarm record; on a successful reply handlerMultiAlarm
     * deletes the row whose id is echoed back.
     */
    public void clearAlarm(MultiAlarmBean alarmBean) {
        byte[] cmd = getAlarmCmd(alarmBean, oprate_clear);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", cmd);
        it.putExtra("ble_optinon", "\u6e05\u9664\u95f9\u949f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Lays out a 20-byte frame: byte 0 the multi-alarm header, byte 1 the operation, then id,
     * hour, minute, on flag, repeat mask and scene in bytes 2-7, and for one-off alarms the date
     * in bytes 8-11; unused bytes stay zero. For example, setting alarm 3 at 07:30, on, repeat
     * 0x1F, scene 1 gives bytes 1-7 as 01 03 07 1E 01 1F 01.
     */
    public byte[] getAlarmCmd(MultiAlarmBean bean, byte operate) {
        byte[] alramValueBytes = new byte[20];
        alramValueBytes[0] = BleProfile.HEAD_ALARM_MULTI;
        if(operate == oprate_read){
            alramValueBytes[1] = oprate_read;

            // CRC of the locally stored alarms goes into the last two bytes
            byte[] crcCheck = getCrcByte();
            System.arraycopy(crcCheck, 0, alramValueBytes, 18, 2);
            return alramValueBytes;
        }

        if (bean == null) {
            // A setting or clearing call without a bean still yields a frame, with 0xFF in the
            // operation byte and every byte after it zero.
            alramValueBytes[1] = (byte)0xFF;
            return alramValueBytes;
        }

        int alarmId = bean.getAlarmId();
        int isOpen = bean.isOpen() ? 1 : 0;
        int hour = bean.getAlarmHour();
        int min = bean.getAlarmMinute();
        int repeat = bean.getRepeatIntStatus();
        int scene = bean.getScene();
        String unRepeatDate = bean.getUnRepeatDate();

        alramValueBytes[1] = operate;

        alramValueBytes[2] = ConvertHelper.loUint16((short)alarmId);
        alramValueBytes[3] = ConvertHelper.loUint16((short)hour);
        alramValueBytes[4] = ConvertHelper.loUint16((short)min);
        alramValueBytes[5] = (byte) isOpen;
        alramValueBytes[6] = ConvertHelper.loUint16((short)repeat);
        alramValueBytes[7] = ConvertHelper.loUint16((short)scene);
        // one-off alarms carry their date in bytes 8-11
        if (bean.getRepeatIntStatus() == 0) {
            // The placeholder date 0000-00-00 is skipped, so a one-off alarm without a real date
            // sends zeros in bytes 8-11.
            if (!TextUtils.equals("0000-00-00", unRepeatDate)) {
                System.arraycopy(getDateByte(unRepeatDate), 0, alramValueBytes, 8, 4);
            }
        }
        Logger.t(TAG).i("getAlarmCmd=" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alramValueBytes)));
        return alramValueBytes;
    }

    /**
     * Computes the two CRC bytes over all alarms stored for the current device, packed 10 bytes
     * each in list order, so three alarms give a 30-byte input. A null or empty list returns two
     * zero bytes without calling the CRC routine.
     */
    private byte[] getCrcByte() {
        byte[] crcCheck = new byte[2];
        List<MultiAlarmBean> alarmList = SqlHelperUtil.getInstance(mContext).getMultiAlarmListbyMac();

        if (alarmList == null || alarmList.isEmpty()) {
            return crcCheck;
        }
        byte[] alramMultiDataBytes = new byte[10 * alarmList.size()];
        for (int i = 0; i < alarmList.size(); i++) {
            MultiAlarmBean bean = alarmList.get(i);
            // A one-off alarm whose moment has passed is switched off and saved before it is
            // packed, so the database and the CRC both see it as off.
            if (bean.getRepeatIntStatus() == 0 && isOverToday(bean)) {
                Logger.t(TAG).i("getCrcByte=" + bean.toString() + ", \u8fd9\u5929\u7684\u95f9\u949f\u5df2\u7ecf\u8fc7\u671f\uff0c\u66f4\u6362\u6807\u5fd7\u4f4d");
                bean.setOpen(false);
                bean.save();
            }
            System.arraycopy(getAlarmBytesByBean(bean), 0, alramMultiDataBytes, 10 * i, 10);
            Logger.t(TAG).i("alarmMultiDataBytes-->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alramMultiDataBytes)));
        }
        int crcValue = AlarmCrcUtil.getAlarmCrc16(alramMultiDataBytes);
        Logger.t(TAG).i("alarmMultiDataBytes crcValue-->" + crcValue+",16\u8fdb\u5236\uff1a"+Arrays.toString(ConvertHelper.byte2HexToStrArr(ConvertHelper.intToBytes(crcValue))));
        // The 16-bit CRC is written low byte first; a value of 0x1234 gives 34 then 12.
        crcCheck[0] = ConvertHelper.loUint16((short) crcValue);
        crcCheck[1] = ConvertHelper.hiUint16((short) crcValue);

        return crcCheck;
    }

    /**
     * Packs one stored alarm into the 10-byte layout used for the CRC.
     */
    private byte[] getAlarmBytesByBean(MultiAlarmBean bean) {
        // Same field order as bytes 2-11 of a command frame but without the operation byte; bytes
        // 6-9 stay zero for repeating alarms and for the placeholder date.
        byte[] alramDataByte = new byte[10];

        alramDataByte[0] = ConvertHelper.loUint16((short)bean.getAlarmId());
        alramDataByte[1] = ConvertHelper.loUint16((short)bean.getAlarmHour());
        alramDataByte[2] = ConvertHelper.loUint16((short)bean.getAlarmMinute());
        alramDataByte[3] = bean.isOpen() ? (byte) 0x01 : (byte) 0x00;
        alramDataByte[4] = ConvertHelper.loUint16((short)bean.getRepeatIntStatus());
        alramDataByte[5] = ConvertHelper.loUint16((short)bean.getScene());

        String unRepeatDate = bean.getUnRepeatDate();
        if (bean.getRepeatIntStatus() == 0 && !unRepeatDate.equals("0000-00-00")) {
            TimeBean dataTime = DateUtil.getDateBean(unRepeatDate);
            int year = dataTime.getYear();
            int month = dataTime.getMonth();
            int day = dataTime.getDay();
            // Year is split into low then high byte, so 2024 (0x07E8) gives E8 then 07.
            alramDataByte[6] = ConvertHelper.loUint16((short)year);
            alramDataByte[7] = ConvertHelper.hiUint16((short)year);
            alramDataByte[8] = ConvertHelper.loUint16((short)month);
            alramDataByte[9] = ConvertHelper.loUint16((short)day);
        }
        Logger.t(TAG).i("getAlarmBytesByBean=" + bean.toString()  + ",byte->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alramDataByte)));
        return alramDataByte;
    }

    /**
     * Decides whether a one-off alarm has already fired. The placeholder date returns false;
     * otherwise the day difference decides, negative giving false, positive giving true, and zero
     * comparing minutes since midnight, where reaching the alarm minute counts as past. For
     * example, an alarm at 07:30 (450) checked at 08:00 (480) returns true.
     */
    public static boolean isOverToday(MultiAlarmBean data) {
        String unRepeatDate = data.getUnRepeatDate();
        int hour = data.getAlarmHour();
        int min = data.getAlarmMinute();
        if(unRepeatDate.equals("0000-00-00")){
            Logger.t(TAG).i("getCrcByte=" + data.toString() + ", \u8fd9\u5929\u7684\u65e5\u671f\u6709\u8bef\uff0crepeart=0,date=0000-00-00");
            return false;
        }

        int dayReduce = DateUtil.getDiffDaybetweenDate(unRepeatDate, DateUtil.getToday());

        if (dayReduce < 0) {
            Logger.t(TAG).i("getCrcByte=" + data.toString() + "\u95f9\u949f\u65e5\u671f>\u5f53\u524d\u65e5\u671f");
            return false;
        } else if (dayReduce == 0) {
            Logger.t(TAG).i("getCrcByte=" + data.toString() + "\u95f9\u949f\u65e5\u671f=\u5f53\u524d\u65e5\u671f");
            int alarmMinute = hour * 60 + min;
            int currentMinute = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            if(alarmMinute>currentMinute){
                Logger.t(TAG).i("\u95f9\u949f\u65f6\u95f4>\u5f53\u524d\u65f6\u95f4");
                return false;
            }else if(alarmMinute == currentMinute){
                Logger.t(TAG).i("\u95f9\u949f\u65f6\u95f4=\u5f53\u524d\u65f6\u95f4");
                return true;
            }else{
                Logger.t(TAG).i("\u95f9\u949f\u65f6\u95f4<\u5f53\u524d\u65f6\u95f4");
                return true;
            }
        } else {
            Logger.t(TAG).i("getCrcByte=" + data.toString() + "\u95f9\u949f\u65e5\u671f<\u5f53\u524d\u65e5\u671f");
            return true;
        }
    }

    /**
     * Encodes a date as year (low byte first), month and day.
     */
    private byte[] getDateByte(String date) {
        byte[] alarm24Bytes = new byte[4];
        TimeBean dataTime = DateUtil.getDateBean(date);
        int year = dataTime.getYear();
        int month = dataTime.getMonth();
        int day = dataTime.getDay();
        // The year goes through a hex string with one leading zero, then split into two-character
        // halves: for 2024 the string is 07e8, so byte 1 gets 07 and byte 0 gets e8.
        String yearHex = "0" + Integer.toHexString(year);
        alarm24Bytes[1] = ConvertHelper.HexStringToBinary(yearHex.substring(0, 2))[0];
        alarm24Bytes[0] = ConvertHelper.HexStringToBinary(yearHex.substring(2, 4))[0];
        alarm24Bytes[2] = ConvertHelper.loUint16((short) month);
        alarm24Bytes[3] = ConvertHelper.loUint16((short) day);
        Logger.t(TAG).i("getDateByte=" + date + ",byte-->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(alarm24Bytes)));
        return alarm24Bytes;
    }


    /**
     * Classifies one reply. A reply under 20 bytes is UNKONW, and byte 1 equal to 3 asks for a new
     * read whatever the operation. Otherwise byte 4 names the operation (2 read, 1 setting, 0
     * clear) and byte 1 equal to 1 marks success; any other byte 4 value is UNKONW.
     */
    public MultiAlarmOprate handlerMultiAlarm(byte[] value) {
        Logger.t(TAG).i("handle oprate handler->" + Arrays.toString(ConvertHelper.byte2HexToStrArr(value)));
        if(value.length < 20){
            return MultiAlarmOprate.UNKONW;
        }
        if(value[1] == 0x03){
            return MultiAlarmOprate.READ_AGAIN;
        }
        if (value[4] == 0x02) {
            if(value[1] == 0x01){
                // Packets with a zero count or a zero alarm id are not kept, but they still take
                // part in the last-packet test below.
                if (isAlarmValit(value)) {
                    readAlarmList.add(value);
                }

                    // last packet received: replace the stored alarms with the ones read
                    if (value[2] == value[3] && value[2] != 0) {
                        Logger.t(TAG).e("\u6e05\u9664\u95f9\u949f\uff0c\u76ee\u7684\u662f\u4e3a\u4e86\u4fdd\u5b58\u95f9\u949f");
                        SqlHelperUtil.getInstance(mContext).clearAllMultiAlarm();
                        // Rows are written inside one ActiveAndroid transaction; if a save throws,
                        // setTransactionSuccessful is skipped and endTransaction discards the
                        // batch, while the clear above has already run outside it.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (byte[] alarmContent : readAlarmList) {
                                saveMultiAlarm(alarmContent);
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                // Returned for every successful read packet, not only the last, so callers get
                // READ_SUCCESS once per packet.
                return MultiAlarmOprate.READ_SUCCESS;
            }else{
                // Any read result other than 1 clears the stored alarms and reports READ_FAIL.
                Logger.t(TAG).e("\u6e05\u9664\u95f9\u949f\uff0c\u56e0\u4e3a\u8bfb\u53d6\u5931\u8d25");
                SqlHelperUtil.getInstance(mContext).clearAllMultiAlarm();
                return MultiAlarmOprate.READ_FAIL;
            }
        } else if (value[4] == 0x01) {
            if(value[1] == 0x01) {
                // A successful setting reply carries the alarm back in the read layout, so the
                // same parser stores it.
                saveMultiAlarm(value);
                return MultiAlarmOprate.SETTING_SUCCESS;
            }else{
                return MultiAlarmOprate.SETTING_FAIL;
            }
        } else if (value[4] == 0x00) {
            if(value[1] == 0x01) {
                int[] alarmData = ConvertHelper.byte2HexToIntArr(value);
                // The alarm id sits at index 5, right after the operation byte, as in read
                // replies.
                int alarmId = alarmData[5];
                SqlHelperUtil.getInstance(mContext).clearMultiAlarmById(alarmId);
                return MultiAlarmOprate.CLEAR_SUCCESS;
            }else{
                return MultiAlarmOprate.CLEAR_FAIL;
            }
        }
        return MultiAlarmOprate.UNKONW;
    }

    public enum MultiAlarmOprate {
        SETTING_SUCCESS, SETTING_FAIL,
        CLEAR_SUCCESS, CLEAR_FAIL,
        READ_SUCCESS, READ_AGAIN, READ_FAIL,
        UNKONW;
    }

    /**
     * Keeps a read packet only when both counts are nonzero and the alarm id in byte 5 is nonzero.
     * When both counts are zero the stored alarms are cleared here, because the last-packet test
     * in handlerMultiAlarm needs a nonzero count and will never trigger the rewrite.
     */
    private boolean isAlarmValit(byte[] content) {
        // a zero packet count means the device has no alarms stored
        if (content[2] == 0 || content[3] == 0) {
            if(content[2] == content[3]){
                Logger.t(TAG).e("\u6e05\u9664\u95f9\u949f\uff0c\u56e0\u4e3a\u8bfb\u53d6\u5230\u603b\u5305\u4e3a0");
                SqlHelperUtil.getInstance(mContext).clearAllMultiAlarm();
            }
            return false;
        }
        return content[5] != 0;
    }

    /**
     * Parses a reply laid out like a command shifted three bytes: id at 5, hour 6, minute 7, on
     * flag 8, repeat 9, scene 10, year 11-12, month 13, day 14. The device address comes from the
     * last-connected-address preference, empty if none is stored.
     */
    private void saveMultiAlarm(byte[] alarmContent) {
        Logger.t(TAG).e("\u4fdd\u5b58\u95f9\u949f");
        String bleAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        int alarmDataValueByte[] = ConvertHelper.byte2HexToIntArr(alarmContent);
        int alarmId = alarmDataValueByte[5];
        int hour = alarmDataValueByte[6];
        int min = alarmDataValueByte[7];
        boolean isOpen = alarmDataValueByte[8] == 1;
        String repeat = getRepeartStatusStr(alarmDataValueByte[9]);
        int scene = alarmDataValueByte[10];
        String[] alarmDataHex = ConvertHelper.byte2HexToStrArr(alarmContent);
        // year is sent low byte first
        int year = Integer.valueOf(alarmDataHex[12] + alarmDataHex[11], 16);
        String format_year = year+"";
        int month = alarmDataValueByte[13];
        String format_month = month+"";
        int day = alarmDataValueByte[14];
        String format_day =  day+"";
        // Year is clamped and padded to four digits, so 987 becomes 0987 and anything over 9999
        // becomes 9999; month and day get a leading zero below 10, so 2024, 3, 5 yields
        // 2024-03-05.
        if (year > 9999) {
            format_year = "9999";
        }
        if (year < 1000) {
            format_year = ("0000" + format_year).substring(format_year.length());
        }
        if (month < 10) {
            format_month = "0" + month;
        }
        if (day < 10) {
            format_day = "0" + day;
        }
        String date = format_year + "-" + format_month + "-" + format_day;
        MultiAlarmBean bean = new MultiAlarmBean(bleAddress, alarmId, hour, min, repeat, scene, date, isOpen);
        Logger.t(TAG).i("saveMultiAlarm save alarm=" +bean.toString());
        // An existing row with this id is updated in place instead of a second row being saved.
        if (!isContainIds(alarmId,bean)) {
            bean.save();
        }
    }

    /**
     * Scans the current device's alarms for the id; on the first match it copies every field of
     * the new bean onto that row, saves it and returns true. It returns false when no row matches,
     * leaving the caller to insert.
     */
    private boolean isContainIds(int id,MultiAlarmBean bean){
        boolean isFlag=false;
        List<MultiAlarmBean> lists=SqlHelperUtil.getInstance(mContext).getMultiAlarmListbyMac();
        for (MultiAlarmBean alarmBean:lists) {
            if(alarmBean.getAlarmId() == id){
                isFlag=true;
                alarmBean.setMAFlag(bean.getMAFlag());
                alarmBean.setAlarmHour(bean.getAlarmHour());
                alarmBean.setAlarmMinute(bean.getAlarmMinute());
                alarmBean.setRepeatStatus(bean.getRepeatStatus());
                alarmBean.setScene(bean.getScene());
                alarmBean.setUnRepeatDate(bean.getUnRepeatDate());
                alarmBean.setOpen(bean.isOpen());
                alarmBean.save();
                break;
            }
        }
        return isFlag;
    }

    /**
     * Turns the repeat byte into a seven-character binary string, left-padded with zeros: 5 gives
     * 0000101 and 127 gives 1111111, while values above 127 map to all zeros.
     */
    private String getRepeartStatusStr(int repeatValue) {
        String statuString ;
        if (repeatValue > 127) {
            statuString = "0000000";
        } else {
            String statusStr = Integer.toBinaryString(repeatValue);
            String fillZero = "0000000";
            statuString = (fillZero + statusStr).substring(statusStr.length());
        }
        return statuString;
    }

}
