/*
 * A plain holder for one row of favques_set, with a getter and setter for each column.
 */
package com.belrerix.mcq.model.room_db.entity;

import java.util.List;

/**
 * One favourite question, a row of the favques_set table.
 */
public class FavQuestionEntity {

    /**
     * Maps to the mPrimId column, the AUTOINCREMENT key of favques_set.
     */
    private long mPrimId;

    /**
     * Maps to the questindId column, spelled as it is in the table.
     */
    private int questindId;

    private int categoryId;

    /**
     * Kept in the tags TEXT column of favques_set.
     */
    private List<Integer> tags;

    public FavQuestionEntity() {
    }

    public long getPrimId() {
        return mPrimId;
    }

    public void setPrimId(long mPrimId) {
        this.mPrimId = mPrimId;
    }

    public int getQuestindId() {
        return questindId;
    }

    public void setQuestindId(int questindId) {
        this.questindId = questindId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
