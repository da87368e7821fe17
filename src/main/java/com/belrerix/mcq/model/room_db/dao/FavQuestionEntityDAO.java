/*
 * Declares the queries on favques_set, the table of favourite questions.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.room_db.entity.FavQuestionEntity;

import java.util.List;

/**
 * Access to the favques_set table.
 */
public interface FavQuestionEntityDAO {

    long insert(FavQuestionEntity favQuestion);

    int delete(int questionId);

    void deleteAll();

    int total();

    List<FavQuestionEntity> getFavQues(int questionId);

    List<FavQuestionEntity> getFavQuesByCategory(int categoryId);

    List<FavQuestionEntity> getAllFavQues();

    /**
     * The tag is a single int, while FavQuestionEntity keeps its tags as a list.
     */
    List<FavQuestionEntity> getFavQuesByTag(int tag);
}
