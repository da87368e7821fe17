package com.belrerix.mcq.view.activity.modeltest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.model.ModelTestCacheHandler;
import com.belrerix.mcq.model.ModelTestTupleHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.belrerix.mcq.view.base.BaseActivity;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Takes a model test: answer, keep state, submit.
 * The test comes from its cache file when one was saved, else from Room; the answers and the time
 * left are saved to the cache when the screen is left. The time left counts down while the screen
 * is shown, and its end submits. Submit stores the test submitted, writes its score row and shows
 * the result summary, from which the solutions open.
 */
public class ModelTestActivity extends BaseActivity implements ModelTestCacheHandler.Listener,
        ModelTestView.Listener {
    /**
     * When this extra is missing, the id read in onCreate falls back to 0.
     */
    public static final String EXTRA_MODEL_TEST_ID = "model_test_id";

    private long mModelTestId;
    private ModelTestView mView;
    private AppDatabase mAppDatabase;
    private Handler mHandler;
    private ModelTestCacheHandler mCacheHandler;
    private ModelTestEntity mModelTestEntity;
    private CategoryEntity mCategoryEntity;

    /** Takes a second off the time left; at 0 it submits. */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The floor at 0 makes the end check below fire; with 400 ms left, the value becomes 0
            // instead of -600.
            mModelTestEntity.setTimeLeft(Math.max(0, mModelTestEntity.getTimeLeft() - 1000));
            mView.showTimeLeft(mModelTestEntity.getTimeLeft());
            if (mModelTestEntity.getTimeLeft() == 0) {
                onSubmitClicked();
            } else {
                // The tick only reschedules itself while time remains; a time of 0 goes to submit
                // instead.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public static void start(Context context, long modelTestId) {
        context.startActivity(new Intent(context, ModelTestActivity.class)
                .putExtra(EXTRA_MODEL_TEST_ID, modelTestId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModelTestId = getIntent().getLongExtra(EXTRA_MODEL_TEST_ID, 0);
        mView = new ModelTestView(getLayoutInflater(), null, new ItemViewFactory(getLayoutInflater()), this);
        setContentView(mView.getRootView());

        mAppDatabase = AppDatabase.getInstance(this);
        mHandler = new Handler(Looper.getMainLooper());
        // Each test has its own cache file, so id 42 uses "model_test_42.json"; only @Expose
        // fields are saved or read back.
        mCacheHandler = new ModelTestCacheHandler(this, "model_test_" + mModelTestId + ".json",
                new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
        mCacheHandler.registerListener(this);

        // loadModelTest waits for the cache read and reads the category from Room, so it runs off
        // the main thread; its callbacks arrive on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCacheHandler.loadModelTest(mAppDatabase);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCountdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The clock stops while the screen is hidden, so the time left only runs while the test is
        // shown.
        mHandler.removeCallbacks(mTick);
        // Null until the load finishes; a pause before that saves nothing.
        if (mModelTestEntity != null) {
            mCacheHandler.saveModelTestState(mModelTestEntity);
        }
    }

    @Override
    protected void onDestroy() {
        mCacheHandler.unregisterListener(this);
        super.onDestroy();
    }

    private void showTest(final ModelTestEntity entity, final CategoryEntity categoryEntity) {
        // onLoaded and onError arrive on the loader thread, so the fields and the view are set on
        // the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mModelTestEntity = entity;
                mCategoryEntity = categoryEntity;
                setTitle(categoryEntity.getName());
                mView.showQuestions(entity.getAnsQuestionEntities());
                // onResume may have run before the test was loaded, when there was nothing to
                // count down, so the countdown starts here too.
                startCountdown();
            }
        });
    }

    /** Once the test is shown and not submitted: shows the time left and counts it down. */
    private void startCountdown() {
        if (mModelTestEntity != null && !mModelTestEntity.isSubmitted()) {
            mView.showTimeLeft(mModelTestEntity.getTimeLeft());
            // Removing the tick before posting keeps a single tick running when both onResume and
            // showTest start the countdown.
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, 1000);
        }
    }

    @Override
    public void onLoaded(ModelTestEntity entity, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> questionList, CategoryEntity categoryEntity) {
        showTest(entity, categoryEntity);
    }

    /**
     * No saved state (no cache file, or one that does not parse): the test is read from Room.
     */
    @Override
    public void onError(Exception e) {
        // This runs on the loader thread, so these Room reads stay off the main thread.
        ModelTestEntity entity = mAppDatabase.modelTestEntityDao().get(mModelTestId);
        showTest(entity, mAppDatabase.categoryEntityDAO().getCategory(entity.getCategoryEntityId()));
    }

    @Override
    public void stateSaved() {
        // The answers are kept in the cache file for the next open; nothing to show.
    }

    /**
     * Toggles the option's index in the question's answers. A question with several right options
     * takes several choices; any other takes one, so a new choice replaces the old.
     */
    @Override
    public void onOptionChosen(AnsQuestionEntity item, int optionIndex) {
        // After submit, answers no longer change.
        if (mModelTestEntity.isSubmitted()) {
            return;
        }
        List<Integer> answers = item.getAnswers();
        if (answers == null) {
            answers = new ArrayList<>();
            item.setAnswers(answers);
        }
        if (answers.contains(optionIndex)) {
            // Integer.valueOf makes this remove by value; remove(int) would remove by position
            // instead.
            answers.remove(Integer.valueOf(optionIndex));
        } else {
            // With one right option, choosing A and then B leaves [1]; with two or more right
            // options, the same choices leave [0, 1].
            if (ModelTestTupleHandler.numOfCorrectAns(item.getQuestionEntity().getAnswers()) < 2) {
                answers.clear();
            }
            answers.add(optionIndex);
        }
        mView.refreshQuestions();
    }

    /**
     * Stores the test submitted with its score row, counted by ModelTestTupleHandler, in one
     * worker step, then shows that count.
     */
    @Override
    public void onSubmitClicked() {
        // The tick reaching 0 and the Submit button both call this; the flag, set on the main
        // thread, lets only the first one through.
        if (mModelTestEntity.isSubmitted()) {
            return;
        }
        // Stops the countdown so no tick runs after submit.
        mHandler.removeCallbacks(mTick);
        mModelTestEntity.setSubmitted(true);
        mModelTestEntity.setUpdateTime(new Date());
        final ModelTestEntity entity = mModelTestEntity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The test is stored as submitted before the score row is written; the score row
                // uses the model test id as its quiz id.
                mAppDatabase.modelTestEntityDao().update(entity);
                final ResultSummaryEntity resultSummaryEntity = ModelTestTupleHandler.countResult(entity);
                ScoreEntity scoreEntity = new ScoreEntity();
                scoreEntity.setQuizId(mModelTestId);
                scoreEntity.setRa(resultSummaryEntity.getCa());
                scoreEntity.setWa(resultSummaryEntity.getWa());
                scoreEntity.setSkip(resultSummaryEntity.getUnattempted());
                mAppDatabase.quizEntityDAO().insertScore(scoreEntity);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is shown on the main thread once both rows are written.
                        mView.showResult(resultSummaryEntity);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSolutionsClicked() {
        SolutionListActivity.startForModelTest(this, mModelTestId, mCategoryEntity.getName());
        // Closing this screen means back from the solutions does not return to the submitted test.
        finish();
    }
}
