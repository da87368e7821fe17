/*
 * Chooses its source from the intent. If a model test id is present, the stored test is read on a
 * new thread and its answered questions are shown. Otherwise QuestionEntityUseCase loads questions
 * by category or tag id, and onSuccess wraps each one with an empty answer list. In both cases the
 * list reaches SolutionListView on the UI thread, and the view follows the activity's resume,
 * pause and destroy.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrerix.mcq.model.QuestionEntityUseCase;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.util.AdHelper;
import com.belrerix.mcq.view.base.BaseActivity;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.solyman.chikongunia_information.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists questions with their right answers: those of a leaf category, of a previous-year paper
 * (a tag id), or the answered questions of a model test.
 */
public class SolutionListActivity extends BaseActivity implements QuestionEntityUseCase.Listener {
    /**
     * Intent keys shared by the two start methods and onCreate. A model-test start sets only the
     * model test id and the title.
     */
    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_PREVIOUS_EXAM = "previous_exam";
    public static final String EXTRA_MODEL_TEST_ID = "model_test_id";
    public static final String EXTRA_TITLE = "title";

    private SolutionListView solutionListView;
    /**
     * Created only for category and tag starts.
     */
    private QuestionEntityUseCase questionEntityUseCase;

    /** Opens the questions of a leaf category, or of a previous-year paper when previousExam is true (id = tag id). */
    public static void start(Context context, int categoryId, boolean previousExam, String title) {
        context.startActivity(new Intent(context, SolutionListActivity.class)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)
                .putExtra(EXTRA_PREVIOUS_EXAM, previousExam)
                .putExtra(EXTRA_TITLE, title));
    }

    /** Opens the answered questions of a model test. */
    public static void startForModelTest(Context context, long modelTestId, String title) {
        context.startActivity(new Intent(context, SolutionListActivity.class)
                .putExtra(EXTRA_MODEL_TEST_ID, modelTestId)
                .putExtra(EXTRA_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        solutionListView = new SolutionListView(getLayoutInflater(), null, new ItemViewFactory(getLayoutInflater()));
        setContentView(solutionListView.getRootView());
        // The toolbar becomes the action bar before setTitle, so the title appears in it.
        setSupportActionBar(solutionListView.getToolbar());
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // The presence of this key alone chooses the source, so the default of 0 on the next line
        // is never used.
        if (getIntent().hasExtra(EXTRA_MODEL_TEST_ID)) {
            final long modelTestId = getIntent().getLongExtra(EXTRA_MODEL_TEST_ID, 0);
            final AppDatabase appDatabase = AppDatabase.getInstance(this);
            // Room refuses database reads on the main thread, so the test is fetched on a new
            // thread and handed back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ModelTestEntity modelTestEntity = appDatabase.modelTestEntityDao().get(modelTestId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            solutionListView.showSolutions(modelTestEntity.getAnsQuestionEntities());
                        }
                    });
                }
            }).start();
        } else {
            questionEntityUseCase = new QuestionEntityUseCase(getIntent().getBooleanExtra(EXTRA_PREVIOUS_EXAM, false), AppDatabase.getInstance(this));
            questionEntityUseCase.registerListener(this);
            // A missing category id reads as 0. Results come back through onSuccess or onFailed.
            questionEntityUseCase.loadDataAndNotify(this, getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0), null);
        }
    }

    @Override
    public void onSuccess(List<QuestionEntity> questionEntityList) {
        // Called on the use case's worker thread; no answers chosen, so only the right options are marked.
        final List<AnsQuestionEntity> entities = new ArrayList<>();
        // Each question becomes one entity in the same order. An empty result still gives an empty
        // list, which is then shown.
        for (QuestionEntity questionEntity : questionEntityList) {
            AnsQuestionEntity entity = new AnsQuestionEntity();
            entity.setQuestionEntity(questionEntity);
            entity.setAnswers(new ArrayList<Integer>());
            entities.add(entity);
        }
        // The list is built on the calling thread, and only the call that shows it is posted to
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                solutionListView.showSolutions(entities);
            }
        });
    }

    @Override
    public void onFailed(final Exception e) {
        // Like onSuccess, this can arrive off the UI thread, so the dialog is posted there with
        // the exception's message as its text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHelper.showMessageDialog(getActivityContext(), getString(R.string.solution_list_error), e.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        solutionListView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        solutionListView.onPause();
    }

    @Override
    protected void onDestroy() {
        // For a model-test start no use case was built, so there is no listener to remove.
        if (questionEntityUseCase != null) {
            questionEntityUseCase.unregisterListener(this);
        }
        // The view gets the destroy call before super, whereas onResume and onPause forward to it
        // after super.
        solutionListView.onDestroy();
        super.onDestroy();
    }
}
