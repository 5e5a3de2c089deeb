package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A disk's used-space bar: filled to the percentage used, blue, or red from 90 percent on.
 */
public class StorageProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public StorageProgressBar(Context context) {
        this(context, null);
    }

    public StorageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Percent used, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2f;
        paint.setColor(Color.parseColor("#EBEEF5"));
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(progress >= 90 ? Color.parseColor("#DA291C") : Color.parseColor("#2F7BF5"));
        rect.set(0, 0, getWidth() * progress / 100f, h);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
