// Stand-in for the wristband itself (no radio here): a band that keeps its own state and answers
// the app's commands in the byte layouts the ble/readmanager handlers parse. Reached through
// StandInLink when the system property "hband.ble.link" is "band.StandInLink".
package band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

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

    /**
     * One night's sleep read with the given day: it starts at the time given, on that day or the
     * evening before when the hour is past noon, and its line holds one depth digit ('0' or '1')
     * for every five minutes.
     */
    public static class Sleep {
        final int day, hour, minute, quality;
        final String line;

        public Sleep(int day, int hour, int minute, int quality, String line) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.quality = quality;
            this.line = line;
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
    private final List<Sleep> mSleeps = new ArrayList<>();
    private final List<Integer> mLiveRates = new ArrayList<>();
    private int mLiveIndex;
    private boolean mLiveOn;
    private final Map<Byte, byte[]> mSettings = new HashMap<>();
    /** What each test (by its head) measures, one entry a test, in turn, and how many have run. */
    private final Map<Byte, List<int[]>> mReadings = new HashMap<>();
    private final Map<Byte, Integer> mReadingCount = new HashMap<>();
    private byte mTest;
    private int mTestRun;
    private int mTestProgress;
    private int[] mTestValue;
    private int mCountDefault;
    private int mCountLeft;
    private int mCountRun;
    private boolean mCountUi;
    private boolean mCountByWatch;
    /** Screen-lit time in seconds: current, shortest, longest, recommended. */
    private final int[] mLightTimes = {6, 5, 15, 6};
    /** Breath-pause reminder: state (1 on, 2 off), lowest oxygen, seconds. */
    private final int[] mBreathBreak = {2, 80, 5};
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StandInLink mLink;

    public StandInBand(String address, String name, String password) {
        mAddress = address;
        mName = name;
        mPassword = password;
    }

    /**
     * Puts the band in range of the phone, so a scan or a connect by address finds it. Under
     * Robolectric its advertisement goes to the shadow LE scanner, which hands it to each scan
     * started later; Bluetooth must be on first.
     */
    public static void put(StandInBand band) {
        sBands.put(band.mAddress, band);
        try {
            Object scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, scanner);
            shadow.getClass().getMethod("addScanResult", ScanResult.class).invoke(shadow, band.scanResult());
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No Robolectric, or Bluetooth off: connecting by address still works.
        }
    }

    /** The band's advertisement as the phone's LE scanner reports it. */
    public ScanResult scanResult() {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress), ScanRecord.parseFromBytes(advertisement()),
                mRssi, SystemClock.elapsedRealtimeNanos());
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

    public void addSleep(Sleep sleep) {
        mSleeps.add(sleep);
    }

    /** The heart rates the band measures, one a second, while the app asks for live heart rate. */
    public void setLiveRates(List<Integer> rates) {
        mLiveRates.clear();
        mLiveRates.addAll(rates);
    }

    /** Blood pressures, {systolic, diastolic}, one a test. */
    public void setBloodPressures(List<int[]> pressures) {
        mReadings.put(BleProfile.HEAD_BP, new ArrayList<>(pressures));
    }

    public void setBreathRates(List<Integer> rates) {
        putReadings(BleProfile.HEAD_BREATH_READ, rates);
    }

    /** Fatigue levels 1-4, one a test. */
    public void setFatigueLevels(List<Integer> levels) {
        putReadings(BleProfile.HEAD_FTG_READ, levels);
    }

    private void putReadings(byte head, List<Integer> values) {
        List<int[]> readings = new ArrayList<>();
        for (int v : values) {
            readings.add(new int[]{v});
        }
        mReadings.put(head, readings);
    }

    public void setScreenLightTimes(int current, int shortest, int longest, int recommended) {
        mLightTimes[0] = current;
        mLightTimes[1] = shortest;
        mLightTimes[2] = longest;
        mLightTimes[3] = recommended;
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
        mTest = 0;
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
                sleep(cmd[1]);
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
            case BleProfile.HEAD_BP:
            case BleProfile.HEAD_BREATH_READ:
            case BleProfile.HEAD_FTG_READ:
                test(cmd);
                break;
            case BleProfile.HEAD_COUNT_DOWN:
                countDown(cmd);
                break;
            case BleProfile.HEAD_SCREEN_LIGTH_TIME:
                screenLightTime(cmd);
                break;
            case BleProfile.HEAD_SPO2H_BREATH_BREAK_REMIND:
                breathBreak(cmd);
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
            // Its function table: packet 1 blood pressure, fatigue and heart detection; packet 2
            // countdown, three days of data, breath rate and screen-lit time.
            byte[] p1 = new byte[20];
            p1[0] = (byte) 0xA7;
            p1[1] = 1;
            p1[7] = 1;
            p1[18] = 1;
            p1[19] = 1;
            reply(p1);
            byte[] p2 = new byte[20];
            p2[0] = (byte) 0xA7;
            p2[1] = 1;
            p2[2] = 3;
            p2[7] = 1;
            p2[12] = 1;
            p2[19] = 2;
            reply(p2);
            byte[] p3 = new byte[20];
            p3[0] = (byte) 0xA7;
            p3[19] = 3;
            reply(p3);
        }
    }

    /**
     * Five-minute records of one day from a position on: byte 1-2 the packet, 3-4 the packets of
     * the day, 5 the day. The day's last packet is an end packet without a record (the reader drops
     * a day that is only its end packet), so a day without records is that packet alone.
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
        int count = records.size() + 1;
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -day);
        for (int i = Math.max(from, 1); i < count; i++) {
            Record r = records.get(i - 1);
            reply((byte) 0xD1, (byte) i, (byte) (i >> 8), (byte) count, (byte) (count >> 8), (byte) day, (byte) 0,
                    (byte) date.get(Calendar.DAY_OF_MONTH), (byte) r.hour, (byte) r.minute, (byte) (r.steps >> 8), (byte) r.steps,
                    (byte) 0, (byte) 0, (byte) r.rate, (byte) 0, (byte) 0, (byte) 1);
        }
        reply((byte) 0xD1, (byte) count, (byte) (count >> 8), (byte) count, (byte) (count >> 8), (byte) day);
    }

    /**
     * The sleeps of one day: each is 96 bytes sent 16 a packet in six packets after a 4-byte head
     * (0xE0, packets still to come, sleeps of the day, day); a day without sleep answers with one
     * end packet. The 96 bytes: 1-4 fall asleep and 5-8 wake up (month, day, hour, minute), 11
     * quality, 12-42 the line packed in bits, 43 its length in bits, 55 the wake count (none).
     */
    private void sleep(int day) {
        List<Sleep> sleeps = new ArrayList<>();
        for (Sleep s : mSleeps) {
            if (s.day == day) {
                sleeps.add(s);
            }
        }
        if (sleeps.isEmpty()) {
            reply((byte) 0xE0, (byte) 0, (byte) 0, (byte) day);
            return;
        }
        byte[] all = new byte[96 * sleeps.size()];
        for (int n = 0; n < sleeps.size(); n++) {
            Sleep s = sleeps.get(n);
            Calendar down = Calendar.getInstance();
            down.add(Calendar.DAY_OF_MONTH, s.hour >= 12 ? -day - 1 : -day);
            down.set(Calendar.HOUR_OF_DAY, s.hour);
            down.set(Calendar.MINUTE, s.minute);
            Calendar up = (Calendar) down.clone();
            up.add(Calendar.MINUTE, 5 * s.line.length());
            int at = 96 * n;
            putTime(all, at + 1, down);
            putTime(all, at + 5, up);
            all[at + 11] = (byte) s.quality;
            for (int i = 0; i < s.line.length(); i++) {
                if (s.line.charAt(i) == '1') {
                    all[at + 12 + i / 8] |= (byte) (0x80 >> (i % 8));
                }
            }
            all[at + 43] = (byte) s.line.length();
        }
        int packets = all.length / 16;
        for (int i = 0; i < packets; i++) {
            byte[] r = new byte[20];
            r[0] = (byte) 0xE0;
            r[1] = (byte) (packets - 1 - i);
            r[2] = (byte) sleeps.size();
            r[3] = (byte) day;
            System.arraycopy(all, 16 * i, r, 4, 16);
            reply(r);
        }
    }

    private static void putTime(byte[] to, int at, Calendar time) {
        to[at] = (byte) (time.get(Calendar.MONTH) + 1);
        to[at + 1] = (byte) time.get(Calendar.DAY_OF_MONTH);
        to[at + 2] = (byte) time.get(Calendar.HOUR_OF_DAY);
        to[at + 3] = (byte) time.get(Calendar.MINUTE);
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

    /**
     * Blood pressure (0x90), breath rate (0x82) and fatigue (0x81) tests: byte 1 = 1 starts one
     * with the next reading of its series, anything else stops it. Progress goes out each second
     * in 20% steps, the reading with 100%. Blood pressure: systolic, diastolic, progress, state 0,
     * progress is real (1). The others: function open (1), watch state (5 in a fatigue test, else
     * free), value, progress.
     */
    private void test(byte[] cmd) {
        if (cmd.length < 2 || cmd[1] != 0x01) {
            if (cmd[0] == mTest) {
                mTest = 0;
            }
            return;
        }
        List<int[]> series = mReadings.get(cmd[0]);
        if (series == null || series.isEmpty()) {
            return;
        }
        int n = mReadingCount.containsKey(cmd[0]) ? mReadingCount.get(cmd[0]) : 0;
        mReadingCount.put(cmd[0], n + 1);
        mTestValue = series.get(n % series.size());
        mTest = cmd[0];
        mTestProgress = 0;
        int run = ++mTestRun;
        mHandler.postDelayed(() -> nextTestStep(run), 1000);
    }

    private void nextTestStep(int run) {
        if (run != mTestRun || mTest == 0) {
            return;
        }
        mTestProgress += 20;
        boolean done = mTestProgress >= 100;
        int value = done ? mTestValue[0] : 0;
        if (mTest == BleProfile.HEAD_BP) {
            reply(mTest, (byte) value, (byte) (done ? mTestValue[1] : 0), (byte) mTestProgress, (byte) 0, (byte) 1);
        } else {
            reply(mTest, (byte) 1, (byte) (mTest == BleProfile.HEAD_FTG_READ ? 5 : 0), (byte) value, (byte) mTestProgress);
        }
        if (done) {
            mTest = 0;
        } else {
            mHandler.postDelayed(() -> nextTestStep(run), 1000);
        }
    }

    /**
     * Operation 1 sets: seconds in bytes 2-4, watch UI in 5, and byte 6 = 1 makes the seconds the
     * watch default, 0 starts an app countdown that ticks each second. Replies: result, kind (1
     * set, 2 read, 3 counting, 4 ended), seconds left, default seconds, watch UI, by watch.
     */
    private void countDown(byte[] cmd) {
        if (cmd[1] == 0x01) {
            int second = (cmd[2] & 0xFF) << 16 | (cmd[3] & 0xFF) << 8 | (cmd[4] & 0xFF);
            mCountUi = cmd[5] == 1;
            mCountByWatch = cmd[6] == 1;
            if (mCountByWatch) {
                mCountDefault = second;
            } else {
                mCountLeft = second;
                int run = ++mCountRun;
                mHandler.postDelayed(() -> countTick(run), 1000);
            }
        }
        countReply(cmd[1]);
    }

    private void countTick(int run) {
        if (run != mCountRun || mCountLeft <= 0) {
            return;
        }
        mCountLeft--;
        countReply(mCountLeft == 0 ? 4 : 3);
        if (mCountLeft > 0) {
            mHandler.postDelayed(() -> countTick(run), 1000);
        }
    }

    private void countReply(int kind) {
        reply(BleProfile.HEAD_COUNT_DOWN, (byte) 1, (byte) kind, (byte) (mCountLeft >> 16), (byte) (mCountLeft >> 8), (byte) mCountLeft,
                (byte) (mCountDefault >> 16), (byte) (mCountDefault >> 8), (byte) mCountDefault, (byte) (mCountUi ? 1 : 0),
                (byte) (mCountByWatch ? 1 : 0));
    }

    /** Operation 1 sets the seconds in byte 2 if within the band's range, else fails; 2 reads. */
    private void screenLightTime(byte[] cmd) {
        boolean ok = true;
        if (cmd[1] == 0x01) {
            int second = cmd[2] & 0xFF;
            ok = second >= mLightTimes[1] && second <= mLightTimes[2];
            if (ok) {
                mLightTimes[0] = second;
            }
        }
        reply(BleProfile.HEAD_SCREEN_LIGTH_TIME, (byte) (ok ? 1 : 0), cmd[1], (byte) mLightTimes[0], (byte) mLightTimes[1],
                (byte) mLightTimes[2], (byte) mLightTimes[3]);
    }

    /** Operation 1 keeps state, lowest oxygen and seconds from bytes 2-4; 2 reads them back. */
    private void breathBreak(byte[] cmd) {
        if (cmd[1] == 0x01) {
            for (int i = 0; i < 3; i++) {
                mBreathBreak[i] = cmd[2 + i] & 0xFF;
            }
        }
        reply(BleProfile.HEAD_SPO2H_BREATH_BREAK_REMIND, (byte) 1, cmd[1], (byte) mBreathBreak[0], (byte) mBreathBreak[1],
                (byte) mBreathBreak[2]);
    }

    private void nextLiveRate() {
        if (!mLiveOn || mLiveIndex >= mLiveRates.size()) {
            return;
        }
        reply((byte) 0xD0, (byte) (int) mLiveRates.get(mLiveIndex++), (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        mHandler.postDelayed(this::nextLiveRate, 1000);
    }
}
