/*
 * Lets a solution screen expose its toolbar, receive answered questions, and follow its activity's
 * resume, pause and destroy.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import androidx.appcompat.widget.Toolbar;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;

import java.util.List;

public interface ScreenLifecycle {

    Toolbar getToolbar();

    void showSolutions(List<AnsQuestionEntity> entities);

    void onResume();

    void onPause();

    void onDestroy();
}
