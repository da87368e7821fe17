/*
 * Supplies solution cards to a RecyclerView. Each holder wraps an item view made by the injected
 * factory, and binding passes the entity at that position with bookmarking off. The list arrives
 * through setEntities, which replaces it and refreshes every row; until then the content count is
 * zero.
 */
package com.belrerix.mcq.view.activity.solutionlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.pojo.v_generalize.AnsQuestionEntity;
import com.belrerix.mcq.view.adapter.BaseRecyclerAdapter;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.turingtechnologies.materialscrollbar.ICustomAdapter;

import java.util.List;

public class SolutionListAdapter extends BaseRecyclerAdapter implements ICustomAdapter {

    private List<AnsQuestionEntity> entities;
    private ItemViewFactory viewFactory;

    public SolutionListAdapter(Context context, boolean isDayNightEnabled, ItemViewFactory viewFactory) {
        super(context,isDayNightEnabled);
        this.viewFactory = viewFactory;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        SolutionItemView itemView = viewFactory.createSolutionItemView(parent);
        return new SolutionViewHolder(itemView);
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {

        AnsQuestionEntity entity = entities.get(position);
        ((SolutionViewHolder) holder).itemView.bind(entity, position, false);

    }

    /**
     * All rows share one view type, so any holder can be reused for any question.
     */
    @Override
    protected int getContentItemViewType(int position) {

        return 0;
    }

    @Override
    protected int getContentItemCount() {
        return entities == null ? 0 : entities.size();
    }

    protected static class SolutionViewHolder extends RecyclerView.ViewHolder {
        private final SolutionItemView itemView;

        public SolutionViewHolder(SolutionItemView itemView) {
            super(itemView.getRootView());
            this.itemView = itemView;
        }
    }

    public void setEntities(List<AnsQuestionEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Label for the drag scrollbar indicator, numbered from one to match the card's question
     * number: position 4 shows "5".
     */
    @Override
    public String getCustomStringForElement(int position) {
        return String.valueOf(position + 1);
    }

}
