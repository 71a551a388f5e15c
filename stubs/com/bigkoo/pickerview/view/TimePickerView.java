/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView), written for
 * this project; it holds only the member the app calls (show).
 *
 * Year, month and day wheels kept inside the builder's date range; opens on today (moved into the
 * range) and reports the chosen day at 00:00.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    private final Calendar start;
    private final Calendar end;
    private int year;
    private int month;
    private int day;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        Calendar initial = Calendar.getInstance();
        if (initial.before(start)) {
            initial = start;
        } else if (initial.after(end)) {
            initial = end;
        }
        year = initial.get(Calendar.YEAR);
        month = initial.get(Calendar.MONTH);
        day = initial.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == yearWheel) {
                    year = first(Calendar.YEAR) + newVal;
                } else if (picker == monthWheel) {
                    month = minMonth() + newVal;
                } else {
                    day = minDay() + newVal;
                }
                refresh();
            }
        };
        yearWheel.setOnValueChangedListener(listener);
        monthWheel.setOnValueChangedListener(listener);
        dayWheel.setOnValueChangedListener(listener);
        refresh();
        return row;
    }

    private int first(int field) {
        return start.get(field);
    }

    private int minMonth() {
        return year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : Calendar.JANUARY;
    }

    private int maxMonth() {
        return year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : Calendar.DECEMBER;
    }

    private int minDay() {
        return year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH)
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int maxDay() {
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) {
            return end.get(Calendar.DAY_OF_MONTH);
        }
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Keeps year, month and day inside the range and shows them on the wheels. */
    private void refresh() {
        year = Math.max(start.get(Calendar.YEAR), Math.min(end.get(Calendar.YEAR), year));
        month = Math.max(minMonth(), Math.min(maxMonth(), month));
        day = Math.max(minDay(), Math.min(maxDay(), day));
        year = first(Calendar.YEAR) + fill(yearWheel, labels(first(Calendar.YEAR), end.get(Calendar.YEAR), 0, "年"),
                year - first(Calendar.YEAR));
        month = minMonth() + fill(monthWheel, labels(minMonth(), maxMonth(), 1, "月"), month - minMonth());
        day = minDay() + fill(dayWheel, labels(minDay(), maxDay(), 0, "日"), day - minDay());
    }

    private static String[] labels(int from, int to, int shown, String unit) {
        String[] labels = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (from + i + shown) + unit;
        }
        return labels;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(new GregorianCalendar(year, month, day).getTime(), submitView);
        }
    }
}
