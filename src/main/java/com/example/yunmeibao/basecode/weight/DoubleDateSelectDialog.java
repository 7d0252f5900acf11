/*
 * A dialog anchored to the bottom for picking a start date and an end date, each on its own row of
 * year, month and day wheels built in code. The constructor puts the allowed range in order and
 * builds the header and both DateWheels. It wires confirm to check the pair before reporting it.
 * Each DateWheels reads its date back from its adapters. After any wheel stops, it runs setDate
 * again, which clamps the date into the shared minDate/maxDate range and rebuilds the month and
 * day adapters for the chosen year and month. Dates enter and leave as yyyy-MM-dd strings.
 */
package com.example.yunmeibao.basecode.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 起止日期选择弹框：两组 年/月/日 滚轮，日期范围 [minDate, maxDate]，日期格式 yyyy-MM-dd
 */
public class DoubleDateSelectDialog extends Dialog {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * Bounds shared by both wheel sets, set once in the constructor with minDate never after
     * maxDate.
     */
    private final Calendar minDate;
    private final Calendar maxDate;
    private final DateWheels startWheels;
    private final DateWheels endWheels;
    /**
     * Stays null until setOnDateSelectFinished is called; confirm then only closes the dialog.
     */
    private OnDateSelectFinished onDateSelectFinished;

