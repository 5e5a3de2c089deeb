/*
 * Spaces RecyclerView items according to one of three layout modes chosen at construction, as
 * SpaceItemDecoration does, except that the last adapter item gets a fixed 160-pixel bottom offset
 * instead of vspace.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemBottomMarginDecoration extends RecyclerView.ItemDecoration {

    public final static int Decoration_Grid = 1;

    public final static int Decoration_List = 2;

    public final static int Decoration_Pic = 3;

    private int hspace, vspace;

    private int type;

    public SpaceItemBottomMarginDecoration(int type, int hspace, int vspace) {
        this.type = type;
        this.hspace = hspace;
        this.vspace = vspace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Assumes two columns, with odd positions in the right column. With hspace 20, the left
        // column gets 20 on the left and 10 on the right, and the right column the reverse, so the
        // middle gap is 10+10=20, matching the outer edges.
        if (type == Decoration_Grid) {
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

            //最后一行下方留出空白
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                // Only the single last item gets 160, not the whole last row, so in grid mode the
                // other cell of that row keeps vspace.
                outRect.bottom = 160;
            } else {
                outRect.bottom = vspace;
            }


        } else if (type == Decoration_List) {
            //每个item占左右均匀间距
            outRect.left = hspace;
            outRect.right = hspace;

            //最后一行下方留出空白

            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = 160;
            } else {
                outRect.bottom = vspace;
            }

        } else if (type == Decoration_Pic) {
            // Pic mode sets only the right and bottom offsets, so the left and top stay zero.
            outRect.right = hspace;

            //最后一行下方留出空白
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = 160;
            } else {
                outRect.bottom = vspace;
            }
        }

    }
}
