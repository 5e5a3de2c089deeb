/*
 * Binds the views of the item_gird_space_pic layout to typed fields, so callers can reach them
 * without repeated lookups. The inflate methods build the view tree and pass it to bind. bind
 * finds each required child by ID and fails fast with the resource name of the first one that is
 * missing. The constructor only stores what bind found.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ItemGirdSpacePicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout ivLineOperation;

  @NonNull
  public final ImageView ivLivephoto;

  @NonNull
  public final ImageView ivVideo;

  /**
   * This is the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child, so it always matches getRoot().
   */
  @NonNull
  public final RelativeLayout layoutItem;

  private ItemGirdSpacePicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout ivLineOperation,
      @NonNull ImageView ivLivephoto, @NonNull ImageView ivVideo,
      @NonNull RelativeLayout layoutItem) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivIcon = ivIcon;
    this.ivLineOperation = ivLineOperation;
    this.ivLivephoto = ivLivephoto;
    this.ivVideo = ivVideo;
    this.layoutItem = layoutItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGirdSpacePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGirdSpacePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // return value is the inflated root. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_gird_space_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGirdSpacePicBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the first view found
    // missing.
    int id;
    missingId: {
      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_line_operation;
      RelativeLayout ivLineOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivLineOperation == null) {
        break missingId;
      }

      id = R.id.iv_livephoto;
      ImageView ivLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // No lookup or ID check is needed here. The cast throws ClassCastException if rootView is
      // not a RelativeLayout.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      return new ItemGirdSpacePicBinding((RelativeLayout) rootView, ivFavorite, ivIcon,
          ivLineOperation, ivLivephoto, ivVideo, layoutItem);
    }
    // Example: if only iv_icon is absent, id is still R.id.iv_icon, and the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
