/*
 * Binds the fragment_file_type layout, a LinearLayout root with a FrameLayout content area, a
 * SpaceFileExploreView, an included task bar and a FileTitleBar. bind looks the four ids up in
 * order, wraps the included task bar in its own LayoutTaskBarBinding, and throws with the name of
 * the first id it cannot find.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;

public final class FragmentFileTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final SpaceFileExploreView dirView;

  /**
   * Holds the nested binding built from the include_task_bar view rather than the view itself.
   */
  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentFileTypeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentView, @NonNull SpaceFileExploreView dirView,
      @NonNull LayoutTaskBarBinding includeTaskBar, @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.contentView = contentView;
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
  public static FragmentFileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; with attachToParent true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With content_view and dirView present but include_task_bar missing, the block exits before
    // titleBar is searched and the message names include_task_bar.
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dirView;
      SpaceFileExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.include_task_bar;
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // Runs only after the included view was found, so the nested bind receives a non-null view.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentFileTypeBinding((LinearLayout) rootView, contentView, dirView,
          binding_includeTaskBar, titleBar);
    }
    // Only reached through a break, so id is the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
