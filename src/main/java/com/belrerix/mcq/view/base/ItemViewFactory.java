/*
 * Builds every row view the screens use, each one from the single inflater given at construction.
 * createSolutionItemView returns the SolutionItemView interface backed by QuestionSolutionView, so
 * callers depend only on that interface. The other methods take the parent that the row will join.
 * ModelTestListView adds the returned rows itself.
 */
package com.belrerix.mcq.view.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrerix.mcq.view.activity.home.HomeCategoryItemView;
import com.belrerix.mcq.view.activity.modeltest.ModelTestItemView;
import com.belrerix.mcq.view.activity.modeltest.ModelTestQuestionView;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestCategoryItemView;
import com.belrerix.mcq.view.activity.modeltestlist.ModelTestTupleItemView;
import com.belrerix.mcq.view.activity.solutionlist.QuestionSolutionView;
import com.belrerix.mcq.view.activity.solutionlist.SolutionItemView;

public class ItemViewFactory {

    private final LayoutInflater inflater;

    public ItemViewFactory(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public SolutionItemView createSolutionItemView(ViewGroup parent) {
        return new QuestionSolutionView(inflater, parent);
    }

    /**
     * The listener goes straight into the row's constructor, unlike the two model-test list rows,
     * which receive theirs in bind.
     */
    public ModelTestItemView createModelTestItemView(ViewGroup parent, ModelTestItemView.Listener listener) {
        return new ModelTestQuestionView(inflater, parent, listener);
    }

    public ModelTestCategoryItemView createModelTestCategoryItemView(ViewGroup parent) {
        return new ModelTestCategoryItemView(inflater, parent);
    }

    public ModelTestTupleItemView createModelTestTupleItemView(ViewGroup parent) {
        return new ModelTestTupleItemView(inflater, parent);
    }

    public HomeCategoryItemView createHomeCategoryItemView(ViewGroup parent) {
        return new HomeCategoryItemView(inflater, parent);
    }
}
