/*
 * Computes choghadia periods for a date from sunrise and sunset times supplied by Util. The day
 * from sunrise to sunset and the night from sunset to the next sunrise are each split into eight
 * equal parts. The type of each part is read from Choghadia.values at offset (day of week − 1) ×
 * 16 plus the part index. getCurrentChoghadia finds the part that contains the present time,
 * getChoghadiaArray returns all sixteen parts, and the din and rat methods return only the eight
 * day or eight night parts. Every method reads the "dls" preference through InfoHolder's activity,
 * so InfoHolder.setMainActivity and Util.initializePreferences must run first.
 */
package com.dm.apps.hindicalender.classes;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

import uk.me.jstott.sun.Time;

public class ChoghadiyaUtil {

	/**
	 * Reassigned from the default SharedPreferences on every call; only the "dls" flag is read
	 * from it.
	 */
	private static SharedPreferences preferences;

	public ChoghadiyaUtil() {

	}

	/**
	 * Returns the period that contains the current time, or null when no window matches.
	 */
	public static Choghadia getCurrentChoghadia() {
		Choghadia[] temp_arr = new Choghadia[16];
		Calendar calendar = java.util.Calendar.getInstance();

		Calendar calender_today = java.util.Calendar.getInstance();

		Time today_sunrising = Util.getSunriseTime(calendar);

		Time today_sunsetting = Util.getSunsetTime(calendar);
		boolean isbefore_sunrise = Util.isBeforeSunrise(calendar,
				Util.getSunriseTime(calendar));
		// Moves the date used for the weekday lookup back two days before sunrise and one day
		// otherwise. Only the date changes, so the hour, minute and second read below are still
		// the current ones.
		if (isbefore_sunrise) {
			calendar.set(Calendar.DAY_OF_MONTH,
					(calendar.get(Calendar.DAY_OF_MONTH) - 2));
		} else {
			calendar.set(Calendar.DAY_OF_MONTH,
					(calendar.get(Calendar.DAY_OF_MONTH) - 1));
		}

		double sunrise_seconds = today_sunrising.getHours() * 60 * 60
				+ (today_sunrising.getMinutes() * 60) + today_sunrising.getSeconds();
		double sunset_seconds = today_sunsetting.getHours() * 60 * 60
				+ (today_sunsetting.getMinutes() * 60) + today_sunsetting.getSeconds();

		// Hours before the sunrise hour get 24 added, so 02:30 with sunrise at 6 becomes 26:30, or
		// 95400 seconds. That value can then be compared with a night window that starts at sunset
		// and runs past 86400.
		int hours_now = calendar.get(Calendar.HOUR_OF_DAY) < today_sunrising.getHours() ? (calendar
				.get(Calendar.HOUR_OF_DAY) + 24) : calendar
				.get(Calendar.HOUR_OF_DAY);
		int minutes_now = calendar.get(Calendar.MINUTE);
		int seconds_now = calendar.get(Calendar.SECOND);

		int total_seconds_now = hours_now * 60 * 60 + (minutes_now * 60)
				+ seconds_now;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(InfoHolder.getMainActivity());
		// With the "dls" flag set, one hour is taken off the current time, so 95400 becomes 91800.
		if (preferences.getBoolean("dls", false)) {
			total_seconds_now = total_seconds_now - 3600;// subtract one hour as
															// correction
		}

		// today's sunrise stands in for the next sunrise
		Time sunrise_tomorrow = Util.getSunriseTime(calender_today);
		double sunrise_seconds_tomorrow = sunrise_tomorrow.getHours() * 60 * 60
				+ (today_sunrising.getMinutes() * 60) + today_sunrising.getSeconds();

		// Times up to and including sunset are searched among the eight day periods, and later
		// times go to the night branch.
		if (!(total_seconds_now > sunset_seconds)) {
			// Each day period is one eighth of sunrise to sunset: sunrise 21600 (6:00) and sunset
			// 64800 (18:00) give 5400 seconds, that is 1.5 hours per period.
			double total_day_duration = (sunset_seconds - sunrise_seconds) / 8.0;
			for (int i = 0; i < 8; i++) {
				// A period matches when now is after its start and at or before its end. The start
				// moves forward one period per iteration, so iteration i tests the i-th period and
				// reads table column i.
				if (sunrise_seconds < total_seconds_now
						&& total_seconds_now <= (sunrise_seconds + total_day_duration)) {
					//we have the current choghadia
					return new Choghadia(Choghadia.values[(((calendar
							.get(Calendar.DAY_OF_WEEK) - 1) * 16) + i)],
							sunrise_seconds, (sunrise_seconds + total_day_duration), calendar);
				}
				temp_arr[i] = new Choghadia(
						Choghadia.values[(((calendar
								.get(Calendar.DAY_OF_WEEK) - 1) * 16) + i)],
						sunrise_seconds, (sunrise_seconds + total_day_duration), calendar);
				sunrise_seconds += total_day_duration;
			}

		} else {
			// The night runs from sunset to the next sunrise plus 24 hours, split into eight:
			// sunset 64800 and sunrise 21600 give (21600 + 86400 − 64800) / 8 = 5400 seconds.
			double total_night_duration_today = (sunrise_seconds_tomorrow
					+ (24 * 60 * 60) - sunset_seconds) / 8.0;
			// i runs from 8 to 15, so the table lookup reads the night half of the weekday's 16
			// entries.
			for (int i = 8; i < 16; i++) {
				if (sunset_seconds < total_seconds_now
						&& total_seconds_now <= (sunset_seconds + total_night_duration_today)) {
					//we have the current choghadia
					return new Choghadia(Choghadia.values[(((calendar
							.get(Calendar.DAY_OF_WEEK) - 1) * 16) + i)],
							sunset_seconds, (sunset_seconds + total_night_duration_today), calendar);
				}
				sunset_seconds += total_night_duration_today;
			}

		}

		// Callers must handle null. It comes back when no window matches, for example when now
		// equals sunrise_seconds exactly, because each test needs now to be strictly after the
		// period start.
		return null;

	}

