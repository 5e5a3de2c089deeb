package com.elnolix.cloudlibrary.ui.widget.pinnedsectionitemdecoration.callback;

import android.view.View;

/**
 * Hears taps on the pinned header's clickable views: the view, its id and the header's adapter
 * position.
 */
public abstract class OnHeaderClickAdapter {
    public void onHeaderClick(View view, int id, int headerPos) {
    }
}
