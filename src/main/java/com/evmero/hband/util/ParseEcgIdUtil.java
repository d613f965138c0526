/*
 * Turns a multi-block device reply into two lists of ECG record ids: manual (tag 0xA2) and
 * automatic (tag 0xA3). Each list drops ids already stored in the local database. The constructor
 * first strips a 4-byte header from every block and packs the payloads at 16-byte strides.
 * parseEcgData then walks tagged sections laid out as tag byte, 2-byte length, id-width byte, then
 * id bytes. Each section's ids are filtered against the database rows for connect value "2" or
 * "3", and the result is kept in a field that getManuallyId or getAutoId returns, or null if that
 * section never appeared. Parsing errors are caught in the constructor, so sections parsed before
 * a failure keep their results.
 */
package com.evmero.hband.util;

import androidx.collection.ArrayMap;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.sql.SqlHelperUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ParseEcgIdUtil {

    private static final String TAG = ParseEcgIdUtil.class.getSimpleName();

    /*
    (A2) 手动翻译记录
     [A2][2字节：本块长度][1字节：单条ID长度length][本块长度-1 字节：ID数据]
     */
    private EcgByteModel A2ManuallyEcg = null;

    /*
    (A3) 自动翻译记录
    同上
     */
    private EcgByteModel A3AutoEcg = null;

    /**
     * 设备除验证头以外的所有字节
     *
     * @param ecglist
     */
    public ParseEcgIdUtil(List<byte[]> ecglist) {
        //剪切ecglist，删除头部的4字节，merge 到 bData对象中
        byte[] bytedata = getByteData(ecglist);
        Logger.t(TAG).i("ParseEcgIdUtil:" + ConvertHelper.byte2HexForShow(bytedata));
        try {
            // Any exception is only printed, so a malformed reply leaves the id getters returning
            // null for the sections not yet reached.
            parseEcgData(bytedata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes each block is at most 20 bytes (4 header bytes plus a 16-byte payload). A shorter
     * block leaves zero bytes at the end of its slot. For example, two 20-byte blocks give 32
     * bytes, and byte 4 of the second block lands at index 16.
     */
    private byte[] getByteData(List<byte[]> dataBlocks) {
        if (dataBlocks.isEmpty()) return new byte[]{};
        int ecgIdsLength = dataBlocks.size() * 16;
        byte[] bData = new byte[ecgIdsLength];

        for (int blockIndex = 0; blockIndex < dataBlocks.size(); blockIndex++) {
            byte[] item = dataBlocks.get(blockIndex);
            for (int j = 4; j < item.length; j++) {
                bData[blockIndex * 16 + j - 4] = item[j];
            }
        }
        return bData;
    }

    // A2	手动翻译记录
    // A3	自动翻译记录
    private void getMap() {
        Map<Byte, String> map = new ArrayMap<>();
        map.put((byte) 0xa2, "ecg id manually");
        map.put((byte) 0xa3, "ecg id auto");
    }

    /**
     * 解析所有的ecd翻译中的ID
     * 只取了A2和A3的id做了解析
     *
     * @param bufferData source bytes
     * @throws ArrayIndexOutOfBoundsException
     */
    public void parseEcgData(byte[] bufferData) throws Exception {
        int all_length = bufferData.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(bufferData).order(ByteOrder.LITTLE_ENDIAN);
        // Tags other than 0xA2 and 0xA3, including the zero padding left by getByteData, are
        // skipped one byte at a time. A repeated tag overwrites the earlier result.
        while (byteBuffer.position() < all_length) {
            byte section = byteBuffer.get();//0
            switch (section) {
                case (byte) 0xa2:
                    A2ManuallyEcg = getBlockContent(byteBuffer, "0xA2", bufferData);
                    Logger.t(TAG).i("parseEcgData: A2ManuallyEcg=" + A2ManuallyEcg.toString());
                    break;
                case (byte) 0xa3:
                    A3AutoEcg = getBlockContent(byteBuffer, "0xA3", bufferData);
                    Logger.t(TAG).i("parseEcgData: A3AutoEcg=" + A3AutoEcg.toString());
                    break;
            }
        }
    }

    public int[] getManuallyId() {
        return A2ManuallyEcg != null ? A2ManuallyEcg.getIds() : null;
    }

    public int[] getAutoId() {
        return A3AutoEcg != null ? A3AutoEcg.getIds() : null;
    }

    /**
     * @param byteBuffer block source
     * @return block content
     */
    private EcgByteModel getBlockContent(ByteBuffer byteBuffer, String section, byte[] datas) throws ArrayIndexOutOfBoundsException {
        Logger.t(TAG).i("--------" + section + "----------");
        // The length is read low byte first and passed to twoByteToUnsignedInt high byte first.
        byte lbyte = byteBuffer.get();//block_length
        byte hbyte = byteBuffer.get();//block_length
        int blockLength = ConvertHelper.twoByteToUnsignedInt(hbyte, lbyte);
        // The length includes the id-width byte, so one is subtracted. For example, length 5 with
        // width 2 leaves 4 id bytes, which is two ids.
        final int all_length = blockLength - 1;//本块长度
        Logger.t(TAG).i("getBlockContent: length=" + blockLength);
        final byte binLength = byteBuffer.get();
        Logger.t(TAG).i("getBlockContent: length_id=" + binLength);
        int position = byteBuffer.position();
        // The buffer is moved past the id bytes by hand because the copy below reads from the
        // backing array and does not advance the buffer. Array index and buffer position match
        // because the buffer wraps the whole array from offset 0.
        byteBuffer.position(position + all_length);
        //获取自己的字节数据A2对应的数据，根据all_legth 字段
        byte[] bufferData = copyBlockContent(datas, all_length, position);

        Logger.t(TAG).i(bufferData.length + ":" + Arrays.toString(bufferData));
        int[] ids = getIdArrays(bufferData, binLength);
        Logger.t(TAG).e("<ECG-ID> 返回的ECG id列表 => " + Arrays.toString(ids));
        // The section name picks the database connect value: "2" for manual ids and "3" for
        // automatic ids.
        int[] idNewArray = filterIds(ids, section.equals("0xA2") ? "2" : "3");
        Logger.t(TAG).e("<ECG-ID> 要查询的ECG id列表 => " + Arrays.toString(idNewArray));
        return new EcgByteModel(all_length, binLength, idNewArray);
    }

    /**
     * 过滤掉已经有的id
     *
     * @param ids
     * @return
     */
    private int[] filterIds(int[] ids, String connect) {

        List<Integer> idList = new ArrayList<>();
        List<EcgResultSql> list = SqlHelperUtil.getInstance(HBandApplication.mContext).getEcgResultWithConnect(connect);

        for (EcgResultSql sql : list) {
            Logger.t(TAG).e("<ECG-ID> 数据库中的 id => " + sql.getEcgId() + ",address = " + sql.getBluetoothAddress() + ",date = " + sql.getDate() + "-" + sql.getTimeBean().toString() + ",account = " + sql.getAccount());
        }

        for (int id : ids) {
            if (id > 0) {
                boolean isExisted = false;
                for (EcgResultSql sql : list) {
                    Logger.t(TAG).e("<ECG-ID> 数据库中的 id => " + sql.getEcgId() + ", db length = " + list.size());
                    if (sql.getEcgId() == id) {
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) {
                    idList.add(id);
                }
            }
        }

        int[] idNewArray = new int[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            idNewArray[i] = idList.get(i);
        }
        return idNewArray;
    }

    /**
     * 解析id段的字节数组
     *
     * @param bufferData
     * @param size
     * @return
     */
    private int[] getIdArrays(byte[] bufferData, int size) {
        Logger.t(TAG).i("getIdArrays: bufferData=" + ConvertHelper.byte2HexForShow(bufferData));
        Logger.t(TAG).i("getIdArrays: length_id=" + size);
        int[] ids = null;
        if (size == 1) {
            ids = ConvertHelper.byte2HexToIntArr(bufferData);
        } else if (size == 2) {
            ids = new int[bufferData.length / 2];
            for (int index = 0; index < ids.length; index++) {
                ids[index] = ConvertHelper.twoByteToUnsignedInt(bufferData[index * 2 + 1], bufferData[index * 2]);
            }
        } else {
            ids = new int[0];
        }
        return ids;
    }


    /**
     * Holds one parsed section. all_length is the block length minus the width byte, and ids are
     * the already-filtered ids.
     */
    class EcgByteModel {
        /**
         * 本模块长度
         */
        int all_length;
        /**
         * 单个ID长度
         */
        int item_length;
        int[] ids;

        public EcgByteModel(int all_length, int item_length, int[] ids) {
            this.all_length = all_length;
            this.item_length = item_length;
            this.ids = ids;
        }

        public int getAll_length() {
            return all_length;
        }

        public int getItem_length() {
            return item_length;
        }

        public int[] getIds() {
            return ids;
        }

        @Override
        public String toString() {
            return "EcgByteModel{" +
                    "all_length=" + all_length +
                    ", item_length=" + item_length +
                    ", ids=" + Arrays.toString(ids) +
                    '}';
        }
    }


    /**
     * 将原数据按开始位置和长度截取复制成新的数组并返回
     *
     * @param bSource  原始数组
     * @param lBegin   开始位置
     * @param lDeslen  截取长度
     * @return 新的byte数组
     */
    private byte[] copyBlockContent(byte[] bSource, int lDeslen, int lBegin) throws ArrayIndexOutOfBoundsException {
        byte[] buffer = new byte[lDeslen];
        System.arraycopy(bSource, lBegin, buffer, 0, lDeslen);
        return buffer;
    }

}
