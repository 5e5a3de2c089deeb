package com.elnolix.cloudlibrary.ui.widget.xrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears taps on an adapter's rows: the row's position, its model, a tag telling which part of the
 * row was tapped, and the row's holder.
 */
public abstract class RecyclerItemCallback<T, F extends RecyclerView.ViewHolder> {
    public void onItemClick(int position, T model, int tag, F holder) {
    }

    public void onItemLongClick(int position, T model, int tag, F holder) {
    }
}
