package com.huawei.hms.base;

import android.util.Log;

/** The analytics SDK's log, under the names its callers use. */
final class Logger {
    static void e(String tag, String message) {
        Log.e(tag, message);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
