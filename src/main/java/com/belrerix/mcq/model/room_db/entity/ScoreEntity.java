package com.belrerix.mcq.model.room_db.entity;

/**
 * The score of one quiz, a row of the score table: right answers, wrong answers and skipped
 * questions.
 */
public class ScoreEntity {

    private long primaryId;

    /**
     * score has no unique constraint on mt_id, so one quiz can end up with several score rows.
     */
    private long quizId;

    private int ra;

    private int wa;

    /**
     * Counts the questions left unanswered.
     */
    private int skip;

    public ScoreEntity() {
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public int getRa() {
        return ra;
    }

    public void setRa(int ra) {
        this.ra = ra;
    }

    public int getWa() {
        return wa;
    }

    public void setWa(int wa) {
        this.wa = wa;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }
}
