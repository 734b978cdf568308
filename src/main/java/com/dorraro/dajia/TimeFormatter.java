/*
 * Turns timestamps into display strings. The two relative methods take epoch milliseconds and
 * choose a unit by elapsed time. The short form adds a seconds case and hands everything else to
 * the long form. The other three methods take epoch seconds and multiply by 1000 first.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_MINUTE =
            60 * MILLIS_PER_SECOND;
    private static final int MILLIS_PER_HOUR =
            60 * MILLIS_PER_MINUTE;
    private static final int MILLIS_PER_DAY =
            24 * MILLIS_PER_HOUR;
    // 30 days; a long, since 30 * MILLIS_PER_DAY overflows int
    private static final long MILLIS_PER_MONTH =
            30L * MILLIS_PER_DAY;

    public static String formatRelativeTime(Context context, long millis) {
        Date now = new Date();

        long delta = now.getTime() - millis;

        // Elapsed time is cut down by integer division, so 90,000 ms gives 1 minute and anything
        // under a minute gives 0; a future time makes delta negative and also lands here.
        if (delta < MILLIS_PER_HOUR) {
            return context.getString(R.string.time_minute, delta / MILLIS_PER_MINUTE);
        } else if (delta < MILLIS_PER_DAY) {
            return context.getString(R.string.time_hour, delta / MILLIS_PER_HOUR);
        } else if (delta < MILLIS_PER_MONTH) {
            return (delta / MILLIS_PER_DAY) + "天前";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(new Date(millis));
        }

    }

    public static String formatShortRelativeTime(Context context, long millis) {
        Date now = new Date();

        long delta = now.getTime() - millis;

        // For example, 30,000 ms elapsed gives 30 seconds; from one minute on, the minute, hour,
        // day and date rules of formatRelativeTime apply.
        if(delta < MILLIS_PER_MINUTE) {
            return context.getString(R.string.time_second, delta / MILLIS_PER_SECOND);
        }

        return formatRelativeTime(context, millis);
    }

    public static CharSequence formatRelativeDateTime(Context context, long timestamp) {
        // The argument is in seconds; the string resolves to minutes and shows a numeric date once
        // the time is more than a week away.
        return DateUtils.getRelativeDateTimeString(context, timestamp * 1000L,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_NUMERIC_DATE);
    }

    public static String formatDateTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp * 1000L));
    }

    public static String formatTimeOfDay(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp * 1000L));
    }
}
