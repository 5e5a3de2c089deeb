// Stand-in for the China Mobile tyrz_android_common library (not served by any registry):
// debug log, written to logcat and to the logger set with setDebugImp.
package com.cmic.tyrz_android_common.utils;

import android.util.Log;

public final class RzLogUtils {
    private static volatile IRzLogger logger;

    public static void setDebugImp(IRzLogger debugLogger) {
        logger = debugLogger;
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
        IRzLogger current = logger;
        if (current != null) {
            current.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
        IRzLogger current = logger;
        if (current != null) {
            current.e(tag, message);
        }
    }

    public static void e(String tag, Throwable e) {
        e(tag, Log.getStackTraceString(e));
    }
}
