/*
 * Converts between the watch's password protocol and the app. getReturnData turns a 20-byte reply
 * into a Pwd result. As a side effect it stores the turn-hand, find-phone and wear-check feature
 * flags in SpUtil preferences. pwdTrans builds the outgoing 13-byte password command, and
 * getSysBytetime or getTime supply a 7-byte clock. The instance methods use the constructor's
 * Context to send commands as LocalBroadcastManager broadcasts.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

public class PwdHandler {

    private static final String TAG = PwdHandler.class.getSimpleName();
    private Context mContext;

    public static enum Pwd {
        CHECK_FAIL, CHECK_SUCCESS, SETTING_FAIL, SETTING_SUCCESS, READ_FAIL, READ_SUCCESS, CHECK_AND_TIME_SUCCESS, UNKNOW;
    }

    public PwdHandler(Context mContext) {
        this.mContext = mContext;
    }

    public static Pwd getReturnData(Context context, byte[] value) {
        Pwd pwd = Pwd.UNKNOW;
        // Shorter replies return UNKNOW before any preference is written, so the stored feature
        // flags stay as they were.
        if (value.length < 20) {
            Logger.t(TAG).e("睡眠数据长度有误");
            return pwd;
        }
        // Bytes are signed, so an operation code of 0x80 or more is negative and falls through to
        // UNKNOW.
        int opType = value[3];

        int turnHandMode = value[11];
        int findPhoneMode = value[18];
        int checkWearMode = value[19];


        // Modes 0 and 1 mark the feature present with the switch off or on. Mode 2 marks it absent
        // and leaves the stored on/off value untouched. Any other value writes nothing.
        if (turnHandMode==0){
            SpUtil.saveBoolean(context, "fuction_trun_handler",true);
            SpUtil.saveBoolean(context, "is_open_trun_handler",false);
        }
        else if(turnHandMode==1){
            SpUtil.saveBoolean(context, "fuction_trun_handler",true);
            SpUtil.saveBoolean(context, "is_open_trun_handler",true);
        }
        else if(turnHandMode==2){
            SpUtil.saveBoolean(context, "fuction_trun_handler",false);
        }

        // Find-phone and wear-check use another scheme: 0 means absent, 1 present and on, and any
        // other value present but off. These flags are saved before the operation code is checked,
        // so they update even when the result is UNKNOW.
        if(findPhoneMode==0){
            SpUtil.saveBoolean(context, "fuction_find_phone",false);
        }
        else {
            SpUtil.saveBoolean(context, "fuction_find_phone",true);
            if (findPhoneMode==1){
                SpUtil.saveBoolean(context, "is_open_find_phone",true);
            }
            else {
                SpUtil.saveBoolean(context, "is_open_find_phone",false);
            }
        }


        if(checkWearMode==0){
            SpUtil.saveBoolean(context, "fuction_check_wear",false);
        }
        else {
            SpUtil.saveBoolean(context, "fuction_check_wear",true);
            if (checkWearMode==1){
                SpUtil.saveBoolean(context, "is_open_check_wear",true);
            }
            else {
                SpUtil.saveBoolean(context, "is_open_check_wear",false);
            }
        }

        if (opType == 0x01) {
            Logger.t(TAG).i("密码检验成功");
            pwd = Pwd.CHECK_SUCCESS;
        } else if (opType == 0x00) {
            Logger.t(TAG).i("密码检验失败");
            pwd = Pwd.CHECK_FAIL;
        } else if(opType == 0x03){
            Logger.t(TAG).i("密码设置成功");
            pwd = Pwd.SETTING_SUCCESS;
        }else if(opType == 0x02){
            Logger.t(TAG).i("密码设置失败");
            pwd = Pwd.SETTING_FAIL;
        }else if(opType == 0x05){
            Logger.t(TAG).i("密码查看成功");
            pwd = Pwd.READ_SUCCESS;
        }else if(opType == 0x04){
            Logger.t(TAG).i("密码查看失败");
            pwd = Pwd.READ_FAIL;
        }else if(opType == 0x06){
            Logger.t(TAG).i("密码和时间都校验成功");
            pwd = Pwd.CHECK_AND_TIME_SUCCESS;
        } else {
            Logger.t(TAG).i("未知情况");
            pwd = Pwd.UNKNOW;
        }
        return pwd;

    }

    /**
     * 设置密码，密码的字节需要次序颠倒
     *
     * @param pwd
     */
    public static byte[] pwdTrans(String pwd,byte type,boolean isOpenTurnHandle) {
        // A password that does not parse as a base-10 int is caught here and encoded as 0.
        int pwdInt = 0;
        try {
            pwdInt = Integer.parseInt(pwd, 10);
        } catch (Exception e) {
        }
        // Only elements 3 and 2 of the converted int are sent, in that order, so just two password
        // bytes reach the device.
        byte[] pwdByte = ConvertHelper.intToBytes(pwdInt);
        byte[] times = getSysBytetime();
        byte[] bytes =null;
        Logger.t(TAG).e("原，设置时间byte="+ConvertHelper.byte2HexForShow(times));
        // Type 1 sends the password followed by nine zero bytes, so isOpenTurnHandle is ignored;
        // the clock is still read and logged above. Any other type appends the seven clock bytes,
        // the turn-hand flag as 0x01 or 0x00, and a final 0x01. Both layouts are 13 bytes.
        if (type==1){
            bytes = new byte[]{byte1, pwdByte[3], pwdByte[2],type, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        }else {
           bytes = new byte[]{byte1, pwdByte[3], pwdByte[2],type, times[0], times[1], times[2], times[3], times[4], times[5], times[6], isOpenTurnHandle?(byte)0x01:(byte)0x00, (byte)0x01};
        }
        return bytes;
    }

    private static final byte byte1 = (byte) 0xA1;

    public static byte[] getSysBytetime() {
        byte[] times = new byte[7];
        int sysYear = TimeBean.getSysYear();
        int sysMonth = TimeBean.getSysMonth();
        int sysDay = TimeBean.getSysDay();
        int sysHour = TimeBean.getSysHour();
        int sysMiute = TimeBean.getSysMiute();
        int sysSecond = TimeBean.getSysSecond();

        // A single '0' is prefixed to the year's hex text, which is then split into two hex pairs.
        // A three-digit hex year such as 7e8 becomes 07e8, giving bytes 0x07 and 0xE8. The split
        // at indexes 2 and 4 expects exactly three hex digits.
        String sysYearString = "0"+Integer.toHexString(sysYear);
        byte[] sysYearByte1 = ConvertHelper.HexStringToBinary(sysYearString.substring(0,2));
        byte[] sysYearByte2 = ConvertHelper.HexStringToBinary(sysYearString.substring(2,4));


        times[0] = sysYearByte1[0];
        times[1] = sysYearByte2[0];
        times[2] = ConvertHelper.loUint16((short) sysMonth);
        times[3] = ConvertHelper.loUint16((short) sysDay);
        times[4] = ConvertHelper.loUint16((short) sysHour);
        times[5] = ConvertHelper.loUint16((short) sysMiute);
        times[6] = ConvertHelper.loUint16((short) sysSecond);

        Logger.t(TAG).e("设置时间="+sysYear+","+sysMonth+","+sysDay+","+sysHour+","+sysMiute+","+sysSecond);
        Logger.t(TAG).e("现，设置时间byte="+ConvertHelper.byte2HexForShow(times));

        return times;
    }

    /**
     * Builds the same year-month-day-hour-minute-second array of seven bytes as getSysBytetime,
     * but from DateUtil's formatted string instead of TimeBean fields.
     */
    public static byte[] getTime(){
        String currTime = DateUtil.getSystemTimeSimple();
        Logger.t(TAG).i("本地时间为："+currTime);
        return convertTimeToBytes(currTime);
    }

    /**
     * Expects currTime to begin with 14 digits: four for the year, then two each for month, day,
     * hour, minute and second. Each field is parsed as decimal, rewritten as hex and left-padded
     * to an even length. For example, minute 5 becomes 05 and month 12 becomes 0c.
     */
    private static byte[] convertTimeToBytes(String currTime) {
        String[] timeStringArr = new String[6];
        timeStringArr[0]=currTime.substring(0,4);
        timeStringArr[1]=currTime.substring(4,6);
        timeStringArr[2]=currTime.substring(6,8);
        timeStringArr[3]=currTime.substring(8,10);
        timeStringArr[4]=currTime.substring(10,12);
        timeStringArr[5]=currTime.substring(12,14);
        int[] timeIntArr = new int[6];
        for (int i = 0; i <6;i++){
            timeIntArr[i]=Integer.parseInt(timeStringArr[i]);
        }
        for (int i = 0; i<6;i++){
            timeStringArr[i]=Integer.toHexString(timeIntArr[i]);
            if (timeStringArr[i].length()==1){
                timeStringArr[i]="0"+timeStringArr[i];
            }else if (timeStringArr[i].length()==3){
                timeStringArr[i]="0"+timeStringArr[i];
            }
        }
        // The year's four hex digits become two pairs, and the other five fields shift up one
        // index, giving seven pairs.
        String[] signArr = new String[7];
        signArr[0]=timeStringArr[0].substring(0,2);
        signArr[1]=timeStringArr[0].substring(2,4);
        for (int i = 2; i <7; i++){
            signArr[i]=timeStringArr[i-1];
        }
        byte[] timeArrByte = new byte[7];
        for (int i = 0; i <7;i++){
            timeArrByte[i]=ConvertHelper.HexStringToBinary(signArr[i])[0];
        }

        return timeArrByte;
    }

    /**
     * 修改手表密码
     */
    public void changWatchPassWord(String pwd, boolean isOpenTurnHandle) {
        byte[] bytes = pwdTrans(pwd, (byte) 0x01,isOpenTurnHandle);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", bytes);
        it.putExtra("ble_optinon", "修改密码");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * 确认手表密码
     */
    public void comfirmPassWord(String pwd) {
        Logger.t(TAG).i("sendBroadCastToUSForComfirPwd..");
        // Unlike changWatchPassWord, this broadcasts the raw password text under a separate action
        // instead of a built command.
        Intent intentPwdCheck = new Intent("bbc_want_password_check");
        intentPwdCheck.putExtra("ble_pwd", pwd);
        intentPwdCheck.putExtra("ble_optinon", "我想要发送密码");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentPwdCheck);
    }
}
