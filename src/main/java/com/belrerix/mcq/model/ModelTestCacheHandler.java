/*
 * Caches one model test as a file in the app's files directory under ModelTest/cache, named by the
 * fileName given at construction. loadModelTest and saveModelTestState each run the file work on a
 * fresh single-thread executor, then wait up to two minutes for it. Because of that wait they
 * block the calling thread and notify listeners on it. A missing file, a failed read or a failed
 * parse all come back as a null entity, which listeners get as onError with FileNotFoundException.
 * Save failures are only printed.
 */
package com.belrerix.mcq.model;

import android.content.Context;

import com.belrerix.mcq.model.common.ObservableBaseModelHandler;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.util.FileUtils;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.tuple.Pair;

public class ModelTestCacheHandler extends ObservableBaseModelHandler<ModelTestCacheHandler.Listener> {

    public interface Listener {
        void onLoaded(ModelTestEntity entity, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> questionList, CategoryEntity categoryEntity);
        void stateSaved();
        void onError(Exception e);
    }

    private Context mContext;
    private String mFileName;
    private Gson mGson;

    public ModelTestCacheHandler(Context context, String fileName, Gson gson) {
        mContext = context;
        mFileName = fileName;
        mGson = gson;
    }

    public void loadModelTest(AppDatabase database) {
        // Each call creates a new one-thread pool, shut down once its one read is submitted.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<ModelTestEntity> future = executor.submit(new ReadCacheCallable(mContext, mFileName, mGson));
        executor.shutdown();
        try {
            // A read still running after two minutes ends in a TimeoutException, which reaches
            // listeners through onError.
            ModelTestEntity entity = future.get(2, TimeUnit.MINUTES);
            for (Listener listener : getListeners()) {
                if (entity == null) {
                    listener.onError(new FileNotFoundException());
                    continue;
                }

                // No question list is passed, only the entity and its category, which is looked up
                // in the database on the calling thread.
                listener.onLoaded(entity, null, database.categoryEntityDAO().getCategory(entity.getCategoryEntityId()));
            }
        } catch (Exception e) {
            for (Listener listener : getListeners()) {
                listener.onError(e);
            }
        }
    }

    public void saveModelTestState(ModelTestEntity modelTestEntity) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Boolean> future = executor.submit(new WriteCacheCallable(mContext, mFileName, modelTestEntity));
        executor.shutdown();
        try {
            // stateSaved fires only when saveObject reports true; a false result or any exception
            // leaves listeners uncalled.
            boolean fileStored = future.get(2, TimeUnit.MINUTES);
            if (fileStored) {
                for (Listener listener : getListeners()) {
                    listener.stateSaved();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any Gson exception becomes null, and a null json string also gives null, which loadModelTest
     * treats as a missing file.
     */
    private static <T> T fromString(String json, Class<T> type, Gson gson) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The stream is opened here and handed to FileUtils.readStream, and any failure, including a
     * missing file, gives null.
     */
    private static String readFileContent(File file) {
        String content = null;
        try {
            content = FileUtils.readStream(new FileInputStream(file));
        } catch (Exception e) {
            content = null;
        }
        return content;
    }

    /**
     * Creates the directory tree on first use, so both callables can build file paths inside it.
     */
    private static File getCacheDirForModelTest(Context context) {
        File dir = new File(context.getFilesDir() + "/ModelTest/cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Runs on the executor thread and parses with the Gson instance that was passed to the
     * handler.
     */
    protected static class ReadCacheCallable implements Callable<ModelTestEntity> {

        private Context mContext;

        private String mFileName;

        private Gson mGson;

        public ReadCacheCallable(Context context, String fileName, Gson gson) {
            mContext = context;
            mFileName = fileName;
            mGson = gson;
        }

        @Override
        public ModelTestEntity call() {
            File dir = getCacheDirForModelTest(mContext);
            File file = new File(dir, mFileName);
            return fromString(readFileContent(file), ModelTestEntity.class, mGson);
        }
    }

    protected static class WriteCacheCallable implements Callable<Boolean> {

        private Context mContext;
        private String mFileName;
        private ModelTestEntity mModelTest;

        public WriteCacheCallable(Context mContext, String mFileName, ModelTestEntity mModelTest) {
            this.mContext = mContext;
            this.mFileName = mFileName;
            this.mModelTest = mModelTest;
        }

        @Override
        public Boolean call() throws IOException {
            File dir = getCacheDirForModelTest(mContext);
            File file = new File(dir, mFileName);
            // A JSON copy of the @Expose fields is written first only when the file is absent.
            // saveObject then runs on every call, and its result is the return value.
            if (!FileUtils.fileExists(file)) {
                String inJson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(mModelTest);
                FileUtils.writeString(file, inJson);
            }
            return FileUtils.saveObject(file, mModelTest);
        }
    }
}
