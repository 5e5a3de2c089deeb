/*
 * Footer shown under a paged list, either while more entries load or when paging ends. It inflates
 * a simple layout and exposes its message text and progress bar for callers to set directly.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolix.cloudlibrary.R;

public class CustomLoadMoreFooter extends RelativeLayout {

    public TextView tvMsg;
    public ProgressBar progressBar;

    public CustomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CustomLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        // Inflated inside the constructor, so both fields are set before any caller can reach
        // them.
        inflate(getContext(), R.layout.cloud_view_footer_load_more_simple, this);
        tvMsg = findViewById(R.id.tv_msg);
        progressBar = findViewById(R.id.progressBar);
    }

    public void setLoadMoreMessage(String msg) {
        tvMsg.setText(msg);
    }

}
