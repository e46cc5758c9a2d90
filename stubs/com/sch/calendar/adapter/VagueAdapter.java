package com.sch.calendar.adapter;

import android.view.View;

import com.sch.calendar.CalendarView;
import com.sch.calendar.entity.Date;

/**
 * Stand-in for the calendar library's day adapter (stubs/, see README): binds each day cell,
 * inflated from the layout given here, of the month that a CalendarView shows.
 */
public abstract class VagueAdapter<T> {
    protected T data;
    private final int dayLayoutResId;
    private CalendarView calendarView;

    public VagueAdapter(int dayLayoutResId) {
        this.dayLayoutResId = dayLayoutResId;
    }

    public int getDayLayoutResId() {
        return dayLayoutResId;
    }

    public void attachTo(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public void setData(T data) {
        this.data = data;
        if (calendarView != null) {
            calendarView.refresh();
        }
    }

    public abstract void onBindVague(View dayView, int year, int month, int day);

    public abstract void flagToday(View todayView);

    public abstract void flagNotToday(View dayView, Date date);

    public void onBindStartOverflowDate(View dayView, int year, int month, int day) {
    }

    public void onBindVagueOfEndOverflowDate(View dayView, int year, int month, int day) {
    }
}
