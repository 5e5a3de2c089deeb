/*
 * Records a quadratic Bézier segment that bends toward the control point and ends at the end
 * point, and replays it with quadTo. The start point is not stored, so the result depends on the
 * steps applied before it.
 */
package com.android.cmcc.fidc.gui.widget;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class QuadPathStep implements PathStep {
    private final float controlX;
    private final float controlY;
    private final float endX;
    private final float endY;

    public QuadPathStep(float controlX, float controlY, float endX, float endY) {
        this.controlX = controlX;
        this.controlY = controlY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final void applyTo(Path path) {
        Intrinsics.checkNotNullParameter(path, "path");
        path.quadTo(this.controlX, this.controlY, this.endX, this.endY);
    }
}
