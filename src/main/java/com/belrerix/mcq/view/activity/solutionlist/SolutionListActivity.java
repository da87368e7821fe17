package com.belrerix.mcq.view.activity.solutionlist;

import android.content.Context;
import android.content.Intent;

import com.belrerix.mcq.view.base.BaseActivity;

/**
 * Lists questions with their right answers: those of a leaf category, of a previous-year paper
 * (a tag id), or the answered questions of a model test.
 */
public class SolutionListActivity extends BaseActivity {
    public static final String EXTRA_CATEGORY_ID = "category_id";
    public static final String EXTRA_PREVIOUS_EXAM = "previous_exam";
    public static final String EXTRA_MODEL_TEST_ID = "model_test_id";
    public static final String EXTRA_TITLE = "title";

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
}
