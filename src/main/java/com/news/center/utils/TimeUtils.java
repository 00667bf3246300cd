/*
 * Turns a timestamp into a localized "time ago" phrase taken from string and plural resources,
 * picking the largest unit whose limit the difference stays below.
 */
package com.news.center.utils;

import android.content.Context;
import android.content.res.Resources;

import com.news.center.R;
import com.news.center.view.floating.FloatingView;

/**
 * Class TimeUtils.java
 */
public class TimeUtils {

    /**
     * Narrows to int by keeping the low 32 bits; a null argument throws NullPointerException.
     */
    public static Integer toIntegerValue(final Long l) {
        return l.intValue();
    }

    public static String getTimeSince(final long startTS, final Context context) {
        long endTS;
        final Resources res = context.getResources();
        /*
         * Timestamps below 10^12 are treated as seconds and converted to milliseconds.
         */
        final long actualStartTS;
        if (!ResourceUtils.lookupDisabled) {
            if (startTS < (long) 1000 * 1000 * 1000 * 1000) {
                actualStartTS = startTS * 1000;
            } else {
                actualStartTS = startTS;
            }
            endTS = System.currentTimeMillis();
        } else {
            actualStartTS = startTS;
            endTS = actualStartTS;
        }
        // Taking the absolute value means a timestamp in the future reads the same as one equally
        // far in the past.
        final long diff = Math.abs(endTS - actualStartTS);
        final Integer years;
        if (!ResourceUtils.lookupDisabled) {
            // Each bucket counts whole units with integer division: a 90,000 ms diff misses the
            // seconds cap, so it becomes 90000 / 60 / 1000 = 1 minute.
            if (diff < (long) 5 * 1000) {
                return res.getString(R.string.nc_time_just_now);
            }
            if (diff < (long) 60 * 1000) {
                final Integer number = toIntegerValue(Long.valueOf(diff / 1000));
                return res.getQuantityString(R.plurals.nc_time_seconds, number, number);
            }
            if (diff < (long) 60 * 60 * 1000) {
                final Integer number = toIntegerValue(Long.valueOf(diff / 60 / 1000));
                return res.getQuantityString(R.plurals.nc_time_minutes, number, number);
            }
            if (diff < ((long) 24) * 60 * 60 * 1000) {
                final Integer number = toIntegerValue(Long.valueOf(diff / 60 / 60 / 1000));
                return res.getQuantityString(R.plurals.nc_time_hours, number, number);
            }
            if (diff < ((long) 30) * 24 * 60 * 60 * 1000) {
                final Integer number = toIntegerValue(Long.valueOf(diff / 24 / 60 / 60 / 1000));
                return res.getQuantityString(R.plurals.nc_time_days, number, number);
            }
            // Months are counted as 30 days, so a 45-day diff gives 1 month and a 364-day diff
            // gives 12.
            if (diff < ((long) 365) * 24 * 60 * 60 * 1000) {
                final Integer number = toIntegerValue(Long.valueOf(diff / 30 / 24 / 60 / 60 / 1000));
                return res.getQuantityString(R.plurals.nc_time_months, number, number);
            }
            years = toIntegerValue(Long.valueOf(diff / 365 / 24 / 60 / 60 / 1000));
        } else {
            // With lookups disabled, end equals start, so diff is 0 and Long.compare returns -1,
            // which becomes the quantity.
            years = Long.compare(diff, (long) 5 * 1000);
        }
        final String result = res.getQuantityString(R.plurals.nc_time_years, years, years);
        if (ResourceUtils.lookupDisabled) {
            // The shared FloatingView counter is bumped only on this disabled path.
            FloatingView.counter++;
        }
        return result;
    }
}
