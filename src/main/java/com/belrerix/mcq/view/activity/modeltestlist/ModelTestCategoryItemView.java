/*
 * Inflates one category header row and wires its button so that a tap reports the bound category
 * to the screen's listener. ModelTestListView builds one header per group through ItemViewFactory
 * and adds it ahead of that group's test rows.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.base.BaseViewHolder;
import com.solyman.chikongunia_information.R;

/**
 * The row of a top category: its name and the button that asks for more tests.
 */
public class ModelTestCategoryItemView extends BaseViewHolder<CategoryEntity> {

    private TextView categoryLabel;
    private Button moreButton;

    public ModelTestCategoryItemView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller has to add the returned row itself with addView.
        setRootView(inflater.inflate(R.layout.item_model_test_category, parent, false));
        categoryLabel = findViewById(R.id.labelModelTestCategory);
        moreButton = findViewById(R.id.btnMoreModelTests);
    }

    public void bind(final CategoryEntity entity, final ModelTestListView.Listener listener) {
        categoryLabel.setText(entity.getName());
        // The handler keeps the entity passed in here, and binding again replaces the handler.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreTestsClicked(entity);
            }
        });
    }
}
