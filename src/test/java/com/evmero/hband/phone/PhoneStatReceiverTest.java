/*
 * Drives PhoneStatReceiver.onReceive directly with phone-state intents and checks the packets it
 * posts on the local broadcast bus under the action bbc_batter_server. It also sends an
 * SMS_RECEIVED broadcast through the context and reads back what the band object from
 * SettingBand.connect records. The call test clears LocalBroadcastManager's singleton and marks
 * the band connected in preferences before any receiver runs. It then keeps only packets starting
 * with 0xC1 or 0xC2, and waitFor idles the main looper until the expected count is in. The SMS
 * test installs a contacts provider and sends the same PDU twice, once with msg_is_open_phonenote
 * off and once with it on.
 */
package com.evmero.hband.phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.HBandApplication;
import com.evmero.hband.activity.contact.ContactActivityTest;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneStatReceiverTest {

    @Test
    public void ringingCallGoesToTheBandAndHangingUpStopsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh broadcast bus, so no receiver of an earlier test class hears this one.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Clearing the static field makes the getInstance call below build a new manager, so only
        // the receiver registered here is on it.
        bus.setAccessible(true);
        bus.set(null, null);
        SpUtil.saveBoolean(context, "ble_is_connect_device_success", true);
        List<byte[]> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the calls and texts packets: timers of an earlier test may still send other ones.
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                // Reading cmd[0] assumes every packet on this action carries a ble_cmd extra.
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
        // Two packets must arrive: the call command first, then the number packet that follows it.
        waitFor(sent, 2);
        assertArrayEquals(BleProfile.PHONE_CMD, sent.get(0));
        byte[] number = sent.get(1);
        assertEquals((byte) 0xC2, number[0]);
        // Byte 2 holds the number's length, 5 for "10086", and the five number bytes start at
        // index 6, so copyOfRange(6, 11) returns exactly them for the UTF-8 comparison.
        assertEquals(5, number[2]);
        assertEquals(0, number[5]);
        assertEquals("10086", new String(Arrays.copyOfRange(number, 6, 11), "UTF-8"));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // A new receiver instance with no number extra still produces the close command, so
        // nothing kept from the ringing call is needed.
        new PhoneStatReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        waitFor(sent, 3);
        assertArrayEquals(BleProfile.MSG_PHONE_CLOSE_CMD, sent.get(2));
    }

    @Test
    @Config(application = HBandApplication.class)
    public void smsFromAContactShowsOnTheBandOnlyWithTextMessagesOn() throws Exception {
        // The returned band records settings and shown messages, which the asserts below read.
        StandInBand band = SettingBand.connect();
        Context context = RuntimeEnvironment.getApplication();
        // Registers ContactActivityTest.PhoneContacts under the contacts authority, so a lookup of
        // the sender can supply the name that prefixes the shown message.
        Robolectric.setupContentProvider(ContactActivityTest.PhoneContacts.class, ContactsContract.AUTHORITY);
        // An SMS-DELIVER PDU as the radio hands it on: no SMSC, sender +15550102030, UCS-2 text.
        byte[] text = "SMS hello".getBytes("UTF-16BE");
        // The last header byte is set from text.length, so it matches the UCS-2 body appended
        // after the header.
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x91, 0x51, 0x55, 0x10, 0x20, 0x30, (byte) 0xF0,
                0x00, 0x08, 0x62, 0x21, 0x71, 0x51, 0x01, 0x00, 0x00, (byte) text.length};
        // head is copied into an array long enough for both parts, and the text then fills the
        // tail.
        byte[] pdu = Arrays.copyOf(head, head.length + text.length);
        System.arraycopy(text, 0, pdu, head.length, text.length);
        // The format extra tells the platform's SMS parser which PDU layout the pdus array holds.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");

        // Text messages off: the manifest's receiver sends nothing.
        SpUtil.saveBoolean(context, "msg_is_open_phonenote", false);
        // Sent through the context rather than to an instance, so it reaches the receiver declared
        // in the manifest; the loop allows about a second, sleeping and calling SettingBand.idle
        // each round.
        context.sendBroadcast(sms);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            SettingBand.idle(1);
        }
        // No 0xC2 setting recorded on the band means nothing was sent while the switch was off.
        assertEquals(null, band.getSetting((byte) 0xC2));

        // Text messages on: the contact's name, then the text.
        SpUtil.saveBoolean(context, "msg_is_open_phonenote", true);
        context.sendBroadcast(sms);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            SettingBand.idle(1);
        }
        // The shown message is the contact's name and the SMS body joined with no separator.
        assertEquals("AnnSMS hello", band.getShownMessage());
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
