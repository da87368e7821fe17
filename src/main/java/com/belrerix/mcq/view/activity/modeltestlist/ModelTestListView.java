/*
 * Builds the model test screen as one flat column. For each category pair it adds a header row and
 * then one row per test, all inside a single LinearLayout. Rows come from ItemViewFactory, and
 * each row gets the same Listener, so taps on headers and on tests go back to whoever built this
 * view.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.model.room_db.entity.CategoryEntity;
import com.belrerix.mcq.view.base.BaseView;
import com.belrerix.mcq.view.base.ItemViewFactory;
import com.solyman.chikongunia_information.R;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The daily tests grouped under their top category, each group with its "more tests" button.
 */
public class ModelTestListView extends BaseView {

    /**
     * Implemented by ModelTestListActivity. Header buttons call onMoreTestsClicked and test rows
     * call onTestClicked.
     */
    public interface Listener {
        void onMoreTestsClicked(CategoryEntity categoryEntity);

        void onTestClicked(ModelTestTuple tuple);
    }

    private LinearLayout testsHolder;
    private ItemViewFactory viewFactory;
    private Listener listener;

    public ModelTestListView(LayoutInflater inflater, ViewGroup parent, ItemViewFactory viewFactory, Listener listener) {
        setRootView(inflater.inflate(R.layout.activity_model_test_list, parent, false));
        testsHolder = findViewById(R.id.holderModelTests);
        this.viewFactory = viewFactory;
        this.listener = listener;
    }

    public void showTuples(List<Pair<CategoryEntity, List<ModelTestTuple>>> tuples) {
        // Old rows are cleared first, so a second call replaces the column rather than appending
        // to it, and an empty list leaves it blank. For example, two categories with three tests
        // each add eight views.
        testsHolder.removeAllViews();
        for (Pair<CategoryEntity, List<ModelTestTuple>> pair : tuples) {
            // testsHolder is passed only as the parent for inflation; the row is actually added by
            // the addView below.
            ModelTestCategoryItemView categoryItemView = viewFactory.createModelTestCategoryItemView(testsHolder);
            categoryItemView.bind(pair.getKey(), listener);
            testsHolder.addView(categoryItemView.getRootView());
            for (ModelTestTuple tuple : pair.getValue()) {
                ModelTestTupleItemView itemView = viewFactory.createModelTestTupleItemView(testsHolder);
                itemView.bind(tuple, listener);
                testsHolder.addView(itemView.getRootView());
            }
        }
    }
}
