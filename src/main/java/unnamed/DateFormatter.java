/*
 * Formats dates as day strings and tells whether a time stamp falls within the last second.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static final String DAY_PATTERN = "dd/MM/yyyy";
    /**
     * A time less than this many milliseconds ago counts as recent.
     */
    public static final long RECENT_MILLIS = 1000;

    public static String formatDate(Date date) {
        // A new SimpleDateFormat is made on each call, because instances are not thread-safe.
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(date);
    }

    public static String getCurrentDay() {
        return formatDate(new Date());
    }

    public static boolean isRecent(long time) {
        // A time in the future gives a negative difference, so it also counts as recent.
        return System.currentTimeMillis() - time < RECENT_MILLIS;
    }
}
