package com.evmero.hband.activity.connected.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void bandShutterKeyTakesPhoto() {
        StandInBand band = SettingBand.connect();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CameraActivity.class);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // Two idle steps give the activity time to send its command after setup before the band is
        // checked.
        SettingBand.idle(2);
        assertArrayEquals(new byte[]{(byte) 0xB6, 0x01}, band.getSetting((byte) 0xB6));

        band.pressShutter();
        SettingBand.idle(1);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // A second photo or a leftover file would fail this count, and dir.list() returns null if
        // the folder was never created.
        assertEquals(1, dir.list().length);
    }
}
