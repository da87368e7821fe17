/*
 * Keeps a list of AnswerEntity in one column as a JSON array string and rebuilds it, using one
 * shared Gson that writes every field.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Converters {

    private static Gson mGson = new GsonBuilder().create();


    public static List<AnswerEntity> fromString(String value) {
        // The TypeToken carries the element type, so parsing yields AnswerEntity items rather than
        // generic maps.
        Type listType = new TypeToken<ArrayList<AnswerEntity>>() {
        }.getType();
        return mGson.fromJson(value, listType);
    }


    public static String fromArrayList(List<AnswerEntity> list) {
        return mGson.toJson(list);
    }


}
