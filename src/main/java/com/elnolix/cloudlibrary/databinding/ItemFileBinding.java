/*
 * Collects the sixteen required children of the item_file layout and its RelativeLayout root into
 * one object with final public fields. inflate creates the hierarchy and calls bind, and bind can
 * also wrap views inflated elsewhere. bind searches for each child by ID in a fixed order, and it
 * constructs the binding only after every search has returned a view, so no field is null. The
 * first failed search stops the process and produces a NullPointerException carrying that ID's
 * resource name. getRoot returns the same view bind received, cast to RelativeLayout.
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

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * Declared as RoundImageView, so the view with ID iv_icon must be that class or a subclass; a
   * plain ImageView there makes bind throw ClassCastException.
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

  /**
   * Unlike the other containers here, this one is a LinearLayout, and bind requires the view at
   * layout_icons to match that type.
   */
  @NonNull
  public final LinearLayout layoutIcons;

  @NonNull
  public final RelativeLayout layoutName;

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
   * Private: callers must go through bind, which passes each child only after checking it is
   * non-null.
   */
  private ItemFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView imgArrow, @NonNull ImageView ivFavorite, @NonNull RoundImageView ivIcon,
      @NonNull ImageView ivLivephoto, @NonNull ImageView ivPlaying, @NonNull RelativeLayout layoutCb,
      @NonNull RelativeLayout layoutFlagVideo, @NonNull RelativeLayout layoutIcon,
      @NonNull LinearLayout layoutIcons, @NonNull RelativeLayout layoutName,
      @NonNull RelativeLayout llInfoText, @NonNull RelativeLayout rlInfo,
      @NonNull TextView tvFileDate, @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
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

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's LayoutParams are not built from the XML, so a caller adding
    // this view to a container supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets parent generate the LayoutParams, and makes inflate
    // return the item root instead of parent.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these sixteen lookups decides what is reported. For example, if both cb_file
      // and tv_file_size are missing, the exception names cb_file, because the block exits at the
      // first failure.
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

      // The root cast happens last, so a root that is not a RelativeLayout throws
      // ClassCastException only after all sixteen children have been found.
      return new ItemFileBinding((RelativeLayout) rootView, cbFile, imgArrow, ivFavorite, ivIcon,
          ivLivephoto, ivPlaying, layoutCb, layoutFlagVideo, layoutIcon, layoutIcons, layoutName,
          llInfoText, rlInfo, tvFileDate, tvFileName, tvFileSize);
    }
    // The message uses the full resource name, e.g. com.elnolix.cloudlibrary:id/tv_file_size, so the
    // missing view can be traced to the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
