/*
 * Pulls drink records from the band and saves each one to the database. readDrink writes
 * DRINK_READ through the write callback. Each reply passed to handlerCmd is decoded by saveDrink
 * into start and end TimeBeans plus a DrinkBean, and the packet's index bytes then decide whether
 * to report the DRINK read as finished. setContent must run first, because readDrink and saveDrink
 * use the write callback and the bind data directly.
 */
package com.evmero.hband.ble.readmanager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;

public class DrinkHandler implements BaseHandler {


    /*//////////////////////////////////////////////////////////////////////////////////////////////////////////
    *
	* 设置ble的回调接口
	*
	*///////////////////////////////////////////////////////////////////////////////////////////////////////
    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;
    /**
     * Supplies the address, bind state and account for each saved DrinkBean; setBindDataBean can
     * replace it on its own.
     */
    BindDataBean mBindDataBean;


    private String TAG = DrinkHandler.class.getSimpleName();

    public DrinkHandler() {
    }

    public void readDrink() {
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, DRINK_READ);

    }

    //bytes[1]: total, bytes[2]: now index, bytes[3]: next index
    //bytes[4]~bytes[7]: 起始月、日、时、分；bytes[10]~bytes[13]: 结束月、日、时、分
    //bytes[14]: 醉酒估量值，bytes[15]: 是否警醒
    @Override
    public void handlerCmd(byte[] bytes) {

        // Packets under 20 bytes are dropped without saving or signalling; saveDrink reads up to
        // index 15.
        if (bytes.length < 20)
            return;
        int total = bytes[1];
        int nowIndex = bytes[2];
        int nextIndex = bytes[3];


        // Saving comes before the end checks, so the last packet's record is stored too if its
        // dates pass validation.
        saveDrink(bytes);

        //读到最后一条的时候now和next都为0xff

        if (nowIndex == nextIndex && nextIndex == -1) {

            if (mReadFinishCallBack != null)
                mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.DRINK);

        }
        //没有数据的话，也返回读取事件
        else if (nextIndex == nowIndex && nextIndex == 0) {
            if (mReadFinishCallBack != null)
                mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.DRINK);

        } else if (total == 0) {
            if (mReadFinishCallBack != null)
                mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.DRINK);
        }
    }

    public void setBindDataBean(BindDataBean mBindDataBean) {
        this.mBindDataBean = mBindDataBean;
    }

    /**
     * Alternate bit-packed layout: each time is two 16-bit words, each made by joining the hex
     * text of two bytes with the first byte high, so "12" and "34" give 0x1234 = 4660.
     */
    private void saveDrinkWay2(byte[] bytes) {

        TimeBean startTime = new TimeBean();
        TimeBean endTime = new TimeBean();
        int[] result = ConvertHelper.byte2HexToIntArr(bytes);
        String[] hexStrings = ConvertHelper.byte2HexToStrArr(bytes);

        int timeFlageStart = Integer.valueOf(hexStrings[3] + hexStrings[4], 16);
        int timeValueStart = Integer.valueOf(hexStrings[5] + hexStrings[6], 16);

        // Year is the first 12 bits and month the last 4 bits of the first word; the second word
        // splits into day, hour and minute by bit position.
        startTime.setYear(ConvertHelper.getFirstBit16(timeFlageStart, 12));
        startTime.setMonth(ConvertHelper.getLastBit16(timeFlageStart, 4));
        startTime.setDay(ConvertHelper.getFirstBit16(timeValueStart, 5));
        startTime.setMinute(ConvertHelper.getLastBit16(timeValueStart, 6));
        startTime.setHour(ConvertHelper.getMiddleBit16(timeValueStart, 6, 5));


        int timeFlageEnd = Integer.valueOf(hexStrings[7] + hexStrings[8], 16);
        int timeValueEnd = Integer.valueOf(hexStrings[9] + hexStrings[10], 16);

        endTime.setYear(ConvertHelper.getFirstBit16(timeFlageEnd, 12));
        endTime.setMonth(ConvertHelper.getLastBit16(timeFlageEnd, 4));
        endTime.setDay(ConvertHelper.getFirstBit16(timeValueEnd, 5));
        endTime.setMinute(ConvertHelper.getLastBit16(timeValueEnd, 6));
        endTime.setHour(ConvertHelper.getMiddleBit16(timeValueEnd, 6, 5));

        if (!DateUtil.isDateVailt(startTime.getDateAndClockForDb())) {
            Logger.t(TAG).e("饮酒日期不合法，起：" + startTime.getDateAndClockForDb());
            return;
        }
        if (!DateUtil.isDateVailt(endTime.getDateAndClockForDb())) {
            Logger.t(TAG).e("饮酒日期不合法，终：" + endTime.getDateAndClockForDb());
            return;
        }


        // Byte 11 holds the drink type in its first 4 bits and the alert flag in its last 4; a
        // nonzero flag marks the record as not sober.
        int drinkType = ConvertHelper.getFirstBit16(result[11], 4);
        boolean sober = ConvertHelper.getLastBit16(result[11], 4) == 0;
        DrinkBean drinkBean = new DrinkBean(mBindDataBean.getBluetoothAddress(), startTime.getDateForDb(),
                mBindDataBean.isBind(), mBindDataBean.getAccount(),
                startTime, endTime, drinkType, !sober);
        startTime.save();
        endTime.save();
        drinkBean.save();

    }

    /**
     * Month, day, hour and minute sit in bytes 4 to 7 for the start and bytes 10 to 13 for the
     * end. The packet has no year, so TimeBean.getSysYear supplies it. An invalid date is logged
     * and the whole record is skipped.
     */
    private void saveDrink(byte[] bytes) {

        TimeBean startTime = new TimeBean();
        TimeBean endTime = new TimeBean();
        int[] result = ConvertHelper.byte2HexToIntArr(bytes);

        startTime.setYear(TimeBean.getSysYear());
        startTime.setMonth(result[4]);
        startTime.setDay(result[5]);
        startTime.setHour(result[6]);
        startTime.setMinute(result[7]);

        endTime.setYear(TimeBean.getSysYear());
        endTime.setMonth(result[10]);
        endTime.setDay(result[11]);
        endTime.setHour(result[12]);
        endTime.setMinute(result[13]);

        if (!DateUtil.isDateVailt(startTime.getDateAndClockForDb())) {
            Logger.t(TAG).e("饮酒日期不合法，起：" + startTime.getDateAndClockForDb());
            return;
        }
        if (!DateUtil.isDateVailt(endTime.getDateAndClockForDb())) {
            Logger.t(TAG).e("饮酒日期不合法，终：" + endTime.getDateAndClockForDb());
            return;
        }


        // A nonzero byte 15 gives sober false, so the DrinkBean's last argument is true; byte 14
        // goes in unchanged as the estimate.
        boolean sober = result[15] == 0;
        DrinkBean drinkBean = new DrinkBean(mBindDataBean.getBluetoothAddress(), startTime.getDateForDb(),
                mBindDataBean.isBind(), mBindDataBean.getAccount(),
                startTime, endTime, result[14], !sober);
        startTime.save();
        endTime.save();
        drinkBean.save();

    }

    @Override
    public void setContent(OnBleWriteCallback bleWriterCall, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        mBindDataBean = bindDataBean;
        mBleWriterCall = bleWriterCall;
        mReadFinishCallBack = readFinishCallBack;
    }
}
