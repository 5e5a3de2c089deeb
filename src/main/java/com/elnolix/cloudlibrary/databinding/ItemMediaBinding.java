/*
 * Binds the item_media layout: a RelativeLayout root with nine required children, three of them
 * layout containers. Both inflate overloads feed the new root to bind, the only caller of the
 * private constructor. bind looks up each child by id under the root in field order. On the first
 * failure it leaves the labelled block and throws NullPointerException with that id's resource
 * name. The binding keeps fixed references, so it matches one inflated item for its whole life.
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

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbAlbum;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final LinearLayout llInfoText;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumDate;

  @NonNull
  public final TextView tvAlbumName;

  private ItemMediaBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbAlbum,
      @NonNull ImageView imgArrow, @NonNull RoundImageView ivAlbum,
      @NonNull RelativeLayout layoutCb, @NonNull LinearLayout llInfoText,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvAlbumCount, @NonNull TextView tvAlbumDate,
      @NonNull TextView tvAlbumName) {
    // Stores references only. Nothing here checks for null, so every instance must come from bind.
    this.rootView = rootView;
    this.cbAlbum = cbAlbum;
    this.imgArrow = imgArrow;
    this.ivAlbum = ivAlbum;
    this.layoutCb = layoutCb;
    this.llInfoText = llInfoText;
    this.rlInfo = rlInfo;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumDate = tvAlbumDate;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the call returns the item root instead of parent. When
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each id assignment comes before its lookup, so a break reports exactly the view that failed.
    // For example, if ll_info_text is the first absent child, id holds R.id.ll_info_text when
    // control reaches the throw.
    missingId: {
      id = R.id.cb_album;
      ImageView cbAlbum = ViewBindings.findChildViewById(rootView, id);
      if (cbAlbum == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.iv_album;
      RoundImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.layout_cb;
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.ll_info_text;
      LinearLayout llInfoText = ViewBindings.findChildViewById(rootView, id);
      if (llInfoText == null) {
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

      id = R.id.tv_album_date;
      TextView tvAlbumDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDate == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise this throws ClassCastException rather
      // than the missing-view message.
      return new ItemMediaBinding((RelativeLayout) rootView, cbAlbum, imgArrow, ivAlbum, layoutCb,
          llInfoText, rlInfo, tvAlbumCount, tvAlbumDate, tvAlbumName);
    }
    // getResourceName turns the int id into its package:id/name string so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
