package com.elnolix.cloudlibrary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elnolix.cloudlibrary.ui.fragment.HomeFragment;

import io.flutter.plugin.platform.PlatformView;

/**
 * The cloud home inside the Flutter screen: the home page as a platform view. The host adds it to
 * its activity (token, listener and the rest through HomeFragment's public methods); Flutter shows
 * the fragment's view, getView().
 */
public class CloudHomeFragment extends HomeFragment implements PlatformView {

    public static CloudHomeFragment newInstance(String accessToken) {
        Bundle args = new Bundle();
        args.putString("accessToken", accessToken);
        CloudHomeFragment fragment = new CloudHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The view factory hands back this one fragment on every create, so the fragment stays with its
     * activity; only its view leaves the Flutter screen, ready for the next create.
     */
    @Override
    public void dispose() {
        View view = getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
