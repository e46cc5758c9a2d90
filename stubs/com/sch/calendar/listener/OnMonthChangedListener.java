package com.sch.calendar.listener;

import com.sch.calendar.entity.Date;

/** Stand-in for the calendar library's listener (stubs/, see README): the month now shown. */
public interface OnMonthChangedListener {
    void onMonthChanged(Date date);
}
