/*
 * Display summary of one model test: title, lock and submission flags, id, total time, question
 * count and total mark. getInstance fills every field from a ModelTestTuple and works out the
 * total mark from a per-question value read from shared preferences.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

import com.libwork.libcommon.SharedPrefs;

public class ExamInfo {
    private String title;
    private boolean mLocked;
    private boolean submitted;
    private long mPrimaryId;
    private long totalTime;
    private int totalQ;
    private double totalMark;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean mLocked) {
        this.mLocked = mLocked;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public long getPrimaryId() {
        return mPrimaryId;
    }

    public void setPrimaryId(long mPrimaryId) {
        this.mPrimaryId = mPrimaryId;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalQ() {
        return totalQ;
    }

    public void setTotalQ(int totalQ) {
        this.totalQ = totalQ;
    }

    public double getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(double totalMark) {
        this.totalMark = totalMark;
    }

    /**
     * Both arguments are used at once, so neither may be null. The result is a new, separate
     * object, and later changes to the tuple do not reach it.
     */
    public static final ExamInfo getInstance(ModelTestTuple t,SharedPrefs prefs){
        ExamInfo info = new ExamInfo();
        info.setPrimaryId(t.getPrimaryId());
        info.setTitle(t.getName());
        info.setTotalQ(t.getQuesSize());
        info.setSubmitted(t.isSubmitted());
        info.setLocked(t.isLocked());
        info.setTotalTime(t.getTotalTime());
        // Total mark is the question count times the float stored under this key, with 1.0 passed
        // as the fallback. For example, 20 questions at 0.5 each give 10.0. The float product is
        // widened to double.
        info.setTotalMark(t.getQuesSize()*prefs.getFloat("key_mark_per_ques_",1.0F));
        return info;
    }
}
