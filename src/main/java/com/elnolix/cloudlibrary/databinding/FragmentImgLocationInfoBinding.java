/*
 * Binds the fragment_img_location_info layout: the four views whose ids start with empty, a
 * QuickScrollWithoutIndicator and an XRecyclerView, all under a FrameLayout root. inflate creates
 * the tree and passes its root to bind. bind resolves the six ids in a fixed order and constructs
 * the binding only when every one is present; otherwise it throws naming the first id that failed.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.quickscroll.QuickScrollWithoutIndicator;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

/**
 * The private constructor is reached only from bind, so every instance holds six found views plus
 * the root.
 */
public final class FragmentImgLocationInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final QuickScrollWithoutIndicator imageLocQuickscroll;

  @NonNull
  public final XRecyclerView recyclerView;

  private FragmentImgLocationInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull QuickScrollWithoutIndicator imageLocQuickscroll,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.imageLocQuickscroll = imageLocQuickscroll;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies LayoutParams, and the root joins no hierarchy until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps its return value the layout root that
    // bind requires; attachment, when requested, follows through addView.
    View root = inflater.inflate(R.layout.fragment_img_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgLocationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each search, so after a break it holds the failed id. Example: with
    // the four empty views found but image_loc_quickscroll missing, the fifth step breaks and
    // recyclerView is never searched.
    missingId: {
      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyRl;
      LinearLayout emptyRl = ViewBindings.findChildViewById(rootView, id);
      if (emptyRl == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.image_loc_quickscroll;
      // The match is cast to QuickScrollWithoutIndicator by the assignment, so a view with this id
      // but another class throws ClassCastException.
      QuickScrollWithoutIndicator imageLocQuickscroll = ViewBindings.findChildViewById(rootView, id);
      if (imageLocQuickscroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentImgLocationInfoBinding((FrameLayout) rootView, emptyImageView, emptyRl,
          emptyTextView, emptyTitleView, imageLocQuickscroll, recyclerView);
    }
    // The message carries the resource name of the failed id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
