/*
 * Inflates a category row and, on each bind, fills in the name, shows or hides the count, and sets
 * a click handler that passes the bound item to HomeView's listener.
 */
package com.belrerix.mcq.view.activity.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.base.BaseViewHolder;
import com.solyman.chikongunia_information.R;

/**
 * One category row of the home screen: its name and, when counted, its number of questions.
 */
public class HomeCategoryItemView extends BaseViewHolder<CategoryEntity> {

    private TextView nameLabel;
    private TextView countLabel;

    public HomeCategoryItemView(LayoutInflater inflater, ViewGroup parent) {
        // Not attached here; the RecyclerView attaches the row itself.
        setRootView(inflater.inflate(R.layout.item_home_category, parent, false));
        nameLabel = findViewById(R.id.labelHomeCategoryName);
        countLabel = findViewById(R.id.labelHomeCategoryCount);
    }

    public void bind(final CategoryEntity item, final HomeView.Listener listener) {
        nameLabel.setText(item.getName());
        // -1 means no count was set (the previous-year levels have none)
        if (item.getTotalQues() < 0) {
            countLabel.setVisibility(View.GONE);
        } else {
            // The count must be made visible again because rows are reused; a row hidden for a -1
            // item would otherwise stay hidden.
            countLabel.setVisibility(View.VISIBLE);
            countLabel.setText(getContext().getString(R.string.home_question_count, item.getTotalQues()));
        }
        // The handler is replaced on every bind, so a reused row reports the item bound to it
        // last.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClicked(item);
            }
        });
    }
}
