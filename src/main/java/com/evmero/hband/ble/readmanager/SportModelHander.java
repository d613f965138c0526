/*
 * Reads stored sport-mode sessions from the band over BLE and saves them to the local database.
 * readSportModelCrc sends a 0xd3 request. The reply, routed through handlerCmd, yields one
 * checksum per data block. readSportModelDataNextDay then walks those blocks one at a time and
 * requests each with a 0xd4 command, unless its checksum is zero or already stored. The 0xd4
 * packets are collected until the block ends, then parsed into a head record and per-packet
 * records and saved; the walk continues until the preference day count is reached and the finish
 * callback fires. readDay, readCrc and the two lists carry this state between asynchronous
 * replies, so setContent must run before any read.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SportModelHander implements BaseHandler {

    private static final String TAG = SportModelHander.class.getSimpleName();

    private Context mContext;
    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;
    BindDataBean mBindDataBean;

    /**
     * Multiplier that packs a block index and its 16-bit checksum into one int. Checksums stay
     * below 65536, so division and remainder by BASE recover both parts.
     */
    final int BASE = 1000000;

    public SportModelHander(Context context) {
        this.mContext = context;
    }

    /**
     * Supplies the write and finish callbacks and the bound account data. The read methods call
     * the writer and the parsers read the bind data, so this must run before readSportModelCrc.
     */
    @Override
    public void setContent(OnBleWriteCallback bleWriteCallback, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = bleWriteCallback;
        this.mReadFinishCallBack = readFinishCallBack;
    }


    public void setBindDataBean(BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
    }

    @Override
    public void handlerCmd(byte[] data) {
        // The header copy reads bytes 6 to 19 of each packet, so shorter packets are dropped here.
        if (data.length < 20) {
            Logger.t(TAG).e("运动模式数据长度有误");
            return;
        }
        // Only the 0xd3 and 0xd4 head bytes are handled; any other head byte is ignored.
        byte type = data[0];

        if (type == (byte) 0xd3) {//0xd3
            handlerSportModelCrc(data);
        } else if (type == (byte) 0xd4) {//0xd4
            handlerSportModelData(data);
        }
    }


    /************************
     * 读取0xd3校验数据
     ***********************/
    public void readSportModelCrc() {
        // Discards old checksums and sets readDay back to -1, so the first increment in
        // readSportModelDataNextDay lands on index 0.
        if (!crcList.isEmpty()) {
            crcList.clear();
        }
        readDay = -1;
        // The number of blocks to walk comes from the "sport_model_day" preference. Its default of
        // 0 ends the read as soon as the checksums arrive.
        SPORTMODEL_DATA_DAY = SpUtil.getInt(mContext, "sport_model_day", 0);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, getCrcReadCmd());
    }

    /**
     * 处理0xd3命令返回的三块数据的crc
     */
    public void handlerSportModelCrc(byte[] value) {
        // Every 0xd3 reply restarts the walk from the first checksum.
        readDay = -1;
        int type = value[1];
        int subType = value[2];
        if (type == 0x01 && subType == 0x01) {
            String valueStringArray[] = ConvertHelper.byte2HexToStrArr(value);
            int itemdata = 0;
            // Each checksum is two bytes with the low byte first, so the hex text of the higher
            // byte is placed in front. Example: bytes 3 and 4 of 0x34 and 0x12 give "1234", which
            // is 4660, stored as 4660 for block 0. The same pair in bytes 5–6 would be stored as
            // 1004660 for block 1.
            int result = Integer.valueOf(valueStringArray[4] + valueStringArray[3], 16) + itemdata;
            crcList.add(result);
            itemdata = 1 * BASE;
            result = Integer.valueOf(valueStringArray[6] + valueStringArray[5], 16) + itemdata;
            crcList.add(result);

            itemdata = 2 * BASE;
            result = Integer.valueOf(valueStringArray[8] + valueStringArray[7], 16) + itemdata;
            crcList.add(result);
            Logger.t(TAG).i("value=" + ConvertHelper.byte2HexToIntForShow(value));
            for (Integer integer : crcList) {
                Logger.t(TAG).i("integer=" + integer);
            }
            // The walk starts only after all three checksums are listed. Replies with another type
            // or subtype byte add nothing.
            readSportModelDataNextDay();
        }
    }

    /**
     * State shared across replies. readDay is the crcList index of the block being read, readCrc
     * is that block's checksum for its head record, and SPORTMODEL_DATA_DAY is the number of
     * blocks to walk.
     */
    int readDay = -1;
    int readCrc = 0;
    int SPORTMODEL_DATA_DAY = -1;
    List<Integer> crcList = new ArrayList<>();

    private void readSportModelDataNextDay() {
        Logger.t(TAG).i("readSportModelDataNextDay=" + readDay + ",model day=" + SPORTMODEL_DATA_DAY);
        // Incrementing first means each call advances exactly one block, whether the previous
        // block was read, skipped or rejected.
        readDay++;
        if (readDay >= SPORTMODEL_DATA_DAY) {
            completeRead();
            return;
        }
        // 每项为 块号 * BASE + crc
        int crc = crcList.get(readDay);
        // Example: 1004660 splits into block 1 and checksum 4660.
        int day = crc / BASE;
        int crcKey = crc % BASE;
        Logger.t(TAG).i("dayBlock=" + day + ",dayCRC=" + crcKey);
        // A zero checksum also skips the block. Skipping recurses directly, so consecutive skipped
        // blocks stack nested calls until a block needs reading or the count is reached.
        if (crcKey != 0 && !isContain(crcKey)) {//如果存在则跳过读取进行下一天。
            readCrc = crcKey;
            readSportModelDataByDay(day);
        } else {
            readSportModelDataNextDay();
        }
    }


    /****************
     * 根据某天读取0xd4数据
     *****************/
    public void readSportModelDataByDay(int day) {
        Logger.t(TAG).i("readSportModelDataByDay=" + day);
        // Clears packets left from an earlier block, so this block's packets start at index 0,
        // where the header parser expects them.
        if (!sportModelDataList.isEmpty()) {
            sportModelDataList.clear();
        }
        // Only the low byte of the block number is sent, in byte 1 after the 0xd4 head; the
        // remaining bytes stay zero.
        byte loUint16 = ConvertHelper.loUint16((short) day);
        byte[] value = new byte[20];
        value[0] = BleProfile.HEAD_SPORT_MODEL_ORIGIN;
        value[1] = loUint16;//datablock 是那一天
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, value);
    }

    /**
     * 判断运动模式crc是否存在
     */
    private boolean isContain(int crc) {
        // A block whose checksum already has a head record in the database counts as read.
        return SqlHelperUtil.getInstance(mContext).getSportModelHead(crc) != null;
    }


    /**
     * 读取完成
     */
    private void completeRead() {
        Logger.t(TAG).e("数据读取处理，运动模式读取完成");
        // The finish callback is optional. Both lists are then emptied so a later read starts
        // fresh.
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.SPORT_MODEL);
        }
        if (!sportModelDataList.isEmpty()) {
            sportModelDataList.clear();
        }
        if (!crcList.isEmpty()) {
            crcList.clear();
        }
    }


    /**
     * Packets of the block currently being received, in arrival order. The first three hold the
     * header and each later one holds one record.
     */
    List<byte[]> sportModelDataList = new ArrayList<>();

    /****************
     * 处理0xd4返回的数据
     *****************/
    public void handlerSportModelData(byte[] value) {
        // Every 0xd4 packet is kept, including the one that triggers processing.
        sportModelDataList.add(value);
        Logger.t(TAG).i("handlerSportModelData=" + ConvertHelper.byte2HexForShow(value));
        int valuestart0 = value[1];
        int valuestart1 = value[2];
        int valueend0 = value[3];
        int valueend1 = value[4];
        // When bytes 1–2 equal bytes 3–4, the block is treated as complete and everything
        // collected so far is parsed.
        if (valuestart0 == valueend0 && valuestart1 == valueend1) {
            handlerOneBlockModelData();//处理当前的数据
        }
    }

    /**
     * 处理一个输入的数据块
     */
    private void handlerOneBlockModelData() {
        Logger.t(TAG).i("handlerOneBlockModelData");
        // Fewer than three packets cannot hold a header, so the block is abandoned and the walk
        // moves on.
        if (sportModelDataList.size() < 3) {
            //错误，继续读取下一个
            readSportModelDataNextDay();
        } else {
            int limitRate = 30;
            int limitRate2 = 200;
            //header 3包 14*3=42
            byte[] header = new byte[42];
            for (int i = 0; i < 3; i++) {
                byte[] item = sportModelDataList.get(i);
                // Each header packet contributes bytes 6 to 19, so packets 0, 1 and 2 fill header
                // offsets 0–13, 14–27 and 28–41.
                System.arraycopy(item, 6, header, 14 * i, 14);
            }
            SportModelHeadBean sportModelHeadBean = handlerSportHeader(header);
            Logger.t(TAG).i(sportModelHeadBean.toString());

            // If the start or stop time fails DateUtil.isDateVailtSportModel, neither the head nor
            // its records are saved.
            if (!DateUtil.isDateVailtSportModel(sportModelHeadBean.getStartTime().getDateAndClockForSleepSecond())) {
                readSportModelDataNextDay();
                return;
            } else if (!DateUtil.isDateVailtSportModel(sportModelHeadBean.getStopTime().getDateAndClockForSleepSecond())) {
                readSportModelDataNextDay();
                return;
            }

            // The time rows are saved before the records that refer to them.
            sportModelHeadBean.getStartTime().save();
            sportModelHeadBean.getStopTime().save();
            int rateCount = 0;
            int totalRate = 0;
            int freeMin = 0;
            for (int i = 3; i < sportModelDataList.size(); i++) {
                byte[] item = sportModelDataList.get(i);
                SportModelOriginBean sportOriginBean = handlerSportModelOriginBean(item, sportModelHeadBean.getStartTime(), sportModelHeadBean.getCrc(), 3);//从第4个数据往后起
                //region--计算平均心率，过滤超出心率范围外的数值

                if (sportOriginBean.getRate() >= limitRate && sportOriginBean.getRate() <= limitRate2) {
                    rateCount++;
                    totalRate = totalRate + sportOriginBean.getRate();
                }

                //endregion

                if (sportOriginBean.getRate() <= 120) {
                    freeMin++;
                }

                sportOriginBean.getStartTime().save();
                sportOriginBean.save();
                Logger.t(TAG).i(sportOriginBean.toString());
            }
            if (rateCount != 0) {
                int av = totalRate / rateCount;
                sportModelHeadBean.setAverrate(av);
            }
            int oxstime = freeMin * 60;
            sportModelHeadBean.setOxsporttimes(oxstime);
            sportModelHeadBean.save();
            //循环读取下一块0xd4
            readSportModelDataNextDay();
        }

    }

    /**
     * 处理除开头和结尾的其他数据包
     */
    private SportModelOriginBean handlerSportModelOriginBean(byte[] value, TimeBean startime, int crc, int base) {
        // Each field is a little-endian 16-bit value built from two hex strings, higher byte
        // first. Rate (bytes 1–2) and steps (bytes 3–4) have base subtracted, which is 3 at the
        // call site. Bytes 7–14 hold calorie, distance, jumps and a second step count, byte 6 the
        // packet index and byte 15 the duration. Example: rate bytes 0x53, 0x00 give 0x0053 = 83,
        // minus 3 is 80.
        String valueStringArray[] = ConvertHelper.byte2HexToStrArr(value);
        int[] valueIntArray = ConvertHelper.byte2HexToIntArr(value);

        int packIndex = valueIntArray[6];
        int duration = valueIntArray[15];
        String rateStr = valueStringArray[2] + valueStringArray[1];
        String stepsStr = valueStringArray[4] + valueStringArray[3];

        String calorieStr = valueStringArray[8] + valueStringArray[7];
        String distanceStr = valueStringArray[10] + valueStringArray[9];
        String jumpsStr = valueStringArray[12] + valueStringArray[11];
        String limitStepsStr = valueStringArray[14] + valueStringArray[13];

        int valueStart = (Integer.valueOf(rateStr, 16) - base);
        int valueEnd = (Integer.valueOf(stepsStr, 16) - base);

        int valuecal = (Integer.valueOf(calorieStr, 16));
        int valuedis = (Integer.valueOf(distanceStr, 16));
        int valuejumps = (Integer.valueOf(jumpsStr, 16));
        int valuesteps = (Integer.valueOf(limitStepsStr, 16));

        return new SportModelOriginBean(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), startime, valueStart, valueEnd, packIndex, valuedis, valuecal, valuesteps, valuejumps, duration, crc);
    }

    /**
     * 处理运动模式数据包头数据包
     */
    private SportModelHeadBean handlerSportHeader(byte[] value) {
        // Parses the 42-byte header built from three packets. Bytes 1–2 hold the start year and
        // bytes 3–7 the start month to second; bytes 8–9 hold the end year and bytes 10–14 the end
        // month to second. Bytes 15–18, 19–22, 23–26 and 27–30 hold four-byte little-endian totals
        // for calorie, distance, steps and sksp. Bytes 31–32 hold amatemp1, byte 34–35 amatemp2
        // and bytes 36–37 amatemp3.
        Logger.t(TAG).i("SportModelHead Bytes:" + ConvertHelper.byte2HexForShow(value));
        String valueStringArray[] = ConvertHelper.byte2HexToStrArr(value);
        int[] valueIntArray = ConvertHelper.byte2HexToIntArr(value);

        String startYear = valueStringArray[2] + valueStringArray[1];
        String endYear = valueStringArray[9] + valueStringArray[8];
        String caloryStr = valueStringArray[18] + valueStringArray[17] + valueStringArray[16] + valueStringArray[15];
        String distance = valueStringArray[22] + valueStringArray[21] + valueStringArray[20] + valueStringArray[19];
        String steps = valueStringArray[26] + valueStringArray[25] + valueStringArray[24] + valueStringArray[23];
        String sksp = valueStringArray[30] + valueStringArray[29] + valueStringArray[28] + valueStringArray[27];

        String amatemp1 = valueStringArray[32] + valueStringArray[31];
        String amatemp2 = valueStringArray[35] + valueStringArray[34];
        String amatemp3 = valueStringArray[37] + valueStringArray[36];

        int year = valueIntArray[0];
        int startYearInt = (Integer.valueOf(startYear, 16));
        int startMonth = valueIntArray[3];
        int starDay = valueIntArray[4];
        int startHour = valueIntArray[5];
        int startMin = valueIntArray[6];
        int startSecond = valueIntArray[7];

        int endyear = (Integer.valueOf(endYear, 16));

        int endMonth = valueIntArray[10];
        int endDay = valueIntArray[11];
        int endHour = valueIntArray[12];
        int endMin = valueIntArray[13];
        int endSecond = valueIntArray[14];
        // The head checksum is the full two-byte checksum of this block from the 0xd3 reply.
        int crc = readCrc;

        int valuecal = (Integer.valueOf(caloryStr, 16));
        int valuedis = (Integer.valueOf(distance, 16));
        int valueSteps = (Integer.valueOf(steps, 16));
        int valuesks = (Integer.valueOf(sksp, 16));
        int temp1 = (Integer.valueOf(amatemp1, 16));
        int temp2 = (Integer.valueOf(amatemp2, 16));
        int temp3 = (Integer.valueOf(amatemp3, 16));


        TimeBean startime = new TimeBean(startYearInt, startMonth, starDay, startHour, startMin, startSecond);
        TimeBean endtime = new TimeBean(endyear, endMonth, endDay, endHour, endMin, endSecond);
        // mode is the single byte 33, which sits between amatemp1 and amatemp2.
        int mode = valueIntArray[33];
        return new SportModelHeadBean(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), startime, endtime, valuecal, valuedis, valueSteps, valuesks, temp1, mode, temp2, temp3, 0, crc);
    }

    private byte[] getCrcReadCmd() {
        // A 20-byte request with the checksum head byte and 0x01 in byte 1, the rest zero;
        // handlerSportModelCrc expects type 0x01 back.
        byte[] value = new byte[20];
        value[0] = BleProfile.HEAD_SPORT_MODEL_CRC;
        value[1] = 0x01;
        return value;
    }
}
