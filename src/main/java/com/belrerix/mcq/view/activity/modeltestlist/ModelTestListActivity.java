package com.belrerix.mcq.view.activity.modeltestlist;

import android.content.Context;
import android.content.Intent;

import com.belrerix.mcq.view.base.BaseActivity;

/**
 * The model tests: daily tests of each top category, more tests, exam info, unlock, result summary.
 */
public class ModelTestListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModelTestListActivity.class));
    }
}
