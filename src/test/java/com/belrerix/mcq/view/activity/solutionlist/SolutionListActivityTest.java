/*
 * Robolectric tests that open SolutionListActivity through its static start and startForModelTest
 * entry points from a bare host activity, then check the rows its RecyclerView shows against what
 * the Room database returns. Each test calls startApp first. It then turns the intent the host
 * started into the real screen with open and reads the rows with rowsOf, which waits for the list
 * holder to become visible and binds every adapter position by hand. Rows are compared as sets of
 * question texts with the "Qn. " prefix stripped, so row order matters only in the model-test
 * case, where answers are inserted in a known order.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import static com.belrerix.mcq.AppTestSupport.db;
import static com.belrerix.mcq.AppTestSupport.onWorker;
import static com.belrerix.mcq.AppTestSupport.startApp;
import static com.belrerix.mcq.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.exam_category.ExamCategory;
import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ModelTestEntity;
import com.belrerix.mcq.model.room_db.entity.QuestionEntity;
import com.google.android.material.card.MaterialCardView;
import com.solyman.chikongunia_information.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SolutionListActivityTest {

    @Test
    public void leafCategoryListsItsQuestionsWithTheRightOptionsMarked() {
        startApp();
        // onWorker runs the DAO call off the main thread, where Room refuses queries by default,
        // and hands back its result.
        List<QuestionEntity> questions = onWorker(() -> db().questionEntityDAO().getQues(11));
        // The bare Activity only gives start a context; the intent it starts is picked up later by
        // open.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SolutionListActivity.start(host, 11, false, "The Virus");

        SolutionListActivity screen = open(host);
        List<View> rows = rowsOf(screen);

        Set<String> shown = new HashSet<>();
        Set<String> markedRight = new HashSet<>();
        for (View row : rows) {
            String question = questionOf(row);
            shown.add(question);
            ViewGroup options = row.findViewById(R.id.rgOptions);
            for (int i = 0; i < options.getChildCount(); i++) {
                TextView option = options.getChildAt(i).findViewById(R.id.rbOption);
                TextView icon = options.getChildAt(i).findViewById(R.id.icon);
                // An option counts as marked right only when its text has the green resource
                // color, and then its icon must read the check mark; a wrong option drawn green
                // would show up as an extra entry in markedRight.
                if (option.getCurrentTextColor() == color(row, R.color.green)) {
                    assertEquals("✓", icon.getText().toString());
                    // Keys join question and option with "|", so the same option text under two
                    // questions stays distinct, e.g. "Q|A" and "R|A".
                    markedRight.add(question + "|" + option.getText());
                }
            }
        }
        Set<String> expected = new HashSet<>();
        Set<String> expectedRight = new HashSet<>();
        // Expected sets come from the same DAO result, so the test holds whatever the stored texts
        // are; only the row count is fixed.
        for (QuestionEntity q : questions) {
            expected.add(q.getQuestion());
            for (AnswerEntity a : q.getAnswers()) {
                if (a.isC()) {
                    expectedRight.add(q.getQuestion() + "|" + a.getOption());
                }
            }
        }
        assertEquals("The Virus", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // Sets hide duplicates, so the size check catches a question shown twice.
        assertEquals(4, rows.size());
        assertEquals(expected, shown);
        assertEquals(expectedRight, markedRight);
    }

    @Test
    public void previousYearPaperListsOnlyTheQuestionsCarryingItsTag() {
        startApp();
        Set<String> tagged = new HashSet<>();
        for (QuestionEntity q : onWorker(() -> db().questionEntityDAO().getAllQues())) {
            // Untagged questions have null tags and are skipped; tag 1 is the same id passed to
            // start below with the flag true.
            if (q.getTags() != null && q.getTags().contains(1)) {
                tagged.add(q.getQuestion());
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SolutionListActivity.start(host, 1, true, "Health Awareness Test 2022");

        Set<String> shown = new HashSet<>();
        for (View row : rowsOf(open(host))) {
            shown.add(questionOf(row));
        }
        // Pins three tagged questions, so an empty screen can't pass by matching an empty set.
        assertEquals(3, tagged.size());
        assertEquals(tagged, shown);
    }

    @Test
    public void modelTestShowsRightWrongAndSkippedAnswers() {
        startApp();
        List<QuestionEntity> questions = onWorker(() -> db().questionEntityDAO().getQues(11));
        ModelTestEntity test = new ModelTestEntity(new Date());
        test.setExamCategory(ExamCategory.PRACTICE);
        test.setCategoryEntityId(11);
        test.setSubmitted(true);
        List<AnsQuestionEntity> answered = new ArrayList<>();
        // Bold markup goes into the entity before the test is stored, so the row must render it:
        // plain text "Q1. Which mosquito?" with exactly one StyleSpan.
        questions.get(0).setQuestion("Which <b>mosquito</b>?");
        answered.add(answer(questions.get(0), rightIndex(questions.get(0))));
        // A wrong choice is one past the right index modulo 4; e.g. right index 3 gives 0. This
        // assumes four options per question.
        answered.add(answer(questions.get(1), (rightIndex(questions.get(1)) + 1) % 4));
        // No chosen indices gives an empty answer list, which stands for a skipped question.
        answered.add(answer(questions.get(2)));
        test.setAnsQuestionEntities(answered);
        long id = onWorker(() -> db().modelTestEntityDao().insert(test));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SolutionListActivity.startForModelTest(host, id, "Test #1");

        List<View> rows = rowsOf(open(host));

        // Rows follow the order of answered, which is why positions 0, 1 and 2 are taken as right,
        // wrong and skipped.
        assertEquals(3, rows.size());
        View right = rows.get(0);
        View wrong = rows.get(1);
        View skipped = rows.get(2);
        assertEquals(color(right, R.color.green500), indicatorOf(right));
        CharSequence question = ((TextView) right.findViewById(R.id.labelQuestion)).getText();
        assertEquals("Q1. Which mosquito?", question.toString());
        assertEquals(1, ((Spanned) question).getSpans(0, question.length(), StyleSpan.class).length);
        assertEquals(color(wrong, R.color.red500), indicatorOf(wrong));
        TextView chosen = ((ViewGroup) wrong.findViewById(R.id.rgOptions))
                .getChildAt((rightIndex(questions.get(1)) + 1) % 4).findViewById(R.id.rbOption);
        // The chosen wrong option is found with the same index expression used when answering, and
        // its text must be red.
        assertEquals(color(wrong, R.color.red), chosen.getCurrentTextColor());
        assertEquals(color(skipped, R.color.press_black), indicatorOf(skipped));
        // Skipped rows are also dimmed: overlay_dark_10 card background and zero elevation.
        MaterialCardView card = skipped.findViewById(R.id.mainContainer);
        assertEquals(color(skipped, R.color.overlay_dark_10), card.getCardBackgroundColor().getDefaultColor());
        assertEquals(0f, card.getCardElevation(), 0f);
    }

    @Test
    public void aQuestionStoredWithoutOptionsFailsTheLoadAndShowsTheError() {
        startApp();
        // This question has no answers set. Loading category 11 must then fail with a dialog
        // titled solution_list_error instead of closing the screen.
        QuestionEntity broken = new QuestionEntity();
        broken.setId(99);
        broken.setCategoryId(11);
        broken.setQuestion("A question whose options were lost");
        onWorker(() -> db().questionEntityDAO().insert(broken));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SolutionListActivity.start(host, 11, false, "The Virus");

        SolutionListActivity screen = open(host);
        // The dialog appears asynchronously, so its presence is polled before it is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.solution_list_error),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    /** Waits until the screen shows its list, then binds every row through its adapter. */
    private static List<View> rowsOf(SolutionListActivity screen) {
        // The list counts as loaded once holderSolution turns visible; the error test never
        // reaches this, since the holder would stay hidden.
        View holder = screen.findViewById(R.id.holderSolution);
        waitFor(() -> holder.getVisibility() == View.VISIBLE);
        RecyclerView list = screen.findViewById(R.id.listSolution);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder that is bound directly, not laid out, so every row
            // is produced even if it would not fit on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    /** Starts the screen the host asked for, as Android would. */
    private static SolutionListActivity open(Activity host) {
        // getNextStartedActivity takes the intent off the host's queue, so each start can be
        // opened once.
        return Robolectric.buildActivity(SolutionListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String questionOf(View row) {
        // Removes a leading prefix such as "Q12. " so row text matches stored question text.
        return ((TextView) row.findViewById(R.id.labelQuestion)).getText().toString().replaceFirst("^Q\\d+\\. ", "");
    }

    private static int indicatorOf(View row) {
        return ((ColorDrawable) row.findViewById(R.id.rightWrongIndicator).getBackground()).getColor();
    }

    private static int color(View view, int id) {
        return view.getContext().getResources().getColor(id);
    }

    /**
     * Returns the first answer flagged by isC; data with no right option fails with an
     * AssertionError instead of an index of -1.
     */
    private static int rightIndex(QuestionEntity question) {
        for (int i = 0; i < question.getAnswers().size(); i++) {
            if (question.getAnswers().get(i).isC()) {
                return i;
            }
        }
        throw new AssertionError("no right option");
    }

    private static AnsQuestionEntity answer(QuestionEntity question, Integer... chosen) {
        AnsQuestionEntity entity = new AnsQuestionEntity();
        entity.setQuestionEntity(question);
        // The varargs array is copied into an ArrayList because Arrays.asList gives a fixed-size
        // list.
        entity.setAnswers(new ArrayList<>(Arrays.asList(chosen)));
        return entity;
    }
}
