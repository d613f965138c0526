/*
 * Opens each history screen with a day extra, much as the home cards do. Records are first saved
 * straight into the ActiveAndroid database under the empty account. The tests then read shown
 * text, adapter counts, view sizes, drawn pixels or chart scroll. The @Before step gives each test
 * a fresh database and broadcast bus and re-reads cached connection and account state. Screens
 * load their data on their own thread and post back, so most steps are followed by settle().
 * Helper methods build the shared records (time, ECG, PTT, oxygen) and drive touches on charts.
 */
package com.evmero.hband.activity.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.adapter.HistoryTemptureBaseAdapter;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.FttEcgFilterPointData;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.RRLorenzPointInfo;
import com.evmero.hband.modle.RoutineValueData;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TemptureDataItem;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.RRUtils;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.TemptureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import band.StandInBand;

import solid.ren.skinlibrary.base.SkinBaseApplication;

/** History screens opened as the home cards open them, on records stored as the band's readers store them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class HistoryScreensTest {
    /**
     * The Robolectric application, used as context for the database, preferences and intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabaseAndBus() throws Exception {
        // dispose then initialize binds ActiveAndroid to this test's application, so no database
        // handle is carried over from an earlier test.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // The app has one broadcast bus per process; each test here has its own.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Code reading HBandApplication.mContext gets this test's application.
        HBandApplication.mContext = context;
        // No band connected: the database's cached state, which a sync test here sets, is read afresh.
        SqlHelperUtil.updateBleConnect(context);
        // No one signed in: the records here are saved under the empty account.
        SqlHelperUtil.updateAccount(context);
        // A 24-hour clock makes times show as 23:00 or 07:00 whatever the device default.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @Test
    public void bloodPressureOfTheDayShowsAndTheDayBeforeIsEmpty() throws Exception {
        // One reading at 08:30 today, saved under the empty account.
        new BPBean("", time(Calendar.getInstance(), 8, 30), 128, 82, true, "", true).save();

        Activity activity = open(BPHistoryActivity.class);
        RecyclerView list = activity.findViewById(R.id.history_bp_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Top-left steps back a day that has no reading, so the list empties.
        activity.findViewById(R.id.bp_top_left).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void sleepOfTheNightShowsAndTheDayBeforeIsEmpty() throws Exception {
        Calendar up = Calendar.getInstance();
        Calendar down = (Calendar) up.clone();
        down.add(Calendar.DAY_OF_MONTH, -1);
        // The sleep runs from 23:00 yesterday to 06:30 today, so it belongs to today's page.
        new SleepBean("", 60, 4, 1, 240, 210, 450, "0101", time(down, 23, 0), time(up, 6, 30), "", true).save();

        Activity activity = open(SleepHistroyActivity.class);
        TextView downAndUp = activity.findViewById(R.id.history_sleep_downanduptime);
        assertEquals("23:00-06:30", downAndUp.getText().toString());

        activity.findViewById(R.id.sleep_top_left).performClick();
        settle();
        // A day without sleep shows the zero range rather than keeping the previous text.
        assertEquals("00:00-00:00", downAndUp.getText().toString());
    }

    @Test
    public void aDayPickedInTheCalendarHasNoLaterSleepToStepTo() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar before = (Calendar) yesterday.clone();
        before.add(Calendar.DAY_OF_MONTH, -1);
        // Three sleeps: the night into yesterday, a one-hour nap yesterday morning, and the night
        // into today.
        new SleepBean("", 60, 4, 1, 240, 210, 450, "0101", time(before, 23, 0), time(yesterday, 6, 30), "", true).save();
        new SleepBean("", 60, 4, 0, 30, 30, 60, "01", time(yesterday, 9, 0), time(yesterday, 10, 0), "", true).save();
        new SleepBean("", 60, 4, 1, 240, 240, 510, "0101", time(yesterday, 22, 30), time(today, 7, 0), "", true).save();

        // The day extra opens the screen on yesterday rather than today.
        Intent intent = new Intent(context, SleepHistroyActivity.class).putExtra("day", DateUtil.getYesterday());
        SleepHistroyActivity activity = Robolectric.buildActivity(SleepHistroyActivity.class, intent).setup().get();
        settle();
        // Back to the night's sleep, then today from the calendar, which has one sleep.
        activity.findViewById(R.id.sleep_bottom_left).performClick();
        settle();
        activity.findViewById(R.id.sleep_top_clendar0).performClick();
        View calendar = activity.calendarPopView.getContentView();
        // Choosing today and then OK applies the pick; the choice alone does not.
        calendar.findViewById(R.id.layout_history_calendar_today).performClick();
        calendar.findViewById(R.id.layout_history_calendar_ok).performClick();
        settle();
        // Today holds only the 22:30 to 07:00 sleep, and with no later one the step-forward
        // control is not clickable.
        assertEquals("22:30-07:00", text(activity, R.id.history_sleep_downanduptime));
        assertFalse(activity.findViewById(R.id.sleep_bottom_right).isClickable());
    }

    @Test
    public void stepsAndDistanceOfTheDayShow() throws Exception {
        Calendar today = Calendar.getInstance();
        // The steps sit in the 00:00 half hour and in the day's SportBean; 4.86 shows as 4.8, cut
        // to one decimal, not rounded.
        new HalfHourRate("", time(today, 0, 0), 0, 6543, 0, 210.5, 4.86, 1, "", true).save();
        new SportBean("", time(today, 0, 0), 6543, 210.5, 4.86, "", true).save();

        // The day's totals are read once its half hours are shown.
        Activity activity = open(SportHistroyActivity.class);
        settle();
        assertEquals("6543", text(activity, R.id.history_sport_steps));
        assertEquals("4.8" + activity.getString(R.string.ai_kms), text(activity, R.id.history_sport_distances));
    }

    @Test
    public void syncedHalfHoursAddUpToTheDaysSteps() throws Exception {
        SettingBand.connect(band -> {
            // The last value of each record, 300 and 500, adds up to the 800 asserted below.
            band.addRecord(new StandInBand.Record(1, 8, 5, 72, 300));
            band.addRecord(new StandInBand.Record(1, 9, 5, 75, 500));
        });
        // The sync is given the record type and the count 2, one for each record added above.
        SettingBand.sync(HalfHourRate.class, 2);

        // Yesterday: today's page leaves out the slots after the current minute.
        Intent intent = new Intent(context, SportHistroyActivity.class).putExtra("day", DateUtil.getYesterday());
        Activity activity = Robolectric.buildActivity(SportHistroyActivity.class, intent).setup().get();
        settle();
        assertEquals("800", text(activity, R.id.history_sport_steps));
    }

    @Test
    public void temperaturesOfTheDayGiveHighestLowestAndAverage() throws Exception {
        // Both settings are set before the screen opens, so they already hold when it loads.
        AppSPUtil.setSupportBodyTemperature(true);
        AppSPUtil.setTempUnit(true);
        Calendar today = Calendar.getInstance();
        String day = DateUtil.getToday();
        // Readings 36.4 and 37.2 give a maximum of 37.2 at 12:00, a minimum of 36.4 and an average
        // of (36.4 + 37.2) / 2 = 36.8.
        new TemptureBean(day, "", "", time(today, 8, 30), true, 36.4f, 33.0f, true).save();
        new TemptureBean(day, "", "", time(today, 12, 0), true, 37.2f, 33.5f, true).save();

        Activity activity = open(TemptureHistoryActivity.class);
        assertEquals("37.2", text(activity, R.id.tempture_max_value));
        assertEquals("12:00", text(activity, R.id.tempture_max_time));
        assertEquals("36.4", text(activity, R.id.tempture_min_value));
        assertEquals("36.8", text(activity, R.id.tempture_ave_value));
    }

    @Test
    public void aLatestReadingWithoutSkinTemperatureIsNotTheLowestSkin() throws Exception {
        AppSPUtil.setSupportBodyTemperature(true);
        AppSPUtil.setTempUnit(true);
        Calendar today = Calendar.getInstance();
        String day = DateUtil.getToday();
        // The band's reader keeps a reading for its body temperature alone; its skin value may be 0.
        new TemptureBean(day, "", "", time(today, 8, 30), true, 36.4f, 33.0f, true).save();
        new TemptureBean(day, "", "", time(today, 12, 0), true, 37.2f, 33.5f, true).save();
        // The 12:30 reading is the latest and has skin 0; the expected lowest skin is 33.0 at
        // 08:30, so the 0 is passed over.
        new TemptureBean(day, "", "", time(today, 12, 30), true, 36.8f, 0f, true).save();

        Activity activity = open(TemptureHistoryActivity.class);
        // This button switches the figures from body to skin values.
        activity.findViewById(R.id.btnSkinTemp).performClick();
        settle();
        assertEquals("33.0", text(activity, R.id.tempture_min_value));
        assertEquals("08:30", text(activity, R.id.tempture_min_time));
    }

    @Test
    public void bodyTemperatureRowsShowTheNormalAndHighIcons() {
        // Rows with 36.8 and 38.2 are expected to get the normal and the high icon.
        HistoryTemptureBaseAdapter adapter = new HistoryTemptureBaseAdapter(context, Arrays.asList(
                new TemptureDataItem(0, 30, 36.8f, 36.5f), new TemptureDataItem(30, 60, 38.2f, 37.9f)), true);
        int[] icons = new int[2];
        for (int i = 0; i < icons.length; i++) {
            // Each row is created and bound through the adapter directly, with no list; the shadow
            // gives the resource the image was loaded from.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(row, i);
            icons[i] = shadowOf(((ImageView) row.itemView.findViewById(R.id.history_img_tempture)).getDrawable()).getCreatedFromResId();
        }
        assertArrayEquals(new int[]{R.drawable.btp_detail_icon3_normal, R.drawable.btp_detail_icon3_high}, icons);
    }

    @Test
    public void hrvOfTheNightAndItsLorenzChartShow() throws Exception {
        Calendar today = Calendar.getInstance();
        String day = DateUtil.getToday();
        StringBuilder rates = new StringBuilder("60");
        // 1100 comma-separated rates alternating 60 and 64.
        for (int i = 1; i < 1100; i++) {
            rates.append(i % 2 == 0 ? ",60" : ",64");
        }
        // The values 60 and 80 in the two records give the shown maximum 80, average 70 and
        // minimum 60.
        new HRVBean("", day, true, "", 60, time(today, 1, 0), rates.toString(), 60, 0).save();
        new HRVBean("", day, true, "", 120, time(today, 2, 0), rates.toString(), 80, 0).save();

        Activity activity = open(HRVHistroyActivity.class);
        String max = activity.getString(R.string.analysis_list_maxvalue);
        String ave = activity.getString(R.string.alalysis_tilte_item_averge);
        String min = activity.getString(R.string.analysis_list_minvalue);
        assertEquals(max + ":80  " + ave + ":70  " + min + ":60", text(activity, R.id.refer_value_tv));
        activity.findViewById(R.id.hrv_type_lorenz).performClick();
        settle();
        // Once the Lorenz tab loads these records, its wear hint stays empty.
        assertEquals("", text(activity, R.id.lorenz_wear_content));
    }

    @Test
    public void ecgRecordOfTheDayOpensItsDetail() throws Exception {
        int[] signal = sine(1250);
        int[] none = new int[0];
        // The last argument, 1 here and 2 in the model-two test, decides which detail screen the
        // list opens.
        new EcgResultSql("", true, "", 4, 1, time(Calendar.getInstance(), 9, 15), 250, 250, 30, new int[8], 72, 16, 40, 380, 0,
                signal, signal, none, none, none, none, none, 0, 1).save();

        Activity list = open(ECGExpandHistoryActivity.class);
        // The header count reads 1 for the single record.
        assertEquals("1", text(list, R.id.ecg_list_history_size));
        ExpandableListView records = list.findViewById(R.id.ecg_expand_list);
        records.performItemClick(null, 1, 0);
        // Robolectric records the started intent instead of launching it; the intent is then used
        // to build the detail screen.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EcgDetailActivity.class.getName(), detail.getComponent().getClassName());

        EcgDetailActivity activity = Robolectric.buildActivity(EcgDetailActivity.class, detail).setup().get();
        settle();
        // The record's heart rate 72 is shown with the bpm unit.
        assertEquals("72" + activity.getString(R.string.ai_ecg_bpm), activity.mHeartTv.getText().toString());
    }

    @Test
    public void shortEcgTestKeepsItsWaveformMenuAndReport() throws Exception {
        // A 6 s test (1500 samples at 250 Hz) keeps 2 s past the 4 s the detail screen skips.
        Activity activity = ecgDetail(sine(1500), 6);
        // The menu shows and the no-signal text hides, so the 2 s left count as a waveform.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menus).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_ecg_text).getVisibility());
    }

    @Test
    public void ecgRecordOfModelTwoOpensTheG01Detail() throws Exception {
        int[] signal = sine(1250);
        String[] powers = new String[signal.length];
        // Each sample gets the same max-power string, one per sample.
        Arrays.fill(powers, "0$1");
        int[] none = new int[0];
        EcgResultSql record = new EcgResultSql("", true, "", 4, 1, time(Calendar.getInstance(), 9, 15), 2, 250, 30, new int[8], 72, 16, 40, 380, 0,
                signal, signal, none, none, none, none, none, 0, 2);
        // Set before save, so the stored record carries it.
        record.setMaxpower(powers);
        record.save();

        Activity list = open(ECGExpandHistoryActivity.class);
        ((ExpandableListView) list.findViewById(R.id.ecg_expand_list)).performItemClick(null, 1, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(EcgDetailG01Activity.class.getName(), detail.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(EcgDetailG01Activity.class, detail).setup().get();
        settle();
        // Rate 72 and QT 380 come from the record, each followed by its unit string.
        assertEquals("72" + activity.getString(R.string.ai_ecg_bpm), text(activity, R.id.ecg_detail_rate_value));
        assertEquals("380" + activity.getString(R.string.ai_msec), text(activity, R.id.ecg_detail_qt_value));
    }

    @Test
    public void pttRecordWithTwoReadingsShowsThem() throws Exception {
        // The readings carry heart rates 70 and 80; 45 is the average HRV passed in; 390 is the
        // record's QT, also (380 + 400) / 2.
        Activity activity = pttResult(null, 40, 50, 45);
        assertEquals("80", text(activity, R.id.ftt_heart_max));
        assertEquals("70", text(activity, R.id.ftt_heart_min));
        assertEquals("45", text(activity, R.id.ftt_hrv_aver));
        assertEquals("390", text(activity, R.id.ftt_qt_aver));
        // A non-zero height shows the heart chart was laid out.
        assertTrue(activity.findViewById(R.id.pttView_heart).getHeight() > 0);
    }

    @Test
    public void pttRecordWithoutHrvReadingsShowsNoHrvFigures() throws Exception {
        // 255 is the band's "no HRV" reading.
        Activity activity = pttResult(null, 255, 255, 0);
        assertEquals("--", text(activity, R.id.ftt_hrv_max));
        assertEquals("--", text(activity, R.id.ftt_hrv_min));
        assertEquals("--", text(activity, R.id.ftt_hrv_aver));
    }

    @Test
    public void pttSegmentPickedInTheListIsDrawnToItsOwnScale() throws Exception {
        // 250 samples swinging between +4000 and -4000, against the first segment's 250 zeros.
        int[] tall = new int[250];
        for (int i = 0; i < tall.length; i++) {
            tall[i] = i % 2 == 0 ? 4000 : -4000;
        }
        String segments = new Gson().toJson(Arrays.asList(new FttEcgFilterPointData(1, "09:00:01", new int[250]),
                new FttEcgFilterPointData(2, "09:00:02", tall)));
        Activity activity = pttResult(segments, 40, 50, 45);
        View trace = activity.findViewById(R.id.pttecgview);
        // flat is the trace's height while the first, all-zero segment is shown.
        int flat = trace.getHeight();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        settle();
        assertTrue(flat + " then " + trace.getHeight(), trace.getHeight() > flat);
    }

    @Test
    public void nightReportMarksTheLowestOxygen() throws Exception {
        // Six readings of 92 from 01:00 to 01:50; the report shows the lowest with a down arrow.
        saveNightOxygen();
        Activity activity = open(AnalysisRepoActivity.class);
        assertEquals("92↓", text(activity, R.id.analysis_high_spo2h));
    }

    @Test
    public void nightOxygenBelowNinetyFiveReadsLow() throws Exception {
        saveNightOxygen();
        Activity activity = open(AnalysisHistoryActivity.class);
        // 92 is under 95, so the state reads low.
        assertEquals(activity.getString(R.string.alalysis_state_low), text(activity, R.id.state_tv_spo2h));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLorenzChartShowsTheNightsPointsOnItsFirstDraw() throws Exception {
        StringBuilder rates = new StringBuilder("60");
        // The chart needs at least 2000 RR intervals.
        for (int i = 1; i < 2100; i++) {
            rates.append(i % 2 == 0 ? ",60" : ",64");
        }
        new HRVBean("", DateUtil.getToday(), true, "", 60, time(Calendar.getInstance(), 1, 0), rates.toString(), 60, 0).save();

        Activity activity = open(HRVHistroyActivity.class);
        activity.findViewById(R.id.hrv_type_lorenz).performClick();
        settle();
        // One draw, as the screen gets after the points arrive: the points are red.
        View chart = activity.findViewById(R.id.lorenz_customview);
        // The chart is drawn once into a bitmap the size of the view, which is then scanned for
        // any pixel exactly Color.RED.
        Bitmap shown = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        assertTrue("no point on the first draw", Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED));
    }

    @Test
    public void lorenzPointsWithFiveToEightNeighboursAreCyan() {
        int[] rr = new int[2100];
        // Every other interval is 1000 ms, so the (600, 600) point stands apart from the rest.
        Arrays.fill(rr, 1000);
        // Seven intervals of 600 ms give six (600, 600) pairs, the third band's count.
        Arrays.fill(rr, 1000, 1007, 600);
        // findFirst().get() throws if no (600, 600) point comes back, which fails the test.
        RRLorenzPointInfo point = RRUtils.rrLorenzConvertWithColor(rr).stream().filter(p -> p.x == 600 && p.y == 600).findFirst().get();
        assertEquals(Color.CYAN, point.color);
    }

    @Test
    public void ecgChartWithoutASignalTakesADrag() throws Exception {
        // An empty signal asks the cloud for nothing, so the chart stays without data.
        View chart = ecgDetail(new int[0], 30).findViewById(R.id.ecg_list_ecgresult);
        // A down at x 0 then a move to 100 would scroll a chart that had data; here the scroll
        // stays 0.
        fingerAt(chart, MotionEvent.ACTION_DOWN, 0);
        assertEquals(0, fingerAt(chart, MotionEvent.ACTION_MOVE, 100));
    }

    @Test
    public void ecgTraceDraggedPastItsStartFollowsTheFingerBack() throws Exception {
        // 7500 samples make a trace wider than the view, so it can scroll.
        View chart = ecgDetail(sine(7500), 30).findViewById(R.id.ecg_list_ecgresult);
        int width = chart.getWidth();
        fingerAt(chart, MotionEvent.ACTION_DOWN, 0);
        int out = fingerAt(chart, MotionEvent.ACTION_MOVE, width);
        int back = fingerAt(chart, MotionEvent.ACTION_MOVE, 0);
        // Dragging out a full width and back again must change the scroll by exactly that width,
        // however far past the start the first drag went.
        assertEquals(width, back - out);
    }

    @Test
    public void theCalendarNamesTheWeekdaysInOrderFromSunday() throws Exception {
        GridView grid = sleepCalendar();
        List<String> shown = new ArrayList<>();
        // The first seven cells hold the weekday titles.
        for (int i = 0; i < 7; i++) {
            shown.add(cell(grid, i).getTiltle());
        }
        assertEquals(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), shown);
    }

    @Test
    public void aLaterDayTappedInTheCalendarIsNotMarked() throws Exception {
        GridView grid = sleepCalendar();
        // Next month's days all lie after today.
        grid.getRootView().findViewById(R.id.layout_history_calendar_arrowright).performClick();
        settle();
        String today = DateUtil.getToday();
        // The search starts at cell 7, after the weekday row, and moves forward to the first cell
        // whose date compares after today.
        int later = 7;
        while (cell(grid, later).getTimeBean().getDateForDb().compareTo(today) <= 0) {
            later++;
        }
        grid.performItemClick(null, later, later);
        // The tapped later day stays unselected.
        assertFalse(cell(grid, later).isSelected());
    }

    @Test
    public void aHalfHourWithoutASkinValueShowsItsRangeFromItsReading() throws Exception {
        AppSPUtil.setSupportBodyTemperature(true);
        AppSPUtil.setTempUnit(true);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = DateUtil.getYesterday();
        // The last half hour's second reading has no skin value.
        new TemptureBean(day, "", "", time(yesterday, 23, 30), true, 36.4f, 33.5f, true).save();
        new TemptureBean(day, "", "", time(yesterday, 23, 40), true, 36.8f, 0f, true).save();
        Intent intent = new Intent(context, TemptureHistoryActivity.class).putExtra("day", day);
        Activity activity = Robolectric.buildActivity(TemptureHistoryActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.btnSkinTemp).performClick();
        settle();

        TemptureView chart = activity.findViewById(R.id.history_temptureview);
        // x is just inside the right padding, the chart's right end, so the touch lands on the
        // last half hour.
        float edge = chart.getWidth() - chart.getPaddingRight() - 1;
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, edge, chart.getHeight() / 2f, 0));
        List<String> texts = new ArrayList<>();
        // This Canvas records every drawText string instead of drawing it, so the label under the
        // finger can be searched.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        assertTrue(texts.toString(), texts.contains("33.5-33.5"));
        // The list's row for that half hour, the latest, comes first.
        ExpandableListView list = activity.findViewById(R.id.history_tempture_expandable_list);
        // The row for group 0 is built from the adapter directly, without laying out the list.
        View row = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        assertEquals("33.5-33.5", ((TextView) row.findViewById(R.id.ivGroupValue)).getText().toString());
    }

    /** The sleep history's calendar, opened on today and filled. */
    private GridView sleepCalendar() throws InterruptedException {
        SleepHistroyActivity activity = (SleepHistroyActivity) open(SleepHistroyActivity.class);
        activity.findViewById(R.id.sleep_top_clendar0).performClick();
        settle();
        // calendarPopView is read from the activity after the calendar control has opened it; its
        // content view holds the grid.
        return activity.calendarPopView.getContentView().findViewById(R.id.layout_history_calendar);
    }

    private static CalendarPopView.CalenBean cell(GridView grid, int position) {
        // Each grid item is a CalenBean, read here for its title, date and selection.
        return (CalendarPopView.CalenBean) grid.getAdapter().getItem(position);
    }

    /** Saves an ECG record of the given signal and length in seconds and opens its detail as the history list does. */
    private EcgDetailActivity ecgDetail(int[] signal, int seconds) throws Exception {
        int[] none = new int[0];
        // Only the signal and length vary; the record's flag then ties the intent to the saved
        // row.
        EcgResultSql record = new EcgResultSql("", true, "", 4, 1, time(Calendar.getInstance(), 9, 15), 250, 250, seconds, new int[8], 72, 16, 40, 380, 0,
                signal, signal, none, none, none, none, none, 0, 1);
        record.save();
        Intent intent = new Intent(context, EcgDetailActivity.class)
                .putExtra("flag", record.getEDBFlag()).putExtra("day", DateUtil.getToday());
        EcgDetailActivity activity = Robolectric.buildActivity(EcgDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Puts a finger on the chart at x and returns the chart's scroll once it has followed. */
    private static int fingerAt(View chart, int action, float x) {
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, chart.getHeight() / 2f, 0));
        // 50 ms of main-looper time lets any scroll animation move; computeScroll then applies it
        // before scrollX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        chart.computeScroll();
        return chart.getScrollX();
    }

    /** An hour of 92% oxygen readings from 01:00 today. */
    private static void saveNightOxygen() {
        Calendar today = Calendar.getInstance();
        // Minutes 0 to 50 in steps of 10 give six readings, each holding 92.
        for (int minute = 0; minute < 60; minute += 10) {
            new SpohOriginalDailyBean("", true, "", time(today, 1, minute), 58, 0, 92, 0, 0, 0, 0, 20, 10, 0, 16, 0).save();
        }
    }

    private Activity open(Class<? extends Activity> screen) throws InterruptedException {
        Intent intent = new Intent(context, screen);
        // Each screen opened here gets today as its day.
        intent.putExtra("day", DateUtil.getToday());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Saves a two-reading PTT record with the given ECG segments and opens its result as the detect screen does, with the record's flag. */
    private Activity pttResult(String segments, int firstHrv, int secondHrv, int averageHrv) throws Exception {
        Calendar today = Calendar.getInstance();
        // Gson turns the two readings into the record's JSON; segments may be null, as in two of
        // the tests.
        String readings = new Gson().toJson(Arrays.asList(new RoutineValueData(1, firstHrv, 70, 380), new RoutineValueData(2, secondHrv, 80, 400)));
        PttDataBean record = new PttDataBean("", "D0:00:00:00:00:01", false, 1, time(today, 9, 0), time(today, 9, 1),
                60, 5, 250, 0, null, segments, readings, 75, averageHrv, 390, 1);
        record.save();
        // PTTResultActivity finds the record by this flag.
        Intent intent = new Intent(context, PTTResultActivity.class).putExtra("flag", record.getPdbFlag());
        Activity activity = Robolectric.buildActivity(PTTResultActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** An ECG signal of the given number of samples. */
    private static int[] sine(int samples) {
        int[] signal = new int[samples];
        for (int i = 0; i < samples; i++) {
            // Amplitude 400 with a period of 2π × 20, about 126 samples.
            signal[i] = (int) (400 * Math.sin(i / 20.0));
        }
        return signal;
    }

    private static TimeBean time(Calendar day, int hour, int minute) {
        // Calendar months start at 0, hence the +1; saved before the records that hold it.
        TimeBean time = new TimeBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute);
        time.save();
        return time;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screens read the database on their own thread and post the result. */
    private static void settle() throws InterruptedException {
        // The sleep lets the background load finish; idling then runs what it posted. A load
        // slower than 300 ms would leave the screen unfilled when it is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
