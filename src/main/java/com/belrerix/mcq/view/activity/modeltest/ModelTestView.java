/*
 * Inflates the model test layout and wires the question list, through ModelTestAdapter, and the
 * Submit and Solutions buttons to one listener. The screen starts with a progress bar.
 * showQuestions swaps it for the list and Submit, showTimeLeft updates the timer on each tick,
 * refreshQuestions redraws the choices, and showResult replaces the test with the correct, wrong
 * and unattempted counts. ModelTestActivity calls these in that order as it loads, runs and
 * submits a test.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.ResultSummaryEntity;
import com.belrerix.mcq.view.adapter.SpacingItemDecoration;
import com.belrerix.mcq.view.base.BaseView;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.solyman.chikongunia_information.R;

import java.util.List;

/**
 * The time left and the questions of a model test with a Submit button; after submit, the result
 * summary.
 */
public class ModelTestView extends BaseView {

    /**
     * Extends the item listener so that one object, the activity, receives option choices, submit
     * and solutions.
     */
    public interface Listener extends ModelTestItemView.Listener {
        void onSubmitClicked();

        void onSolutionsClicked();
    }

    /**
     * Visible until showQuestions hides it.
     */
    private ProgressBar progressBar;
    private TextView timeLeftLabel;
    private RecyclerView questionList;
    private ModelTestAdapter adapter;
    private Button submitButton;
    /**
     * Hidden until showResult shows the counts.
     */
    private LinearLayout resultHolder;
    private TextView correctLabel;
    private TextView wrongLabel;
    private TextView unattemptedLabel;

    public ModelTestView(LayoutInflater inflater, ViewGroup parent, ItemViewFactory viewFactory, final Listener listener) {
        setRootView(inflater.inflate(R.layout.activity_model_test, parent, false));
        progressBar = findViewById(R.id.progressModelTest);
        timeLeftLabel = findViewById(R.id.labelModelTestTimeLeft);
        questionList = findViewById(R.id.listModelTestQuestions);
        submitButton = findViewById(R.id.btnModelTestSubmit);
        resultHolder = findViewById(R.id.holderModelTestResult);
        correctLabel = findViewById(R.id.labelModelTestCorrect);
        wrongLabel = findViewById(R.id.labelModelTestWrong);
        unattemptedLabel = findViewById(R.id.labelModelTestUnattempted);

        // Day/night support is turned on for this list.
        adapter = new ModelTestAdapter(getContext(), true, viewFactory, listener);
        questionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        questionList.addItemDecoration(new SpacingItemDecoration(13, 1));
        questionList.setAdapter(adapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ModelTestActivity ignores the click once the test is submitted, so a second tap
                // does nothing.
                listener.onSubmitClicked();
            }
        });
        findViewById(R.id.btnModelTestSolutions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Solutions button sits in the result area that showResult reveals.
                listener.onSolutionsClicked();
            }
        });
    }

    public void showQuestions(List<AnsQuestionEntity> entities) {
        adapter.setEntities(entities);
        // Loading ends here: the progress bar goes and the list and Submit appear.
        progressBar.setVisibility(View.GONE);
        questionList.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /** Shows the options chosen since the last bind. */
    public void refreshQuestions() {
        // A full redraw rebinds every row, which rebuilds each option and its selection.
        adapter.notifyDataSetChanged();
    }

    public void showTimeLeft(long millis) {
        // Integer division drops partial seconds: 125000 ms gives 125 s, shown as 2 and 5, and
        // 1999 ms gives 1 s.
        long seconds = millis / 1000;
        timeLeftLabel.setText(getContext().getString(R.string.model_test_time_left, seconds / 60, seconds % 60));
        timeLeftLabel.setVisibility(View.VISIBLE);
    }

    public void showResult(ResultSummaryEntity resultSummaryEntity) {
        correctLabel.setText(getContext().getString(R.string.model_test_correct, resultSummaryEntity.getCa()));
        wrongLabel.setText(getContext().getString(R.string.model_test_wrong, resultSummaryEntity.getWa()));
        unattemptedLabel.setText(getContext().getString(R.string.model_test_unattempted, resultSummaryEntity.getUnattempted()));
        // After submit the list, Submit and timer are hidden so that no more answers can be given
        // on screen.
        questionList.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        timeLeftLabel.setVisibility(View.GONE);
        resultHolder.setVisibility(View.VISIBLE);
    }
}
