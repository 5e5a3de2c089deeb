// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// the app's name and version.
package com.cmic.tyrz_android_common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class RzPackageUtils {
    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionInformation(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
