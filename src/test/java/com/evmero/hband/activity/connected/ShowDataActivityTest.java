/*
 * Stores two sport rows through SqlHelperUtil and checks that the back-door screen's sport button
 * opens ShowDataActivity listing both. Each list item is a TextView whose text starts with the
 * row's index in brackets, followed by the bean's text, so the test checks that prefix and the
 * step count. The runner uses a plain Application; TestAccount.freshDatabase resets the database
 * at the start, and it is disposed after each test.
 */
package com.evmero.hband.activity.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.R;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowDataActivityTest {

    @After
    public void tearDown() {
        // Closing ActiveAndroid after each test lets the next test initialize it again from
        // scratch.
        ActiveAndroid.dispose();
    }

    @Test
    public void sportViewListsTheStoredSportRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestAccount.freshDatabase(context);
        // Called before saveSport so the helper is set up on this context first.
        SqlHelperUtil.getInstance(context);
        UserBean user = new UserBean();
        user.setAccount("ann");
        // Stature is set on the user passed with the step count; the checks below look only at
        // account and steps.
        user.setStature("170");
        SqlHelperUtil.saveSport(1200, user);
        // One row per account and day: a second account gives the second row.
        user.setAccount("bob");
        SqlHelperUtil.saveSport(3400, user);

        // The back door's sport button opens the data view.
        ShowBackActivity back = Robolectric.buildActivity(ShowBackActivity.class).setup().get();
        back.findViewById(R.id.back_sportdb).performClick();
        Intent open = shadowOf(back).getNextStartedActivity();
        ShowDataActivity data = Robolectric.buildActivity(ShowDataActivity.class, open).setup().get();
        // Runs whatever the screen posted to the main looper before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = data.findViewById(R.id.show_itemsRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Items are read as direct children because each row is itself a TextView; they follow
        // save order, with the first account at index 0.
        String first = ((TextView) list.getChildAt(0)).getText().toString();
        String second = ((TextView) list.getChildAt(1)).getText().toString();
        // The message argument prints the actual text when the check fails.
        assertTrue(first, first.startsWith("【0】.SportBean{ann-") && first.contains("step=1200"));
        assertTrue(second, second.startsWith("【1】.SportBean{bob-") && second.contains("step=3400"));
    }
}
