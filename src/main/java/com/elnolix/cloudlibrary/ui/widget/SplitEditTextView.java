package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A code field drawn as six boxes, one character in each. Content show mode 1 shows dots, 2 the
 * characters. The listener hears each change and, once all six are typed, the finished code.
 */
public class SplitEditTextView extends AppCompatEditText {

    public interface OnInputListener {
        void onInputFinished(String content);

        void onInputChanged(String text);
    }

    private static final int LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int contentShowMode = 2;
    private OnInputListener onInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#C0C4CC"));
        solidPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                if (s.length() == LENGTH) {
                    onInputListener.onInputFinished(s.toString());
                } else {
                    onInputListener.onInputChanged(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    /** 1: each typed character shows as a dot; 2: as itself. */
    public void setContentShowMode(int mode) {
        contentShowMode = mode;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setSolidColor(int color) {
        solidPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getHeight() / 6f;
        float size = Math.min(getHeight(), (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        String text = getText() == null ? "" : getText().toString();
        textPaint.setTextSize(size / 2);
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (size + gap);
            box.set(left + 1, 1, left + size - 1, size - 1);
            canvas.drawRoundRect(box, 6, 6, solidPaint);
            canvas.drawRoundRect(box, 6, 6, borderPaint);
            if (i < text.length()) {
                if (contentShowMode == 1) {
                    canvas.drawCircle(box.centerX(), box.centerY(), size / 8, textPaint);
                } else {
                    canvas.drawText(text.substring(i, i + 1), box.centerX(),
                            box.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                }
            }
        }
    }
}
