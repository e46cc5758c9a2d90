/*
 * Supplies sunrise and sunset times for a date at the location held in InfoHolder. It uses the
 * jstott Sun library with the device's default time zone and the "dls" preference. Without a
 * location, or when the library throws IllegalArgumentException, fixed 6:00 and 18:00 times are
 * returned. initializePreferences must run before either sun method, since both read the
 * preferences field.
 */
package com.dm.apps.hindicalender.classes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.TimeZone;

import uk.me.jstott.coordconv.LatitudeLongitude;
import uk.me.jstott.sun.Sun;
import uk.me.jstott.sun.Time;
import uk.me.jstott.util.JulianDateConverter;

public class Util {
    public static boolean useCustomLocation = false;
    private static SharedPreferences preferences;
    /**
     * Captured once when the class is initialised, so InfoHolder.setMainActivity must be called
     * before Util is first used.
     */
    private static Activity mainActivity = InfoHolder.getMainActivity();

    public static void initializePreferences() {

        preferences = PreferenceManager
                .getDefaultSharedPreferences(mainActivity);

    }

    public static Time getSunriseTime(Calendar calendar) {
        double latitude = 0, longitude = 0;
        Time sunrise = new Time(6, 0, 0.00);
        boolean dlsActive = preferences.getBoolean("dls", false);
        LatLng latlng = InfoHolder.getLocation();
        if (!(latlng == null)) {

            latitude = latlng.latitude;
            longitude = latlng.longitude;
            try {
                sunrise = Sun.sunriseTime(
                        JulianDateConverter.dateToJulian(calendar),
                        new LatitudeLongitude(latitude, longitude), TimeZone
                                .getDefault(), dlsActive);
            } catch (IllegalArgumentException iae) {
                // The assignment above did not complete, so sunrise is still the 6:00 default, and
                // setting the hour to 6 keeps it there.
                sunrise.setHours(6);
            }
        }

        return sunrise;

    }

    public static Time getSunsetTime(Calendar calendar) {
        double latitude = 0, longitude = 0;
        Time sunset = new Time(18, 00, 00.00);
        boolean dlsActive = preferences.getBoolean("dls", false);
        LatLng latlng = InfoHolder.getLocation();
        if (!(latlng == null)) {

            latitude = latlng.latitude;
            longitude = latlng.longitude;

            try {

                sunset = Sun.sunsetTime(
                        JulianDateConverter.dateToJulian(calendar),
                        new LatitudeLongitude(latitude, longitude), TimeZone
                                .getDefault(), dlsActive);
            } catch (IllegalArgumentException iae) {

                // As with sunrise, the failed call leaves the 18:00 default in place.
                sunset.setHours(18);
            }
        }

        return sunset;

    }

    /**
     * True when the calendar's hour is before the sunrise hour, or is the same hour with a minute
     * at or before sunrise's minute. With sunrise at 6:12 it is true at 6:12 and false at 6:13;
     * seconds are ignored.
     */
    public static boolean isBeforeSunrise(Calendar calendar, Time today_sunrising) {
        if (calendar.get(Calendar.HOUR_OF_DAY) < today_sunrising.getHours())
            return true;
        if (calendar.get(Calendar.HOUR_OF_DAY) == today_sunrising.getHours()) {
            if (calendar.get(Calendar.MINUTE) <= today_sunrising.getMinutes())
                return true;
        }
        return false;
    }
}
