/*
 * Reads ECG records from the band in two kinds, manual (type 0x02) and automatic (type 0x03), over
 * a command channel carried by local broadcasts. getCmdECGId builds an ID request and sendCmd
 * sends it. The replies arrive in packets at handlerGetId, which buffers them until the end step,
 * parses both ID lists and starts reading data, manual first. Data packets reach handlerUseId and
 * are routed to the reader for their kind, and each reader's finish callback hands over to the
 * other kind. The read and have-data flags keep the two kinds from running together, and
 * isAfterTen decides whether the end is reported.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ParseEcgIdUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EcgDeviceManager {
    private final static String TAG = EcgDeviceManager.class.getSimpleName();
    /**
     * Single shared instance, created lazily in getInstance; volatile so the double-checked lock
     * there publishes a fully built object.
     */
    static volatile EcgDeviceManager ecgDeviceManager = null;
    /**
     * Captured from the first getInstance call only; later calls with another context leave it
     * unchanged.
     */
    static Context mContext;
    ParseEcgIdUtil parseEcgIdUtil;
    OnReadFinishCallBack onBleCallBack = null;
     private BindDataBean bindDataBean;
    /**
     * When false, the end branches finish silently and both can-read checks also require
     * MainActivity.isReadTenMinuteData to be false.
     */
    private boolean isAfterTen = false;
    private boolean isReadECGHandler;//用来标识是否正在读取手动数据
     /**
      * Cleared when a manual read finishes; while false, isCanReadManually refuses manual reads
      * until setHavaDataECGHandler restores it. The automatic flag below works the same way.
      */
     private boolean isHavaDataECGHandler = true;
      private boolean isReadECGAuto;
     private boolean isHavaDataECGAuto = true;



    public boolean isReadECGHandler() {
        return isReadECGHandler;
    }

    public boolean isReadECGAuto() {
        return isReadECGAuto;
    }

    public void setReadECGAuto(boolean isReadECGAuto) {
        this.isReadECGAuto = isReadECGAuto;
    }

    public boolean isHavaDataECGHandler() {
        return isHavaDataECGHandler;
    }

    public void setHavaDataECGHandler(boolean isHavaDataECGHandler) {
        this.isHavaDataECGHandler = isHavaDataECGHandler;
    }

    public boolean isHavaDataECGAuto() {
        return isHavaDataECGAuto;
    }

    public void setHavaDataECGAuto(boolean isHavaDataECGAuto) {
        this.isHavaDataECGAuto = isHavaDataECGAuto;
    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        this.bindDataBean = bindDataBean;
    }

    /**
     * The outer test skips the lock once the instance exists; the inner test stops two threads
     * that both passed the first test from each creating one.
     */
    public static EcgDeviceManager getInstance(Context context) {
        if (ecgDeviceManager == null) {
            synchronized (EcgDeviceManager.class) {
                if (ecgDeviceManager == null) {
                    ecgDeviceManager = new EcgDeviceManager();
                    mContext = context;
                }
            }
        }
        return ecgDeviceManager;
    }

    public EcgDeviceManager() {
    }

    /**
     * 本方法只读取ID,具体数据按ID另行读取
     */
    public void readECGAutoId() {
        // Type "3" selects stored automatic results, matching mode byte 0x03 below; the chosen
        // time is packed into the command.
        TimeBean startTimeBean = getLasterTimeBean("3");
        Logger.t(TAG).i("ecg->获取自动ID");
        // A new reader is built before each ID request so that this run's data packets reach a
        // reader wired to onReadAutoFinishCallBack and the current bind data.
        ecgDevcieAuto = new EcgDevcieAuto(mContext, onReadAutoFinishCallBack,bindDataBean);
        byte[] send = getCmdECGId((byte) 0x03, startTimeBean);
        sendCmd(send, "获取自动ID");
    }

    public void readECGManuallyId() {
        TimeBean startTimeBean = getLasterTimeBean("2");
        Logger.t(TAG).i("ecg->获取手动ID");
        ecgDevcieManually = new EcgDevcieManually(mContext, onReadManuallyFinishCallBack,bindDataBean);
        byte[] send = getCmdECGId((byte) 0x02, startTimeBean);
        sendCmd(send, "获取手动ID");
    }


    /**
     * Returns a TimeBean of 0,0,0,0,0,0 when there are no stored results, or when comparteTime
     * does not return a positive value. Each stored record is compared in turn, and the first with
     * a positive result is used.
     */
    private TimeBean getLasterTimeBean(String type) {
        TimeBean startTimeBean = new TimeBean(0, 0, 0, 0, 0, 0);
        List<EcgResultSql> ecgResultTime = SqlHelperUtil.getInstance(mContext).getEcgResultTime(type);
        if (!ecgResultTime.isEmpty()) {
            TimeBean localTimeBean = new TimeBean();
            // The current time is taken once, so every record is compared against the same
            // instant.
            localTimeBean.setCurrentTime();
            for (int i = 0; i < ecgResultTime.size(); i++) {
                TimeBean startBean = ecgResultTime.get(i).getTimeBean();
                int com = DateUtil.comparteTime(startBean, localTimeBean);
                if (com > 0) {
                    startTimeBean = startBean;
                    break;
                }
            }
        }
        return startTimeBean;
    }

    /**
     * Mode 0x01 asks for both kinds at once, so both readers are replaced; here the caller
     * supplies the start time instead of it being looked up.
     */
    public void readAllECGId(TimeBean startTimeBean) {
        ecgDevcieAuto = new EcgDevcieAuto(mContext, onReadAutoFinishCallBack,bindDataBean);
        ecgDevcieManually = new EcgDevcieManually(mContext, onReadManuallyFinishCallBack,bindDataBean);
        Logger.t(TAG).i("ecg->获取（手动+自动）ID");
        byte[] send = getCmdECGId((byte) 0x01, startTimeBean);
        sendCmd(send, "获取（手动+自动）ID");
    }

    static EcgDevcieAuto ecgDevcieAuto;
    static EcgDevcieManually ecgDevcieManually;

    /**
     * Set from the latest end-of-list packet and kept between calls, because each finish callback
     * reads the other kind's list.
     */
    int[] manuallyIds;
    int[] autoIds;

    /**
     * 获取ID步骤的数据回调
     *
     * @param datas
     */
    public void handlerGetId(byte[] datas) {
        // Byte 1 is the record kind (0x02 manual, 0x03 automatic) and byte 2 the step: 0x01 starts
        // a listing, 0x02 continues it, 0x03 ends it, 0x04 means no IDs.
        byte dataType = datas[1];
        byte stepCode = datas[2];
        Logger.t(TAG).i("<ECG-ID> ecg->id=" + ConvertHelper.byte2HexForShow(datas));
        if (stepCode == 0x01) {
            Logger.t(TAG).i("ecg->start get id");
            // Clearing on the start step drops packets left over from an earlier unfinished
            // listing.
            bytesArray.clear();
            bytesArray.add(datas);
        } else if (stepCode == 0x02) {
            bytesArray.add(datas);
        } else if (stepCode == 0x03) {
            //获取到manuallyIds和autoIds
            parseEcgIdUtil = new ParseEcgIdUtil(bytesArray);
            manuallyIds = parseEcgIdUtil.getManuallyId();
            autoIds = parseEcgIdUtil.getAutoId();
            Logger.t(TAG).i("ecg->stop get id");
            Logger.t(TAG).i("<ECG-ID> 结束.ecg->处理ID（自动+手动),manuallyIds=" + Arrays.toString(manuallyIds) +
                    ",autoIds=" + Arrays.toString(autoIds));
            try {
                if (manuallyIds != null && manuallyIds.length > 0) {//先判断是否有手动，有，立即读手动
                    readECGManuallyData(manuallyIds);
                } else {
                    if (autoIds != null && autoIds.length > 0) {//再一次判断是否有自动，有，立即读自动
                        readECGAutoData(autoIds);
                    } else {//都没有的话，直接结束
                        onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (stepCode == 0x04) {
            Logger.t(TAG).i("ecg->no id get");
            //说明没有ID,那么直接读取另一个
            if (dataType == 0x02) {//手动获取没有,读取自动id存在不存在
                // Clearing the manual flag lets isCanReadAuto pass, since automatic reads are
                // refused while a manual one is marked running.
                isReadECGHandler = false;
                readECGAutoId();
            } else if (dataType == 0x03) {//自动也没有ID，结束
                // Only after the ten-minute point is the finish reported; otherwise the sequence
                // just stops.
                if (isAfterTen) {
                    onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
                }
            }
        }
    }

    public void handlerUseId(byte[] datas) {
        // Packets under 20 bytes are ignored; byte 1 picks the reader, and a reader not yet built
        // by an ID request receives nothing.
        if (datas.length < 20) {
            return;
        }
        if (ecgDevcieManually != null && datas[1] == 0x02) {
            Logger.t(TAG).i("ecg->处理手动data的数据");
            ecgDevcieManually.getHandlerData(datas);
        }
        if (ecgDevcieAuto != null && datas[1] == 0x03) {
            ecgDevcieAuto.getAutoData(datas);
        }
    }

    private byte[] getCmdECGId(byte mode, TimeBean startTimeBean) {
        byte[] datas = new byte[20];
        // Header byte; byte 1 carries the mode and bytes 2 to 8 the start time, while bytes 9 to
        // 19 stay zero from array creation.
        datas[0] = -106;
        datas[1] = mode;
        // The year takes two bytes, through loUint16 and hiUint16; month to second take one byte
        // each, through loUint16 alone.
        datas[2] = ConvertHelper.loUint16((short) (startTimeBean.getYear())); //year
        datas[3] = ConvertHelper.hiUint16((short) (startTimeBean.getYear()));
        datas[4] = ConvertHelper.loUint16((short) startTimeBean.getMonth());
        datas[5] = ConvertHelper.loUint16((short) startTimeBean.getDay());
        datas[6] = ConvertHelper.loUint16((short) startTimeBean.getHour());
        datas[7] = ConvertHelper.loUint16((short) startTimeBean.getMinute());
        datas[8] = ConvertHelper.loUint16((short) startTimeBean.getSecond());
        return datas;
    }


    /**
     * Raw packets of the listing in progress, filled by handlerGetId and handed to ParseEcgIdUtil
     * on the end step.
     */
    List<byte[]> bytesArray = new ArrayList<>();


    public void setAfterTen(boolean afterTen) {
        isAfterTen = afterTen;
    }

    OnReadFinishCallBack onReadAutoFinishCallBack = new OnReadFinishCallBack() {
        @Override
        public void readFinish(Oprate operate) {
            Logger.t(TAG).i("ecg->读取自动ID的数据，结束");
            isHavaDataECGAuto = false;
            isReadECGAuto = false;
            //自动读完了，判断手动是否可读取
            readECGManuallyData(manuallyIds);
         }
    };

    OnReadFinishCallBack onReadManuallyFinishCallBack = new OnReadFinishCallBack() {
        @Override
        public void readFinish(Oprate operate) {
            Logger.t(TAG).i("ecg->读取手动ID的数据，结束");
            isHavaDataECGHandler = false;
            isReadECGHandler = false;
            // If autoIds is empty, readECGAutoData requests a fresh automatic ID listing instead
            // of reading data.
            readECGAutoData(autoIds);

        }
    };

    public void readECGManuallyData(int[] idstemp) {
        Logger.t(TAG).i("ecg->读取手动数据 ECG");
        if (isCanReadManually()) {
            // Set before reading so that isCanReadAuto refuses an overlapping automatic read.
            isReadECGHandler = true;
            if (idstemp == null || idstemp.length == 0) {
                Logger.t(TAG).i("无手动ID数据");
                readECGManuallyId();
            } else {
                Logger.t(TAG).i("读取手动Data");
                // Relies on ecgDevcieManually having been built by an earlier ID request.
                ecgDevcieManually.readData(idstemp);
            }
        } else {
            // A refused read ends the whole ECG sequence, reported as ECG_AUTO whichever kind was
            // asked for.
            if (isAfterTen) {
                Logger.t(TAG).i("read 自动 ecg DATA 结束");
                onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
            }
        }
    }


    public void readECGAutoData(int[] idstemp) {
        Logger.t(TAG).i("ecg->读取自动数据,ECG");
        if (isCanReadAuto()) {
            isReadECGAuto = true;
            Logger.t(TAG).i("正在ecg auto数据");
            if (idstemp == null || idstemp.length == 0) {
                Logger.t(TAG).i("无AUTO ID");
                readECGAutoId();
            } else {
                Logger.t(TAG).i("read 自动 ecg DATA");
                ecgDevcieAuto.readData(idstemp);
            }
        } else {
            Logger.t(TAG).i("无需ecg auto数据");
            if (isAfterTen) {
                Logger.t(TAG).i("read 自动 ecg DATA 结束");
                onBleCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
            }
        }
    }

    private boolean isCanReadAuto() {
        boolean isauto;
        if (isAfterTen) {
            // After the ten-minute point, only a running manual read or exhausted automatic data
            // blocks the read.
            isauto = (!isReadECGHandler) && isHavaDataECGAuto;
            Logger.t(TAG).i("ecg->isCanReadAuto 10分钟后:" + isauto+",isReadECGHandler="+isReadECGHandler+",isHavaDataECGAuto="+isHavaDataECGAuto);
        } else {
            isauto = (!MainActivity.isReadTenMinuteData) && (!isReadECGHandler) && isHavaDataECGAuto;
            Logger.t(TAG).i("ecg->isCanReadAuto 非10分钟后:" + isauto);
        }
        return isauto;
    }

    private boolean isCanReadManually() {
        boolean isHandler;
        if (isAfterTen) {
            isHandler = (!isReadECGAuto) && isHavaDataECGHandler;
            Logger.t(TAG).i("ecg->isCanReadManually 10分钟后:" + isHandler);
        } else {
            isHandler = (!MainActivity.isReadTenMinuteData) && (!isReadECGAuto) && isHavaDataECGHandler;
            Logger.t(TAG).i("ecg->isCanReadManually 非10分钟后:" + isHandler);
        }
        return isHandler;

    }


    public void sendCmd(byte[] cmd, String option) {
        Logger.t(TAG).i("ecg->" + option + ",发送指令:" + ConvertHelper.byte2HexForShow(cmd));
        // Carries the command bytes under ble_cmd and the label under ble_optinon on the
        // bbc_batter_server action.
        Intent dataIntent = new Intent("bbc_batter_server");
        dataIntent.putExtra("ble_cmd", cmd);
        dataIntent.putExtra("ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(dataIntent);
    }

    /**
     * Must be set before a sequence reaches any end branch, which calls it directly.
     */
    public void setFinishCallBack(OnReadFinishCallBack onReadFinishCallBack) {
        this.onBleCallBack = onReadFinishCallBack;
    }
}
