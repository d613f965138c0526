/*
 * Checks the paged style screen, where the outer pager and an inner pager together pick a style.
 * The band's current style replaces the one saved on the phone under last_screen_style. Confirming
 * a page and item sends that style to the band and saves it. Resetting the saved value to 0 before
 * reopening shows that the reopened screen follows the band, not the phone.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenStyleJMActivityTest {

    @Test
    public void bandStyleReplacesTheSavedOneAndTheShownStyleGoesToTheBand() {
        SettingBand.connect();
        // A stale style saved on the phone: third page.
        SpUtil.saveInt(ApplicationProvider.getApplicationContext(), "last_screen_style", 6);
        ScreenStyleJMActivity activity = Robolectric.buildActivity(ScreenStyleJMActivity.class).setup().get();
        SettingBand.idle(1);
        // The band shows style 0: first page, first item.
        assertEquals(0, activity.mMainPager.getCurrentItem());
        assertEquals(0, SpUtil.getInt(activity, "last_screen_style", -1));
        // A positive height shows that the confirm button was laid out and is visible.
        assertTrue(activity.findViewById(R.id.screenstyle_jm_but).getHeight() > 0);

        // Second page, second item is style 4 + 1.
        activity.mMainPager.setCurrentItem(1);
        // Selecting page 1 of the outer pager and item 1 of the second inner pager gives style 5.
        activity.mPagerTwo.setCurrentItem(1);
        activity.findViewById(R.id.screenstyle_jm_but).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_nightturn_open_success), ShadowToast.getTextOfLatestToast());
        assertEquals(5, SpUtil.getInt(activity, "last_screen_style", -1));

        // Overwrites the saved style, so only the band can bring the next screen to style 5.
        SpUtil.saveInt(activity, "last_screen_style", 0);
        ScreenStyleJMActivity again = Robolectric.buildActivity(ScreenStyleJMActivity.class).setup().get();
        SettingBand.idle(1);
        // Page 1, item 1 again, which is the band's style 5 mapped back to the pagers.
        assertEquals(1, again.mMainPager.getCurrentItem());
        assertEquals(1, again.mPagerTwo.getCurrentItem());
    }
}
