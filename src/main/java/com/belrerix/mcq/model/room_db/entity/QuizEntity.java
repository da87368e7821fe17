/*
 * Holds the state of one quiz: its category, the ids of its questions, timing values, lock and
 * submission flags and a creation time. Fields marked @Expose, some under explicit JSON names such
 * as cat_id and mt_id, are meant for Gson; submitted has no @Expose. Apart from stamping the
 * creation time, the class has only getters and setters.
 */
package com.belrerix.mcq.model.room_db.entity;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuizEntity {



    /**
     * Category id of current category
     */
    @Expose
    @SerializedName("cat_id")
    private int categoryId;

    /**
     * List of question ids for current quiz.
     */
    @Expose
    @SerializedName("quiz_q_ids")
    private List<Long> quizQuesIds = new ArrayList<>();

    /**
     * Primary id of current quiz.
     */
    @Expose
    @SerializedName("mt_id")
    private long primaryId;

    /**
     * Total time of current quiz.
     */
    @Expose
    private long totalTime;

    /**
     * left time to complete current quiz.
     */
    @Expose
    private long leftTime;

    @Expose
    private Date createdAt;

    /**
     * lock or unlock the current quiz.
     */
    @Expose
    private boolean locked;

    /**
     * Submitted or not.
     */
    private boolean submitted;

    /**
     * Category of current quiz.
     */
    @Expose
    private ExamCategory mExamCategory;

    /**
     * Stamps creation with the current time; a later setCreatedAt call or a value read by Gson
     * replaces it.
     */
    public QuizEntity() {
        createdAt = new Date(System.currentTimeMillis());
    }

    public ExamCategory getExamCategory() {
        return mExamCategory;
    }

    public void setExamCategory(ExamCategory examCategory) {
        this.mExamCategory = examCategory;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }


    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add to it change this quiz; it
     * starts empty rather than null.
     */
    public List<Long> getQuizQuesIds() {
        return quizQuesIds;
    }

    public void setQuizQuesIds(List<Long> quizQuesIds) {
        this.quizQuesIds = quizQuesIds;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * A new quiz starts unlocked because the field defaults to false.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
