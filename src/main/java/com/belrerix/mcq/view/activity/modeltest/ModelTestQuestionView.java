/*
 * Inflates a question row and, on each bind, writes the numbered question text and rebuilds one
 * option view per answer. Each option is shown selected when its index is in the question's chosen
 * answers, and a click passes the question and option index to the listener. The row never changes
 * its own selection; a redraw after the choice shows the new state.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.view.base.BaseViewHolder;
import com.solyman.chikongunia_information.R;

import java.util.List;

/**
 * One question of the test with its options; a chosen option is shown selected.
 */
public class ModelTestQuestionView extends BaseViewHolder<Object> implements ModelTestItemView {

    private TextView questionLabel;
    private LinearLayout optionsContainer;
    private Listener listener;

    public ModelTestQuestionView(LayoutInflater inflater, ViewGroup parent, Listener listener) {
        setRootView(inflater.inflate(R.layout.item_model_test_question, parent, false));
        questionLabel = findViewById(R.id.labelModelTestQuestion);
        optionsContainer = findViewById(R.id.holderModelTestOptions);
        this.listener = listener;
    }

    @Override
    public void bind(final AnsQuestionEntity item, int position) {
        String question = item.getQuestionEntity().getQuestion();
        // The position is shown one-based: position 0 gives "Q1. ". concat keeps the styling
        // parsed from the question's HTML.
        questionLabel.setText(TextUtils.concat(String.format("Q%d. ", (position + 1)), Html.fromHtml(question)));

        // Old option views are cleared first because rows are reused; otherwise the options of
        // earlier questions would pile up.
        optionsContainer.removeAllViews();
        List<AnswerEntity> options = item.getQuestionEntity().getAnswers();
        for (int nIndex = 0; nIndex < options.size(); nIndex++) {
            TextView optionView = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_model_test_option, optionsContainer, false);
            // Letters follow the index: 0 gives "A. " and 2 gives "C. ".
            optionView.setText(TextUtils.concat((char) ('A' + nIndex) + ". ", Html.fromHtml(options.get(nIndex).getOption())));
            // With no answers list yet, no option is selected.
            optionView.setSelected(item.getAnswers() != null && item.getAnswers().contains(nIndex));
            // A final copy of the index for the click handler.
            final int optionIndex = nIndex;
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener toggles the answer and then refreshes the list, which rebinds
                    // this row with the new selection.
                    listener.onOptionChosen(item, optionIndex);
                }
            });
            optionsContainer.addView(optionView);
        }
    }
}
