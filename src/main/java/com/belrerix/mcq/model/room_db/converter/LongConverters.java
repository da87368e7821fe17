/*
 * Keeps a list of Long values in one column as JSON array text and parses it back with one shared
 * Gson.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LongConverters {


    private static Gson gson = new GsonBuilder().create();


    public static List<Long> fromString(String value) {
        // The TypeToken makes the numbers come back as Long rather than Double.
        Type listType = new TypeToken<ArrayList<Long>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }


    public static String fromArrayList(List<Long> list) {
        return gson.toJson(list);
    }


}
