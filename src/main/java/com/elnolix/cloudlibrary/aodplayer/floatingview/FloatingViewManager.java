package com.elnolix.cloudlibrary.aodplayer.floatingview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows views over other apps (an overlay window) that the user can drag; on release a view moves to a screen
 * side as its Options say, and the listener hears when a drag starts and ends.
 */
public class FloatingViewManager {
    public static final int MOVE_DIRECTION_DEFAULT = 0;
    public static final int MOVE_DIRECTION_LEFT = 1;
    public static final int MOVE_DIRECTION_RIGHT = 2;
    public static final int MOVE_DIRECTION_NONE = 3;

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final List<View> views = new ArrayList<>();
    private final Rect safeInsetRect = new Rect();

    public static class Options {
        /** Width to height of the view: 1 a circle, 1.4142 a rectangle. */
        public float shape = 1.0F;
        /** How far the view may stand past a screen side, in pixels. */
        public int overMargin = 0;
        public int floatingViewX = Integer.MIN_VALUE;
        public int floatingViewY = Integer.MIN_VALUE;
        public int moveDirection = MOVE_DIRECTION_DEFAULT;
        public boolean usePhysics = true;
        public boolean animateInitialMove = true;
    }

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The part of the screen free of a display cutout, as insets; empty when there is none. */
    public static Rect findCutoutSafeArea(Activity activity) {
        Rect rect = new Rect();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return rect;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            rect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
        return rect;
    }

    public void setSafeInsetRect(Rect rect) {
        if (rect == null) {
            safeInsetRect.setEmpty();
        } else {
            safeInsetRect.set(rect);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addViewToWindow(View view, Options options) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = options.floatingViewX == Integer.MIN_VALUE ? safeInsetRect.left : options.floatingViewX;
        params.y = options.floatingViewY == Integer.MIN_VALUE ? safeInsetRect.top : options.floatingViewY;
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                            dragging = true;
                            listener.onTouchStart();
                        }
                        if (dragging) {
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            windowManager.updateViewLayout(v, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) {
                            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                                v.performClick();
                            }
                            return true;
                        }
                        settle(v, params, options);
                        listener.onTouchFinished(false, params.x, params.y);
                        return true;
                    default:
                        return false;
                }
            }
        });
        windowManager.addView(view, params);
        views.add(view);
    }

    /** Moves a released view to the side its options ask for, inside the safe area. */
    private void settle(View view, WindowManager.LayoutParams params, Options options) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int left = safeInsetRect.left - options.overMargin;
        int right = metrics.widthPixels - safeInsetRect.right - view.getWidth() + options.overMargin;
        switch (options.moveDirection) {
            case MOVE_DIRECTION_NONE:
                break;
            case MOVE_DIRECTION_LEFT:
                params.x = left;
                break;
            case MOVE_DIRECTION_RIGHT:
                params.x = right;
                break;
            default:
                params.x = params.x + view.getWidth() / 2 < metrics.widthPixels / 2 ? left : right;
                break;
        }
        params.y = Math.max(safeInsetRect.top, Math.min(params.y, metrics.heightPixels - safeInsetRect.bottom - view.getHeight()));
        windowManager.updateViewLayout(view, params);
    }

    public void removeAllViewToWindow() {
        for (View view : views) {
            windowManager.removeViewImmediate(view);
        }
        views.clear();
    }
}
