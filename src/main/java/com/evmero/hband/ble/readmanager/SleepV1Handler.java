/*
 * Decodes raw sleep-record bytes and stores each decoded sleep in the local database. handelr
 * splits the input into A1 frames and has parseItemSleepV1Data cut each frame into marker-tagged
 * blocks. The pasrse* methods then fill one SleepInfoBean from those blocks, and a bean whose
 * start and wake times pass DateUtil.isDateVailt goes to saveSleep. saveSleep drops an identical
 * stored sleep, deletes an overlapping one, and for any sleep it keeps, updates the per-date
 * version tables. Call setContext and setBindDataBean before handelr, because the database,
 * preference and version-table code reads mContext and bindDataBean.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.InsomniaTimeBean;
import com.evmero.hband.modle.SleepCrcBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * No parsed data survives between frames: each A1 frame gets a fresh SleepItemContent and
 * SleepInfoBean, and only mContext and bindDataBean persist across calls.
 */
public class SleepV1Handler {
    private static final String TAG = SleepV1Handler.class.getSimpleName();

    /**
     * Passed into every parsed SleepInfoBean by pasrseBaseSleepBlock. It also supplies the
     * account, Bluetooth address and bind flag for new DateVersionReadAgain rows.
     */
    BindDataBean bindDataBean;

    public void setBindDataBean(BindDataBean bindDataBean) {
        this.bindDataBean = bindDataBean;
    }

    /**
     * Runs once per received byte array and handles frames in order. Any exception from splitting
     * or block parsing propagates to the caller, so frames after it in the array are not handled.
     * Frames with an invalid start or wake time are skipped, and the loop moves on to the next
     * frame.
     */
    public void handelr(byte[] data) throws Exception {
        List<byte[]> dataB1 = paseA1SleepV1Data(data);
        for (int i = 0; i < dataB1.size(); i++) {
            byte[] dataBase = dataB1.get(i);
            SleepItemContent content = parseItemSleepV1Data(dataBase);
            byte[] baseContent = content.getBaseSleepBlockBytes();
            byte[] insominaContent = content.getInsominaBlockBytes();
            byte[] insominaContentv2 = content.getInsominaBlockBytesV2();
            byte[] sleepLineContent = content.getSleepCurveBlockBytes();
            byte[] crcContent = content.getCrcBlockBytes();
            // The four CRC values are only logged; none of the blocks is checked against them
            // before parsing.
            SleepCrcBean sleepCrcBean = pasrseCrcBlock(crcContent);
            Logger.t(TAG).i("sleepv1->:sleepCrcBean: " + sleepCrcBean);
            // Absent blocks arrive here as null. The A4 and A7 insomnia blocks are the only ones
            // checked for null before use.
            SleepInfoBean sleepInfoBean = pasrseSleepInfoBlock(baseContent, insominaContent, insominaContentv2, sleepLineContent);

            // Values come from the A6 block and fall back to 0 and 1 when that block is missing or
            // too short.
            sleepInfoBean.setLaster(content.getLastLength());
            sleepInfoBean.setNext(content.getNextLength());

            // Both times are the TimeBeans built from the first eight bytes of the A3 block.
            String startTime = sleepInfoBean.getSleepTime().getDateAndClockForDb();
            String endTime = sleepInfoBean.getWakeTime().getDateAndClockForDb();
            //check the date time，if it is vailt
            if (!DateUtil.isDateVailt(startTime)) {
                Logger.t(TAG).e("睡眠日期不合法，睡下：" + startTime);
                continue;

            }
            if (!DateUtil.isDateVailt(endTime)) {
                Logger.t(TAG).e("睡眠日期不合法，起床：" + endTime);
                continue;
            }
            // Reached only when both timestamps are valid, so stored rows always carry valid
            // dates.
            saveSleep(sleepInfoBean);
            Logger.t(TAG).i("handelr: sleepInfoBean=" + sleepInfoBean.toString());
        }

    }


