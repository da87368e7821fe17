/*
 * A solution row is bound with its question, its position and a bookmark flag, and is shown
 * through its root view.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.view.View;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;

public interface SolutionItemView {

    void bind(AnsQuestionEntity item, int position, boolean isBookmarked);

    View getRootView();
}
