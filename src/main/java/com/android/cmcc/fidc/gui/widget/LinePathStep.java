/*
 * Records one straight segment to a fixed point and replays it on any Path given to applyTo,
 * drawing from that path's current point.
 */
package com.android.cmcc.fidc.gui.widget;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class LinePathStep implements PathStep {
    private final float x;
    private final float y;

    public LinePathStep(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void applyTo(Path path) {
        Intrinsics.checkNotNullParameter(path, "path");
        path.lineTo(this.x, this.y);
    }
}
