/*
 * Binds the fragment_image_preview layout. Its two included sub-layouts are wrapped in their own
 * binding classes, while the pager, title-bar container and text view are held directly. bind
 * looks up five ids in order, turns each include's view into a nested binding as soon as it is
 * found, and throws naming the first id with no view.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elnolix.cloudlibrary.R;

public final class FragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding built from the include_bottom_bar view, not the view itself.
   */
  @NonNull
  public final UploadBottomBarBinding includeBottomBar;

  @NonNull
  public final ImageTitleBinding includeTitleBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout titlebarParent;

  @NonNull
  public final TextView tvLivephoto;

  private FragmentImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull UploadBottomBarBinding includeBottomBar, @NonNull ImageTitleBinding includeTitleBar,
      @NonNull ViewPager pager, @NonNull LinearLayout titlebarParent,
      @NonNull TextView tvLivephoto) {
    this.rootView = rootView;
    this.includeBottomBar = includeBottomBar;
    this.includeTitleBar = includeTitleBar;
    this.pager = pager;
    this.titlebarParent = titlebarParent;
    this.tvLivephoto = tvLivephoto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if include_bottom_bar is found but include_title_bar is not, id holds
    // include_title_bar at the break, so the message names it and pager is never searched.
    missingId: {
      id = R.id.include_bottom_bar;
      View includeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so if this nested bind throws, bind stops before
      // include_title_bar and pager are checked.
      UploadBottomBarBinding binding_includeBottomBar = UploadBottomBarBinding.bind(includeBottomBar);

      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // Same pattern as the bottom bar: the view found under include_title_bar is handed to
      // ImageTitleBinding.bind, and only the resulting binding is kept.
      ImageTitleBinding binding_includeTitleBar = ImageTitleBinding.bind(includeTitleBar);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.titlebar_parent;
      LinearLayout titlebarParent = ViewBindings.findChildViewById(rootView, id);
      if (titlebarParent == null) {
        break missingId;
      }

      id = R.id.tv_livephoto;
      TextView tvLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (tvLivephoto == null) {
        break missingId;
      }

      // Reached only when all five ids resolved; the root must be a FrameLayout for this cast to
      // succeed.
      return new FragmentImagePreviewBinding((FrameLayout) rootView, binding_includeBottomBar,
          binding_includeTitleBar, pager, titlebarParent, tvLivephoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
