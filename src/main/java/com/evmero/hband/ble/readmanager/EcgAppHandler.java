/*
 * Builds ECG and PTT control commands, sends them by local broadcast, and decodes the band's ECG
 * reply packets. The start methods send to action "ecg_server" with an option constant that tells
 * notify from no-notify. The stop methods send to "bbc_batter_server" with a text label. All four
 * senders take their 20-byte frame from getEcgApp, and the three handlerType methods turn raw
 * packets into a type/progress pair, an EcgAppDetect and an EcgResult.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.EcgAppDetect;
import com.evmero.hband.modle.EcgResult;
import com.evmero.hband.util.ConvertHelper;

public class EcgAppHandler {
    Context mContext;

    public EcgAppHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Option labels carried in "ble_optinon" when PTT or ECG starts, chosen by the notification
     * flag.
     */
    public final static String START_FTT_START_NOTIFY = "start_ftt_start_notify";
    public final static String START_FTT_START_UNNOTIFY = "start_ftt_start_unnotify";
    //开启or关闭ECG
    public final static String START_ECG_NOTIFY = "start_ecg_notify";
    public final static String START_ECG_UNNOTIFY = "start_ecg_unnotify";

    /*
    命令格式: 0x93, 0x01, type, 是否开启(0x01/0x00)
    type:
    1,开启ECG
    2,关闭ECG
    3,开启PTT
    4,关闭PTT
    */


    public void startEcgApp(boolean isNotification) {
        Intent mIntent = new Intent("ecg_server");

        String option = isNotification ? START_ECG_NOTIFY : START_ECG_UNNOTIFY;

        mIntent.putExtra("ble_cmd", getEcgApp((byte) 1, isNotification));
        mIntent.putExtra("ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    public void stopEcgApp(boolean isAuto) {
        Intent mIntent = new Intent("bbc_batter_server");

        // The isAuto flag goes into byte 3 of the stop frame; stopPttApp always sends 0 there.
        mIntent.putExtra("ble_cmd", getEcgApp((byte) 2, isAuto));
        mIntent.putExtra("ble_optinon", "关闭ECG");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    public void startPttApp(boolean isNotification) {
        Intent mIntent = new Intent("ecg_server");

        String option = isNotification ? START_FTT_START_NOTIFY : START_FTT_START_UNNOTIFY;

        mIntent.putExtra("ble_cmd", getEcgApp((byte) 3, isNotification));
        mIntent.putExtra("ble_optinon", option);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    public void stopPttApp() {
        Intent mIntent = new Intent("bbc_batter_server");

        mIntent.putExtra("ble_cmd", getEcgApp((byte) 4, false));
        mIntent.putExtra("ble_optinon", "关闭PTT测试");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    public int[] handlerTypeStart(byte[] bytes) {
        // Packets under 20 bytes return {-1, -1} instead of being parsed.
        if (bytes.length < 20)
            return new int[]{-1, -1};
        String[] hexStrings = ConvertHelper.byte2HexToStrArr(bytes);

        // 16-bit fields are little-endian: the higher index's hex text comes first, so byte 4 "34"
        // and byte 5 "12" give 0x1234 = 4660.
        int type = Integer.valueOf(hexStrings[5] + hexStrings[4], 16);
        int progress = Integer.valueOf(hexStrings[7] + hexStrings[6], 16);

        int[] result = new int[]{type, progress};

        return result;
    }

    public EcgAppDetect handlerTypeMiddle(byte[] bytes) {

        // Needs at least 20 entries, since index 19 is read. Bytes 1 to 13 and byte 19 pass
        // straight through, and QT is the little-endian value of bytes 14 and 15.
        int[] result = ConvertHelper.byte2HexToIntArr(bytes);
        String[] hexStrings = ConvertHelper.byte2HexToStrArr(bytes);

        int qt = Integer.valueOf(hexStrings[15] + hexStrings[14], 16);

        EcgAppDetect ecgAppDetect = new EcgAppDetect(
                result[1], result[2], result[3],
                result[4], result[5], result[6],
                result[7], result[8], result[9],
                result[10], result[11], result[12],
                result[13], qt, result[19]);

        return ecgAppDetect;
    }

    public EcgResult handlerTypeEnd(byte[] bytes) {

        int[] result = ConvertHelper.byte2HexToIntArr(bytes);
        String[] hexStrings = ConvertHelper.byte2HexToStrArr(bytes);

        EcgResult ecgResult = new EcgResult();
        // Type is fixed at 4 for the end packet. QT comes little-endian from bytes 16 and 17, and
        // byte 18 is not read.
        ecgResult.setType(4);
        ecgResult.setLeadSign(result[4]);
        ecgResult.setResult8(new int[]{
                result[5], result[6], result[7], result[8],
                result[9], result[10], result[11], result[12]
        });

        ecgResult.setAveHeart(result[13]);
        ecgResult.setAveResRate(result[14]);
        ecgResult.setAveHrv(result[15]);
        ecgResult.setProgress(result[19]);

        int qt = Integer.valueOf(hexStrings[17] + hexStrings[16], 16);
        ecgResult.setAveQT(qt);

        return ecgResult;
    }

    /**
     * The frame is 20 bytes: the header, 0x01, a type from 1 to 4, an on flag of 1 or 0, and zeros
     * in bytes 4 to 19 from array initialisation.
     */
    private byte[] getEcgApp(byte type, boolean isAuto) {
        byte[] data = new byte[20];
        data[0] = BleProfile.HEAD_ECG_DATA_APP;
        data[1] = (byte) 0x01;
        data[2] = type;
        data[3] = (byte) (isAuto ? 0x01 : 0x00);
        return data;
    }
}
