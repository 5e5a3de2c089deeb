/*
 * Binds the fragment_backup_wechat_pager layout, whose RelativeLayout root holds four views with
 * an empty prefix (an ImageView, two TextViews and the LinearLayout emptyRl) and an XRecyclerView
 * named fileView. Either inflate method builds the tree and calls bind. bind looks up
 * emptyImageView, emptyRl, emptyTextView, emptyTitleView and fileView in that fixed order and
 * constructs the binding only when every one is found. A missing id stops the search and is
 * reported by name in a NullPointerException.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentBackupWechatPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final XRecyclerView fileView;

  /**
   * Stores the references as given; only bind calls it, after checking each one for null.
   */
  private FragmentBackupWechatPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull XRecyclerView fileView) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.fileView = fileView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupWechatPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupWechatPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes LayoutInflater return this layout's root rather than
    // parent, and that root is what bind must receive. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_backup_wechat_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupWechatPagerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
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

      // Example: with emptyTextView absent, the first two lookups succeed and the third breaks
      // with id set to R.id.emptyTextView. emptyTitleView and fileView are then never searched.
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

      id = R.id.fileView;
      XRecyclerView fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type fails here with
      // ClassCastException.
      return new FragmentBackupWechatPagerBinding((RelativeLayout) rootView, emptyImageView,
          emptyRl, emptyTextView, emptyTitleView, fileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
