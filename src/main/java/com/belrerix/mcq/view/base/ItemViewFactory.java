package com.belrerix.mcq.view.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrerix.mcq.view.activity.home.HomeCategoryItemView;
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

    public HomeCategoryItemView createHomeCategoryItemView(ViewGroup parent) {
        return new HomeCategoryItemView(inflater, parent);
    }
}
