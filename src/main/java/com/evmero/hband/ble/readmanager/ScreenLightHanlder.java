/*
 * Reads and sets the watch's screen-brightness schedule. settingScreenLight and readScreenLight
 * build a 20-byte command and broadcast it. When a reply arrives, handler decodes its status and
 * ScreenData. saveScreenLight then records the auto-mode flag, the manual level and the maximum
 * level in SpUtil preferences, but only after a successful read or set.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.ScreenData;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class ScreenLightHanlder {

    private static final String TAG = ScreenLightHanlder.class.getSimpleName();
    private Context mContext;

    public static enum ScreenLight {
        SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_FAIL, UNKONW;
    }


    public ScreenLightHanlder(Context context) {
        this.mContext = context;
    }


    private int startTime;
    private int endTime;
    private int howLong;



    public void settingScreenLight(ScreenData screenData) {
        byte[] screenLight = getScreenLightCmd(screenData, (byte) 0x01);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", screenLight);
        it.putExtra("ble_optinon", "调节屏幕亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(screenLight));

    }



    public void readScreenLight() {
        byte[] screenLight = getScreenLightCmd(null, (byte) 0x02);
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", screenLight);
        it.putExtra("ble_optinon", "读取屏幕亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(screenLight));

    }


    /**
     * Builds a 20-byte frame: the header, then the type (1 for set, 2 for read). A set with data
     * adds seven parameter bytes at indexes 2 to 8, each being element 3 of the value's
     * ConvertHelper.intToBytes. A read, or a set with null data, leaves every byte after the type
     * zero.
     */
    private byte[] getScreenLightCmd(ScreenData screenData, byte type) {
        byte[] msg = new byte[20];
        msg[0] = BleProfile.HEAD_SCREEN_LIGTH;
        msg[1] = type;

        if (type==2){
            return msg;
        }

        if (screenData==null){
            return msg;
        }

        msg[2] = ConvertHelper.intToBytes(screenData.getStartHour())[3];
        msg[3] = ConvertHelper.intToBytes(screenData.getStartMinute())[3];
        msg[4] = ConvertHelper.intToBytes(screenData.getEndHour())[3];
        msg[5] = ConvertHelper.intToBytes(screenData.getEndMinute())[3];
        msg[6] = ConvertHelper.intToBytes(screenData.getLevel())[3];
        msg[7] = ConvertHelper.intToBytes(screenData.getOtherLeverl())[3];
        msg[8] = ConvertHelper.intToBytes(screenData.getOprate())[3];

        return msg;
    }

    public void handler(byte[] value) {
        Logger.t(TAG).i("处理调节屏幕亮度的命令");
        // Both parsers reject replies shorter than 9 bytes, so a success status means screenData
        // is non-null when saveScreenLight dereferences it.
        ScreenLight screenLightStatus = getScreenLightStatus(value);
        ScreenData screenData = getScreenData(value);
        saveScreenLight(screenLightStatus, screenData);
        Logger.t(TAG).i("B1,screenLightState:"+screenLightStatus+",screenData:"+screenData);
    }

    private void saveScreenLight(ScreenLight screenLightStatus, ScreenData screenData) {
        //保存亮屏参数
        if (screenLightStatus==ScreenLight.READ_SUCCESS||screenLightStatus==ScreenLight.SETTING_SUCCESS){
            //保存是否自动模式
            if (isAutoScreen(screenData)){
                SpUtil.saveBoolean(mContext, "screenlight_autosetting",true);
            }else {
                SpUtil.saveBoolean(mContext, "screenlight_autosetting",false);
            }
            // When the two levels match and the mode is not automatic, that level becomes the
            // stored manual level.
            if (screenData.getLevel()==screenData.getOtherLeverl()){
                if (!isAutoScreen(screenData)){
                    SpUtil.saveInt(mContext,"screenlight_level",screenData.getLevel());
                }

            }else if (screenLightStatus==ScreenLight.READ_SUCCESS){
                //亮屏与暗屏值不一样,只是在APP 中读取更新
                //保存等级，首先确认有数值
                int realLevel = SpUtil.getInt(mContext, "screenlight_level",4);
                // On a read with unequal levels, the stored level is only clamped. With a stored 5
                // and a max of 3, 3 is saved; the stored level defaults to 4 if none exists. A max
                // of 0 skips the clamp.
                int maxLevel = screenData.getMaxLevel();
                if (realLevel>maxLevel&&maxLevel!=0){
                    //保存新的等级
                    SpUtil.saveInt(mContext,"screenlight_level",maxLevel);
                }
            }
            //保存最大等级
            SpUtil.saveInt(mContext,"screenlight_level_max",screenData.getMaxLevel());

        }
    }

    /**
     * An explicit operation code decides: 1 is automatic, 2 manual. For any other code, a 22:00 to
     * 08:00 window with levels 2 and 4 counts as automatic, and everything else as manual.
     */
    private boolean isAutoScreen(ScreenData screenData) {
        if (screenData==null) return false;
        if (screenData.getOprate() == 1) {
            return true;
        } else if (screenData.getOprate() == 2) {
            return false;
        } else if (screenData.getStartHour() == 22
                && screenData.getStartMinute() == 0
                && screenData.getEndHour() == 8
                && screenData.getEndMinute() == 0
                && screenData.getLevel() == 2
                && screenData.getOtherLeverl() == 4
                ) {
            return true;
        }
        return false;
    }

    /**
     * The reply has one more header byte than the command, so the start hour sits at index 3, not
     * 2. Operation and max level are read only from replies of 11-20 bytes.
     */
    public static ScreenData getScreenData(byte[] value) {
        if (value.length < 9) return null;
        int[] intArr = ConvertHelper.byte2HexToIntArr(value);

        int startHour = intArr[3];
        int startMiuate = intArr[4];
        int endHour = intArr[5];
        int endMinute = intArr[6];
        int level = intArr[7];
        int otherLevel = intArr[8];
        ScreenData screenData = new ScreenData( startHour, startMiuate, endHour, endMinute, level, otherLevel);


        if (value.length > 10 && value.length <= 20) {
            int  oprate = intArr[9];
            int maxLevel = intArr[10];
            screenData.setOprate(oprate);
            screenData.setMaxLevel(maxLevel);
        }

        return screenData;
    }


    public static ScreenLight getScreenLightStatus(byte[] value) {

        ScreenLight screenLight = ScreenLight.UNKONW;
        if (value.length<9) return screenLight;

        // The reply puts the result at index 1 and the set/read type at index 2, whereas in the
        // command index 1 is the type. Type 2 with result 1 gives READ_SUCCESS, and type 1 with
        // result 0 gives SETTING_FAIL. Any result other than 1 counts as a failure.
        byte opType = value[1];
        byte screenType=value[2];

        // A type other than 1 or 2 gives UNKONW whatever the result byte holds.
        if (screenType==1){
            if (opType==1){
                screenLight = ScreenLight.SETTING_SUCCESS;
            }else{
                screenLight = ScreenLight.SETTING_FAIL;
            }
        }else if(screenType==2){
            if (opType==1){
                screenLight = ScreenLight.READ_SUCCESS;
            }else{
                screenLight = ScreenLight.READ_FAIL;
            }
        }else {
            screenLight = ScreenLight.UNKONW;
        }

        return screenLight;
    }
}
