/*
 * Builds exam quizzes for a category and every category beneath it, and stores them through Room
 * DAOs. getModelTestList reads the category id tree once. For each requested test it pools the
 * questions under those ids and passes the pool to generateTest. generateTest shuffles the pool
 * and inserts a locked, unsubmitted EXAM quiz row, then one quiz-question row per question. It
 * then updates the quiz with the new row ids and reads it back. When a step fails, the returned
 * list gets a null entry instead of an exception.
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

public class ExamDesign extends BaseModelTest implements ModelTestDesign {

    private Context mContext;
    private CategoryEntity mCategoryEntity;
    private AppDatabase mAppDatabase;
    private Settings mSettings;
    private int totalQuestion = 0;

    public ExamDesign(Context mContext, CategoryEntity mCategoryEntity, AppDatabase mAppDatabase,
                      Settings settings) {
        this.mContext = mContext;
        this.mCategoryEntity = mCategoryEntity;
        this.mAppDatabase = mAppDatabase;
        this.mSettings = settings;
    }

    @Override
    public List<QuizEntity> getModelTestList(int numberOfModelTest) {

        int rootId = mCategoryEntity.getId();
        List<CategoryEntity> categoryEntityList = mAppDatabase.categoryEntityDAO().getAllCategories();
        // getAllChildNodes receives the full category list and the root id, and the resulting id
        // list is reused for every test built below.
        List<Integer> allIds = getAllChildNodes(categoryEntityList, rootId);

        // The list gets one entry per requested test, and an entry may be null when generateTest
        // gives up, so callers must skip nulls as ExamHandler does; a count of 0 or less returns
        // an empty list.
        List<QuizEntity> list = new ArrayList<>(numberOfModelTest);
        for (int i = 0; i < numberOfModelTest; i++) {
            // Shuffling the ids only changes the order in which each category's questions are
            // joined, since generateTest shuffles the whole pool again.
            Collections.shuffle(allIds);
            ArrayList<QuestionEntity> questionTotalList = new ArrayList<>();
            for (int id : allIds) {
                questionTotalList.addAll(mAppDatabase.questionEntityDAO().getQues(id));
            }
            list.add(generateTest(mCategoryEntity, questionTotalList, mSettings));
        }
        return list;
    }

    private QuizEntity generateTest(CategoryEntity categoryEntity, ArrayList<QuestionEntity> questionEntities, Settings settings) {
        int count = questionEntities.size();

        Collections.shuffle(questionEntities);
        // subList(0, count) spans the whole shuffled pool, so every pooled question goes into the
        // quiz; a pool of 40 questions gives 40 quiz-question rows.
        List<QuestionEntity> questionList = questionEntities.subList(0, count);

        // An empty pool, such as a category tree with no questions, returns null before any row is
        // written.
        if (questionList == null || questionList.size() == 0) return null;

        QuizEntity quizEntity = new QuizEntity();
        quizEntity.setExamCategory(ExamCategory.EXAM);
        // Total and left time come from the same duration for count questions, so a new quiz
        // starts with its full time.
        quizEntity.setTotalTime(getTimeDuration(settings, count));
        quizEntity.setLeftTime(getTimeDuration(settings, count));
        quizEntity.setCategoryId(categoryEntity.getId());
        quizEntity.setLocked(true);
        quizEntity.setSubmitted(false);
        // The quiz row must exist first, because each quiz-question row stores the id generated
        // here as its quizId.
        long quizId = mAppDatabase.quizEntityDAO().insert(quizEntity);
        if (quizId <= 0) {
            return null;
        }

        int saved = 0;
        List<Long> quizQuesIds = new ArrayList<>();
        for (QuestionEntity entity : questionList) {
            QuizQuestionEntity quesEntity = new QuizQuestionEntity();
            quesEntity.setQuestionId(entity.getId());
            // ExamHandler.getAnsQuestionEntities later uses these stored indexes as the target
            // slot of each answer, and the chosen answers start empty.
            quesEntity.setOptionIndexes(getIndexListAfterShuffle(entity.getAnswers()));
            quesEntity.setAnswers(new ArrayList<Integer>());
            quesEntity.setQuizId(quizId);
            long quizQuesId = mAppDatabase.quizEntityDAO().insertQuizQuestion(quesEntity);
            if (quizQuesId > 0) {
                saved++;
                quizQuesIds.add(quizQuesId);
            }
        }

        // A single quiz-question insert that returned a non-positive id makes the whole quiz come
        // back as null.
        if (saved < count) return null;

        // The ids are in questionList order, and ExamHandler rebuilds the questions in this same
        // order.
        quizEntity.setQuizQuesIds(quizQuesIds);
        quizEntity.setPrimaryId(quizId);
        mAppDatabase.quizEntityDAO().update(quizEntity);

        // Reading the row back returns it as stored in the database, not the in-memory object.
        return mAppDatabase.quizEntityDAO().getQuizById(quizId);
    }
}
