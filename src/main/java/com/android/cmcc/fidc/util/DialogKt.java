package com.android.cmcc.fidc.util;

import android.app.Activity;
import android.os.Looper;

import d.t;

public final class DialogKt {
    /**
     * Delegates to the six-argument form with an empty negative label, so the dialog always
     * receives "" as its negative text.
     */
    public static void showNewDialog(Activity activity, String title, String msg, String positive, final d.f.a.b_2<? super Boolean, t> onResult) {
        showNewDialog(activity, title, msg, positive, "", (d.f.a.b_2<? super Boolean, t>) onResult);
    }

    /**
     * Runs inside the runOnUiThread post of the six-argument form and builds the same dialog as
     * the direct branch, with null in the sixth slot.
     */
    private static final void runShowNewDialog(Activity activity, String title, String msg, String positive, String negative, d.f.a.b_2<? super Boolean, t> onResult) {
        d.f.b.k.h(activity, "$this_showNewDialog");
        d.f.b.k.h(title, "$title");
        d.f.b.k.h(msg, "$msg");
        d.f.b.k.h(positive, "$positive");
        d.f.b.k.h(negative, "$negative");
        new CommonDialog(activity, title, msg, positive, negative, null, onResult);
    }

    /**
     * Same as the posted body above, but also forwards onAction to CommonDialog.
     */
    private static final void runShowNewDialog(Activity activity, String title, String msg, String positive, String negative, d.f.a.b_2<? super Boolean, t> onResult, d.f.a.a_2<t> onAction) {
        d.f.b.k.h(activity, "$this_showNewDialog");
        d.f.b.k.h(title, "$title");
        d.f.b.k.h(msg, "$msg");
        d.f.b.k.h(positive, "$positive");
        d.f.b.k.h(negative, "$negative");
        new CommonDialog(activity, title, msg, positive, negative, null, onResult, onAction);
    }

    public static final void showNewDialog(Activity activity, final String title, final String msg, final String positive, final String negative, d.f.a.b_2<? super Boolean, t> onResult) {
        d.f.b.k.h(activity, "<this>");
        d.f.b.k.h(title, "title");
        d.f.b.k.h(msg, "msg");
        d.f.b.k.h(positive, "positive");
        d.f.b.k.h(negative, "negative");
        // This branch posts creation to the UI thread, because Android views must be built there.
        // The else branch builds the dialog immediately on the calling thread.
        if (!d.f.b.k.l(Looper.myLooper(), Looper.getMainLooper())) {
            activity.runOnUiThread(() -> {
                runShowNewDialog(activity, title, msg, positive, negative, onResult);
            });
        } else {
            new CommonDialog(activity, title, msg, positive, negative, null, onResult);
        }
    }

    public static final void showNewDialog(Activity activity, final String title, final String msg, final String positive, final String negative, final d.f.a.b_2<? super Boolean, t> onResult, final d.f.a.a_2<t> onAction) {
        d.f.b.k.h(activity, "<this>");
        d.f.b.k.h(title, "title");
        d.f.b.k.h(msg, "msg");
        d.f.b.k.h(positive, "positive");
        d.f.b.k.h(negative, "negative");
        // Same thread split as the six-argument form. onAction is passed through on both paths.
        if (!d.f.b.k.l(Looper.myLooper(), Looper.getMainLooper())) {
            activity.runOnUiThread(() -> {
                runShowNewDialog(activity, title, msg, positive, negative, onResult, onAction);
            });
        } else {
            new CommonDialog(activity, title, msg, positive, negative, null, onResult, onAction);
        }
    }

}
