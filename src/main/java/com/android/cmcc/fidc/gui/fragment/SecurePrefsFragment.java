/*
 * Base fragment that fills three public fields for subclasses in onAttach: an application-level
 * context, the hosting activity, and SharedPreferences from SecurePrefs for that context. They are
 * assigned only on attach, so reading them before attach finds null.
 */
package com.android.cmcc.fidc.gui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.android.cmcc.fidc.tools.SecurePrefs;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class SecurePrefsFragment extends ScopedFragment {
    public Context context;
    public Activity activity;
    public SharedPreferences settings;

    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // For a hosted fragment this is normally the activity, which the next step swaps for the
        // application context.
        Context cxt = requireContext();
        Intrinsics.checkNotNullExpressionValue(cxt, "this.requireContext()");
        Intrinsics.checkNotNullParameter(cxt, "<this>");
        // Keep the application context rather than the hosting activity.
        if (cxt instanceof Activity) {
            cxt = ((Activity) cxt).getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(cxt, "this.applicationContext");
        }
        Intrinsics.checkNotNullParameter(cxt, "<set-?>");
        this.context = cxt;
        FragmentActivity mActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(mActivity, "requireActivity()");
        Intrinsics.checkNotNullParameter(mActivity, "<set-?>");
        // The hosting activity is stored here apart from context, which holds the application
        // context instead.
        this.activity = mActivity;
        // The preferences are built from the application context stored just above.
        SharedPreferences prefs = SecurePrefs.INSTANCE.get(this.context);
        Intrinsics.checkNotNullParameter(prefs, "<set-?>");
        this.settings = prefs;

    }
}
