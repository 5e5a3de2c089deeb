/*
 * Gives typed access to the fragment_upload_file layout: a directory view, a title bar and an
 * included bottom bar under a RelativeLayout root. bind finds each required child in order. For
 * the include, it binds the include's root through UploadBottomBarBinding. It throws with the
 * first missing id, so an instance always holds all three parts.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.UploadDirView;

public final class FragmentUploadFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UploadDirView dirView;

  /**
   * Holds the binding of the included bottom bar, so its children are reached through this field
   * instead of a view.
   */
  @NonNull
  public final UploadBottomBarBinding includeBottomBar;

  @NonNull
  public final FileTitleBar titleBar;

  /**
   * Private, so instances come only from bind.
   */
  private FragmentUploadFileBinding(@NonNull RelativeLayout rootView,
      @NonNull UploadDirView dirView, @NonNull UploadBottomBarBinding includeBottomBar,
      @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.dirView = dirView;
    this.includeBottomBar = includeBottomBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attachment is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id first, so the exception names the first missing view in the order
    // dirView, include_bottom_bar, titleBar.
    missingId: {
      id = R.id.dirView;
      UploadDirView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.include_bottom_bar;
      View includeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomBar == null) {
        break missingId;
      }
      // The included root is passed on for its own lookups only after its presence is confirmed.
      UploadBottomBarBinding binding_includeBottomBar = UploadBottomBarBinding.bind(includeBottomBar);

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout for this cast to succeed.
      return new FragmentUploadFileBinding((RelativeLayout) rootView, dirView,
          binding_includeBottomBar, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