    /**
     * Returns each frame's payload with its 3-byte header stripped. Bytes that are not 0xA1 are
     * consumed one at a time and ignored. Scanning resumes right after each payload, so an 0xA1
     * byte inside a payload is never taken as a new frame start. A declared length that runs past
     * the end of the array makes the position or copy call throw.
     */
    public List<byte[]> paseA1SleepV1Data(byte[] listI) {
        List<byte[]> sports = new ArrayList<>();
        int lenght = listI.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(listI).order(ByteOrder.LITTLE_ENDIAN);
        while (byteBuffer.position() < lenght) {
            byte a = byteBuffer.get();
            if (a != (byte) 0xA1)
                continue;
            byte b = byteBuffer.get();
            // The byte right after 0xA1 is passed as the second argument, the same order
            // getBlockContent uses for the two-byte A5 length.
            int lenght_A1 = ConvertHelper.twoByteToUnsignedInt(byteBuffer.get(), b);
            Logger.t(TAG).i("lenght_A1:" + lenght_A1);
            int stare = byteBuffer.position();
            //A1的长度包含了A1头的3个字节
            byteBuffer.position(stare + lenght_A1 - 3);
            // The declared length counts the header, so the payload is 3 bytes shorter. For
            // example, a length of 0x18 = 24 copies 21 bytes that start right after the header.
            byte[] result = copyBlockContent(listI, lenght_A1 - 3, stare);
            try {
                sports.add(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sports;
    }


    /**
     * Reads four 16-bit CRCs, in order: base block, insomnia block, curve block and whole record.
     */
    public SleepCrcBean pasrseCrcBlock(byte[] listB) {
        SleepCrcBean sleepCrcBean = new SleepCrcBean();
        int lenght = listB.length;
        // With fewer than 8 bytes the bean is returned with its default values. Bytes beyond the
        // eighth are ignored.
        if (lenght < 8) {
            return sleepCrcBean;
        }
        String[] strCrcArr = ConvertHelper.byte2HexToStrArr(listB);
        // Joining the hex text of byte 1 before byte 0 reads the pair low byte first. For example,
        // bytes 0x34, 0x12 give 0x1234 = 4660.
        int baseSleepCrc = ConvertHelper.hexStrToInt(strCrcArr[1] + strCrcArr[0]);
        int insomniaCrc = ConvertHelper.hexStrToInt(strCrcArr[3] + strCrcArr[2]);
        int sleepCurveCrc = ConvertHelper.hexStrToInt(strCrcArr[5] + strCrcArr[4]);
        int allSleepCrc = ConvertHelper.hexStrToInt(strCrcArr[7] + strCrcArr[6]);
        sleepCrcBean.setBaseSleepCrc(baseSleepCrc);
        sleepCrcBean.setInsomniaCrc(insomniaCrc);
        sleepCrcBean.setSleepCurveCrc(sleepCurveCrc);
        sleepCrcBean.setAllSleepCrc(allSleepCrc);
        return sleepCrcBean;

    }

    /**
     * 获取睡眠的详细数据，三部分组成，sleepBlock基础数据，插值段落数据和睡眠曲线数据
     *
     * @param baseSleepBlockArr
     * @param insominaBlockArr
     * @param insominaArrV2
     * @param sleepCurveBlockArr
     * @return
     */
    public SleepInfoBean pasrseSleepInfoBlock(byte[] baseSleepBlockArr, byte[] insominaBlockArr, byte[] insominaArrV2, byte[] sleepCurveBlockArr) {
        SleepInfoBean sleepInfoBean = new SleepInfoBean();
        // The base block must be parsed before the curve, because pasrseSleepCurveBlock multiplies
        // by the onePointDuration set here.
        pasrseBaseSleepBlock(sleepInfoBean, baseSleepBlockArr);
        // When a frame carries both insomnia layouts, A4 is used and A7 is ignored.
        if (insominaBlockArr != null) {
            pasrseInsomniaBlock(sleepInfoBean, insominaBlockArr);
        } else if (insominaArrV2 != null) {
            pasrseInsomniaBlockV2(sleepInfoBean, insominaArrV2);
        }
        pasrseSleepCurveBlock(sleepInfoBean, sleepCurveBlockArr);
        // Runs last, after both the insomnia list and the curve line have been set on the bean.
        mixInsomniaAndSleepLine(sleepInfoBean);
        return sleepInfoBean;
    }

    /**
     * Writes the bean only when haveSameSleep reports no identical stored sleep. Deleting an
     * overlapping old record and updating the version tables happen inside that check, before this
     * save.
     */
    private void saveSleep(SleepInfoBean sleepInfoBean) {
        boolean haveSame = haveSameSleep(sleepInfoBean);
        if (!haveSame) {
            //存储sql
            Logger.t(TAG).i("数据库中，不存在的睡眠【sql】: " + sleepInfoBean.toLogString());
            // The wake and sleep TimeBeans are saved as their own rows before the SleepInfoBean
            // that holds them.
            sleepInfoBean.getWakeTime().save();
            sleepInfoBean.getSleepTime().save();
            sleepInfoBean.save();
        }
    }

    /*
            睡眠情况:
            1.跟库里的睡眠不存在重叠，则保存入库
            2.跟库里的第一条有重叠的睡眠:
                a.日期时间全部相同且睡眠曲线相同，本条睡眠不再入库
                b.其他情况，删除库里的这条睡眠，本条睡眠保存入库
     */
    private boolean haveSameSleep(SleepInfoBean sleepInfoBean) {
        // Returns true only when a stored sleep has the same start, end and curve string. Any
        // other outcome returns false. Despite its name, this method also deletes a conflicting
        // stored record and updates the version tables.
        boolean haveSleep = false;
        //读取当前库中的睡眠数据

        String dateOfQ = SleepInfoBean.getSleepDate(sleepInfoBean.getSleepTime(), sleepInfoBean.getWakeTime());
        // Only stored sleeps filed under the same sleep date as the new one are checked, so
        // overlaps with sleeps on other dates are not found.
        List<SleepInfoBean> list = SqlHelperUtil.getInstance(mContext).getSleepV1List(dateOfQ);
        //获得当前睡眠的日期精确的日期和时间
        String currentNewStart = sleepInfoBean.getSleepTime().getDateAndClockForDb();
        String currentNewEnd = sleepInfoBean.getWakeTime().getDateAndClockForDb();

        // At most one stored record is acted on: the loop breaks at the first overlap it finds, so
        // any later overlapping records stay in the table.
        for (SleepInfoBean bean : list) {
            String checkStart = bean.getSleepTime().getDateAndClockForDb();
            String checkEnd = bean.getWakeTime().getDateAndClockForDb();

            // Strict interval overlap on the timestamp strings. For example, stored 23:00–07:00
            // and new 01:00–06:00 overlap. A new sleep that starts exactly at the stored wake time
            // does not overlap, because the comparison with the stored end must be strictly less
            // than.
            if ((currentNewStart.compareTo(checkEnd) < 0) && currentNewEnd.compareTo(checkStart) > 0) {
                // An identical start and end is the only case where the curve is compared. Partial
                // overlaps always replace the stored record.
                if (currentNewStart.equals(checkStart) && currentNewEnd.equals(checkEnd)) {
                    String sleepLineNew = sleepInfoBean.getSleepLine();
                    String sleepLineUpdate = bean.getSleepLine();

                    // Curves are compared as the level strings built in pasrseSleepCurveBlock,
                    // with one digit per point.
                    if (sleepLineNew.equals(sleepLineUpdate)) {
                        /*当前数据已经存在，不需要存储*/
                        haveSleep = true;
                    } else {
                        //睡眠曲线不同，删除之前的睡眠
                        new Delete().from(SleepInfoBean.class).where("SIBFlags=?", bean.getSIBFlag()).execute();
                        Logger.t(TAG).i("保存睡眠 saveSleep: 睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                        haveSleep = false;
                    }
                    break;

                } else {
                    //睡眠存在重叠，删除之前的睡眠
                    Logger.t(TAG).i("保存睡眠 saveSleep: 睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                    new Delete().from(SleepInfoBean.class).where("SIBFlags=?", bean.getSIBFlag()).execute();
                    haveSleep = false;
                    break;
                }
            } else {
                // A non-overlapping record leaves the result false and lets the scan continue to
                // the next stored sleep.
                haveSleep = false;
            }
        }
        // Runs whenever the new sleep will be saved, whether or not an older record was deleted.
        // It raises the "is_sleep_update" preference flag on every such save.
        if (!haveSleep) {
            /*检索睡眠对应的版本，如果版本号》0，则直接更新为新一版*/
            SpUtil.saveBoolean(mContext, "is_sleep_update", true);
            // The lookup uses the account saved in preferences, while new rows below take theirs
            // from bindDataBean.
            String account = SpUtil.getString(mContext, "info_account_name", "");
            boolean isBind = SpUtil.getBoolean(mContext, "ble_is_binder", false);
            // When the preference says no device is bound, the version tables are left untouched.
            if (isBind) {
                //看看读取上传表中是否存在此睡眠对应的记录
                DateVersionReadAgain dateVersionReadAgain = new Select()
                        .from(DateVersionReadAgain.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("Dates=?", dateOfQ)
                        .executeSingle();
                if (dateVersionReadAgain != null) {
                    //更新版本号
                    Logger.t(TAG).i("读取上传插入睡眠,存在读取表,版本号自动加1");
                    // An existing read-again row for the same account and date just has its
                    // version raised by one. For example, 2 becomes 3.
                    dateVersionReadAgain.setDateVersion(dateVersionReadAgain.getDateVersion() + 1);
                    dateVersionReadAgain.save();
                } else {
                    //读取表不存在，查找下载表中是否存在此睡眠对应的记录
                    DateVersionDown dateVersionDown = new Select()
                            .from(DateVersionDown.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", dateOfQ)
                            .executeSingle();
                    if (dateVersionDown != null) {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，但存在下载表");
                        //下载表中存在版本，则读取表插入新版本，版本号加1
                        int versionInt = dateVersionDown.getVersionInt();
                        DateVersionReadAgain dateVersionReadAgainNew = new DateVersionReadAgain(bindDataBean.getAccount(), bindDataBean.getBluetoothAddress(), bindDataBean.isBind(), dateOfQ);
                        dateVersionReadAgainNew.setDateVersion(versionInt + 1);
                        if (versionInt == 0) {
                            dateVersionReadAgainNew.setFinishOriginal(false);
                            dateVersionReadAgainNew.setFinishspo2hOriginal(0);
                        } else {
                            dateVersionReadAgainNew.setFinishOriginal(true);
                            dateVersionReadAgainNew.setFinishspo2hOriginal(1);
                        }
                        dateVersionReadAgainNew.save();
                    } else {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，也不存在下载表");
                        // With no record in either table, the date starts at version 1 with the
                        // finish flags cleared, the same as the version-0 case above.
                        DateVersionReadAgain dateVersionReadAgainNew = new DateVersionReadAgain(bindDataBean.getAccount(), bindDataBean.getBluetoothAddress(), bindDataBean.isBind(), dateOfQ);
                        dateVersionReadAgainNew.setDateVersion(1);
                        dateVersionReadAgainNew.setFinishOriginal(false);
                        dateVersionReadAgainNew.setFinishspo2hOriginal(0);
                        dateVersionReadAgainNew.save();
                    }
                }

            }
        }
        return haveSleep;
    }


    /**
     * Fixed layout: bytes 0–3 and 4–7 are the sleep and wake TimeBeans, bytes 8–16 are single-byte
     * fields, and bytes 17–34 are nine two-byte values stored low byte first. Byte 35 is optional.
     */
    public void pasrseBaseSleepBlock(SleepInfoBean sleepInfoBean, byte[] listBase) {
        int basesleeplenght = listBase.length;
        // A block shorter than 35 bytes leaves the bean untouched, including its sleep and wake
        // times.
        if (basesleeplenght < 35) {
            return;
        }
        int[] basesleepIntAarry = ConvertHelper.byte2HexToIntArr(listBase);
        String[] basesleepStrAarry = ConvertHelper.byte2HexToStrArr(listBase);

        TimeBean sleepTime = new TimeBean(basesleepIntAarry[0],
                basesleepIntAarry[1], basesleepIntAarry[2],
                basesleepIntAarry[3]);
        TimeBean wakeTime = new TimeBean(basesleepIntAarry[4],
                basesleepIntAarry[5], basesleepIntAarry[6],
                basesleepIntAarry[7]);
        // The same TimeBean objects passed here are also set as the bean's sleep and wake times on
        // the next lines.
        sleepInfoBean.setBindDataBean(bindDataBean, sleepTime, wakeTime);

        sleepInfoBean.setSleepTime(sleepTime);
        sleepInfoBean.setWakeTime(wakeTime);
        sleepInfoBean.setSleepTag(basesleepIntAarry[8]);
        sleepInfoBean.setGetUpScore(basesleepIntAarry[9]);
        sleepInfoBean.setDeepScore(basesleepIntAarry[10]);
        sleepInfoBean.setSleepEfficiencyScore(basesleepIntAarry[11]);
        sleepInfoBean.setFallAsleepScore(basesleepIntAarry[12]);
        sleepInfoBean.setSleepTimeScore(basesleepIntAarry[13]);
        sleepInfoBean.setExitSleepMode(basesleepIntAarry[14]);
        sleepInfoBean.setSleepQuality(basesleepIntAarry[15]);
        sleepInfoBean.setGetUpTimes(basesleepIntAarry[16]);

        // For example, bytes 17 and 18 of 0x2C, 0x01 give 0x012C = 300. The duration fields below
        // are decoded the same way from their byte pairs.
        int deepAndLightMode = ConvertHelper.hexStrToInt(basesleepStrAarry[18]
                + basesleepStrAarry[17]);
        sleepInfoBean.setDeepAndLightMode(deepAndLightMode);

        int deepDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[20]
                + basesleepStrAarry[19]);

        int lightDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[22]
                + basesleepStrAarry[21]);

        int otherDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[24]
                + basesleepStrAarry[23]);

        int sleepDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[26]
                + basesleepStrAarry[25]);
        int firstDeepDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[28]
                + basesleepStrAarry[27]);
        int getUpDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[30]
                + basesleepStrAarry[29]);
        int getUpToDeepAve = ConvertHelper.hexStrToInt(basesleepStrAarry[32]
                + basesleepStrAarry[31]);
        int onePointDuration = ConvertHelper.hexStrToInt(basesleepStrAarry[34]
                + basesleepStrAarry[33]);


        sleepInfoBean.setDeepDuration(deepDuration);
        sleepInfoBean.setLightDuration(lightDuration);
        sleepInfoBean.setOtherDuration(otherDuration);
        sleepInfoBean.setSleepDuration(sleepDuration);
        sleepInfoBean.setFirstDeepDuration(firstDeepDuration);
        sleepInfoBean.setGetUpDuration(getUpDuration);
        sleepInfoBean.setGetUpToDeepAve(getUpToDeepAve);
        sleepInfoBean.setOnePointDuration(onePointDuration);
        // The accuracy type is read only when the block carries a 36th byte. Otherwise the bean
        // keeps its default value.
        if (basesleeplenght > 35) {
            sleepInfoBean.setAccurateType(basesleepIntAarry[35]);
        }
    }

    /**
     * Layout: byte 0 is the tag, byte 1 the score, byte 2 the count and byte 3 a one-byte length,
     * followed by ten start points and then ten durations of two bytes each.
     */
    public void pasrseInsomniaBlock(SleepInfoBean sleepInfoBean, byte[] listInsomnia) {

        int insomnialenght = listInsomnia.length;
        // 44 = 4 header bytes + 10×2 start bytes + 10×2 duration bytes. A shorter block leaves
        // every insomnia field unset.
        if (insomnialenght < 44) {
            return;
        }
        int[] insomniaBlockIntAarry = ConvertHelper.byte2HexToIntArr(listInsomnia);
        String[] insomniaBlockStrAarry = ConvertHelper.byte2HexToStrArr(listInsomnia);

        sleepInfoBean.setInsomniaTag(insomniaBlockIntAarry[0]);
        sleepInfoBean.setInsomniaScore(insomniaBlockIntAarry[1]);
        sleepInfoBean.setInsomniaTimes(insomniaBlockIntAarry[2]);
        int insomniaLength = insomniaBlockIntAarry[3];
        sleepInfoBean.setInsomniaLength(insomniaLength);

        List<InsomniaTimeBean> insomniaTimeBeanList = new ArrayList<>();

        //10个2字节的起始点，之后是10个2字节的时长，均为低字节在前
        for (int i = 0; i < 10; i++) {
            // Entry i has its start at bytes 4+2i and 5+2i and its duration 20 bytes later. For
            // example, i = 9 reads the start from bytes 22–23 and the duration from bytes 42–43,
            // the last bytes the length check guarantees.
            int stare = 4 + i * 2;
            int startOrient = ConvertHelper.hexStrToInt(insomniaBlockStrAarry[stare
                    + 1]
                    + insomniaBlockStrAarry[stare]);
            int durration = ConvertHelper.hexStrToInt(insomniaBlockStrAarry[stare
                    + 20 + 1]
                    + insomniaBlockStrAarry[stare + 20]);
            // All ten slots are always added, including any whose start and duration are zero.
            InsomniaTimeBean insomniaTimeBean = new InsomniaTimeBean(startOrient,
                    durration);
            insomniaTimeBeanList.add(insomniaTimeBean);
        }
        sleepInfoBean.setInsomniaBeanList(insomniaTimeBeanList);
    }

    /**
     * Same as pasrseInsomniaBlock except that the insomnia length takes two bytes, which shifts
     * every later offset by one.
     */
    public void pasrseInsomniaBlockV2(SleepInfoBean sleepInfoBean, byte[] listInsomnia) {
        int insomnialenght = listInsomnia.length;
        // 45 = 5 header bytes + 20 start bytes + 20 duration bytes.
        if (insomnialenght < 45) {
            return;
        }
        int[] insomniaBlockIntAarry = ConvertHelper.byte2HexToIntArr(listInsomnia);
        String[] insomniaBlockStrAarry = ConvertHelper.byte2HexToStrArr(listInsomnia);

        sleepInfoBean.setInsomniaTag(insomniaBlockIntAarry[0]);
        sleepInfoBean.setInsomniaScore(insomniaBlockIntAarry[1]);
        sleepInfoBean.setInsomniaTimes(insomniaBlockIntAarry[2]);
        // Bytes 3 and 4 form the length low byte first. For example, 0x2C, 0x01 give 300.
        int insomniaLength = ConvertHelper.hexStrToInt(insomniaBlockStrAarry[3 + 1] + insomniaBlockStrAarry[3]);
        sleepInfoBean.setInsomniaLength(insomniaLength);
        List<InsomniaTimeBean> insomniaTimeBeanList = new ArrayList<>();

        //10个2字节的起始点，之后是10个2字节的时长，均为低字节在前
        for (int i = 0; i < 10; i++) {
            // For example, i = 9 reads the start from bytes 23–24 and the duration from bytes
            // 43–44.
            int stare = 5 + i * 2;
            int startOrient = ConvertHelper.hexStrToInt(insomniaBlockStrAarry[stare
                    + 1]
                    + insomniaBlockStrAarry[stare]);
            int durration = ConvertHelper.hexStrToInt(insomniaBlockStrAarry[stare
                    + 20 + 1]
                    + insomniaBlockStrAarry[stare + 20]);
            InsomniaTimeBean insomniaTimeBean = new InsomniaTimeBean(startOrient,
                    durration);
            insomniaTimeBeanList.add(insomniaTimeBean);
        }
        sleepInfoBean.setInsomniaBeanList(insomniaTimeBeanList);

    }

    /**
     * Each two-byte point becomes one digit from 0 to 4 in the sleep line. The raw bytes are also
     * kept as a hex string. An empty block yields empty lines and an insomnia duration of 0.
     */
    public void pasrseSleepCurveBlock(SleepInfoBean sleepInfoBean, byte[] listSleepCurve) {
        int sleepCurveLenght = listSleepCurve.length;
        // An odd length leaves both lines and the insomnia duration unset on the bean.
        if (sleepCurveLenght % 2 != 0) {
            return;
        }
        String[] sleepCurveStrAarry = ConvertHelper.byte2HexToStrArr(listSleepCurve);

        StringBuffer sl = new StringBuffer();
        int insominaDuration = 0;
        for (int i = 0; i < sleepCurveLenght / 2; i++) {
            int stareIndex = i * 2;
            // Unlike the other two-byte fields in this file, the first byte of each point is the
            // high byte here.
            int resultIndex = ConvertHelper
                    .hexStrToInt(sleepCurveStrAarry[stareIndex]
                            + sleepCurveStrAarry[stareIndex + 1]);
            //高3位为睡眠等级
            int resultLevel = (resultIndex & 0xE000) >> 13;
            // The top three bits can range from 0 to 7, and anything above 4 is stored as 4. For
            // example, 0xE000 gives 7, stored as 4, while 0x6000 gives 3.
            if (resultLevel > 4) {
                resultLevel = 4;
            }
            // Only level 3 counts toward the insomnia duration. The clamping above keeps levels 5
            // to 7 out of this count.
            if (resultLevel == 3) {
                insominaDuration++;
            }
            sl.append(resultLevel);
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String hex : sleepCurveStrAarry) {
            stringBuffer.append(hex);
        }
        // The source line is the hex text of every byte in original order, with no separators.
        sleepInfoBean.setSleepSourceLine(stringBuffer.toString());
        sleepInfoBean.setSleepLine(sl.toString());
        // The count is multiplied by the point length from the base block and divided by 60 in
        // integer arithmetic. For example, 12 points × 300 / 60 = 60. If the base block was too
        // short, onePointDuration keeps its default.
        sleepInfoBean.setInsomniaDuration(insominaDuration * sleepInfoBean.getOnePointDuration() / 60);
    }

    /**
     * Called last by pasrseSleepInfoBlock, once the insomnia list and the sleep line have both
     * been set.
     */
    public void mixInsomniaAndSleepLine(SleepInfoBean sleepInfoBean) {
        sleepInfoBean.getInsomniaBeanList();
        sleepInfoBean.setSleepLine(sleepInfoBean.getSleepLine());
    }

    /**
     * Walks one A1 payload and stores the bytes of each recognised block in a SleepItemContent. A
     * block that does not appear stays null. When a marker repeats, the later block replaces the
     * earlier one.
     */
    private SleepItemContent parseItemSleepV1Data(byte[] listA2) throws Exception {
        SleepItemContent content = new SleepItemContent();
        int lenghtA2 = listA2.length;


        ByteBuffer byteBuffer = ByteBuffer.wrap(listA2).order(
                ByteOrder.LITTLE_ENDIAN);
        //A2块，crc校验
        //A3块，睡眠基础信息区域
        //A4块，睡眠插值信息区域
        //A5块，睡眠曲线信息区域
        //A6块，连接标志区域
        //A7块，睡眠插值信息区域(V2)

        while (byteBuffer.position() < lenghtA2) {
            // After a block is read, the position sits past its payload, so payload bytes are
            // never tested as markers. Any other byte between blocks is consumed and ignored.
            byte a = byteBuffer.get();

            // There is no default branch: an unknown byte just advances the scan by one.
            switch (a) {
                case (byte) 0xA2:
                    byte[] crcBlockBytes = getBlockContent(byteBuffer, "0xA2", listA2);
                    content.setCrcBlockBytes(crcBlockBytes);
                    break;
                case (byte) 0xA3:
                    byte[] baseSleepBlockBytes = getBlockContent(byteBuffer, "0xA3", listA2);
                    content.setBaseSleepBlockBytes(baseSleepBlockBytes);
                    break;
                case (byte) 0xA4:
                    byte[] insominaBlockBytes = getBlockContent(byteBuffer, "0xA4", listA2);

                    content.setInsominaBlockBytes(insominaBlockBytes);
                    break;
                case (byte) 0xA7:
                    byte[] insominaBlockBytesV2 = getBlockContent(byteBuffer, "0xA7", listA2);
                    content.setInsominaBlockBytesV2(insominaBlockBytesV2);
                    break;
                case (byte) 0xA5:
                    byte[] sleepCurveBlockBytes = getBlockContent(byteBuffer, "0xA5", listA2);
                    content.setSleepCurveBlockBytes(sleepCurveBlockBytes);
                    break;
                case (byte) 0xA6:
                    // Byte 0 of this block becomes lastLength and byte 1 becomes nextLength. A
                    // block with fewer bytes keeps the defaults for the missing values.
                    byte[] lengthAndNextBytes = getBlockContent(byteBuffer, "0xA6", listA2);
                    Logger.t(TAG).i("parseItemSleepV1Data: " + ConvertHelper.byte2HexForShow(lengthAndNextBytes));
                    int[] lengthAndNext = ConvertHelper.byte2HexToIntArr(lengthAndNextBytes);

                    if (lengthAndNext != null && lengthAndNext.length >= 1) {
                        content.setLastLength(lengthAndNext[0]);
                    }
                    if (lengthAndNext != null && lengthAndNext.length >= 2) {
                        content.setNextLength(lengthAndNext[1]);

                    }

                    break;
            }
        }
        return content;
    }

    /**
     * Per-frame holder for the raw block bytes found by parseItemSleepV1Data.
     */
    class SleepItemContent {
        private byte[] crcBlockBytes = null;
        private byte[] baseSleepBlockBytes = null;
        private byte[] insominaBlockBytes = null;
        private byte[] insominaBlockBytesV2 = null;
        private byte[] sleepCurveBlockBytes = null;
        /**
         * These defaults reach the SleepInfoBean whenever the frame has no A6 block.
         */
        private int lastLength = 0;
        private int nextLength = 1;

        public byte[] getCrcBlockBytes() {
            return crcBlockBytes;
        }

        public void setCrcBlockBytes(byte[] crcBlockBytes) {
            this.crcBlockBytes = crcBlockBytes;
        }

        public byte[] getBaseSleepBlockBytes() {
            return baseSleepBlockBytes;
        }

        public void setBaseSleepBlockBytes(byte[] baseSleepBlockBytes) {
            this.baseSleepBlockBytes = baseSleepBlockBytes;
        }

        public byte[] getInsominaBlockBytes() {
            return insominaBlockBytes;
        }

        public void setInsominaBlockBytes(byte[] insominaBlockBytes) {
            this.insominaBlockBytes = insominaBlockBytes;
        }

        public byte[] getInsominaBlockBytesV2() {
            return insominaBlockBytesV2;
        }

        public void setInsominaBlockBytesV2(byte[] insominaBlockBytesV2) {
            this.insominaBlockBytesV2 = insominaBlockBytesV2;
        }

        public byte[] getSleepCurveBlockBytes() {
            return sleepCurveBlockBytes;
        }

        public void setSleepCurveBlockBytes(byte[] sleepCurveBlockBytes) {
            this.sleepCurveBlockBytes = sleepCurveBlockBytes;
        }

        public int getLastLength() {
            return lastLength;
        }

        public void setLastLength(int lastLength) {
            this.lastLength = lastLength;
        }

        public int getNextLength() {
            return nextLength;
        }

        public void setNextLength(int nextLength) {
            this.nextLength = nextLength;
        }
    }

    /**
     * On entry the buffer sits just after the marker. Reads the length, copies that many following
     * bytes, and leaves the buffer positioned after them.
     */
    private byte[] getBlockContent(ByteBuffer byteBuffer, String blockType, byte[] srcBytes) throws ArrayIndexOutOfBoundsException {
        int len = byteBuffer.get();
        //A5块的长度为2个字节
        if (blockType.equals("0xA5")) {
            // The A5 block has a two-byte length, with the first byte as the low byte. For
            // example, 0x20, 0x01 give 0x0120 = 288 curve bytes, or 144 points.
            len = ConvertHelper.twoByteToUnsignedInt(byteBuffer.get(), (byte) len);
        }
        int stare = byteBuffer.position();
        // Moving past the payload before returning is what keeps the caller's scan from reading
        // payload bytes as markers.
        byteBuffer.position(stare + len);
        return copyBlockContent(srcBytes, len, stare);
    }

    /**
     * Returns a new array of copyLen bytes. System.arraycopy throws if the range runs past
     * srcBytes.
     */
    private byte[] copyBlockContent(byte[] srcBytes, int copyLen, int srcStare) throws ArrayIndexOutOfBoundsException {
        byte[] backBytes = new byte[copyLen];
        System.arraycopy(srcBytes, srcStare, backBytes, 0, copyLen);
        return backBytes;
    }

    /**
     * Used by haveSameSleep for SqlHelperUtil and SpUtil, so setContext must be called before the
     * first handelr call.
     */
    Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    //示例睡眠数据
    final byte[] sleep = new byte[]{
            (byte) 0xA1, (byte) 0x18, (byte) 0x00, // A1头
            (byte) 0xA2, (byte) 0x08,
            (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08,
            (byte) 0xA3, (byte) 0x01, (byte) 0x0B,   //基础睡眠
            (byte) 0xA4, (byte) 0x02, (byte) 0x0C, (byte) 0xCC,  //插值睡眠
            (byte) 0xA5, (byte) 0x03, (byte) 0x0D, (byte) 0xDD, (byte) 0xDD,  //睡眠曲线
            (byte) 0xA6, (byte) 0x02, (byte) 0x01, (byte) 0xff,
            (byte) 0xA7, (byte) 0x02, (byte) 0x01, (byte) 0xff
    };
}
