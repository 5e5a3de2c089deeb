/*
 * Builds a CommonDialog for an Activity from a title, a message, a positive label, a negative
 * label and a result callback, optionally with an extra action callback. Each public entry point
 * first rejects null strings through Kotlin's not-null checks. It then compares the calling
 * thread's Looper with the main Looper. On the main thread it builds the dialog at once. On any
 * other thread it posts the work with runOnUiThread, so the dialog is always created on the UI
 * thread. The private runShowNewDialog helpers are the bodies of those posted lambdas and repeat
 * the null checks before building the same dialog.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.os.Looper;

import kotlin.Unit;

public final class DialogKt {
    /**
     * Convenience overload that passes an empty string as the negative label and delegates to the
     * six-argument showNewDialog, so the same thread handling applies.
     */
    public static void showNewDialog(Activity activity, String title, String msg, String positive, final kotlin.jvm.functions.Function1<? super Boolean, Unit> onResult) {
        showNewDialog(activity, title, msg, positive, "", onResult);
    }

    /**
     * Lambda body posted to the UI thread by the six-argument showNewDialog; it runs later on the
     * main thread and passes null for the CommonDialog's sixth argument, the same as the direct
     * path.
     */
    private static final void runShowNewDialog(Activity activity, String title, String msg, String positive, String negative, kotlin.jvm.functions.Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkNotNullParameter(activity, "$this_showNewDialog");
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(msg, "$msg");
        Intrinsics.checkNotNullParameter(positive, "$positive");
        Intrinsics.checkNotNullParameter(negative, "$negative");
        new CommonDialog(activity, title, msg, positive, negative, null, onResult);
    }

    /**
     * Lambda body posted by the seven-argument showNewDialog; it also forwards onAction to the
     * CommonDialog constructor.
     */
    private static final void runShowNewDialog(Activity activity, String title, String msg, String positive, String negative, kotlin.jvm.functions.Function1<? super Boolean, Unit> onResult, kotlin.jvm.functions.Function0<Unit> onAction) {
        Intrinsics.checkNotNullParameter(activity, "$this_showNewDialog");
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(msg, "$msg");
        Intrinsics.checkNotNullParameter(positive, "$positive");
        Intrinsics.checkNotNullParameter(negative, "$negative");
        new CommonDialog(activity, title, msg, positive, negative, null, onResult, onAction);
    }

    public static final void showNewDialog(Activity activity, final String title, final String msg, final String positive, final String negative, kotlin.jvm.functions.Function1<? super Boolean, Unit> onResult) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(positive, "positive");
        Intrinsics.checkNotNullParameter(negative, "negative");
        // Looper.myLooper() is null on a thread without a looper, so such threads also take the
        // runOnUiThread path.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // The captured arguments are final so that the posted lambda can use them after this
            // method has returned.
            activity.runOnUiThread(() -> {
                runShowNewDialog(activity, title, msg, positive, negative, onResult);
            });
        } else {
            // Already on the main thread, so the dialog is built synchronously and no show call is
            // made here.
            new CommonDialog(activity, title, msg, positive, negative, null, onResult);
        }
    }

    /**
     * Same flow as the six-argument overload, but it also passes onAction; onResult and onAction
     * are not null-checked before use.
     */
    public static final void showNewDialog(Activity activity, final String title, final String msg, final String positive, final String negative, final kotlin.jvm.functions.Function1<? super Boolean, Unit> onResult, final kotlin.jvm.functions.Function0<Unit> onAction) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(positive, "positive");
        Intrinsics.checkNotNullParameter(negative, "negative");
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            activity.runOnUiThread(() -> {
                runShowNewDialog(activity, title, msg, positive, negative, onResult, onAction);
            });
        } else {
            // Direct path on the main thread, with both callbacks handed to the CommonDialog
            // constructor.
            new CommonDialog(activity, title, msg, positive, negative, null, onResult, onAction);
        }
    }

}
