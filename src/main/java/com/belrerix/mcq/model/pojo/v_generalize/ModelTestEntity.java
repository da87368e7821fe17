/*
 * Saved state of one model test: id, lock and submission flags, remaining and total time, answered
 * questions, timestamps, category and category id. Every field carries @Expose, so all of them
 * take part in Gson conversion even when Gson skips unannotated fields. Under Gson's default
 * naming the JSON keys are the field names, m prefix included, so renaming a field changes the
 * stored JSON.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModelTestEntity {
    @Expose()
    private long primaryId;
    @Expose()
    private boolean locked;
    @Expose()
    private long mTimeLeft;
    @Expose()
    private long mTotalTime;
    @Expose()
    private boolean submitted;
    @Expose()
    private List<AnsQuestionEntity> mAnsQuestionEntities = new ArrayList<>();
    @Expose()
    private Date createdTime;
    @Expose()
    private Date mCreatedTimeInSImp;
    @Expose()
    private Date updateTime;
    @Expose()
    private ExamCategory mExamCategory;
    @Expose()
    private int mCategoryEntityId;

    /**
     * A no-argument constructor lets Gson create instances with the field initializers run, so the
     * answer list starts empty instead of null.
     */
    public ModelTestEntity() {
    }

    /**
     * Sets only createdTime. Other fields keep Java defaults: numbers 0, flags false, the other
     * dates and the category null, and the answer list empty.
     */
    public ModelTestEntity(Date createdTime) {
        this.createdTime = createdTime;
    }


    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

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

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getTimeLeft() {
        return mTimeLeft;
    }

    public void setTimeLeft(long mTimeLeft) {
        this.mTimeLeft = mTimeLeft;
    }

    public ExamCategory getExamCategory() {
        return mExamCategory;
    }

    public void setExamCategory(ExamCategory mExamCategory) {
        this.mExamCategory = mExamCategory;
    }

    public void setTotalTime(long mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    /**
     * Returns the stored list itself, so callers that change it change this entity.
     */
    public List<AnsQuestionEntity> getAnsQuestionEntities() {
        return mAnsQuestionEntities;
    }

    public void setAnsQuestionEntities(List<AnsQuestionEntity> mAnsQuestionEntities) {
        this.mAnsQuestionEntities = mAnsQuestionEntities;
    }

    public Date getCreatedTimeInSImp() {
        return mCreatedTimeInSImp;
    }

    public void setCreatedTimeInSImp(Date mCreatedTimeInSImp) {
        this.mCreatedTimeInSImp = mCreatedTimeInSImp;
    }

    public int getCategoryEntityId() {
        return mCategoryEntityId;
    }

    public void setCategoryEntityId(int mCategoryEntityId) {
        this.mCategoryEntityId = mCategoryEntityId;
    }
}
