/*
 * Checks how the progress popup's percent text, state text and finish button follow updateProgress
 * and updateConectState. Below 100 the popup shows the percent with a loading state and keeps the
 * finish button gone. At 100 it shows the finished state and reveals the button. A disconnect
 * after that replaces the state with the connection-failure text.
 */
package com.evmero.hband.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiProgressPopupWindowTest {

    @Test
    public void progressShowsPercentAndFinishOnlyAtHundred() {
        Context context = RuntimeEnvironment.getApplication();
        // The click listener does nothing because the test never clicks anything.
        UiProgressPopupWindow window = new UiProgressPopupWindow(context, v -> { });
        View root = window.getContentView();
        TextView percent = root.findViewById(R.id.ui_progress);
        TextView state = root.findViewById(R.id.ui_states);
        View finish = root.findViewById(R.id.ui_send_finish);

        window.updateProgress(40);
        assertEquals("40%", percent.getText().toString());
        assertEquals(context.getString(R.string.ai_ui_isloading), state.getText().toString());
        assertEquals(View.GONE, finish.getVisibility());

        window.updateProgress(100);
        assertEquals(context.getString(R.string.ai_ui_loading_finish), state.getText().toString());
        assertEquals(View.VISIBLE, finish.getVisibility());

        // A disconnect after the transfer has finished still overrides the finished state text.
        window.updateConectState(false);
        assertEquals(context.getString(R.string.ai_ui_loading_fail_bleclose), state.getText().toString());
    }
}
