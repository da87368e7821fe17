package com.belrerix.mcq.model.pojo.v_generalize;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A question of a model test with the user's choice: id is the quiz-question id, answers holds the
 * indexes of the chosen options (null or empty when unattempted).
 */
public class AnsQuestionEntity {
    @Expose
    private long id;
    @Expose
    private QuestionEntity questionEntity;
    @Expose
    private List<Integer> answers;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public QuestionEntity getQuestionEntity() {
        return questionEntity;
    }

    public void setQuestionEntity(QuestionEntity questionEntity) {
        this.questionEntity = questionEntity;
    }

    /**
     * Callers must treat null and empty alike, as unattempted.
     */
    public List<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }
}
