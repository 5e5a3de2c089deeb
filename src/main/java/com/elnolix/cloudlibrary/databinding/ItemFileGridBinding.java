/*
 * Provides field access to the ten required children of the item_file_grid layout and its
 * LinearLayout root. inflate creates the hierarchy from R.layout.item_file_grid and passes it to
 * bind. bind may also be called on an existing hierarchy. bind finds the children by ID in a fixed
 * sequence and builds the binding only if all are present. The first absent child stops the
 * process with a NullPointerException that carries its resource name.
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

public final class ItemFileGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivGridLivephoto;

  /**
   * This field and ivMedia are both typed as RoundImageView, so the views at iv_icon and iv_media
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final RoundImageView ivMedia;

  @NonNull
  public final RelativeLayout layoutFlagVideo;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvVideoDuration;

  /**
   * Private, so every instance comes from bind with all ten children already checked for null.
   */
  private ItemFileGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivGridLivephoto,
      @NonNull RoundImageView ivIcon, @NonNull RoundImageView ivMedia,
      @NonNull RelativeLayout layoutFlagVideo, @NonNull TextView tvFileDate,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.ivFavorite = ivFavorite;
    this.ivGridLivephoto = ivGridLivephoto;
    this.ivIcon = ivIcon;
    this.ivMedia = ivMedia;
    this.layoutFlagVideo = layoutFlagVideo;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no LayoutParams from the XML until a caller
    // assigns some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Letting parent take part without attaching builds matching LayoutParams, and returns the
    // item root rather than parent.
    View root = inflater.inflate(R.layout.item_file_grid, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, where a null parent would throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileGridBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups stop at the first failure. For example, if iv_media and tv_video_duration are both
      // missing, the message names iv_media, since it is checked first.
      id = R.id.cb_file;
      ImageView cbFile = ViewBindings.findChildViewById(rootView, id);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_grid_livephoto;
      ImageView ivGridLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivGridLivephoto == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_media;
      RoundImageView ivMedia = ViewBindings.findChildViewById(rootView, id);
      if (ivMedia == null) {
        break missingId;
      }

      id = R.id.layout_flag_video;
      RelativeLayout layoutFlagVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo == null) {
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

      id = R.id.tv_video_duration;
      TextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last step, so a root of another type is reported as
      // ClassCastException, not as a missing view.
      return new ItemFileGridBinding((LinearLayout) rootView, cbFile, ivFavorite, ivGridLivephoto,
          ivIcon, ivMedia, layoutFlagVideo, tvFileDate, tvFileName, tvFileSize, tvVideoDuration);
    }
    // id holds the failed ID, which getResourceName expands to a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
