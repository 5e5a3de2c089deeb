/*
 * Full-screen host for RemoteControlFragment. It calls setFullScreen before super.onCreate, where
 * SingleFragmentActivity inflates the container and adds the fragment. It then sets system UI
 * flags on the decor view, choosing them by API level. Back presses are handed to the fragment's
 * close-confirm flow instead of finishing here.
 */
package com.android.cmcc.fidc.gui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.cmcc.fidc.gui.fragment.RemoteControlFragment;
import com.debug.log.DebugLog;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteControlActivity extends SingleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
        Activity activity = RemoteControlActivity.this;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intrinsics.checkNotNullExpressionValue(activity.getWindow().getDecorView(), "activity.window.decorView");
            // Below KitKat a raw flag value is used, because SYSTEM_UI_FLAG_IMMERSIVE_STICKY only
            // exists from KitKat on.
            int uiflag = 8;
            View view = activity.getWindow().getDecorView();
            view.setSystemUiVisibility(uiflag);
        } else {
            Intrinsics.checkNotNullExpressionValue(activity.getWindow().getDecorView(), "activity.window.decorView");
            // Hides the navigation and status bars, and sticky immersive mode lets a swipe show
            // them briefly without clearing these flags.
            int uiflag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            View view = activity.getWindow().getDecorView();
            view.setSystemUiVisibility(uiflag);
        }
    }

    @Override
    public void onDestroy() {
        DebugLog.log("RemoteControlActivity error");
        super.onDestroy();
    }

    @Override
    public Fragment createFragment() {
        return new RemoteControlFragment();
    }

    /**
     * super.onBackPressed is not called, so the activity closes only when the fragment's confirm
     * callback finishes it.
     */
    public void onBackPressed() {
        RemoteControlFragment fragment = (RemoteControlFragment) getFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

}
