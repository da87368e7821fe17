/*
 * Builds practice quizzes for a category from the questions of the category ids that
 * getAllChildNodes returns, and stores each quiz and its question rows in the database.
 * getModelTestList gathers a shuffled question pool for each quiz and hands it to generateTest.
 * generateTest picks up to 15 questions and inserts the quiz to get its id. It then inserts one
 * row per question with a shuffled option order, fills in the quiz's question ids and timing, and
 * re-reads the quiz.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.model.handler.BaseModelTest;
import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PracticeTestDesign extends BaseModelTest implements ModelTestDesign {
    private Context mContext;
    private CategoryEntity mCategoryEntity;
    private AppDatabase mAppDatabase;
    private Settings mSettings;
    private int totalQuestion = 0;

    public PracticeTestDesign(Context context, CategoryEntity categoryEntity, AppDatabase appDatabase, Settings settings) {
        mContext = context;
        mCategoryEntity = categoryEntity;
        mAppDatabase = appDatabase;
        mSettings = settings;
    }

    @Override
    public List<QuizEntity> getModelTestList(int howMany) {

        List<CategoryEntity> categories = mAppDatabase.categoryEntityDAO().getAllCategories();
        List<Integer> childNodes = getAllChildNodes(categories, mCategoryEntity.getId());

        List<QuizEntity> quizEntities = new ArrayList<>(howMany);
        for (int k = 0; k < howMany; k++) {
            // Shuffling the category order each round lets the 1000-question cap draw from
            // different categories for each quiz. The cap is checked only after a whole category
            // is added, so the pool can exceed 1000.
            Collections.shuffle(childNodes);
            ArrayList<QuestionEntity> questionPool = new ArrayList<>();
            for (int id : childNodes) {
                questionPool.addAll(mAppDatabase.questionEntityDAO().getQues(id));
                if (questionPool.size() >= 1000)
                    break;

            }
            QuizEntity quizEntity = generateTest(mCategoryEntity, questionPool,
                    mSettings);
            // A quiz that generateTest could not build is added as null, so the returned list can
            // hold nulls; PracticeTestHandler skips them.
            quizEntities.add(quizEntity);

        }

        return quizEntities;
    }

    private QuizEntity generateTest(CategoryEntity categoryEntity, ArrayList<QuestionEntity> questionPool, Settings settings) {
        // N is the smaller of the pool size and the question count: a pool of 8 gives 8 questions
        // and a pool of 40 gives 15.
        int N = questionPool.size();
        if (N > getNumberOfQuestions(settings))
            N = getNumberOfQuestions(settings);
        Collections.shuffle(questionPool);

        List<QuestionEntity> questionEntities = questionPool.subList(0, N);
        if (questionEntities == null || questionEntities.size() == 0)
            return null;
        QuizEntity quizEntity = new QuizEntity();
        quizEntity.setExamCategory(ExamCategory.PRACTICE);

        // The quiz is inserted before its questions because each question row needs the generated
        // quiz id. A non-positive id stops the build.
        long quizID = mAppDatabase.quizEntityDAO().insert(quizEntity);
        if (quizID<=0){
            return null;
        }
        List<Long> quesIds = new ArrayList<>();
        int saved = 0;
        for (QuestionEntity questionEntity : questionEntities) {
            QuizQuestionEntity quizQuestionEntity = new QuizQuestionEntity();
            quizQuestionEntity.setQuestionId(questionEntity.getId());
            // Each question row records its own shuffled option order and starts with no selected
            // answers.
            quizQuestionEntity.setOptionIndexes(getIndexListAfterShuffle(questionEntity.getAnswers()));
            quizQuestionEntity.setAnswers(new ArrayList<Integer>());
            quizQuestionEntity.setQuizId(quizID);
            long queId = mAppDatabase.quizEntityDAO().insertQuizQuestion(quizQuestionEntity);
            if (queId > 0) {
                saved++;
                quesIds.add(queId);
            }
        }
        if (saved < N)//Some question insertions failed
        {
            return null;
        }
        quizEntity.setQuizQuesIds(quesIds);
        // Total and remaining time both start at the duration computed for N questions.
        quizEntity.setTotalTime(getTimeDuration(settings, N));
        quizEntity.setLeftTime(getTimeDuration(settings, N));
        quizEntity.setCategoryId(mCategoryEntity.getId());
        quizEntity.setLocked(false);
        quizEntity.setSubmitted(false);
        quizEntity.setPrimaryId(quizID);
        mAppDatabase.quizEntityDAO().update(quizEntity);

        // Returns the quiz as re-read from the database after the update, not the local object.
        return mAppDatabase.quizEntityDAO().getQuizById(quizID);
    }

    @Override
    protected int getNumberOfQuestions(Settings settings) {
        // Settings are ignored here, so every practice quiz is capped at 15 questions.
        return 15;
    }
}
