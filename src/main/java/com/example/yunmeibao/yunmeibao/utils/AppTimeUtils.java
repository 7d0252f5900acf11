/*
 * Formats a minute count as days, hours and minutes. For example, 1500 gives 1天1小时0分, 90 gives
 * 1小时30分, and 59.9 is floored to 59分.
 */
package com.example.yunmeibao.yunmeibao.utils;

/**
 * 时长显示
 */
public class AppTimeUtils {

    /** 分钟数转成"x天x小时x分"，不足一天/一小时的部分省略前面的单位 */
    public static String minConvertDayHourMin(Double min) {
        if (min == null || min <= 0) return "0分";
        long total = (long) Math.floor(min);
        long days = total / (60 * 24);
        long hours = total / 60 % 24;
        long minutes = total % 60;
        if (days > 0) return days + "天" + hours + "小时" + minutes + "分";
        if (hours > 0) return hours + "小时" + minutes + "分";
        return minutes + "分";
    }
}
