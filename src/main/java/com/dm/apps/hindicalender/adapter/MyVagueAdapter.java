/*
 * Draws the day cells of a month calendar from a two-level festival map: the outer key is a
 * year-month string, the inner key is a year-month-day string, and the value is that day's
 * Festivals entry. flagToday and flagNotToday do the lookups and colour the day number and the
 * festival label, red when a festival is found. Overflow days from the neighbouring months are
 * greyed out and their labels hidden. flagNotToday also turns the number red on a Sunday after the
 * festival check.
 */
package com.dm.apps.hindicalender.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.res.ResourcesCompat;

import com.dm.apps.hindicalender.R;
import com.dm.apps.hindicalender.classes.Festivals;
import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class MyVagueAdapter extends VagueAdapter<Map<String, Map<String, Festivals>>> {

    Context mContext;
    Typeface datetf;

    /**
     * These patterns set the outer and inner map keys. A day key is its month key followed by two
     * day digits, so the map has to be filled using these same patterns.
     */
    private final String MONTH_FORMAT = "yyyyMM";
    private final String DAY_OF_MONTH_FORMAT = "yyyyMMdd";

    /**
     * The devlys_bold font is loaded once here, and the layout id is passed on to VagueAdapter.
     */
    public MyVagueAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        mContext = context;
        datetf = ResourcesCompat.getFont(context, R.font.devlys_bold);
    }

    @Override
    public void onBindVague(View dayView, int year, int month, int day) {
        TextView tv_fest = dayView.findViewById(R.id.tv_day_fest);

        // With no map there is nothing to look up, so the cell is left as it is.
        if (data == null) {
            return;
        }

        Map<String, Festivals> monthFestivals = data.get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
        // A month with no entries hides the label and resets its colour. When the month does have
        // entries, this method changes nothing, and the flag methods set the label.
        if ( monthFestivals == null ) {
            tv_fest.setVisibility(View.GONE);
            tv_fest.setTextColor(mContext.getResources().getColor(R.color.black));
            return;
        }
    }

    @Override
    public void onBindStartOverflowDate(View dayView, int year, int month, int day) {
        // The superclass does its part first. The day number is then greyed at half opacity and
        // the label is hidden, so days from the previous month never show festivals.
        super.onBindStartOverflowDate(dayView, year, month, day);
        TextView tv_day_of_month = dayView.findViewById(R.id.tv_day_of_month);
        TextView tv_fest = dayView.findViewById(R.id.tv_day_fest);
        tv_fest.setVisibility(View.GONE);
        tv_day_of_month.setText(String.valueOf(day));
        tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.gray));
        tv_day_of_month.setAlpha(0.5f);
    }

    @Override
    public void onBindVagueOfEndOverflowDate(View dayView, int year, int month, int day) {
        super.onBindVagueOfEndOverflowDate(dayView, year, month, day);
        TextView tv_day_of_month = dayView.findViewById(R.id.tv_day_of_month);
        TextView tv_fest = dayView.findViewById(R.id.tv_day_fest);
        tv_fest.setVisibility(View.GONE);
        tv_day_of_month.setText(String.valueOf(day));
        tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.gray));
        tv_day_of_month.setAlpha(0.5f);
    }

    @Override
    public void flagToday(View view) {
        TextView tv_day_of_month = view.findViewById(R.id.tv_day_of_month);
        TextView tv_fest = view.findViewById(R.id.tv_day_fest);

        // The white number on the round background marks today before any festival lookup.
        tv_day_of_month.setTextColor(Color.WHITE);
        view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round));

        // The date comes from DateUtil rather than from the view, so the lookup is always for the
        // current day.
        Date today = DateUtil.today();
        int year = today.getYear();
        int month = today.getMonth();
        int day = today.getDayOfMonth();
        Map<String, Festivals> monthFestivals = data.get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
        // If the month has no entry, the number stays white and the label keeps whatever text and
        // visibility it had.
        if ( monthFestivals == null ) {
            return;
        }
        Festivals dayFestival = monthFestivals.get(DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT));
        if ( dayFestival == null ) {
            tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_fest.setVisibility(View.GONE);
        } else {
            tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_fest.setText(dayFestival.festival);
            tv_fest.setVisibility(View.VISIBLE);
            tv_fest.setTextColor(mContext.getResources().getColor(R.color.red));
        }

    }

    @Override
    public void flagNotToday(View view, Date date) {
        TextView tv_day_of_month = view.findViewById(R.id.tv_day_of_month);
        TextView tv_fest = view.findViewById(R.id.tv_day_fest);
        // The background and colour are reset first, which undoes the round background and white
        // number that flagToday sets.
        view.setBackgroundColor(Color.TRANSPARENT);
        tv_day_of_month.setTextColor(Color.BLACK);
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDayOfMonth();
        Map<String, Festivals> monthFestivals = data.get(DateUtil.formatDate(year, month, day, MONTH_FORMAT));
        // If the month has no entry, the label is not touched here.
        if ( monthFestivals != null ) {
            Festivals dayFestival = monthFestivals.get(DateUtil.formatDate(year, month, day, DAY_OF_MONTH_FORMAT));
            if (dayFestival == null) {
                tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_fest.setVisibility(View.GONE);
                tv_fest.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.red));
                tv_fest.setText(dayFestival.festival);
                tv_fest.setVisibility(View.VISIBLE);
                tv_fest.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }

        // Sundays are shown in red
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // The month is treated as zero-based, so one is added: day 5 of month 0 becomes "5/1/"
        // followed by the year, which the dd/MM/yyyy pattern can parse.
        String dateString = day+"/"+(month+1)+"/"+year;
        try {
            java.util.Date d = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);

            // This check runs after the festival lookup, so it overrides a black day number.
            int day_num = calendar.get(Calendar.DAY_OF_WEEK);
            if (day_num == Calendar.SUNDAY) {
                tv_day_of_month.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
