/*
 * Turns a past moment into a short Chinese relative-time label. It measures the milliseconds
 * between that moment and now and picks a unit by fixed thresholds, then puts the truncated count
 * before a suffix constant.
 */
package com.dorraro.dajia;

import java.util.Date;

public class TimeAgoFormatter {
    private static final long MILLIS_PER_MINUTE = 60000;
    private static final long MILLIS_PER_HOUR = 3600000;
    private static final long MILLIS_PER_DAY = 86400000;
    private static final long MILLIS_PER_WEEK = 604800000;

    private static final String SUFFIX_SECONDS_AGO = "秒前";
    private static final String SUFFIX_MINUTES_AGO = "分钟前";
    private static final String SUFFIX_HOURS_AGO = "小时前";
    private static final String SUFFIX_DAYS_AGO = "天前";
    private static final String SUFFIX_MONTHS_AGO = "月前";
    private static final String SUFFIX_YEARS_AGO = "年前";

    /**
     * Zero is treated as now, so it formats with a count of 1 and SUFFIX_SECONDS_AGO; any other
     * value is multiplied by 1000 into milliseconds.
     */
    public static String formatEpochSeconds(long epochSeconds) {
        long epochMilliseconds = 0L;

        if (epochSeconds == 0L) {
            epochMilliseconds = System.currentTimeMillis();
        } else {
            epochMilliseconds = epochSeconds * 1000;
        }

        return formatRelative(new Date(epochMilliseconds));
    }

    public static String formatRelative(Date dateTime) {
        Date nowTime = new Date();
        // A future date gives a negative delta, which lands in the first branch and is raised to a
        // count of 1.
        final long deltaDateTime = nowTime.getTime() - dateTime.getTime();

        String relativeDate;

        // Every count is raised to at least 1; e.g. a 400 ms delta gives 0 seconds, and 1 is
        // printed.
        if (deltaDateTime < MILLIS_PER_MINUTE) { // <1m ago
            final long seconds = toSeconds(deltaDateTime);
            relativeDate = (seconds > 0 ? seconds : 1) + SUFFIX_SECONDS_AGO;
        } else if (deltaDateTime < 45 * MILLIS_PER_MINUTE) { // <45m ago
            final long minutes = toMinutes(deltaDateTime);
            relativeDate = (minutes > 0 ? minutes : 1) + SUFFIX_MINUTES_AGO;
        } else if (deltaDateTime < MILLIS_PER_DAY) { // <24h ago
            final long hours = toHours(deltaDateTime);
            relativeDate = (hours > 0 ? hours : 1) + SUFFIX_HOURS_AGO;
        } else if (deltaDateTime < 48 * MILLIS_PER_HOUR) { // <48h ago
            relativeDate = "昨天";
        } else if (deltaDateTime < 30 * MILLIS_PER_DAY) { // <30d ago
            final long days = toDays(deltaDateTime);
            relativeDate = (days > 0 ? days : 1) + SUFFIX_DAYS_AGO;
        } else if (deltaDateTime < 48 * MILLIS_PER_WEEK) { // <48w ago
            final long months = toMonths(deltaDateTime);
            relativeDate = (months > 0 ? months : 1) + SUFFIX_MONTHS_AGO;
        } else {
            final long years = toYears(deltaDateTime);
            relativeDate = (years > 0 ? years : 1) + SUFFIX_YEARS_AGO;
        }

        return relativeDate;
    }

    /**
     * Each helper truncates by integer division, so a partial unit always rounds down.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
