/*
 * Checks the list-style screen. The band's function table yields four styles, with the first one
 * marked. Clicking item 2 sends it to the band, shows a success toast and moves the single mark to
 * item 2. A screen opened afterwards finds item 2 marked once it reads the band.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.evmero.hband.R;
import com.evmero.hband.modle.UiStyleForAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenStyleActivityTest {

    @Test
    public void pickedStyleGoesToTheBandAndIsReadBackMarked() {
        SettingBand.connect();
        ScreenStyleActivity activity = Robolectric.buildActivity(ScreenStyleActivity.class).setup().get();
        // The list fills only after the band answers, hence the idle before counting rows.
        SettingBand.idle(1);
        ListView list = activity.findViewById(R.id.screen_style_list);
        // The band's function table names four styles; it shows the first.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(0, selected(list));

        // The item click listener gets position 2 directly, so no row view is needed.
        list.performItemClick(null, 2, 2);
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_nightturn_open_success), ShadowToast.getTextOfLatestToast());
        assertEquals(2, selected(list));

        ScreenStyleActivity again = Robolectric.buildActivity(ScreenStyleActivity.class).setup().get();
        SettingBand.idle(1);
        assertEquals(2, selected(again.findViewById(R.id.screen_style_list)));
    }

    /**
     * Returns the index of the only item marked selected, or -1 if none is marked; the assertion
     * fails the test when a second item is also marked.
     */
    private static int selected(ListView list) {
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UiStyleForAdapter) list.getAdapter().getItem(i)).isSelect()) {
                assertEquals(-1, at);
                at = i;
            }
        }
        return at;
    }
}
