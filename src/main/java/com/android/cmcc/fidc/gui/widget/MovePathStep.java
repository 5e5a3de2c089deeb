/*
 * Records a moveTo to a fixed point, which starts a new contour without drawing, and replays it
 * onto any Path given to applyTo.
 */
package com.android.cmcc.fidc.gui.widget;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class MovePathStep implements PathStep {
    private final float x;
    private final float y;

    public MovePathStep(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void applyTo(Path path) {
        Intrinsics.checkNotNullParameter(path, "path");
        path.moveTo(this.x, this.y);
    }
}
