package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The plugin page's floating button: an image button the user can drag along the screen's edge.
 */
public class ScrollFloatinigButton extends AppCompatImageView {
    private float downX, downY, startX, startY;

    public ScrollFloatinigButton(Context context) {
        this(context, null);
    }

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                setTranslationX(startX + event.getRawX() - downX);
                setTranslationY(startY + event.getRawY() - downY);
                if (Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                        > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    android.view.MotionEvent cancel = android.view.MotionEvent.obtain(event);
                    cancel.setAction(android.view.MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
