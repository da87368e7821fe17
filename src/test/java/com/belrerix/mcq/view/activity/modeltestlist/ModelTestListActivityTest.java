/*
 * Robolectric tests for ModelTestListActivity, which draws daily model tests grouped under top
 * categories in one container whose children are either category header rows or test rows. The
 * helpers read that container back. groups turns it into an ordered map from header text to "name
 * state" strings, and rowAfter finds a row by its offset from a header. nextDialog waits for a
 * newly shown dialog, and startedTestId checks the next activity the screen started. The tests
 * cover the initial listing, adding tests to one category, the info dialog text, unlocking with
 * points stored in SharedPrefs, result summaries of submitted tests, and a test removed from Room
 * after the list was drawn.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static com.belrerix.mcq.AppTestSupport.startApp;
import static com.belrerix.mcq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrerix.mcq.model.PointHandler;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModelTestListActivityTest {

    @Test
    public void listsThreeDailyTestsPerTopCategory() {
        startApp();
        // Expects three headers in screen order, each followed by three locked tests.
        Map<String, List<String>> groups = groups(open());
        assertEquals(Arrays.asList("About Chikungunya", "Symptoms and Diagnosis", "Treatment and Prevention"),
                new ArrayList<>(groups.keySet()));
        for (List<String> tests : groups.values()) {
            assertEquals(Arrays.asList("Test #1 Locked", "Test #2 Locked", "Test #3 Locked"), tests);
        }
    }

    @Test
    public void moreTestsAddsThreeToThatCategoryOnly() {
        startApp();
        final ModelTestListActivity activity = open();
        // Offset 0 is the header row itself, which holds that category's "more" button.
        rowAfter(activity, "Symptoms and Diagnosis", 0).findViewById(R.id.btnMoreModelTests).performClick();
        // The added tests arrive asynchronously; 6 is the original 3 plus 3 more.
        waitFor(() -> groups(activity).get("Symptoms and Diagnosis").size() == 6);
        assertEquals("Test #6 Locked", groups(activity).get("Symptoms and Diagnosis").get(5));
        assertEquals(3, groups(activity).get("About Chikungunya").size());
        // Room must show the growth too: only the second of category ids 1, 2 and 3 goes from 3 to
        // 6 tests.
        assertEquals(Arrays.asList(3, 6, 3), onWorker(() -> Arrays.asList(
                db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, 1).size(),
                db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, 2).size(),
                db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, 3).size())));
    }

    @Test
    public void examInfoGivesQuestionsMarksAndTimeFromTheSettings() {
        startApp();
        // Offset 1 is the first test row under the header.
        rowAfter(open(), "About Chikungunya", 1).performClick();
        Dialog dialog = nextDialog(null);
        assertEquals("About Chikungunya Test #1", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Example: 5 questions, 5.0 total marks and 5:00 minutes are the values the dialog is
        // expected to show.
        assertEquals("Questions: 5\nTotal marks: 5.0\nTime: 5:00 min", message(dialog));
    }

    @Test
    public void unlockingDeductsTheCostOnceAndOpensTheTest() {
        startApp();
        // PointHandler reads the balance from SharedPrefs; before holds the starting balance
        // restored later.
        final PointHandler points = new PointHandler(SharedPrefs.getInstance(RuntimeEnvironment.getApplication()));
        int before = points.getTotalPoint();
        long id = onWorker(() -> db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, 1).get(0).getPrimaryId());
        ModelTestListActivity activity = open();
        View row = rowAfter(activity, "About Chikungunya", 1);

        // 5 points don't cover the cost: no unlock is offered
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt("_key_total_points_earned_", 5);
        row.performClick();
        AlertDialog dialog = (AlertDialog) nextDialog(null);
        assertEquals("Questions: 5\nTotal marks: 5.0\nTime: 5:00 min\n\nUnlocking needs 10 points; you have 5.", message(dialog));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.dismiss();
        // A refused unlock deducts nothing, starts no activity and leaves the stored test locked.
        assertEquals(5, points.getTotalPoint());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(onWorker(() -> db().modelTestEntityDao().get(id).isLocked()));

        // Restores the starting balance; the test then expects it to be at least the 10-point
        // cost.
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).putInt("_key_total_points_earned_", before);
        row.performClick();
        // Passing the dismissed dialog makes the wait accept only a new one.
        dialog = (AlertDialog) nextDialog(dialog);
        assertEquals("Unlock for 10 points", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(id, startedTestId(activity, ModelTestActivity.class, ModelTestActivity.EXTRA_MODEL_TEST_ID));
        assertEquals(before - 10, points.getTotalPoint());
        assertFalse(onWorker(() -> db().modelTestEntityDao().get(id).isLocked()));

        // tapped again, it opens without another charge
        row.performClick();
        dialog = (AlertDialog) nextDialog(dialog);
        assertEquals("Start", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(id, startedTestId(activity, ModelTestActivity.class, ModelTestActivity.EXTRA_MODEL_TEST_ID));
        assertEquals(before - 10, points.getTotalPoint());
    }

    @Test
    public void resultSummaryCountsRightWrongAndUnattempted() {
        startApp();
        long id = onWorker(() -> {
            ModelTestEntity test = db().modelTestEntityDao().get(
                    db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, 1).get(0).getPrimaryId());
            // Question 6's options 0 and 2 are right, which sets up the cases below.
            QuestionEntity twoRight = db().questionEntityDAO().getQuestion(6); // options 0 and 2 are right
            List<AnsQuestionEntity> questions = test.getAnsQuestionEntities();
            questions.get(0).setQuestionEntity(twoRight);
            // Order does not matter: {2, 0} is exactly the right set, so it counts as right.
            questions.get(0).setAnswers(Arrays.asList(2, 0)); // exactly the right ones: right
            questions.get(1).setQuestionEntity(twoRight);
            questions.get(1).setAnswers(Arrays.asList(0)); // one of the two: wrong
            questions.get(2).setQuestionEntity(twoRight);
            questions.get(2).setAnswers(Arrays.asList(0, 1)); // as many, one of them wrong: wrong
            List<Integer> right = new ArrayList<>();
            // Question 3 keeps its own question and is answered with all of its right indexes.
            for (int i = 0; i < questions.get(3).getQuestionEntity().getAnswers().size(); i++) {
                if (questions.get(3).getQuestionEntity().getAnswers().get(i).isC()) {
                    right.add(i);
                }
            }
            questions.get(3).setAnswers(right); // right
            // The totals become right 2 (questions 0 and 3), wrong 2 (questions 1 and 2) and
            // unattempted 1.
            questions.get(4).setAnswers(new ArrayList<>()); // unattempted
            test.setSubmitted(true);
            db().modelTestEntityDao().update(test);
            ModelTestEntity noQuestions = db().modelTestEntityDao().get(
                    db().modelTestEntityDao().getAllModelTest(ExamCategory.DAILY, 1).get(1).getPrimaryId());
            // The second test is stored submitted with a null question list.
            noQuestions.setAnsQuestionEntities(null);
            noQuestions.setSubmitted(true);
            db().modelTestEntityDao().update(noQuestions);
            return test.getPrimaryId();
        });
        ModelTestListActivity activity = open();
        assertEquals("Test #1 Submitted", groups(activity).get("About Chikungunya").get(0));

        rowAfter(activity, "About Chikungunya", 1).performClick();
        AlertDialog dialog = (AlertDialog) nextDialog(null);
        assertEquals("Questions: 5\nTotal marks: 5.0\nTime: 5:00 min\n\nCorrect: 2\nWrong: 2\nUnattempted: 1", message(dialog));
        // On a submitted test, the positive button opens the solution list for that test.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(id, startedTestId(activity, SolutionListActivity.class, SolutionListActivity.EXTRA_MODEL_TEST_ID));

        // a test stored without its question list counts no answers
        rowAfter(activity, "About Chikungunya", 2).performClick();
        assertTrue(message(nextDialog(dialog)).endsWith("Correct: 0\nWrong: 0\nUnattempted: 0"));
    }

    @Test
    public void aMissingTestIsReported() {
        startApp();
        ModelTestListActivity activity = open();
        // Tests are cleared after the list is drawn, so the rows remain while their data is gone.
        onWorker(() -> db().modelTestEntityDao().clearModelTest(ExamCategory.DAILY));
        rowAfter(activity, "About Chikungunya", 1).performClick();
        assertEquals("The model test could not be loaded.", message(nextDialog(null)));
    }

    private static ModelTestListActivity open() {
        // setup() is followed by a wait for all three category headers to be drawn.
        final ModelTestListActivity activity = Robolectric.buildActivity(ModelTestListActivity.class).setup().get();
        waitFor(() -> groups(activity).size() == 3);
        return activity;
    }

    private static ViewGroup holder(ModelTestListActivity activity) {
        return activity.findViewById(R.id.holderModelTests);
    }

    /** Category name to its rows' "name state" texts, in screen order. */
    private static Map<String, List<String>> groups(ModelTestListActivity activity) {
        // A LinkedHashMap keeps screen order, which the keySet comparisons rely on.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        List<String> tests = null;
        for (int i = 0; i < holder(activity).getChildCount(); i++) {
            View row = holder(activity).getChildAt(i);
            TextView category = row.findViewById(R.id.labelModelTestCategory);
            // Only header rows have the category label; every other row is taken as a test row and
            // added to the latest header's list. A test row before any header would hit a null
            // list.
            if (category != null) {
                tests = new ArrayList<>();
                groups.put(category.getText().toString(), tests);
            } else {
                tests.add(((TextView) row.findViewById(R.id.labelModelTestName)).getText() + " "
                        + ((TextView) row.findViewById(R.id.labelModelTestState)).getText());
            }
        }
        return groups;
    }

    /** The row n places after the category's own row (0 is the category row). */
    private static View rowAfter(ModelTestListActivity activity, String categoryName, int n) {
        for (int i = 0; i < holder(activity).getChildCount(); i++) {
            TextView category = holder(activity).getChildAt(i).findViewById(R.id.labelModelTestCategory);
            // contentEquals compares against the CharSequence from getText without converting it
            // first.
            if (category != null && categoryName.contentEquals(category.getText())) {
                // No bounds check: an n past the last child gives null.
                return holder(activity).getChildAt(i + n);
            }
        }
        throw new AssertionError("no category " + categoryName);
    }

    private static Dialog nextDialog(final Dialog previous) {
        // The latest dialog must be a different one from previous and must be showing; with null,
        // any showing dialog is accepted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the screen to start the given activity and returns the model test id it was given. */
    private static long startedTestId(ModelTestListActivity activity, Class<?> screen, String idExtra) {
        final Intent[] next = new Intent[1];
        // Each getNextStartedActivity call returns the next recorded intent, so each call here
        // checks a newly started screen.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The -1 default makes a missing extra fail the caller's id comparison.
        return next[0].getLongExtra(idExtra, -1);
    }
}
