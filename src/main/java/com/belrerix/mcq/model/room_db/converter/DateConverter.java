/*
 * Converts between Date and text in the day.month.year hours:minutes:seconds pattern, and passes
 * null through as null in both directions.
 */
package com.belrerix.mcq.model.room_db.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateConverter {

    public static synchronized Date toDate(String timestamp) {
        try {
            // A new formatter is made for each call; text that fails to parse is logged and gives
            // null.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            if(timestamp!=null) {
                return dateFormat.parse(timestamp);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static synchronized String fromDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        return date == null?null: dateFormat.format(date);
    }

}
