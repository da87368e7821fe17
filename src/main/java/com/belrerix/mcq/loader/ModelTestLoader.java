/*
 * Turns a topic's category into stored model tests and reports them to listeners. A caller builds
 * a Request with createRequest, registers listeners, then calls execute off the main thread.
 * execute reads the saved Settings, asks DailyModelTestDesign for up to the limit of tests, stores
 * each non-null one through PracticeTestHandler.insertModelTest, and posts one callback per
 * listener through the Handler.
 */
package com.belrerix.mcq.loader;

import android.content.Context;
import android.os.Handler;

import com.belrerix.mcq.base.ListenerHandler;
import com.belrerix.mcq.model.DailyModelTestDesign;
import com.belrerix.mcq.model.ModelTestDesign;
import com.belrerix.mcq.model.PracticeTestHandler;
import com.belrerix.mcq.model.pojo.Settings;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuizEntity;
import com.google.gson.GsonBuilder;
import com.libwork.libcommon.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds daily model tests for a topic and stores them as model tests. execute does the database
 * work in the calling thread, so it must not be called on the main thread. Results are posted
 * through the Handler given to the constructor; with a null Handler nothing is reported.
 */
public class ModelTestLoader extends ListenerHandler<ModelTestLoader.ModelTestListener> {

    /**
     * For each listener, each execute calls exactly one of these two methods: loaded when at least
     * one test was stored, failed when none was.
     */
    public interface ModelTestListener {
        void onModelTestListLoaded(List<ModelTestTuple> modelTestTupleList);

        void onModelTestListLoadFailed();
    }

    /**
     * How many tests to build, and for which category and exam category.
     */
    public static class Request {
        private final MTopics mTopics;
        /**
         * Passed to getModelTestList as the largest number of tests to build.
         */
        private final int mLimit;

        private Request(MTopics topics, int limit) {
            mTopics = topics;
            mLimit = limit;
        }
    }

    private Context mContext;
    private Handler mHandler;

    public ModelTestLoader(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public static Request createRequest(Context context, MTopics topics, int limit) {
        return new Request(topics, limit);
    }

    public void execute(Request request) {
        Settings settings = null;
        try {
            // Any exception while reading or parsing leaves settings null, and that null is passed
            // on to DailyModelTestDesign. Only fields marked with Expose are read.
            settings = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(SharedPrefs.getInstance(mContext).getString("_key_settings_format_"), Settings.class);
        } catch (Exception e) {
        }
        AppDatabase appDatabase = AppDatabase.getInstance(mContext);
        CategoryEntity entity = request.mTopics.getCategoryEntity();
        ModelTestDesign modelTestDesign = new DailyModelTestDesign(mContext, entity, appDatabase, settings);
        List<QuizEntity> quizEntities = modelTestDesign.getModelTestList(request.mLimit);

        final List<ModelTestTuple> tupleList = new ArrayList<>();
        for (QuizEntity quizEntity : quizEntities) {
            // Tests that could not be built come back as null and are skipped, so tupleList can be
            // shorter than the limit or empty.
            if (quizEntity != null) {
                tupleList.add(PracticeTestHandler.insertModelTest(quizEntity, appDatabase, request.mTopics.getExamCategory(), entity));
            }
        }

        // One Runnable per listener. Each one reads the same tupleList, which is not changed after
        // this point.
        for (final ModelTestListener listener : getListeners()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (tupleList.size() > 0) {
                        listener.onModelTestListLoaded(tupleList);
                    } else {
                        listener.onModelTestListLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * With a null Handler the runnable is dropped, so listeners get no callback.
     */
    private void post(Runnable runnable) {
        if (mHandler != null)
            mHandler.post(runnable);
    }
}
