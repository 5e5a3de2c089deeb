/*
 * Holds the settings for one brush stroke: color, stroke width, alpha and whether the stroke
 * erases. Equality and hashing cover all four fields, so two instances with the same settings
 * compare equal and hash alike. The fields are public and mutable, so an instance used as a hash
 * key must not be changed afterwards.
 */
package com.android.cmcc.fidc.gui.widget;

import android.graphics.Color;

public final class PaintOptions {
    public int color;
    public float strokeWidth;
    public int alpha;
    public boolean eraserOn;

    public PaintOptions(byte b) {
        // Defaults: red, stroke width 8, full alpha 255 and eraser off.
        this(Color.RED, 8.0F, 255, false);
    }

    public PaintOptions(int color, float strokeWidth, int alpha, boolean eraserOn) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.alpha = alpha;
        this.eraserOn = eraserOn;
    }

    /**
     * Delegates through the byte overload, so it gets the same defaults.
     */
    public PaintOptions() {
        this((byte) 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PaintOptions)) {
            return false;
        } else {
            PaintOptions options = (PaintOptions) other;
            if (this.color != options.color) {
                return false;
            } else if (Float.compare(this.strokeWidth, options.strokeWidth) != 0) {
                return false;
            } else if (this.alpha != options.alpha) {
                return false;
            } else {
                return this.eraserOn == options.eraserOn;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.color;
        int strokeBits = Float.floatToIntBits(this.strokeWidth);
        // Combines the fields with the multiplier 31 in the same order equals checks them, and int
        // overflow simply wraps.
        result = (result * 31 + strokeBits) * 31 + this.alpha;
        int eraser = this.eraserOn ? 1 : 0;
        return result * 31 + eraser;
    }

    @Override
    public final String toString() {
        return "PaintOptions(color=" + this.color + ", strokeWidth=" + this.strokeWidth + ", alpha=" + this.alpha + ", isEraserOn=" + this.eraserOn + ")";
    }
}
