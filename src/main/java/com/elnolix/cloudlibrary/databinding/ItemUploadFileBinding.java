/*
 * Holds direct references to the root and sixteen child views of one item_upload_file tree, so
 * callers never look these views up again. Either inflate method builds the tree from
 * R.layout.item_upload_file and passes it to bind. A tree that already exists can go straight to
 * bind. bind resolves every child ID in a fixed order and calls the private constructor only when
 * all of them are found, so no instance ever holds a missing view.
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

public final class ItemUploadFileBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers can use layout methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * The view under iv_icon must be the app's RoundImageView; any other class there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final ImageView ivLivephoto;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final RelativeLayout layoutFlagVideo;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final RelativeLayout layoutName;

  /**
   * Typed RelativeLayout here, while the details dialog binding maps the same ll_info_text ID to a
   * LinearLayout; each binding checks the ID only against its own layout.
   */
  @NonNull
  public final RelativeLayout llInfoText;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the life
   * of the object.
   */
  private ItemUploadFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView imgArrow, @NonNull ImageView ivFavorite, @NonNull RoundImageView ivIcon,
      @NonNull ImageView ivLivephoto, @NonNull ImageView ivPlaying,
      @NonNull RelativeLayout layoutCb, @NonNull RelativeLayout layoutFlagVideo,
      @NonNull RelativeLayout layoutIcon, @NonNull LinearLayout layoutIcons,
      @NonNull RelativeLayout layoutName, @NonNull RelativeLayout llInfoText,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvFileDate, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.imgArrow = imgArrow;
    this.ivFavorite = ivFavorite;
    this.ivIcon = ivIcon;
    this.ivLivephoto = ivLivephoto;
    this.ivPlaying = ivPlaying;
    this.layoutCb = layoutCb;
    this.layoutFlagVideo = layoutFlagVideo;
    this.layoutIcon = layoutIcon;
    this.layoutIcons = layoutIcons;
    this.layoutName = layoutName;
    this.llInfoText = llInfoText;
    this.rlInfo = rlInfo;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout attributes are not resolved against any
   * parent and the view stays detached.
   */
  @NonNull
  public static ItemUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params can be resolved; attach is always false here, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_upload_file, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument inflate always passes
    // false and never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing an ID throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemUploadFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every successful path returns from inside this block, so breaking out of it is the only way
    // to reach the throw; id then holds the ID whose lookup failed.
    missingId: {
      id = R.id.cb_file;
      ImageView cbFile = ViewBindings.findChildViewById(rootView, id);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_livephoto;
      ImageView ivLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.layout_cb;
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.layout_flag_video;
      RelativeLayout layoutFlagVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layout_icons;
      LinearLayout layoutIcons = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcons == null) {
        break missingId;
      }

      id = R.id.layout_name;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.ll_info_text;
      RelativeLayout llInfoText = ViewBindings.findChildViewById(rootView, id);
      if (llInfoText == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_date;
      TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The cast requires the root of the given tree to be a RelativeLayout; any other root throws
      // ClassCastException here, and only after all sixteen lookups have passed.
      return new ItemUploadFileBinding((RelativeLayout) rootView, cbFile, imgArrow, ivFavorite,
          ivIcon, ivLivephoto, ivPlaying, layoutCb, layoutFlagVideo, layoutIcon, layoutIcons,
          layoutName, llInfoText, rlInfo, tvFileDate, tvFileName, tvFileSize);
    }
    // Example: if cb_file, img_arrow and iv_favorite resolve but iv_icon does not, id is still
    // R.id.iv_icon, getResourceName gives its full resource name for the message, and the
    // remaining twelve IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception from bind and from both inflate methods, none of
    // which return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
