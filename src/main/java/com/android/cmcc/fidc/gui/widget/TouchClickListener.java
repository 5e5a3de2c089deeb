/*
 * Callbacks for the four swipe directions, touch down and confirmed single tap.
 */
package com.android.cmcc.fidc.gui.widget;

public interface TouchClickListener {
    void swipeLeft();

    void swipeRight();

    void swipeUp();

    void swipeDown();

    void onTouchDown();

    void onSingleTap();
}
