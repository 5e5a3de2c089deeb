package com.android.cmcc.fidc.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw overlay windows (the projection ball, the graffiti tools).
 */
public final class OverlayPermission {
    private OverlayPermission() {
    }

    public static boolean isOverlayGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
