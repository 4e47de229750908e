package com.ml.yunmonitord.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Number of days in the month (1-12) of the year.
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses local time "yyyyMMddHHmmss" and returns epoch seconds.
     */
    public static long dateToMillisecondv2(String date) {
        return parse("yyyyMMddHHmmss", date).getTime() / 1000;
    }

    /**
     * Parses local time "yyyy-MM-dd HH:mm:ss" and returns epoch milliseconds.
     */
    public static long dateToMillisecondv3(String date) {
        return parse("yyyy-MM-dd HH:mm:ss", date).getTime();
    }

    /**
     * Formats epoch milliseconds as local time "yyyy-MM-dd-HH-mm-ss".
     */
    public static String millisecondToTimev2(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date(millisecond));
    }

    private static Date parse(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
