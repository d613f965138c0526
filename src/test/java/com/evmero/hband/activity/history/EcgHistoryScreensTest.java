package com.evmero.hband.activity.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Calendar;

import solid.ren.skinlibrary.base.SkinBaseApplication;

/** ECG record screens opened as the record list opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class EcgHistoryScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabaseAndBus() throws Exception {
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        HBandApplication.mContext = context;
        SqlHelperUtil.updateBleConnect(context);
    }

    /** A 6 s app test (1500 samples at 250 Hz) keeps 2 s past the 4 s the detail screen skips. */
    private EcgResultSql sixSecondTest() {
        int[] signal = new int[1500];
        for (int i = 0; i < signal.length; i++) {
            signal[i] = (int) (400 * Math.sin(i / 20.0));
        }
        int[] none = new int[0];
        Calendar today = Calendar.getInstance();
        TimeBean time = new TimeBean(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 9, 15);
        time.save();
        EcgResultSql record = new EcgResultSql("", true, "", 4, 1, time, 250, 250, 6, new int[8], 72, 16, 40, 380, 0,
                signal, signal, none, none, none, none, none, 0, 1);
        record.save();
        return record;
    }

    @Test
    public void shortTestKeepsItsWaveformMenuAndReport() throws Exception {
        EcgResultSql record = sixSecondTest();
        Intent intent = new Intent(context, EcgDetailActivity.class)
                .putExtra("flag", record.getEDBFlag()).putExtra("day", DateUtil.getToday());
        EcgDetailActivity activity = Robolectric.buildActivity(EcgDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.menus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_ecg_text).getVisibility());
    }
}
