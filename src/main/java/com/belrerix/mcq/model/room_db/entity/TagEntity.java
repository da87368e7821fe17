package com.belrerix.mcq.model.room_db.entity;

import com.google.gson.annotations.Expose;

/**
 * One tag of the bundled question bank, a row of the tag_set table; previous-year tags read
 * "exam@name@year".
 */
public class TagEntity {

    @Expose
    private int id;

    @Expose
    private String tag;

    public TagEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
