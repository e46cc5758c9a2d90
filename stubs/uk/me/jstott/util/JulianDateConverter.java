package uk.me.jstott.util;

import java.time.LocalDate;
import java.util.Calendar;

/** Stand-in for the sun library's date converter (stubs/, see README). */
public class JulianDateConverter {

    /** The Julian date at 0h UT of the calendar's civil date. */
    public static double dateToJulian(Calendar calendar) {
        LocalDate date = LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return 2440587.5 + date.toEpochDay();
    }
}
