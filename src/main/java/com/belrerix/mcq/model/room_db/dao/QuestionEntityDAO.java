/*
 * Declares the question_set queries and adds clearAndInsertAll, built from deleteAll and
 * insertAll.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.QuestionEntity;

import java.util.List;

/**
 * Access to the question_set table.
 */
public abstract class QuestionEntityDAO {

    public abstract long insert(QuestionEntity questionEntity);

    public abstract void insertAll(List<QuestionEntity> questionEntityList);

    /**
     * Empties the table, then inserts the given questions.
     */
    public void clearAndInsertAll(List<QuestionEntity> questionEntityList) {
        // The delete must come first; in the reverse order the new rows would be removed too. No
        // transaction is opened at this level, and an empty list leaves the table empty.
        deleteAll();
        insertAll(questionEntityList);
    }

    public abstract void deleteAll();

    public abstract int total();

    public abstract QuestionEntity getQuestion(int id);

    public abstract List<QuestionEntity> getQuesByTag(int tags);

    public abstract List<QuestionEntity> getAllQues();

    public abstract List<QuestionEntity> getQues(int categoryID);

    public abstract int getTotalQuestionUnderCategory(int categoryId);
}
