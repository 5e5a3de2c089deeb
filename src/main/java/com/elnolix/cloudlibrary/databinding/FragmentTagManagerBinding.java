/*
 * Gives typed access to the views of the fragment_tag_manager layout, so callers do not look each
 * one up by id. Both inflate methods end in bind, and bind builds the instance only after it finds
 * all eight required children under the root. The root must be a LinearLayout because bind casts
 * it. The fields are final and stay fixed after construction.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.tagview.TagListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragmentTagManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TagListView tagView;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentTagManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull TagFlowLayout flowLayout, @NonNull ScrollView scrollView,
      @NonNull TagListView tagView, @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.flowLayout = flowLayout;
    this.scrollView = scrollView;
    this.tagView = tagView;
    this.titleBar = titleBar;
  }

  /**
   * Returns the view that bind received, typed as the layout's root class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout parameters for the root; attachment is done
    // by the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tag_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and the first absent view ends the search, so only one id is
    // reported: if emptyRl and flowLayout were both missing, the message names emptyRl.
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

      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TagListView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new FragmentTagManagerBinding((LinearLayout) rootView, emptyImageView, emptyRl,
          emptyTextView, emptyTitleView, flowLayout, scrollView, tagView, titleBar);
    }
    // The numeric id is turned into its resource name so the exception text names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
