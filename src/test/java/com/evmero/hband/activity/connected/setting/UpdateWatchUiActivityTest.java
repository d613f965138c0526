package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.modle.UIDataServer;
import com.evmero.hband.util.AlarmCrcUtil;
import com.evmero.hband.util.SpUtil;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class UpdateWatchUiActivityTest {

    @BeforeClass
    public static void server() {
        // Names the server once for the class; each test's dial files and themes.json are written
        // under TestEnv.dataDir() before the band connects.
        TestEnv.server();
    }

    @Test
    public void sendsChosenDialToTheBandWhole() throws Exception {
        // 1002 is not a multiple of 4, so padding is needed. The i * 7 pattern wraps mod 256 and
        // varies from byte to byte, so any misplaced byte fails the array comparison.
        byte[] file = new byte[1002];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 7);
        }
        Files.write(new File(TestEnv.dataDir(), "dial1.bin").toPath(), file);
        Files.write(new File(TestEnv.dataDir(), "themes.json").toPath(),
                "[{\"file\":\"dial1.bin\",\"preview\":\"dial1.png\",\"crc\":\"1\"}]".getBytes());
        StandInBand band = SettingBand.connect(b -> b.addDialPackage(1, 0x200000, 0x10000, 3));
        Context context = ApplicationProvider.getApplicationContext();

        // As the screen-style list opens it for the band's first server package.
        Intent intent = new Intent(context, UpdateWatchUiActivity.class);
        intent.putExtra("select_package", 1);
        intent.putExtra("is_show_select", true);
        UpdateWatchUiActivity activity = Robolectric.buildActivity(UpdateWatchUiActivity.class, intent).setup().get();
        waitFor(2);
        GridView themes = activity.findViewById(R.id.update_ui_gridview);
        // A real item view from the adapter is passed with the click.
        themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
        waitFor(2);
        // The confirm button is kept so that its text can be checked after the upload.
        Button button = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button);
        button.performClick();
        waitFor(2);

        // The band takes the file padded to whole words, as the app reckons its CRC.
        byte[] sent = Arrays.copyOf(file, 1004);
        // 1002 rounds up to 1004, and the two added bytes are 0xFF.
        sent[1002] = sent[1003] = (byte) 0xFF;
        assertArrayEquals(sent, band.getDial(1));
        assertEquals(activity.getString(R.string.command_setting_success), button.getText().toString());
        assertEquals(activity.getString(R.string.command_setting_success), ShadowToast.getTextOfLatestToast());
        // The packages are read again: the first now holds this dial.
        UIDataServer[] packages = new Gson().fromJson(SpUtil.getString(context, "ui_server_baseinfo", ""), UIDataServer[].class);
        // The CRC is taken over the padded 1004 bytes, not over the 1002-byte file.
        assertEquals(AlarmCrcUtil.getAlarmCrc16(sent), packages[0].getImgCrcId());
    }

    @Test
    public void bandLeavingMidUploadLeavesNoCountdownRunning() throws Exception {
        // 40000 bytes keeps the upload going long enough for the band to leave partway through.
        byte[] file = new byte[40000];
        Arrays.fill(file, (byte) 7);
        Files.write(new File(TestEnv.dataDir(), "dial2.bin").toPath(), file);
        Files.write(new File(TestEnv.dataDir(), "themes.json").toPath(),
                "[{\"file\":\"dial2.bin\",\"preview\":\"dial2.png\",\"crc\":\"2\"}]".getBytes());
        StandInBand band = SettingBand.connect(b -> b.addDialPackage(1, 0x200000, 0x10000, 3));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UpdateWatchUiActivity.class);
        intent.putExtra("select_package", 1);
        // The controller is kept so the lifecycle can be driven down to destroy afterwards.
        ActivityController<UpdateWatchUiActivity> screen = Robolectric.buildActivity(UpdateWatchUiActivity.class, intent).setup();
        UpdateWatchUiActivity activity = screen.get();
        waitFor(2);
        GridView themes = activity.findViewById(R.id.update_ui_gridview);
        themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
        waitFor(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
        // Runs main-looper tasks one at a time, at most 500, until the screen creates its
        // countdown. The band therefore leaves only once the upload is under way; a longer idle
        // could run past that point.
        for (int i = 0; i < 500 && activity.mCountDownTimer == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        // The band walks away while the dial is still going out, which closes the screen; no
        // countdown may tick on.
        band.setInRange(false);
        waitFor(2);
        screen.pause().stop().destroy();
        CountDownTimer left = activity.mCountDownTimer;
        // A countdown that was never created passes too; one that exists must have been cancelled.
        assertTrue(left == null || shadowOf(left).isCancelled());
    }

    /** Lets the server and the download run in real time while the main looper turns. */
    private static void waitFor(int seconds) throws InterruptedException {
        // Takes seconds * 10 steps of 100 ms. For example, waitFor(2) is 20 steps: about two
        // seconds of real time and two seconds of looper time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
