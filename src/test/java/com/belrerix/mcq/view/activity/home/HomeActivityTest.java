/*
 * Drives HomeActivity under Robolectric with the bundled question bank. It covers browsing
 * categories level by level, the exam and previous-year modes opened from the menu, the leaf
 * dialogs that start SolutionListActivity or ModelTestActivity, and unlocking exams with points.
 * Loading is asynchronous, so helpers poll with waitFor: assertRows until the shown rows match,
 * nextStarted until a start is recorded, tapAndWaitForDialog until a newer dialog appears. Rows
 * are read after measuring and laying out the window. Points, flags and stored tests are set or
 * read through SharedPrefs and the Room database.
 */
package com.belrerix.mcq.view.activity.home;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static com.belrerix.mcq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.AppTestSupport;
import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.entity.ScoreEntity;
import com.belrerix.mcq.view.activity.modeltest.ModelTestActivity;
import com.belrerix.mcq.view.activity.solutionlist.SolutionListActivity;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Title shown at the root level, where no category is open.
     */
    private static final String APP = "Chikungunya Information";

    @Before
    public void setUp() {
        // Puts the app in its starting state before each test; the root test then expects 100
        // points.
        AppTestSupport.startApp();
    }

    @Test
    public void rootLevelListsTopCategoriesWithCountsAndPoints() {
        HomeActivity home = home(HomeActivity.MODE_CATEGORIES);
        // Each row reads name then question count, joined by a space as rows() does.
        assertRows(home, "About Chikungunya 8 questions", "Symptoms and Diagnosis 8 questions",
                "Treatment and Prevention 8 questions");
        assertEquals(APP, home.getTitle().toString());
        assertEquals("Points: 100", ((TextView) home.findViewById(R.id.labelHomePoints)).getText().toString());
    }

    @Test
    public void tapGoesDownAndBackComesUpThenCloses() {
        HomeActivity home = home(HomeActivity.MODE_CATEGORIES);
        assertRows(home, "About Chikungunya 8 questions", "Symptoms and Diagnosis 8 questions",
                "Treatment and Prevention 8 questions");
        tap(home, "About Chikungunya");
        // Tapping a parent shows its children and uses its name as the title.
        assertRows(home, "The Virus 4 questions", "Transmission 4 questions");
        assertEquals("About Chikungunya", home.getTitle().toString());
        // Back goes up one level and restores the app title; back at the root finishes the
        // activity.
        home.onBackPressed();
        assertRows(home, "About Chikungunya 8 questions", "Symptoms and Diagnosis 8 questions",
                "Treatment and Prevention 8 questions");
        assertEquals(APP, home.getTitle().toString());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void twoQuickBacksOneLevelDownGoUpOnceWithoutACrash() throws Exception {
        HomeActivity home = home(HomeActivity.MODE_CATEGORIES);
        assertRows(home, "About Chikungunya 8 questions", "Symptoms and Diagnosis 8 questions",
                "Treatment and Prevention 8 questions");
        tap(home, "About Chikungunya");
        assertRows(home, "The Virus 4 questions", "Transmission 4 questions");
        // Previous-year mode runs as a second HomeActivity built from the intent the menu click
        // recorded.
        shadowOf(home).clickMenuItem(R.id.home_menu_previous_year);
        HomeActivity papers = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Years come first; tapping one lists that year's papers.
        assertRows(papers, "2022", "2023");
        tap(papers, "2023");
        assertRows(papers, "Health Awareness Test", "Community Health Quiz");

        // Threads alive now are ignored; only threads started by the back presses are watched.
        final Set<Thread> before = Thread.getAllStackTraces().keySet();
        final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from new threads, because a crash on a worker thread would
        // not otherwise fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (!before.contains(thread)) {
                crashes.add(e);
            }
        });
        try {
            // Two backs on each activity without waiting between them; the checks below expect
            // each to end exactly one level up.
            home.onBackPressed();
            home.onBackPressed();
            papers.onBackPressed();
            papers.onBackPressed();
            // Joins each new thread for up to 5 seconds so its work and any crash land before the
            // checks.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread)) {
                    thread.join(5000);
                }
            }
        } finally {
            // Restored in finally so a failed join cannot leave this handler in place for later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        // Compared with an empty list so a failure prints the crashes.
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertRows(home, "About Chikungunya 8 questions", "Symptoms and Diagnosis 8 questions",
                "Treatment and Prevention 8 questions");
        assertRows(papers, "2022", "2023");
    }

    @Test
    public void leafOffersItsQuestions() {
        HomeActivity home = leafDialogOf11();
        // The neutral button of a leaf's dialog opens its question list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent next = nextStarted(home);
        assertEquals(SolutionListActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the category id 11, previous-exam false and the category name as the
        // title.
        assertEquals(11, next.getIntExtra(SolutionListActivity.EXTRA_CATEGORY_ID, 0));
        assertFalse(next.getBooleanExtra(SolutionListActivity.EXTRA_PREVIOUS_EXAM, true));
        assertEquals("The Virus", next.getStringExtra(SolutionListActivity.EXTRA_TITLE));
    }

    @Test
    public void practiceTestFromLeafIsStoredAndOpened() {
        HomeActivity home = leafDialogOf11();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button stores a PRACTICE test and passes its id, which is read back from
        // the database.
        Intent next = nextStarted(home);
        assertEquals(ModelTestActivity.class.getName(), next.getComponent().getClassName());
        final long id = next.getLongExtra(ModelTestActivity.EXTRA_MODEL_TEST_ID, -1);
        ModelTestEntity test = onWorker(() -> db().modelTestEntityDao().get(id));
        assertEquals(ExamCategory.PRACTICE, test.getExamCategory());
        assertEquals(11, test.getCategoryEntityId());
        // Between 1 and 15 questions, all from category 11.
        assertTrue(test.getAnsQuestionEntities().size() > 0 && test.getAnsQuestionEntities().size() <= 15);
        for (AnsQuestionEntity q : test.getAnsQuestionEntities()) {
            assertEquals(11, q.getQuestionEntity().getCategoryId());
        }
    }

    @Test
    public void examModeListsExamCategoryChildren() {
        HomeActivity exams = examHome();
        assertRows(exams, "Exam Set 1 5 questions", "Exam Set 2 5 questions");
    }

    @Test
    public void previousYearModeListsYearsThenPapersAndOpensAPaper() {
        HomeActivity home = home(HomeActivity.MODE_CATEGORIES);
        shadowOf(home).clickMenuItem(R.id.home_menu_previous_year);
        HomeActivity papers = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertRows(papers, "2022", "2023");
        tap(papers, "2023");
        assertRows(papers, "Health Awareness Test", "Community Health Quiz");
        // The tapped year becomes the title.
        assertEquals("2023", papers.getTitle().toString());
        tap(papers, "Community Health Quiz");
        Intent next = nextStarted(papers);
        assertEquals(SolutionListActivity.class.getName(), next.getComponent().getClassName());
        // A paper opens its question list directly, with the previous-exam flag set; this paper's
        // category id is 3.
        assertEquals(3, next.getIntExtra(SolutionListActivity.EXTRA_CATEGORY_ID, 0));
        assertTrue(next.getBooleanExtra(SolutionListActivity.EXTRA_PREVIOUS_EXAM, false));
    }

    @Test
    public void previousYearEntryHiddenWhenFlagIsFalse() {
        assertTrue(menuOf(home(HomeActivity.MODE_CATEGORIES)).findItem(R.id.home_menu_previous_year).isVisible());
        // The "previous_year_q_menu" preference hides only the previous-year item; the exams item
        // stays visible.
        prefs().putBoolean("previous_year_q_menu", false);
        Menu menu = menuOf(home(HomeActivity.MODE_CATEGORIES));
        assertFalse(menu.findItem(R.id.home_menu_previous_year).isVisible());
        assertTrue(menu.findItem(R.id.home_menu_exams).isVisible());
    }

    @Test
    public void unknownIdShowsErrorDialog() {
        // An exam category id of -1 matches none, so exam mode shows this error dialog instead of
        // rows.
        prefs().put("_key_exam_cat_id_", -1);
        home(HomeActivity.MODE_EXAMS);
        // The dialog appears only after the asynchronous load.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This list could not be loaded.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void examLeafWithoutExamCreatesLockedExamOfAllItsQuestions() {
        HomeActivity exams = examHome();
        // With no exam yet, the tap creates a locked EXAM holding all 5 questions of category 41;
        // the newest such test is read back.
        tapAndWaitForDialog(exams, "Exam Set 1");
        ModelTestEntity exam = lastExamOf41();
        assertEquals(ExamCategory.EXAM, exam.getExamCategory());
        assertTrue(exam.isLocked());
        assertEquals(5, exam.getAnsQuestionEntities().size());
        for (AnsQuestionEntity q : exam.getAnsQuestionEntities()) {
            assertEquals(41, q.getQuestionEntity().getCategoryId());
        }
    }

    @Test
    public void unlockDeductsCostOnceAndOpensTheExam() {
        HomeActivity exams = examHome();
        // 5 points don't cover the cost: no unlock is offered
        prefs().putInt("_key_total_points_earned_", 5);
        // 5 points fall short of a cost of 10: the dialog says so, hides the unlock button,
        // deducts nothing and starts nothing.
        AlertDialog short5 = tapAndWaitForDialog(exams, "Exam Set 1");
        assertEquals("Unlocking needs 10 points; you have 5.",
                ((TextView) short5.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, short5.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        short5.dismiss();
        assertTrue(lastExamOf41().isLocked());
        assertEquals(5, prefs().getInt("_key_total_points_earned_"));
        assertEquals(null, shadowOf(exams).getNextStartedActivity());

        prefs().putInt("_key_total_points_earned_", 100);
        // With 100 points the dialog offers the unlock.
        AlertDialog first = tapAndWaitForDialog(exams, "Exam Set 1");
        // a second tap finds the same exam still locked and asks again
        AlertDialog second = tapAndWaitForDialog(exams, "Exam Set 1");

        // Unlocking deducts 10 points, 100 to 90, clears the lock, updates the points label and
        // opens the exam by id.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = nextStarted(exams);
        assertEquals(ModelTestActivity.class.getName(), opened.getComponent().getClassName());
        ModelTestEntity exam = lastExamOf41();
        assertEquals(exam.getPrimaryId(), opened.getLongExtra(ModelTestActivity.EXTRA_MODEL_TEST_ID, -1));
        assertFalse(exam.isLocked());
        assertEquals(90, prefs().getInt("_key_total_points_earned_"));
        assertEquals("Points: 90", ((TextView) exams.findViewById(R.id.labelHomePoints)).getText().toString());

        // unlocking the already unlocked exam opens it and costs nothing
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(exam.getPrimaryId(), nextStarted(exams).getLongExtra(ModelTestActivity.EXTRA_MODEL_TEST_ID, -1));
        assertEquals(90, prefs().getInt("_key_total_points_earned_"));
    }

    @Test
    public void submittedExamShowsItsScoreRowAndOffersSolutions() {
        HomeActivity exams = examHome();
        // The first tap creates the exam; its dialog is dismissed unused.
        tapAndWaitForDialog(exams, "Exam Set 1").dismiss();
        final ModelTestEntity exam = lastExamOf41();
        // Marks the exam submitted and stores a score of 3 right, 1 wrong and 1 skipped for it, on
        // a worker thread.
        onWorker(() -> {
            exam.setSubmitted(true);
            db().modelTestEntityDao().update(exam);
            ScoreEntity score = new ScoreEntity();
            score.setQuizId(exam.getPrimaryId());
            score.setRa(3);
            score.setWa(1);
            score.setSkip(1);
            return db().quizEntityDAO().insertScore(score);
        });
        // A submitted exam's dialog lists those counts, and its positive button opens the
        // solutions by model-test id.
        AlertDialog summary = tapAndWaitForDialog(exams, "Exam Set 1");
        assertEquals("Correct: 3\nWrong: 1\nUnattempted: 1",
                ((TextView) summary.findViewById(android.R.id.message)).getText().toString());
        summary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(exams);
        assertEquals(SolutionListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(exam.getPrimaryId(), next.getLongExtra(SolutionListActivity.EXTRA_MODEL_TEST_ID, -1));
    }

    private static SharedPrefs prefs() {
        return SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    private static HomeActivity home(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.EXTRA_MODE, mode);
        // setup() takes the activity through create, start and resume to visible, so menus and the
        // list exist.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /** The exam mode, opened from the home menu. */
    private static HomeActivity examHome() {
        HomeActivity home = home(HomeActivity.MODE_CATEGORIES);
        // The exams menu item records an intent, and exam mode is built from it as a separate
        // activity.
        shadowOf(home).clickMenuItem(R.id.home_menu_exams);
        HomeActivity exams = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertRows(exams, "Exam Set 1 5 questions", "Exam Set 2 5 questions");
        return exams;
    }

    private static HomeActivity leafDialogOf11() {
        HomeActivity home = home(HomeActivity.MODE_CATEGORIES);
        assertRows(home, "About Chikungunya 8 questions", "Symptoms and Diagnosis 8 questions",
                "Treatment and Prevention 8 questions");
        tap(home, "About Chikungunya");
        assertRows(home, "The Virus 4 questions", "Transmission 4 questions");
        // The leaf's dialog message is its question count.
        AlertDialog dialog = tapAndWaitForDialog(home, "The Virus");
        assertEquals("4 questions", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return home;
    }

    private static ModelTestEntity lastExamOf41() {
        // Newest EXAM test of category 41, read on a worker thread.
        return onWorker(() -> db().modelTestEntityDao().getLastCreatedModelTestByCategoryIdAndExamType(41, ExamCategory.EXAM));
    }

    private static Menu menuOf(HomeActivity home) {
        // onCreateOptionsMenu fills a RoboMenu so item visibility can be read without showing the
        // menu.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        return menu;
    }

    private static Intent nextStarted(HomeActivity home) {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept from the
        // polling call and each call consumes one start.
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        return next[0];
    }

    private static AlertDialog tapAndWaitForDialog(HomeActivity home, String name) {
        final Dialog before = ShadowDialog.getLatestDialog();
        tap(home, name);
        // Compared by identity with the dialog shown before the tap, so an older one is not taken
        // for the new one.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertRows(HomeActivity home, String... expected) {
        final List<String> want = Arrays.asList(expected);
        try {
            waitFor(() -> want.equals(rows(home)));
        } catch (AssertionError e) {
            // After a timeout the rows are compared once more so the failure shows wanted and
            // shown rows.
            assertEquals(want, rows(home));
        }
    }

    private static void tap(HomeActivity home, String name) {
        RecyclerView list = list(home);
        // Only rows the RecyclerView has laid out are searched; a missing name fails with the
        // shown rows listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the exact text of their name label.
            if (name.equals(((TextView) row.findViewById(R.id.labelHomeCategoryName)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(home));
    }

    /** Each shown row as its visible texts joined by a space. */
    private static List<String> rows(HomeActivity home) {
        RecyclerView list = list(home);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int k = 0; k < row.getChildCount(); k++) {
                View child = row.getChildAt(k);
                // Hidden labels are skipped, so they drop out of the row's string.
                if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                    texts.add(((TextView) child).getText().toString());
                }
            }
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static RecyclerView list(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // Measuring and laying out the decor view at 720 by 1280 makes the RecyclerView create its
        // visible rows; without a layout pass it has no children to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return home.findViewById(R.id.listHomeCategory);
    }
}
