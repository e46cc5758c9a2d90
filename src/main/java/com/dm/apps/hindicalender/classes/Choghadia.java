/*
 * Represents one choghadia period. It holds a type code from 0 to 6, start and end clock times as
 * "HH:MM" strings built from seconds since midnight, a display colour and a good or bad flag.
 * setType is where good and colour are derived from the type, and both constructors go through it.
 * The static values table gives the type sequence for each weekday, and the three name arrays are
 * indexed by the same type code. The Calendar passed to the constructor is kept, and the Calendar
 * getters write into that same object.
 */
package com.dm.apps.hindicalender.classes;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Calendar;

public class Choghadia implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int AMRIT = 0;
	public static final int LABH = 1;
	public static final int SHUBH = 2;
	public static final int CHANCHAL = 3;
	public static final int UDVEG = 4;
	public static final int KAAL = 5;
	public static final int ROG = 6;
	// 16 entries per week day (Calendar.DAY_OF_WEEK - 1): 8 for the day
	// followed by 8 for the night
	public static final int values[] = {
	0, 5, 2, 6, 4, 3, 1, 0, 3, 6, 5, 1, 4, 2, 0, 3,
	6, 4, 3, 1, 0, 5, 2, 6, 5, 1, 4, 2, 0, 3, 6, 5,
	1, 0, 5, 2, 6, 4, 3, 1, 4, 2, 0, 3, 6, 5, 1, 4,
	2, 6, 4, 3, 1, 0, 5, 2, 0, 3, 6, 5, 1, 4, 2, 0,
	3, 1, 0, 5, 2, 6, 4, 3, 6, 5, 1, 4, 2, 0, 3, 6,
	5, 2, 6, 4, 3, 1, 0, 5, 1, 4, 2, 0, 3, 6, 5, 1,
	4, 3, 1, 0, 5, 2, 6, 4, 2, 0, 3, 6, 5, 1, 4, 2
	};
	/**
	 * The three name arrays follow the order of the type constants, so hindiChoghadia[KAAL] is the
	 * Hindi name for type 5; an index outside 0..6 throws ArrayIndexOutOfBoundsException.
	 */
	public static final String gujaratiChoghadia[] = { "અમૃત", "લાભ", "શુભ", "ચંચલ",
			"ઉદ્વેગ", "કાળ", "રોગ" };
	public static final String hindiChoghadia[] = { "अमृत", "लाभ", "शुभ", "चंचल",
			"उद्वेग", "काल", "रोग" };
	public static final String englishChoghadia[] = { "Amrit", "Labh", "Shubh",
			"Chanchal", "Udveg", "Kaal", "Rog" };

	private String startTime;
	private String endTime;
	private String colon = ":";
	private String dash = "-";

	private int type;

	private int color;
	private boolean good;

	/**
	 * Stores the type, then derives the other fields from it. UDVEG, KAAL and ROG mark the period
	 * bad, and every other value, including codes outside 0..6, marks it good. The colour is then
	 * set from the same code.
	 */
	public void setType(int type) {
		this.type = type;
		switch (type) {
		case UDVEG:
		case KAAL:
		case ROG:
			this.good = false;
			break;
		default:
			this.good = true;
			break;
		}
		setColor(this.type);
	}

	/**
	 * Stores the ARGB colour for a type code, and unknown codes fall back to the same dark yellow
	 * as CHANCHAL. The static getColor(int) repeats this table, so a palette change has to be made
	 * in both places.
	 */
	public void setColor(int type) {
		switch (type) {
		case AMRIT:
			this.color = Color.argb(255, 0, 100, 0);// dark green
			return;
		case LABH:
			this.color = Color.argb(255, 34, 139, 34);// forest green
			return;
		case SHUBH:
			this.color = Color.argb(255, 107, 142, 35);// olive green
			return;
		case CHANCHAL:
			this.color = Color.argb(255, 184, 134, 11);// darkyellow
			return;
		case UDVEG:
			this.color = Color.argb(255, 200, 60, 0);// orangy tint
			return;
		case KAAL:
			this.color = Color.argb(255, 178, 34, 34);// dark red
			return;
		case ROG:
			this.color = Color.argb(255, 200, 0, 0);// red
			return;
		default:
			this.color = Color.argb(255, 184, 134, 11); // dark yellow
			return;

		}
	}

	/**
	 * Static form of the colour lookup for callers without an instance; it returns the same opaque
	 * ARGB int that setColor would store.
	 */
	public static int getColor(int type) {
		int color;
		switch (type) {
		case AMRIT:
			color = Color.argb(255, 0, 100, 0);// dark green
			break;
		case LABH:
			color = Color.argb(255, 34, 139, 34);// forest green
			break;
		case SHUBH:
			color = Color.argb(255, 107, 142, 35);// olive green
			break;
		case CHANCHAL:
			color = Color.argb(255, 184, 134, 11);// darkyellow
			break;
		case UDVEG:
			color = Color.argb(255, 200, 60, 0);// orangy tint
			break;
		case KAAL:
			color = Color.argb(255, 178, 34, 34);// dark red
			break;
		case ROG:
			color = Color.argb(255, 200, 0, 0);// red
			break;
		default:
			color = Color.argb(255, 184, 134, 11); // dark yellow
			break;
		}
		return color;
	}

	public int getColor() {
		return this.color;
	}

	/**
	 * The Calendar given to the four-argument constructor; it stays null after the no-argument
	 * constructor, so the Calendar getters need the other constructor.
	 */
	private Calendar calendarInstance;

	/**
	 * The default period is AMRIT with no times, so startTime and endTime stay null until their
	 * setters are called.
	 */
	public Choghadia() {
		setType(AMRIT);
	}

	public Choghadia(int type, double startSeconds, double endSeconds,
			Calendar calendarInstance) {
		setType(type);
		this.calendarInstance = calendarInstance;
		this.setStartTime(startSeconds);
		this.setEndTime(endSeconds);
	}

	/**
	 * Converts seconds since midnight into "HH:MM" and adds one to the minute: 22500 seconds gives
	 * 6 hours and 15 minutes, bumped to "06:16". A minute that reaches 60 carries into the hour,
	 * and hours above 23 drop by 24, so 90000 seconds gives hour 25 and becomes "01:01".
	 */
	public void setStartTime(double timeSeconds) {
		int hours = (int) (timeSeconds / 3600);
		double temp = hours * 3600;
		int minutes = (int) ((timeSeconds - temp) / 60);
		minutes++;
		if (minutes == 60) {
			minutes = 0;
			hours++;
		}
		if (hours > 23) {
			hours -= 24;
		}
		startTime = (new StringBuffer(hours < 10 ? "0" + hours : Integer
				.toString(hours))).append(colon + (minutes < 10 ? "0" + minutes
				: minutes)).toString();
	}

	/**
	 * Same conversion without the added minute, so an end time is truncated: 22559 seconds gives 6
	 * hours and 959 seconds, that is 15 whole minutes, so "06:15".
	 */
	public void setEndTime(double timeSeconds) {
		int hours = (int) (timeSeconds / 3600);
		double temp = hours * 3600;
		int minutes = (int) ((timeSeconds - temp) / 60);
		if (hours > 23) {
			hours -= 24;
		}
		endTime = (new StringBuffer(hours < 10 ? "0" + hours : Integer
				.toString(hours))).append(colon + (minutes < 10 ? "0" + minutes
				: minutes)).toString();
	}

	/**
	 * Produces "start-end name" with the Hindi name, for example "06:16-07:30 अमृत".
	 */
	@Override
	public String toString() {
		return (new StringBuffer(startTime)).append(dash).append(endTime)
				.append(" ").append(hindiChoghadia[type]).toString();
	}

	public String getStartTimeAsString() {
		return startTime;
	}

	public String getEndTimeAsString() {
		return endTime;
	}

	/**
	 * Writes the hour and minute parsed from startTime into the stored Calendar and returns that
	 * same object, leaving the date and seconds as they were. A later getEndTimeAsCalendar call
	 * overwrites the result, so copy it if both are needed.
	 */
	public Calendar getStartTimeAsCalendar() {
		Calendar calendar = this.calendarInstance;
		calendar.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(this.startTime.split(":")[0]));
		calendar.set(Calendar.MINUTE,
				Integer.parseInt(this.startTime.split(":")[1]));
		return calendar;
	}

	/**
	 * Same as getStartTimeAsCalendar but for endTime, and it writes into the same shared Calendar.
	 */
	public Calendar getEndTimeAsCalendar() {
		Calendar calendar = this.calendarInstance;
		calendar.set(Calendar.HOUR_OF_DAY,
				Integer.parseInt(this.endTime.split(":")[0]));
		calendar.set(Calendar.MINUTE,
				Integer.parseInt(this.endTime.split(":")[1]));
		return calendar;
	}

	public boolean isGood() {
		return good;
	}

	public int getType() {
		return type;
	}

}
