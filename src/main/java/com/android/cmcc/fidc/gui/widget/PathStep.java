/*
 * One recorded drawing command that replays itself onto a Path, serializable so a drawing can be
 * stored.
 */
package com.android.cmcc.fidc.gui.widget;

import android.graphics.Path;

import java.io.Serializable;

public interface PathStep extends Serializable {
    void applyTo(Path path);
}
