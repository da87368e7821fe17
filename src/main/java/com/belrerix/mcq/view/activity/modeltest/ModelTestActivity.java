package com.belrerix.mcq.view.activity.modeltest;

import android.content.Context;
import android.content.Intent;

import com.belrerix.mcq.view.base.BaseActivity;

/**
 * Takes a model test: answer, keep state, submit.
 */
public class ModelTestActivity extends BaseActivity {
    public static final String EXTRA_MODEL_TEST_ID = "model_test_id";

    public static void start(Context context, long modelTestId) {
        context.startActivity(new Intent(context, ModelTestActivity.class)
                .putExtra(EXTRA_MODEL_TEST_ID, modelTestId));
    }
}
