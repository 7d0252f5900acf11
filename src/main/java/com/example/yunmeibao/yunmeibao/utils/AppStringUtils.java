/*
 * Static date helpers built on Calendar and SimpleDateFormat with the yyyy-MM-dd and yyyy-MM-dd
 * HH:mm:ss patterns, plus a six-digit pay password check. Both span methods share parse, which
 * normalizes the text to the pattern and returns null on bad input. Each span method then picks
 * its own fallback.
 */
package com.example.yunmeibao.yunmeibao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 日期计算与支付密码校验
 */
public class AppStringUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    /** 今天加distanceDay天的日期（yyyy-MM-dd），负数为之前，如-30为30天前 */
    public static String getOldDate(int distanceDay) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years, so -30 near the start of a month lands in the
        // previous month.
        calendar.add(Calendar.DAY_OF_YEAR, distanceDay);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /** 从startDate到endDate的天数（yyyy-MM-dd，可带时间，只取日期），endDate在前为负 */
    public static int dayCount(String startDate, String endDate) {
        Date start = parse(startDate, DAY);
        Date end = parse(endDate, DAY);
        if (start == null || end == null) return 0;
        // Rounding the millisecond span to whole days keeps the count right across a
        // daylight-saving change, where the span is an hour short or long. An unparsable date
        // gives 0.
        return (int) Math.round((end.getTime() - start.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** 从startTime到endTime经过的整小时数（yyyy-MM-dd HH:mm:ss）；时间无法解析时按已过很久算 */
    public static long dayCountHour(String startTime, String endTime) {
        Date start = parse(startTime, SECOND);
        Date end = parse(endTime, SECOND);
        if (start == null || end == null) return Long.MAX_VALUE;
        // Integer division truncates toward zero, so 90 minutes gives 1 and minus 90 minutes gives
        // -1.
        return (end.getTime() - start.getTime()) / TimeUnit.HOURS.toMillis(1);
    }

    /** 支付密码：6位数字 */
    public static boolean isPayPassword(String password) {
        // matches needs the whole string to fit, so "12345" and "1234567" fail. \d here covers
        // only ASCII digits.
        return password != null && password.matches("\\d{6}");
    }

    /** date所在月的第一天（yyyy-MM-dd） */
    public static String getSupportBeginDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /** date所在月的最后一天（yyyy-MM-dd） */
    public static String getSupportEndDayofMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives the real last day of that month, such as 28 or 29 for February
        // depending on the year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /** 按pattern解析；yyyy-MM-dd只取前10位，秒格式缺少时间部分时按当天0点 */
    private static Date parse(String text, String pattern) {
        if (text == null) return null;
        text = text.trim();
        if (DAY.equals(pattern) && text.length() > 10) text = text.substring(0, 10);
        if (SECOND.equals(pattern) && text.length() == 10) text = text + " 00:00:00";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over, so such input comes back as null.
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
