package com.evmero.hband.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneStatReceiverTest {

    @Test
    public void ringingCallGoesToTheBandAndHangingUpStopsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh broadcast bus, so no receiver of an earlier test class hears this one.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SpUtil.saveBoolean(context, "ble_is_connect_device_success", true);
        List<byte[]> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the calls and texts packets: timers of an earlier test may still send other ones.
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                if (cmd[0] == (byte) 0xC1 || cmd[0] == (byte) 0xC2) {
                    sent.add(cmd);
                }
            }
        }, new IntentFilter("bbc_batter_server"));
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The phone-state broadcast as the system delivers it to the manifest receiver.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        new PhoneStatReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("incoming_number", "10086"));
        waitFor(sent, 2);
        assertArrayEquals(BleProfile.PHONE_CMD, sent.get(0));
        byte[] number = sent.get(1);
        assertEquals((byte) 0xC2, number[0]);
        assertEquals(5, number[2]);
        assertEquals(0, number[5]);
        assertEquals("10086", new String(Arrays.copyOfRange(number, 6, 11), "UTF-8"));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        new PhoneStatReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        waitFor(sent, 3);
        assertArrayEquals(BleProfile.MSG_PHONE_CLOSE_CMD, sent.get(2));
    }

    /** The number follows the call command from a timer thread 400 ms later. */
    static void waitFor(List<byte[]> sent, int count) throws InterruptedException {
        for (int i = 0; i < 60 && sent.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, sent.size());
    }
}
