/*
 * Checks the fatigue screen against the connected band in three cases: a full test that ends in a
 * save offer, a long press that deletes a stored reading from the list, and a screen closed
 * mid-test that must offer nothing. Each test connects through DetectBand first, so every test
 * gets a fresh database and broadcast bus.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.modle.FtgBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class FtgDetectActivityTest {

    @Test
    public void fatigueLevelShowsAndIsOfferedForSaving() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setFatigueLevels(Collections.singletonList(3));
        FtgDetectActivity activity = Robolectric.buildActivity(FtgDetectActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.ftgdetect_states);

        activity.findViewById(R.id.ftg_detect_but).performClick();
        // Two seconds in, progress reads 40%. The level itself only appears once the test ends,
        // four seconds later.
        DetectBand.idle(2);
        assertEquals("40%", ((TextView) activity.findViewById(R.id.ftg_middle_progress_tv)).getText().toString());
        DetectBand.idle(4);
        String level3 = activity.getString(R.string.ftg_level_3);
        assertEquals(level3, state.getText().toString());
        // The save offer is the latest dialog shown. Its message is the format string filled in
        // with the level's text.
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(activity.getString(R.string.ftg_state_showdialog), level3),
                ((TextView) save.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void longPressDeletesASavedReading() throws Exception {
        StandInBand band = DetectBand.connect();
        Context context = ApplicationProvider.getApplicationContext();
        // The reading needs a saved TimeBean for its date. It is stored under the band's address
        // so that it belongs to the connected band.
        TimeBean time = new TimeBean(2024, 5, 6, 7, 8, 9);
        time.save();
        new FtgBean("ann", time, 2, band.getAddress(), false).save();
        // The list reads the connected band's own readings.
        SqlHelperUtil.updateBleConnect(context);
        SqlHelperUtil.updateBleBinder(context);
        SqlHelperUtil.updateMac(context);
        FtgDetectActivity activity = Robolectric.buildActivity(FtgDetectActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.ftg_detect_expandlist);

        // Row 0 is the date, row 1 the reading under it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // The long press at position 1 removes the reading's row from the table.
        assertEquals(0, new Select().from(FtgBean.class).count());
        // With its only reading gone, the date group leaves the list too.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void leavingMidTestOffersNothingToSave() throws Exception {
        DetectBand.connect();
        ActivityController<FtgDetectActivity> screen = Robolectric.buildActivity(FtgDetectActivity.class).setup();
        screen.get().findViewById(R.id.ftg_detect_but).performClick();
        DetectBand.idle(1);
        // A band that tells the level on the way: level 2 at 40%.
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(new Intent("ftg_read_oprate")
                .putExtra("ble_cmd", new byte[]{(byte) 0x81, 1, 5, 2, 40}));
        // Only tasks that are due now run, so the broadcast is handled without moving the test
        // clock on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", ((TextView) screen.get().findViewById(R.id.ftg_middle_progress_tv)).getText().toString());

        // Closing the screen after a level has arrived mid-test must leave no dialog.
        // getLatestDialog stays null, which means none was shown at any point in this test.
        screen.pause().stop().destroy();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
