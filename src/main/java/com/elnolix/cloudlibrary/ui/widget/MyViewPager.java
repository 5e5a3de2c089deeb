/*
 * A ViewPager that never intercepts touches, so a gesture reaches its own onTouchEvent only when
 * no child consumes it; setEditMode stores a mode value.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private Context mContext;
    private int mMode;

    public MyViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setEditMode(int mode) {
        this.mMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 从不拦截触摸事件，交给子 View 处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false for every event, moves included, lets a child that handles ACTION_DOWN
        // keep the whole swipe.
        return false;
    }
}
