/*
 * Reads a device's list of automatically recorded ECG entries one id at a time, then parses and
 * stores each one. readData sends a request for the first id through a local broadcast.
 * getAutoData receives the incoming packets and buffers them until a closing packet arrives. It
 * then joins their payloads, parses the tagged blocks into an EcgResult, filters and saves it, and
 * readNext requests the next id. After the last id, or at once for empty input, the callback gets
 * ECG_AUTO; the id list, the index, the packet buffer and power are instance state, so one run
 * should go at a time per instance.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.EcgResult;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.EcgFliterUtils;
import com.evmero.hband.util.SpUtil;
import com.vp.cso.hrvreport.JNIChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EcgDevcieAuto {

    private static final String TAG = EcgDevcieAuto.class.getSimpleName();
    Context mContext;
    JNIChange mJniChange;
    /**
     * Packets of the record now being received, in arrival order; a 0x00 packet clears it, so
     * leftovers from an aborted record are dropped.
     */
    List<byte[]> arrayByte = new ArrayList<>();
    OnReadFinishCallBack onReadFinishCallBack;
    int id_length = 0;
    /**
     * Index into autoIds of the id whose record is awaited; readNext advances it for both saved
     * and failed records.
     */
    int current_id = 0;
    int type = 0;
    /**
     * Last power value reported by an 0xA4 block; it persists across records, so a record whose
     * 0xA4 block has no fifth byte reuses the previous value (8 at start).
     */
    int power = 8;
    BindDataBean bindDataBean;

    public EcgDevcieAuto(Context context, OnReadFinishCallBack callBack,BindDataBean bindDataBean) {
        this.mContext = context;
        this.onReadFinishCallBack = callBack;
        this.bindDataBean = bindDataBean;
        mJniChange = new JNIChange();
        // Read once at construction and stored as the last argument of every saved record.
        type = SpUtil.getInt(context, "ecg_function_int", 0);
    }

    int[] autoIds;

    public void readData(int[] ids) {
        Logger.t(TAG).i("自动:ID列表->" + Arrays.toString(ids));
        // Null or empty input finishes at once, so the caller always gets exactly one readFinish
        // per readData call.
        if (ids == null || ids.length == 0) {
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
            return;
        }
        id_length = ids.length;
        current_id = 0;
        autoIds = ids;
        // Only the first request is sent here; each later one is sent by readNext after the
        // previous record closes or fails, keeping requests strictly sequential.
        readEcgDataById(ids[0]);
    }

    private void readEcgDataById(int ecgDataId) {
        // The request type is always 3 here.
        byte[] cmdECGData = getCmdECGData((byte) 3, ecgDataId);
        sendCmd(cmdECGData, "自动:数据->id=" + ecgDataId);
    }

    public void getAutoData(byte[] value) {
        // Byte 2 marks the packet's place in a record: 0x00 opens it, 0x01 continues it, 0x02
        // closes it and 0x03 reports a failed transfer. The closing packet's payload is appended
        // too before the record is joined.
        byte identifying = value[2];
        if (identifying == 0x00) {
            arrayByte.clear();//清除
            arrayByte.add(value);
        } else if (identifying == 0x03) {
            //如果identifying==0x03，说明数据接受不正常
            readNext();
        } else if (identifying == 0x01) {
            arrayByte.add(value);
        } else if (identifying == 0x02) {
            arrayByte.add(value);
            // Each packet loses its 5-byte header before joining, e.g. three 20-byte packets give
            // 45 payload bytes.
            byte[] byteData = getByteData(arrayByte);
            Logger.t(TAG).i("自动:内容-> byteData=" + ConvertHelper.byte2HexForShow(byteData));
            try {
                EcgResult ecg = parseEcgData(byteData);
                saveECGAutoData(ecg);
                Logger.t(TAG).i("自动:ecg结果->current_id=" + current_id + ",ecgResult=" + ecg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readNext();
        }
    }

    private void readNext() {
        current_id++;
        if (current_id < id_length) {
            readEcgDataById(autoIds[current_id]);
        } else {
            Logger.t(TAG).i("自动:读取->结束");
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
        }

    }

    //获取中间byte数据
    private byte[] getByteData(List<byte[]> arrayByte) {
        //去掉每包数据备注的 0x00 表头 0x01 中间包 0x02表尾数据
        if (arrayByte.isEmpty()) {
            return new byte[0];
        }
        // Total payload size, summed before allocation so the join needs one array; packets may
        // differ in length.
        int count = 0;
        byte[] b;
        List<byte[]> listByte = new ArrayList<>();
        for (int i = 0; i < arrayByte.size(); i++) {
            b = arrayByte.get(i);
            count += b.length - 5;//5是数据备注信息
            byte[] c = new byte[b.length - 5];
            System.arraycopy(b, 5, c, 0, c.length);
            listByte.add(c);
        }
        byte[] data = new byte[count];
        Logger.t(TAG).e("count = " + count + " ,  single length = " + arrayByte.get(0).length);
        int index = 0;
        for (int i = 0; i < listByte.size(); i++) {
            byte[] tb = listByte.get(i);
            System.arraycopy(tb, 0, data, index, tb.length);
            index += tb.length;
        }
        return data;
    }

    private byte[] getByteData_backup(List<byte[]> arrayByte) {
        if (arrayByte.isEmpty()) {
            return new byte[0];
        }
        byte[] b;
        int count = arrayByte.size() * 15;
        byte[] data = new byte[count];
        for (int i = 0; i < arrayByte.size(); i++) {
            b = arrayByte.get(i);
            for (int j = 5; j < b.length; j++) {
                data[i * 15 + j - 5] = b[j];
            }
        }
        return data;

    }

    /**
     * 解析ECG数据
     *
     * @param value
     * @return
     */
    public EcgResult parseEcgData(byte[] value) throws Exception {
        // State 1 and type 3 are fixed for every automatic record; the fields below are filled
        // only if their block appears.
        EcgResult ecgResult = new EcgResult();
        ecgResult.setState(1);
        ecgResult.setType(3);
        int length = value.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        // The payload is a series of tag, length, content blocks; an unrecognized byte is consumed
        // alone, so scanning resumes at the very next byte rather than skipping a whole block.
        while (byteBuffer.position() < length) {
            switch (byteBuffer.get()) {
                case (byte) 0xA1: {
                    byte[] byteArr = getBlockContent(byteBuffer, "0xA1", value);
                    ecgResult.setTimeBean(getTimeBean(byteArr));
                    // Bytes 0-6 form the timestamp; byte 7 is the duration, read as a signed byte.
                    int timeInt = byteArr[7];
                    ecgResult.setDuration(timeInt);
                    Logger.t(TAG).i("自动:0xA1->" + ConvertHelper.byte2HexForShow(byteArr));
                    break;
                }
                case (byte) 0xA2: {
                    byte[] ecgbyteArr = getBlockContent(byteBuffer, "0xA2", value);
                    try {
                        if (ecgbyteArr != null) {
                            // Only a 6000-byte block, 1500 32-bit samples, is decoded; any other
                            // length leaves the origin signal unset, and saving that record then
                            // fails inside getAutoData's try block.
                            if (ecgbyteArr.length == 6000) {
                                Logger.t(TAG).i("time=" + ecgResult.getTimeBean() + ",ecgbyteArr=" + ConvertHelper.byte2HexForShow(ecgbyteArr));

                                int[] ecgIntArr = getIntArr(ecgbyteArr);
                                int[] ecgOutArr = new int[1500];
                                Logger.t(TAG).i("time=" + ecgResult.getTimeBean() + ",ecgIntArr=" + Arrays.toString(ecgIntArr));
                                // The native routine reads the 1500 raw samples and writes its
                                // 1500 outputs into ecgOutArr, which becomes the origin signal.
                                mJniChange.ecgDetectEntry(ecgIntArr, ecgOutArr);

                                Logger.t(TAG).i("time=" + ecgResult.getTimeBean() + ",ecgOutArr=" + Arrays.toString(ecgOutArr));
                                ecgResult.setOriginSign(ecgOutArr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case (byte) 0xA3: {
                    byte[] byteArr = getBlockContent(byteBuffer, "0xA3", value);
                    Logger.t(TAG).i("自动:0xA3->" + ConvertHelper.byte2HexForShow(byteArr));
                    handlerEcgResult(byteArr, ecgResult);
                    break;
                }
                case (byte) 0xA4: {
                    byte[] byteArr = getBlockContent(byteBuffer, "0xA4", value);
                    Logger.t(TAG).i("自动:0xA4->" + ConvertHelper.byte2HexForShow(byteArr));
                    int[] frequency = ConvertHelper.byte2HexToIntArr(byteArr);
                    // This first-byte value is replaced by handlerFrequency's two-byte value on
                    // the next line.
                    ecgResult.setFrequency(frequency[0]);
                    handlerFrequency(byteArr, ecgResult);
                    break;
                }
                default:
                    break;
            }
        }
        return ecgResult;
    }

    private int[] getIntArr(byte[] ecgbyteArr) {
        int arr_size = ecgbyteArr.length / 4;
        int[] ecgIntArr = new int[arr_size];
        for (int i = 0; i < arr_size; i++) {
            int pos = 4 * i;
            // Little-endian: bytes 10 27 00 00 give 0x00002710 = 10000; each shifted byte is
            // masked so sign extension of negative bytes cannot set higher bits. Trailing bytes
            // beyond a multiple of 4 are ignored.
            ecgIntArr[i] = (ecgbyteArr[pos] & 0x000000FF) | (((int) ecgbyteArr[pos + 1] << 8) & 0x0000FF00) | (((int) ecgbyteArr[pos + 2] << 16) & 0x00FF0000) | (((int) ecgbyteArr[pos + 3] << 24) & 0xFF000000);
        }
        return ecgIntArr;
    }

    /**
     * 处理频率
     *
     * @param byteHexForShow
     * @param ecgResult
     */
    private void handlerFrequency(byte[] byteHexForShow, EcgResult ecgResult) {
        String[] arrHex = ConvertHelper.byte2HexToStrArr(byteHexForShow);
        // Joining the hex text of byte 1 before byte 0 reads a little-endian 16-bit value, e.g.
        // with two-digit strings bytes F4 01 give "01F4" = 500; bytes 2-3 give the draw frequency
        // the same way.
        int frequency = Integer.valueOf(arrHex[1] + arrHex[0], 16);
        int drawfrequency = Integer.valueOf(arrHex[3] + arrHex[2], 16);
        if (arrHex.length > 4) {//有第5个字节时取其为power
            power = Integer.valueOf(arrHex[4], 16);
            // A reported power of 0 falls back to 8.
            power = power == 0 ? 8 : power;//默认8
        }
        ecgResult.setFrequency(frequency);
        ecgResult.setDrawfrequency(drawfrequency);
    }

    /**
     * 处理ECG结果
     *
     * @param byteHexForShow
     * @param ecgResult
     */
    private void handlerEcgResult(byte[] byteHexForShow, EcgResult ecgResult) {
        // 7选1
        // 平均心率
        // 平均心律
        // 平均HRV；
        // 平均QT;
        int[] result8 = ConvertHelper.byte2HexToIntArr(byteHexForShow);
        // Needs at least 13 bytes: 0-7 are copied as the eight-value result, 8-10 are single-byte
        // averages, and 11-12 hold QT.
        ecgResult.setResult8(new int[]{result8[0], result8[1], result8[2], result8[3], result8[4], result8[5], result8[6], result8[7]});
        ecgResult.setAveHeart(result8[8]);
        ecgResult.setAveResRate(result8[9]);
        ecgResult.setAveHrv(result8[10]);
        String[] arrHex = ConvertHelper.byte2HexToStrArr(byteHexForShow);
        // Byte 12 is the high part: two-digit strings 90 at 11 and 01 at 12 give "0190" = 400.
        ecgResult.setAveQT(Integer.valueOf(arrHex[12] + arrHex[11], 16));
    }

    /**
     * 出参：返回时间
     *
     * @param timeData
     * @return
     */
    private TimeBean getTimeBean(byte[] timeData) {
        ConvertHelper.byte2HexToIntArr(timeData);
        TimeBean timeBean = new TimeBean();
        // The year is two bytes, passed high byte (index 1) first as in getBlockContent's 0xA2
        // length; month through second are single signed bytes.
        int year = ConvertHelper.twoByteToUnsignedInt(timeData[1], timeData[0]);
        timeBean.setYear(year);
        timeBean.setMonth(timeData[2]);
        timeBean.setDay(timeData[3]);
        timeBean.setHour(timeData[4]);
        timeBean.setMinute(timeData[5]);
        timeBean.setSecond(timeData[6]);
        return timeBean;
    }

    public void sendCmd(byte[] cmd, String optinon) {
        // The command leaves this class only as a local broadcast with the bytes and a log label
        // as extras, so it reaches receivers in the same process.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 根据id号获取指定数据
     *
     * @param type
     * @param controlByte
     * @return
     */
    private byte[] getCmdECGData(byte type, int controlByte) {
        // A fixed 20-byte frame: header byte, request type, the id in bytes 2-3, and zeros after.
        byte[] value = new byte[20];
        value[0] = BleProfile.HEAD_ECG_DATA_USE_ID;
        value[1] = type;
        // The id is cast to short first, so only its low 16 bits are sent.
        value[2] = ConvertHelper.loUint16((short) controlByte);
        value[3] = ConvertHelper.hiUint16((short) controlByte);
        return value;
    }

    private byte[] getBlockContent(ByteBuffer byteBuffer, String blockName, byte[] value) throws ArrayIndexOutOfBoundsException {
        Logger.t(TAG).i("--------" + blockName + "----------");
        // The length byte is sign-extended; for 0xA2 it is cast back to a byte below and combined
        // with the next byte into a two-byte length, as 6000 samples need.
        int blockLength = byteBuffer.get();

        if (blockName.equals("0xA2")) {
            blockLength = ConvertHelper.twoByteToUnsignedInt(byteBuffer.get(),
                    (byte) blockLength);
        }

        int positionBlock = byteBuffer.position();
        // The buffer skips past the content before the copy, so parsing resumes at the next tag; a
        // length running past the end makes this call throw, which parseEcgData passes up and
        // getAutoData catches.
        byteBuffer.position(positionBlock + blockLength);
        return copyBlockContent(value, blockLength, positionBlock);
    }

    /**
     * ArrayIndexOutOfBoundsException
     *
     * @param value
     * @param blockLength
     * @param positionBlock
     * @return
     * @throws ArrayIndexOutOfBoundsException
     */
    private byte[] copyBlockContent(byte[] value, int blockLength,
                                    int positionBlock) throws ArrayIndexOutOfBoundsException {
        // The copy reads from the backing array at the recorded offset rather than through the
        // buffer, whose position has already moved.
        byte[] blockContent = new byte[blockLength];
        System.arraycopy(value, positionBlock, blockContent, 0, blockContent.length);
        return blockContent;
    }

    /**
     * 保存数据
     *
     * @param ecgResult
     */
    private void saveECGAutoData(EcgResult ecgResult) {
        Logger.t(TAG).i("saveECGAutoData");
        // Without binding details there is no owner for the record, so nothing is stored.
        if(bindDataBean==null){
            Logger.t(TAG).e("saveECGAutoData: binddataebean is null");
            return;
        }
        Logger.t(TAG).i("saveECGAutoData: bindDataBean="+bindDataBean);
        Logger.t(TAG).i("saveECGAutoData: ecgResult="+ecgResult);

        int[] originSign = ecgResult.getOriginSign();
        // Every sample gets the same power; the text form stores each as "sample$power", e.g. 512
        // with power 8 becomes "512$8".
        int[] maxPowers = new int[originSign.length];
        String[] powers = new String[originSign.length];
        for (int i = 0; i < maxPowers.length; i++) {
            maxPowers[i] = power;
            powers[i] = originSign[i] + "$" + power;
        }
        // The filter uses the sampling frequency from the 0xA4 block, so that block should precede
        // saving; without it the frequency is the EcgResult default.
        int[] filterOrigin = EcgFliterUtils.filterOrigin(originSign, maxPowers, ecgResult.getFrequency());

        Logger.t(TAG).i("time=" + ecgResult.getTimeBean() + ",filterSignals=" + Arrays.toString(filterOrigin));
        ecgResult.setFilterSignals(filterOrigin);
        EcgResultSql ecgResultSql = new EcgResultSql(bindDataBean.getBluetoothAddress(),bindDataBean.isBind(),
                bindDataBean.getAccount(), ecgResult.getType(),
                ecgResult.getState(), ecgResult.getTimeBean(),
                ecgResult.getFrequency(), ecgResult.getDrawfrequency(),
                ecgResult.getDuration(), ecgResult.getResult8(),
                ecgResult.getAveHeart(), ecgResult.getAveResRate(),
                ecgResult.getAveHrv(), ecgResult.getAveQT(),
                0, ecgResult.getOriginSign(),
                filterOrigin, null, null, null, null
                , null, 0, type);
        ecgResultSql.setMaxpower(powers);
        // The time bean is saved before the record that carries it.
        ecgResultSql.getTimeBean().save();
        ecgResultSql.save();
    }
}
