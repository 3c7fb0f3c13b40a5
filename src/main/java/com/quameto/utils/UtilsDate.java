/*
 * Date helpers built on Calendar and SimpleDateFormat. They use the device's default time zone, so
 * "today" and "same day" follow local calendar days rather than UTC.
 */
package com.quameto.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 日期工具 */
public class UtilsDate {
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Compares the date with the current clock through isEquelsForDay, so a null date throws.
     */
    public static boolean isToday(Date date) {
        return isEquelsForDay(date.getTime(), System.currentTimeMillis());
    }

    /**
     * Two instants are on the same day only if both year and day-of-year match. Checking the year
     * as well keeps day 5 of one year from matching day 5 of another, and 23:59 against 00:01 of
     * the next day gives false.
     */
    public static boolean isEquelsForDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** 两个时刻之间的时长，如 "01:02:03" */
    public static String formatFromMilliSecond(long start, long end) {
        // A negative span is clamped to zero, and the division truncates to whole seconds.
        // Example: start 0, end 3723999 gives s = 3723, formatted as "01:02:03". Hours are not
        // wrapped, and %02d only sets a minimum width, so 100 hours prints as "100:00:00".
        long s = Math.max(0, end - start) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
