package com.evmero.hband.activity.connected;

import static org.junit.Assert.assertArrayEquals;

import android.widget.EditText;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    @Test
    public void typedTimeLongSeatWindowAndLanguageGoToTheBand() {
        StandInBand band = SettingBand.connect();
        // As the back-door screen (ShowBackActivity) opens it.
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.settime)).setText("20240305140709");
        activity.findViewById(R.id.hour12).performClick();
        SettingBand.idle(1);
        // Year 2024 high byte first, month, day, hour, minute, second, then 12-hour mode (1).
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x07, (byte) 0xE8, 3, 5, 14, 7, 9, 1},
                Arrays.copyOf(band.getSetting((byte) 0xA5), 9));

        ((EditText) activity.findViewById(R.id.starttime_hour)).setText("9");
        ((EditText) activity.findViewById(R.id.starttime_minute)).setText("30");
        ((EditText) activity.findViewById(R.id.stoptime_hour)).setText("17");
        ((EditText) activity.findViewById(R.id.stoptime_minute)).setText("0");
        ((EditText) activity.findViewById(R.id.quto)).setText("45");
        activity.findViewById(R.id.setlongset).performClick();
        SettingBand.idle(1);
        // Start 9:30, stop 17:00 and 45 come through as typed; the whole stored packet is
        // compared, so it must be exactly these seven bytes.
        assertArrayEquals(new byte[]{(byte) 0xE1, 9, 30, 17, 0, 45, 1}, band.getSetting((byte) 0xE1));

        // Traditional Chinese: Chinese's code 1, then its own 0x0c.
        activity.findViewById(R.id.language_zh_tradition).performClick();
        SettingBand.idle(1);
        // Only the first three bytes are compared.
        assertArrayEquals(new byte[]{(byte) 0xF4, 1, 0x0c}, Arrays.copyOf(band.getSetting((byte) 0xF4), 3));
    }
}
