package com.evmero.hband.activity.connected.oad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.SpUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OadNoricActivityTest {

    @BeforeClass
    public static void server() {
        // An earlier test of this JVM may have loaded HttpUtil before the server stand-in was named.
        HttpUtil.BASE_URL = TestEnv.server().url() + "/api/";
    }

    @Test
    public void goodixUpdateDownloadsFirmwareAndReportsProgress() throws Exception {
        byte[] firmware = new byte[3000];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        Files.write(new File(TestEnv.dataDir(), "fw.bin").toPath(), firmware);
        Files.write(new File(TestEnv.dataDir(), "oad.json").toPath(),
                "{\"7\":{\"newVersion\":\"00.02.01\",\"file\":\"fw.bin\",\"des\":\"fixes\"}}".getBytes());
        SettingBand.connect();
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SpUtil.saveString(context, "info_devicenumber", "7");
        SpUtil.saveString(context, "info_oadverison", "00.01.01");
        SpUtil.saveString(context, "ble_dfulang_type", "oad_huiding");
        SpUtil.saveBoolean(context, "ble_is_dfulang", true);

        OadNoricActivity activity = Robolectric.buildActivity(OadNoricActivity.class,
                new Intent(context, OadNoricActivity.class)).setup().get();
        waitFor(2);
        activity.findViewById(R.id.oad_update).performClick();
        // download, then 3 s to let the band go, 2 s before the Goodix transfer
        waitFor(7);

        assertArrayEquals(firmware, Files.readAllBytes(new File(new FileUtilQ(context).get_pack_files_hbands(), "fw.bin").toPath()));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.oad_upload_progress)).getProgress());
        assertEquals(activity.getString(R.string.oad_dfu_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** Lets the server, the download and the timers run in real time while the main looper turns. */
    private static void waitFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
