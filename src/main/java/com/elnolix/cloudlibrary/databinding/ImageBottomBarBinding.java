/*
 * Wraps the tree inflated from image_bottom_bar so callers reach its five text views and the root
 * LinearLayout through typed final fields instead of repeated id lookups. inflate builds the tree
 * and passes it to bind, or bind can be called on an existing tree. bind resolves every child
 * before the private constructor runs, so a returned binding never holds a null view.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ImageBottomBarBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot, and the same object as llImageBottomBar, because bind casts the
   * root itself for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivDelete;

  @NonNull
  public final LinearLayout llImageBottomBar;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShare;

  private ImageBottomBarBinding(@NonNull LinearLayout rootView, @NonNull TextView ivDelete,
      @NonNull LinearLayout llImageBottomBar, @NonNull TextView tvDetails,
      @NonNull TextView tvDownload, @NonNull TextView tvMore, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.llImageBottomBar = llImageBottomBar;
    this.tvDetails = tvDetails;
    this.tvDownload = tvDownload;
    this.tvMore = tvMore;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards, so the parent still
    // supplies layout params; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.image_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBottomBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_delete;
      TextView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // No lookup here: this field is the root view itself, so a root that is not a LinearLayout
      // fails with a ClassCastException rather than the missing-view error.
      LinearLayout llImageBottomBar = (LinearLayout) rootView;

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ImageBottomBarBinding((LinearLayout) rootView, ivDelete, llImageBottomBar,
          tvDetails, tvDownload, tvMore, tvShare);
    }
    // id still holds the last id tried, so the message names the first absent view; a missing
    // tv_download yields "Missing required view with ID: <package>:id/tv_download".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
