/*
 * Exposes the parts of one item_album_grid cell as typed fields: an ImageView, four
 * RoundImageViews from the app's widget package, a RelativeLayout and two TextViews, under a
 * LinearLayout root. inflate creates the cell from the layout resource and delegates to bind. bind
 * resolves each id beneath the root in a fixed order and builds the binding only when all eight
 * are present, otherwise it throws naming the first absent id.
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
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;

public final class ItemAlbumGridBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; the cell's outermost view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbAlbum;

  @NonNull
  public final RoundImageView ivAlbum1;

  @NonNull
  public final RoundImageView ivAlbum2;

  @NonNull
  public final RoundImageView ivAlbum3;

  @NonNull
  public final RoundImageView ivAlbum4;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ItemAlbumGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbAlbum,
      @NonNull RoundImageView ivAlbum1, @NonNull RoundImageView ivAlbum2,
      @NonNull RoundImageView ivAlbum3, @NonNull RoundImageView ivAlbum4,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvAlbumCount,
      @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.cbAlbum = cbAlbum;
    this.ivAlbum1 = ivAlbum1;
    this.ivAlbum2 = ivAlbum2;
    this.ivAlbum3 = ivAlbum3;
    this.ivAlbum4 = ivAlbum4;
    this.rlInfo = rlInfo;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater; parent must be non-null when
    // attachToParent is true or addView fails.
    View root = inflater.inflate(R.layout.item_album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumGridBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cb_album;
      ImageView cbAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cbAlbum == null) {
        break missingId;
      }

      id = R.id.iv_album1;
      // The match is cast to RoundImageView; a view of any other class under iv_album1 throws
      // ClassCastException here rather than the missing-view error.
      RoundImageView ivAlbum1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum1 == null) {
        break missingId;
      }

      id = R.id.iv_album2;
      RoundImageView ivAlbum2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum2 == null) {
        break missingId;
      }

      id = R.id.iv_album3;
      RoundImageView ivAlbum3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum3 == null) {
        break missingId;
      }

      id = R.id.iv_album4;
      RoundImageView ivAlbum4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum4 == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_album_count;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // Casting the root comes last, so a non-LinearLayout root is only detected after all eight
      // children were found.
      return new ItemAlbumGridBinding((LinearLayout) rootView, cbAlbum, ivAlbum1, ivAlbum2,
          ivAlbum3, ivAlbum4, rlInfo, tvAlbumCount, tvAlbumName);
    }
    // Resolves the failing id to its resource name; a missing iv_album3 produces "Missing required
    // view with ID: <package>:id/iv_album3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
