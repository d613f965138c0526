/*
 * Checks the permission list with only fine location granted. The location row shows the open icon
 * and the notification row the closed one. Clicking the notification row opens the
 * notification-listener settings. Once the listener is enabled in secure settings and the screen
 * is paused and resumed, that row turns open. row finds a row by its title by scrolling and laying
 * the list out at each position. mark reads which drawable resource the row's check image was
 * built from, so it can be compared with R.drawable ids.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.hband.R;
import com.evmero.hband.phone.MessageNotifyCollectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionCheckActivityTest {

    @Test
    public void rowsShowWhatIsAllowedAndNotificationAccessIsRecheckedOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.appStarted(app);
        // Granted before setup, so the list's first bind already sees it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<PermissionCheckActivity> controller = Robolectric.buildActivity(PermissionCheckActivity.class,
                new Intent(app, PermissionCheckActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.permission_recylist);

        assertEquals(R.drawable.permission_icon_open, mark(row(list, R.string.permission_control_location)));
        assertEquals(R.drawable.permission_icon_close, mark(row(list, R.string.permission_control_notify)));

        row(list, R.string.permission_control_notify).performClick();
        // Consumes the started intent. Only its action is checked, not any extras or data.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // The user lets the app read notifications there and comes back.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MessageNotifyCollectService.class).flattenToString());
        // Stands for leaving for settings and coming back. The screen is not recreated, so the new
        // icon must come from the resume.
        controller.pause().resume();
        // Lets any posted adapter update run before the row is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.permission_icon_open, mark(row(list, R.string.permission_control_notify)));
    }

    /** The list's row with this title, scrolled into view. */
    private static View row(RecyclerView list, int title) {
        String text = list.getContext().getString(title);
        // A RecyclerView binds holders only for positions in view. Each position is therefore
        // scrolled to, and the list is re-measured and laid out at an exact 1080x1920 before its
        // holder is fetched.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // findViewHolderForAdapterPosition returns null for a position that is not laid out.
            // That throws NullPointerException here rather than the AssertionError below.
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (text.equals(((TextView) row.findViewById(R.id.item_content_title)).getText().toString())) {
                return row;
            }
        }
        // Reached only when no title matches, including when the adapter is empty.
        throw new AssertionError("no row " + text);
    }

    private static int mark(View row) {
        // getCreatedFromResId is Robolectric's record of the resource the drawable was made from.
        return shadowOf(((ImageView) row.findViewById(R.id.item_checkbox)).getDrawable()).getCreatedFromResId();
    }
}
