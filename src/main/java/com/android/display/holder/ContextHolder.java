package com.android.display.holder;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.WindowManager;

/**
 * Only the context is set on construction; both managers start null until assigned.
 */
public final class ContextHolder {

    public Context context;
    public WindowManager windowManager;
    public DisplayManager displayManager;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
