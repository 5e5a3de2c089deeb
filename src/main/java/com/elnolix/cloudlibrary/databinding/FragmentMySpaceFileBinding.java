/*
 * Wraps the fragment_my_space_file layout in one object holding its LinearLayout root, the explore
 * view, the title bar and a nested binding for the included task bar. inflate builds the tree and
 * calls bind. bind finds each child by ID in turn and either throws, naming the first missing one,
 * or returns a binding with every field filled.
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
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;

/**
 * The private constructor sets every field once, with values that bind has already checked for
 * null.
 */
public final class FragmentMySpaceFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpaceFileExploreView dirView;

  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentMySpaceFileBinding(@NonNull LinearLayout rootView,
      @NonNull SpaceFileExploreView dirView, @NonNull LayoutTaskBarBinding includeTaskBar,
      @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.dirView = dirView;
    this.includeTaskBar = includeTaskBar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySpaceFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySpaceFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the root is done explicitly below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_space_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySpaceFileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.dirView;
      SpaceFileExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.include_task_bar;
      // The include is fetched as a plain View because a separate binding type describes its
      // contents, not a single widget class.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // The task bar is bound only after the null check, so a missing include is reported here
      // under include_task_bar.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentMySpaceFileBinding((LinearLayout) rootView, dirView, binding_includeTaskBar,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
