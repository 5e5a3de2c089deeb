/*
 * Static entry point that forwards each call unchanged to the Glide singleton, giving callers
 * cache directories, initialization, teardown and request managers typed as GlideRequests. The
 * with overloads take their lifecycle scope from the argument: a view, fragment or activity ties
 * requests to that component, while a plain Context is resolved by Glide itself.
 */
package com.elnolix.cloudlibrary.ui.imageload;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private GlideApp() {

    }

    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getPhotoCacheDir(Context context, String str) {
        return Glide.getPhotoCacheDir(context, str);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    public static void init(Context context, GlideBuilder builder) {
        Glide.init(context, builder);
    }

    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }

    public static void tearDown() {
        Glide.tearDown();
    }

    public static GlideRequests with(Context context) {
        // The downcast succeeds only when Glide's request manager for this scope is a
        // GlideRequests instance; otherwise a ClassCastException is thrown here, before any
        // request is built.
        return (GlideRequests) Glide.with(context);
    }

    @Deprecated
    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
