package com.elnolix.cloudlibrary.aodplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The floating music button's back: rounded on its free side. Status 0: resting on the right side (round on
 * the left), 1: on the left side (round on the right), 2: being dragged (round all round, darker).
 */
public class ChangeShapeAndColorButton extends View {
    private static final int COLOR_RESTING = Color.parseColor("#CCFFFFFF");
    private static final int COLOR_DRAGGING = Color.parseColor("#CC333333");

    private final GradientDrawable background = new GradientDrawable();

    public ChangeShapeAndColorButton(Context context) {
        this(context, null);
    }

    public ChangeShapeAndColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(background);
        setStatus(1);
    }

    public void setStatus(int status) {
        float r = getResources().getDisplayMetrics().density * 24;
        if (status == 0) {
            background.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        } else if (status == 1) {
            background.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
        } else {
            background.setCornerRadius(r);
        }
        background.setColor(status == 2 ? COLOR_DRAGGING : COLOR_RESTING);
        invalidate();
    }
}
