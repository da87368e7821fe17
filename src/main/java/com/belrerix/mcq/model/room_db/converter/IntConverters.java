/*
 * Keeps a list of integers in one column as a JSON array string and parses it back; the
 * favourite-question table stores its tags this way.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IntConverters {


    private static Gson gson = new GsonBuilder().create();


    /**
     * Parses text such as "[3,7]" into an ArrayList of Integer; null text gives null.
     */
    public static List<Integer> fromString(String value) {
        Type listType = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }


    /**
     * Returns the JSON array, for example "[3,7]".
     */
    public static String fromArrayList(List<Integer> list) {
        return gson.toJson(list);
    }


}
