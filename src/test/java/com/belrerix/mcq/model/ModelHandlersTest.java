/*
 * Exercises two model handlers under Robolectric. PointHandler keeps a points balance in
 * SharedPrefs. ModelTestCacheHandler saves a model test as JSON to a cache file and loads it back
 * together with its category from the Room database. Cache results are seen only through the
 * Recorder listener, which counts stateSaved calls and keeps the last loaded entity, category and
 * error. Database work runs through onWorker, and the save-and-load case ends by waiting until the
 * new "pool-" threads have finished.
 */
package com.belrerix.mcq.model;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrerix.mcq.AppTestSupport;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.activity.modeltest.DrawerQItemViewMvc;
import com.google.gson.Gson;
import com.libwork.libcommon.SharedPrefs;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ModelHandlersTest {

    @Test
    public void pointsKeepStoredBalanceAddAndFloorAtZero() {
        PointHandler points = new PointHandler(SharedPrefs.getInstance(RuntimeEnvironment.getApplication()));
        // The first init stores 100; the second finds a balance already stored and leaves it, so
        // the total stays 100 rather than 5.
        points.init(100);
        points.init(5);
        assertEquals(100, points.getTotalPoint());
        points.addPoint(10);
        // 100 + 10 - 30 gives the 80 checked next.
        points.deductPoint(30);
        assertEquals(80, points.getTotalPoint());
        // Deducting more than the balance clamps at 0 instead of going to 80 - 500 = -420.
        points.deductPoint(500);
        assertEquals(0, points.getTotalPoint());
        // a spent balance is a stored balance: the first-run default does not come back
        points.init(100);
        assertEquals(0, points.getTotalPoint());
    }

    @Test
    public void cacheSavesAndLoadsModelTestState() {
        // Empties the tables before category 11 is inserted, because the load finds the category
        // by the test's categoryEntityId of 11.
        AppTestSupport.resetDatabase();
        final CategoryEntity cat = new CategoryEntity();
        cat.setId(11);
        cat.setName("The Virus");
        onWorker(() -> db().categoryEntityDAO().insert(cat));
        // Threads alive before any save; the final wait looks only at threads not in this set.
        final Set<Thread> before = Thread.getAllStackTraces().keySet();
        QuestionEntity q = new QuestionEntity();
        q.setId(3);
        q.setQuestion("Which mosquito spreads it?");
        AnsQuestionEntity a = new AnsQuestionEntity();
        a.setId(30);
        a.setQuestionEntity(q);
        a.setAnswers(Arrays.asList(1));
        ModelTestEntity test = new ModelTestEntity(new Date());
        test.setPrimaryId(7);
        test.setCategoryEntityId(11);
        test.setExamCategory(ExamCategory.DAILY);
        test.setTimeLeft(120000);
        test.setAnsQuestionEntities(Collections.singletonList(a));

        final Recorder rec = new Recorder();
        // The file name is relative to the cache directory, which the corrupt-file test shows to
        // be ModelTest/cache under filesDir.
        final ModelTestCacheHandler handler = new ModelTestCacheHandler(RuntimeEnvironment.getApplication(), "7.json", new Gson());
        handler.registerListener(rec);
        handler.saveModelTestState(test);
        // Changing the answer and the time after the first save, then saving again, checks that
        // the second save replaces the file: the load must see 2 and 60000, not 1 and 120000.
        a.setAnswers(Arrays.asList(2));
        test.setTimeLeft(60000);
        handler.saveModelTestState(test);
        // One stateSaved call per successful save.
        assertEquals(2, rec.saved);
        onWorker(() -> {
            // Runs on a worker like the insert, since the load reads the category through the
            // database.
            handler.loadModelTest(db());
            return null;
        });
        assertEquals(7, rec.entity.getPrimaryId());
        assertEquals(60000, rec.entity.getTimeLeft());
        assertEquals(ExamCategory.DAILY, rec.entity.getExamCategory());
        AnsQuestionEntity back = rec.entity.getAnsQuestionEntities().get(0);
        assertEquals(Arrays.asList(2), back.getAnswers());
        assertEquals("Which mosquito spreads it?", back.getQuestionEntity().getQuestion());
        assertEquals("The Virus", rec.category.getName());
        // each save and load lets its worker thread end
        AppTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")));
    }

    @Test
    public void cacheReportsMissingOrCorruptFileAndStaysSilentOnFailedSave() throws Exception {
        Context cx = RuntimeEnvironment.getApplication();
        Recorder rec = new Recorder();
        ModelTestCacheHandler missing = new ModelTestCacheHandler(cx, "none.json", new Gson());
        missing.registerListener(rec);
        // A missing file reaches onError as FileNotFoundException.
        missing.loadModelTest(null);
        assertTrue(rec.error instanceof FileNotFoundException);

        File dir = new File(cx.getFilesDir(), "ModelTest/cache");
        dir.mkdirs();
        // Truncated JSON that cannot be parsed.
        Files.write(new File(dir, "bad.json").toPath(), "{\"primaryId\":".getBytes(StandardCharsets.UTF_8));
        rec.error = null;
        ModelTestCacheHandler corrupt = new ModelTestCacheHandler(cx, "bad.json", new Gson());
        corrupt.registerListener(rec);
        corrupt.loadModelTest(null);
        // A parse failure is reported as FileNotFoundException too, so a listener cannot tell a
        // corrupt file from a missing one by its type.
        assertTrue(rec.error instanceof FileNotFoundException);

        // The no/such directories are never created, so writing this file fails.
        ModelTestCacheHandler unwritable = new ModelTestCacheHandler(cx, "no/such/dir.json", new Gson());
        unwritable.registerListener(rec);
        unwritable.saveModelTestState(new ModelTestEntity());
        // A failed write does not call stateSaved, so the count stays 0.
        assertEquals(0, rec.saved);
    }

    /**
     * Keeps the last loaded entity and category, the last error and a count of saves for the
     * assertions; the question list passed to onLoaded is ignored.
     */
    private static class Recorder implements ModelTestCacheHandler.Listener {
        ModelTestEntity entity;
        CategoryEntity category;
        Exception error;
        int saved;

        @Override
        public void onLoaded(ModelTestEntity entity, List<Pair<AnsQuestionEntity, DrawerQItemViewMvc.TAG>> questionList,
                CategoryEntity categoryEntity) {
            this.entity = entity;
            this.category = categoryEntity;
        }

        @Override
        public void stateSaved() {
            saved++;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }
}
