/*
 * Binds the fragment_encryption_space layout, whose root is cast to LinearLayout, to typed
 * references for its content RelativeLayout, EncryptionFileExploreView, ImageView, FileTitleBar
 * and an included task bar. Inflation goes through bind, which checks five child ids in a fixed
 * order and throws on the first one absent. The included task bar is not kept as a raw view but
 * handed to LayoutTaskBarBinding.bind, so its inner views are reached through includeTaskBar.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.EncryptionFileExploreView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentEncryptionSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final EncryptionFileExploreView dirView;

  /**
   * Holds the nested binding built from the include_task_bar view, not the view itself.
   */
  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final ImageView ivMainOper;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentEncryptionSpaceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentView, @NonNull EncryptionFileExploreView dirView,
      @NonNull LayoutTaskBarBinding includeTaskBar, @NonNull ImageView ivMainOper,
      @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dirView = dirView;
    this.includeTaskBar = includeTaskBar;
    this.ivMainOper = ivMainOper;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEncryptionSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEncryptionSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only; attaching is left to addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_encryption_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEncryptionSpaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of the lookups decides which id a failure reports: with content_view present and
    // dirView missing, the block exits at dirView and nothing after it is searched.
    missingId: {
      id = R.id.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dirView;
      EncryptionFileExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.include_task_bar;
      // Looked up as a plain View because only the nested binding below needs its type.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.iv_main_oper;
      ImageView ivMainOper = ViewBindings.findChildViewById(rootView, id);
      if (ivMainOper == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentEncryptionSpaceBinding((LinearLayout) rootView, contentView, dirView,
          binding_includeTaskBar, ivMainOper, titleBar);
    }
    // Only reached through a break, with id naming the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
