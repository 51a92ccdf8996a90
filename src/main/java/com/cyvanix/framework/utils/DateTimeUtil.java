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

    public static Date getNowDate() {
        return new Date();
    }

    /**
     * The date in milliseconds since 1970.
     */
    public static long toTime(Date date) {
        return date.getTime();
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
