/*
 * Checks that the history charts take their week of values from what the account uploaded. The
 * test logs in and stores yesterday's half-hour rates, sport, sleep and blood pressure. It builds
 * an upload string with HttpUploadHealth, sends it through CHttpUtilCommon and waits for the
 * reply. It then opens HistoryActivity and idles the main looper until the step chart's maximum
 * leaves its starting 1. Finally it reads the step, sleep, heart and blood-pressure views, the
 * last through its private mHigh array.
 */
package com.evmero.hband.activity.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evmero.hband.R;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.heathdata.HttpUploadHealth;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HistoryBarView;
import com.evmero.hband.view.HistoryBpView;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

/** The history charts, opened as the home screen opens them, from the days the account uploaded. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * One device address is shared by every record, the bind and the last-connect preference, so
     * all of them refer to the same band.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:04";

    @Test
    public void weekBarsComeFromTheUploadedDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = TestAccount.logIn(app);
        // Stored under the preference key for the last connected band, matching the address on the
        // records.
        SpUtil.saveString(app, "ble_last_connect_address", MAC);
        Calendar day = Calendar.getInstance();
        // day is yesterday; eve, the day before it, is where the sleep begins at 23:00.
        day.add(Calendar.DAY_OF_MONTH, -1);
        Calendar eve = (Calendar) day.clone();
        eve.add(Calendar.DAY_OF_MONTH, -1);
        TimeBean nine = time(day, 9, 0);
        // Heart rates 72 and 80 in the two half hours give the average 76 asserted below; only the
        // first has 6543 steps.
        new HalfHourRate(user, nine, 72, 6543, 30, 210.5, 4.86, 1, MAC, true).save();
        new HalfHourRate(user, time(day, 9, 30), 80, 0, 0, 0, 0, 1, MAC, true).save();
        new SportBean(user, time(day, 0, 0), 6543, 210.5, 4.86, MAC, true).save();
        // The 240 and 210 minutes add up to 450, the 7.5 hours the sleep chart is expected to peak
        // at.
        new SleepBean(user, 60, 4, 1, 240, 210, 450, "0101", time(eve, 23, 0), time(day, 6, 30), MAC, true).save();
        // A single reading, systolic 131, at yesterday's 09:00.
        new BPBean(user, nine, 131, 85, false, MAC, true).save();
        // Yesterday as MainActivity uploads it after a sync.
        BindDataBean bind = new BindDataBean();
        bind.setAccount(user);
        bind.setBluetoothAddress(MAC);
        bind.setBind(true);
        JsonArray days = new JsonArray();
        // nine.getDateForDb() picks yesterday's date, so the upload string is built for that day.
        days.add(new HttpUploadHealth(app, bind, nine.getDateForDb(), "00.01.01.00-1", "1", null, false, false).getUploadString());
        List<Response<String>> up = new ArrayList<>();
        // collect gathers responses into up, and await blocks until they arrive, so the upload has
        // finished before the screen opens.
        CHttpUtilCommon.getInstance("1.0").uploadMultHealthData(days, TestAccount.collect(up));
        TestAccount.await(up);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent(app, HistoryActivity.class)).setup().get();
        HistoryBarView steps = history.findViewById(R.id.history_sportview);
        // The screen loads on its own; this idles and sleeps 10 ms up to 300 times, about 3 s,
        // while the step maximum is still 1.
        for (int i = 0; i < 300 && steps.getMaxValue() == 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A network-error toast would mean the history request failed and the values below did not
        // come from the upload.
        assertNotEquals(app.getString(R.string.command_network_err), ShadowToast.getTextOfLatestToast());
        // Yesterday is the only day with steps, so its 6543 is the week's maximum.
        assertEquals(6543, steps.getMaxValue(), 0);
        // 4 h deep and 3.5 h light; the half hours' heart rates average 76.
        assertEquals(7.5, ((HistoryBarView) history.findViewById(R.id.history_sleepview)).getMaxValue(), 0);
        assertEquals(76, ((HistoryBarView) history.findViewById(R.id.history_heartview)).getMaxValue(), 0);
        // mHigh is private, so reflection is used to read the daily systolic values.
        Field high = HistoryBpView.class.getDeclaredField("mHigh");
        high.setAccessible(true);
        int[] systolic = (int[]) high.get(history.findViewById(R.id.history_bpview));
        // Seven slots for the week; slot 5 is yesterday with 131 and slot 6 is today with nothing.
        assertEquals(7, systolic.length);
        assertArrayEquals(new int[]{131, 0}, new int[]{systolic[5], systolic[6]});
    }

    private static TimeBean time(Calendar day, int hour, int minute) {
        // Calendar months start at 0, hence the +1; the bean is saved before the records that hold
        // it.
        TimeBean t = new TimeBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        t.save();
        return t;
    }
}
