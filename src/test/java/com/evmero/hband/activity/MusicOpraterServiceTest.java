/*
 * Checks the band's music keys through MusicOpraterService. A pause packet from the band makes the
 * service send a pause media key to the AudioManager, and about a second later the player's state
 * goes back to the band as a packet on the local broadcast bus. The test runs on a plain
 * Application, not HBandApplication. It resets LocalBroadcastManager and turns on the music flag
 * and notification-listener access before it starts the service.
 */
package com.evmero.hband.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.ble.BleProfileUtil;
import com.evmero.hband.phone.MessageNotifyCollectService;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicOpraterServiceTest {

    @Test
    public void bandPauseKeyPausesThePlayerAndThePlayerStateGoesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // LocalBroadcastManager keeps one static instance; nulling mInstance gives a new bus, so
        // receivers from earlier tests miss this test's packets.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The band said it has music keys (DeviceFunctionHandler), and the user let the app read notifications.
        SpUtil.saveBoolean(context, "fuction_music", true);
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, MessageNotifyCollectService.class).flattenToString());
        ShadowAudioManager audio = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // A volume of 12 out of 15 is what the state packet must report.
        audio.setStreamMaxVolume(15);
        audio.setStreamVolume(12);
        List<byte[]> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the music packets: timers of an earlier test may still send other ones.
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                if (cmd[0] == BleProfile.HEAD_MUSIC) {
                    sent.add(cmd);
                }
            }
        }, new IntentFilter("bbc_batter_server"));
        // The service is created before the key is sent, so its receiver is registered in time.
        Robolectric.setupService(MusicOpraterService.class);

        // The band's pause key, as BluetoothService passes a notification on.
        byte[] key = new byte[20];
        key[0] = BleProfile.HEAD_MUSIC;
        key[1] = 0x02;
        key[2] = 0x02;
        // The action is the one BleProfileUtil.getAction builds for this packet on the
        // battery-read characteristic.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(BleProfileUtil.getAction(BleProfile.BATTERY_READ_UUID, key)).putExtra("ble_cmd", key));
        shadowOf(Looper.getMainLooper()).idle();

        List<KeyEvent> keys = audio.getDispatchedMediaKeyEvents();
        // One key press is dispatched: a down event and then an up event of the pause key.
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());

        // A second later the player's state (paused, volume 12 of 15) goes to the band.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        for (int i = 0; i < 40 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one music packet is expected, and only its first 12 bytes are compared.
        assertEquals(1, sent.size());
        assertArrayEquals(new byte[]{(byte) 0x99, 1, 1, 1, (byte) 0xF0, 6, (byte) 0xA3, 1, 2, (byte) 0xA4, 1, 80},
                Arrays.copyOf(sent.get(0), 12));
    }
}
