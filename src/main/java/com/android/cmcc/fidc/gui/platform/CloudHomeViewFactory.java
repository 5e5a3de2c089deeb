/*
 * Lets Flutter embed one prebuilt CloudHomeFragment as a native platform view, and the fragment
 * must itself be a PlatformView for the return in create to compile. Creation arguments are
 * decoded with the standard message codec.
 */
package com.android.cmcc.fidc.gui.platform;

import android.app.Activity;
import android.content.Context;

import com.elnolix.cloudlibrary.CloudHomeFragment;

import kotlin.jvm.internal.Intrinsics;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public final class CloudHomeViewFactory extends PlatformViewFactory {
    private final Activity activity;
    private final CloudHomeFragment fragment;

    public CloudHomeViewFactory(Activity activity, CloudHomeFragment cloudHomeFragment) {
        super(StandardMessageCodec.INSTANCE);
        Intrinsics.checkNotNullParameter(cloudHomeFragment, "fragment");
        this.activity = activity;
        this.fragment = cloudHomeFragment;
    }

    @Override
    public final PlatformView create(Context context, int viewId, Object args) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Ignores viewId and args and returns the same fragment on every call, so each request for
        // this view type shares one instance.
        return this.fragment;
    }
}
