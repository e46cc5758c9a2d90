package com.dm.apps.hindicalender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sch.calendar.entity.Date;

/**
 * The calendar library's month view as the calendar screen uses it.
 */
public class CalendarView extends com.sch.calendar.CalendarView {

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called on every month change: shows the last-month and next-month buttons for the month
     * now shown.
     */
    public void showButton(Date date) {
        setLastMonthButtonVisibility(View.VISIBLE);
        setNextMonthButtonVisibility(View.VISIBLE);
    }
}
