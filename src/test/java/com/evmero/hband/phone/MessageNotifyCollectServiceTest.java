package com.evmero.hband.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.PackageListActivity;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageNotifyCollectServiceTest {

    @Test
    public void notificationOfAChosenAppGoesToTheBandOthersDoNot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh broadcast bus, so no receiver of an earlier test class hears this one.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A database, as the app has: timers of earlier tests' screens still post to the main looper and read it.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // No bulk read or dial upload running, which would hold notifications back.
        MainActivity.isReadTenMinuteData = false;
        HBandApplication.isUpdatingUI = false;
        SpUtil.saveBoolean(context, "ble_is_connect_device_success", true);
        SpUtil.saveBoolean(context, "msg_is_open_other", true);
        // The user chooses an installed app in the list MessageSettingActivity opens.
        ApplicationInfo chat = new ApplicationInfo();
        chat.packageName = "com.example.chat";
        PackageInfo info = new PackageInfo();
        info.packageName = chat.packageName;
        info.applicationInfo = chat;
        shadowOf(context.getPackageManager()).installPackage(info);
        PackageListActivity list = Robolectric.buildActivity(PackageListActivity.class,
                new Intent(context, PackageListActivity.class)).setup().get();
        // Its background load, then the main-looper post, shows the one row (this app itself is left out).
        ListView rows = list.findViewById(R.id.package_listview);
        for (int i = 0; i < 40 && rows.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.getChildAt(0).findViewById(R.id.package_open).performClick();
        List<byte[]> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only message packets of the other-apps type (17): timers of earlier tests (the call
                // alerts of PhoneStatReceiver among them) may still send theirs onto this bus.
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                if (cmd[0] == (byte) 0xC2 && cmd[1] == 17) {
                    sent.add(cmd);
                }
            }
        }, new IntentFilter("bbc_batter_server"));
        MessageNotifyCollectService service = Robolectric.setupService(MessageNotifyCollectService.class);

        service.onNotificationPosted(posted(context, "com.example.other", "Bob", "not this"));
        service.onNotificationPosted(posted(context, "com.example.chat", "Ann", "hello"));
        for (int i = 0; i < 40 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        byte[] packet = sent.get(0);
        assertEquals(9, packet[2]);
        assertEquals("Ann:hello", new String(Arrays.copyOfRange(packet, 6, 15), "UTF-8"));
    }

    private static StatusBarNotification posted(Context context, String pkg, String title, String text) {
        Notification notification = new Notification.Builder(context, "chat")
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification(pkg, pkg, 7, null, 0, 0, 0, notification,
                Process.myUserHandle(), System.currentTimeMillis());
    }
}
