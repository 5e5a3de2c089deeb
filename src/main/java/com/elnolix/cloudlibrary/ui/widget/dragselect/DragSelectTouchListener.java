package com.elnolix.cloudlibrary.ui.widget.dragselect;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag multi-select over a RecyclerView: once startDragSelection(position) is called (on a long
 * press), moving the finger over the rows reports the range from that row to the row under the
 * finger (rows entering the range as selected, rows leaving it as unselected), scrolling the list
 * near its top and bottom edges, until the finger lifts.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectChange(int start, int end, boolean isSelected);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener mSelectListener;
    private View mHost;
    private boolean mIsActive;
    private int mStart = RecyclerView.NO_POSITION;
    private int mEnd = RecyclerView.NO_POSITION;

    /** The host view keeps its parents from taking the drag while it runs. */
    public DragSelectTouchListener withSelectListener(View host, OnDragSelectListener selectListener) {
        mHost = host;
        mSelectListener = selectListener;
        return this;
    }

    /** Starts a drag at this row; with notifyStart the listener hears the start (selecting it). */
    public void startDragSelection(int position, boolean notifyStart) {
        mIsActive = true;
        mStart = position;
        mEnd = position;
        disallowParentIntercept(true);
        if (notifyStart && mSelectListener != null) {
            mSelectListener.onSelectionStarted(position);
        }
    }

    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return mIsActive && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!mIsActive) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int edge = rv.getHeight() / 8;
                if (e.getY() < edge) {
                    rv.scrollBy(0, -edge / 4);
                } else if (e.getY() > rv.getHeight() - edge) {
                    rv.scrollBy(0, edge / 4);
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != mEnd) {
                    moveEndTo(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                mIsActive = false;
                disallowParentIntercept(false);
                if (mSelectListener != null) {
                    mSelectListener.onSelectionFinished(mEnd);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Reports the rows that leave and enter the range start..end as the end moves. */
    private void moveEndTo(int newEnd) {
        int oldLow = Math.min(mStart, mEnd), oldHigh = Math.max(mStart, mEnd);
        int newLow = Math.min(mStart, newEnd), newHigh = Math.max(mStart, newEnd);
        mEnd = newEnd;
        if (mSelectListener == null) {
            return;
        }
        if (oldLow < newLow) {
            mSelectListener.onSelectChange(oldLow, newLow - 1, false);
        }
        if (oldHigh > newHigh) {
            mSelectListener.onSelectChange(newHigh + 1, oldHigh, false);
        }
        if (newLow < oldLow) {
            mSelectListener.onSelectChange(newLow, oldLow - 1, true);
        }
        if (newHigh > oldHigh) {
            mSelectListener.onSelectChange(oldHigh + 1, newHigh, true);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = mHost == null ? null : mHost.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
