/*
 * Creates practice tests on a background thread and reports them to listeners through the supplied
 * Handler. createPracticeTest reads the settings JSON, asks PracticeTestDesign for N quizzes and
 * bumps a generation counter in shared preferences. It then turns each quiz into a stored model
 * test with insertModelTest. That conversion reads back each quiz question, reorders its answers
 * into the stored shuffled order and pairs it with the selected answers, so results counted later
 * index options in that shuffled order.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;

import com.belrerix.mcq.base.ListenerHandler;
import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PracticeTestHandler extends ListenerHandler<PracticeTestHandler.Listener> {

    public interface Listener {
        void onPracticeTestCreated(List<ModelTestTuple> tuples);

        void onPracticeTestCreateFailed();

        void onPracticeTestHistoryLoaded(List<ModelTestTuple> tuples);
    }

    private Context mContext;
    private AppDatabase mAppDatabase;
    private Handler mHandler;

    /**
     * handler may be null, in which case post drops every callback.
     */
    public PracticeTestHandler(Context context, AppDatabase appDatabase, Handler handler) {
        mContext = context;
        mAppDatabase = appDatabase;
        mHandler = handler;
    }

    public void createTest(final CategoryEntity entity, final int N) {

        new Thread(new Runnable() {
            public void run() {
                createPracticeTest(entity, N);
            }
        }).start();
    }

    /**
     * Runs under the instance lock, so two createTest calls on one handler build their tests one
     * after the other.
     */
    private synchronized void createPracticeTest(CategoryEntity entity, int N) {
        // Below, only the exam category of topics is read, and it is passed to insertModelTest as
        // the query category.
        MTopics topics = new MTopics();
        topics.setIndex(System.currentTimeMillis());
        topics.setExamCategory(ExamCategory.PRACTICE);
        topics.setCategoryEntity(entity);

        // A missing or unparsable settings JSON leaves settings null, and it is passed to
        // PracticeTestDesign as null.
        Settings settings = null;
        try {
            settings = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(SharedPrefs.getInstance(mContext).getString("_key_settings_format_"), Settings.class);
        } catch (Exception e) {
        }
        PracticeTestDesign modelTestDesign = new PracticeTestDesign(mContext, entity, AppDatabase.getInstance(mContext), settings);
        final List<QuizEntity> quizEntities = modelTestDesign.getModelTestList(N);
        // Fails here only when the design returns no entries at all. A list made only of nulls
        // passes this check and is reported as a failure after conversion.
        if (quizEntities == null || quizEntities.size() == 0) {
            List<Listener> listeners = getListeners();
            for (final Listener listener : listeners) {
                post(new Runnable() {
                    public void run() {
                        listener.onPracticeTestCreateFailed();
                    }
                });
            }
            return;
        }
        // The counter rises once for each call whose design returns any entries, even if every
        // quiz among them is null.
        int genNum = SharedPrefs.getInstance(mContext).getInt("model_test_gen", 0);
        genNum++;
        SharedPrefs.getInstance(mContext).putInt("model_test_gen", genNum);
        ExamCategory examCategory = topics.getExamCategory();
        final List<ModelTestTuple> tupleList = new ArrayList<>();
        for (QuizEntity quizEntity : quizEntities) {
            // Null entries are quizzes that generateTest gave up on, so they are skipped.
            if (quizEntity != null) {
                tupleList.add(insertModelTest(quizEntity, mAppDatabase, examCategory, entity));
            }
        }


        List<Listener> listeners = getListeners();
        for (final Listener listener : listeners) {
            post(new Runnable() {
                public void run() {
                    // An empty tupleList here means every designed quiz was null, which is
                    // reported as a failure.
                    if (tupleList != null && tupleList.size() > 0) {
                        listener.onPracticeTestCreated(tupleList);
                    } else {
                        listener.onPracticeTestCreateFailed();
                    }
                }
            });
        }


    }

    /**
     * Stores the quiz as a model test and returns its tuple, named after the category.
     */
    public static ModelTestTuple insertModelTest(QuizEntity quizEntity, AppDatabase appDatabase, ExamCategory examCategory, CategoryEntity entity) {
        // The model test takes the quiz's primary id, lock state, exam category, category id and
        // remaining time, and starts unsubmitted with the current time as its creation date.
        ModelTestEntity modelTestEntity = new ModelTestEntity(new Date(System.currentTimeMillis()));
        modelTestEntity.setPrimaryId(quizEntity.getPrimaryId());
        modelTestEntity.setLocked(quizEntity.isLocked());
        modelTestEntity.setSubmitted(false);
        modelTestEntity.setExamCategory(quizEntity.getExamCategory());
        modelTestEntity.setCategoryEntityId(quizEntity.getCategoryId());
        modelTestEntity.setAnsQuestionEntities(getAnsQuestionEntities(quizEntity.getQuizQuesIds(), appDatabase, quizEntity.getPrimaryId()));
        modelTestEntity.setTimeLeft(quizEntity.getLeftTime());
        // Total time is copied from the time left just set, which is the quiz's remaining time at
        // conversion.
        modelTestEntity.setTotalTime(modelTestEntity.getTimeLeft());
        modelTestEntity.setCreatedTimeInSImp(modelTestEntity.getCreatedTime());
        long id = appDatabase.modelTestEntityDao().insert(modelTestEntity);
        // The tuple is queried with the given exam category and the requested category's id. The quiz,
        // though, stores the id of the category it was designed for, so these ids must
        // match for the query to find the row.
        ModelTestTuple tuple = appDatabase.modelTestEntityDao().getTuple(examCategory, entity.getId(), id);
        // The question count comes from the converted question list, and the tuple is named after
        // the requested category.
        tuple.setQuesSize(modelTestEntity.getAnsQuestionEntities().size());
        tuple.setName(entity.getName());
        return tuple;
    }

    private static List<AnsQuestionEntity> getAnsQuestionEntities(List<Long> quizQuesIds, AppDatabase appDatabase, long quizId) {

        List<AnsQuestionEntity> ansQuestionEntities = new ArrayList<>();
        // Each quiz question id must have a stored row and a stored question, because neither
        // lookup is null-checked.
        for (long qid : quizQuesIds) {
            QuizQuestionEntity quizQuestionEntity = appDatabase.quizEntityDAO().getQuizQuestionById(qid);
            QuestionEntity questionEntity = appDatabase.questionEntityDAO().getQuestion(quizQuestionEntity.getQuestionId());
            List<Integer> optionIndexes = quizQuestionEntity.getOptionIndexes();//shuffled option positions
            AnswerEntity[] answerEntities = new AnswerEntity[questionEntity.getAnswers().size()];
            // optionIndexes.get(k) is the display position of stored answer k, so stored answers
            // A, B, C with indexes 2, 0, 1 become B, C, A. The indexes must be a permutation of
            // the answer positions.
            for (int k = 0; k < questionEntity.getAnswers().size(); k++) {
                answerEntities[optionIndexes.get(k)] = questionEntity.getAnswers().get(k);
            }
            // The loaded question's answers are replaced by the reordered list, so countResult
            // reads options in shuffled order.
            questionEntity.setAnswers(Arrays.asList(answerEntities));
            AnsQuestionEntity ansQuestionEntity = new AnsQuestionEntity();
            ansQuestionEntity.setId(qid);
            ansQuestionEntity.setQuestionEntity(questionEntity);
            // Selected answers come from the quiz question row, which generateTest starts as an
            // empty list.
            ansQuestionEntity.setAnswers(quizQuestionEntity.getAnswers());
            ansQuestionEntities.add(ansQuestionEntity);
        }

        return ansQuestionEntities;
    }

    /**
     * With no handler, callbacks are silently dropped.
     */
    private void post(Runnable runnable) {
        if (mHandler != null)
            mHandler.post(runnable);
    }
}
