// Stand-in for the wristband itself (no radio here): a band that keeps its own state and answers
// the app's commands in the byte layouts the ble/readmanager handlers parse. Reached through
// StandInLink when the system property "hband.ble.link" is "band.StandInLink".
package band;

import android.os.Handler;
import android.os.Looper;

import com.evmero.hband.ble.BleProfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInBand {
    private static final Map<String, StandInBand> sBands = new HashMap<>();

    /** One five-minute record: days back from today, time, heart rate and steps. */
    public static class Record {
        final int day, hour, minute, rate, steps;

        public Record(int day, int hour, int minute, int rate, int steps) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.rate = rate;
            this.steps = steps;
        }
    }

    private final String mAddress;
    private final String mName;
    private String mPassword;
    private int mBattery = 100;
    private int mRssi = -60;
    private int mDeviceNumber = 1;
    private int mSteps;
    private boolean mInRange = true;
    private boolean mTurnHand;
    private final List<Record> mRecords = new ArrayList<>();
    private final List<Integer> mLiveRates = new ArrayList<>();
    private int mLiveIndex;
    private boolean mLiveOn;
    private final Map<Byte, byte[]> mSettings = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StandInLink mLink;

    public StandInBand(String address, String name, String password) {
        mAddress = address;
        mName = name;
        mPassword = password;
    }

    /** Puts the band in range of the phone, so a scan or a connect by address finds it. */
    public static void put(StandInBand band) {
        sBands.put(band.mAddress, band);
    }

    public static void clear() {
        sBands.clear();
    }

    static StandInBand find(String address) {
        StandInBand band = sBands.get(address);
        return band != null && band.mInRange ? band : null;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setBattery(int percent) {
        mBattery = percent;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public void setSteps(int steps) {
        mSteps = steps;
    }

    public void addRecord(Record record) {
        mRecords.add(record);
    }

    /** The heart rates the band measures, one a second, while the app asks for live heart rate. */
    public void setLiveRates(List<Integer> rates) {
        mLiveRates.clear();
        mLiveRates.addAll(rates);
    }

    /** The last command the app sent with this head, for settings the band only keeps. */
    public byte[] getSetting(byte head) {
        return mSettings.get(head);
    }

    public boolean isConnected() {
        return mLink != null;
    }

    /** Moving out of range drops the link, as a real band walking away does. */
    public void setInRange(boolean inRange) {
        mInRange = inRange;
        if (!inRange && mLink != null) {
            StandInLink link = mLink;
            detach();
            link.dropped();
        }
    }

    /** Advertising record: flags, the band's battery service (128-bit, little-endian) and its name. */
    public byte[] advertisement() {
        byte[] name = mName.getBytes();
        ByteBuffer adv = ByteBuffer.allocate(3 + 18 + 2 + name.length).order(ByteOrder.LITTLE_ENDIAN);
        adv.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        adv.put((byte) 17).put((byte) 0x07);
        adv.putLong(BleProfile.BATTERY_SERVICE_UUID.getLeastSignificantBits());
        adv.putLong(BleProfile.BATTERY_SERVICE_UUID.getMostSignificantBits());
        adv.put((byte) (name.length + 1)).put((byte) 0x09).put(name);
        return adv.array();
    }

    void attach(StandInLink link) {
        mLink = link;
    }

    void detach() {
        mLink = null;
        mLiveOn = false;
    }

    private void reply(byte... value) {
        byte[] frame = new byte[Math.max(20, value.length)];
        System.arraycopy(value, 0, frame, 0, value.length);
        if (mLink != null) {
            mLink.notifyApp(frame);
        }
    }

    /** Takes one command written to the config characteristic. */
    void receive(byte[] cmd) {
        switch (cmd[0]) {
            case (byte) 0xA1:
                password(cmd);
                break;
            case (byte) 0xB8:
                byte[] b8 = mSettings.get((byte) 0xB8);
                if (cmd[1] == 0x02) {
                    byte[] r = b8 == null ? new byte[20] : b8.clone();
                    r[0] = (byte) 0xB8;
                    r[19] = 0;
                    reply(r);
                } else {
                    mSettings.put(cmd[0], cmd.clone());
                }
                break;
            case (byte) 0xA4:
                reply((byte) 0xA4, (byte) mDeviceNumber);
                break;
            case (byte) 0xA0:
                reply((byte) 0xA0, (byte) 0, (byte) 0, (byte) 0, (byte) Math.min(4, mBattery / 25), (byte) 1, (byte) mBattery,
                        (byte) (mBattery <= 10 ? 2 : 0));
                break;
            case (byte) 0xD0:
                mLiveOn = cmd.length > 1 && cmd[1] == 0x01;
                if (mLiveOn) {
                    mLiveIndex = 0;
                    mHandler.postDelayed(this::nextLiveRate, 1000);
                }
                break;
            case (byte) 0xA8:
                reply((byte) 0xA8, (byte) (mSteps >> 24), (byte) (mSteps >> 16), (byte) (mSteps >> 8), (byte) mSteps);
                break;
            case (byte) 0xE0:
                // No sleep is kept: the day's only packet is its end packet.
                reply((byte) 0xE0, (byte) 0, (byte) 0, cmd[1]);
                break;
            case (byte) 0xD1:
                original(cmd);
                break;
            case (byte) 0xD2:
            case (byte) 0xD9:
                reply(cmd[0], (byte) 0, (byte) 0, (byte) 0, (byte) 0, cmd[3]);
                break;
            case (byte) 0x88:
                reply(cmd[0], (byte) 1, cmd[2]);
                break;
            case (byte) 0x03:
                lowPower(cmd);
                break;
            case (byte) 0xAF:
                if (mLink != null) {
                    StandInLink link = mLink;
                    detach();
                    link.dropped();
                }
                break;
            default:
                mSettings.put(cmd[0], cmd.clone());
                break;
        }
    }

    /**
     * Type 1 sets the password; any other type checks it and takes the phone's time with it.
     * The password is a little-endian 16-bit number in bytes 1-2.
     */
    private void password(byte[] cmd) {
        int pwd = (cmd[1] & 0xFF) | (cmd[2] & 0xFF) << 8;
        int op;
        if (cmd[3] == 0x01) {
            mPassword = String.format("%04d", pwd);
            op = 3;
        } else if (pwd == Integer.parseInt(mPassword)) {
            mTurnHand = cmd.length > 11 && cmd[11] == 0x01;
            op = 6;
        } else {
            op = 0;
        }
        byte[] r = new byte[20];
        r[0] = (byte) 0xA1;
        r[1] = cmd[1];
        r[2] = cmd[2];
        r[3] = (byte) op;
        r[11] = (byte) (mTurnHand ? 1 : 0);
        reply(r);
        if (op == 6) {
            // Its function table: packet 1 heart detection, packet 2 three days of data.
            byte[] p1 = new byte[20];
            p1[0] = (byte) 0xA7;
            p1[18] = 1;
            p1[19] = 1;
            reply(p1);
            byte[] p2 = new byte[20];
            p2[0] = (byte) 0xA7;
            p2[2] = 3;
            p2[19] = 2;
            reply(p2);
            byte[] p3 = new byte[20];
            p3[0] = (byte) 0xA7;
            p3[19] = 3;
            reply(p3);
        }
    }

    /**
     * Five-minute records of one day from a position on: byte 1-2 the packet, 3-4 the count,
     * 5 the day; a day without records answers with one all-zero end packet.
     */
    private void original(byte[] cmd) {
        int from = (cmd[1] & 0xFF) | (cmd[2] & 0xFF) << 8;
        int day = cmd.length > 3 ? cmd[3] : 0;
        List<Record> records = new ArrayList<>();
        for (Record r : mRecords) {
            if (r.day == day) {
                records.add(r);
            }
        }
        int total = records.size();
        if (total == 0 || from > total) {
            reply((byte) 0xD1, (byte) total, (byte) (total >> 8), (byte) total, (byte) (total >> 8), (byte) day);
            return;
        }
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -day);
        for (int i = Math.max(from, 1); i <= total; i++) {
            Record r = records.get(i - 1);
            reply((byte) 0xD1, (byte) i, (byte) (i >> 8), (byte) total, (byte) (total >> 8), (byte) day, (byte) 0,
                    (byte) date.get(Calendar.DAY_OF_MONTH), (byte) r.hour, (byte) r.minute, (byte) (r.steps >> 8), (byte) r.steps,
                    (byte) 0, (byte) 0, (byte) r.rate, (byte) 0, (byte) 0, (byte) 1);
        }
    }

    /** Operation 1 keeps the setting, 2 reads it back; the reply's byte 2 is 1 for done. */
    private void lowPower(byte[] cmd) {
        if (cmd[1] == 0x01) {
            mSettings.put(cmd[0], cmd.clone());
        }
        byte[] kept = mSettings.get(cmd[0]);
        byte[] r = new byte[20];
        r[0] = 0x03;
        r[1] = cmd[1];
        r[2] = 1;
        if (kept != null) {
            System.arraycopy(kept, 2, r, 3, Math.min(6, kept.length - 2));
        }
        reply(r);
    }

    private void nextLiveRate() {
        if (!mLiveOn || mLiveIndex >= mLiveRates.size()) {
            return;
        }
        reply((byte) 0xD0, (byte) (int) mLiveRates.get(mLiveIndex++), (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        mHandler.postDelayed(this::nextLiveRate, 1000);
    }
}
