/*
 * Wraps a size and records its longer and shorter side, so the order of width and height does not
 * matter.
 */
package com.android.cmcc.fidc.tools;

import android.util.Size;

public final class SmartSize {
    Size size;
    int longSide;
    int shortSide;

    public SmartSize(int width, int height) {
        this.size = new Size(width, height);
        // For example, (1080, 1920) and (1920, 1080) both give longSide 1920 and shortSide 1080.
        this.longSide = Math.max(size.getWidth(), this.size.getHeight());
        this.shortSide = Math.min(this.size.getWidth(), this.size.getHeight());
    }

    @Override
    public final String toString() {
        return "SmartSize(" + this.longSide + "x" + this.shortSide + ")";
    }
}
