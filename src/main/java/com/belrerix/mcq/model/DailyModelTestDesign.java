/*
 * Builds daily quizzes for one category and stores them in the Room database. It pools questions
 * from the category ids that getAllChildNodes returns and takes a random subset sized by the
 * settings. It then saves the quiz row and one row per question. getModelTestList repeats this up
 * to the requested number of times, reshuffling the id order each time so the pools differ. Any
 * quiz that cannot be fully saved is left out of the result.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.model.handler.BaseModelTest;
import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyModelTestDesign extends BaseModelTest implements ModelTestDesign {

    private CategoryEntity mCategoryEntity;
    private Context mContext;
    private int totalQuestion = 0;
    private AppDatabase mAppDatabase;
    private Settings mSettings;

    public DailyModelTestDesign(Context context, CategoryEntity categoryEntity, AppDatabase appDatabase, Settings settings) {
        mContext = context;
        mCategoryEntity = categoryEntity;
        mAppDatabase = appDatabase;
        mSettings = settings;
    }

    @Override
    public List<QuizEntity> getModelTestList(int limit) {

        // The whole category list is loaded so that getAllChildNodes can find the ids under this
        // category.
        List<CategoryEntity> categoryEntityList = mAppDatabase.categoryEntityDAO().getAllCategories();
        List<Integer> childNodes = getAllChildNodes(categoryEntityList, mCategoryEntity.getId());
        // Capacity hint only. The result may hold fewer than limit quizzes.
        List<QuizEntity> list = new ArrayList<>(limit);
        for (int i = 0; i < limit; i++) {
            // Reshuffling before each pass changes which categories fill the pool first, because
            // gathering stops near 1000 questions.
            Collections.shuffle(childNodes);
            ArrayList<QuestionEntity> questionEntityArrayList = new ArrayList<>();

            for (int id : childNodes) {
                questionEntityArrayList.addAll(mAppDatabase.questionEntityDAO().getQues(id));
                // Gathering stops after the category that brings the pool to 1000 or more. The
                // pool can therefore exceed 1000 by up to that category's question count.
                if (questionEntityArrayList.size() >= 1000) {
                    break;
                }
            }

            QuizEntity quizEntity = generateTest(mCategoryEntity, questionEntityArrayList, mSettings);
            if (quizEntity != null) {
                list.add(quizEntity);
            }
        }

        return list;
    }

    private QuizEntity generateTest(CategoryEntity categoryEntity, ArrayList<QuestionEntity> allQuest, Settings settings) {
        List<QuestionEntity> questionEntityList = null;

        int count = allQuest.size();

        // count is the smaller of the pool size and the configured question number. For example,
        // 40 available with 25 configured gives 25.
        if (count > getNumberOfQuestions(settings)) {
            count = getNumberOfQuestions(settings);
        }

        Collections.shuffle(allQuest);
        // subList is a view of the shuffled pool. An empty pool gives an empty view, so no quiz is
        // made.
        questionEntityList = allQuest.subList(0, count);

        if (questionEntityList == null || questionEntityList.size() == 0) {
            return null;
        }

        QuizEntity quizEntity = new QuizEntity();
        quizEntity.setExamCategory(ExamCategory.DAILY);
        quizEntity.setQuizQuesIds(new ArrayList<>());
        // Total and remaining time start equal, both derived from the final question count.
        quizEntity.setTotalTime(getTimeDuration(settings, count));
        quizEntity.setLeftTime(getTimeDuration(settings, count));
        quizEntity.setCategoryId(categoryEntity.getId());

        quizEntity.setLocked(true);
        quizEntity.setSubmitted(false);

        // The quiz row is inserted first, so its generated id can link each question row. A
        // non-positive id stops here and returns null.
        long primaryId = mAppDatabase.quizEntityDAO().insert(quizEntity);
        if (primaryId <= 0) {
            return null;
        }
        int saved = 0;
        List<Long> quesIds = new ArrayList<>();
        for (QuestionEntity questionEntity : questionEntityList) {
            QuizQuestionEntity quizQuestionEntity = new QuizQuestionEntity();
            quizQuestionEntity.setQuestionId(questionEntity.getId());
            quizQuestionEntity.setOptionIndexes(getIndexListAfterShuffle(questionEntity.getAnswers()));
            quizQuestionEntity.setAnswers(new ArrayList<>());
            quizQuestionEntity.setQuizId(primaryId);

            // Only rows that were inserted with a positive id are counted and have their ids kept.
            long quizQuestionId = mAppDatabase.quizEntityDAO().insertQuizQuestion(quizQuestionEntity);
            if (quizQuestionId > 0) {
                saved++;
                quesIds.add(quizQuestionId);
            }
        }


        // If any question row was not saved, null is returned instead of the quiz.
        if (saved < count) {
            return null;
        }

        // The stored quiz gets the saved row ids and its own id. It is then read back, so the
        // caller receives the database copy.
        quizEntity.setQuizQuesIds(quesIds);
        quizEntity.setPrimaryId(primaryId);

        mAppDatabase.quizEntityDAO().update(quizEntity);

        return mAppDatabase.quizEntityDAO().getQuizById(primaryId);
    }


    /**
     * Wraps each question in a new AnsQuestionEntity, setting nothing but the question.
     */
    private List<AnsQuestionEntity> createAnsQuestionEntityList(List<QuestionEntity> questionEntityList) {
        List<AnsQuestionEntity> list = new ArrayList<>();
        for (QuestionEntity entity : questionEntityList) {
            AnsQuestionEntity ansQuestionEntity = new AnsQuestionEntity();
            ansQuestionEntity.setQuestionEntity(entity);
            list.add(ansQuestionEntity);
        }
        return list;
    }
}
