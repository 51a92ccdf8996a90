package com.cyvanix.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat patterns.
 */
public final class DateTimeUtil {
    private DateTimeUtil() {
    }

    public static String getDateStrByPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getNowDateStrByPattern(String pattern) {
        return getDateStrByPattern(new Date(), pattern);
    }

    public static long getNowTimeMilliseconds() {
        return System.currentTimeMillis();
    }

    /**
     * Today's date as text, yyyy-MM-dd.
     */
    public static String getNowDate() {
        return getNowDateStrByPattern("yyyy-MM-dd");
    }

    /**
     * The start of the day that a yyyy-MM-dd text gives, in milliseconds since 1970.
     */
    public static long toTime(String date) {
        return getDateByStr(date, "yyyy-MM-dd").getTime();
    }

    /**
     * The date that text gives in pattern, or null when it does not parse.
     */
    public static Date getDateByStr(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
