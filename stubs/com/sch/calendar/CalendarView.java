package com.sch.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnDateClickedListener;
import com.sch.calendar.listener.OnMonthChangedListener;
import com.sch.calendar.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the calendar library's month view (stubs/, see README). A title row (last-month
 * button, month title, next-month button) above a grid of weeks from Sunday to Saturday, one cell
 * a day inflated from the adapter's layout. The month changes by the buttons, by a horizontal drag
 * and by a fling; every change redraws and tells the month listener.
 */
public class CalendarView extends LinearLayout {
    private final Button lastMonthButton;
    private final Button nextMonthButton;
    private final TextView title;
    private final LinearLayout grid;
    private final GestureDetector flingDetector;
    private final Calendar shownMonth = Calendar.getInstance();
    private VagueAdapter<?> vagueAdapter;
    private OnMonthChangedListener onMonthChangedListener;
    private OnDateClickedListener onDateClickedListener;
    private String titlePattern = "MMMM yyyy";
    private Locale titleLocale = Locale.getDefault();
    private boolean canDrag, canFling, scaleEnable, showOverflowDate;
    private float downX;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout titleRow = new LinearLayout(context);
        lastMonthButton = new Button(context);
        lastMonthButton.setText("<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(20);
        nextMonthButton = new Button(context);
        nextMonthButton.setText(">");
        titleRow.addView(lastMonthButton);
        titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(nextMonthButton);
        addView(titleRow);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        lastMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMonth(-1);
            }
        });
        nextMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMonth(1);
            }
        });
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!canFling || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                changeMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        boolean flung = flingDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (!flung && canDrag && event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) > getWidth() / 4f) {
            changeMonth(event.getX() < downX ? 1 : -1);
        }
        return true;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setCanFling(boolean canFling) {
        this.canFling = canFling;
    }

    /** With scaling the grid has as many rows as the month has weeks, otherwise always six. */
    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
        refresh();
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
        refresh();
    }

    public void setTitleFormat(String pattern, Locale locale) {
        titlePattern = pattern;
        titleLocale = locale;
        refresh();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void setOnDateClickedListener(OnDateClickedListener listener) {
        onDateClickedListener = listener;
    }

    public void setVagueAdapter(VagueAdapter<?> adapter) {
        vagueAdapter = adapter;
        adapter.attachTo(this);
        refresh();
    }

    public void setLastMonthButtonVisibility(int visibility) {
        lastMonthButton.setVisibility(visibility);
    }

    public void setNextMonthButtonVisibility(int visibility) {
        nextMonthButton.setVisibility(visibility);
    }

    private void changeMonth(int months) {
        shownMonth.add(Calendar.MONTH, months);
        refresh();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(new Date(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH), 1));
        }
    }

    /** Draws the title and the grid of the shown month again. */
    public void refresh() {
        title.setText(new SimpleDateFormat(titlePattern, titleLocale).format(shownMonth.getTime()));
        grid.removeAllViews();
        if (vagueAdapter == null) {
            return;
        }
        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH);
        int leading = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int weeks = scaleEnable ? (leading + shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 : 6;
        Calendar day = (Calendar) shownMonth.clone();
        day.add(Calendar.DAY_OF_MONTH, -leading);
        Date today = DateUtil.today();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int week = 0; week < weeks; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int weekDay = 0; weekDay < 7; weekDay++) {
                final int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
                View cell = inflater.inflate(vagueAdapter.getDayLayoutResId(), row, false);
                ((TextView) cell.findViewById(R.id.tv_day_of_month)).setText(String.valueOf(d));
                int offset = (y * 12 + m) - (year * 12 + month);
                if (offset == 0) {
                    vagueAdapter.onBindVague(cell, y, m, d);
                    if (y == today.getYear() && m == today.getMonth() && d == today.getDayOfMonth()) {
                        vagueAdapter.flagToday(cell);
                    } else {
                        vagueAdapter.flagNotToday(cell, new Date(y, m, d));
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onDateClickedListener != null) {
                                onDateClickedListener.onDateClicked(view, y, m, d);
                            }
                        }
                    });
                } else if (!showOverflowDate) {
                    cell.setVisibility(INVISIBLE);
                } else if (offset < 0) {
                    vagueAdapter.onBindStartOverflowDate(cell, y, m, d);
                } else {
                    vagueAdapter.onBindVagueOfEndOverflowDate(cell, y, m, d);
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(row);
        }
    }
}
