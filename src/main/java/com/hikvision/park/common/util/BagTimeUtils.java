/*
 * Package date arithmetic on the default calendar and time zone, with dates written as
 * year-month-day.
 */
package com.hikvision.park.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A package's dates: it lasts whole months, so it ends the day before the same date N months on.
 */
public final class BagTimeUtils {

    private BagTimeUtils() {
    }

    /**
     * The last day of a package of the given months starting on start ("yyyy-MM-dd").
     */
    public static String getEndTime(String start, int months) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar end = Calendar.getInstance();
        try {
            end.setTime(format.parse(start));
        } catch (ParseException e) {
            // A start that can't be parsed gives an empty end date instead of an exception.
            return "";
        }
        end.add(Calendar.MONTH, months);
        // The step back makes the end inclusive: a one-month package starting on the 10th ends on
        // the 9th of the next month.
        end.add(Calendar.DAY_OF_MONTH, -1);
        return format.format(end.getTime());
    }

    /**
     * How many days a package of the given years and months lasts from today.
     */
    public static int getDayCount(int years, int months) {
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, years);
        end.add(Calendar.MONTH, months);
        // Rounding absorbs a daylight-saving hour, so a span one hour short of whole days still
        // counts as those whole days.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86_400_000.0);
    }
}
