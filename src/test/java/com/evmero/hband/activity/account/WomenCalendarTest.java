/*
 * Sets the women's status and cycle from the home card, checks the calendar's status text for
 * chosen days, and covers the mother settings. setUp saves a female user named fay in a fresh
 * database and calls updateAccount, giving the women screens a signed-in account. open builds a
 * screen and lays out its window at 720 by 1280, so the calendar grid has items to tap. tap finds
 * a day's cell by its database date, turning right at most once. The calendar checks assume a
 * period starting today.
 */
package com.evmero.hband.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.modle.CalendarDataBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The women's calendar set up from the home card: the status, the period settings, then the
 * calendar naming each day of the cycle (period 5 days, cycle 28, ovulation 14 days before the
 * next period, its window 5 days before to 4 after).
 */
@RunWith(RobolectricTestRunner.class)
public class WomenCalendarTest {
    private Application app;
    /**
     * Captured once per test instance; each expected date below is an offset from this value.
     */
    private final String today = DateUtil.getToday();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestAccount.freshDatabase(app);
        SpUtil.saveString(app, "info_account_name", "fay");
        SpUtil.saveBoolean(app, "never_login_in", false);
        UserBean user = new UserBean();
        user.setAccount("fay");
        user.setSex("F");
        SqlHelperUtil.saveUserBean(app, user);
        SqlHelperUtil.updateAccount(app);
    }

    @Test
    public void setUpThePeriodThenTheCalendarNamesTheDays() {
        // The home card opens the settings while no status is kept.
        Activity women = open(SettingPerWomenActivity.class, home(SettingPerWomenActivity.class));
        ((CheckBox) women.findViewById(R.id.registerinfo_women_menses)).setChecked(true);
        // Checking the menses box shows that status's name on the screen before moving on.
        assertEquals(app.getString(R.string.women_status_menes), text(women, R.id.registerinfo_women_status));
        click(women, R.id.registerinfo_women_skipimg);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The chosen status travels to the settings screen as the womenstatusvalue extra; -1 is
        // only the test's default for a missing extra.
        assertEquals(WomenStatus.MENES.getValue(), next.getIntExtra("womenstatusvalue", -1));
        Activity menses = open(SettingPerMensesActivity.class, next);
        // Shown defaults: a 5-day period, a 28-day interval and today as the last period day.
        assertEquals("5", text(menses, R.id.setting_content_menses_lenght));
        assertEquals("28", text(menses, R.id.setting_content_menses_interval));
        assertEquals(today, text(menses, R.id.setting_content_menses_laster));
        // Saving finishes the screen and stores the status with today as the last period day.
        click(menses, R.id.menses_button_save);
        assertTrue(menses.isFinishing());
        WomenBean bean = SqlHelperUtil.getInstance(app).getWomen();
        assertEquals(WomenStatus.MENES.getValue(), bean.getWomenstatus());
        assertEquals(today, bean.getMeneslasterday());

        // Now the card opens the calendar on the home's day.
        WomenDetailActivity detail = (WomenDetailActivity) open(WomenDetailActivity.class, home(WomenDetailActivity.class));
        // Today is day 1 of the period.
        assertEquals(String.format(app.getString(R.string.womendetail_preing_stauts_mense), 1), text(detail, R.id.womendetail_status));
        // today+4 is day 5, the last day of a 5-day period.
        tap(detail, DateUtil.getOffsetDate(today, 4));
        assertEquals(String.format(app.getString(R.string.womendetail_preing_stauts_mense), 5), text(detail, R.id.womendetail_status));
        // With the next period at today+28, ovulation falls 14 days earlier at today+14, and its
        // window opens 5 days before that at today+9, its day 1.
        tap(detail, DateUtil.getOffsetDate(today, 9));
        assertEquals(String.format(app.getString(R.string.womendetail_preing_stauts_ovalue), 1), text(detail, R.id.womendetail_status));
        // today+14 is the ovulation day itself.
        tap(detail, DateUtil.getOffsetDate(today, 14));
        assertEquals(app.getString(R.string.womendetail_stauts_ovulation_day), text(detail, R.id.womendetail_status));
        // The window ends 4 days after ovulation at today+18, so today+19 falls outside it.
        tap(detail, DateUtil.getOffsetDate(today, 19));
        assertEquals(app.getString(R.string.womendetail_sericuty), text(detail, R.id.womendetail_status));
        // today+28 is where the next 28-day cycle would begin.
        tap(detail, DateUtil.getOffsetDate(today, 28));
        assertEquals(app.getString(R.string.womendetail_exception), text(detail, R.id.womendetail_status));
    }

    @Test
    public void motherSettingsSaveTheBabyAndTheLastPeriod() {
        Activity women = open(SettingPerWomenActivity.class, home(SettingPerWomenActivity.class));
        ((CheckBox) women.findViewById(R.id.registerinfo_women_mamami)).setChecked(true);
        click(women, R.id.registerinfo_women_skipimg);
        Activity mother = open(SettingMaMaMiActivity.class, shadowOf(app).getNextStartedActivity());
        // A baby born today; the last period 280 days before.
        assertEquals(DateUtil.getOffsetDate(today, -280), text(mother, R.id.setting_mamami_content_menses_laster));
        // Saving keeps the default baby gender M and today as the baby's birthday.
        click(mother, R.id.mamimi_button_save);
        assertTrue(mother.isFinishing());
        WomenBean bean = SqlHelperUtil.getInstance(app).getWomen();
        assertEquals(WomenStatus.MAMAMI.getValue(), bean.getWomenstatus());
        assertEquals("M", bean.getBabygender());
        assertEquals(today, bean.getBabybirthday());
    }

    /** The women's card on the home screen, as WomenViewHolder starts it. */
    private Intent home(Class<?> expected) {
        Intent intent = new Intent(app, expected);
        // The day extra carries the home card's date, and the opened screen starts from it.
        intent.putExtra("day", today);
        return intent;
    }

    /** Taps the day in the calendar, turning to the next month when it is not shown. */
    private static void tap(WomenDetailActivity detail, String day) {
        // Two passes: the shown month, then one turn right; a day any further out fails the test.
        for (int month = 0; month < 2; month++) {
            GridView grid = detail.findViewById(R.id.women_deatil_calendarView);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                CalendarDataBean cell = (CalendarDataBean) grid.getAdapter().getItem(i);
                // Title cells are skipped before comparing getDateForDb with the wanted day.
                if (!cell.isTitle() && day.equals(cell.getTimeBean().getDateForDb())) {
                    // performItemClick with a null view fires the grid's item listener for that
                    // position.
                    grid.performItemClick(null, i, i);
                    return;
                }
            }
            // The arrow click idles the looper, so the next pass reads the grid's adapter afresh.
            click(detail, R.id.women_deatil_calendarView_arrowright);
        }
        throw new AssertionError("no " + day + " in the calendar");
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // Measuring and laying out the whole window at a fixed 720 by 1280 gives the calendar grid
        // a size before it is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
