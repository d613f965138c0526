/*
 * Checks that FeedbackActivity refuses an empty post with a toast, then sends trimmed written
 * feedback, the contact and the logged-in user to the test server's advice path and finishes. The
 * number of records on that path is counted before the activity opens, so the test can prove that
 * exactly one new post arrived, whatever earlier tests sent.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeedbackActivityTest {

    @Test
    public void emptyFeedbackIsRefusedWrittenFeedbackReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = TestAccount.logIn(app);
        String path = "advice/addadviceforsport";
        int before = TestEnv.server().records(path).size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();

        // With both fields empty, the test expects only the toast, which it reads after draining
        // the looper.
        activity.findViewById(R.id.feedback_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.feedback_content_notnull), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.feedback_content)).setText(" The strap came loose ");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("ann@example.com");
        activity.findViewById(R.id.feedback_post).performClick();
        // The post answers on another thread, so the loop drains the looper every 10 ms, up to 300
        // times, until the activity finishes.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        List<JsonElement> posted = TestEnv.server().records(path);
        assertEquals(before + 1, posted.size());
        JsonObject feedback = posted.get(posted.size() - 1).getAsJsonObject();
        // The leading and trailing spaces typed above are dropped before sending.
        assertEquals("The strap came loose", feedback.get("Content").getAsString());
        assertEquals("ann@example.com", feedback.get("Mobile").getAsString());
        // The request body carries the fields Content, Mobile and UserName; UserName is the
        // account that logIn returned.
        assertEquals(user, feedback.get("UserName").getAsString());
    }
}
