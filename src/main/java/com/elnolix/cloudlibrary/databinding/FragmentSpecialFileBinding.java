/*
 * Binds the special-file layout, which combines a title bar, a SpaceFileExploreView, a FrameLayout
 * and an included task-bar layout. The included part is held as its own LayoutTaskBarBinding, so
 * callers reach its children through includeTaskBar rather than through fields of this class. bind
 * checks four ids in order and throws a NullPointerException naming the first one missing.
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

public final class FragmentSpecialFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final SpaceFileExploreView dirView;

  /**
   * A nested binding built by LayoutTaskBarBinding.bind from the view found under
   * include_task_bar, rather than a view itself.
   */
  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentSpecialFileBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSpecialFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's root. It is attached to parent
    // by hand afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_special_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialFileBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the last id tried, which the code after the block reports by
    // name.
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
      // Looked up as a plain View, since only the nested binding below needs its concrete type.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never handed null. It also
      // runs before titleBar is checked, so it happens even on a call that then fails on the
      // titleBar lookup.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentSpecialFileBinding((LinearLayout) rootView, contentView, dirView,
          binding_includeTaskBar, titleBar);
    }
    // The numeric id is turned back into its resource name, such as one ending in id/dirView, so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
