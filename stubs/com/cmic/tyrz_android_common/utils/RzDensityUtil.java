// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the screen size in pixels.
package com.cmic.tyrz_android_common.utils;

import android.content.Context;

public final class RzDensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
