/*
 * Loads daily model tests grouped by root topic, builds exam details and result summaries, and
 * unlocks locked tests, all from the Room database. Each loading or unlocking method starts a new
 * thread and returns at once. Apart from the result summary, that work runs in synchronized
 * methods, so tasks on one handler run one at a time. Results reach registered listeners through a
 * Handler bound to the main looper. The grouped list mPairList persists across loads: a load
 * either replaces a topic's tests in place or appends a new topic, and listeners receive a
 * snapshot copy. Unlocking writes the test row and charges points through a PointHandler only
 * after the row is updated.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
import com.belrerix.mcq.model.room_db.dao.CategoryEntityDAO;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.LogUtil;
import com.libwork.libcommon.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class ModelTestTupleHandler extends ListenerHandler<ModelTestTupleHandler.Listener> {
    /**
     * One entry per root topic that has daily tests, matched by topic id in getIndex. Later loads
     * reuse entries, and nothing here removes them.
     */
    private List<Pair<CategoryEntity, List<ModelTestTuple>>> mPairList;
    private Context mContext;
    private AppDatabase mAppDatabase;
    /**
     * Bound to the main looper in the constructor, so every callback posted through post runs on
     * the main thread.
     */
    private Handler mHandler;

    public interface Listener {
        void onSucceed(List<Pair<CategoryEntity, List<ModelTestTuple>>> tuples);

        void onFailed(Exception e);

        void onExamInfoLoaded(ExamInfo examInfo);

        void onResultTestSummary(long id, ResultSummaryEntity resultSummaryEntity);

        void onModelTestUnlocked(ExamInfo examInfo);
    }

    public ModelTestTupleHandler(Context context, AppDatabase appDatabase) {
        mContext = context;
        mAppDatabase = appDatabase;
        mHandler = new Handler(Looper.getMainLooper());
        this.mPairList = new ArrayList<>();
    }

    /**
     * Compares ids rather than object identity, so a freshly queried CategoryEntity still finds
     * the entry from an earlier load. Returns -1 when the list is empty or no id matches.
     */
    private int getIndex(CategoryEntity key) {
        if (this.mPairList != null && this.mPairList.size() != 0) {
            int size = this.mPairList.size();
            for (int a = 0; a < size; a++) {
                final Pair<CategoryEntity, List<ModelTestTuple>> pair = this.mPairList.get(a);
                if (pair.getKey().getId() == key.getId())
                    return a;
            }
        }
        return -1;
    }

    /**
     * limit is only tested against -1: -1 loads every daily test, and any other value uses the
     * limited query. The value of limit is never passed to the DAO.
     */
    private synchronized void loadTestTuples(int limit) {
        List<CategoryEntity> topics = mAppDatabase.categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID);
        for (CategoryEntity entity : topics) {
            List<ModelTestTuple> tests;
            if (limit == -1) {
                tests = mAppDatabase.modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, entity.getId());
            } else {
                tests = mAppDatabase.modelTestEntityDao().getAllModelTestLimit(ExamCategory.DAILY, entity.getId());
            }
            // Tests are named by their position in the query result, starting at 1, so three tests
            // become Test #1, Test #2 and Test #3. The names follow the DAO's result order.
            int k = 1;
            // Topics with no daily tests are skipped, which leaves any entry from an earlier load
            // unchanged.
            if (tests.size() > 0) {
                for (ModelTestTuple tuple : tests) {
                    tuple.setName("Test #" + k);
                    k++;
                }
                int index = getIndex(entity);
                if (index == -1) {
                    MutablePair<CategoryEntity, List<ModelTestTuple>> pair = new MutablePair<>();
                    pair.setLeft(entity);
                    pair.setRight(tests);
                    mPairList.add(pair);
                } else {
                    // Entries are always MutablePair, added just above, so setValue replaces the
                    // topic's list while keeping its position in mPairList.
                    mPairList.get(index).setValue(tests);
                }
            }
        }
        List<Listener> listeners = getListeners();
        final List<Pair<CategoryEntity, List<ModelTestTuple>>> pairs = new ArrayList<>(mPairList);
        for (final Listener listener : listeners) {
            post(new Runnable() {
                public void run() {
                    // Every listener receives a copy of mPairList taken when this load
                    // finished, so a later load cannot add to it while the callback runs.
                    listener.onSucceed(pairs);
                }
            });
        }
    }

    private synchronized void loadTestTuples(final CategoryEntity entity, final int limit) {
        List<ModelTestTuple> tests;
        if (limit == -1) {
            tests = mAppDatabase.modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, entity.getId());
        } else {
            tests = mAppDatabase.modelTestEntityDao().getAllModelTestLimit(ExamCategory.DAILY, entity.getId());
        }

        // Unlike the all-topic load, an empty result is still stored here, so a topic whose tests
        // are gone gets an empty list and is reported to listeners.
        int k = 1;
        for (ModelTestTuple tuple : tests) {
            tuple.setName("Test #" + k);
            k++;
        }
        int index = getIndex(entity);
        if (index == -1) {

            MutablePair<CategoryEntity, List<ModelTestTuple>> pair = new MutablePair<>();
            pair.setLeft(entity);
            pair.setRight(tests);
            this.mPairList.add(pair);
        } else {
            mPairList.get(index).setValue(tests);
        }
        List<Listener> listeners = getListeners();
        final List<Pair<CategoryEntity, List<ModelTestTuple>>> pairs = new ArrayList<>(mPairList);
        for (final Listener listener : listeners) {
            post(new Runnable() {
                public void run() {
                    listener.onSucceed(pairs);
                }
            });
        }
    }

    /**
     * Results arrive later through onSucceed on the main thread. Concurrent calls queue behind
     * each other because the worker is synchronized.
     */
    public void loadModelTestTuples(final int limit) {

        new Thread(new Runnable() {
            public void run() {
                loadTestTuples(limit);
            }
        }).start();
    }

    public void loadModelTestTuples(final CategoryEntity entity, final int limit) {
        new Thread(new Runnable() {
            public void run() {
                loadTestTuples(entity, limit);
            }
        }).start();
    }

    public void loadExamInfo(final ModelTestTuple tuple) {

        new Thread(new Runnable() {
            public void run() {
                loadExamInfoExtra(tuple);
            }
        }).start();
    }

    /**
     * Posts onExamInfoLoaded with the test's time, question count, mark and lock state. If no row
     * exists for the tuple's id, it posts onFailed with a null exception instead.
     */
    private synchronized void loadExamInfoExtra(ModelTestTuple tuple) {
        ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().get(tuple.getPrimaryId());
        CategoryEntityDAO categoryEntityDAO = mAppDatabase.categoryEntityDAO();
        List<CategoryEntity> categories = categoryEntityDAO.getAllCategories(CategoryEntityUseCase.ROOT_ID);
        if (modelTestEntity != null) {
            final ExamInfo examInfo = new ExamInfo();
            examInfo.setPrimaryId(tuple.getPrimaryId());
            examInfo.setTotalTime(modelTestEntity.getTotalTime());
            // A null question list counts as zero questions, which also makes the total mark zero.
            examInfo.setTotalQ(modelTestEntity.getAnsQuestionEntities() != null ? modelTestEntity.getAnsQuestionEntities().size() : 0);
            examInfo.setTotalMark(getTotalMark(examInfo.getTotalQ()));
            examInfo.setSubmitted(tuple.isSubmitted());
            examInfo.setLocked(modelTestEntity.isLocked());
            String fullName = null;
            // The title puts the root topic's name before the tuple's name: topic Physics and
            // tuple Test #3 give Physics Test #3. A test whose category id matches no root topic
            // keeps just its tuple name.
            for (CategoryEntity entity : categories) {
                if (entity.getId() == tuple.getCategoryEntityId())
                    fullName = entity.getName() + " " + tuple.getName();
            }
            examInfo.setTitle(fullName == null ? tuple.getName() : fullName);
            List<Listener> listeners = getListeners();
            for (final Listener listener : listeners) {
                post(new Runnable() {
                    public void run() {
                        listener.onExamInfoLoaded(examInfo);
                    }
                });
            }
        } else {
            List<Listener> listeners = getListeners();
            for (final Listener listener : listeners) {
                post(new Runnable() {
                    public void run() {
                        listener.onFailed(null);
                    }
                });
            }
        }
    }

    /**
     * Mark per question comes from the settings JSON in shared preferences, reading only fields
     * marked with Expose. If parsing throws or yields null, each question is worth 1. For example,
     * 20 questions at 0.5 each give 10.0.
     */
    private double getTotalMark(int totalQ) {
        Settings settings;
        try {
            settings = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(SharedPrefs.getInstance(mContext).getString("_key_settings_format_"), Settings.class);

        } catch (Exception e) {
            settings = null;
        }
        if (settings == null) {
            return totalQ * 1f;
        } else {
            return totalQ * settings.getMarkPerQuestion();
        }


    }

    /**
     * Counts options flagged correct. A null or empty list gives 0.
     */
    public static int numOfCorrectAns(List<AnswerEntity> answerEntities) {
        int c = 0;
        if (answerEntities == null || answerEntities.size() == 0)
            return c;
        for (AnswerEntity entity : answerEntities) {
            if (entity.isC())
                c++;
        }
        return c;
    }

    /**
     * A question with no selected options counts as unattempted. Otherwise it is correct only when
     * the number of selections equals the number of correct options and every selected index
     * points at a correct option.
     */
    public static ResultSummaryEntity countResult(ModelTestEntity modelTestEntity) {
        int ca = 0, wa = 0, uA = 0;
        // A null question list counts as no questions, as in loadExamInfoExtra.
        List<AnsQuestionEntity> ansQuestionEntities = modelTestEntity.getAnsQuestionEntities() != null
                ? modelTestEntity.getAnsQuestionEntities() : new ArrayList<AnsQuestionEntity>();
        for (AnsQuestionEntity ansQuestionEntity : ansQuestionEntities) {
            if (ansQuestionEntity.getAnswers() == null || ansQuestionEntity.getAnswers().size() == 0) {
                uA++;
            } else {
                int correctAns = numOfCorrectAns(ansQuestionEntity.getQuestionEntity().getAnswers());
                boolean isCorrect = false;
                // With correct options at 0 and 2: picking 0 and 2 is correct, picking only 0
                // fails this count check, and picking 0 and 1 fails below because option 1 is not
                // correct.
                if (ansQuestionEntity.getAnswers().size() != correctAns) {
                    isCorrect = false;
                } else {
                    isCorrect = true;
                    // Selected values are positions into the question's answer list, which
                    // PracticeTestHandler stores in shuffled display order.
                    for (int index : ansQuestionEntity.getAnswers()) {
                        if (!ansQuestionEntity.getQuestionEntity().getAnswers().get(index).isC()) {
                            isCorrect = false;
                        }
                    }
                }
                if (isCorrect) {
                    ca++;
                } else {
                    wa++;
                }
            }
        }
        ResultSummaryEntity resultSummaryEntity = new ResultSummaryEntity();
        resultSummaryEntity.setCa(ca);
        resultSummaryEntity.setWa(wa);
        resultSummaryEntity.setUnattempted(uA);
        return resultSummaryEntity;
    }

    /**
     * Counts the stored test's answers (countResult) into a summary with its topic and date.
     */
    public void loadResultSummaryEntity(final long id) {
        // This worker is not synchronized, so it can run alongside the other loads. It expects the
        // test row and its category to exist, since neither lookup is null-checked.
        new Thread(new Runnable() {
            public void run() {
                ModelTestEntity modelTestEntity = mAppDatabase.modelTestEntityDao().get(id);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                LogUtil.log("xyz", gson.toJson(modelTestEntity));
                CategoryEntity category = mAppDatabase.categoryEntityDAO().getCategory(modelTestEntity.getCategoryEntityId());
                final ResultSummaryEntity resultSummaryEntity = countResult(modelTestEntity);
                resultSummaryEntity.setTestId(id);
                resultSummaryEntity.setTopic(category.getName());
                // The date is reported as epoch milliseconds of the test's creation time.
                resultSummaryEntity.setDate(modelTestEntity.getCreatedTime().getTime());
                List<Listener> listeners = getListeners();
                for (final Listener listener : listeners) {
                    post(new Runnable() {
                        public void run() {
                            listener.onResultTestSummary(id, resultSummaryEntity);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Every listener callback in this class goes through here, so all of them run on the main
     * thread.
     */
    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }


    /**
     * point is the number of points charged for the unlock, deducted only after the database update
     * succeeds.
     */
    public void unlockModelTest(final ExamInfo examInfo, final PointHandler pointHandler, final int point) {
        new Thread(new Runnable() {
            public void run() {
                unlockedModelTest(examInfo, pointHandler, point);
            }
        }).start();
    }

    /**
     * If the row is already unlocked, listeners are told so and no points are charged. Otherwise
     * the row is saved unlocked. A positive update count marks examInfo unlocked, deducts point
     * and notifies listeners. Zero rows updated leaves examInfo locked and posts onFailed.
     */
    private synchronized void unlockedModelTest(final ExamInfo examInfo, PointHandler pointHandler, final int point) {
        AppDatabase appDatabase = AppDatabase.getInstance(mContext);
        ModelTestEntity modelTestEntity = appDatabase.modelTestEntityDao().get(examInfo.getPrimaryId());

        if (!modelTestEntity.isLocked()) {
            examInfo.setLocked(false);
            List<Listener> listeners = getListeners();
            for (final Listener listener : listeners) {
                post(new Runnable() {
                    public void run() {
                        listener.onModelTestUnlocked(examInfo);
                    }
                });
            }
        } else {
            modelTestEntity.setLocked(false);
            int update = AppDatabase.getInstance(mContext).modelTestEntityDao().update(modelTestEntity);
            LogUtil.log("xyz", "update " + update);
            // Re-reads the row only to log its lock state after the update.
            LogUtil.log("xyz", "adter update " + AppDatabase.getInstance(mContext).modelTestEntityDao().get(examInfo.getPrimaryId()).isLocked());
            if (update > 0) {
                examInfo.setLocked(false);
                // Points are deducted on this worker thread before any callback is posted, so
                // listeners already see the reduced total.
                pointHandler.deductPoint(point);
                List<Listener> listeners = getListeners();
                for (final Listener listener : listeners) {
                    post(new Runnable() {
                        public void run() {
                            listener.onModelTestUnlocked(examInfo);
                        }
                    });
                }
            } else {
                List<Listener> listeners = getListeners();
                for (final Listener listener : listeners) {
                    post(new Runnable() {
                        public void run() {
                            listener.onFailed(new Exception());
                        }
                    });
                }
            }
        }
    }
}
