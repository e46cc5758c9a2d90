/*
 * Robolectric tests of the calendar screen: its month grid and navigation, the festival map its
 * adapter builds, how ads react to FastSave flags, network state and consent, and the festival
 * queries against the bundled database. Each case first runs the launcher, because the calendar
 * reads the festival list the launcher fills. FastSave flags saved inside a test stay in force for
 * every later openCalendar call in that test, so the order of steps in the ads case matters. The
 * expected counts (57 rows, 24 months) are those of the bundled database.
 */
package com.dm.apps.hindicalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.classes.Festivals;
import com.dm.apps.hindicalender.database.SQLiteDictionaryCopyDB;
import com.dm.apps.hindicalender.database.SQLiteDictionaryQueries;
import com.google.android.gms.ads.AdView;
import com.sch.calendar.entity.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

/**
 * AppTestRunner keeps org.apache.http classes on the test class path rather than Robolectric's
 * copy.
 */
@RunWith(AppTestRunner.class)
public class CalenderActivityTest {
    private HomeActivity home;

    /** The calendar reads the festivals that the launcher loads, so every case starts there. */
    @Before
    public void startFromHome() {
        // setup() runs the create, start and resume steps, so the database copy and
        // Constants.array_festlist are in place before each test.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Clicks the real button so the calendar gets the launcher's own intent, then idles the main
     * looper so posted layout work and dialogs have run.
     */
    private CalenderActivity openCalendar() {
        home.findViewById(R.id.btn_calendar).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        CalenderActivity calender = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return calender;
    }

    private static String hindiTitle(int year, int month) {
        // The expected title is the month name in Hindi, a dash, and the year. month is
        // zero-based, as in Calendar.
        return new SimpleDateFormat("MMMM-yyyy", new Locale("hi")).format(new GregorianCalendar(year, month, 1).getTime());
    }

    /** The in-month cell of a day in the calendar's grid. */
    private static View dayCell(ViewGroup grid, int day) {
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < 7; i++) {
                View cell = week.getChildAt(i);
                TextView number = cell.findViewById(R.id.tv_day_of_month);
                if (number.getText().toString().equals(String.valueOf(day)) && number.getAlpha() == 1f) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    @Test
    public void monthGridShowsFestivalsChangesMonthAndOpensThePanchangOfADay() {
        CalenderActivity calender = openCalendar();
        CalendarView calendarView = calender.findViewById(R.id.cal_view);
        ViewGroup titleRow = (ViewGroup) calendarView.getChildAt(0);
        ViewGroup grid = (ViewGroup) calendarView.getChildAt(1);
        TextView title = (TextView) titleRow.getChildAt(1);
        Calendar now = Calendar.getInstance();
        assertEquals(hindiTitle(now.get(Calendar.YEAR), now.get(Calendar.MONTH)), title.getText().toString());

        // a reused cell that showed today loses the round background
        View todayCell = dayCell(grid, now.get(Calendar.DAY_OF_MONTH));
        // Today's cell starts with a bitmap background, the round mark.
        assertTrue(todayCell.getBackground() instanceof BitmapDrawable);
        // Passing the first of the month treats the cell as reused for a day that is not today;
        // its background must then become a transparent ColorDrawable.
        calender.vagueAdapter.flagNotToday(todayCell, new Date(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) todayCell.getBackground()).getColor());

        // walk to December 2026 by the month buttons, then one more to January 2027
        calendarView.setNextMonthButtonVisibility(View.GONE);
        // The signed month distance from now to December 2026. For example, in June 2026 this is
        // 2026*12+5 - (2026*12+11) = -6, so the next button (child 2) is clicked six times; a
        // positive value clicks the previous button (child 0) instead.
        int months = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2026 * 12 + Calendar.DECEMBER);
        for (int i = 0; i < Math.abs(months); i++) {
            titleRow.getChildAt(months > 0 ? 0 : 2).performClick();
        }
        titleRow.getChildAt(2).performClick();
        assertEquals(hindiTitle(2027, Calendar.JANUARY), title.getText().toString());
        assertEquals(View.VISIBLE, titleRow.getChildAt(2).getVisibility());

        int red = calender.getResources().getColor(R.color.red);
        TextView festival = dayCell(grid, 14).findViewById(R.id.tv_day_fest);
        assertEquals("मकर संक्रान्ति", festival.getText().toString());
        assertEquals(View.VISIBLE, festival.getVisibility());
        assertEquals(red, festival.getCurrentTextColor());
        // 1 January 2027 is a Friday, so day 3 is a Sunday and is drawn in red, while day 4, a
        // Monday, is drawn in black.
        TextView sunday = dayCell(grid, 3).findViewById(R.id.tv_day_of_month);
        assertEquals(red, sunday.getCurrentTextColor());
        TextView monday = dayCell(grid, 4).findViewById(R.id.tv_day_of_month);
        assertEquals(calender.getResources().getColor(R.color.black), monday.getCurrentTextColor());

        dayCell(grid, 14).performClick();
        Intent panchang = shadowOf(calender).getNextStartedActivity();
        assertEquals(PanchangActivity.class.getName(), panchang.getComponent().getClassName());
        // The extra holds year, month and day separated by commas, with the month one-based:
        // January gives 1.
        assertEquals("2027,1,14", panchang.getStringExtra("selected_date"));
        assertTrue(Constants.cal_panchnag);

        // A leftward drag from x 600 to x 100 on one row changes the grid to the next month.
        long t = SystemClock.uptimeMillis();
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 300, 0));
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(hindiTitle(2027, Calendar.FEBRUARY), title.getText().toString());
    }

    @Test
    public void festivalDataGroupsConsecutiveMonthsAndDays() {
        CalenderActivity calender = openCalendar();
        // The private map is keyed first by year and month (yyyyMM) and then by the full date
        // (yyyyMMdd); its 24 keys match the launcher's 24 cards.
        Map<String, Map<String, Festivals>> data = ReflectionHelpers.getField(calender.vagueAdapter, "data");
        assertEquals(24, data.size());
        assertEquals(2, data.get("202612").size());
        assertEquals("क्रिसमस", data.get("202612").get("20261225").festival);
        assertEquals(3, data.get("202701").size());
        assertEquals("मकर संक्रान्ति", data.get("202701").get("20270114").festival);
    }

    @Test
    public void adsFollowTheFlagsTheNetworkAndConsent() {
        CalenderActivity calender = openCalendar();
        // With GOOGLE_PLAY_STORE_USERS_ONLY not set, no ad is shown.
        assertEquals(View.GONE, calender.findViewById(R.id.ad_layout).getVisibility());

        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", true);
        calender = openCalendar();
        ViewGroup adLayout = calender.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        // A second pause and resume must not add a second AdView; the layout still holds one
        // child.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(calender);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(calender);
        assertEquals(1, adLayout.getChildCount());
        calender.onBackPressed();
        assertTrue(calender.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored. A null active network makes
        // isOnline false, which hides the ads.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        calender = openCalendar();
        assertEquals(View.GONE, calender.findViewById(R.id.ad_layout).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // With EEA_USER set and no ADS_CONSENT_SET saved, opening the calendar shows the consent
        // dialog.
        FastSave.getInstance().saveBoolean("EEA_USER", true);
        openCalendar();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        Button decline = consent.getButton(AlertDialog.BUTTON_NEGATIVE);
        // "No" stores ADS_CONSENT_SET and SHOW_NON_PERSONALIZE_ADS as true. Idling the looper lets
        // the dismissal and the activity's recreate run.
        decline.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        assertFalse(consent.isShowing());
    }

    @Test
    public void festivalQueriesFindTheBundledRows() throws Exception {
        SQLiteDictionaryQueries queries = new SQLiteDictionaryQueries(home).openToRead();
        assertEquals(57, queries.getAllFestival().size());
        // Year and month padded with spaces still match the same December 2026 rows as the
        // unpadded call below.
        assertEquals("गीता जयंती", queries.getMonthwiseFestival(" 2026 ", " दिसम्बर ").get(0).festival);
        assertEquals(2, queries.getMonthwiseFestival("2026", "दिसम्बर").size());
        ArrayList<Festivals> year2027 = queries.getFestivalListByYear("2027");
        // 2027 has 26 of the 57 rows, and every row returned carries that year.
        assertEquals(26, year2027.size());
        for (Festivals festival : year2027) {
            assertEquals("2027", festival.year);
        }
        queries.close();

        // the festival database that the launcher copied is found and opened, not copied again
        SQLiteDictionaryCopyDB copy = new SQLiteDictionaryCopyDB(home);
        // myDataBase is already open on construction and holds the same 57 rows; close releases
        // it.
        assertEquals(57, DatabaseUtils.queryNumEntries(copy.myDataBase, SQLiteDictionaryQueries.TABLE_NAME));
        copy.close();
    }
}
