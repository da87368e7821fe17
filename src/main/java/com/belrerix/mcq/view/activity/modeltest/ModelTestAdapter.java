/*
 * Feeds a model test's AnsQuestionEntity list to a RecyclerView through BaseRecyclerAdapter's
 * content hooks. Each row is a ModelTestItemView built by the factory with the option listener,
 * and bind passes the question and its position. Answers are changed in the same entity objects
 * elsewhere, and the list is redrawn to show them.
 */
package com.belrerix.mcq.view.activity.modeltest;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.adapter.BaseRecyclerAdapter;
import com.belrerix.mcq.view.base.ItemViewFactory;

import java.util.List;

public class ModelTestAdapter extends BaseRecyclerAdapter {

    private List<AnsQuestionEntity> entities;
    private ItemViewFactory viewFactory;
    /**
     * Given to each item view when it is created, not at bind time.
     */
    private ModelTestItemView.Listener listener;

    public ModelTestAdapter(Context context, boolean isDayNightEnabled, ItemViewFactory viewFactory,
                            ModelTestItemView.Listener listener) {
        super(context, isDayNightEnabled);
        this.viewFactory = viewFactory;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The factory builds the row with the listener already attached.
        ModelTestItemView itemView = viewFactory.createModelTestItemView(parent, listener);
        return new QuestionViewHolder(itemView);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((QuestionViewHolder) holder).itemView.bind(entities.get(position), position);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // A single row type for every question.
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    protected static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final ModelTestItemView itemView;

        public QuestionViewHolder(ModelTestItemView itemView) {
            super(itemView.getRootView());
            this.itemView = itemView;
        }
    }

    /**
     * Holds the list by reference, so answers changed in these entities show after a redraw.
     */
    public void setEntities(List<AnsQuestionEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }
}
