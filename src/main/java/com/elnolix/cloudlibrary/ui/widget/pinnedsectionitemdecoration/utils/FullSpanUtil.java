package com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the rows of one view type span the whole width of a grid.
 */
public class FullSpanUtil {
    private FullSpanUtil() {
    }

    /** In a grid, rows of the given type take all columns; other rows keep their span. */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter,
                                                final int pinnedHeaderType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= 0 && position < adapter.getItemCount() && adapter.getItemViewType(position) == pinnedHeaderType) {
                    return grid.getSpanCount();
                }
                return previous.getSpanSize(position);
            }
        });
    }
}
