/*
 * Drives blood-oxygen readings. readCurrentSp and closeCurrentSp broadcast fixed BleProfile start
 * and stop commands. getSPObject decodes a device reply into an SPObject, whose enum getters
 * interpret the raw state codes. SPObject is an inner class, so instances are tied to an
 * SPHandler; getSPObject creates them itself.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;

public class SPHandler {

    private Context mContext;

    public SPHandler(Context context) {
        this.mContext = context;
    }


    public void readCurrentSp() {
        byte[] sp = BleProfile.SP_READ_START;
        // The command bytes go out as an extra on the bbc_batter_server action, the same route the
        // other handlers here use.
        Intent intentHeart = new Intent("bbc_batter_server");
        intentHeart.putExtra("ble_cmd", sp);
        intentHeart.putExtra("ble_optinon", "读取当前血氧");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentHeart);
    }

    public void closeCurrentSp() {
        byte[] sp = BleProfile.SP_READ_STOP;
        Intent intentHeart = new Intent("bbc_batter_server");
        intentHeart.putExtra("ble_cmd", sp);
        intentHeart.putExtra("ble_optinon", "关闭当前血氧");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentHeart);

    }

    public SPObject getSPObject(byte[] orginaData) {
        SPObject spObject = new SPObject();
        // spData is indexed in step with orginaData. Byte 2 is tested against 0xFF on the raw
        // array, but every stored field is taken from spData.
        int[] spData = ConvertHelper.byte2HexToIntArr(orginaData);
        // A reply shorter than 4 bytes yields an SPObject with every field at its default, not
        // null.
        if (orginaData.length >= 4) {

            // A watch-state byte of 0xFF makes the method return null, so callers must handle both
            // null and an empty object.
            if (orginaData[2] == (byte) 0xFF) {
                return null;
            }
            spObject.setSpState(spData[1]);
            //设置手表当前检测状态
            spObject.setWatchState(spData[2]);
            //返回血氧数值
            spObject.setValue(spData[3]);

            //返回血氧检测进度
            if (orginaData.length >= 5 && (spData[4] == 1 || spData[4] == 2)) {
                // Checking is true only when byte 4 is 1 or 2. Progress is read only if a sixth
                // byte exists; otherwise it keeps its default.
                spObject.setChecking(true);
                if (orginaData.length >= 6) {
                    spObject.setCheckingProgress(spData[5]);
                }
            } else {
                spObject.setChecking(false);
            }
        }

        //兼容带波形数据的完整数据包
        if (orginaData.length == 20) {
            // Only a packet of exactly 20 bytes supplies the wave state at index 7 and the
            // validity flag at index 8; other lengths leave both unset.
            spObject.setWaveState(spData[7]);
            spObject.setSpo2hValueIsValit(spData[8]);
        }
        return spObject;
    }

    public enum SPRATE {
        NOT_SUPPORT, CLOSE, OPEN, UNKONW;
    }


    public enum WATCHSTATE {
        FREE, DETECT_BP, DETECT_HEART, DETECT_AUTO_FIVE, DETECT_SP, DETECT_FTG, UNKONW, DETECT_FINISH_SP, DETECT_FINISH_SP_WEAR_ERR, DETECT_FINISH_SP_KEEP_QUIT;
    }


    /**
     * Holds one decoded reading; the int fields keep the device's codes, and the two enum getters
     * translate them on demand.
     */
    public class SPObject {

        private int spState;
        private int watchState;
        private int value;
        private boolean isChecking;
        private int checkingProgress;

        /**
         * Read and written through getWaveState and setWaveState.
         */
        private int waveData;
        private int spo2hValueIsValit;

        public SPObject() {
        }

        public SPObject(int spState, int watchState, int value) {
            super();
            this.spState = spState;
            this.watchState = watchState;
            this.value = value;
        }

        public int getSpState() {
            return spState;
        }

        public void setSpState(int spState) {
            this.spState = spState;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getWatchState() {
            return watchState;
        }

        public void setWatchState(int watchState) {
            this.watchState = watchState;
        }

        public boolean isChecking() {
            return isChecking;
        }

        public void setChecking(boolean isChecking) {
            this.isChecking = isChecking;
        }

        public int getCheckingProgress() {
            return checkingProgress;
        }

        public void setCheckingProgress(int checkingProgress) {
            this.checkingProgress = checkingProgress;
        }

        public int getWaveState() {
            return waveData;
        }

        public void setWaveState(int waveData) {
            this.waveData = waveData;
        }

        public int getSpo2hValueIsValit() {
            return spo2hValueIsValit;
        }

        public void setSpo2hValueIsValit(int spo2hValueIsValit) {
            this.spo2hValueIsValit = spo2hValueIsValit;
        }


        /**
         * Maps 0 to NOT_SUPPORT, 1 to OPEN and 2 to CLOSE. The enum's declared order differs, so
         * compare by constant, not by ordinal.
         */
        public SPRATE getSpstateEnum() {
            if (spState == 0x00) {
                return SPRATE.NOT_SUPPORT;
            } else if (spState == 0x01) {
                return SPRATE.OPEN;
            } else if (spState == 0x02) {
                return SPRATE.CLOSE;
            }
            return SPRATE.UNKONW;
        }

        /**
         * Codes 0 to 5 and 0x0B to 0x0D each map to one constant; 6 through 0x0A and any other
         * value give UNKONW.
         */
        public WATCHSTATE getWatchstateEnum() {
            if (watchState == 0x00) {
                return WATCHSTATE.FREE;
            } else if (watchState == 0x01) {
                return WATCHSTATE.DETECT_BP;
            } else if (watchState == 0x02) {
                return WATCHSTATE.DETECT_HEART;
            } else if (watchState == 0x03) {
                return WATCHSTATE.DETECT_AUTO_FIVE;
            } else if (watchState == 0x04) {
                return WATCHSTATE.DETECT_SP;
            } else if (watchState == 0x05) {
                return WATCHSTATE.DETECT_FTG;
            }

            //血氧检测结束的情况
            if (watchState == 0x0B) {
                return WATCHSTATE.DETECT_FINISH_SP;
            } else if (watchState == 0x0C) {
                return WATCHSTATE.DETECT_FINISH_SP_WEAR_ERR;
            } else if (watchState == 0x0D) {
                return WATCHSTATE.DETECT_FINISH_SP_KEEP_QUIT;
            }
            return WATCHSTATE.UNKONW;
        }

    }

}