    /**
     * @param minDate     可选的最早日期
     * @param maxDate     可选的最晚日期
     * @param defaultDate 开始、结束日期的默认值
     */
    public DoubleDateSelectDialog(Context context, String minDate, String maxDate, String defaultDate) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null or unparseable bound comes back null and gets a default below: 1980-01-01 for the
        // lower bound, today at midnight for the upper.
        Calendar min = parse(minDate, null);
        Calendar max = parse(maxDate, null);
        if (min == null) {
            min = parse("1980-01-01", null);
        }
        if (max == null) {
            max = today();
        }
        // Reversed bounds are swapped so clamping in setDate works and the adapters' max - min + 1
        // counts stay positive; for example, min 2023-05-01 and max 2022-01-01 become
        // 2022-01-01..2023-05-01.
        if (min.after(max)) {
            Calendar tmp = min;
            min = max;
            max = tmp;
        }
        this.minDate = min;
        this.maxDate = max;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, dp(10));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = headerText("取消", Color.parseColor("#999999"));
        TextView title = headerText("选择时间", Color.parseColor("#333333"));
        TextView confirm = headerText("确定", Color.parseColor("#3F7CFF"));
        header.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        // Zero width with weight 1 lets the title fill the space between cancel and confirm.
        header.addView(title, new LinearLayout.LayoutParams(0, dp(48), 1));
        header.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(header);

        root.addView(label("开始时间"));
        // Each DateWheels appends its row to root as it is built, so the label added just before
        // it sits above it.
        startWheels = new DateWheels(root);
        root.addView(label("结束时间"));
        endWheels = new DateWheels(root);
        // Both sets start on the same default, today at midnight when missing or unparseable;
        // setDate then clamps it into range.
        Calendar def = parse(defaultDate, today());
        startWheels.setDate(def);
        endWheels.setDate(def);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates come from the wheels' current items and sit at midnight, so they
                // compare by day alone.
                Calendar start = startWheels.getDate();
                Calendar end = endWheels.getDate();
                // Equal dates pass; only a start strictly after the end keeps the dialog open and
                // shows a toast.
                if (start.after(end)) {
                    Toast.makeText(getContext(), "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                if (onDateSelectFinished != null) {
                    onDateSelectFinished.onSelectFinished(format(start), format(end));
                }
            }
        });

        setContentView(root);
        // The window gets full width and content height and is pinned to the bottom, so the dialog
        // shows as a sheet along the screen's lower edge.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        this.onDateSelectFinished = onDateSelectFinished;
    }

    private TextView headerText(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(16), dp(8), dp(16), 0);
        return tv;
    }

    /**
     * Converts dp to pixels with the display density; the int cast truncates, so 10dp at density
     * 2.75 gives 27.5, which becomes 27.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * The current day with all time fields zeroed, so it compares with parsed dates, which also
     * land at midnight, by day alone.
     */
    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Returns fallback for null or for text whose start is not a date; otherwise a Calendar at
     * midnight of that day in the default time zone, with any text after the date ignored by
     * DateFormat.parse.
     */
    private static Calendar parse(String date, Calendar fallback) {
        if (date == null) {
            return fallback;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date));
            return c;
        } catch (ParseException e) {
            return fallback;
        }
    }

    /**
     * Uses the same pattern as parse, so a returned string can be passed back in as a constructor
     * argument.
     */
    private static String format(Calendar c) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(c.getTime());
    }

    /**
     * 选择完成回调（点击确定）
     */
    public interface OnDateSelectFinished {
        /**
         * Receives the confirmed dates as yyyy-MM-dd strings, with the start never later than the
         * end.
         */
        void onSelectFinished(String startTime, String endTime);
    }

    /**
     * 数字滚轮数据：[min, max]，显示时加单位
     */
    private static class NumberAdapter implements WheelAdapter {
        private final int min;
        private final int max;
        private final String unit;

        NumberAdapter(int min, int max, String unit) {
            this.min = min;
            this.max = max;
            this.unit = unit;
        }

        /**
         * Index i maps to min + i; for months 3..12 there are 10 items and index 0 is 3.
         */
        int valueAt(int index) {
            return min + index;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // An index outside 0..count-1 gives null.
            if (index < 0 || index >= getItemsCount()) {
                return null;
            }
            // Years print as they are, while months and days are padded to two digits, so 3 with
            // unit 月 gives 03月.
            return (unit.equals("年") ? String.valueOf(min + index) : String.format(Locale.CHINA, "%02d", min + index)) + unit;
        }

        @Override
        public int getMaximumLength() {
            // Digits of max plus one for the unit, so 2024 gives 5.
            return String.valueOf(max).length() + 1;
        }
    }

    /**
     * 一组 年/月/日 滚轮，滚动停止后按 [minDate, maxDate] 调整月、日的可选范围
     */
    private class DateWheels implements OnWheelScrollListener {
        private final WheelView year;
        private final WheelView month;
        private final WheelView day;

        /**
         * Builds a row of three equal-width wheels, adds it to parent and listens to all three.
         * Adapters are set only in setDate, so setDate must run before getDate.
         */
        DateWheels(LinearLayout parent) {
            LinearLayout row = new LinearLayout(getContext());
            year = new WheelView(getContext());
            month = new WheelView(getContext());
            day = new WheelView(getContext());
            for (WheelView wheel : new WheelView[]{year, month, day}) {
                wheel.addScrollingListener(this);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void setDate(Calendar date) {
            // Works on a copy clamped into [minDate, maxDate], so the caller's Calendar is left as
            // it is and every current item index below falls inside its adapter.
            Calendar c = (Calendar) date.clone();
            if (c.before(minDate)) {
                c = (Calendar) minDate.clone();
            }
            if (c.after(maxDate)) {
                c = (Calendar) maxDate.clone();
            }
            int y = c.get(Calendar.YEAR);
            // Calendar months start at 0, and +1 gives the 1..12 shown on the wheel.
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            int minY = minDate.get(Calendar.YEAR), maxY = maxDate.get(Calendar.YEAR);
            int minM = minDate.get(Calendar.MONTH) + 1, maxM = maxDate.get(Calendar.MONTH) + 1;
            year.setAdapter(new NumberAdapter(minY, maxY, "年"));
            year.setCurrentItem(y - minY);
            // The month range narrows only in the boundary years. With min 2020-03-15 and max
            // 2024-06-10, year 2020 gives months 3..12, year 2024 gives 1..6, and the years
            // between give 1..12.
            int mStart = y == minY ? minM : 1;
            int mEnd = y == maxY ? maxM : 12;
            month.setAdapter(new NumberAdapter(mStart, mEnd, "月"));
            month.setCurrentItem(m - mStart);
            // The day range narrows only in a boundary month and otherwise runs to the month's
            // real length, such as 29 for February 2024. With the range above, 2020-03 starts at
            // 15 and 2024-06 ends at 10.
            int dStart = y == minY && m == minM ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
            int dEnd = y == maxY && m == maxM ? maxDate.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
            day.setAdapter(new NumberAdapter(dStart, dEnd, "日"));
            day.setCurrentItem(d - dStart);
        }

        Calendar getDate() {
            // Values are read through NumberAdapter.valueAt, so this depends on setDate having
            // installed NumberAdapters on all three wheels.
            int y = ((NumberAdapter) year.getAdapter()).valueAt(year.getCurrentItem());
            int m = ((NumberAdapter) month.getAdapter()).valueAt(month.getCurrentItem());
            int d = ((NumberAdapter) day.getAdapter()).valueAt(day.getCurrentItem());
            Calendar c = Calendar.getInstance();
            // clear drops the time fields, so the result sits at midnight like parsed dates.
            c.clear();
            // Day 1 is set first, then the day is capped at the month's length. If the day wheel
            // still shows 31 after the month wheel moves to April, the result is April 30.
            c.set(y, m - 1, 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            return c;
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Reads, caps and clamps the date, then rebuilds the month and day adapters to fit the
            // new year and month.
            setDate(getDate());
        }
    }
}
