/*
 * Drives binding from the scan screen with BluetoothService running. BandTestEnv gives a fresh
 * database and bus and records the service's state broadcasts in order. With the adapter enabled
 * and scan and connect granted, the scan finds the one StandInBand, and a tap on its row starts a
 * connection. After the first password check fails, the password typed in the dialog binds the
 * band. The test then checks that MainActivity is started and that the band's address, password
 * and name are saved.
 */
package com.evmero.hband.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

/**
 * Binding a band from the scan screen: Nordic's scanner over Robolectric's LE scanner finds the
 * stand-in, a tap connects, the default password fails and the one typed in the dialog binds it.
 */
@RunWith(RobolectricTestRunner.class)
// The skin library's application, which the app's own extends, sets up the skins the screens use.
@Config(application = SkinBaseApplication.class)
public class BleScanActivityTest {

    @Test
    public void scansTapsAndBindsTheBandWithItsPassword() throws Exception {
        BandTestEnv env = new BandTestEnv();
        // The adapter is on and both Bluetooth runtime permissions are granted before the service
        // or the screen exists.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((Application) env.context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        StandInBand band = new StandInBand("C0:11:22:33:44:77", "B9 Band", "2468");
        // BandTestEnv cleared StandInBand, so this is the only band the scan can find; the item
        // count of 1 below relies on that.
        StandInBand.put(band);
        Robolectric.setupService(BluetoothService.class);

        BleScanActivity activity = Robolectric.buildActivity(BleScanActivity.class, new Intent(env.context, BleScanActivity.class)).setup().get();
        // Five seconds of main-looper time for the scan to report.
        BandTestEnv.idle(5);
        RecyclerView list = activity.findViewById(R.id.bleconnect_itemsRecyclerView);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout then creates the first row's
        // view holder so it can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        // Time for the connect attempt and its failed check to bring up the password dialog.
        BandTestEnv.idle(2);

        // ShadowDialog keeps the most recent dialog, which is the password prompt.
        Dialog pwdDialog = ShadowDialog.getLatestDialog();
        EditText edit = pwdDialog.findViewById(R.id.conect_dialog_edit);
        edit.setText("2468");
        pwdDialog.findViewById(R.id.connect_dialog_yes).performClick();
        BandTestEnv.idle(2);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // indexOf gives -1 when an action is missing. The check needs the fail broadcast to exist
        // and to come before the success. It also fails when success is missing, since fail < -1
        // is false.
        int fail = env.actions.indexOf("bbc_check_pasword_fail");
        assertTrue(fail >= 0 && fail < env.actions.indexOf("bbc_check_pasword_success"));
        // The address and password keys are the ones BluetoothServiceTest's setUp writes before
        // starting the service.
        assertEquals(band.getAddress(), SpUtil.getString(env.context, "ble_last_connect_address", ""));
        assertEquals("2468", SpUtil.getString(env.context, "ble_last_connect_pwd", ""));
        assertEquals("B9 Band", SpUtil.getString(env.context, "ble_last_connect_name", ""));
    }
}
