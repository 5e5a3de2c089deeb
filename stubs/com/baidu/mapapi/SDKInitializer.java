// Stand-in for the Baidu map SDK's initializer (a map renderer and service that can't be had here).
// A plain stand-in: it records that the app agreed to the map's privacy terms and initialized it.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreed;
    private static Context context;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    /** Initializes the map; refused until the privacy terms are agreed. */
    public static void initialize(Context appContext) {
        if (!agreed) {
            throw new IllegalStateException("privacy terms not agreed");
        }
        context = appContext;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
