package com.evmero.hband.activity.connected.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class MultiAlarmRepeatDaysTest {

    /** Taps a second apart: quicker taps count as one. */
    @Test
    public void anAlarmOnMondayAndWednesdayIsListedAndTheNextAddTakesANewId() {
        StandInBand band = SettingBand.connect();
        MultiAlarmListActivity list = Robolectric.buildActivity(MultiAlarmListActivity.class).setup().get();
        SettingBand.idle(1);
        list.findViewById(R.id.head_img_right).performClick();
        // Built from the intent the add button started, so it carries the new alarm's id.
        MultiAlarmSettingActivity setting = Robolectric.buildActivity(MultiAlarmSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.week_one).performClick();
        SettingBand.idle(1);
        setting.findViewById(R.id.week_three).performClick();
        SettingBand.idle(1);
        setting.findViewById(R.id.head_img_right).performClick();
        SettingBand.idle(1);
        // Index 6 holds the picked days; for the first and third buttons it must be 5.
        assertEquals(5, band.getAlarms().get((byte) 1)[6]);

        // Opened again, the list reads the band's alarms.
        list.finish();
        list = Robolectric.buildActivity(MultiAlarmListActivity.class).setup().get();
        SettingBand.idle(1);
        RecyclerView alarms = list.findViewById(R.id.multialarm_list);
        assertEquals(1, alarms.getAdapter().getItemCount());
        list.findViewById(R.id.head_img_right).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // With id 1 taken, the next add gets 2.
        assertEquals(2, next.getIntExtra("alarmsid", -1));
    }

    @Test
    public void daysPickedAfterTheScreenCameBackAreShown() {
        SettingBand.connect();
        // The screen went off and on again while the alarm was open.
        MultiAlarmSettingActivity setting = Robolectric.buildActivity(MultiAlarmSettingActivity.class)
                .setup().pause().resume().get();
        setting.findViewById(R.id.week_one).performClick();
        SettingBand.idle(1);
        setting.findViewById(R.id.week_three).performClick();
        SettingBand.idle(1);
        // The first and third day labels, each followed by a backspace character.
        assertEquals(setting.getString(R.string.multialarm_1) + "\b" + setting.getString(R.string.multialarm_3) + "\b",
                ((TextView) setting.findViewById(R.id.multialarm_unrepeatdate)).getText().toString());
    }
}
