/*
 * Serializes a ModelTest to JSON text for a single column and parses it back.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.ModelTest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ModelTestConverter {


    private static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();


    public static ModelTest fromString(String value) {
        Type type = new TypeToken<ModelTest>() {
        }.getType();
        return gson.fromJson(value, type);
    }


    public static String fromObject(ModelTest modelTest) {
        return gson.toJson(modelTest);
    }


}
