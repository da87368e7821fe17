package com.belrerix.mcq.data;

import android.content.Context;

import com.belrerix.mcq.model.DefaultModelTestTupleHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;

/**
 * Tops up the daily model tests of every top-level category. The work runs on a worker thread of
 * DefaultModelTestTupleHandler, so seed may be called on the main thread.
 */
public class DatabaseSeeder {

    /**
     * Passing the application context keeps a short-lived context, such as an activity, from being
     * held by the worker thread.
     */
    public void seed(Context context, AppDatabase appDatabase) {
        // No listener is registered, so no handler is needed for results.
        new DefaultModelTestTupleHandler(context.getApplicationContext(), null).loadDefaultTests();
    }
}
