/*
 * Feeds one level of CategoryEntity rows to a RecyclerView through BaseRecyclerAdapter's content
 * hooks. Each row is a HomeCategoryItemView made by the factory and wrapped in a holder. At bind,
 * a row gets its entity and the current listener.
 */
package com.belrerix.mcq.view.activity.home;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.adapter.BaseRecyclerAdapter;
import com.belrerix.mcq.view.base.ItemViewFactory;

import java.util.List;

public class HomeCategoryAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setEntities is called; the count is 0 meanwhile.
     */
    private List<CategoryEntity> entities;
    private ItemViewFactory viewFactory;
    /**
     * Handed to each row at bind time. HomeView.setListener forwards it here, so rows bound after
     * that call report clicks.
     */
    private HomeView.Listener listener;

    public HomeCategoryAdapter(Context context, boolean isDayNightEnabled, ItemViewFactory viewFactory) {
        super(context, isDayNightEnabled);
        this.viewFactory = viewFactory;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // One item view per holder; rows are then reused through binding.
        return new CategoryViewHolder(viewFactory.createHomeCategoryItemView(parent));
    }

    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CategoryViewHolder) holder).itemView.bind(entities.get(position), listener);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // A single row type, so every holder can show any category.
        return 0;
    }

    @Override
    protected int getContentItemCount() {
        // A null list counts as empty rather than failing.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Keeps the item view wrapper so bind can reach it, not only its root view.
     */
    protected static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final HomeCategoryItemView itemView;

        public CategoryViewHolder(HomeCategoryItemView itemView) {
            super(itemView.getRootView());
            this.itemView = itemView;
        }
    }

    public void setListener(HomeView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Holds the given list by reference and redraws every row.
     */
    public void setEntities(List<CategoryEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }
}
