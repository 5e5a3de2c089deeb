package com.elnolix.cloudlibrary.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * The tags laid out in rows, wrapping when a row is full.
 */
public class TagListView extends FlowLayout {
    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
