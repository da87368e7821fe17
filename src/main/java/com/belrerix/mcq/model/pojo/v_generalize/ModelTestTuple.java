/*
 * Flat row describing one model test for listing. It repeats the id, lock, submission, time and
 * creation fields of ModelTestEntity and adds a category, a question count and a display name.
 * ExamInfo.getInstance reads its id, name, question count, flags and total time to build a
 * summary; it copies neither the remaining time nor the creation date.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;

import java.util.Date;

public class ModelTestTuple {

    /*these in same as given the Entity class*/
    private long mPrimaryId;
    private boolean mLocked;
    /**
     * Held here for callers, but ExamInfo does not copy it.
     */
    private long mTimeLeft;
    private long mTotalTime;
    private boolean mSubmitted;
    private Date mCreatedTime;
    /*these in same as given the Entity class*/


    private ExamCategory mExamCategory;
    private int mCategoryEntityId;
    /**
     * Defaults to 0, so a tuple with no count set gives ExamInfo zero questions and a total mark
     * of 0.
     */
    private int quesSize=0;
    /**
     * May be null; ExamInfo copies it unchanged as its title.
     */
    private String name;

    public long getPrimaryId() {
        return mPrimaryId;
    }

    public void setPrimaryId(long mPrimaryId) {
        this.mPrimaryId = mPrimaryId;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean mLocked) {
        this.mLocked = mLocked;
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean mSubmitted) {
        this.mSubmitted = mSubmitted;
    }

    public Date getCreatedTime() {
        return mCreatedTime;
    }

    public void setCreatedTime(Date mCreatedTime) {
        this.mCreatedTime = mCreatedTime;
    }

    public ExamCategory getExamCategory() {
        return mExamCategory;
    }

    public void setExamCategory(ExamCategory mExamCategory) {
        this.mExamCategory = mExamCategory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeLeft() {
        return mTimeLeft;
    }

    public void setTimeLeft(long mTimeLeft) {
        this.mTimeLeft = mTimeLeft;
    }
    /**
     * Kept apart from mTimeLeft. ExamInfo copies this value as its total time.
     */
    public void setTotalTime(long mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public int getCategoryEntityId() {
        return mCategoryEntityId;
    }

    public void setCategoryEntityId(int mCategoryEntityId) {
        this.mCategoryEntityId = mCategoryEntityId;
    }

    public int getQuesSize() {
        return quesSize;
    }

    public void setQuesSize(int quesSize) {
        this.quesSize = quesSize;
    }
}
