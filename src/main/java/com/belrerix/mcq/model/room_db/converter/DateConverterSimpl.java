package com.belrerix.mcq.model.room_db.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts dates to and from day-only text such as "05.03.2021"; the time of day is dropped when
 * formatting. The shared formatter is not thread-safe, so both methods are synchronized.
 */
public class DateConverterSimpl {
    static SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * Returns null for null input or unparsable text; the parse error is swallowed silently.
     */
    public static synchronized Date toDate(String dateString) {
        Date date = null;
        try {
            if (dateString != null) {
                date = sdf.parse(dateString);
            }
        } catch (ParseException ignored) {
        }
        return date;
    }
    public static synchronized String fromDate(Date date) {
        return date == null ? null : sdf.format(date);
    }
}
