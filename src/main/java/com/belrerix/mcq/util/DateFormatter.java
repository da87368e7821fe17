/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern, in the default locale and time
 * zone.
 */
package com.belrerix.mcq.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(String formatStr, long timeStamp) {
        return new SimpleDateFormat(formatStr).format(new Date(timeStamp));
    }
}
