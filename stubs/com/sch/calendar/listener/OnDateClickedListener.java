package com.sch.calendar.listener;

import android.view.View;

/** Stand-in for the calendar library's listener (stubs/, see README): a tap on a day of the shown month. */
public interface OnDateClickedListener {
    void onDateClicked(View view, int year, int month, int day);
}
