package com.elnolix.cloudlibrary.ui.widget.xrecyclerview;

/**
 * The footer's side of paging: told when a next page starts loading and when loading ends, with
 * whether more pages remain.
 */
public interface LoadMoreUIHandler {
    void onLoading();

    void onLoadFinish(boolean hasMore);
}
