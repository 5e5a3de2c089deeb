package com.android.cmcc.fidc.util;

import android.view.View;

public final class VisibilityKt {
    public static final boolean isVisible(View view) {
        d.f.b.k.h(view, "<this>");
        // Only VISIBLE (0) counts; INVISIBLE and GONE both return false.
        return view.getVisibility() == 0;
    }
}
