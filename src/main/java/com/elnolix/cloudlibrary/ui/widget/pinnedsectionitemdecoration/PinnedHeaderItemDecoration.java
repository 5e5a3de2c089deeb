package com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;

/**
 * Pins the header of the group at the top of the list above the rows: the nearest row of the
 * header view type at or above the first visible row is drawn again over the top edge, pushed up
 * by the next group's header as it arrives. Taps on the pinned header's views with the click ids
 * go to the click listener.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mPinnedHeaderType;
    private final int[] mClickIds;
    private final boolean mDisableHeaderClick;
    private final OnHeaderClickAdapter mHeaderClickListener;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private int mPinnedTop;
    private RecyclerView mParent;

    private PinnedHeaderItemDecoration(Builder builder) {
        mPinnedHeaderType = builder.pinnedHeaderType;
        mClickIds = builder.clickIds;
        mDisableHeaderClick = builder.disableHeaderClick;
        mHeaderClickListener = builder.headerClickListener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attachTouch(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        mPinnedPosition = RecyclerView.NO_POSITION;
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPos = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == mPinnedHeaderType) {
                headerPos = i;
                break;
            }
        }
        if (headerPos == RecyclerView.NO_POSITION) {
            return;
        }
        View header = bindHeader(parent, adapter, headerPos);
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && pos > headerPos && adapter.getItemViewType(pos) == mPinnedHeaderType) {
                if (child.getTop() < header.getHeight()) {
                    top = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        mPinnedPosition = headerPos;
        mPinnedTop = top;
        c.save();
        c.translate(parent.getPaddingLeft(), top);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mPinnedHeaderType);
        }
        adapter.bindViewHolder(mPinnedHolder, position);
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private void attachTouch(RecyclerView parent) {
        if (mParent == parent || mDisableHeaderClick) {
            return;
        }
        mParent = parent;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onHeaderTap(e.getX() - mParent.getPaddingLeft(), e.getY() - mPinnedTop);
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (mPinnedPosition == RecyclerView.NO_POSITION || mPinnedHolder == null
                        || e.getY() > mPinnedTop + mPinnedHolder.itemView.getHeight()) {
                    return false;
                }
                detector.onTouchEvent(e);
                return e.getActionMasked() != MotionEvent.ACTION_DOWN && e.getActionMasked() != MotionEvent.ACTION_MOVE;
            }
        });
    }

    private boolean onHeaderTap(float x, float y) {
        if (mHeaderClickListener == null || mPinnedHolder == null || mClickIds == null) {
            return false;
        }
        for (int id : mClickIds) {
            View view = mPinnedHolder.itemView.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE && contains(view, x, y)) {
                mHeaderClickListener.onHeaderClick(view, id, mPinnedPosition);
                return true;
            }
        }
        return false;
    }

    private boolean contains(View view, float x, float y) {
        float left = 0, top = 0;
        View v = view;
        while (v != null && v != mPinnedHolder.itemView) {
            left += v.getLeft();
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }

    public static class Builder {
        private final int pinnedHeaderType;
        private int[] clickIds;
        private boolean disableHeaderClick;
        private OnHeaderClickAdapter headerClickListener;

        public Builder(int pinnedHeaderType) {
            this.pinnedHeaderType = pinnedHeaderType;
        }

        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickAdapter headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
