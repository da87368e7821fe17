package com.belrerix.mcq.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts {@code spacing} pixels above every row but the first; a row is {@code spanCount} items.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION, which is -1, and so gets no spacing. With
        // spanCount 3, items 0 to 2 get none and items from 3 on get spacing.
        int position = parent.getChildAdapterPosition(view);
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