	/**
	 * Builds all sixteen periods for in_calendar's date: entries 0–7 are the day and 8–15 the
	 * night, with types from that weekday's row of Choghadia.values. Every Choghadia gets the same
	 * in_calendar reference, so its Calendar getters change the caller's calendar.
	 */
	public static Choghadia[] getChoghadiaArray(Calendar in_calendar) {
		Choghadia[] temp_arr = new Choghadia[16];
		Calendar calendar = java.util.Calendar.getInstance();

		Time sunrise = Util.getSunriseTime(in_calendar);
		Time sunset = Util.getSunsetTime(in_calendar);
		double sunrise_seconds = sunrise.getHours() * 60 * 60
				+ (sunrise.getMinutes() * 60) + sunrise.getSeconds();
		double sunset_seconds = sunset.getHours() * 60 * 60
				+ (sunset.getMinutes() * 60) + sunset.getSeconds();

		int hours_now = in_calendar.get(Calendar.HOUR_OF_DAY) < sunrise.getHours() ? (in_calendar
				.get(Calendar.HOUR_OF_DAY) + 24) : in_calendar
				.get(Calendar.HOUR_OF_DAY);
		int minutes_now = in_calendar.get(Calendar.MINUTE);
		int seconds_now = in_calendar.get(Calendar.SECOND);

		int total_seconds_now = hours_now * 60 * 60 + (minutes_now * 60)
				+ seconds_now;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(InfoHolder.getMainActivity());
		if (preferences.getBoolean("dls", false)) {
			total_seconds_now = total_seconds_now - 3600;// subtract one hour as
															// correction
		}

		double total_day_duration = (sunset_seconds - sunrise_seconds) / 8.0;

		// Sets the separate calendar to the following date. Calendar is lenient by default, so day
		// + 1 on the last day of a month rolls into the next month.
		calendar.set(in_calendar.get(Calendar.YEAR),
				in_calendar.get(Calendar.MONTH),
				in_calendar.get(Calendar.DAY_OF_MONTH) + 1);

		Time sunrise_tomorrow = Util.getSunriseTime(calendar);
		double sunrise_seconds_tomorrow = sunrise_tomorrow.getHours() * 60 * 60
				+ (sunrise_tomorrow.getMinutes() * 60) + sunrise_tomorrow.getSeconds();

		// The night length is the next sunrise plus 24 h minus sunset, over eight. The night
		// entries therefore run past midnight, and setStartTime and setEndTime bring hours above
		// 23 back into the morning.
		double total_night_duration = (sunrise_seconds_tomorrow
				+ (24 * 60 * 60) - sunset_seconds) / 8.0;
		// here first 8 are for day and last 8 are for night, each 1/8 of the
		// day or night; the night starts where the last day period ends
		for (int i = 0; i < 16; i++) {
			if (i < 8) {
				temp_arr[i] = new Choghadia(
						Choghadia.values[(((in_calendar.get(Calendar.DAY_OF_WEEK) - 1) * 16) + i)],
						sunrise_seconds, (sunrise_seconds + total_day_duration), in_calendar);
				// sunrise_seconds serves as a running cursor. After eight day periods it equals
				// sunset_seconds, so the night entries start from there.
				sunrise_seconds += total_day_duration;
				continue;

			}

			temp_arr[i] = new Choghadia(
					Choghadia.values[(((in_calendar.get(Calendar.DAY_OF_WEEK) - 1) * 16) + i)],
					sunrise_seconds, sunrise_seconds + total_night_duration, in_calendar);
			sunrise_seconds += total_night_duration;

		}

		return temp_arr;

	}

