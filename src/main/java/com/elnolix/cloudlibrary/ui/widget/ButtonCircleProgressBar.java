package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A task's round button: a ring filled to the progress, with a pause mark while the task runs
 * (Starting), a play mark while it is stopped (End), and a dotted mark while it waits (Wait).
 */
public class ButtonCircleProgressBar extends View {

    public enum Status {
        Starting, End, Wait
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();
    private Status status = Status.End;
    private int progress;

    public ButtonCircleProgressBar(Context context) {
        this(context, null);
    }

    public ButtonCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    public Status getStatus() {
        return status;
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float c = size / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setColor(Color.parseColor("#DCDFE6"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#2F7BF5"));
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float m = size / 5f;
        if (status == Status.Starting) {
            canvas.drawRect(c - m, c - m, c - m / 3, c + m, paint);
            canvas.drawRect(c + m / 3, c - m, c + m, c + m, paint);
        } else if (status == Status.End) {
            path.reset();
            path.moveTo(c - m * 0.7f, c - m);
            path.lineTo(c + m, c);
            path.lineTo(c - m * 0.7f, c + m);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            for (int i = -1; i <= 1; i++) {
                canvas.drawCircle(c + i * m * 0.8f, c, stroke * 0.8f, paint);
            }
        }
    }
}
