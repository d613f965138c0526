package com.evmero.hband.activity.connected.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class MultiAlarmListActivityTest {

    @Test
    public void addsAnAlarmToTheBandThenOpensAndDeletesIt() {
        StandInBand band = SettingBand.connect();
        MultiAlarmListActivity list = Robolectric.buildActivity(MultiAlarmListActivity.class).setup().get();
        // Idles so the list's first read of the band is answered before the empty state is
        // checked.
        SettingBand.idle(1);
        RecyclerView alarms = list.findViewById(R.id.multialarm_list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.multialarm_no_data).getVisibility());

        list.findViewById(R.id.head_img_right).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // With no alarms stored, the next id offered is 1.
        assertEquals(1, add.getIntExtra("alarmsid", -1));
        MultiAlarmSettingActivity setting = Robolectric.buildActivity(MultiAlarmSettingActivity.class, add).setup().get();
        setting.findViewById(R.id.week_one).performClick();
        SettingBand.idle(1);
        // The header's right button saves, and the setting screen finishes once the band has
        // answered.
        setting.findViewById(R.id.head_img_right).performClick();
        SettingBand.idle(1);
        assertTrue(setting.isFinishing());
        byte[] kept = band.getAlarms().get((byte) 1);
        assertEquals(1, kept[5]);
        // Index 6 must be non-zero once a day has been picked.
        assertNotEquals(0, kept[6]);
        assertEquals(list.getString(R.string.command_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, alarms.getAdapter().getItemCount());

        // Measuring and laying out by hand gives the RecyclerView a size, so a view holder exists
        // for position 0 before its item is clicked.
        alarms.measure(0, 0);
        alarms.layout(0, 0, 1000, 1000);
        alarms.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Clicking the row opens the same id for editing.
        assertEquals(1, edit.getIntExtra("alarmsid", -1));
        setting = Robolectric.buildActivity(MultiAlarmSettingActivity.class, edit).setup().get();
        setting.findViewById(R.id.multi_clearalarm).performClick();
        SettingBand.idle(1);
        assertTrue(band.getAlarms().isEmpty());
        assertEquals(list.getString(R.string.multialarm_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, alarms.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.multialarm_no_data).getVisibility());
    }
}
