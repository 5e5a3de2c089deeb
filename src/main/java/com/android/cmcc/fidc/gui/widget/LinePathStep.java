package com.android.cmcc.fidc.gui.widget;

import android.graphics.Path;

import d.f.b.k;

/**
 * Recorded lineTo; replaying it draws a straight segment from the current point to (x, y).
 */
public final class LinePathStep implements PathStep {
    private final float x;
    private final float y;

    public LinePathStep(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void applyTo(Path path) {
        k.h(path, "path");
        path.lineTo(this.x, this.y);
    }
}
