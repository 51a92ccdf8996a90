/*
 * Stand-in for the wheel date picker library under com.solrelin.datepicker (not served by Maven
 * Central): a year / month / day picker made of three android.widget.NumberPicker wheels, with the
 * members DateChooseActivity calls (setDate: set the date, getDate: the date formatted).
 */
package com.solrelin.datepicker.date;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private int curtainColor;
    private int curtainBorderColor;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        year = wheel(1900, now.get(Calendar.YEAR));
        month = wheel(1, 12);
        day = wheel(1, 31);
        NumberPicker.OnValueChangeListener limitDays = (picker, oldValue, newValue) -> limitDays();
        year.setOnValueChangedListener(limitDays);
        month.setOnValueChangedListener(limitDays);
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** The day wheel ends at the last day of the chosen month. */
    private void limitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Shows the date; month counts from 1. */
    public void setDate(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        limitDays();
        day.setValue(d);
    }

    /** The date shown, formatted by format. */
    public String getDate(DateFormat format) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        return format.format(calendar.getTime());
    }

    public void setTextColor(int color) {
        year.setTextColor(color);
        month.setTextColor(color);
        day.setTextColor(color);
    }

    /** The band behind the wheels. */
    public void setCurtainColor(int color) {
        curtainColor = color;
        paintCurtain();
    }

    public void setCurtainBorderColor(int color) {
        curtainBorderColor = color;
        paintCurtain();
    }

    private void paintCurtain() {
        for (NumberPicker picker : new NumberPicker[]{year, month, day}) {
            GradientDrawable curtain = new GradientDrawable();
            curtain.setColor(curtainColor);
            curtain.setStroke(1, curtainBorderColor);
            picker.setBackground(curtain);
        }
    }
}
