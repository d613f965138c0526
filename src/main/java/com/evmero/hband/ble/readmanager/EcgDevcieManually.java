/*
 * Reads stored ECG records from a BLE device one ID at a time and saves each decoded record to the
 * database. readData takes the ID list and requests the first record with a command that sendCmd
 * broadcasts locally; packets that come back are fed to getHandlerData. getHandlerData buffers a
 * record's packets until its tail packet arrives, then joins their payloads and passes them to
 * parseEcgDataAndSave. That method walks the tagged blocks into an EcgResult plus per-item samples
 * and persists them under the current ID. readNext then moves to the next ID or signals the
 * callback, so readData must run before any packet is handled.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.EcgResult;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.EcgSingle;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EcgDevcieManually {

    private static final String TAG = "EcgDevcieManually";
    /**
     * Packets of the record being read, from its head packet through its tail; cleared on each new
     * head packet.
     */
    List<byte[]> arrayByte = new ArrayList<>();
    Context mContext;
    OnReadFinishCallBack onReadFinishCallBack;
    BindDataBean bindDataBean;
    /**
     * Read state shared by readData, readNext and the save step: the ID list, its length and the
     * index of the ID now being read, which also becomes the saved record's ecgId.
     */
    int id_length = 0;
    int current_id = 0;
    int[] ids ;
    int type = 0;

    public EcgDevcieManually(Context mContext, OnReadFinishCallBack onReadFinishCallBack, BindDataBean bindDataBean) {
        this.mContext = mContext;
        this.onReadFinishCallBack = onReadFinishCallBack;
        this.bindDataBean = bindDataBean;
        // Read once at construction and stored as the last EcgResultSql argument of every record
        // this instance saves.
        type = SpUtil.getInt(mContext, "ecg_function_int", 0);
    }


    public void readData(int[] ids) {
        Logger.t(TAG).i("<ECG-ID> 手动:ID列表->" + Arrays.toString(ids));
        // With nothing to read, the callback fires at once, so the caller always gets exactly one
        // finish signal.
        if (ids == null || ids.length == 0) {
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_HANDLE);
            return;
        }
        id_length = ids.length;
        current_id = 0;
        this.ids=ids;
        // Only the first request is sent here; each later one is sent from readNext once the
        // previous record's packets are handled.
        readEcgDataById(ids[0]);
    }

    private void readEcgDataById(int id) {
        Logger.t(TAG).d("<ECG-ID> 开始读取ECG id = " + id);

        byte[] b = getCmdECGData((byte) 0x02, id);
        Logger.t(TAG).i("readEcgDataById: cmdECGData：" + ConvertHelper.byte2HexForShow(b));
        sendCmd(b, "手动:数据->id=" + id);
    }

    public void getHandlerData(byte[] value) {
        Logger.t(TAG).i("手动:单条->value=" + ConvertHelper.byte2HexForShow(value));
        // Byte 2 of every packet gives its role in the record, so each packet must be at least
        // three bytes long.
        byte headCmd = value[2];
        if (headCmd == 0x00) {
            //包头
            arrayByte.clear();
            // A head packet starts a new record, so anything left from an unfinished record is
            // discarded.
            arrayByte.add(value);
        } else if (headCmd==0x03) {
            //已读完
            readNext();

        } else if (headCmd==0x01){
            //读取中包
            arrayByte.add(value);
        } else if (headCmd==0x02) {
            //包尾
            arrayByte.add(value);
            byte[] byteData = getByteData(arrayByte);
            Logger.t(TAG).i("手动:内容-> byteData=" + ConvertHelper.byte2HexForShow(byteData));
            // A parse failure is only printed so that readNext below still runs and one bad record
            // cannot stall the rest of the list.
            try {
                parseEcgDataAndSave(byteData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readNext();
        }
    }

    private void readNext() {
        // Advances before comparing: with three IDs, index 2 becomes 3, which is not below 3, so
        // the finish callback fires instead of a fourth request.
        current_id++;
        if (current_id < id_length) {
            readEcgDataById(ids[current_id]);
        } else {
            Logger.t(TAG).i("手动:读取->"+"结束");
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_HANDLE);
        }
    }

    /**
     * 所有包头，包尾数据合并（每包跳过前5个字节）
     */
    private byte[] getByteData(List<byte[]> data) {
        if (data.isEmpty()) {
            return new byte[0];
        }
        for (byte[] b : data) {
            Logger.t(TAG).d("单条数据是 ： " + ConvertHelper.byte2HexForShow(b));
        }
        List<Byte> temp = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            byte[] cur = data.get(i);
            // Starting at index 5 drops each packet's 5-byte header; a 20-byte packet adds 15
            // payload bytes and a packet of 5 bytes or fewer adds none.
            for (int j = 5, len = cur.length; j < len; j++) {
                temp.add(cur[j]);
            }
        }
        byte[] byteData = new byte[temp.size()];
        for (int i = 0; i < byteData.length; i++) {
            byteData[i] = temp.get(i);
        }
        return byteData;
    }

    /**
     * The payload is a series of blocks, each one mark byte followed by a length field and that
     * many content bytes. Blocks are read in order, so a 0xB7 block changes the frequency only for
     * 0xB2 blocks after it. A mark byte matching no case is skipped alone, and the next byte is
     * read as a mark.
     */
    public void parseEcgDataAndSave(byte[] data) throws Exception {
        EcgResult ecgResult = new EcgResult();
        ecgResult.setState(1);
        ecgResult.setType(2);

        int byteLength = data.length;
        Logger.t(TAG).i("parseEcgDataAndSave byteLength:" + byteLength);

        //=========================解析ECG数据=======================
        ByteBuffer mByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        List<EcgSingle> ecgByteData = new ArrayList<>();
        byte[] blockContentB2;
        byte[] blockContentB3;
        byte[] blockContentB4;
        byte[] blockContentB7;
        // Defaults used when no 0xB7 block sets the frequency or no 0xB4 block carries a fifth
        // byte for the gain.
        int ecgFrequence = 1;
        int ecgGainLevel = 20;

        while (mByteBuffer.position() < byteLength) {
            byte mark = mByteBuffer.get();
            switch (mark) {
                case -77:
                    // The length byte is read as a signed Java byte and used directly as the block
                    // size.
                    int length0xB3 = mByteBuffer.get();
                    blockContentB3 = getBlockContent(mByteBuffer, "0xB3", data, length0xB3);
                    if (blockContentB3.length >= 14) {
                        handlerTypeManually(blockContentB3, ecgResult);
                    }
                    Logger.t(TAG).i("parseEcgData: 0xB3=" + ConvertHelper.byte2HexForShow(blockContentB3));
                    break;
                case -76:
                    int length0xB4 = mByteBuffer.get();
                    blockContentB4 = getBlockContent(mByteBuffer, "0xB4", data, length0xB4);
                    if (blockContentB4.length >= 4) {
                        handlerFrequency(blockContentB4, ecgResult);
                        Logger.t(TAG).i("parseEcgData: 0xB4=" + ConvertHelper.byte2HexForShow(blockContentB4));
                    }
                    if (blockContentB4.length >= 5) {
                        // The fifth 0xB4 byte, read unsigned, becomes the gain tagged onto every
                        // sample string in maxpower.
                        ecgGainLevel = blockContentB4[4] & 0xff;
                    }
                    break;
                case -79:
                    int length0xB1 = mByteBuffer.get();
                    blockContentB2 = getBlockContent(mByteBuffer, "0xB1", data, length0xB1);
                    Logger.t(TAG).i("parseEcgData: 0xB1=" + ConvertHelper.byte2HexForShow(blockContentB2));
                    // Seven bytes are needed for the time fields at indexes 0 to 6, and an eighth
                    // for the duration at index 7.
                    if (blockContentB2.length >= 1 + 6) {
                        ecgResult.setTimeBean(getTimeBean(blockContentB2));
                    }
                    if (blockContentB2.length >= 1 + 7) {
                        ecgResult.setDuration((blockContentB2[7]) & 0xff);
                    }
                    break;
                case -78:
                    // 0xB2 blocks carry a two-byte length, low byte first, so one item can be
                    // longer than a one-byte length allows.
                    byte singleEcgLensDataL = mByteBuffer.get();
                    byte singleEcgLensDataH = mByteBuffer.get();
                    int singleEcgLens = ConvertHelper.twoByteToUnsignedInt(singleEcgLensDataH, singleEcgLensDataL);
                    blockContentB2 = getBlockContent(mByteBuffer, "0xB2", data, singleEcgLens);
                    // Each 0xB2 block yields exactly one EcgSingle, so points counts items rather
                    // than raw samples.
                    EcgSingle ecgSingle = parseItemData(blockContentB2, ecgFrequence);
                    ecgByteData.add(ecgSingle);
                    break;
                case -73:
                    int length0xB7 = mByteBuffer.get();
                    blockContentB7 = getBlockContent(mByteBuffer, "0xB7", data, length0xB7);

                    if (blockContentB7.length >= 1) {
                        ecgFrequence = (int) blockContentB7[0] & 0xff;
                    }
                    Logger.t(TAG).i("parseEcgData: 0xB7=" + ConvertHelper.byte2HexForShow(blockContentB7));
                    break;

            }

        }
        int points = ecgByteData.size();

        Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",波形数据点数=" + points + ", duration = " + ecgResult.getDuration() + " 采样评率 = 【" + ecgResult.getDrawfrequency() + "," + ecgResult.getFrequency() + "]");
        // Records with too few items for their duration are dropped without saving: with duration
        // 30, 24 items give 29 < 30 and return here, while 25 items give 30 and go on to be saved.
        if (points + 5 < ecgResult.getDuration()) {
            Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",波形数据点数=" + points);
            return;
        } else {
            Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",ecgResult=" + ecgResult);
        }


        int[] heartData = new int[points];
        int[] breathData = new int[points];
        int[] hrvData = new int[points];
        int[] qtData = new int[points];
        List<Integer> originData = new ArrayList<>();

        // Items start at index 6, so the first six entries of the per-item arrays stay zero and
        // their raw samples are not added to originData.
        for (int k = 6; k < points; k++) {
            EcgSingle ecgSingle = ecgByteData.get(k);
            heartData[k] = ecgSingle.getHeart();
            breathData[k] = ecgSingle.getBreath();
            hrvData[k] = ecgSingle.getHrv();
            qtData[k] = ecgSingle.getQt();
            //==============原始波形数据===========================
            int[] originEachItem = ecgSingle.getOrigin();
            // Items without raw samples still keep their heart, breath, HRV and QT values; only
            // the sample list skips them.
            if (originEachItem == null) continue;

            int eachItemSize = originEachItem.length;
            for (int i = 0; i < eachItemSize; i++) {
                originData.add(originEachItem[i]);
            }
        }


        int originDataLength = originData.size();
        int[] originDataReal = new int[originDataLength];
        for (int k = 0; k < originDataReal.length; k++) {
            int lens = originData.get(k);
            originDataReal[k] = lens;
        }
        int[] originDataShow = originDataReal;
        // Each string is a sample and the gain joined by "$"; with sample 1234 and the default
        // gain it reads "1234$20".
        String[] maxpower = new String[originDataShow.length];
        for (int k = 0; k < originDataShow.length; k++) {
            maxpower[k] = (originDataReal[k] + "$" + ecgGainLevel);

        }

        // Without bind data the record is parsed but never saved, and reading carries on with the
        // next ID.
        if (bindDataBean == null) {
            Logger.t(TAG).e("saveECGData: binddataebean is null");
            return;
        }


        EcgResultSql ecgResultSql = new EcgResultSql(
                bindDataBean.getBluetoothAddress(),
                bindDataBean.isBind(),
                bindDataBean.getAccount(),
                ecgResult.getType(),
                ecgResult.getState(),
                ecgResult.getTimeBean(),
                ecgResult.getFrequency(),
                ecgResult.getDrawfrequency(),
                ecgResult.getDuration(),
                ecgResult.getResult8(),
                ecgResult.getAveHeart(),
                ecgResult.getAveResRate(),
                ecgResult.getAveHrv(),
                ecgResult.getAveQT(),
                ecgResult.getLeadSign(),
                originDataShow,//原始数据
                originDataShow,
                heartData,
                hrvData,
                new int[0],
                breathData,//呼吸率
                qtData,//QT间期
                0,
                type
        );

        ecgResultSql.setMaxpower(maxpower);

        // ids[current_id] is the ID being read, since current_id changes only in readNext after
        // this method returns.
        ecgResultSql.setEcgId(ids[current_id]);
        // The time entry is saved before the record that refers to it.
        ecgResultSql.getTimeBean().save();
        ecgResultSql.save();
        Logger.t(TAG).e("<ECG-ID> " + "保存ECG数据到数据库 ecgId = " + (ids[current_id]) + ",address=" + bindDataBean.getBluetoothAddress() + ",isBind = " + bindDataBean.isBind() + ",Account = " + bindDataBean.getAccount() + ",type = " + ecgResult.getType());


        Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",ecgResultSql" + "=" + ecgResultSql);

    }

    /**
     * Parses one 0xB2 block, which holds its own 0xB5 and 0xB6 sub-blocks, into a single
     * EcgSingle; other mark bytes are skipped one byte at a time.
     */
    private EcgSingle parseItemData(byte[] blockContentB2, int ecgFrequence) {
        Logger.t(TAG).i("parseItemData blockContentB2:" + ConvertHelper.byte2HexForShow(blockContentB2));
        EcgSingle singleECG = new EcgSingle();
        byte[] blockContentB5;
        byte[] blockContentB6;
        int mark;
        ByteBuffer buffData = ByteBuffer.wrap(blockContentB2).order(ByteOrder.LITTLE_ENDIAN);
        int byteLength = blockContentB2.length;
        while (buffData.position() < byteLength) {
            mark = buffData.get();
            switch (mark) {
                case -75:
                    byte length0xB5L = buffData.get();
                    byte length0xB5H = buffData.get();
                    int length0xB5 = ConvertHelper.twoByteToUnsignedInt(length0xB5H, length0xB5L);
                    blockContentB5 = getBlockContent(buffData, "0xB5", blockContentB2, length0xB5);
                    int[] originB5 = null;
                    // Raw samples are decoded only at frequency value 1; for any other value the
                    // origin is set to null, and the item's samples are left out of the saved
                    // waveform.
                    if (ecgFrequence == 1) {
                        originB5 = parseBlockContentB5(blockContentB5);
                    }
                    singleECG.setOrigin(originB5);
                    break;
                case -74:
                    int length0xB6 = buffData.get();
                    blockContentB6 = getBlockContent(buffData, "0xB6", blockContentB2, length0xB6);
                    // Each vital sign is set only when the block is long enough to hold it, so a
                    // short 0xB6 block leaves the later fields untouched.
                    if (blockContentB6 != null) {
                        if (blockContentB6.length >= 1) {
                            singleECG.setHeart((int) blockContentB6[0] & 0xff);
                        }
                        if (blockContentB6.length >= 2) {
                            singleECG.setBreath((int) blockContentB6[1] & 0xff);
                        }
                        if (blockContentB6.length >= 3) {
                            singleECG.setHrv((int) blockContentB6[2] & 0xff);
                        }
                        if (blockContentB6.length >= 5) {
                            // QT is two bytes, with byte 4 passed as the high byte and byte 3 as
                            // the low byte.
                            int qt = ConvertHelper.twoByteToUnsignedInt(blockContentB6[4], blockContentB6[3]);
                            singleECG.setQt(qt);
                        }
                    }
                    break;
            }
        }
        Logger.t(TAG).i("ecg single:" + singleECG.toString());
        return singleECG;
    }

    private int[] parseBlockContentB5(byte[] srcOrigin) {
        if (srcOrigin == null || srcOrigin.length == 0) {
            return new int[0];
        }

        Logger.t(TAG).i("parseBlockContentB5:" + srcOrigin.length);
        Logger.t(TAG).i("parseBlockContentB5:" + ConvertHelper.byte2HexForShow(srcOrigin));
        //==============原始波形数据===========================
        int[] originEachItem = new int[srcOrigin.length / 4];
        for (int k = 0; k < originEachItem.length; k++) {
            int start = k * 4;
            int origindata1 = srcOrigin[start + 0] & 0xff;//低位
            int origindata2 = (srcOrigin[start + 1] & 0xff) << 8;//中位
            int origindata3 = ((srcOrigin[start + 2] & 0xff) << 16);//高位
            // The first three bytes of a group form a little-endian 24-bit value, and the fourth
            // byte is unused. Bytes 0x10, 0x20, 0x30 give 0x302010 before
            // BaseUtil.convert_ecg_value_G01 converts it.
            int origindata = BaseUtil.convert_ecg_value_G01(
                    (origindata3 & 0x00ff0000) | (origindata2 & 0x0000ff00) | (origindata1 & 0x000000ff)
            );
            originEachItem[k] = origindata;
        }
        Logger.t(TAG).i("parseBlockContentB5 data:" + Arrays.toString(originEachItem));
        return originEachItem;
    }

    /**
     * 解析采样频率和绘制频率
     */
    private void handlerFrequency(byte[] blockContentB4, EcgResult ecgResult) {
        // Each field joins the hex strings of its two bytes with the higher index first, so each
        // pair is read low byte first before parsing in base 16.
        String[] contentb4Str = ConvertHelper.byte2HexToStrArr(blockContentB4);
        int frequency = Integer.valueOf(contentb4Str[1] + contentb4Str[0], 16);
        int drawfrequency = Integer.valueOf(contentb4Str[3] + contentb4Str[2], 16);
        ecgResult.setFrequency(frequency);
        ecgResult.setDrawfrequency(drawfrequency);
    }

    /**
     * Needs at least 14 bytes, as checked by the caller. Byte 0 is the lead sign, bytes 1 to 8 the
     * eight result values, and bytes 9 to 11 the average heart, respiration and HRV rates. Bytes
     * 12 and 13, low byte first, give the average QT.
     */
    private void handlerTypeManually(byte[] blockContentB3, EcgResult ecgResult) {
        int[] contentB3 = ConvertHelper.byte2HexToIntArr(blockContentB3);
        ecgResult.setLeadSign(contentB3[0]);
        int[] result8 = {contentB3[1], contentB3[2], contentB3[3], contentB3[4], contentB3[5], contentB3[6], contentB3[7], contentB3[8]};
        ecgResult.setResult8(result8);
        ecgResult.setAveHeart(contentB3[9]);
        ecgResult.setAveResRate(contentB3[10]);
        ecgResult.setAveHrv(contentB3[11]);
        String[] contentb3Str = ConvertHelper.byte2HexToStrArr(blockContentB3);
        int aveQT = Integer.valueOf(contentb3Str[13] + contentb3Str[12], 16);
        ecgResult.setAveQT(aveQT);
    }

    private TimeBean getTimeBean(byte[] blockContentSn) {
        TimeBean timeBean = new TimeBean();
        int[] decontentInt = ConvertHelper.byte2HexToIntArr(blockContentSn);
        // The year takes bytes 0 and 1, and month through second take one byte each from indexes 2
        // to 6; the caller ensures at least seven bytes.
        int year = ConvertHelper.twoByteToUnsignedInt(blockContentSn[1], blockContentSn[0]);//占两个字节
        timeBean.setYear(year);
        timeBean.setMonth(decontentInt[2]);
        timeBean.setDay(decontentInt[3]);
        timeBean.setHour(decontentInt[4]);
        timeBean.setMinute(decontentInt[5]);
        timeBean.setSecond(decontentInt[6]);
        return timeBean;
    }


    /**
     * Sends the command as a local broadcast only within this app's process, with the command
     * bytes and a label for logging as extras.
     */
    public void sendCmd(byte[] bcmd, String oprate) {
        Logger.t(TAG).i("手动: oprate=" + oprate);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", bcmd);
        intent.putExtra("ble_optinon", oprate);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * the BLE send command
     *
     * @param flag   command flag
     * @param ecg_id id of the ECG record to read
     * @return the 20-byte command
     */
    private byte[] getCmdECGData(byte flag, int ecg_id) {
        // Bytes past index 3 are left zero; byte 0 is a fixed header and byte 1 the caller's flag,
        // which readEcgDataById sets to 0x02.
        byte[] reqECGContent = new byte[20];
        reqECGContent[0] = -105;
        reqECGContent[1] = flag;
        // The ID is cast to short first, so only its lower 16 bits reach the command.
        reqECGContent[2] = ConvertHelper.loUint16((short) ecg_id);
        reqECGContent[3] = ConvertHelper.hiUint16((short) ecg_id);
        return reqECGContent;
    }

    /**
     * @param label string label for mark the content
     * @throws ArrayIndexOutOfBoundsException
     */
    private byte[] getBlockContent(ByteBuffer mByteBuffer, String label, byte[] srcContent, int blockLength) throws ArrayIndexOutOfBoundsException {
        Logger.t(TAG).i("--------" + label + "----------");
        int startPositon = mByteBuffer.position();
        int endPositon = startPositon + blockLength;
        Logger.t(TAG).i("length:" + blockLength + ",startPosition=" + startPositon + ",endPosition=" + endPositon);
        // The buffer is moved past the block before the copy, so the next mark is read right after
        // this block's content.
        mByteBuffer.position(endPositon);
        byte[] blockContentSn = copyBlockContent(srcContent, blockLength, startPositon);
        Logger.t(TAG).i(blockContentSn.length + ":" + ConvertHelper.byte2HexForShow(blockContentSn));
        return blockContentSn;
    }


    private byte[] copyBlockContent(byte[] srcContent, int blockLength, int startPositon) throws ArrayIndexOutOfBoundsException {
        byte[] blockContentSn = new byte[blockLength];
        // Copies from the source array at the buffer's offset, which works because each buffer
        // used here wraps that same array from its start. A block running past the end, or a
        // negative length, throws here, and getHandlerData catches it.
        System.arraycopy(srcContent, startPositon, blockContentSn, 0, blockLength);
        return blockContentSn;
    }


}
