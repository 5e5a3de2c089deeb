/*
 * Wraps the fragment_picture_file layout in one object holding its LinearLayout root, a nested
 * binding for the included task bar, the picture view and the title bar. inflate builds the tree
 * and calls bind. bind finds each child by ID in turn and either throws, naming the first missing
 * one, or returns a binding with every field filled.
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
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

/**
 * The private constructor sets every field once, with values that bind has already checked for
 * null.
 */
public final class FragmentPictureFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final FilePictureRecycleView pictureView;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentPictureFileBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTaskBarBinding includeTaskBar,
      @NonNull FilePictureRecycleView pictureView, @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.includeTaskBar = includeTaskBar;
    this.pictureView = pictureView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPictureFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPictureFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the root happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_picture_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPictureFileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.include_task_bar;
      // The include is fetched as a plain View, because a separate binding type describes its
      // contents.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // The task bar is bound as soon as its include is found, before the remaining lookups. The
      // field keeps this nested binding rather than the raw View.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.pictureView;
      FilePictureRecycleView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentPictureFileBinding((LinearLayout) rootView, binding_includeTaskBar,
          pictureView, titleBar);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
