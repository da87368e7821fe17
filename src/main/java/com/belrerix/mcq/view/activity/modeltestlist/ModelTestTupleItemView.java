/*
 * Shows one test row with its name and a state label, and sends a tap anywhere on the row to the
 * listener along with the bound tuple. ModelTestListView creates one of these per test, under its
 * category header.
 */
package com.belrerix.mcq.view.activity.modeltestlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerix.mcq.model.pojo.v_generalize.ModelTestTuple;
import com.belrerix.mcq.view.base.BaseViewHolder;
import com.solyman.chikongunia_information.R;

/**
 * The row of one model test: its name ("Test #k") and whether it is submitted, locked or open.
 */
public class ModelTestTupleItemView extends BaseViewHolder<ModelTestTuple> {

    private TextView nameLabel;
    private TextView stateLabel;

    public ModelTestTupleItemView(LayoutInflater inflater, ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.item_model_test, parent, false));
        nameLabel = findViewById(R.id.labelModelTestName);
        stateLabel = findViewById(R.id.labelModelTestState);
    }

    public void bind(final ModelTestTuple tuple, final ModelTestListView.Listener listener) {
        nameLabel.setText(tuple.getName());
        // Submitted is checked before locked, so a tuple that is both shows as submitted. Only a
        // tuple that is neither submitted nor locked shows as open.
        if (tuple.isSubmitted()) {
            stateLabel.setText(R.string.model_test_state_submitted);
        } else if (tuple.isLocked()) {
            stateLabel.setText(R.string.model_test_state_locked);
        } else {
            stateLabel.setText(R.string.model_test_state_open);
        }
        // The click listener is set on the root view, so the whole row is the touch target, and
        // binding again replaces it.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTestClicked(tuple);
            }
        });
    }
}
