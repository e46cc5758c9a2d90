/*
 * Tests of Choghadia text and goodness, ChoghadiyaUtil's day and night lists, and Util's sunrise
 * and sunset. Building a PanchangActivity without running its lifecycle gives InfoHolder an
 * activity before Util.initializePreferences. Location and the default time zone are global, so
 * the last test resets both in finally.
 */
package com.dm.apps.hindicalender.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.apps.hindicalender.AppTestRunner;
import com.dm.apps.hindicalender.PanchangActivity;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import uk.me.jstott.sun.Time;

@RunWith(AppTestRunner.class)
public class ChoghadiyaTest {

    @Test
    public void timesRoundTheStartUpTruncateTheEndAndWrapPastMidnight() {
        // Start 21570 s (05:59:30) shows as 06:00 and end 25259.9 s shows as 07:00, its whole
        // minute. The next case, 90000 s, wraps past 24 h to 01:00:00 and shows as 01:01, so the
        // start shows the minute after its whole minute.
        Choghadia rolledOver = new Choghadia(Choghadia.AMRIT, 6 * 3600 - 30, 7 * 3600 + 59.9, null);
        assertEquals("06:00-07:00 अमृत", rolledOver.toString());
        Choghadia pastMidnight = new Choghadia(Choghadia.LABH, 25 * 3600, 26 * 3600 + 30 * 60, null);
        assertEquals("01:01-02:30 लाभ", pastMidnight.toString());
        // CHANCHAL counts as good; UDVEG, KAAL and ROG do not.
        assertTrue(new Choghadia(Choghadia.CHANCHAL, 0, 0, null).isGood());
        for (int type : new int[]{Choghadia.UDVEG, Choghadia.KAAL, Choghadia.ROG}) {
            assertFalse(new Choghadia(type, 0, 0, null).isGood());
        }
    }

    @Test
    public void withoutALocationTheDayRunsFromSixAndTheNightFromEighteenInTheWeekdaysRow() {
        InfoHolder.setMainActivity(Robolectric.buildActivity(PanchangActivity.class).get());
        Util.initializePreferences();
        // Wednesday is row 3 of Choghadia.values, which has 16 entries per weekday: eight day
        // types followed by eight night types.
        Calendar wednesday = new GregorianCalendar(2026, Calendar.DECEMBER, 16);

        Choghadia[] day = ChoghadiyaUtil.getdinChoghadiaArray(wednesday);
        Choghadia[] night = ChoghadiyaUtil.getratChoghadiaArray(wednesday);
        Choghadia[] both = ChoghadiyaUtil.getChoghadiaArray(wednesday);
        assertEquals(8, day.length);
        assertEquals(8, night.length);
        for (int i = 0; i < 8; i++) {
            assertEquals(Choghadia.values[3 * 16 + i], day[i].getType());
            assertEquals(Choghadia.values[3 * 16 + 8 + i], night[i].getType());
            assertEquals(day[i].toString(), both[i].toString());
            assertEquals(night[i].toString(), both[8 + i].toString());
        }
        // With no location the day runs from 06:00 to 18:00 in eight 90-minute periods (06:00 to
        // 07:30 shows as 06:01-07:30), and the night runs from 18:00 to 06:00.
        assertEquals("06:01-07:30 शुभ", day[0].toString());
        assertEquals("16:31-18:00 शुभ", day[7].toString());
        assertEquals("18:01-19:30 अमृत", night[0].toString());
        assertEquals("04:31-06:00 अमृत", night[7].toString());
    }

    @Test
    public void currentChoghadiaIsOneOfTheShiftedDaysPeriods() {
        InfoHolder.setMainActivity(Robolectric.buildActivity(PanchangActivity.class).get());
        Util.initializePreferences();
        Calendar shifted = Calendar.getInstance();
        // The current period must appear among the periods of yesterday, or of the day before that
        // when it is still before 06:00.
        shifted.add(Calendar.DAY_OF_MONTH, Util.isBeforeSunrise(shifted, new Time(6, 0, 0)) ? -2 : -1);
        List<String> periods = new ArrayList<String>();
        for (Choghadia choghadia : ChoghadiyaUtil.getChoghadiaArray(shifted)) {
            periods.add(choghadia.toString());
        }
        assertTrue(periods.contains(ChoghadiyaUtil.getCurrentChoghadia().toString()));
    }

    @Test
    public void aLocationGivesItsSunriseAndSunsetOrSixAndEighteenWhereTheSunStaysDown() {
        InfoHolder.setMainActivity(Robolectric.buildActivity(PanchangActivity.class).get());
        Util.initializePreferences();
        TimeZone zone = TimeZone.getDefault();
        // Hours are checked in Asia/Kolkata time; the previous default zone is restored in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Calendar december = new GregorianCalendar(2026, Calendar.DECEMBER, 16);
        try {
            // At 21.17 N, 72.83 E in December, sunrise falls in hour 7 and sunset in hour 17. At
            // 80 N the December sun stays down, so the 6 and 18 fallbacks are used.
            InfoHolder.setLocation(new LatLng(21.17, 72.83));
            assertEquals(7, Util.getSunriseTime(december).getHours());
            assertEquals(17, Util.getSunsetTime(december).getHours());
            InfoHolder.setLocation(new LatLng(80, 72.83));
            assertEquals(6, Util.getSunriseTime(december).getHours());
            assertEquals(18, Util.getSunsetTime(december).getHours());
        } finally {
            // Cleared so that later tests run without a location.
            InfoHolder.setLocation(null);
            TimeZone.setDefault(zone);
        }
    }
}
