package com.android.cmcc.fidc.util;

import android.os.Build;
import android.os.Looper;

import d.t;

public final class ThreadKt {
    private static final d.l.f_2 combiningMarksRegex = new d.l.f_2("\\p{InCombiningDiacriticalMarks}+");
    /**
     * API level 24 is Android N.
     */
    public static final boolean isAndroidNOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static final boolean isMainThread() {
        return d.f.b.k.l(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * Lambda body for the worker thread started in runOffMainThread.
     */
    private static final void invokeCallback(d.f.a.a_2 callback) {
        d.f.b.k.h(callback, "$callback");
        callback.invoke();
    }

    /**
     * When isMainThread() is true, callback runs on a new Thread. Otherwise it runs synchronously
     * and can block the caller.
     */
    public static final void runOffMainThread(final d.f.a.a_2<t> callback) {
        d.f.b.k.h(callback, "callback");
        if (isMainThread()) {
            new Thread(() -> {
                invokeCallback(callback);
            }).start();
        } else {
            callback.invoke();
        }
    }
}
