/*
 * Binds the fragment_map_cluster_detail layout to a holder exposing its root LinearLayout, a
 * QuickScrollWithoutIndicator, a FileTitleBar and an XRecyclerView. The inflate overloads delegate
 * to bind, which finds the three children by id and builds the holder only when none is missing.
 * Otherwise it throws with the missing id's resource name.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.quickscroll.QuickScrollWithoutIndicator;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentMapClusterDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickScrollWithoutIndicator quickscroll;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final XRecyclerView xRecyclerView;

  /**
   * Private; bind is the sole caller, so all three public fields are non-null.
   */
  private FragmentMapClusterDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QuickScrollWithoutIndicator quickscroll, @NonNull FileTitleBar titleBar,
      @NonNull XRecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.quickscroll = quickscroll;
    this.titleBar = titleBar;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapClusterDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Same as the three-argument form with no parent and no attaching; the caller adds the
    // returned root to a container itself.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentMapClusterDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given, so bind always receives the
    // layout's root rather than the parent.
    View root = layoutInflater.inflate(R.layout.fragment_map_cluster_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapClusterDetailBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // If both titleBar and xRecyclerView were absent, the block would be left at titleBar and only
    // that id would appear in the exception.
    missingId: {
      id = R.id.quickscroll;
      QuickScrollWithoutIndicator quickscroll = ViewBindings.findChildViewById(rootView, id);
      if (quickscroll == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.xRecyclerView;
      XRecyclerView xRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (xRecyclerView == null) {
        break missingId;
      }

      return new FragmentMapClusterDetailBinding((LinearLayout) rootView, quickscroll, titleBar,
          xRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