	/**
	 * Returns only the eight day periods, table columns 0–7, for in_calendar's date. Each is one
	 * eighth of sunrise to sunset, built the same way as the first half of getChoghadiaArray.
	 */
	public static Choghadia[] getdinChoghadiaArray(Calendar in_calendar) {
		Choghadia[] temp_arr = new Choghadia[8];
		Calendar calendar = java.util.Calendar.getInstance();

		Time sunrise = Util.getSunriseTime(in_calendar);
		Time sunset = Util.getSunsetTime(in_calendar);
		double sunrise_seconds = sunrise.getHours() * 60 * 60
				+ (sunrise.getMinutes() * 60) + sunrise.getSeconds();
		double sunset_seconds = sunset.getHours() * 60 * 60
				+ (sunset.getMinutes() * 60) + sunset.getSeconds();

		int hours_now = in_calendar.get(Calendar.HOUR_OF_DAY) < sunrise.getHours() ? (in_calendar
				.get(Calendar.HOUR_OF_DAY) + 24) : in_calendar
				.get(Calendar.HOUR_OF_DAY);
		int minutes_now = in_calendar.get(Calendar.MINUTE);
		int seconds_now = in_calendar.get(Calendar.SECOND);

		int total_seconds_now = hours_now * 60 * 60 + (minutes_now * 60)
				+ seconds_now;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(InfoHolder.getMainActivity());
		if (preferences.getBoolean("dls", false)) {
			total_seconds_now = total_seconds_now - 3600;// subtract one hour as
															// correction
		}

		double total_day_duration = (sunset_seconds - sunrise_seconds) / 8.0;

		calendar.set(in_calendar.get(Calendar.YEAR),
				in_calendar.get(Calendar.MONTH),
				in_calendar.get(Calendar.DAY_OF_MONTH) + 1);

		Time sunrise_tomorrow = Util.getSunriseTime(calendar);

		// the 8 day periods, each 1/8 of the day
		for (int i = 0; i < 8; i++) {
			temp_arr[i] = new Choghadia(
					Choghadia.values[(((in_calendar.get(Calendar.DAY_OF_WEEK) - 1) * 16) + i)],
					sunrise_seconds, sunrise_seconds + total_day_duration, in_calendar);
			sunrise_seconds += total_day_duration;

		}

		return temp_arr;

	}

	/**
	 * Returns only the eight night periods. They start at sunset, read table columns 8–15 through
	 * i + 8, and each is one eighth of the span up to the next day's sunrise.
	 */
	public static Choghadia[] getratChoghadiaArray(Calendar in_calendar) {
		Choghadia[] temp_arr = new Choghadia[8];
		Calendar calendar = java.util.Calendar.getInstance();

		Time sunrise = Util.getSunriseTime(in_calendar);
		Time sunset = Util.getSunsetTime(in_calendar);
		double sunrise_seconds = sunrise.getHours() * 60 * 60
				+ (sunrise.getMinutes() * 60) + sunrise.getSeconds();
		double sunset_seconds = sunset.getHours() * 60 * 60
				+ (sunset.getMinutes() * 60) + sunset.getSeconds();

		int hours_now = in_calendar.get(Calendar.HOUR_OF_DAY) < sunrise.getHours() ? (in_calendar
				.get(Calendar.HOUR_OF_DAY) + 24) : in_calendar
				.get(Calendar.HOUR_OF_DAY);
		int minutes_now = in_calendar.get(Calendar.MINUTE);
		int seconds_now = in_calendar.get(Calendar.SECOND);

		int total_seconds_now = hours_now * 60 * 60 + (minutes_now * 60)
				+ seconds_now;
		preferences = PreferenceManager
				.getDefaultSharedPreferences(InfoHolder.getMainActivity());
		if (preferences.getBoolean("dls", false)) {
			total_seconds_now = total_seconds_now - 3600;// subtract one hour as
															// correction
		}

		calendar.set(in_calendar.get(Calendar.YEAR),
				in_calendar.get(Calendar.MONTH),
				in_calendar.get(Calendar.DAY_OF_MONTH) + 1);

		Time sunrise_tomorrow = Util.getSunriseTime(calendar);
		double sunrise_seconds_tomorrow = sunrise_tomorrow.getHours() * 60 * 60
				+ (sunrise_tomorrow.getMinutes() * 60) + sunrise_tomorrow.getSeconds();

		double total_night_duration = (sunrise_seconds_tomorrow
				+ (24 * 60 * 60) - sunset_seconds) / 8.0;
		// the 8 night periods, each 1/8 of the night
		for (int i = 0; i < 8; i++) {
			temp_arr[i] = new Choghadia(
					Choghadia.values[(((in_calendar.get(Calendar.DAY_OF_WEEK) - 1) * 16) + (i + 8))],
					sunset_seconds, sunset_seconds + total_night_duration, in_calendar);
			sunset_seconds += total_night_duration;

		}

		return temp_arr;

	}
}
