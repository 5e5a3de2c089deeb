/*
 * A SurfaceView that turns raw touches into swipe, touch-down and single-tap callbacks. Every
 * constructor calls init, which wraps a GestureForwarder in a GestureDetector. onTouchEvent feeds
 * each non-null event to that detector and returns its answer. The forwarder classifies a fling by
 * its dominant axis and reports it only when both travel and speed along that axis exceed 100.
 * setOnTouchClickListener writes the listener to the view field and to the existing forwarder, so
 * a listener set after construction takes effect.
 */
package com.android.cmcc.fidc.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

import kotlin.jvm.internal.Intrinsics;

public class WKSurfaceView extends SurfaceView {

    public WKSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WKSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WKSurfaceView(Context context) {
        super(context);
        init(context);
    }

    private GestureForwarder gestureForwarder;

    private GestureDetector gestureDetector;
    public final static class GestureForwarder extends GestureDetector.SimpleOnGestureListener {
        TouchClickListener listener;
        /**
         * Distances come from MotionEvent coordinates in pixels, and velocities from
         * GestureDetector in pixels per second.
         */
        private final int minDistance;
        private final int minVelocity;

        /**
         * Builds a forwarder with no listener, so every callback is skipped until one is assigned.
         */
        private GestureForwarder(byte b) {
            this(null);
        }

        public GestureForwarder(TouchClickListener listener) {
            this.listener = listener;
            this.minDistance = 100;
            this.minVelocity = 100;
        }

        public GestureForwarder() {
            this((byte) 0);
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            TouchClickListener touchClickListener = this.listener;
            if (touchClickListener == null) {
                return true;
            }
            touchClickListener.onTouchDown();
            return true;
        }

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector calls this only after the double-tap timeout passes with no second
            // tap, so onSingleTap comes later than onSingleTapUp.
            Intrinsics.checkNotNullParameter(e, "e");
            TouchClickListener touchClickListener = this.listener;
            if (touchClickListener != null) {
                touchClickListener.onSingleTap();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            Intrinsics.checkNotNullParameter(e, "e");
            return super.onSingleTapUp(e);
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Intrinsics.checkNotNullParameter(e1, "e1");
            Intrinsics.checkNotNullParameter(e2, "e2");
            boolean flag = false;
            try {
                float dy = e2.getY() - e1.getY();
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > this.minDistance && Math.abs(velocityX) > this.minVelocity) {
                        flag = true;
                    }
                    if (flag) {
                        if (dx > 0) {
                            if (this.listener != null) {
                                this.listener.swipeRight();
                            }
                            flag = true;
                            return flag;
                        }
                        if (this.listener != null) {
                            this.listener.swipeLeft();
                        }
                        return flag;
                    }
                } else if (Math.abs(dy) > this.minDistance && Math.abs(velocityY) > this.minVelocity) {
                    flag = true;
                }
                if (flag) {
                    // Screen y grows downward, so a positive dy is reported as swipeDown.
                    if (dy > 0) {
                        if (this.listener != null) {
                            this.listener.swipeDown();
                        }
                        flag = true;
                        return flag;
                    }
                    if (this.listener != null) {
                        this.listener.swipeUp();
                    }
                }
              return flag;
            } catch (Exception e) {
                // Any exception thrown while classifying the fling is printed, and the fling is
                // reported as unhandled.
                e.printStackTrace();
            }
            return false;
        }
    }

    private TouchClickListener touchListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event != null){
            Boolean handled = null;
            if (gestureDetector != null) {
                handled = gestureDetector.onTouchEvent(event);
            }
            // handled is non-null whenever a detector exists, so super.onTouchEvent runs only for a
            // null event or a missing detector.
            if (handled != null) {
                return handled;
            }
        }
        return super.onTouchEvent(event);

    }

    @Override
    public boolean onCapturedPointerEvent(MotionEvent event) {
        return super.onCapturedPointerEvent(event);
    }

    public final void setOnTouchClickListener(TouchClickListener listener) {
        this.touchListener = listener;
        if (this.gestureForwarder != null) {
            // touchListener itself is read only by init, so the running forwarder must be updated
            // here for a new listener to be used.
            gestureForwarder.listener = listener;
        }
    }

    private void init(Context context) {
        // This runs during construction while touchListener is still null, so the forwarder starts
        // without a listener.
        gestureForwarder = new GestureForwarder(touchListener);
        GestureDetector.OnGestureListener listener = gestureForwarder;
        gestureDetector = new GestureDetector(context, listener);
    }

}
