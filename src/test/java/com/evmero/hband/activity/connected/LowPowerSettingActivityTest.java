/*
 * Checks the low-power screen's hidden entry and its round trip with the band. Eight taps on the
 * intro screen's head view open nothing, and the ninth starts LowPowerSettingActivity. There,
 * turning the setting on and then reading it back shows the values the band kept. Each step is
 * followed by SettingBand.idle so the band's answer is handled before the next one.
 */
package com.evmero.hband.activity.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LowPowerSettingActivityTest {

    @Test
    public void ninthHeadTapOpensSettingThatTheBandKeepsAndReadsBack() {
        SettingBand.connect();
        LowPowerIntroduceActivity intro = Robolectric.buildActivity(LowPowerIntroduceActivity.class).setup().get();
        for (int i = 0; i < 8; i++) {
            intro.findViewById(R.id.low_power_head).performClick();
            // Idling between taps keeps them apart, so each one counts toward the nine.
            SettingBand.idle(1);
        }
        assertNull(shadowOf(intro).getNextStartedActivity());
        intro.findViewById(R.id.low_power_head).performClick();
        Intent open = shadowOf(intro).getNextStartedActivity();
        assertEquals(LowPowerSettingActivity.class.getName(), open.getComponent().getClassName());

        LowPowerSettingActivity activity = Robolectric.buildActivity(LowPowerSettingActivity.class, open).setup().get();
        activity.findViewById(R.id.set_lowpower_open).performClick();
        SettingBand.idle(1);
        activity.findViewById(R.id.read_lowpower).performClick();
        // The read comes after the write has been answered, so the text reflects what the band
        // stored.
        SettingBand.idle(1);
        // The whole result line is compared, including the separator after the last value, so any
        // change of wording or number format fails it.
        assertEquals("读取成功,(开):消息亮屏时长:1.0秒,转腕亮屏时长:1.25秒,常规亮屏时长:1.5秒,震动延时:0.625秒,震动时长:0.625秒,",
                ((TextView) activity.findViewById(R.id.tv_reading)).getText().toString());
    }
}
