package com.elnolix.cloudlibrary.mpvplayer;

/**
 * Told what a touch gesture on the video asks for.
 */
public interface TouchGesturesObserver {
    void onPropertyChange(PropertyChange p, float diff);
}
