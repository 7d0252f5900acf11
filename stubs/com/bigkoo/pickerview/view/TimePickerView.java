/* Stand-in for Android-PickerView's TimePickerView (not served by the registry): year/month/day/hour/minute/second wheels; confirm reports the Date. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] columns = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar date, Calendar start, Calendar end) {
        super(context, null);
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.date = date;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void buildColumns(LinearLayout row) {
        Calendar initial = clamp(date != null ? (Calendar) date.clone() : Calendar.getInstance());
        int[][] limits = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            final String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            final boolean wide = i == 0;
            NumberPicker column = newColumn(row);
            column.setFormatter(value -> (wide ? String.valueOf(value) : String.format(Locale.US, "%02d", value)) + label);
            column.setMinValue(limits[i][0]);
            column.setMaxValue(limits[i][1]);
            column.setVisibility(type == null || i >= type.length || type[i] ? View.VISIBLE : View.GONE);
            columns[i] = column;
        }
        for (int i = 0; i < 6; i++) {
            if (i == 1 || i == 2) {
                updateDateBounds();
            }
            columns[i].setValue(initial.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
        NumberPicker.OnValueChangeListener rebound = (picker, oldVal, newVal) -> updateDateBounds();
        columns[0].setOnValueChangedListener(rebound);
        columns[1].setOnValueChangedListener(rebound);
    }

    /** Keeps month and day within the range given to setRangDate and within the length of the month. */
    private void updateDateBounds() {
        int year = columns[0].getValue();
        int monthMin = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int monthMax = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(columns[1], monthMin, monthMax);
        int month = columns[1].getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int dayMax = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayMin = 1;
        if (year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1) {
            dayMin = Math.min(start.get(Calendar.DAY_OF_MONTH), dayMax);
        }
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            dayMax = Math.min(end.get(Calendar.DAY_OF_MONTH), dayMax);
        }
        setRange(columns[2], dayMin, Math.max(dayMin, dayMax));
    }

    private static void setRange(NumberPicker column, int min, int max) {
        if (min > column.getMaxValue()) {
            column.setMaxValue(max);
            column.setMinValue(min);
        } else {
            column.setMinValue(min);
            column.setMaxValue(max);
        }
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) {
            return (Calendar) start.clone();
        }
        if (c.after(end)) {
            return (Calendar) end.clone();
        }
        return c;
    }

    @Override
    protected void returnData(View confirmButton) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        int year = columns[0].getValue();
        int month = columns[1].getValue() - 1;
        chosen.set(year, month, 1);
        int day = Math.min(columns[2].getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
        chosen.set(year, month, day, columns[3].getValue(), columns[4].getValue(), columns[5].getValue());
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), confirmButton);
        }
    }
}
