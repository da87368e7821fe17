/*
 * Robolectric tests drive ModelTestActivity against the app's Room database through the
 * AppTestSupport helpers, with DAO reads run on a worker via onWorker and asynchronous results
 * awaited with waitFor. Each test first gets a model test id, either by building a practice test
 * through PracticeTestHandler or by taking the first stored daily test of category 1. It then
 * opens the screen with that id and clicks option views inside the RecyclerView rows. It advances
 * the main looper's clock to drive the countdown and checks both the on-screen labels and the rows
 * read back from the DAOs. The helpers depend on order: open waits until the adapter has rows, and
 * option lays the list out again before each lookup so that view holders exist.
 */
package com.belrerix.mcq.view.activity.modeltest;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static com.belrerix.mcq.AppTestSupport.startApp;
import static com.belrerix.mcq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.ExamHandler;
import com.belrerix.mcq.model.ModelTestTupleHandler;
import com.belrerix.mcq.model.PracticeTestHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ExamInfo;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.solyman.chikongunia_information.R;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTestActivityTest {

    /** A practice test of "Transmission" (questions 5-8; question 6 has two right options). */
    private static long practiceTest() {
        // Filled only by the listener callback below; it is final so the waitFor lambda can read
        // it, and an empty list means creation has not yet reported back.
        final List<ModelTestTuple> made = new ArrayList<>();
        // The handler is given a main-looper Handler, so the created tuples come back through the
        // listener rather than as a return value.
        PracticeTestHandler handler = new PracticeTestHandler(RuntimeEnvironment.getApplication(), db(),
                new Handler(Looper.getMainLooper()));
        handler.registerListener(new PracticeTestHandler.Listener() {
            public void onPracticeTestCreated(List<ModelTestTuple> tuples) {
                made.addAll(tuples);
            }

            public void onPracticeTestCreateFailed() {
            }

            public void onPracticeTestHistoryLoaded(List<ModelTestTuple> tuples) {
            }
        });
        // The category with id 12 is read on a worker thread first, and 1 is passed as
        // createTest's second argument; any failure callback is ignored, so a failed creation
        // leaves waitFor polling.
        handler.createTest(onWorker(() -> db().categoryEntityDAO().getCategory(12)), 1);
        waitFor(() -> !made.isEmpty());
        // If more than one tuple is created, only the first one's id is used.
        return made.get(0).getPrimaryId();
    }

    private static List<AnsQuestionEntity> storedQuestions(long id) {
        // Reads the entity afresh on every call, so the result reflects whatever the screen has
        // written to Room by then.
        return onWorker(() -> db().modelTestEntityDao().get(id)).getAnsQuestionEntities();
    }

    /** The indexes of the question's right (or wrong) options as stored. */
    private static List<Integer> options(AnsQuestionEntity q, boolean right) {
        List<Integer> indexes = new ArrayList<>();
        List<AnswerEntity> answers = q.getQuestionEntity().getAnswers();
        // Index i is the option's position in the stored answer list; the tests use it directly as
        // the child index of the row's option views. For a four-option question with answers 0 and
        // 2 right, right=true gives [0, 2] and right=false gives [1, 3].
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isC() == right) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    private static ActivityController<ModelTestActivity> open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelTestActivity.class)
                .putExtra(ModelTestActivity.EXTRA_MODEL_TEST_ID, id);
        // setup() runs the activity through create, start and resume; the questions load
        // asynchronously after that, hence the wait below.
        ActivityController<ModelTestActivity> controller = Robolectric.buildActivity(ModelTestActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.listModelTestQuestions);
        // Without this wait, the adapter may still be empty and findViewHolderForAdapterPosition
        // in option would return null.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The option view of a question row as the screen draws it now. */
    private static View option(Activity activity, int row, int option) {
        RecyclerView list = activity.findViewById(R.id.listModelTestQuestions);
        // An exact 720 by 20000 px layout makes the RecyclerView bind enough rows for every
        // question to have a holder. A row that fell below 20000 px would have none, and the
        // lookup below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        ViewGroup options = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.holderModelTestOptions);
        return options.getChildAt(option);
    }

    private static String timeLeft(Activity activity) {
        return ((TextView) activity.findViewById(R.id.labelModelTestTimeLeft)).getText().toString();
    }

    private static String timeLeftText(long millis) {
        // Example: 300000 ms gives 300000/60000 = 5 and 300000/1000 % 60 = 0, so "Time left:
        // 5:00"; 297000 ms gives 4 and 57, so "Time left: 4:57".
        return String.format("Time left: %d:%02d", millis / 60000, millis / 1000 % 60);
    }

    private static void leave(ActivityController<ModelTestActivity> controller) {
        // Runs the full teardown, so the screen goes through the same pause, stop and destroy
        // steps as when a user leaves it.
        controller.pause().stop().destroy();
    }

    @Test
    public void chosenOptionsAndTimeLeftAreKeptWhenTheTestIsLeftAndReopened() {
        startApp();
        long id = practiceTest();
        long time = onWorker(() -> db().modelTestEntityDao().get(id)).getTimeLeft();
        List<AnsQuestionEntity> questions = storedQuestions(id);
        // Finds the first stored question with exactly two right options; if none has two, get
        // runs past the end and throws.
        int multi = 0;
        while (options(questions.get(multi), true).size() != 2) {
            multi++;
        }
        // The other question used is row 0, or row 1 when row 0 is the two-right one.
        int single = multi == 0 ? 1 : 0;
        int firstRight = options(questions.get(multi), true).get(0);
        int secondRight = options(questions.get(multi), true).get(1);

        // no cache yet: the test comes from Room, nothing chosen
        ActivityController<ModelTestActivity> first = open(id);
        assertFalse(option(first.get(), single, 0).isSelected());
        // Two clicks on the same single-answer row, so the reopened screen can show which of the
        // two choices was kept.
        option(first.get(), single, 0).performClick();
        option(first.get(), single, 1).performClick();
        option(first.get(), multi, firstRight).performClick();
        option(first.get(), multi, secondRight).performClick();
        // Before any looper time passes, the label shows exactly the stored time left.
        assertEquals(timeLeftText(time), timeLeft(first.get()));
        // three seconds shown (ticks may run a little late), then paused: the count stops, and leaving keeps it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        first.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(timeLeftText(time - 3000), timeLeft(first.get()));
        first.stop().destroy();

        // The reopened screen must show the time and choices saved when the first one was
        // destroyed.
        ActivityController<ModelTestActivity> again = open(id);
        assertEquals(timeLeftText(time - 3000), timeLeft(again.get()));
        // one right option: the second choice replaced the first; two right options: both kept
        assertFalse(option(again.get(), single, 0).isSelected());
        assertTrue(option(again.get(), single, 1).isSelected());
        assertTrue(option(again.get(), multi, firstRight).isSelected());
        assertTrue(option(again.get(), multi, secondRight).isSelected());
        // choosing a chosen option again takes it back
        option(again.get(), single, 1).performClick();
        assertFalse(option(again.get(), single, 1).isSelected());
        leave(again);
    }

    @Test
    public void aTestWhoseTimeRunsOutIsStoredSubmittedWithItsScoreRow() {
        startApp();
        long id = practiceTest();
        long time = onWorker(() -> db().modelTestEntityDao().get(id)).getTimeLeft();
        ModelTestActivity activity = open(id).get();
        // each second is posted after the last ran, so the count may end a little after the time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time).plusSeconds(10));
        View result = activity.findViewById(R.id.holderModelTestResult);
        waitFor(() -> result.getVisibility() == View.VISIBLE);

        // Nothing was chosen, so every stored question counts as unattempted, both on screen and
        // in the score row's skip count.
        int questions = storedQuestions(id).size();
        assertEquals("Unattempted: " + questions, ((TextView) activity.findViewById(R.id.labelModelTestUnattempted)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.labelModelTestTimeLeft).getVisibility());
        ModelTestEntity stored = onWorker(() -> db().modelTestEntityDao().get(id));
        assertTrue(stored.isSubmitted());
        // The stored time left reaches exactly zero, not a negative value.
        assertEquals(0, stored.getTimeLeft());
        ScoreEntity score = onWorker(() -> db().quizEntityDAO().getScoreByQuizId(id));
        assertEquals(questions, score.getSkip());
    }

    @Test
    public void aCorruptCacheFallsBackToRoom() throws Exception {
        startApp();
        long id = practiceTest();
        ActivityController<ModelTestActivity> first = open(id);
        option(first.get(), 0, 0).performClick();
        leave(first);
        // After leaving one test with a choice made, exactly one file is expected under
        // filesDir/ModelTest/cache.
        File[] cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ModelTest/cache").listFiles();
        assertEquals(1, cached.length);
        try (FileWriter writer = new FileWriter(cached[0])) {
            // Overwrites the cache file with truncated JSON so that reading it cannot succeed.
            writer.write("{\"primaryId\": [");
        }

        ActivityController<ModelTestActivity> again = open(id);
        RecyclerView list = again.get().findViewById(R.id.listModelTestQuestions);
        // All stored questions still appear, and option 0 is unselected, so the earlier click was
        // held only in the cache and Room's copy was used.
        assertEquals(storedQuestions(id).size(), list.getAdapter().getItemCount());
        assertFalse(option(again.get(), 0, 0).isSelected());
    }

    @Test
    public void submitStoresTheTestWithItsScoreAndShowsTheSummary() {
        startApp();
        CategoryEntity top = onWorker(() -> db().categoryEntityDAO().getCategory(1));
        // Uses the first daily test stored for category 1 rather than building a practice test.
        long id = onWorker(() -> db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, top.getId())).get(0).getPrimaryId();
        List<AnsQuestionEntity> questions = storedQuestions(id);
        // two questions with one right option: one answered right, one wrong; the rest unattempted
        List<Integer> singles = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            if (options(questions.get(i), true).size() == 1) {
                singles.add(i);
            }
        }
        int right = singles.get(0);
        int wrong = singles.get(1);

        ActivityController<ModelTestActivity> controller = open(id);
        ModelTestActivity activity = controller.get();
        // One row gets its first right option and the other gets its first wrong option, so the
        // expected counts are Correct 1, Wrong 1 and the rest unattempted.
        option(activity, right, options(questions.get(right), true).get(0)).performClick();
        option(activity, wrong, options(questions.get(wrong), false).get(0)).performClick();
        activity.findViewById(R.id.btnModelTestSubmit).performClick();
        View result = activity.findViewById(R.id.holderModelTestResult);
        waitFor(() -> result.getVisibility() == View.VISIBLE);

        // Example: with 5 questions and 2 answered, 3 are expected as unattempted.
        int skipped = questions.size() - 2;
        assertEquals("Correct: 1", ((TextView) activity.findViewById(R.id.labelModelTestCorrect)).getText().toString());
        assertEquals("Wrong: 1", ((TextView) activity.findViewById(R.id.labelModelTestWrong)).getText().toString());
        assertEquals("Unattempted: " + skipped, ((TextView) activity.findViewById(R.id.labelModelTestUnattempted)).getText().toString());
        ModelTestEntity stored = onWorker(() -> db().modelTestEntityDao().get(id));
        assertTrue(stored.isSubmitted());
        ScoreEntity score = onWorker(() -> db().quizEntityDAO().getScoreByQuizId(id));
        // getRa and getWa hold the right and wrong counts that the score row stores.
        assertEquals(1, score.getRa());
        assertEquals(1, score.getWa());
        assertEquals(skipped, score.getSkip());

        // ExamHandler's summary (from the score row) and ModelTestTupleHandler's (from the answers) agree
        final ResultSummaryEntity[] summaries = new ResultSummaryEntity[2];
        ExamHandler examHandler = new ExamHandler(activity, db(), new Handler(Looper.getMainLooper()));
        examHandler.registerListener(new ExamHandler.Listener() {
            public void onExamCreated(ModelTestTuple modelTestTuple) {
            }

            public void onExamFailed(Exception e) {
            }

            public void onExamFound(ModelTestTuple modelTestTuple) {
            }

            public void onExamNotFound(CategoryEntity categoryEntity) {
            }

            public void onResultSummaryLoaded(long modelTestId, ResultSummaryEntity resultSummaryEntity) {
                summaries[0] = resultSummaryEntity;
            }

            public void onExamUnlocked(ExamInfo examInfo) {
            }
        });
        ModelTestTupleHandler tupleHandler = new ModelTestTupleHandler(activity, db());
        tupleHandler.registerListener(new ModelTestTupleHandler.Listener() {
            public void onSucceed(List<Pair<CategoryEntity, List<ModelTestTuple>>> tuples) {
            }

            public void onFailed(Exception e) {
            }

            public void onExamInfoLoaded(ExamInfo examInfo) {
            }

            public void onResultTestSummary(long id, ResultSummaryEntity resultSummaryEntity) {
                summaries[1] = resultSummaryEntity;
            }

            public void onModelTestUnlocked(ExamInfo examInfo) {
            }
        });
        // Both loads are started before either is awaited, and the wait below ends only when both
        // listeners have reported.
        examHandler.loadResultSummaryEntity(id);
        tupleHandler.loadResultSummaryEntity(id);
        waitFor(() -> summaries[0] != null && summaries[1] != null);
        assertEquals(summaries[1].getCa(), summaries[0].getCa());
        assertEquals(summaries[1].getWa(), summaries[0].getWa());
        assertEquals(summaries[1].getUnattempted(), summaries[0].getUnattempted());

        activity.findViewById(R.id.btnModelTestSolutions).performClick();
        // getNextStartedActivity returns the intent the Solutions button fired, carrying the same
        // model test id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolutionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra(SolutionListActivity.EXTRA_MODEL_TEST_ID, 0));
    }
}
