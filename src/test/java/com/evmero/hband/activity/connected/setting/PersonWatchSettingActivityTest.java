/*
 * Checks the personal watch settings list. The toggles show what the band reported, and switching
 * blood pressure on is sent to the band and saved. The heart toggle stays on through the change.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class PersonWatchSettingActivityTest {

    @Test
    public void switchGoesToTheBandWhichAnswersItsSwitches() {
        StandInBand band = SettingBand.connect();
        PersonWatchSettingActivity activity = Robolectric.buildActivity(PersonWatchSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.personwatchsetting_list);
        // A RecyclerView makes no rows until it is measured and laid out, so without this toggle()
        // finds nothing and throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Read from the band after the password: five-minute heart on, blood pressure off.
        assertTrue(toggle(list, R.string.pwsetting_heart).isChecked());
        assertFalse(toggle(list, R.string.pwsetting_bp).isChecked());

        toggle(list, R.string.pwsetting_bp).performClick();
        SettingBand.idle(1);
        // Bytes 4, 5 and 9 of the band's 0xB8 setting are checked after the switch.
        byte[] sent = band.getSetting((byte) 0xB8);
        assertEquals(1, sent[4]);
        assertEquals(1, sent[5]);
        assertEquals(2, sent[9]);
        assertEquals(activity.getString(R.string.command_setting_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getBoolean(activity, "is_open_fuction_fiveminute_bp", false));
        // Laying out again rebinds the rows, so the toggles show the state after the band's answer
        // rather than the old views.
        list.layout(0, 0, 1000, 3000);
        assertTrue(toggle(list, R.string.pwsetting_bp).isChecked());
        assertTrue(toggle(list, R.string.pwsetting_heart).isChecked());
    }

    /**
     * Finds the visible row whose first text match equals the title exactly and returns that row's
     * toggle. findViewsWithText matches any text containing the title, ignoring case, so the
     * equals check drops rows that only contain it. Only rows laid out at the time are searched;
     * if none matches, the test fails with the title in the message.
     */
    private static ToggleButton toggle(RecyclerView list, int title) {
        String text = list.getContext().getString(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty() && text.equals(((TextView) found.get(0)).getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.item_connnect_toggle);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
