/*
 * Renders one answered question as a read-only solution card. It shows the question text numbered
 * from one, a row per option lettered from A, and colours that tell whether the user's picks were
 * right. bind sets the question text, then hands the entity to applyAnswerStyles, which rebuilds
 * the option rows with createOptionView and restyles the rows the user selected.
 * countCorrectAnswers feeds its all-correct test. Option rows are found by child index, so row
 * order must match the order of the question's option list.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.model.pojo.v_generalize.AnswerEntity;
import com.belrerix.mcq.view.base.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.solyman.chikongunia_information.R;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class QuestionSolutionView  extends BaseViewHolder<Object> implements SolutionItemView {

    HtmlTextView questionLabel;
    LinearLayout optionsContainer;
    FrameLayout indicatorContainer;
    ImageView favIcon;
    TextView examNameLabel;
    LinearLayout noteContainer;
    TextView noteLabel;
    MaterialCardView cardContainer;

    public QuestionSolutionView(LayoutInflater inflater, ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.item_single_answer_text_question_solution, parent, false));
        cardContainer=findViewById(R.id.mainContainer);
        indicatorContainer = findViewById(R.id.rightWrongIndicator);
        examNameLabel = findViewById(R.id.labelExamName);
        favIcon = findViewById(R.id.ivFav);
        questionLabel = findViewById(R.id.labelQuestion);
        optionsContainer = findViewById(R.id.rgOptions);
        noteContainer = findViewById(R.id.holderNote);
        noteLabel = findViewById(R.id.labelNote);

        // Exam name, note and favourite icon are hidden for every card, and nothing else in this
        // view shows them again.
        examNameLabel.setVisibility(View.GONE);
        noteContainer.setVisibility(View.GONE);
        favIcon.setVisibility(View.GONE);
    }

    @Override
    public void bind(AnsQuestionEntity item, int position, final boolean isBookmarked) {

        String question = item.getQuestionEntity().getQuestion();
        // Position is zero-based, so the first card reads "Q1. " followed by the question's HTML
        // rendered as styled text.
        questionLabel.setText(TextUtils.concat(String.format("Q%d. ", (position + 1)), Html.fromHtml(question)));
        applyAnswerStyles(item,position);
    }


    /**
     * Counts options whose isC flag is set and returns 0 for a null or empty list;
     * applyAnswerStyles compares this with the number of picks.
     */
    private int countCorrectAnswers(List<AnswerEntity> answers) {

        int nCorrectAnswers = 0;
        if (answers == null || answers.size() == 0) {
            return nCorrectAnswers;
        }

        for (AnswerEntity answerEntity : answers) {
            if (answerEntity.isC()) {
                nCorrectAnswers++;
            }
        }

        return nCorrectAnswers;
    }

    private void applyAnswerStyles(AnsQuestionEntity entity, int position) {

        // Rows from a previous bind are removed first, because the holder is reused for other
        // questions and old rows would otherwise pile up.
        optionsContainer.removeAllViews();
        optionsContainer.setEnabled(false);
        for (int nIndex = 0; nIndex < entity.getQuestionEntity().getAnswers().size(); nIndex++) {

            boolean isSelected = false;
            if (entity.getAnswers().contains(nIndex)){
                isSelected = true;
            }

            optionsContainer.addView(createOptionView(entity.getQuestionEntity().getAnswers().get(nIndex), nIndex,isSelected ));

        }

        boolean isAnswered = false;
        List<Integer> selectedIds = entity.getAnswers();
        // A question counts as answered only when the selected index list is non-null and has at
        // least one entry; otherwise the card gets the neutral style at the end.
        if (selectedIds != null && entity.getAnswers().size() > 0) {
            isAnswered = true;
        }

        if (isAnswered) {
            int nSelectedChoiceCount = selectedIds.size();
            boolean isIdeal = false;
            int nCorrectAnswers = countCorrectAnswers(entity.getQuestionEntity().getAnswers());

            // Ideal means the user picked exactly the correct options: the counts must match here,
            // and the loop below rejects any wrong pick. With correct options 0 and 2, picks [0,
            // 2] are ideal, [0] fails the count, and [0, 1] passes the count but fails on option
            // 1.
            if (nCorrectAnswers == nSelectedChoiceCount) {
                isIdeal = true;
            }

            for (int nIndex = 0; nIndex < nSelectedChoiceCount; nIndex++) {
                int choice = selectedIds.get(nIndex);
                boolean isCorrect = entity.getQuestionEntity().getAnswers().get(choice).isC();
                if (!isCorrect) {
                    isIdeal = false;
                }
            }

            for (int nIndex = 0; nIndex < nSelectedChoiceCount; nIndex++) {

                int choice = selectedIds.get(nIndex);
                boolean isCorrect = entity.getQuestionEntity().getAnswers().get(choice).isC();
                // Each selected entry is an option index, used both to look up the option and as
                // the child position of its row, so it must fall within the option list.
                View cell = optionsContainer.getChildAt(choice);
                TextView optionTextField = cell.findViewById(R.id.rbOption);
                TextView optionIndicator = cell.findViewById(R.id.icon);

                optionIndicator.setTextColor(Color.WHITE);

                // A wrong pick turns red with a cross mark, and a right pick turns green. Correct
                // options already carry the checkmark from createOptionView, so even a non-ideal
                // answer shows which options were right.
                if (!isCorrect) {

                    optionTextField.setTextColor(getContext().getResources().getColor(R.color.red));
                    optionIndicator.setBackgroundResource(R.drawable.bg_option_point_error);
                    optionIndicator.setText( getContext().getResources().getString(R.string.crossmark));

                }
                else {

                    if (isIdeal) {
                        optionIndicator.setText(getContext().getResources().getString(R.string.checkmark_a));
                        optionIndicator.setBackgroundResource(R.drawable.bg_option_point_right);
                    }

                    optionTextField.setTextColor(getContext().getResources().getColor(R.color.green));
                }
            }

            // The side strip is green for an ideal answer and red for anything else, while the
            // card stays white and slightly raised in both cases.
            if(isIdeal) {
                indicatorContainer.setBackgroundColor(getContext().getResources().getColor(R.color.green500));
                cardContainer.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
                cardContainer.setCardElevation(getContext().getResources().getDimensionPixelSize(R.dimen._1sdp));
            }
            else{
                indicatorContainer.setBackgroundColor(getContext().getResources().getColor(R.color.red500));
                cardContainer.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
                cardContainer.setCardElevation(getContext().getResources().getDimensionPixelSize(R.dimen._1sdp));

            }
        }
        else{
            // An unanswered question gets a dark strip, a flat card and a dimmed background, which
            // sets it apart from attempted ones.
            indicatorContainer.setBackgroundColor(getContext().getResources().getColor(R.color.press_black));
            cardContainer.setCardElevation(0f);
            cardContainer.setCardBackgroundColor(getContext().getResources().getColor(R.color.overlay_dark_10));
        }

    }


    /**
     * Builds one option row from the zero-based index, so 0 gives A and 2 gives C, and renders the
     * option text from HTML. Every correct option is marked green with a checkmark here, whether
     * or not the user chose it.
     */
    private View createOptionView(AnswerEntity answerEntity, int optionNumber, boolean isSelected){
        View cell   = LayoutInflater.from(getContext()).inflate(R.layout.layout_solution_item, null);
        TextView optionTextField = cell.findViewById(R.id.rbOption);
        optionTextField.setText(Html.fromHtml(answerEntity.getOption()));
        TextView optionIndicator = cell.findViewById(R.id.icon);
        optionIndicator.setText(String.valueOf((char)('A' + optionNumber)));
        optionIndicator.setSelected(false);
        optionIndicator.setTextColor(Color.WHITE);
        if (answerEntity.isC()){
            optionTextField.setTextColor(getContext().getResources().getColor(R.color.green));
            optionIndicator.setSelected(true);
            optionIndicator.setText(getContext().getResources().getString(R.string.checkmark_a));
            optionIndicator.setBackgroundResource(R.drawable.bg_option_point_right);
        }
        return cell;
    }
}
