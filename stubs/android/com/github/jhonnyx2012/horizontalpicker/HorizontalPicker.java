/* Stand-in for the horizontal date picker library: a month-and-year line over a scrolling strip
 * of day buttons (days - offset before today up to the last day), with an optional Today button.
 * Tapping a day, or setDate, selects it and tells the listener with the day's start. */
package com.github.jhonnyx2012.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class HorizontalPicker extends LinearLayout {
    private DatePickerListener listener;
    private int days = 120, offset = 7;
    private int selectedColor = Color.DKGRAY, selectedTextColor = Color.WHITE, monthTextColor = Color.DKGRAY;
    private int todayButtonTextColor = Color.BLUE, todayTextColor = Color.BLUE, todayBackground = Color.TRANSPARENT;
    private int unselectedTextColor = Color.DKGRAY, dayOfWeekTextColor = Color.DKGRAY;
    private boolean showTodayButton = true;
    private final TextView monthAndYear, today;
    private final HorizontalScrollView scroller;
    private final LinearLayout strip;
    private DateTime first;
    private int selected = -1;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        monthAndYear = new TextView(context);
        today = new TextView(context);
        today.setText("Today");
        today.setPadding(24, 0, 24, 0);
        today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(new DateTime());
            }
        });
        top.addView(monthAndYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        top.addView(today);
        addView(top);
        scroller = new HorizontalScrollView(context);
        strip = new LinearLayout(context);
        scroller.addView(strip);
        addView(scroller);
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public HorizontalPicker setDays(int days) {
        this.days = days;
        return this;
    }

    public HorizontalPicker setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public HorizontalPicker setDateSelectedColor(int color) {
        selectedColor = color;
        return this;
    }

    public HorizontalPicker setDateSelectedTextColor(int color) {
        selectedTextColor = color;
        return this;
    }

    public HorizontalPicker setMonthAndYearTextColor(int color) {
        monthTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayButtonTextColor(int color) {
        todayButtonTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayDateTextColor(int color) {
        todayTextColor = color;
        return this;
    }

    public HorizontalPicker setTodayDateBackgroundColor(int color) {
        todayBackground = color;
        return this;
    }

    public HorizontalPicker setUnselectedDayTextColor(int color) {
        unselectedTextColor = color;
        return this;
    }

    public HorizontalPicker setDayOfWeekTextColor(int color) {
        dayOfWeekTextColor = color;
        return this;
    }

    public HorizontalPicker showTodayButton(boolean show) {
        showTodayButton = show;
        return this;
    }

    /** Builds the day strip from the settings made so far. */
    public void init() {
        first = new DateTime().withTimeAtStartOfDay().minusDays(offset);
        strip.removeAllViews();
        selected = -1;
        for (int i = 0; i < days; i++) {
            final int index = i;
            DateTime day = first.plusDays(i);
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(20, 8, 20, 8);
            TextView weekDay = new TextView(getContext());
            weekDay.setText(day.toString("EEE"));
            weekDay.setTextColor(dayOfWeekTextColor);
            TextView number = new TextView(getContext());
            number.setText(String.valueOf(day.getDayOfMonth()));
            cell.addView(weekDay);
            cell.addView(number);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            strip.addView(cell);
            paint(i);
        }
        today.setTextColor(todayButtonTextColor);
        today.setVisibility(showTodayButton ? VISIBLE : GONE);
        monthAndYear.setTextColor(monthTextColor);
    }

    /** Selects the day of the date once the strip is shown; days outside the strip are ignored. */
    public void setDate(DateTime date) {
        if (first == null) {
            return;
        }
        final int index = Days.daysBetween(first, date.withTimeAtStartOfDay()).getDays();
        if (index >= 0 && index < days) {
            post(new Runnable() {
                @Override
                public void run() {
                    select(index);
                }
            });
        }
    }

    private void select(int index) {
        int old = selected;
        selected = index;
        if (old >= 0) {
            paint(old);
        }
        paint(index);
        View cell = strip.getChildAt(index);
        scroller.smoothScrollTo(Math.max(0, cell.getLeft() - scroller.getWidth() / 2 + cell.getWidth() / 2), 0);
        DateTime day = first.plusDays(index);
        monthAndYear.setText(day.toString("MMMM yyyy"));
        if (listener != null) {
            listener.onDateSelected(day);
        }
    }

    private void paint(int index) {
        LinearLayout cell = (LinearLayout) strip.getChildAt(index);
        TextView number = (TextView) cell.getChildAt(1);
        boolean isToday = index == offset;
        if (index == selected) {
            cell.setBackgroundColor(selectedColor);
            number.setTextColor(selectedTextColor);
        } else {
            cell.setBackgroundColor(isToday ? todayBackground : Color.TRANSPARENT);
            number.setTextColor(isToday ? todayTextColor : unselectedTextColor);
        }
    }
}
