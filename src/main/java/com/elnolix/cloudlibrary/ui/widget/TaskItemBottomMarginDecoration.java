package com.elnolix.cloudlibrary.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the task lists: each row gets hspace on its left and right and vspace below, and the
 * last row a blank of 160 below so the bottom bar does not cover it.
 */
public class TaskItemBottomMarginDecoration extends RecyclerView.ItemDecoration {

    private final int hspace, vspace;

    public TaskItemBottomMarginDecoration(int hspace, int vspace) {
        this.hspace = hspace;
        this.vspace = vspace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = hspace;
        outRect.right = hspace;
        if (parent.getAdapter() != null && parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = 160;
        } else {
            outRect.bottom = vspace;
        }
    }
}
