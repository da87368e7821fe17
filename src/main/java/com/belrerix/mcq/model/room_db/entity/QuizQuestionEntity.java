package com.belrerix.mcq.model.room_db.entity;

import java.util.List;

/**
 * One question of a quiz, a row of the quizis_ques table: the question id, the quiz it belongs to,
 * the shuffled option order and the chosen answers.
 */
public class QuizQuestionEntity {

    private long primaryId;

    private int questionId;

    /**
     * quizis_ques has no foreign key, so nothing keeps quizId pointing at an existing quiz.
     */
    private long quizId;

    /**
     * optionIndexes and answers each occupy a single TEXT column in quizis_ques, so both lists
     * must be converted to and from text.
     */
    private List<Integer> optionIndexes;

    private List<Integer> answers;

    public QuizQuestionEntity() {
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public List<Integer> getOptionIndexes() {
        return optionIndexes;
    }

    public void setOptionIndexes(List<Integer> optionIndexes) {
        this.optionIndexes = optionIndexes;
    }

    public List<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }
}
