/*
 * Thread helpers built on Looper and Build: a main-thread check, an API-level check, and a way to
 * run a callback off the main thread.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;
import android.os.Build;
import android.os.Looper;

import kotlin.Unit;

public final class ThreadKt {
    private static final kotlin.text.Regex combiningMarksRegex = new kotlin.text.Regex("\\p{InCombiningDiacriticalMarks}+");
    /**
     * True on API level 24 or later.
     */
    public static final boolean isAndroidNOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Compares the current thread's Looper with the main one; a thread without a Looper yields
     * null and so returns false.
     */
    public static final boolean isMainThread() {
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * Body of the thread started by runOffMainThread; it repeats the null check, then invokes the
     * callback.
     */
    private static final void invokeCallback(kotlin.jvm.functions.Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke();
    }

    /**
     * From the main thread the callback runs on a new, unpooled thread and this method returns at
     * once; from any other thread it runs synchronously before returning.
     */
    public static final void runOffMainThread(final kotlin.jvm.functions.Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (isMainThread()) {
            new Thread(() -> {
                invokeCallback(callback);
            }).start();
        } else {
            callback.invoke();
        }
    }
}
