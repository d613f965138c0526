/*
 * Checks that the home pop window's women item opens the women detail screen on the current cycle
 * day. The test first rebuilds the database and stores a logged-in female account, "fay", with a
 * menses record that starts today (5-day length, 28-day interval). It then shows the pop window
 * over a plain activity, inserts a grid item with function code 4, and clicks it. Finally it
 * follows the started intent into WomenDetailActivity and reads the status text.
 */
package com.evmero.hband.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.evmero.hband.R;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.activity.account.WomenDetailActivity;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The home screen's function pop window, as HomeFragment shows it from its top button. */
@RunWith(RobolectricTestRunner.class)
public class HomePopWindowTest {

    @Test
    public void womenItemOpensTheCalendarOnToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.freshDatabase(app);
        // The preference account name matches the account on the user and women rows saved below,
        // so all three refer to the same wearer.
        SpUtil.saveString(app, "info_account_name", "fay");
        SpUtil.saveBoolean(app, "never_login_in", false);
        SqlHelperUtil.updateAccount(app);
        UserBean user = new UserBean();
        user.setAccount("fay");
        user.setSex("F");
        SqlHelperUtil.saveUserBean(app, user);
        WomenBean women = new WomenBean();
        women.setAccount("fay");
        women.setWomenstatus(WomenStatus.MENES.getValue());
        // Because the last menses starts today, the status text is expected to show day 1.
        women.setMeneslasterday(DateUtil.getToday());
        women.setMenseLength("5");
        women.setMenesInterval("28");
        women.save();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        HomePopWindow pop = new HomePopWindow(home);
        pop.showPopupWindow(home.getWindow().getDecorView());
        // The grid's women item (function code 4).
        Map<String, Integer> item = new ArrayMap<>();
        item.put("imageid", R.drawable.fgm_home_setting_setting);
        item.put("position", 4);
        // The item is inserted at index 0 so that the click at position 0 reaches it instead of an
        // existing item.
        pop.mGridArraylist.add(0, item);
        pop.mGridView.performItemClick(null, 0, 0);

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WomenDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(WomenDetailActivity.class, open).setup().get();
        // The main looper is idled so that work the activity posted during setup runs before the
        // status text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(app.getString(R.string.womendetail_preing_stauts_mense), 1),
                ((TextView) detail.findViewById(R.id.womendetail_status)).getText().toString());
    }
}
