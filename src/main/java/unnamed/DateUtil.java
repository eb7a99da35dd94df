/*
 * Checks whether a Calendar falls on today or yesterday by comparing year and day of year.
 */
package unnamed;

import java.util.Calendar;

/**
 * Day checks of a time against the current date.
 */
public class DateUtil {

    public static boolean isToday(Calendar time) {
        return isSameDay(time, Calendar.getInstance());
    }

    public static boolean isYesterday(Calendar time) {
        Calendar yesterday = Calendar.getInstance();
        // On day 1 of a year, add rolls back to the last day of the previous year, which is why
        // isSameDay compares YEAR as well.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(time, yesterday);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
