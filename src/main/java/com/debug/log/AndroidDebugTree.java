package com.debug.log;

import android.util.Log;

/**
 * Writes the log to Android's log.
 */
public final class AndroidDebugTree implements DebugLog.Tree {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
