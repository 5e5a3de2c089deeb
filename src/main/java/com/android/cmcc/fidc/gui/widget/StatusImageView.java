/*
 * An ImageView with a custom mark drawable state, so a state-list drawable can show a different
 * image while the flag is set. The flag starts from index 0 of the exa_text_view styleable,
 * defaulting to false. Each change through setMark refreshes the drawable state and redraws, and
 * onCreateDrawableState merges the mark state only while mark is true. Writing the public mark
 * field directly skips that refresh.
 */
package com.android.cmcc.fidc.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.cmcc.fidc.R;

import kotlin.jvm.internal.Intrinsics;

public final class StatusImageView extends ImageView {
    /**
     * Holds only state_mark, the single state merged into the drawable state.
     */
    private static final int[] markStateSet;

    public static final Companion Companion;
    public boolean mark;

    static {
        int[] iArr = new int[1];
        System.arraycopy(new int[]{R.attr.state_mark}, 0, iArr, 0, 1);
        markStateSet = iArr;
        Companion = new Companion();
    }

    public StatusImageView(Context context) {
        // Mask 6 has the 2 bit set, so the private constructor passes a null attribute set, and
        // defStyleAttr is 0 on this path.
        this(context, null, 6, (byte) 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public StatusImageView(Context context, AttributeSet attributeSet) {
        // Mask 4 leaves the 2 bit clear (4 & 2 is 0), so the given attribute set is kept.
        this(context, attributeSet, 4, (byte) 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // Bit 2 of the mask means the attribute set falls back to null
    private StatusImageView(Context context, AttributeSet attributeSet, int mask, byte marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    public StatusImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.exa_text_view);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr….styleable.exa_text_view)");
        setMark(obtainStyledAttributes.getBoolean(0, false));
        // The TypedArray is recycled once the one value is read, so later reads must happen before
        // this line.
        obtainStyledAttributes.recycle();
    }

    public final void setMark(boolean mark) {
        this.mark = mark;
        refreshDrawableState();
        invalidate();
    }

    /**
     * Has the same effect as setMark, which already refreshes and redraws.
     */
    public final void setMarkEnable(boolean enable) {
        setMark(enable);
        refreshDrawableState();
        invalidate();
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for the single mark state.
        int[] onCreateDrawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.mark) {
            mergeDrawableStates(onCreateDrawableState, markStateSet);
        }
        Intrinsics.checkNotNullExpressionValue(onCreateDrawableState, "drawableState");
        return onCreateDrawableState;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
