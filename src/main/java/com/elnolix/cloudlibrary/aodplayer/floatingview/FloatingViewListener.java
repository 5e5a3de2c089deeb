package com.elnolix.cloudlibrary.aodplayer.floatingview;

/**
 * Told what happens to a view FloatingViewManager shows over other apps.
 */
public interface FloatingViewListener {
    void onFinishFloatingView();

    void onTouchStart();

    void onTouchFinished(boolean isFinishing, int x, int y);
}
