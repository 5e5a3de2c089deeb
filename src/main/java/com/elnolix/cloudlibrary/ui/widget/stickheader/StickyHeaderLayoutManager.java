package com.elnolix.cloudlibrary.ui.widget.stickheader;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose section header stays pinned at the top while its section's rows pass under
 * it (a SectioningAdapter's rows), pushed up by the next section's header as that one arrives.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final RecyclerView.ItemDecoration pinnedHeader = new RecyclerView.ItemDecoration() {
        private SectioningAdapter.HeaderViewHolder holder;
        private int holderType = -1;

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter) || parent.getChildCount() == 0) {
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            int first = parent.getChildAdapterPosition(parent.getChildAt(0));
            int section = first < 0 ? -1 : adapter.getSectionForAdapterPosition(first);
            if (section < 0 || !adapter.doesSectionHaveHeader(section)) {
                return;
            }
            int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
            int viewType = adapter.getItemViewType(headerPosition);
            if (holder == null || holderType != viewType) {
                holder = (SectioningAdapter.HeaderViewHolder) adapter.createViewHolder(parent, viewType);
                holderType = viewType;
            }
            adapter.bindViewHolder(holder, headerPosition);
            View header = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            int top = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                if (pos > headerPosition && pos >= 0 && adapter.getSectionForAdapterPosition(pos) != section) {
                    top = Math.min(0, child.getTop() - header.getHeight());
                    break;
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    };

    public StickyHeaderLayoutManager() {
        super(null, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(pinnedHeader);
        view.addItemDecoration(pinnedHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(pinnedHeader);
        super.onDetachedFromWindow(view, recycler);
    }
}
