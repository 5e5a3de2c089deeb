package com.cmic.data.sdk.log;

import android.util.Log;

/** The agent's log: errors always, the rest only in debug mode. */
final class Logger {
    static void error(String tag, String message) {
        Log.e(tag, message);
    }

    static void warn(String tag, String message) {
        if (ConfigStore.isDebug()) {
            Log.w(tag, message);
        }
    }

    static void info(String tag, String message) {
        if (ConfigStore.isDebug()) {
            Log.i(tag, message);
        }
    }
}
