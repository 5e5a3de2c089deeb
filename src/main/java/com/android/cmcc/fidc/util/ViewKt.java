/*
 * View and lifecycle helpers: density-based dp-to-pixel conversion, a lifecycle state check and a
 * null-safe visibility setter.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ViewKt {
    public static final int dpToPx(int dp) {
        // Uses the system display density rather than any Activity's resources, and the cast
        // truncates; for example 3 dp at density 2.75 gives 8.25, which becomes 8.
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    public static final boolean isAtLeastStarted(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "<this>");
        // True in the STARTED and RESUMED states.
        return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static final void setVisible(View view, int visibility) {
        // A null view is ignored, so callers may pass views that were never found.
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }
}
