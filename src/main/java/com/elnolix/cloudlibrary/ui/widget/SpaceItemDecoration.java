/*
 * Adds fixed spacing around RecyclerView items according to one of four layout modes chosen at
 * construction. Each of the four modes puts vspace below every item.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final static int Decoration_Grid = 1;

    public final static int Decoration_List = 2;

    public final static int Decoration_Pic = 3;

    public final static int Decoration_Upload = 4;

    private int hspace, vspace;

    private int type;

    public SpaceItemDecoration(int type, int hspace, int vspace) {
        this.type = type;
        this.hspace = hspace;
        this.vspace = vspace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Two-column grid. Even layout positions take the full hspace on the left and half on the
        // right, and odd positions the reverse; with hspace 28, the middle gap is 14+14=28.
        if (type == Decoration_Grid) {
            outRect.bottom = vspace;
            //每个item左右各占总间距的一半
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                //第二列
                outRect.left = hspace / 2;
                outRect.right = hspace;
            } else {
                //第一列
                outRect.left = hspace;
                outRect.right = hspace / 2;
            }

        } else if (type == Decoration_List) {
            //每个item占左右均匀间距
            outRect.left = hspace;
            outRect.right = hspace;

            outRect.bottom = vspace;
        } else if (type == Decoration_Pic) {
            // Pic and Upload produce the same offsets, right and bottom only. Any other type value
            // leaves every offset at zero.
            outRect.bottom = vspace;
            outRect.right = hspace;

        } else if (type == Decoration_Upload) {
            outRect.right = hspace;
            outRect.bottom = vspace;
        }

    }
}
