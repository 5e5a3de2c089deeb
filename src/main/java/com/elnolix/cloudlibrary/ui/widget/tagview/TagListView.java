package com.elnolix.cloudlibrary.ui.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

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

    /** Shows these tags, after the ones shown already when append is true; a checked tag is selected. */
    public void setTags(List<Tag> tags, boolean append) {
        if (!append) {
            removeAllViews();
        }
        for (Tag tag : tags) {
            TagView view = new TagView(getContext());
            view.setText(tag.getTitle());
            view.setSelected(tag.isChecked());
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            addView(view);
        }
    }
}
