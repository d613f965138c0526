/*
 * Turns a day's list of raw five-minute packets read from the band into FiveMinuteBean records.
 * getBlockList groups the packets into blocks. A packet whose bytes 1 and 2 differ from the
 * current key is a header that opens a block, unless those bytes are 0xFF 0xFF. Later packets with
 * the same key add payload, and the next differing packet closes the block, which is kept only if
 * its CRC matches its header. Each kept block is a tag-length-value stream that
 * parseFiveMinuteData splits into an ItemContent, whose pieces the per-block parsers turn into the
 * fields of one FiveMinuteBean.
 */
package com.evmero.hband.ble.readmanager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.modle.FiveMinuteBean;
import com.evmero.hband.modle.HRVFiveMinuteBean;
import com.evmero.hband.modle.Spo2hMinuteBean;
import com.evmero.hband.modle.SportFiveMinuteBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 5分钟数据处理模块
 */
public class FiveMinuteHandler {
    private static final String TAG = FiveMinuteHandler.class.getSimpleName();

    /**
     * 解析整体一天的 5分钟数据
     *
     * @param dayBytesList
     * @return
     */
    public List<FiveMinuteBean> handlerDayBytesList(List<byte[]> dayBytesList) {
        List<FiveMinuteBean> fiveMinuteBeanList = new ArrayList<>();
        // Blocks come back in packet order and have already passed the CRC check, so each one
        // yields at most one bean.
        List<Block> blockList = getBlockList(dayBytesList);
        if (!blockList.isEmpty()) {
            for (int i = 0; i < blockList.size(); i++) {
                Block block = blockList.get(i);
                FiveMinuteBean fiveMinuteBean = getFiveMinuteBean(block.getContent());
                // Beans without a time bean are left out of the result; when parsing a block
                // throws, getFiveMinuteBean returns the bean built by the no-arg constructor
                // instead.
                if (fiveMinuteBean.getTimeBean() != null) {
                    fiveMinuteBeanList.add(fiveMinuteBean);
                    Logger.t(TAG).i("handlerDayBytesList: fiveMinuteBean=" + fiveMinuteBean.toString());
                }
            }
        }
        return fiveMinuteBeanList;
    }

    /**
     * 校验crc
     *
     * @param block
     * @return
     */
    private boolean isCrcRight(Block block) {
        byte[] array = block.getContent();
        DFHead head = block.getHead();
        // Without a header there is neither a CRC nor a count to check against, so the block is
        // rejected.
        if (head == null) return false;
        int crcSource = head.getCrc();
        // count comes from byte 10 of the header packet (see getDFHead): it is the number of
        // meaningful bytes at the start of the merged payload, and bytes after it in the last
        // packet are not part of the CRC.
        int dataLen = head.getCount();
        // A payload shorter than the declared count cannot be checked and fails; e.g. count 40
        // with two 16-byte packets gives 32 bytes, and the block is dropped.
        if (array.length < dataLen) {
            Logger.t(TAG).i("Crc false: " + block);
            return false;
        }
        byte[] validArray = new byte[dataLen];
        for (int i = 0; i < validArray.length; i++) {
            validArray[i] = array[i];
        }
        // The CRC-16 is computed only over those count bytes and compared with the header's
        // two-byte value from bytes 11 and 12.
        int crcResultInt = AlarmCrcUtil.getAlarmCrc16(validArray);
        return crcSource == crcResultInt;
    }

