/*
 * Container for one full data payload: a success flag, lists of categories, questions and tags, a
 * settings object and a date string. Every field carries @Expose, so a Gson built to skip
 * unannotated fields still reads and writes all of them.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.TagEntity;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class JsonEntity {
    @Expose private boolean success;
    /**
     * The lists start empty, so the getters return a non-null list until a setter replaces it; a
     * setter can still store null.
     */
    @Expose private List<CategoryEntity> categories=new ArrayList<>();
    @Expose private List<QuestionEntity> questions=new ArrayList<>();
    @Expose private List<TagEntity> tags=new ArrayList<>();
    @Expose private Settings settings;
    /**
     * The date stays raw text; nothing here parses or checks its format.
     */
    @Expose private String date;


    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The setters keep the caller's list itself, not a copy, so later changes made through either
     * reference show in both.
     */
    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
    }

    public void setQuestions(List<QuestionEntity> questions) {
        this.questions = questions;
    }

    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public List<QuestionEntity> getQuestions() {
        return questions;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public String getDate() {
        return date;
    }

    public Settings getSettings() {
        return settings;
    }
}
