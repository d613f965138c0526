/*
 * Checks that the band's music volume keys, pressed through the band object from
 * SettingBand.connect(), change the phone's music stream volume while MusicActivityDemo is open,
 * and that the screen shows the level as a percentage of the stream's maximum.
 */
package com.evmero.hband.activity.music;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityDemoTest {

    @Test
    public void bandVolumeKeysChangeThePhoneVolume() {
        StandInBand band = SettingBand.connect();
        MusicActivityDemo activity = Robolectric.buildActivity(MusicActivityDemo.class).setup().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // This press raises the volume one step, from 7 to 8; SettingBand.idle(1) lets the press
        // be handled before the check.
        band.pressMusicKey(3, 5);
        SettingBand.idle(1);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The percentage uses integer division: with a maximum of 15, for example, 8 * 100 / 15 =
        // 53.
        assertEquals(String.valueOf(8 * 100 / max), ((TextView) activity.findViewById(R.id.music_voice_level)).getText().toString());

        // Each of these two presses lowers the volume one step, so 8 becomes 6.
        band.pressMusicKey(3, 6);
        band.pressMusicKey(3, 6);
        SettingBand.idle(1);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
