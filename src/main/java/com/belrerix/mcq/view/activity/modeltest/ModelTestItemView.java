/*
 * The contract between the adapter and a question row: bind it with a question and position,
 * expose its root view, and report option choices.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.view.View;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;

public interface ModelTestItemView {

    interface Listener {
        void onOptionChosen(AnsQuestionEntity item, int optionIndex);
    }

    void bind(AnsQuestionEntity item, int position);

    View getRootView();
}
