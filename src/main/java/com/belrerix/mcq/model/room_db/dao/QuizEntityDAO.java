/*
 * Declares the inserts, updates and lookups for quizzes, the questions of each quiz and their
 * scores, over the quizis, quizis_ques and score tables. Rows in quizis_ques and score carry the
 * mt_id of their quiz, which is what getQuizQuestionByQuizId and getScoreByQuizId look up.
 */
package com.belrerix.mcq.model.room_db.dao;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;

import java.util.List;

/**
 * Access to the quizis, quizis_ques and score tables.
 */
public interface QuizEntityDAO {

    long insert(QuizEntity quizEntity);

    long insertQuizQuestion(QuizQuestionEntity quizQuestionEntity);

    long insertScore(ScoreEntity scoreEntity);

    int update(QuizEntity quizEntity);

    int updateQuizQuestionEntity(QuizQuestionEntity quizQuestionEntity);

    int updateScore(ScoreEntity scoreEntity);

    List<QuizEntity> getAllQuiz();

    List<QuizEntity> getAllQuizByExamType(ExamCategory examType);

    QuizEntity getQuizById(long quizId);

    List<QuizEntity> getAllQuizByCategoryId(int categoryId);

    QuizEntity getLastCreatedQuizByCategoryId(int categoryId);

    List<QuizQuestionEntity> getQuizQuestionByQuizId(long quizId);

    QuizQuestionEntity getQuizQuestionById(long id);

    ScoreEntity getScoreByQuizId(long quizId);
}
