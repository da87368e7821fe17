/*
 * Runs exam operations for a category off the main thread and reports each result to registered
 * listeners through an Android Handler. Every public method starts a new Thread that calls a
 * synchronized private worker, so workers on one ExamHandler run one at a time. Each callback is
 * posted to mHandler, and none is delivered when mHandler is null. createExam builds one quiz with
 * ExamDesign and copies it into a ModelTestEntity with answers in their shuffled order. checkExam
 * finds the latest EXAM model test, loadResultSummaryEntity builds a score summary, and unlockExam
 * clears a lock and deducts points.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;

import com.belrerix.mcq.base.ListenerHandler;
import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.belrerix.mcq.model.room_db.entity.QuizQuestionEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ExamHandler extends ListenerHandler<ExamHandler.Listener> {

    /**
     * Callbacks run on the thread mHandler is bound to, and each worker posts one separate
     * Runnable per listener.
     */
    public interface Listener {
        void onExamCreated(ModelTestTuple modelTestTuple);

        void onExamFailed(Exception e);

        void onExamFound(ModelTestTuple modelTestTuple);

        void onExamNotFound(CategoryEntity categoryEntity);

        void onResultSummaryLoaded(long modelTestId, ResultSummaryEntity resultSummaryEntity);

        void onExamUnlocked(ExamInfo examInfo);
    }

    private Context mContext;
    private AppDatabase mAppDatabase;
    /**
     * When this is null, post drops every callback.
     */
    private Handler mHandler;


    public ExamHandler(final Context mContext, AppDatabase mAppDatabase, final Handler mHandler) {
        this.mContext = mContext;
        this.mAppDatabase = mAppDatabase;
        this.mHandler = mHandler;
    }


    private synchronized void createExamTest(final CategoryEntity categoryEntity) {
        // Settings stays null when reading or parsing the stored JSON throws or gives nothing, and
        // that null is passed to ExamDesign unchanged.
        Settings settings = null;

        try {
            // Only fields marked with Gson's @Expose are read from the saved settings JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            String json = SharedPrefs.getInstance(mContext).getString("_key_settings_format_");
            settings = gson.fromJson(json, Settings.class);
        } catch (Exception e) {

        }

        ExamDesign examDesign = new ExamDesign(mContext, categoryEntity, mAppDatabase, settings);
        // Exactly one test is requested, so tupleList holds at most one tuple.
        List<QuizEntity> modelTestList = examDesign.getModelTestList(1);

        final List<ModelTestTuple> tupleList = new ArrayList<>();
        for (QuizEntity quizEntity : modelTestList) {
            if (quizEntity != null) {
                // The creation time is taken at this moment, and createdTimeInSImp is copied from
                // it below.
                ModelTestEntity modelTestEntity = new ModelTestEntity(new Date(System.currentTimeMillis()));
                modelTestEntity.setPrimaryId(quizEntity.getPrimaryId());
                modelTestEntity.setLocked(quizEntity.isLocked());
                modelTestEntity.setSubmitted(false);
                modelTestEntity.setExamCategory(quizEntity.getExamCategory());
                modelTestEntity.setCategoryEntityId(quizEntity.getCategoryId());

                // getQuizQuesIds comes from the quiz row that ExamDesign updated, so its order is
                // the question order.
                List<AnsQuestionEntity> ansQuestionEntities = getAnsQuestionEntities(quizEntity.getQuizQuesIds(), mAppDatabase, quizEntity.getPrimaryId());

                modelTestEntity.setAnsQuestionEntities(ansQuestionEntities);
                modelTestEntity.setTimeLeft(quizEntity.getLeftTime());
                // Total time is taken from the quiz's left time, which ExamDesign set equal to the
                // quiz's total time.
                modelTestEntity.setTotalTime(modelTestEntity.getTimeLeft());
                modelTestEntity.setCreatedTimeInSImp(modelTestEntity.getCreatedTime());
                long modelTestPrimaryId = mAppDatabase.modelTestEntityDao().insert(modelTestEntity);

                // The tuple is read back by exam category, category id and the new model-test id,
                // and the question count and category name are then set on it.
                ModelTestTuple tuple = mAppDatabase.modelTestEntityDao().getTuple(
                        quizEntity.getExamCategory(), categoryEntity.getId(), modelTestPrimaryId);
                tuple.setQuesSize(modelTestEntity.getAnsQuestionEntities().size());
                tuple.setName(categoryEntity.getName());
                tupleList.add(tuple);
            }
        }

        for (final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Only the first tuple is reported. An empty list, or an exception thrown by
                    // onExamCreated, becomes onExamFailed with a bare Exception.
                    if (tupleList.size() > 0) {
                        try {
                            listener.onExamCreated(tupleList.get(0));
                        } catch (Exception e) {
                            listener.onExamFailed(new Exception());
                        }
                    } else {
                        listener.onExamFailed(new Exception());
                    }
                }
            });
        }
    }

    /**
     * Loads each quiz-question row and its question, then reorders the question's answers by the
     * stored option indexes so callers get the shuffled order; the row's chosen answers are
     * carried over.
     */
    private List<AnsQuestionEntity> getAnsQuestionEntities(List<Long> quizQuesIds, AppDatabase mAppDatabase, long quizId) {
        List<AnsQuestionEntity> ansQuestionEntityList = new ArrayList<>();

        for (long quizQuesId : quizQuesIds) {
            QuizQuestionEntity quizQuestionEntity =
                    mAppDatabase.quizEntityDAO().getQuizQuestionById(quizQuesId);
            QuestionEntity question =
                    mAppDatabase.questionEntityDAO().getQuestion(quizQuestionEntity.getQuestionId());


            List<AnswerEntity> shuffleAnsList = question.getAnswers();
            List<Integer> optionIndexes = quizQuestionEntity.getOptionIndexes();

            // place each answer at its stored shuffled position
            AnswerEntity[] arr = new AnswerEntity[shuffleAnsList.size()];
            // With answers [A, B, C] and optionIndexes [2, 0, 1], A goes to slot 2, B to slot 0
            // and C to slot 1, giving [B, C, A]. The indexes must be a permutation of 0..n-1 of
            // the same size, otherwise an index exception or a null slot results.
            for (int k = 0; k < shuffleAnsList.size(); k++) {
                arr[optionIndexes.get(k)] = shuffleAnsList.get(k);
            }
            // Arrays.asList returns a fixed-size list backed by the array, so the question's
            // answer list cannot be resized.
            shuffleAnsList = Arrays.asList(arr);
            question.setAnswers(shuffleAnsList);

            AnsQuestionEntity ansQuestionEntity = new AnsQuestionEntity();
            // The id set here is the quiz-question row id, not the question id.
            ansQuestionEntity.setId(quizQuesId);
            ansQuestionEntity.setQuestionEntity(question);
            ansQuestionEntity.setAnswers(quizQuestionEntity.getAnswers());

            ansQuestionEntityList.add(ansQuestionEntity);
        }
        return ansQuestionEntityList;
    }

    /**
     * Returns at once, and the outcome arrives later through onExamCreated or onExamFailed.
     */
    public void createExam(final CategoryEntity categoryEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createExamTest(categoryEntity);
            }
        }).start();
    }


    private synchronized void checkExamTest(final CategoryEntity categoryEntity) {

        // Only the most recently created EXAM model test for this category is considered.
        final ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().getLastCreatedModelTestByCategoryIdAndExamType(categoryEntity.getId(), ExamCategory.EXAM);
        if (modelTestEntity == null) {
            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamNotFound(categoryEntity);
                    }
                });
            }
        } else {
            final ModelTestTuple testTuple = mAppDatabase.modelTestEntityDao().getTuple(ExamCategory.EXAM, categoryEntity.getId(), modelTestEntity.getPrimaryId());

            // The question count comes from the stored model test's list of answered-question
            // entries, which createExamTest filled.
            testTuple.setQuesSize(modelTestEntity.getAnsQuestionEntities().size());
            testTuple.setName(categoryEntity.getName());

            for (final Listener listener : getListeners()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamFound(testTuple);
                    }
                });

            }

        }
    }


    public void checkExam(final CategoryEntity categoryEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkExamTest(categoryEntity);
            }
        }).start();
    }

    /**
     * The same primaryId serves as the model-test id and as the quiz id for the score lookup,
     * which lines up because createExamTest sets the model test's primary id from the quiz's.
     */
    private synchronized void loadSummary(final long primaryId) {
        ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().get(primaryId);
        ScoreEntity scoreEntity = mAppDatabase.quizEntityDAO().getScoreByQuizId(primaryId);

        // Right, wrong and skipped counts map to ca, wa and unattempted, so 12 right, 5 wrong and
        // 3 skipped give ca 12, wa 5 and unattempted 3.
        int ca = scoreEntity.getRa();
        int wa = scoreEntity.getWa();
        int sk = scoreEntity.getSkip();

        CategoryEntity categoryEntity =
                mAppDatabase.categoryEntityDAO().getCategory(modelTestEntity.getCategoryEntityId());
        final ResultSummaryEntity resultSummaryEntity = new ResultSummaryEntity();
        resultSummaryEntity.setTestId(primaryId);
        resultSummaryEntity.setTopic(categoryEntity.getName());
        // The date is the model test's creation time in epoch milliseconds.
        resultSummaryEntity.setDate(modelTestEntity.getCreatedTime().getTime());
        resultSummaryEntity.setCa(ca);
        resultSummaryEntity.setWa(wa);
        resultSummaryEntity.setUnattempted(sk);

        for (final Listener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {

                    listener.onResultSummaryLoaded(primaryId, resultSummaryEntity);
                }
            });
        }
    }

    public void loadResultSummaryEntity(final long primaryId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadSummary(primaryId);
            }
        }).start();
    }

    /**
     * Every callback passes through here, so with no Handler the work still runs but no listener
     * hears of it.
     */
    private void post(Runnable runnable) {
        if (mHandler != null)
            mHandler.post(runnable);
    }

    private synchronized void unlockedModelTest(final ExamInfo examInfo,final PointHandler handler,int point) {

        // Reads and writes go through AppDatabase.getInstance rather than the mAppDatabase field.
        ModelTestEntity modelTestEntity = AppDatabase.getInstance(mContext).modelTestEntityDao().get(examInfo.getPrimaryId());

        // A test that is already unlocked is reported as unlocked without any points being
        // deducted.
        if(!modelTestEntity.isLocked()){

            examInfo.setLocked(false);
            for(final Listener listener : getListeners()){
                post(new Runnable() {
                    @Override
                    public void run() {

                        listener.onExamUnlocked(examInfo);
                    }
                });
            }
            return;
        }

        modelTestEntity.setLocked(false);
        // update returns the number of changed rows. Points are deducted only after a row actually
        // changed, so a failed update costs no points and leads to onExamFailed.
        int status = AppDatabase.getInstance(mContext).modelTestEntityDao().update(modelTestEntity);

        if(status>0){
            examInfo.setLocked(false);
            // The examInfo flag is cleared before listeners see it, and that same object is passed
            // to them.
            handler.deductPoint(point);

            for(final Listener listener : getListeners()){
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamUnlocked(examInfo);
                    }
                });
            }
        }else {
            for(final Listener listener : getListeners()){
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExamFailed(new Exception());
                    }
                });
            }
        }
    }




    /**
     * Runs on a new thread, and point reaches PointHandler.deductPoint only when this call cleared
     * the lock itself.
     */
    public void unlockExam(final ExamInfo examInfo, final PointHandler pointHandler, final int point) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                unlockedModelTest(examInfo,pointHandler,point);
            }
        }).start();
    }
}
