package com.evmero.hband.activity.connected.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiAlarmRepeatDaysTest {

    @Test
    public void anAlarmOnMondayAndWednesdayIsListedAndTheNextAddTakesANewId() {
        band.StandInBand band = SettingBand.connect();
        MultiAlarmListActivity list = Robolectric.buildActivity(MultiAlarmListActivity.class).setup().get();
        SettingBand.idle(1);
        list.findViewById(R.id.head_img_right).performClick();
        MultiAlarmSettingActivity setting = Robolectric.buildActivity(MultiAlarmSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.week_one).performClick();
        SettingBand.idle(1);
        setting.findViewById(R.id.week_three).performClick();
        SettingBand.idle(1);
        setting.findViewById(R.id.head_img_right).performClick();
System.out.println("DBG fin " + setting.isFinishing() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        SettingBand.idle(1);

        System.out.println("DBG band=" + band.getAlarms().size() + " db=" + com.evmero.hband.sql.SqlHelperUtil.getInstance(list).getMultiAlarmListbyMac());
        list.finish();
        list = Robolectric.buildActivity(MultiAlarmListActivity.class).setup().get();
        SettingBand.idle(1);
        System.out.println("DBG2 band=" + band.getAlarms().size() + " db=" + com.evmero.hband.sql.SqlHelperUtil.getInstance(list).getMultiAlarmListbyMac());
        RecyclerView alarms = list.findViewById(R.id.multialarm_list);
        assertEquals(1, alarms.getAdapter().getItemCount());
        list.findViewById(R.id.head_img_right).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("alarmsid", -1));
    }
}
