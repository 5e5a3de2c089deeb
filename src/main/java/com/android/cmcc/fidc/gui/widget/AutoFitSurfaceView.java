package com.android.cmcc.fidc.gui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that keeps the aspect ratio it is given, filling its width or its height.
 */
public class AutoFitSurfaceView extends SurfaceView {
    private float aspectRatio;

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        aspectRatio = (float) width / height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The camera's sizes are landscape: a view taller than wide takes the ratio turned upright.
        float ratio = height > width ? 1 / aspectRatio : aspectRatio;
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratio) {
            setMeasuredDimension(Math.round(height * ratio), height);
        } else {
            setMeasuredDimension(width, Math.round(width / ratio));
        }
    }
}
