package com.evmero.hband.activity.connected;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

    @Test
    public void wechatMessageReachesTheBandInAtMostFourPackets() throws InterruptedException {
        StandInBand band = SettingBand.connect();
        // This static flag outlives each test, so it is set explicitly before the screen is built.
        MainActivity.isReadTenMinuteData = false;
        // As the back-door screen (ShowBackActivity) opens it.
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
        // Lets the spinner's selection be handled before the fields are filled.
        SettingBand.idle(1);
        String content = "The quick brown fox jumps over the lazy dog, then runs away!";
        ((EditText) activity.findViewById(R.id.title_socail)).setText("Ann");
        ((EditText) activity.findViewById(R.id.content_socail)).setText(content);

        activity.findViewById(R.id.send_social).performClick();
        // The packets leave from a timer thread, 120 ms apart.
        for (int i = 0; i < 40 && (band.getSetting((byte) 0xC2) == null || band.getSetting((byte) 0xC2)[4] != 4); i++) {
            Thread.sleep(50);
            SettingBand.idle(1);
        }
        // A further pause after the fourth packet; a fifth packet would arrive within it, and the
        // checks below would then see it.
        Thread.sleep(300);
        SettingBand.idle(1);

        // "Ann:" and the content are 64 bytes, five packets of 14; the band gets the first four.
        assertEquals(("Ann:" + content).substring(0, 56), band.getShownMessage());
        byte[] last = band.getSetting((byte) 0xC2);
        assertEquals(2, last[1]);
        assertEquals(4, last[3]);
        assertEquals(4, last[4]);
    }

    @Test
    public void repeatWithAZeroGapStillSends() throws InterruptedException {
        StandInBand band = SettingBand.connect();
        MainActivity.isReadTenMinuteData = false;
        SendMessageActivity activity = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
        SettingBand.idle(1);
        ((EditText) activity.findViewById(R.id.title_socail)).setText("Ann");
        ((EditText) activity.findViewById(R.id.content_socail)).setText("Hi");
        ((EditText) activity.findViewById(R.id.ed_loop_count)).setText("1");
        ((EditText) activity.findViewById(R.id.ed_loop_diff)).setText("0");

        activity.findViewById(R.id.send_social_mult).performClick();
        // Same two-second polling bound as above, ending once the whole short message is shown.
        for (int i = 0; i < 40 && !"Ann:Hi".equals(band.getShownMessage()); i++) {
            Thread.sleep(50);
            SettingBand.idle(1);
        }
        assertEquals("Ann:Hi", band.getShownMessage());
    }
}
