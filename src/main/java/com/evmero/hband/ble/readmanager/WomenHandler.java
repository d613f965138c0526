/*
 * Encodes women's-health settings into 20-byte frames and broadcasts them under the same action
 * the weather frames use. settingWomenStatus builds its frame from a WomenBean through
 * getSettingWomenByte. That method maps the status, then fills in dates from getDateCmd, cycle
 * values from getInterValueCmd, and baby data according to the status. readWomenStatus sends a
 * fixed read frame with code 5. Replies are only logged, by getReturnData.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class WomenHandler {

    private static final String TAG = WomenHandler.class.getSimpleName();
    private Context mContext;

    public WomenHandler(Context context) {
        mContext = context;
    }


    /**
     * 设置女性状态
     *
     * @param womenBean 包含的信息
     */
    public void settingWomenStatus(WomenBean womenBean) {
        // isRead is false here, so byte 1 carries the mapped status 0 to 4 rather than the read
        // code.
        byte[] settingWomen = getSettingWomenByte(womenBean, false);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", settingWomen);
        intent.putExtra("ble_optinon", "设置女性状态");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.t(TAG).e("设置女性状态：" + ConvertHelper.byte2HexForShow(settingWomen));
    }

    public void readWomenStatus() {

        byte[] readWomenBytelet = readSettingWomenByte();

        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", readWomenBytelet);
        intent.putExtra("ble_optinon", "读取女性状态");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.t(TAG).e("读取女性状态：" + ConvertHelper.byte2HexForShow(readWomenBytelet));
    }

    /**
     * The bean must be non-null, because its getters run first. Layout: byte 0 is the header and
     * byte 1 the status. Bytes 2-5 hold a date. Bytes 6 and 7 hold the cycle interval and length,
     * and the length is repeated at byte 13. Bytes 8-11 hold the baby's birthday and byte 12 the
     * baby's sex. The early returns below decide which parts are filled.
     */
    private byte[] getSettingWomenByte(WomenBean womenBean, boolean isRead) {
        byte[] setwomen = new byte[20];
        int womenstatus = womenBean.getWomenstatus();
        String meneslasterday = womenBean.getMeneslasterday();
        String menesInterval = womenBean.getMenesInterval();
        String menseLength = womenBean.getMenseLength();
        String babybirthday = womenBean.getBabybirthday();
        String babygender = womenBean.getBabygender();
        String expecteday = womenBean.getExpecteday();

        setwomen[0] = BleProfile.HEAD_WOMEN_MENSE_SETTING;
        setwomen[1] = getWomenStatus(womenstatus, isRead);

        // The frame stops after the status byte, which getWomenStatus has already set to 5.
        if (isRead) {
            return setwomen;
        }

        // An unmapped status sends only the header and the status byte.
        if ((setwomen[1]) == 0x00) {
            return setwomen;
        }

        // 怀孕期发送预产期，其他状态发送最后一次经期日期
        if (setwomen[1] == 0x03) {
            byte[] womentLasterMense = getWomentLasterMense(expecteday);
            setwomen[2] = womentLasterMense[0];
            setwomen[3] = womentLasterMense[1];
            setwomen[4] = womentLasterMense[2];
            setwomen[5] = womentLasterMense[3];
        } else {
            //处理正常的数据
            byte[] womentLasterMense = getWomentLasterMense(meneslasterday);
            setwomen[2] = womentLasterMense[0];
            setwomen[3] = womentLasterMense[1];
            setwomen[4] = womentLasterMense[2];
            setwomen[5] = womentLasterMense[3];
        }

        // Pregnancy frames end after the expected date, so bytes 6 onward stay zero.
        if (setwomen[1] == 0x03) {
            return setwomen;
        }

        short interCmd = (short) getInterValueCmd(menesInterval);
        setwomen[6] = ConvertHelper.loUint16(interCmd);
        short lengthCmd = (short) getInterValueCmd(menseLength);
        setwomen[7] = ConvertHelper.loUint16(lengthCmd);

        setwomen[13] = ConvertHelper.loUint16(lengthCmd);

        // Statuses 1 and 2 leave bytes 8-12 zero. Statuses 0 and 3 have already returned, so only
        // status 4 reaches the baby data.
        if (setwomen[1] == 0x02 || setwomen[1] == 0x01) {

        } else {
            //处理宝宝数据
            byte[] babyBirthdar = getBabyBirthday(babybirthday);
            setwomen[8] = babyBirthdar[0];
            setwomen[9] = babyBirthdar[1];
            setwomen[10] = babyBirthdar[2];
            setwomen[11] = babyBirthdar[3];

            byte sexCmd = getSexByte(babygender);
            setwomen[12] = sexCmd;
        }

        return setwomen;
    }

    /****
     *
     * B、获取宝宝性别:
     *  1：    男
     *  2：    女
     *  0       保密
     */
    private byte getSexByte(String sex) {
        // Empty or null gives 0, and exactly "F" gives 2. Any other non-empty text, including
        // lowercase "f", gives 1.
        byte sexCmd = (byte) 0x00;
        if (TextUtils.isEmpty(sex)) {
            return sexCmd;
        }

        if (sex.equals("F")) {
            //女
            sexCmd = (byte) 0x02;
        } else {
            //男
            sexCmd = (byte) 0x01;
        }
        return sexCmd;
    }



    /**
     * Maps the stored status value to wire code 1 to 4, and anything unmatched to 0. When isRead
     * is set, the mapping is discarded and 5 is returned.
     */
    private byte getWomenStatus(int womenstatus, boolean isRead) {
        WomenStatus status = WomenStatus.getStatusByValue(womenstatus);
        byte baseByte = (byte) 0x00;
        switch (status) {
            case MENES://经期
                baseByte = (byte) 0x01;
                break;
            case PREREADY://备孕期
                baseByte = (byte) 0x02;
                break;
            case PREING://怀孕期
                baseByte = (byte) 0x03;
                break;
            case MAMAMI://宝妈期
                baseByte = (byte) 0x04;
                break;
            default:
                baseByte = (byte) 0x00;
                break;

        }
        return !isRead ? baseByte : (byte) 0x05;
    }

    /**
     * 获得经期
     *
     * @param menesInterval 经期
     */
    private int getInterValueCmd(String menesInterval) {
        // Empty text encodes as 0. Otherwise BaseUtil.getInterValue parses it, and the caller
        // keeps only the byte that loUint16 makes of the result.
        if (TextUtils.isEmpty(menesInterval)) {
            return 0x00;
        }
        return BaseUtil.getInterValue(menesInterval);
    }

    /**
     * 处理日期（最后一次月经日期）
     */
    private byte[] getWomentLasterMense(String meneslasterday) {
        // An empty date becomes four zero bytes instead of being parsed.
        byte[] womentmense = new byte[4];
        if (TextUtils.isEmpty(meneslasterday)) {
            return womentmense;
        }
        return getDateCmd(meneslasterday);
    }

    /**
     * 宝宝生日处理
     */
    private byte[] getBabyBirthday(String babybirthday) {
        if (TextUtils.isEmpty(babybirthday)) {
            return new byte[4];
        }
        return getDateCmd(babybirthday);
    }

    /**
     * Produces the year as two bytes, high then low, then the month 1-12, then the day of the
     * month. For example, 2023-05-09 gives hex "7e7", which is padded to "07e7" and split into
     * "07" and "e7". The result is bytes 0x07, 0xE7, 5 and 9.
     */
    private byte[] getDateCmd(String time) {
        byte[] date = new byte[4];
        Date date1 = DateUtil.str2Date(time);
        Calendar calender = Calendar.getInstance();
        calender.setTime(date1);
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int day_Of_Month = calender.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so May is 4 before this increment.
        month++;

        // The single zero pad and fixed substrings suit a three-digit hex year, which holds for
        // years 256 through 4095.
        String yearHexString = "0" + Integer.toHexString(year);
        String year1 = yearHexString.substring(0, 2);
        String year2 = yearHexString.substring(2, 4);
        byte[] year_down = ConvertHelper.HexStringToBinary(year1);
        byte[] year_up = ConvertHelper.HexStringToBinary(year2);
        date[0] = year_down[0];
        date[1] = year_up[0];
        date[2] = ConvertHelper.loUint16((short) month);
        date[3] = ConvertHelper.loUint16((short) day_Of_Month);
        return date;
    }


    /**
     * Only logs the reply in hex; nothing is parsed or stored.
     */
    public static void getReturnData(byte[] data) {
        String s = ConvertHelper.byte2HexForShow(data);
        Logger.t(TAG).i("处理女性返回的数据[读取状态下的]->" + s);
    }

    /**
     * Gives the same bytes getSettingWomenByte returns with isRead set, but needs no bean.
     */
    private byte[] readSettingWomenByte() {
        byte[] setwomen = new byte[20];
        setwomen[0] = BleProfile.HEAD_WOMEN_MENSE_SETTING;
        setwomen[1] = (byte) 0x05;
        return setwomen;
    }

}
