package com.belrerix.mcq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.view.activity.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: starts the app as the launcher does, runs database reads off the main thread
 * (Room refuses them there) and waits, bounded, for work the app posts back to the main looper.
 */
public final class AppTestSupport {
    /**
     * A single thread, so database calls from tests run one at a time and in order.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private AppTestSupport() {
    }

    /** A fresh database for this test's application (the app keeps one process-wide instance). */
    public static void resetDatabase() {
        AppDatabase.destroyInstance();
    }

    public static AppDatabase db() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the call on a worker thread and returns its result. */
    public static <T> T onWorker(Callable<T> call) {
        try {
            // Waits at most 20 s. A timeout or any exception from the call becomes an
            // AssertionError, which fails the test.
            return WORKER.submit(call).get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until done holds; fails after about 20 seconds. */
    public static void waitFor(BooleanSupplier done) {
        // 400 rounds of 50 ms give about 20 s.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the last round, so a condition that became true during the final
        // sleep still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Launches SplashActivity with the intent and waits until it starts the next screen, which is
     * returned; with seeded true it also waits until every top category has its three daily tests.
     */
    public static Intent launch(Intent intent, boolean seeded) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in the array, which
        // the lambda can assign where a local cannot be.
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        if (seeded) {
            // The database check runs on the worker each round while the main looper idles between
            // rounds. An empty category list counts as seeded.
            waitFor(() -> onWorker(() -> {
                for (CategoryEntity top : db().categoryEntityDAO().getAllCategories(0)) {
                    if (db().modelTestEntityDao().getAllModelTest(
                            ExamCategory.DAILY, top.getId()).size() < 3) {
                        return false;
                    }
                }
                return true;
            }));
        }
        return next[0];
    }

    /** Starts the app to Home with the bank imported and the daily tests seeded. */
    public static void startApp() {
        // Reset first so the launch imports into a fresh database.
        resetDatabase();
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), true);
    }
}
