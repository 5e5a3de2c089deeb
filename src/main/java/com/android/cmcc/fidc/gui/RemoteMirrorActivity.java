/*
 * Full-screen host for RemoteMirrorFragment that keeps the display on only while the screen is
 * resumed. The keep-screen-on flag is added in onResume and cleared in onPause, and back presses
 * go to the fragment.
 */
package com.android.cmcc.fidc.gui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.android.cmcc.fidc.gui.fragment.RemoteMirrorFragment;

public final class RemoteMirrorActivity extends SingleFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    public void onPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Fragment createFragment() {
        return new RemoteMirrorFragment();
    }

    /**
     * super is not called, so leaving the screen is up to the fragment's handler.
     */
    public void onBackPressed() {
        RemoteMirrorFragment fragment = (RemoteMirrorFragment) getFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

}
