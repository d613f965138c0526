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
import java.util.Set;
import java.util.UUID;

public class StandInBand {
    private static final Map<String, StandInBand> sBands = new HashMap<>();

    /** One five-minute record: days back from today, time, heart rate, steps and blood pressure (0 none). */
    public static class Record {
        final int day, hour, minute, rate, steps, high, low;

        public Record(int day, int hour, int minute, int rate, int steps) {
            this(day, hour, minute, rate, steps, 0, 0);
        }

        public Record(int day, int hour, int minute, int rate, int steps, int high, int low) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.rate = rate;
            this.steps = steps;
            this.high = high;
            this.low = low;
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

    /**
     * One drinking, days back from today: it starts at the time given, the band reckons the wearer
     * sober the given minutes later, with its drunkenness estimate and whether it warned.
     */
    public static class Drink {
        final int day, hour, minute, minutes, level;
        final boolean warned;

        public Drink(int day, int hour, int minute, int minutes, int level, boolean warned) {
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.minutes = minutes;
            this.level = level;
            this.warned = warned;
        }
    }

    private final String mAddress;
    private final String mName;
    private String mPassword;
    private int mBattery = 100;
    private int mRssi = -60;
    private int mDeviceNumber = 1;
    private boolean mInRange = true;
    /** In firmware-update (DFU) mode after the app's 0xA2 command, and the seconds it has advertised so. */
    private boolean mDfu;
    private int mDfuAdvertised;
    private boolean mTurnHand;
    private final List<Record> mRecords = new ArrayList<>();
    private final List<Sleep> mSleeps = new ArrayList<>();
    /**
     * Records by the head that reads them, each {day back, hour, minute, values...}: blood oxygen
     * (0xD2) and HRV (0xD9) with their values from byte 8 of a packet, temperature (0x88) with body
     * and skin in tenths.
     */
    private final Map<Byte, List<int[]>> mDayRecords = new HashMap<>();
    /** Null for a band without the drink function. */
    private List<Drink> mDrinks;
    private final List<Integer> mLiveRates = new ArrayList<>();
    private int mLiveIndex;
    private boolean mLiveOn;
    private final Map<Byte, byte[]> mSettings = new HashMap<>();
    private final Map<Byte, byte[]> mAlarms = new java.util.TreeMap<>();
    private final java.io.ByteArrayOutputStream mContacts = new java.io.ByteArrayOutputStream();
    /** What each test (by its head) measures, one entry a test, in turn, and how many have run. */
    private final Map<Byte, List<int[]>> mReadings = new HashMap<>();
    private final Map<Byte, Integer> mReadingCount = new HashMap<>();
    private byte mTest;
    private int mTestRun;
    private int mTestProgress;
    private int[] mTestValue;
    private int mCountDefault;
    /** ECG and PTT readings, {heart rate, HRV, QT}, and the running app test (1 ECG, 3 PTT). */
    private final List<int[]> mEcgReadings = new ArrayList<>();
    private int mEcgType;
    private int mEcgRun;
    private int mEcgIndex;
    private int mEcgSample;
    private int mEcgPacket;
    private int mCountLeft;
    private int mCountRun;
    private boolean mCountUi;
    private boolean mCountByWatch;
    /** Every weather (0xC8) and call alert (0xC1) packet sent, in order. */
    private final Map<Byte, List<byte[]>> mSent = new HashMap<>();
    /**
     * Its function table, the three 0xA7 packets (packet number in byte 19): packet 1 blood
     * pressure and fatigue, heart detection marked absent (byte 18 = 1); packet 2 countdown,
     * three days of data, breath rate and screen-lit time. Drink, screen styles and dials are
     * added from what it has when sent.
     */
    private final byte[][] mFunctions = new byte[3][20];
    /** Night turn-wrist: flag (1 on), window (start and end hour and minute) and level. */
    private final byte[] mNightTurn = {0, 22, 0, 8, 0, 4};
    /** Brightness (0xB1 bytes 2-8): window 22:00-08:00, levels 2 and 4, auto mode (1). */
    private final byte[] mScreenLight = {22, 0, 8, 0, 2, 4, 1};
    /** Screen-lit time in seconds: current, shortest, longest, recommended. */
    private final int[] mLightTimes = {6, 5, 15, 6};
    /** Breath-pause reminder: state (1 on, 2 off), lowest oxygen, seconds. */
    private final int[] mBreathBreak = {2, 80, 5};
    /** Weather switch (1 on) and unit (0 Celsius, 1 Fahrenheit). */
    private final byte[] mWeather = new byte[2];
    /** Main-screen styles it has, and the style shown: id and kind (0 own, 1 server, 2 custom). */
    private final int mScreenStyles = 4;
    private final int[] mScreenStyle = new int[2];
    /** Message alerts (0xAD, first group) in the app's slots, 0 none, 1 on, 2 off: WeChat and QQ off, no calls or texts. */
    private final byte[] mMessages = {(byte) 0xAD, 1, 0, 0, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** Personal switches (0xB8, first packet) in the app's slots: five-minute heart on, blood pressure and stopwatch off. */
    private final byte[] mPerson = {(byte) 0xB8, 1, 0, 0, 1, 2, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** The second packet (byte 19 = 1): lock, message light, auto temperature, temperature unit (1 C, 2 F)...; none here. */
    private final byte[] mPerson2 = {(byte) 0xB8, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1};
    /** The last message shown (0xC2 packets' content, one message from its packet 1 on). */
    private final java.io.ByteArrayOutputStream mShown = new java.io.ByteArrayOutputStream();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private StandInLink mLink;
    /** Dial packages, {index, flash address, capacity, shape, CRC of the dial kept}, and their dials by index. */
    private final List<int[]> mDialPackages = new ArrayList<>();
    private final Map<Integer, byte[]> mDials = new HashMap<>();
    /** The package a dial is coming to (UI mode), the length the erase gave and what has come. */
    private int[] mUiPackage;
    private int mUiLength;
    private final java.io.ByteArrayOutputStream mUiData = new java.io.ByteArrayOutputStream();
    /**
     * The area for the wearer's own dial, {index, flash address, capacity, custom type, CRC of the
     * picture kept}, or null; and its settings as 0x50 03 02 sends them (bytes 3-7): default-face
     * flag (bit 5) and time position, slot types, colour. It starts on the default face, time in
     * the middle, steps above and heart rate below.
     */
    private int[] mCustom;
    private final byte[] mCustomConfig = {0x22, 0x35, 0, 0, 0};

    public StandInBand(String address, String name, String password) {
        mAddress = address;
        mName = name;
        mPassword = password;
        mFunctions[0][1] = 1;
        mFunctions[0][7] = 1;
        mFunctions[0][18] = 1;
        mFunctions[1][1] = 1;
        mFunctions[1][2] = 3;
        mFunctions[1][7] = 1;
        mFunctions[1][12] = 1;
    }

    /** Sets byte index of function packet 1-3 (0xA7, as DeviceFunctionHandler reads it). */
    public void setFunction(int packet, int index, int value) {
        mFunctions[packet - 1][index] = (byte) value;
    }

    /** Sets a message-alert slot (0xAD first group: 2 calls, 3 texts, 4 WeChat ... 19 other apps): 0 none, 1 on, 2 off. */
    public void setMessage(int index, int value) {
        mMessages[index] = (byte) value;
    }

    /** Sets a personal switch of B8 packet 1 or 2 (byte 2 units 1 metric 2 inch, 10 low-oxygen reminder; packet 2 byte 5 temperature unit): 0 none, else 1 or 2. */
    public void setPersonSetting(int packet, int index, int value) {
        (packet == 1 ? mPerson : mPerson2)[index] = (byte) value;
    }

    /**
     * Declares every function the app has a screen for and the band here answers: long sit,
     * camera, blood oxygen with its test, heart warning, night turn, screen light, multi alarm and
     * heart detection; countdown, breath, HRV, weather, screen-lit time, precision sleep, ECG and
     * low battery; contacts, music, temperature with skin and finding the band; calls, texts and
     * other apps; and the personal switches with units, low-oxygen reminder and temperature unit.
     */
    public void declareAll() {
        int[][] functions = {{1, 3, 6, 10, 11, 13, 17}, {1, 7, 8, 9, 12, 13, 15, 17}, {4, 6, 8}};
        for (int p = 0; p < 3; p++) {
            for (int i : functions[p]) {
                mFunctions[p][i] = 1;
            }
        }
        mFunctions[0][8] = 2;
        mFunctions[0][18] = 0;
        mFunctions[2][7] = 4;
        setMessage(2, 1);
        setMessage(3, 1);
        setMessage(19, 1);
        int[] person = {0, 0, 1, 1, 1, 2, 2, 2, 1, 2, 2, 1, 1, 2, 2, 0, 2, 0, 1};
        System.arraycopy(toBytes(person), 2, mPerson, 2, person.length - 2);
        mPerson2[2] = 2;
        mPerson2[3] = 1;
        mPerson2[4] = 1;
        mPerson2[5] = 1;
    }

    private static byte[] toBytes(int[] values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /**
     * Puts the band in range of the phone, so a scan or a connect by address finds it. Under
     * Robolectric its advertisement goes to the shadow LE scanner, which hands it to each scan
     * started later; Bluetooth must be on first.
     */
    public static void put(StandInBand band) {
        sBands.put(band.mAddress, band);
        band.advertise(true);
    }

    /**
     * Takes its advertisements out of the shadow LE scanner and, when on, puts in the one it sends
     * now (normal or DFU), which the scanner hands to each scan started later.
     */
    @SuppressWarnings("unchecked")
    private void advertise(boolean on) {
        try {
            Object scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, scanner);
            java.lang.reflect.Field field = shadow.getClass().getDeclaredField("scanResults");
            field.setAccessible(true);
            Set<ScanResult> results = (Set<ScanResult>) field.get(shadow);
            results.removeIf(r -> r.getDevice().getAddress().equals(mAddress) || r.getDevice().getAddress().equals(dfuAddress()));
            if (on) {
                results.add(scanResult());
                // The phone knows a band it has seen by its name, as a reconnect by address asks.
                Object device = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null,
                        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress));
                device.getClass().getMethod("setName", String.class).invoke(device, mName);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No Robolectric, or Bluetooth off: connecting by address still works.
        }
    }

    /** The band's advertisement as the phone's LE scanner reports it. */
    public ScanResult scanResult() {
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mDfu ? dfuAddress() : mAddress),
                ScanRecord.parseFromBytes(mDfu ? advertisement("DFULang", BleProfile.OAD_UUID) : advertisement()), mRssi,
                SystemClock.elapsedRealtimeNanos());
    }

