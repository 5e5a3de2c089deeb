package com.elnolix.cloudlibrary.mpvplayer;

import android.view.MotionEvent;

/**
 * Reads touches on the video: a sideways drag seeks (diff in seconds), an up/down drag on the right half sets
 * the volume and on the left half the brightness (diff as a share of the full range); a double tap on the
 * left/right third seeks back/forward (diff -1/1, ten seconds), in the middle plays or pauses. Each drag
 * starts with Init and ends with Finalize. A drag's release is consumed, a tap's is not (the activity toggles
 * the controls on it).
 */
public class TouchGestures {
    private static final float SEEK_SECONDS_PER_WIDTH = 120f;
    private static final float SLOP_SHARE = 0.03f;
    private static final long DOUBLE_TAP_MS = 300;

    private enum State { Down, ControlSeek, ControlVolume, ControlBright }

    private final TouchGesturesObserver observer;
    private float width;
    private float height;
    private State state;
    private float startX;
    private float startY;
    private long lastTapTime;

    public TouchGestures(TouchGesturesObserver observer) {
        this.observer = observer;
    }

    /** There are no gesture settings to read; every gesture is on. */
    public void syncSettings() {
    }

    public void setMetrics(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean onTouchEvent(MotionEvent e) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                state = State.Down;
                startX = e.getX();
                startY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - startX;
                float dy = e.getY() - startY;
                if (state == State.Down) {
                    if (Math.abs(dx) > width * SLOP_SHARE && Math.abs(dx) > Math.abs(dy)) {
                        state = State.ControlSeek;
                    } else if (Math.abs(dy) > height * SLOP_SHARE) {
                        state = startX > width / 2 ? State.ControlVolume : State.ControlBright;
                    } else {
                        return true;
                    }
                    observer.onPropertyChange(PropertyChange.Init, 0);
                }
                if (state == State.ControlSeek) {
                    observer.onPropertyChange(PropertyChange.Seek, dx / width * SEEK_SECONDS_PER_WIDTH);
                } else if (state == State.ControlVolume) {
                    observer.onPropertyChange(PropertyChange.Volume, -dy / height);
                } else if (state == State.ControlBright) {
                    observer.onPropertyChange(PropertyChange.Bright, -dy / height);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = state != null && state != State.Down;
                if (dragged) {
                    observer.onPropertyChange(PropertyChange.Finalize, 0);
                } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                    long now = e.getEventTime();
                    if (now - lastTapTime < DOUBLE_TAP_MS) {
                        lastTapTime = 0;
                        if (e.getX() < width / 3) {
                            observer.onPropertyChange(PropertyChange.SeekFixed, -1);
                        } else if (e.getX() > width * 2 / 3) {
                            observer.onPropertyChange(PropertyChange.SeekFixed, 1);
                        } else {
                            observer.onPropertyChange(PropertyChange.PlayPause, 0);
                        }
                    } else {
                        lastTapTime = now;
                    }
                }
                state = null;
                return dragged;
            default:
                return false;
        }
    }
}
