/*
 * Static helpers that turn the answered questions of a model test into one JSON array string and
 * back, using one shared Gson instance.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between a list of AnsQuestionEntity and a JSON array string.
 */
public class AnsQEntityListConverter {

    /**
     * A plain Gson, so every non-transient field is written and read, not only the fields marked
     * Expose.
     */
    private static Gson gson = new GsonBuilder().create();


    public static List<AnsQuestionEntity> fromString(String value) {
        // The TypeToken keeps the element type despite erasure. The result is an ArrayList, or
        // null when the input is null.
        Type listType = new TypeToken<ArrayList<AnsQuestionEntity>>() {
        }.getType();
        return gson.fromJson(value, listType);
    }


    public static String fromArrayList(List<AnsQuestionEntity> list) {
        return gson.toJson(list);
    }


}
