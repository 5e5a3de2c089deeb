package com.android.cmcc.fidc.gui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.android.cmcc.fidc.tools.SecurePrefs;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for fragments that need a context, an activity and the secure preferences. All three are
 * assigned in onAttach and are unset before it runs.
 */
public abstract class SecurePrefsFragment extends ScopedFragment {
    public Context context;
    public Activity activity;
    public SharedPreferences settings;

    public void onAttach(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Context cxt = requireContext();
        Intrinsics.checkNotNullExpressionValue(cxt, "this.requireContext()");
        Context cxt1 = cxt;
        Intrinsics.checkNotNullParameter(cxt1, "<this>");
        // Keep the application context rather than the hosting activity.
        if (cxt1 instanceof Activity) {
            cxt1 = ((Activity) cxt1).getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(cxt1, "this.applicationContext");
        }
        Intrinsics.checkNotNullParameter(cxt1, "<set-?>");
        this.context = (Context) cxt1;
        FragmentActivity mActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(mActivity, "requireActivity()");
        Intrinsics.checkNotNullParameter((Activity) mActivity, "<set-?>");
        // The hosting activity is kept separately for callers that need an activity rather than
        // the application context.
        this.activity = mActivity;
        // Preferences are opened from the application context kept above.
        SharedPreferences m = SecurePrefs.INSTANCE.get(this.context);
        Intrinsics.checkNotNullParameter(m, "<set-?>");
        this.settings = m;

    }
}
