package com.evmero.hband.activity.connected.oad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

@RunWith(RobolectricTestRunner.class)
public class OadNoricActivityTest {
    private static String band;

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    @Test
    public void goodixUpdateDownloadsFirmwareAndReportsProgress() throws Exception {
        byte[] firmware = firmware();
        OadNoricActivity activity = openWithUpdate("oad_huiding", "fw.bin", firmware);
        activity.findViewById(R.id.oad_update).performClick();
        // download, then 3 s to let the band go, 2 s before the Goodix transfer
        waitFor(7);

        assertArrayEquals(firmware, Files.readAllBytes(new File(new FileUtilQ(activity).get_pack_files_hbands(), "fw.bin").toPath()));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.oad_upload_progress)).getProgress());
        assertEquals(activity.getString(R.string.oad_dfu_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nordicUpdateStartsDfuServiceAndShowsItsBroadcasts() throws Exception {
        byte[] firmware = firmware();
        // The band is in its normal mode: the update command makes it restart in DFU mode at the next
        // address, where the app finds its Nordic update service.
        OadNoricActivity activity = openWithUpdate(null, "fw.zip", firmware);
        activity.findViewById(R.id.oad_update).performClick();
        waitFor(15);
        band = band.replace("44:66", "44:67");

        File zip = new File(new FileUtilQ(activity).get_pack_files_hbands(), "fw.zip");
        assertArrayEquals(firmware, Files.readAllBytes(zip.toPath()));
        Intent dfu = nextDfuStart(activity);
        assertEquals(band, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip.getPath(), dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        // DfuService reports through local broadcasts; the band stand-in is no DFU target, so they are sent here.
        fromDfuService(activity, DfuBaseService.BROADCAST_PROGRESS, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.oad_upload_progress)).getProgress());
        assertEquals("40%", ((TextView) activity.findViewById(R.id.oad_upload_progress_gv)).getText().toString());
        // A failure starts the update again (up to 5 tries).
        fromDfuService(activity, DfuBaseService.BROADCAST_ERROR, DfuBaseService.ERROR_FILE_INVALID);
        assertEquals(band, nextDfuStart(activity).getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        fromDfuService(activity, DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED);
        assertEquals(activity.getString(R.string.dfu_status_completed),
                ((TextView) activity.findViewById(R.id.oad_upload_progress_gv)).getText().toString());
        waitFor(1);
        assertEquals(activity.getString(R.string.oad_dfu_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private static byte[] firmware() {
        byte[] firmware = new byte[3000];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        return firmware;
    }

    /** The server offers 00.02.01 in the file; the connected band has 00.01.01 and is in DFU mode. */
    private static OadNoricActivity openWithUpdate(String dfuType, String file, byte[] firmware) throws Exception {
        Files.write(new File(TestEnv.dataDir(), file).toPath(), firmware);
        Files.write(new File(TestEnv.dataDir(), "oad.json").toPath(),
                ("{\"7\":{\"newVersion\":\"00.02.01\",\"file\":\"" + file + "\",\"des\":\"fixes\"}}").getBytes());
        band = SettingBand.connect().getAddress();
        // The library keeps its listeners' receivers statically, on the bus of the test that registered them first.
        for (String name : new String[] {"mProgressBroadcastReceiver", "mLogBroadcastReceiver"}) {
            Field receiver = DfuServiceListenerHelper.class.getDeclaredField(name);
            receiver.setAccessible(true);
            receiver.set(null, null);
        }
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        SpUtil.saveString(context, "info_devicenumber", "7");
        SpUtil.saveString(context, "info_oadverison", "00.01.01");
        SpUtil.saveString(context, "ble_dfulang_type", dfuType);
        SpUtil.saveBoolean(context, "ble_is_dfulang", dfuType != null);

        OadNoricActivity activity = Robolectric.buildActivity(OadNoricActivity.class,
                new Intent(context, OadNoricActivity.class)).setup().get();
        waitFor(2);
        return activity;
    }

    /** The next start of DfuService; the app's other services are started beside it. */
    private static Intent nextDfuStart(Context context) {
        Intent next;
        do {
            next = shadowOf((Application) context.getApplicationContext()).getNextStartedService();
        } while (next != null && !DfuService.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** As DfuBaseService sends its progress and error broadcasts. */
    private static void fromDfuService(Context context, String action, int data) {
        Intent intent = new Intent(action);
        intent.putExtra(DfuBaseService.EXTRA_DATA, data);
        intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, band);
        if (DfuBaseService.BROADCAST_ERROR.equals(action)) {
            intent.putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server, the download and the timers run in real time while the main looper turns. */
    private static void waitFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
