/*
 * Requests daily model tests from ModelTestLoader, running each job on its own background thread.
 * loadDefaultTests tops up each top-level category to three stored daily tests. createModelTests
 * asks for three more tests for one category and forwards the loader's result to listeners through
 * the given handler. Both workers are synchronized on this instance, so only one runs at a time.
 */
package com.belrerix.mcq.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrerix.mcq.base.ListenerHandler;
import com.belrerix.mcq.loader.ModelTestLoader;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.List;

public class DefaultModelTestTupleHandler extends ListenerHandler<DefaultModelTestTupleHandler.Listener> {


    private Context mContext;
    private Handler mHandler;

    public DefaultModelTestTupleHandler(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void loadDefaultTests() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDefaultModelTests();
            }
        }).start();
    }

    public void createModelTests(final CategoryEntity entity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                createMoreModelTests(entity);
            }
        }).start();
    }

    private synchronized void createMoreModelTests(final CategoryEntity entity) {
        // The loader gets its own main-looper handler, and each listener call is then posted again
        // through mHandler.
        ModelTestLoader modelTestLoader = new ModelTestLoader(mContext, new Handler(Looper.getMainLooper()));
        modelTestLoader.registerListener(new ModelTestLoader.ModelTestListener() {
            @Override
            public void onModelTestListLoaded(final List<ModelTestTuple> modelTestTupleList) {
                for (final Listener listener : getListeners()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onModelTestsCreated(entity, modelTestTupleList);
                        }
                    });
                }
            }

            @Override
            public void onModelTestListLoadFailed() {
                for (final Listener listener : getListeners()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            }
        });

        MTopics mTopics = new MTopics();
        // The current time in milliseconds is used as the topic index.
        mTopics.setIndex(System.currentTimeMillis());
        mTopics.setCategoryEntity(entity);
        mTopics.setLocked(true);
        mTopics.setExamCategory(ExamCategory.DAILY);
        // Always asks for three new tests, however many already exist.
        int limit = 3;
        modelTestLoader.execute(ModelTestLoader.createRequest(mContext, mTopics, limit));
    }

    private synchronized void loadDefaultModelTests() {
        AppDatabase appDatabase = AppDatabase.getInstance(mContext);
        // Fetches the categories for ROOT_ID, the id that CategoryEntityUseCase uses as the parent
        // of top-level categories.
        List<CategoryEntity> entityList = appDatabase.categoryEntityDAO().getAllCategories(CategoryEntityUseCase.ROOT_ID);
        // A single loader with no handler serves every request made in the loop.
        ModelTestLoader modelTestLoader = new ModelTestLoader(mContext, null);

        for (final CategoryEntity entity : entityList) {
            List<ModelTestTuple> tupleList = AppDatabase.getInstance(mContext).modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, entity.getId());
            MTopics mTopics = new MTopics();
            mTopics.setIndex(System.currentTimeMillis());
            mTopics.setCategoryEntity(entity);
            mTopics.setLocked(true);
            mTopics.setExamCategory(ExamCategory.DAILY);
            int limit = 3;
            // Requests only the shortfall. For example, a category with one stored daily test asks
            // for two more.
            if (tupleList == null || tupleList.size() < limit) {

                modelTestLoader.execute(ModelTestLoader.createRequest(mContext, mTopics, limit - tupleList.size()));

            }
        }
    }

    /**
     * Receives the category together with the tests created for it.
     */
    public interface Listener {
        void onModelTestsCreated(CategoryEntity categoryEntity, List<ModelTestTuple> modelTestTupleList);
    }
}
