/*
 * Reports whether a non-null view's own visibility flag is VISIBLE; ancestor visibility is not
 * considered.
 */
package com.android.cmcc.fidc.util;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class VisibilityKt {
    public static final boolean isVisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // INVISIBLE and GONE both return false.
        return view.getVisibility() == View.VISIBLE;
    }
}
