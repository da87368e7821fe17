/*
 * Turns an AnsQuestionEntity into JSON text and back with Gson, so the entity fits in one text
 * column. Writing keeps only fields marked with @Expose, while reading fills every field the JSON
 * holds.
 */
package com.belrerix.mcq.model.room_db.converter;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AnsQuestionEntityConverter {


    public static AnsQuestionEntity fromString(String serializedString) {
        Type type = new TypeToken<AnsQuestionEntity>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(serializedString, type);
    }


    public static String fromObject(AnsQuestionEntity entity) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(entity);
    }

}
