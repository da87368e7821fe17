/*
 * Holds the outcome of one submitted test: its id, topic and time, and the counts of correct,
 * wrong and unattempted answers, each set through its own setter.
 */
package com.belrerix.mcq.model.pojo.v_generalize;

/**
 * Result of a submitted test: ca correct, wa wrong and unattempted answers; date in milliseconds.
 */
public class ResultSummaryEntity {
    private long testId;
    private String topic;
    private long date;
    /**
     * The counts start at zero, and no setter checks them for negative values or for how they add
     * up.
     */
    private int ca;
    private int wa;
    private int unattempted;

    public long getTestId() {
        return testId;
    }

    public void setTestId(long testId) {
        this.testId = testId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getCa() {
        return ca;
    }

    public void setCa(int ca) {
        this.ca = ca;
    }

    public int getWa() {
        return wa;
    }

    public void setWa(int wa) {
        this.wa = wa;
    }

    public int getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(int unattempted) {
        this.unattempted = unattempted;
    }
}
