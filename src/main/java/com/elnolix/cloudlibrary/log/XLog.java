package com.elnolix.cloudlibrary.log;

import android.util.Log;

import com.elnolix.cloudlibrary.CloudSdk;

/**
 * The cloud library's log: written to Android's log while CloudSdk's log is enabled. A message with
 * arguments is a format string.
 */
public final class XLog {
    private static final String TAG = "XLog";

    private XLog() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        if (CloudSdk.getInstance().isLogEnable()) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (CloudSdk.getInstance().isLogEnable()) {
            Log.e(tag, format(msg, args));
        }
    }

    /** Progress of long work (caches, transfers). */
    public static void p(String msg) {
        p(TAG, msg);
    }

    public static void p(String tag, String msg) {
        if (CloudSdk.getInstance().isLogEnable()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    private static String format(String msg, Object... args) {
        return args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
