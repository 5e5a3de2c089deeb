package com.elnolix.cloudlibrary.ui.widget.quickscroll;

import android.view.View;

/**
 * Moves the quick-scroll handle and indicator along the bar.
 */
final class ViewHelper {
    private ViewHelper() {
    }

    static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