    /** Its address in DFU mode: the last byte one higher. */
    private String dfuAddress() {
        int last = Integer.parseInt(mAddress.substring(mAddress.length() - 2), 16);
        return mAddress.substring(0, mAddress.length() - 2) + String.format("%02X", (last + 1) & 0xFF);
    }

    public static void clear() {
        sBands.clear();
    }

    static StandInBand find(String address) {
        StandInBand band = sBands.get(address);
        return band != null && band.mInRange && address.equals(band.mDfu ? band.dfuAddress() : band.mAddress) ? band : null;
    }

    boolean isDfu() {
        return mDfu;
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

    public void addRecord(Record record) {
        mRecords.add(record);
    }

    public void addSleep(Sleep sleep) {
        mSleeps.add(sleep);
    }

    /** A blood-oxygen record: days back, time, oxygen percent, heart rate and breath rate. */
    public void addOxygen(int day, int hour, int minute, int oxygen, int rate, int breath) {
        addDayRecord(BleProfile.HEAD_SPO2H_ORIGAL, new int[]{day, hour, minute, oxygen, 0, 0, 0, 0, 0, 0, 0, rate, 0, breath});
    }

    /** An HRV record: days back, time, HRV value and up to ten heart rates. */
    public void addHrv(int day, int hour, int minute, int hrv, int... rates) {
        int[] r = new int[14];
        r[0] = day;
        r[1] = hour;
        r[2] = minute;
        r[3] = hrv;
        System.arraycopy(rates, 0, r, 4, Math.min(10, rates.length));
        addDayRecord(BleProfile.HEAD_HRV, r);
    }

    /** A temperature record: days back, time, body and skin temperature in tenths of a degree. */
    public void addTemperature(int day, int hour, int minute, int body, int skin) {
        addDayRecord(BleProfile.HEAD_TEMPTURE_ORIGAL, new int[]{day, hour, minute, body, skin});
    }

    private void addDayRecord(byte head, int[] record) {
        if (!mDayRecords.containsKey(head)) {
            mDayRecords.put(head, new ArrayList<>());
        }
        mDayRecords.get(head).add(record);
    }

    /** The records of one head and day, in order. */
    private List<int[]> dayRecords(byte head, int day) {
        List<int[]> records = new ArrayList<>();
        if (mDayRecords.containsKey(head)) {
            for (int[] r : mDayRecords.get(head)) {
                if (r[0] == day) {
                    records.add(r);
                }
            }
        }
        return records;
    }

    /** Gives the band the drink function, with these drinkings kept. */
    public void setDrinks(List<Drink> drinks) {
        mDrinks = new ArrayList<>(drinks);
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

    /** Blood oxygen percentages, one a test. */
    public void setOxygens(List<Integer> values) {
        putReadings(BleProfile.HEAD_SP_READ, values);
    }

    /** Temperatures in tenths of a degree, {body, skin}, one a test. */
    public void setTemperatures(List<int[]> tenths) {
        mReadings.put(BleProfile.HEAD_TEMPTURE_DETECT, new ArrayList<>(tenths));
    }

    /** ECG and PTT readings, {heart rate, HRV, QT}, one a second of a test. */
    public void setEcgReadings(List<int[]> readings) {
        mEcgReadings.clear();
        mEcgReadings.addAll(readings);
    }

    private void putReadings(byte head, List<Integer> values) {
        List<int[]> readings = new ArrayList<>();
        for (int v : values) {
            readings.add(new int[]{v});
        }
        mReadings.put(head, readings);
    }

    /** Night turn-wrist on or off, its window and level. */
    public void setNightTurn(boolean on, int startHour, int startMinute, int endHour, int endMinute, int level) {
        byte[] n = {(byte) (on ? 1 : 0), (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, (byte) level};
        System.arraycopy(n, 0, mNightTurn, 0, n.length);
    }

    /** Brightness as 0xB1 bytes 2-8 carry it: window (start and end hour and minute), two levels and the mode. */
    public void setScreenLight(int... bytes) {
        System.arraycopy(toBytes(bytes), 0, mScreenLight, 0, mScreenLight.length);
    }

    /** A setting the band holds as if the app had sent this command (long sit 0xE1, heart warning 0xAC, BP mode 0x91, alarms 0xAB...). */
    public void keepSetting(byte... cmd) {
        mSettings.put(cmd[0], cmd.clone());
    }

    public void setScreenLightTimes(int current, int shortest, int longest, int recommended) {
        mLightTimes[0] = current;
        mLightTimes[1] = shortest;
        mLightTimes[2] = longest;
        mLightTimes[3] = recommended;
    }

    /** The shutter key on the band: result 1, take a photo (2), by the band (1). */
    public void pressShutter() {
        reply((byte) 0xB6, (byte) 0x01, (byte) 0x02, (byte) 0x01);
    }

    /** A music key on the band: group 2 play (1), pause (2), previous (3), next (4); group 3 volume up (5), down (6). */
    public void pressMusicKey(int group, int key) {
        reply((byte) 0x99, (byte) group, (byte) key);
    }

    /** The band's find-phone key: asks the phone to ring (0xB5, 1). */
    public void pressFindPhoneKey() {
        reply(BleProfile.HEAD_FIND_PHONE_BY_WATCH, (byte) 0x01);
    }

    /** The key on the band while the phone looks for it (0xB5 0x0A): found (2). */
    public void pressFindKey() {
        reply((byte) 0xB5, (byte) 0x0A, (byte) 0x02);
    }

    /** The reject key while a call rings: the call alert's head, 0xC1, with the rest zero. */
    public void pressRejectKey() {
        reply(BleProfile.HEAD_PHONE_MESSAGE);
    }

    /** The last command the app sent with this head, for settings the band only keeps. */
    public byte[] getSetting(byte head) {
        return mSettings.get(head);
    }

    /** Every packet sent with this head, for weather (0xC8) and call alerts (0xC1); empty if none. */
    public List<byte[]> getSent(byte head) {
        return mSent.containsKey(head) ? mSent.get(head) : new ArrayList<>();
    }

    /** The content of the last message shown, as UTF-8. */
    public String getShownMessage() {
        return new String(mShown.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    public boolean isConnected() {
        return mLink != null;
    }

    /** Moving out of range drops the link, as a real band walking away does. */
    public void setInRange(boolean inRange) {
        mInRange = inRange;
        advertise(inRange);
        if (!inRange && mLink != null) {
            StandInLink link = mLink;
            detach();
            link.dropped();
        }
    }

    /** Advertising record: flags, the band's battery service (128-bit, little-endian) and its name. */
    public byte[] advertisement() {
        return advertisement(mName, BleProfile.BATTERY_SERVICE_UUID);
    }

    private static byte[] advertisement(String bandName, UUID service) {
        byte[] name = bandName.getBytes();
        ByteBuffer adv = ByteBuffer.allocate(3 + 18 + 2 + name.length).order(ByteOrder.LITTLE_ENDIAN);
        adv.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        adv.put((byte) 17).put((byte) 0x07);
        adv.putLong(service.getLeastSignificantBits());
        adv.putLong(service.getMostSignificantBits());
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
        mEcgRun++;
    }

    private void reply(byte... value) {
        byte[] frame = new byte[Math.max(20, value.length)];
        System.arraycopy(value, 0, frame, 0, value.length);
        if (mLink != null) {
            mLink.notifyApp(frame);
        }
    }

    /** A package in flash for dials from the server; the shape code as the app maps it (3 round). */
    public void addDialPackage(int index, int address, int capacity, int shape) {
        mDialPackages.add(new int[]{index, address, capacity, shape, 0});
    }

    /** The area for the wearer's own picture; the custom type as the app maps it (2 square 240x240). */
    public void setCustomDial(int index, int address, int capacity, int type) {
        mCustom = new int[]{index, address, capacity, type, 0};
    }

    /** The dial kept in a package, as the band took it, or null. */
    public byte[] getDial(int index) {
        return mDials.get(index);
    }

    private static int le(byte[] b, int at, int bytes) {
        int v = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            v = v << 8 | (b[at + i] & 0xFF);
        }
        return v;
    }

    /**
     * Dial packages (0x50): kind 1 (server dials), op 2 reads them, a frame each: address, capacity,
     * data type 1, shape, the kept dial's CRC, its index in byte 19. Op 1 names the address a dial
     * will go to: the band enters UI mode (status 1), or refuses (3) on low battery or (2) an
     * unknown address. Kind 2 (the wearer's own dial): op 2 reads it, op 3 sets how it shows; each
     * is answered with the frame of custom().
     */
    private void bigData(byte[] cmd) {
        if (cmd[1] == 0x02 && cmd[2] == 0x01) {
            for (int[] p : mDialPackages) {
                ByteBuffer r = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
                r.put((byte) 0x50).put((byte) 0x02).put((byte) 0x01).put((byte) 0x01).putInt(p[1]).putInt(p[2])
                        .putShort((short) 1).putShort((short) p[3]).putShort((short) p[4]);
                r.put(19, (byte) p[0]);
                reply(r.array());
            }
        } else if (cmd[1] == 0x01) {
            int address = le(cmd, 3, 4);
            mUiPackage = cmd[2] == 0x02 && mCustom != null && mCustom[1] == address ? mCustom : null;
            for (int[] p : mDialPackages) {
                if (p[1] == address) {
                    mUiPackage = p;
                }
            }
            int status = mUiPackage == null ? 2 : mBattery <= 10 ? 3 : 1;
            if (status != 1) {
                mUiPackage = null;
            }
            reply((byte) 0x50, (byte) 0x01, cmd[2], (byte) status);
        } else if (cmd[2] == 0x02 && mCustom != null && (cmd[1] == 0x02 || cmd[1] == 0x03)) {
            if (cmd[1] == 0x03) {
                System.arraycopy(cmd, 3, mCustomConfig, 0, mCustomConfig.length);
            }
            reply(custom(cmd[1]));
        }
    }

    /**
     * The own dial's frame: address, capacity (3 bytes), custom type, the settings (flag and time
     * position, slot types, colour in 3 bytes), the shown picture's CRC (0 on the default face),
     * its index in byte 19.
     */
    private byte[] custom(byte op) {
        ByteBuffer r = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        r.put((byte) 0x50).put(op).put((byte) 0x02).put((byte) 0x01).putInt(mCustom[1]).putInt(mCustom[2]);
        r.put(11, (byte) mCustom[3]).position(12);
        r.put(mCustomConfig).putShort((short) ((mCustomConfig[0] & 0x20) != 0 ? 0 : mCustom[4])).put((byte) mCustom[0]);
        return r.array();
    }

    /**
     * Writes to the UI service in UI mode. "DOOG" and a code: 5 starts, 1 erases (address, length;
     * the next writes up to that length are the dial), 2 ends, 3 checks (CRC16 little-endian).
     * Each is answered on the UI read characteristic with its code; the check with the CRC16 of
     * what came, and the dial is kept when it matches the app's.
     */
    void receiveUi(byte[] cmd) {
        if (mUiPackage == null) {
            return;
        }
        if (mUiData.size() < mUiLength) {
            mUiData.write(cmd, 0, cmd.length);
            return;
        }
        if (cmd.length < 5 || cmd[0] != 'D' || cmd[1] != 'O' || cmd[2] != 'O' || cmd[3] != 'G') {
            return;
        }
        byte[] r = new byte[20];
        r[0] = cmd[4];
        if (cmd[4] == 0x01) {
            mUiData.reset();
            mUiLength = le(cmd, 9, 4);
        } else if (cmd[4] == 0x03) {
            byte[] dial = mUiData.toByteArray();
            int crc = 0xFFFF;
            for (byte b : dial) {
                crc ^= (b & 0xFF) << 8;
                for (int i = 0; i < 8; i++) {
                    crc = ((crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1) & 0xFFFF;
                }
            }
            if (crc == le(cmd, 5, 2)) {
                mDials.put(mUiPackage[0], dial);
                mUiPackage[4] = crc;
            }
            mUiPackage = null;
            mUiLength = 0;
            r[1] = (byte) crc;
            r[2] = (byte) (crc >> 8);
        }
        if (mLink != null) {
            mLink.notifyApp(BleProfile.UI_READ_UUID, r);
        }
    }

    /** Takes one command written to the config characteristic. */
    void receive(byte[] cmd) {
        if (cmd[0] == BleProfile.HEAD_WEATHER || cmd[0] == BleProfile.HEAD_PHONE_MESSAGE) {
            if (!mSent.containsKey(cmd[0])) {
                mSent.put(cmd[0], new ArrayList<>());
            }
            mSent.get(cmd[0]).add(cmd.clone());
        }
        switch (cmd[0]) {
            case (byte) 0xA1:
                password(cmd);
                break;
            case (byte) 0xB8:
                // Personal switches: a write (byte 1 = 1) of the first or second packet (byte 19 = 0
                // or 1) sets those it has and answers result 1 and that packet's switches; a read (2)
                // answers both packets.
                if (cmd[1] != 0x02) {
                    mSettings.put(cmd[0], cmd.clone());
                    keep(cmd[19] == 1 ? mPerson2 : mPerson, cmd, 19);
                    reply((cmd[19] == 1 ? mPerson2 : mPerson).clone());
                } else {
                    reply(mPerson.clone());
                    if (!java.util.Arrays.equals(mPerson2, new byte[]{(byte) 0xB8, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1})) {
                        reply(mPerson2.clone());
                    }
                }
                break;
            case BleProfile.HEAD_DEVICE_MSG_FUNCTION:
                // Message alerts, first group only (byte 19's high half 0): answers what it keeps.
                mSettings.put(cmd[0], cmd.clone());
                if (cmd[19] >> 4 == 0) {
                    keep(mMessages, cmd, 20);
                    reply(mMessages.clone());
                }
                break;
            case BleProfile.HEAD_READ_SCREEN_STYLE:
                // Main-screen style: 1 sets the id (byte 2) and kind (byte 3), 2 reads; answers the
                // operation, result 1, id and kind.
                if (cmd[1] == 0x01) {
                    mScreenStyle[0] = cmd[2] & 0xFF;
                    mScreenStyle[1] = cmd[3];
                }
                reply(cmd[0], cmd[1], (byte) 1, (byte) mScreenStyle[0], (byte) mScreenStyle[1]);
                break;
            case BleProfile.HEAD_SEND_CONTENT_TO_WATCH:
                // A message's packets: index in byte 4 (1 starts one), content length in 2, content from 6.
                mSettings.put(cmd[0], cmd.clone());
                if (cmd[4] == 1) {
                    mShown.reset();
                }
                mShown.write(cmd, 6, cmd[2]);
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
            case (byte) 0xA8: {
                // Today's steps: the sum of today's records.
                int steps = 0;
                for (Record r : mRecords) {
                    steps += r.day == 0 ? r.steps : 0;
                }
                reply((byte) 0xA8, (byte) (steps >> 24), (byte) (steps >> 16), (byte) (steps >> 8), (byte) steps);
                break;
            }
            case (byte) 0xE0:
                sleep(cmd[1]);
                break;
            case (byte) 0xD1:
                original(cmd);
                break;
            case (byte) 0xD2:
            case (byte) 0xD9:
                minuteRecords(cmd);
                break;
            case (byte) 0x88:
                temperatures(cmd);
                break;
            case BleProfile.OAD_CMD_HEAD:
                enterDfu();
                break;
            case (byte) 0x03:
                lowPower(cmd);
                break;
            case BleProfile.HEAD_BP:
            case BleProfile.HEAD_BREATH_READ:
            case BleProfile.HEAD_FTG_READ:
            case BleProfile.HEAD_SP_READ:
                test(cmd);
                break;
            case BleProfile.HEAD_TEMPTURE_DETECT:
                // 0x87, 1, then 1 starts and 2 stops.
                test(new byte[]{cmd[0], cmd[2]});
                break;
            case BleProfile.HEAD_ECG_DATA_APP:
                ecg(cmd[2]);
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
            case BleProfile.HEAD_LONG_SEAT:
                longSeat(cmd);
                break;
            case BleProfile.HEAD_SCREEN_LIGTH: {
                // Brightness: 1 keeps window, levels and mode (bytes 2-8), 2 reads; answers result 1,
                // the operation, the band's bytes and the highest level, 8.
                if (cmd[1] == 0x01) {
                    mSettings.put(cmd[0], cmd.clone());
                    System.arraycopy(cmd, 2, mScreenLight, 0, mScreenLight.length);
                }
                byte[] k = mScreenLight;
                reply(cmd[0], (byte) 1, cmd[1], k[0], k[1], k[2], k[3], k[4], k[5], k[6], (byte) 8);
                break;
            }
            case (byte) 0xAB:
                alarms(cmd);
                break;
            case (byte) 0xB9:
                multiAlarm(cmd);
                break;
            case (byte) 0xAC: {
                // Heart-rate warning: high, low, then 1 open, 0 close, 2 read; answers the kept
                // limits, result 1, the operation and whether it is on.
                if (cmd[3] != 2) {
                    mSettings.put(cmd[0], cmd.clone());
                }
                byte[] kept = mSettings.containsKey(cmd[0]) ? mSettings.get(cmd[0]) : new byte[4];
                reply(cmd[0], kept[1], kept[2], (byte) 1, cmd[3], kept[3]);
                break;
            }
            case (byte) 0x91: {
                // Blood-pressure mode: mode (0 common, 1 private, 2 read), high, low; answers result
                // 1, the kept high, low and mode, then the operation.
                if (cmd[1] == 0 || cmd[1] == 1) {
                    mSettings.put(cmd[0], cmd.clone());
                }
                byte[] kept = mSettings.containsKey(cmd[0]) ? mSettings.get(cmd[0]) : new byte[4];
                reply(cmd[0], (byte) 1, kept[2], kept[3], kept[1], cmd[1]);
                break;
            }
            case (byte) 0xAA: {
                // Night turn-wrist: 1 opens and 0 closes with window and level (bytes 2-6), which it
                // keeps; 2 reads. Answers result 1, the operation, its window, on (1) or off (2) and
                // the level (custom and default).
                if (cmd[1] != 0x02) {
                    mSettings.put(cmd[0], cmd.clone());
                    System.arraycopy(cmd, 1, mNightTurn, 0, mNightTurn.length);
                }
                byte[] n = mNightTurn;
                reply(cmd[0], (byte) 1, cmd[1], n[1], n[2], n[3], n[4], (byte) (n[0] == 1 ? 1 : 2), n[5], n[5]);
                break;
            }
            case (byte) 0x72:
                // Contacts, op 1: page (byte 2) of pages (byte 3), 16 bytes of the contact stream each.
                if (cmd[1] == 0x01) {
                    if (cmd[2] == 1) {
                        mContacts.reset();
                    }
                    mContacts.write(cmd, 4, 16);
                }
                break;
            case BleProfile.HEAD_DRINK:
                drinks();
                break;
            case BleProfile.HEAD_WEATHER:
                // Weather: 3 sets the switch (byte 2) and unit (byte 3), 2 reads them; both answer the
                // operation, result 1, CRC 0, switch and unit. Forecast packets are only kept.
                mSettings.put(cmd[0], cmd.clone());
                if (cmd[1] == 3) {
                    mWeather[0] = cmd[2];
                    mWeather[1] = cmd[3];
                }
                if (cmd[1] == 2 || cmd[1] == 3) {
                    reply(cmd[0], cmd[1], (byte) 1, (byte) 0, (byte) 0, mWeather[0], mWeather[1]);
                }
                break;
            case BleProfile.HEAD_BIG_DATA_TARN:
                bigData(cmd);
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
            // Its function table (mFunctions), with drink if given, its screen styles, and in
            // packet 3 the dial transfer (type 2) and its server and own dial counts, when it has
            // dials.
            byte[] p1 = mFunctions[0].clone();
            p1[0] = (byte) 0xA7;
            if (mDrinks != null) {
                p1[2] = 1;
            }
            p1[19] = 1;
            reply(p1);
            byte[] p2 = mFunctions[1].clone();
            p2[0] = (byte) 0xA7;
            p2[6] = (byte) mScreenStyles;
            p2[19] = 2;
            reply(p2);
            byte[] p3 = mFunctions[2].clone();
            p3[0] = (byte) 0xA7;
            if (mCustom != null || !mDialPackages.isEmpty()) {
                p3[1] = 2;
                p3[2] = (byte) (mDialPackages.size() << 4 | (mCustom != null ? 1 : 0));
            }
            p3[19] = 3;
            reply(p3);
            // Then the message alerts it has and their state.
            reply(mMessages.clone());
        }
    }

    /** Takes each of the command's bytes 2 to end that is 1 (on) or 2 (off) into a switch the band has. */
    private static void keep(byte[] state, byte[] cmd, int end) {
        for (int i = 2; i < end; i++) {
            if (state[i] != 0 && (cmd[i] == 1 || cmd[i] == 2)) {
                state[i] = cmd[i];
            }
        }
    }

    /**
     * Blood-oxygen (0xD2) and HRV (0xD9) records of one day from a position on (bytes 1-2, the
     * day in 3): each packet its position and the day's count (little-endian, bytes 1-4), the day,
     * hour and minute, its values from byte 8; the last has position = count. A day without any
     * from there answers with count 0.
     */
    private void minuteRecords(byte[] cmd) {
        int from = Math.max(1, le(cmd, 1, 2));
        List<int[]> records = dayRecords(cmd[0], cmd[3]);
        int count = records.size();
        if (from > count) {
            reply(cmd[0], (byte) 0, (byte) 0, (byte) 0, (byte) 0, cmd[3]);
        }
        for (int i = from; i <= count; i++) {
            int[] r = records.get(i - 1);
            byte[] p = new byte[20];
            p[0] = cmd[0];
            p[1] = (byte) i;
            p[2] = (byte) (i >> 8);
            p[3] = (byte) count;
            p[4] = (byte) (count >> 8);
            p[5] = cmd[3];
            p[6] = (byte) r[1];
            p[7] = (byte) r[2];
            for (int k = 3; k < r.length; k++) {
                p[5 + k] = (byte) r[k];
            }
            reply(p);
        }
    }

    /**
     * Temperature records of one day (byte 2) from a position on (bytes 3-4): each packet 0x88, 1,
     * the day, its position and the day's count (little-endian, bytes 3-6), month, day, hour,
     * minute, body and skin in tenths (little-endian, 11-14); the last has position = count. A day
     * without any from there answers with count 0.
     */
    private void temperatures(byte[] cmd) {
        int from = Math.max(1, le(cmd, 3, 2));
        List<int[]> records = dayRecords(cmd[0], cmd[2]);
        int count = records.size();
        if (from > count) {
            reply(cmd[0], (byte) 1, cmd[2]);
        }
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, -cmd[2]);
        for (int i = from; i <= count; i++) {
            int[] r = records.get(i - 1);
            reply(cmd[0], (byte) 1, cmd[2], (byte) i, (byte) (i >> 8), (byte) count, (byte) (count >> 8),
                    (byte) (date.get(Calendar.MONTH) + 1), (byte) date.get(Calendar.DAY_OF_MONTH), (byte) r[1], (byte) r[2],
                    (byte) r[3], (byte) (r[3] >> 8), (byte) r[4], (byte) (r[4] >> 8));
        }
    }

    /**
     * The app's 0xA2 command: the band restarts into DFU mode, dropping the link, and advertises
     * as "DFULang" at its address plus one with only the firmware-update service, to the LE
     * scanner and, once a second for 30 s, to the old-style scans started on the adapter.
     */
    private void enterDfu() {
        mDfu = true;
        sBands.put(dfuAddress(), this);
        if (mLink != null) {
            StandInLink link = mLink;
            detach();
            link.dropped();
        }
        advertise(mInRange);
        mDfuAdvertised = 0;
        mHandler.postDelayed(this::advertiseDfu, 1000);
    }

    private void advertiseDfu() {
        if (!mDfu || mLink != null || mDfuAdvertised++ >= 30) {
            return;
        }
        if (mInRange) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, adapter);
                Set<?> callbacks = (Set<?>) shadow.getClass().getMethod("getLeScanCallbacks").invoke(shadow);
                byte[] adv = advertisement("DFULang", BleProfile.OAD_UUID);
                for (Object callback : new ArrayList<>(callbacks)) {
                    ((BluetoothAdapter.LeScanCallback) callback).onLeScan(adapter.getRemoteDevice(dfuAddress()), mRssi, adv);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // No Robolectric: nothing scans.
            }
        }
        mHandler.postDelayed(this::advertiseDfu, 1000);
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
            int[] temp = {0, 0, 0, 0, 0};
            for (int[] t : dayRecords(BleProfile.HEAD_TEMPTURE_ORIGAL, day)) {
                temp = t[1] == r.hour && t[2] == r.minute ? t : temp;
            }
            reply((byte) 0xD1, (byte) i, (byte) (i >> 8), (byte) count, (byte) (count >> 8), (byte) day, (byte) 0,
                    (byte) date.get(Calendar.DAY_OF_MONTH), (byte) r.hour, (byte) r.minute, (byte) (r.steps >> 8), (byte) r.steps,
                    (byte) 0, (byte) 0, (byte) r.rate, (byte) r.high, (byte) r.low, (byte) 1, (byte) (temp[3] / 10), (byte) (temp[4] / 10));
        }
        reply((byte) 0xD1, (byte) count, (byte) (count >> 8), (byte) count, (byte) (count >> 8), (byte) day);
    }

    /**
     * The sleeps of one day: each is 96 bytes sent 16 a packet in six packets after a 4-byte head
     * (0xE0, packets still to come, sleeps of the day, day); a day without sleep answers with one
     * end packet. The 96 bytes: 1-4 fall asleep and 5-8 wake up (month, day, hour, minute), 9 deep
     * and 10 light five-minute points, 11 quality, 12-42 the line packed in bits, 43 its length in
     * bits, 55 the wake count (none).
     * A band with precision sleep (function packet 2 byte 13) sends precision() instead.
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
        byte[] all = mFunctions[1][13] != 0 ? precision(sleeps, day) : new byte[96 * sleeps.size()];
        for (int n = 0; mFunctions[1][13] == 0 && n < sleeps.size(); n++) {
            Sleep s = sleeps.get(n);
            Calendar down = sleepStart(s, day);
            Calendar up = (Calendar) down.clone();
            up.add(Calendar.MINUTE, 5 * s.line.length());
            int at = 96 * n;
            putTime(all, at + 1, down);
            putTime(all, at + 5, up);
            all[at + 11] = (byte) s.quality;
            for (int i = 0; i < s.line.length(); i++) {
                if (s.line.charAt(i) == '1') {
                    all[at + 12 + i / 8] |= (byte) (0x80 >> (i % 8));
                    all[at + 9]++;
                }
            }
            all[at + 10] = (byte) (s.line.length() - (all[at + 9] & 0xFF));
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

    private static Calendar sleepStart(Sleep s, int day) {
        Calendar down = Calendar.getInstance();
        down.add(Calendar.DAY_OF_MONTH, s.hour >= 12 ? -day - 1 : -day);
        down.set(Calendar.HOUR_OF_DAY, s.hour);
        down.set(Calendar.MINUTE, s.minute);
        return down;
    }

    /**
     * The sleeps in the precision layout SleepV1Handler parses, zero-padded to whole packets and
     * at least six: for each an A1 record (length little-endian, counting its 3-byte head) holding
     * an A2 block (8 CRC bytes, 0), an A3 block of 36 bytes (fall asleep and wake up as month,
     * day, hour, minute; quality less one, as the app adds one for its stars, in 15; deep, light
     * and total minutes little-endian in 19, 21 and 25; 300 seconds a point in 33) and an A5 block
     * (2-byte length) with a 2-byte point each five minutes, its level in the top 3 bits of the
     * first byte: 0 deep for a line's '1', 1 light for its '0'.
     */
    private static byte[] precision(List<Sleep> sleeps, int day) {
        ByteBuffer all = ByteBuffer.allocate(96 + sleeps.size() * (56 + 2 * 248)).order(ByteOrder.LITTLE_ENDIAN);
        for (Sleep s : sleeps) {
            int points = s.line.length();
            int deep = 0;
            for (int i = 0; i < points; i++) {
                deep += s.line.charAt(i) == '1' ? 1 : 0;
            }
            Calendar down = sleepStart(s, day);
            Calendar up = (Calendar) down.clone();
            up.add(Calendar.MINUTE, 5 * points);
            byte[] base = new byte[36];
            putTime(base, 0, down);
            putTime(base, 4, up);
            base[15] = (byte) (s.quality - 1);
            ByteBuffer.wrap(base).order(ByteOrder.LITTLE_ENDIAN).putShort(19, (short) (5 * deep))
                    .putShort(21, (short) (5 * (points - deep))).putShort(25, (short) (5 * points)).putShort(33, (short) 300);
            all.put((byte) 0xA1).putShort((short) (3 + 10 + 38 + 3 + 2 * points));
            all.put((byte) 0xA2).put((byte) 8).put(new byte[8]);
            all.put((byte) 0xA3).put((byte) 36).put(base);
            all.put((byte) 0xA5).putShort((short) (2 * points));
            for (int i = 0; i < points; i++) {
                all.put((byte) (s.line.charAt(i) == '1' ? 0 : 1 << 5)).put((byte) 0);
            }
        }
        return java.util.Arrays.copyOf(all.array(), Math.max(96, (all.position() + 15) / 16 * 16));
    }

    /**
     * The drinkings, one a packet: total, this one and the next (both 0xFF on the last), start
     * (month, day, hour, minute) in 4-7, sober in 10-13, the estimate in 14, warned in 15; a band
     * without any answers total 0.
     */
    private void drinks() {
        int n = mDrinks == null ? 0 : mDrinks.size();
        if (n == 0) {
            reply(BleProfile.HEAD_DRINK, (byte) 0, (byte) 0, (byte) 0);
            return;
        }
        for (int i = 0; i < n; i++) {
            Drink d = mDrinks.get(i);
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_MONTH, -d.day);
            start.set(Calendar.HOUR_OF_DAY, d.hour);
            start.set(Calendar.MINUTE, d.minute);
            Calendar sober = (Calendar) start.clone();
            sober.add(Calendar.MINUTE, d.minutes);
            byte[] r = new byte[20];
            r[0] = BleProfile.HEAD_DRINK;
            r[1] = (byte) n;
            r[2] = (byte) (i == n - 1 ? 0xFF : i + 1);
            r[3] = (byte) (i == n - 1 ? 0xFF : i + 2);
            putTime(r, 4, start);
            putTime(r, 10, sober);
            r[14] = (byte) d.level;
            r[15] = (byte) (d.warned ? 1 : 0);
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
     * Blood pressure (0x90), breath rate (0x82), fatigue (0x81), blood oxygen (0x80) and
     * temperature (0x87) tests: byte 1 = 1 starts one with the next reading of its series, anything
     * else stops it. Progress goes out each second in 20% steps, the reading with 100%. Blood
     * pressure: systolic, diastolic, progress, state 0, progress is real (1). Blood oxygen: open
     * (1), watch measuring oxygen (4), value, checking (1), progress. Temperature: running (1),
     * state 0, progress, then body and skin in tenths, low byte first. The others: function open
     * (1), watch state (5 in a fatigue test, else free), value, progress.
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
        } else if (mTest == BleProfile.HEAD_SP_READ) {
            reply(mTest, (byte) 1, (byte) 4, (byte) value, (byte) 1, (byte) mTestProgress);
        } else if (mTest == BleProfile.HEAD_TEMPTURE_DETECT) {
            int skin = done ? mTestValue[1] : 0;
            reply(mTest, (byte) 1, (byte) 1, (byte) 0, (byte) mTestProgress, (byte) value, (byte) (value >> 8), (byte) skin,
                    (byte) (skin >> 8));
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
     * App ECG (type 1 starts, 2 stops) and PTT (3 starts, 4 stops) tests. Packets: 0x93, 1, the
     * test (1 ECG, 3 PTT), the kind, then its fields. A start answers with the first packet (kind
     * 0: sample and upload rate, 16-bit low byte first), then each second a middle packet (kind 1)
     * with the next reading: device state 0 in byte 4, leads on (0) in 5, heart rate in 7, HRV in
     * 11, QT in 14-15 (low byte first), progress in 19. An ECG test ends after its series with the
     * averages (kind 2: leads 4, heart 13, HRV 15, QT 16-17, progress 19) and the end (kind 4); a
     * PTT test goes round its series until stopped. With each middle packet goes a second of
     * samples on the BP characteristic.
     */
    private void ecg(int type) {
        int run = ++mEcgRun;
        mEcgType = type == 1 || type == 3 ? type : 0;
        if (mEcgType == 0 || mEcgReadings.isEmpty()) {
            return;
        }
        mEcgIndex = 0;
        reply(BleProfile.HEAD_ECG_DATA_APP, (byte) 1, (byte) type, (byte) 0, (byte) 250, (byte) 0, (byte) 250, (byte) 0);
        mHandler.postDelayed(() -> nextEcg(run), 1000);
    }

    private void nextEcg(int run) {
        if (run != mEcgRun) {
            return;
        }
        int n = mEcgReadings.size();
        byte[] p = new byte[20];
        p[0] = BleProfile.HEAD_ECG_DATA_APP;
        p[1] = 1;
        p[2] = (byte) mEcgType;
        if (mEcgType == 1 && mEcgIndex >= n) {
            int[] sum = new int[3];
            for (int[] r : mEcgReadings) {
                for (int i = 0; i < 3; i++) {
                    sum[i] += r[i];
                }
            }
            p[3] = 2;
            p[13] = (byte) (sum[0] / n);
            p[15] = (byte) (sum[1] / n);
            p[16] = (byte) (sum[2] / n);
            p[17] = (byte) (sum[2] / n >> 8);
            p[19] = 100;
            reply(p);
            reply(BleProfile.HEAD_ECG_DATA_APP, (byte) 1, (byte) 1, (byte) 4);
            mEcgType = 0;
            return;
        }
        int[] r = mEcgReadings.get(mEcgIndex++ % n);
        p[3] = 1;
        p[7] = (byte) r[0];
        p[11] = (byte) r[1];
        p[14] = (byte) r[2];
        p[15] = (byte) (r[2] >> 8);
        p[19] = (byte) (mEcgType == 1 ? 100 * mEcgIndex / n : 0);
        reply(p);
        ecgSamples(r[0]);
        mHandler.postDelayed(() -> nextEcg(run), 1000);
    }

    /**
     * One second of samples at 250 a second, in 50 packets: 0x88, five 24-bit samples (high byte
     * first) in bytes 1-15, power in 17. A G01 band (ECG function 2) sends six samples, low byte
     * first, in bytes 1-18 and a packet counter in 19. Each beat of the heart rate starts with an
     * R wave of 1000.
     */
    private void ecgSamples(int rate) {
        int beat = 60 * 250 / Math.max(rate, 30);
        boolean g01 = mFunctions[1][15] == 2;
        for (int i = 0; i < 50 && mLink != null; i++) {
            byte[] a = new byte[20];
            a[0] = (byte) 0x88;
            for (int k = 0; k < (g01 ? 6 : 5); k++) {
                int v = mEcgSample++ % beat < 10 ? 1000 : 0;
                a[(g01 ? 3 : 1) + 3 * k] = (byte) (v >> 16);
                a[2 + 3 * k] = (byte) (v >> 8);
                a[(g01 ? 1 : 3) + 3 * k] = (byte) v;
            }
            if (g01) {
                a[19] = (byte) mEcgPacket++;
            } else {
                a[17] = 1;
            }
            mLink.notifyApp(BleProfile.BP_READ_UUID, a);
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

    /**
     * Long-seat reminder: start and end hour and minute, minutes, then 1 open, 0 close, 2 read.
     * The band keeps an open or close and answers result 1, its window, state and the operation.
     */
    private void longSeat(byte[] cmd) {
        if (cmd[6] != 2) {
            mSettings.put(cmd[0], cmd.clone());
        }
        byte[] kept = mSettings.containsKey(cmd[0]) ? mSettings.get(cmd[0]) : new byte[7];
        reply(cmd[0], (byte) 1, kept[1], kept[2], kept[3], kept[4], kept[5], kept[6], cmd[6]);
    }

    /**
     * Three alarms (hour, minute, on) in bytes 1-9, byte 10 the operation (1 set, 6 read). The reply
     * carries result 1, the kept alarms from byte 2 and the operation in byte 11.
     */
    private void alarms(byte[] cmd) {
        if (cmd[10] == 1) {
            mSettings.put(cmd[0], cmd.clone());
        }
        byte[] kept = mSettings.containsKey(cmd[0]) ? mSettings.get(cmd[0]) : new byte[20];
        byte[] r = new byte[20];
        r[0] = cmd[0];
        r[1] = 1;
        System.arraycopy(kept, 1, r, 2, 9);
        r[11] = cmd[10];
        reply(r);
    }

    /**
     * Alarms by id: byte 1 the operation (1 set, 0 clear, 2 read), then id, hour, minute, on,
     * repeat, scene and a date (bytes 2-11). Replies: result 1, packet, packets, operation, then the
     * alarm from byte 5; a read sends one packet an alarm, or one empty packet when none is kept.
     */
    private void multiAlarm(byte[] cmd) {
        if (cmd[1] == 2) {
            int n = mAlarms.size();
            if (n == 0) {
                reply(cmd[0], (byte) 1, (byte) 0, (byte) 0, (byte) 2);
            }
            int i = 0;
            for (byte[] alarm : mAlarms.values()) {
                i++;
                byte[] r = new byte[20];
                r[0] = cmd[0];
                r[1] = 1;
                r[2] = (byte) i;
                r[3] = (byte) n;
                r[4] = 2;
                System.arraycopy(alarm, 2, r, 5, 10);
                reply(r);
            }
            return;
        }
        if (cmd[1] == 1) {
            mAlarms.put(cmd[2], cmd.clone());
        } else {
            mAlarms.remove(cmd[2]);
        }
        byte[] r = new byte[20];
        r[0] = cmd[0];
        r[1] = 1;
        r[4] = cmd[1];
        System.arraycopy(cmd, 2, r, 5, 10);
        reply(r);
    }

    /** The contact stream last sent: per contact A0 block with id (A1), name (A2) and phone (A3), UTF-8. */
    public byte[] getContacts() {
        return mContacts.toByteArray();
    }

    /** The alarms the band keeps, by id. */
    public Map<Byte, byte[]> getAlarms() {
        return mAlarms;
    }

    private void nextLiveRate() {
        if (!mLiveOn || mLiveIndex >= mLiveRates.size()) {
            return;
        }
        reply((byte) 0xD0, (byte) (int) mLiveRates.get(mLiveIndex++), (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        mHandler.postDelayed(this::nextLiveRate, 1000);
    }
}