    /**
     * 获取block列表，基于underlyingBytes
     *
     * @return
     */
    private List<Block> getBlockList(List<byte[]> dayBytesList) {
        // -1 means no length is known yet. It is set from the first header that receives a payload
        // packet, then stays fixed for the rest of the list and is also passed to getDFHead for
        // later headers.
        int packageLength = -1;//单包长度
        List<Block> blockList = new ArrayList<Block>();
        DFHead head = null;
        Block block;
        byte[] content = null;

        //第一步，取出完整的一个block的数据内容
        byte[] tempArray;
        // These hold the key of the open block, taken from bytes 1 and 2 of its header. Because
        // they start at 0,0, a first packet with both bytes zero is taken as a payload packet and,
        // with no header open, ignored.
        byte content_type = 0;
        byte block_type = 0;
        // Each packet needs at least three bytes for the key check, and a header packet also needs
        // the bytes that getDFHead reads.
        for (int i = 0; i < dayBytesList.size(); i++) {
            tempArray = dayBytesList.get(i);
            // A packet with the same key as the open header is a payload packet of the current
            // block.
            if ((tempArray[1] == content_type) && (tempArray[2] == block_type)) {//同类型&& 同序号
                //是一个block的内容
                if (null != head) {//header不为空，才表明是一组有效的数据
                    if (packageLength == -1) {
                        packageLength = head.getPackageLength();
                    }
                    // Only bytes 4 up to packageLength are payload; a length below 4 or beyond
                    // this packet's size makes the packet be skipped rather than throw. Example:
                    // with the default length 20, bytes 4 to 19 give 16 payload bytes per packet.
                    if (packageLength >= 4 && packageLength <= tempArray.length) {
                        byte[] contentTemp = new byte[packageLength - 4];
                        System.arraycopy(tempArray, 4, contentTemp, 0, contentTemp.length);
                        // Payload accumulates across packets in arrival order; the header packet
                        // itself contributes none.
                        content = ConvertHelper.byteMerger(content, contentTemp);
                    }
                }
            } else {//非同类型
                DFHead nextHead;
                // A 0xFF 0xFF key marks the end: it closes the last block without opening a new
                // one. A block is only emitted when a differing packet follows it, so the final
                // block of a list without such a closing packet is discarded.
                if (tempArray[1] == (byte) 0xFF && tempArray[2] == (byte) 0xFF) {
                    nextHead = null;
                } else {
                    nextHead = getDFHead(tempArray, packageLength);
                }

                //上一个block结束，使用它自己的头信息校验
                if (content != null) {
                    block = new Block();
                    // The closed block is checked against its own header, which is why head is
                    // replaced only after this step.
                    block.setHead(head);
                    block.setContent(content);
                    if (isCrcRight(block))
                        blockList.add(block);
                }
                // The new key is stored even for the terminator, so later 0xFF 0xFF packets count
                // as payload packets with no header and are ignored.
                content_type = tempArray[1];
                block_type = tempArray[2];
                //content置空
                content = null;
                head = nextHead;
            }
        }
        return blockList;
    }

