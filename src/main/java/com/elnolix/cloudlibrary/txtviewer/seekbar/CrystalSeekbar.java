package com.elnolix.cloudlibrary.txtviewer.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The text reader's settings slider (text size, brightness).
 */
public class CrystalSeekbar extends AppCompatSeekBar {
    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
