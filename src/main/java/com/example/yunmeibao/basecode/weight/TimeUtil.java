/*
 * Static helpers that format, shift and convert date strings with SimpleDateFormat, using the
 * China locale and the default time zone. Each call builds its own formatter.
 */
package com.example.yunmeibao.basecode.weight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，日期格式均为 yyyy-MM-dd
 */
public class TimeUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 今天的日期
     */
    public static String getCurData() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 今天之后第 days 天的日期（days 可为负数）
     */
    public static String getYearAndDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over into the next month or year, so January 30 plus 3
        // gives February 2.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 日期 time（yyyy-MM-dd开头）之后第 days 天的日期，time 无法解析时返回""
     */
    public static String getYearAndDayFortime(String time, int days) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            // Only the leading yyyy-MM-dd is read and any later text such as a time is ignored, so
            // the result loses the time of day.
            calendar.setTime(format.parse(time));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 把 inPattern 格式的时间 time 转换为 outPattern 格式，无法解析时原样返回
     */
    public static String formatTime(String time, String outPattern, String inPattern) {
        if (time == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(outPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            // Unparseable text comes back unchanged, while null gives an empty string.
            return time;
        }
    }
}