    /**
     * 拼接并解析一组（00-13,FF）有效，有序数据
     *
     * @param dfbytes
     */
    private FiveMinuteBean getFiveMinuteBean(byte[] dfbytes) {
        Logger.t(TAG).i("--------------------------------------");
        Logger.t(TAG).i("getFiveMinuteBean1: " + ConvertHelper.byte2HexForShow(dfbytes));
        FiveMinuteBean fiveMinuteBean = new FiveMinuteBean();
        // Any exception in the parsing below is logged and swallowed, and the no-arg bean from the
        // previous line is returned. parseDataBlock, parseStepBlock and parseHrvBlock read their
        // input's length, so a stream without a B1, B2 or B7 block throws NullPointerException and
        // ends in the generic catch.
        try {
            //解析统一的数据块，获取到对应的【时间块，步数块，睡眠块......】
            ItemContent itemContent = parseFiveMinuteData(dfbytes);

            //解析时间块
            TimeBean t = parseDataBlock(itemContent.getDateBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean t: " + t.getColck());

            //解析步数块
            SportFiveMinuteBean sportFiveMinuteBean = parseStepBlock(itemContent.getStepBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean sportFiveMinuteBean: " + sportFiveMinuteBean.toString());

            //解析睡眠块
            int[] sleep = ConvertHelper.byte2HexToIntArr(itemContent.getSleepBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean sleep: " + Arrays.toString(sleep));

            //解析心率块
            int[] rate = ConvertHelper.byte2HexToIntArr(itemContent.getRateBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean rate: " + Arrays.toString(rate));

            //解析心脏负荷块  re-use
            int[] heart = ConvertHelper.byte2HexToIntArr(itemContent.getHeartBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean heart: " + Arrays.toString(heart));

            //解析呼吸块 re-use
            int[] breath = ConvertHelper.byte2HexToIntArr(itemContent.getBreathBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean breath: " + Arrays.toString(breath));

            //解析血压块
            int[] bp = ConvertHelper.byte2HexToIntArr(itemContent.getBpBlockBytes());
            Logger.t(TAG).i("getFiveMinuteBean bp: " + Arrays.toString(rate));

            //解析睡眠运动块
            int[] sleep_sport = null;
            // The BA, BB and BC blocks are optional. Each is converted only when present and is
            // set on the bean only after construction, so the bean keeps its own defaults
            // otherwise.
            byte[] sleepSportBlockBytes = itemContent.getSleepSportBlockBytes();
            if (null != sleepSportBlockBytes) {
                Logger.t(TAG).i("getFiveMinuteBean sleepsportvalue: " + Arrays.toString(rate));
                sleep_sport = ConvertHelper.byte2HexToIntArr(sleepSportBlockBytes);
            }

            //解析血氧块
            byte[] spo2hBlockBytes = itemContent.getSpo2hBlockBytes();
            // parseSpo2h returns null for a missing or empty B9 block, and that null is passed
            // into the bean as it is.
            Spo2hMinuteBean spo2hMinuteBean = parseSpo2h(spo2hBlockBytes);
            Logger.t(TAG).i("getFiveMinuteBean spo2hBlockBytes: " + Arrays.toString(spo2hBlockBytes));

            //解析HRV块
            byte[] hrvBlockBytes = itemContent.getHRVBlockBytes();
            HRVFiveMinuteBean hrvFiveMinuteBean = parseHrvBlock(hrvBlockBytes);
            Logger.t(TAG).i("getFiveMinuteBean hrvBlockBytes: " + Arrays.toString(hrvBlockBytes));

            //睡眠状态块
            int[] sleepState = null;
            byte[] sleepStateBlockBytes = itemContent.getSleepStateBlockBytes2();
            Logger.t(TAG).i("getFiveMinuteBean sleepStateBlockBytes: " + Arrays.toString(sleepStateBlockBytes));
            if (null != sleepStateBlockBytes) {
                sleepState = ConvertHelper.byte2HexToIntArr(sleepStateBlockBytes);
            }

            //重启标识
            int[] rebootStatus = null;
            byte[] rebootBlockBytes = itemContent.getRebootBlockBytes();
            Logger.t(TAG).i("getFiveMinuteBean rebootBlockBytes: " + Arrays.toString(rebootBlockBytes));
            if (null != rebootBlockBytes) {
                rebootStatus = ConvertHelper.byte2HexToIntArr(rebootBlockBytes);
            }

            // The constructor takes the core blocks; the optional ones are attached with setters
            // afterwards.
            fiveMinuteBean = new FiveMinuteBean(t, sportFiveMinuteBean, sleep, rate, heart, breath, bp, hrvFiveMinuteBean, spo2hMinuteBean);
            if (null != sleep_sport) {
                fiveMinuteBean.setSleepSport(sleep_sport);
            }
            if (null != sleepState) {
                fiveMinuteBean.setSleepState2(sleepState);
            }
            if (null != rebootStatus) {
                fiveMinuteBean.setRebootStatus(rebootStatus);
            }
            Logger.t(TAG).i("getFiveMinuteBean: " + fiveMinuteBean.toString());
            Logger.t(TAG).i("-----getFiveMinuteBean --------------");
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.t(TAG).e("getFiveMinuteBean: 5分钟数据解析出错");
        } catch (Exception e) {
            // This catch takes NullPointerException from a missing mandatory block, and
            // IllegalArgumentException or BufferUnderflowException from a block length or tag that
            // runs past the end of the stream.
            Logger.t(TAG).e("getFiveMinuteBean:" + e.getMessage());
        }
        return fiveMinuteBean;
    }

    /**
     * 获取血氧块列表  数据包 B9
     *
     * @param inner
     * @return
     */
    private Spo2hMinuteBean parseSpo2h(byte[] inner) {
        // A missing or empty B9 block gives null rather than a bean of zeros.
        if (inner == null || inner.length == 0) return null;
        int[] datas = ConvertHelper.byte2HexToIntArr(inner);
        // The values are split into six groups of five. A group is copied only when all five of
        // its values are present, otherwise it stays all zeros. Example: 12 values fill b1 and b2,
        // values 10 and 11 are dropped, and b3 to b6 stay zeros. Values past the thirtieth are
        // ignored.
        int c1 = 5;
        int[] b1 = new int[c1];
        if (datas.length >= c1) System.arraycopy(datas, 0, b1, 0, c1);

        int[] b2 = new int[c1];
        if (datas.length >= c1 * 2) System.arraycopy(datas, c1, b2, 0, c1);

        int[] b3 = new int[c1];
        if (datas.length >= c1 * 3) System.arraycopy(datas, c1 * 2, b3, 0, c1);

        int[] b4 = new int[c1];
        if (datas.length >= c1 * 4) System.arraycopy(datas, c1 * 3, b4, 0, c1);

        int[] b5 = new int[c1];
        if (datas.length >= c1 * 5) System.arraycopy(datas, c1 * 4, b5, 0, c1);

        int[] b6 = new int[c1];
        if (datas.length >= c1 * 6) System.arraycopy(datas, c1 * 5, b6, 0, c1);

        return new Spo2hMinuteBean(b1, b2, b3, b4, b5, b6);
    }

    /**
     * 解析HRV块
     *
     * @param inner
     * @return
     */
    private HRVFiveMinuteBean parseHrvBlock(byte[] inner) {
        HRVFiveMinuteBean hrvFiveMinuteBean = new HRVFiveMinuteBean();

        // Fewer than 51 bytes (one flag byte plus 50 values) yields the empty bean, and bytes
        // beyond the 51st are ignored. A null input throws here, and getFiveMinuteBean catches it.
        if (inner.length < 51) return hrvFiveMinuteBean;
        int[] intInner = ConvertHelper.byte2HexToIntArr(inner);

        // The first byte carries the flags; the next 50 values form five groups of ten.
        int before = intInner[0];
        int[] after = new int[50];
        for (int i = 0; i < after.length; i++) {
            after[i] = intInner[i + 1];
        }

        int[] hrvSumAvg = new int[5];
        int[] flag = new int[5];

        for (int i = 0; i < flag.length; i++) {
            // flag[i] is bit 7-i of the first byte, so only its top five bits are used; e.g. 0xA8
            // (10101000) gives 1,0,1,0,1.
            flag[i] = (before >> (7 - i)) & 0x1;
        }

        for (int i = 0; i < hrvSumAvg.length; i++) {
            // Each group's average is computed from that group's ten values only.
            hrvSumAvg[i] = getHRVAver(i, after);
        }

        hrvFiveMinuteBean = new HRVFiveMinuteBean(before, flag, after, hrvSumAvg);
        return hrvFiveMinuteBean;
    }

    /**
     * 得到一组(10个)hrv的平均差值，只统计30-210之间的有效值
     *
     * @param start 组序号
     * @param after hrv数据
     * @return
     */
    private int getHRVAver(int start, int[] after) {
        // Returns 0 when the group has fewer than two values in range.
        int HRVAvgRR = 0;
        int sumOneFive = 0;
        // lastRR holds the previous valid value. Out-of-range values are skipped without resetting
        // it, so a difference can span them.
        int lastRR = -1;
        int hrvTimes = 0;
        // Group start covers indices 10*start to 10*start+9, so start must be 0 to 4 for the
        // 50-value array.
        for (int i = 10 * start; i < 10 * (start + 1); i++) {
            int a1 = after[i];
            boolean validRR = a1 >= 30 && a1 <= 210;
            if (!validRR) continue;
            if (lastRR != -1) {
                hrvTimes++;
                sumOneFive += Math.abs(lastRR - a1);
            }
            lastRR = a1;
        }
        // The sum of absolute differences is scaled by 10 before it is averaged and rounded.
        // Example: 50, 60, 20, 55 skips 20, giving differences 10 and 5; the sum 15 becomes 150,
        // which divided by 2 gives 75.
        sumOneFive *= 10;
        if (hrvTimes > 0) {
            HRVAvgRR = Math.round((float)sumOneFive / (float) hrvTimes);
        }
        return HRVAvgRR;
    }

    /**
     * 步数块解析
     * 前8个字节按两字节一组解析，后两个字节单独取值
     *
     * @param inner
     * @return
     */
    private SportFiveMinuteBean parseStepBlock(byte[] inner) {
        SportFiveMinuteBean sportFiveMinuteBean = new SportFiveMinuteBean();
        // Fewer than 10 bytes yields the empty bean, and bytes past the tenth are ignored; a null
        // input throws, and getFiveMinuteBean catches it.
        if (inner.length < 10) return sportFiveMinuteBean;

        String[] intSStep = ConvertHelper.byte2HexToStrArr(inner);
        int[] intInt = ConvertHelper.byte2HexToIntArr(inner);

        // Joining the hex text of two bytes reads the pair with the first byte as the high part,
        // e.g. 0x01 and 0x2C give 0x012C = 300.
        int q1 = ConvertHelper.hexStrToInt(intSStep[0] + intSStep[1]);
        int q2 = ConvertHelper.hexStrToInt(intSStep[2] + intSStep[3]);
        int q3 = ConvertHelper.hexStrToInt(intSStep[4] + intSStep[5]);
        int q4 = ConvertHelper.hexStrToInt(intSStep[6] + intSStep[7]);
        // Bytes 8 and 9 are passed as single values.
        sportFiveMinuteBean = new SportFiveMinuteBean(q1, q2, q3, q4, intInt[8], intInt[9]);
        return sportFiveMinuteBean;
    }

    /**
     * 解析时间块
     *
     * @param inner
     * @return
     */
    private TimeBean parseDataBlock(byte[] inner) {
        TimeBean t = new TimeBean();
        // Input shorter than four bytes yields the no-arg TimeBean; otherwise only the first four
        // values are used.
        if (inner.length < 4) return t;
        int[] intInner = ConvertHelper.byte2HexToIntArr(inner);
        t = new TimeBean(intInner[0], intInner[1], intInner[2], intInner[3]);
        return t;
    }

    //*********************************************私有方法**********************************************

    /**
     * 一组数据
     */
    class ItemContent {
        /**
         * Each field holds one block's value bytes and stays null until that tag appears; a
         * repeated tag replaces the earlier value.
         */
        public byte[] dateBlockBytes = null;
        public byte[] stepBlockBytes = null;
        public byte[] sleepBlockBytes = null;
        public byte[] rateBlockBytes = null;
        public byte[] heartBlockBytes = null;
        public byte[] breathBlockBytes = null;
        public byte[] hrvBlockBytes = null;
        public byte[] bpBlockBytes = null;
        public byte[] spo2hBlockBytes = null;
        public byte[] sleepSportBlockBytes = null;
        public byte[] sleepStateBlockBytes2 = null;
        public byte[] rebootBlockBytes = null;

        public byte[] getRebootBlockBytes() {
            return rebootBlockBytes;
        }

        public void setRebootBlockBytes(byte[] rebootBlockBytes) {
            this.rebootBlockBytes = rebootBlockBytes;
        }

        public byte[] getSleepStateBlockBytes2() {
            return sleepStateBlockBytes2;
        }

        public void setSleepStateBlockBytes2(byte[] sleepStateBlockBytes2) {
            this.sleepStateBlockBytes2 = sleepStateBlockBytes2;
        }

        public byte[] getHrvBlockBytes() {
            return hrvBlockBytes;
        }

        public byte[] getBpBlockBytes() {
            return bpBlockBytes;
        }

        public void setBpBlockBytes(byte[] bpBlockBytes) {
            this.bpBlockBytes = bpBlockBytes;
        }

        public void setSpo2hBlockBytes(byte[] spo2hBlockBytes) {
            this.spo2hBlockBytes = spo2hBlockBytes;
        }

        public void setSleepSportBlockBytes(byte[] sleepSportBlockBytes) {
            this.sleepSportBlockBytes = sleepSportBlockBytes;
        }

        public byte[] getSleepSportBlockBytes() {
            return sleepSportBlockBytes;
        }

        public byte[] getSpo2hBlockBytes() {
            return spo2hBlockBytes;
        }

        //********************************Setter&&Getter****************************************************************

        public byte[] getDateBlockBytes() {
            return dateBlockBytes;
        }

        public byte[] getStepBlockBytes() {
            return stepBlockBytes;
        }

        public byte[] getSleepBlockBytes() {
            return sleepBlockBytes;
        }

        public byte[] getRateBlockBytes() {
            return rateBlockBytes;
        }

        public byte[] getHeartBlockBytes() {
            return heartBlockBytes;
        }

        public byte[] getBreathBlockBytes() {
            return breathBlockBytes;
        }

        public byte[] getHRVBlockBytes() {
            return hrvBlockBytes;
        }

        public void setDateBlockBytes(byte[] dateBlockBytes) {
            this.dateBlockBytes = dateBlockBytes;
        }

        public void setStepBlockBytes(byte[] stepBlockBytes) {
            this.stepBlockBytes = stepBlockBytes;
        }

        public void setSleepBlockBytes(byte[] sleepBlockBytes) {
            this.sleepBlockBytes = sleepBlockBytes;
        }

        public void setRateBlockBytes(byte[] rateBlockBytes) {
            this.rateBlockBytes = rateBlockBytes;
        }

        public void setHeartBlockBytes(byte[] heartBlockBytes) {
            this.heartBlockBytes = heartBlockBytes;
        }

        public void setBreathBlockBytes(byte[] breathBlockBytes) {
            this.breathBlockBytes = breathBlockBytes;
        }

        public void setHrvBlockBytes(byte[] hrvBlockBytes) {
            this.hrvBlockBytes = hrvBlockBytes;
        }

        ///////////////////////////////////
        public byte[] G5LightStatusBlockBytes = null;

        public byte[] getG5LightStatusBlockBytes() {
            return G5LightStatusBlockBytes;
        }

        public void setG5LightStatusBlockBytes(byte[] g5LightStatusBlockBytes) {
            G5LightStatusBlockBytes = g5LightStatusBlockBytes;
        }
    }

    /**
     * 从给定的5分钟数据中抽离出(B1,B2,...)这样的片段
     *
     * @param buffer 源数据包的BYtebuffer
     * @param log    给定的log
     * @param srcB   src
     * @return
     * @throws ArrayIndexOutOfBoundsException 越界抛出异常
     */
    private byte[] getBlockContent(ByteBuffer buffer, String log, byte[] srcB) throws ArrayIndexOutOfBoundsException {
        // The byte after the tag is read as an unsigned length, so a block holds 0 to 255 value
        // bytes.
        int datalen = buffer.get() & 0xff;
        int br_start = buffer.position();
        // The position is moved through the Buffer type, which binds to Buffer.position(int),
        // present on every Java version. A length that runs past the end makes that call throw
        // IllegalArgumentException before any copy is made.
        int br_end = br_start + datalen;
        ((Buffer) buffer).position(br_end);
        // The copy reads from the source array at the recorded position. This works because the
        // buffer wraps srcB from offset 0, so buffer positions equal array indices.
        return copyBlockContent(srcB, datalen, br_start);
    }

    /**
     * 在给定的5分钟数据源内按照给定的长度以及位置Pos，拷贝出此段数据
     *
     * @param src   源数据byte[]
     * @param len   长度
     * @param start 开始的位置
     * @return
     * @throws ArrayIndexOutOfBoundsException 越界将会抛出异常
     */
    private byte[] copyBlockContent(byte[] src, int len, int start) throws ArrayIndexOutOfBoundsException {
        // A start or length outside src throws ArrayIndexOutOfBoundsException from arraycopy; a
        // zero length gives an empty array.
        byte[] content = new byte[len];
        System.arraycopy(src, start, content, 0, content.length);
        return content;
    }

    /**
     * 解析统一的五分钟数据块
     *
     * @param videoDatas
     * @return
     * @throws Exception
     */
    private ItemContent parseFiveMinuteData(byte[] videoDatas) throws Exception {
        ItemContent itemContent = new ItemContent();
        int bodLength = videoDatas.length;
        byte[] tempArray;
        // This loop flag is cleared by an unknown tag, which ends parsing and keeps whatever
        // blocks were read so far.
        int a = 1;
        // The byte order has no effect here, since only single bytes are read.
        ByteBuffer buffer = ByteBuffer.wrap(videoDatas).order(ByteOrder.LITTLE_ENDIAN);
        // Each round reads one tag byte; getBlockContent then reads a length byte and skips that
        // many value bytes. Example: B1 04 followed by four bytes stores those four bytes as the
        // date block, and parsing continues at the next tag.
        while (buffer.position() < bodLength && a != 0) {
            int index = buffer.get() & 0xff;
            switch (index) {
                case 0xB1: {
                    tempArray = getBlockContent(buffer, "0xB1", videoDatas);
                    itemContent.setDateBlockBytes(tempArray);
                    break;
                }
                case 0xB2: {
                    tempArray = getBlockContent(buffer, "0xB2", videoDatas);
                    itemContent.setStepBlockBytes(tempArray);
                    break;
                }
                case 0xB3: {
                    tempArray = getBlockContent(buffer, "0xB3", videoDatas);
                    itemContent.setSleepBlockBytes(tempArray);
                    break;
                }
                case 0xB4: {
                    tempArray = getBlockContent(buffer, "0xB4", videoDatas);
                    itemContent.setRateBlockBytes(tempArray);
                    break;
                }
                case 0xB5: {
                    tempArray = getBlockContent(buffer, "0xB5", videoDatas);
                    itemContent.setHeartBlockBytes(tempArray);
                    break;
                }
                case 0xB6: {
                    tempArray = getBlockContent(buffer, "0xB6", videoDatas);
                    itemContent.setBreathBlockBytes(tempArray);
                    break;
                }
                case 0xB7: {
                    tempArray = getBlockContent(buffer, "0xB7", videoDatas);
                    itemContent.setHrvBlockBytes(tempArray);
                    break;
                }
                case 0xB8: {
                    tempArray = getBlockContent(buffer, "0xB8", videoDatas);
                    itemContent.setBpBlockBytes(tempArray);
                    break;
                }


                case 0xB9: {
                    tempArray = getBlockContent(buffer, "0xB9", videoDatas);
                    itemContent.setSpo2hBlockBytes(tempArray);
                    break;
                }

                case 0xBA: {
                    tempArray = getBlockContent(buffer, "0xBA", videoDatas);
                    itemContent.setSleepSportBlockBytes(tempArray);
                    break;
                }

                case 0xBB: {
                    tempArray = getBlockContent(buffer, "0xBB", videoDatas);
                    itemContent.setSleepStateBlockBytes2(tempArray);
                    break;
                }

                case 0xBC: {
                    tempArray = getBlockContent(buffer, "0xBC", videoDatas);
                    itemContent.setRebootBlockBytes(tempArray);
                    break;
                }

                case 0xBD: {
                    tempArray = getBlockContent(buffer, "0xBD", videoDatas);
                    itemContent.setG5LightStatusBlockBytes(tempArray);
                    break;
                }

                default: {
                    // Any byte outside B1 to BD, including trailing bytes after the last block,
                    // stops the scan.
                    a = 0;
                    break;
                }
            }
        }
        return itemContent;
    }


    /**
     * 获取有效数据（00-13）
     *
     * @param bytes
     * @return
     */
    private DFHead getDFHead(byte[] bytes, int lenFromProtocol) {
        // The header packet must hold at least 13 bytes, or 14 when the length is taken from byte
        // 13.
        int[] bytesInt = ConvertHelper.byte2HexToIntArr(bytes);
        // Bytes 1 and 2, the same pair that getBlockList uses as the block key, are combined into
        // one number. Bytes 4 and 5, and the CRC in bytes 11 and 12, are combined the same way.
        int b30 = ConvertHelper.twoByteToUnsignedInt(bytes[2], bytes[1]);
        int b54 = ConvertHelper.twoByteToUnsignedInt(bytes[5], bytes[4]);
        int crc = ConvertHelper.twoByteToUnsignedInt(bytes[12], bytes[11]);
        // These are single-byte fields: byte 3, then bytes 6 to 10. Byte 10 becomes the payload
        // count used by the CRC check.
        int l6 = bytesInt[3];
        int l7 = bytesInt[6];
        int l8 = bytesInt[7];
        int l9 = bytesInt[8];
        int l10 = bytesInt[9];
        int l11 = bytesInt[10];
        // The stored protocol type, defaulting to 3, decides where the packet length comes from;
        // only type 5 differs.
        int proticol = SpUtil.getInt(HBandApplication.mContext, "int_proticl_type", 3);
        int packagelen;
        if (proticol == 3) {
            packagelen = 0;
        } else if (proticol == 5) {//协议类型5时单包长度取自第13字节
            packagelen = 1;
        } else {
            packagelen = 0;
        }
        // A length already fixed by getBlockList wins. Otherwise type 5 reads it from byte 13, and
        // every other type uses 20.
        if (lenFromProtocol == -1) {
            packagelen = packagelen != 0 ? bytesInt[13] : 20;
        } else {
            packagelen = lenFromProtocol;
        }
        // Argument order follows the constructor: b30 and b54 are the block index and block count,
        // l6 to l10 the position, day and type fields, and l11 the count, followed by crc and the
        // length.
        return new DFHead(b30, b54, l6, l7, l8, l9, l10, l11, crc, packagelen);
    }

    /**
     * 内部datafrommem
     */
    class Block {
        /**
         * Payload merged from the block's payload packets, without their 4-byte prefixes.
         */
        byte[] content;
        /**
         * Header of the packet that opened the block, used for the CRC check.
         */
        DFHead head;

        public void setHead(DFHead head) {
            this.head = head;
        }

        public void setContent(byte[] content) {
            this.content = content;
        }

        public DFHead getHead() {
            return head;
        }

        public byte[] getContent() {
            return content;
        }
    }

    /**
     * 数据块头信息
     */
    class DFHead {
        /**
         * Bytes 1 and 2 of the header packet.
         */
        int currentBlockIndex;
        /**
         * Bytes 4 and 5 of the header packet.
         */
        int allBlockCount;

        /**
         * Byte 3 of the header packet.
         */
        int blockPositionIndex;
        /**
         * Byte 6 of the header packet.
         */
        int allBlockPosition;

        /**
         * Byte 7 of the header packet.
         */
        int readday;
        /**
         * Byte 8 of the header packet.
         */
        int read_type;
        /**
         * Byte 9 of the header packet.
         */
        int data_type;
        /**
         * Bytes 11 and 12, compared with the CRC-16 of the first count payload bytes.
         */
        int crc;
        /**
         * Byte 10: the number of payload bytes covered by the CRC.
         */
        int count;
        /**
         * Length of each packet, including its 4-byte prefix.
         */
        int packageLength;

        /**
         * The parameter order puts count before crc, while the field declarations list crc first.
         */
        public DFHead(int currentBlockIndex, int allBlockCount, int blockPositionIndex, int allBlockPosition, int readday, int read_type, int data_type, int count, int crc, int packageLength) {
            this.currentBlockIndex = currentBlockIndex;
            this.allBlockCount = allBlockCount;
            this.blockPositionIndex = blockPositionIndex;
            this.allBlockPosition = allBlockPosition;
            this.readday = readday;
            this.read_type = read_type;
            this.data_type = data_type;
            this.crc = crc;
            this.count = count;
            this.packageLength = packageLength;
        }

        public int getCurrentBlockIndex() {
            return currentBlockIndex;
        }

        public void setCurrentBlockIndex(int currentBlockIndex) {
            this.currentBlockIndex = currentBlockIndex;
        }

        public int getAllBlockCount() {
            return allBlockCount;
        }

        public void setAllBlockCount(int allBlockCount) {
            this.allBlockCount = allBlockCount;
        }

        public int getBlockPositionIndex() {
            return blockPositionIndex;
        }

        public void setBlockPositionIndex(int blockPositionIndex) {
            this.blockPositionIndex = blockPositionIndex;
        }

        public int getAllBlockPosition() {
            return allBlockPosition;
        }

        public void setAllBlockPosition(int allBlockPosition) {
            this.allBlockPosition = allBlockPosition;
        }

        public int getReadday() {
            return readday;
        }

        public void setReadday(int readday) {
            this.readday = readday;
        }

        public int getRead_type() {
            return read_type;
        }

        public void setRead_type(int read_type) {
            this.read_type = read_type;
        }

        public int getData_type() {
            return data_type;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public int getCount() {
            return count;
        }

        public int getCrc() {
            return crc;
        }

        public int getPackageLength() {
            return packageLength;
        }

        public void setPackageLength(int packageLength) {
            this.packageLength = packageLength;
        }

        @Override
        public String toString() {
            return "DFHead{" +
                    "当前块=" + currentBlockIndex +
                    ", 总块=" + allBlockCount +
                    ", 当前包=" + blockPositionIndex +
                    ", 总包=" + allBlockPosition +
                    ", 读取日期=" + readday +
                    ", 读取类型=" + read_type +
                    ", 数据类型=" + data_type +
                    ", 有效字节=" + count +
                    ", 检验参数=" + crc +
                    ", 单包长度=" + packageLength +
                    '}';
        }
    }
}
