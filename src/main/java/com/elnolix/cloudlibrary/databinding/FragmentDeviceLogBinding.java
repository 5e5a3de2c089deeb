/*
 * Binds the fragment_device_log layout's title bar and XRecyclerView to fields, with a
 * LinearLayout root. inflate delegates to bind, which throws if either view is missing.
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
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentDeviceLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileTitleBar titlebar;

  @NonNull
  public final XRecyclerView xrvLogList;

  /**
   * Reached only through bind, after both views are known to be present.
   */
  private FragmentDeviceLogBinding(@NonNull LinearLayout rootView, @NonNull FileTitleBar titlebar,
      @NonNull XRecyclerView xrvLogList) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.xrvLogList = xrvLogList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView separately lets parent supply
    // layout params; parent must be non-null if attachment is requested.
    View root = inflater.inflate(R.layout.fragment_device_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceLogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // If titlebar is missing, the xrv_log_list lookup is skipped and the exception reports
    // R.id.titlebar.
    missingId: {
      id = R.id.titlebar;
      FileTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.xrv_log_list;
      XRecyclerView xrvLogList = ViewBindings.findChildViewById(rootView, id);
      if (xrvLogList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed in is not a LinearLayout.
      return new FragmentDeviceLogBinding((LinearLayout) rootView, titlebar, xrvLogList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
