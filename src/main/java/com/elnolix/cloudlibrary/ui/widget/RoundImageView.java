/*
 * Image view that can fix its height as a multiple of its width, and clips its drawing to a
 * rectangle with corners rounded by 25 canvas pixels.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnolix.cloudlibrary.R;

public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    float heightScale = 0;

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // 0, the default when the attribute is absent, keeps the normally measured height.
        heightScale = typedArray.getFloat(R.styleable.RoundImageView_heightScale, 0);
        typedArray.recycle();
        // Before API 18, clipPath is not supported under hardware acceleration, so those versions
        // draw on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Set in onLayout; both are 0 before the first layout, which skips clipping.
     */
    float width;
    float height;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    float geometr = 25;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (heightScale != 0) {//设置宽高比例:
            int mWidth = getMeasuredWidth();
            // For example, width 300 and heightScale 0.75 give height 225; the int cast drops any
            // fraction.
            int mHeight = (int) (mWidth * heightScale);
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Clips only when both sides exceed the corner size. Each corner is a quadratic curve
        // whose control point is the rectangle's own corner, e.g. the top-right runs from
        // (width-25, 0) to (width, 25).
        if (width > (geometr) && height > (geometr)) {
            Path path = new Path();
            path.moveTo(geometr, 0);
            path.lineTo(width - geometr, 0);
            path.quadTo(width, 0, width, geometr);
            path.lineTo(width, height - geometr);
            path.quadTo(width, height, width - geometr, height);
            path.lineTo(geometr, height);
            path.quadTo(0, height, 0, height - geometr);
            path.lineTo(0, geometr);
            path.quadTo(0, 0, geometr, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
