/*
 * Formats dates as text in UTC using fixed patterns.
 */
package com.albelix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private static String formatUTC(Date date, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Example: a device at UTC+2 whose clock shows 15:45 yields 13:45.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // the current time in UTC, e.g. "2024-05-01 13:45:10"
    public static String getLocalTimeUTCString() {
        return formatUTC(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    // e.g. "2024-05-01T13:45:10.123Z"
    public static String getISO8601StringFromDate(Date date) {
        return formatUTC(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }
}
