/*
 * Binds the two views of the fragment_image_cluster layout, a MapView and the rl_refresh
 * container, to typed fields. inflate builds the tree, and bind looks both ids up in order. bind
 * returns a binding only when both exist and otherwise throws with the name of the first missing
 * id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.elnolix.cloudlibrary.R;

public final class FragmentImageClusterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final RelativeLayout rlRefresh;

  private FragmentImageClusterBinding(@NonNull FrameLayout rootView, @NonNull MapView bmapView,
      @NonNull RelativeLayout rlRefresh) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.rlRefresh = rlRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout's own root, which bind then casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_image_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageClusterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If bmapView is absent, the block ends at once and rl_refresh is never checked, so the
    // message names bmapView even when both are missing.
    missingId: {
      id = R.id.bmapView;
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.rl_refresh;
      RelativeLayout rlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rlRefresh == null) {
        break missingId;
      }

      return new FragmentImageClusterBinding((FrameLayout) rootView, bmapView, rlRefresh);
    }
    // Converts the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
