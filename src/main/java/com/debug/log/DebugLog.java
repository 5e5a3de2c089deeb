package com.debug.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's logger: each message goes to every planted tree.
 */
public final class DebugLog {

    /** Where messages go. */
    public interface Tree {
        void log(int priority, String tag, String message);
    }

    private static final String TAG = "fidc";
    private static final List<Tree> trees = new CopyOnWriteArrayList<>();

    private DebugLog() {
    }

    public static void plant(Tree tree) {
        trees.add(tree);
    }

    public static void d(String message) {
        log(Log.DEBUG, message);
    }

    public static void debug(String message) {
        log(Log.DEBUG, message);
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    public static void info(String message) {
        log(Log.INFO, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    /** A failure that should never happen. */
    public static void f(String message) {
        log(Log.ASSERT, message);
    }

    public static void log(String message) {
        log(Log.VERBOSE, message);
    }

    private static void log(int priority, String message) {
        for (Tree tree : trees) {
            tree.log(priority, TAG, message);
        }
    }
}
