/*
 * Holds typed references to the views of the item_search_file layout: a RelativeLayout root and
 * fourteen required children, one of them the app's RoundImageView. inflate builds the tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each child by id in
 * the order the fields are declared, exits at the first missing one, and otherwise builds the
 * binding. The failure path converts the last id tried into a resource name for the exception
 * message.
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

/**
 * bind is the only way to get an instance, so all fifteen references are non-null once a caller
 * has one.
 */
public final class ItemSearchFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * Declared as RoundImageView, so bind casts whatever view carries iv_icon to that class.
   */
  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final ImageView ivLivephoto;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFilePath;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Private constructor. Arguments arrive already null-checked by bind, in the same order as the
   * fields.
   */
  private ItemSearchFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView imgArrow, @NonNull ImageView ivFavorite, @NonNull RoundImageView ivIcon,
      @NonNull ImageView ivLivephoto, @NonNull ImageView ivLocation, @NonNull ImageView ivTag,
      @NonNull RelativeLayout layoutCb, @NonNull LinearLayout layoutTags,
      @NonNull RelativeLayout rlImage, @NonNull TextView tvFileDate, @NonNull TextView tvFileName,
      @NonNull TextView tvFilePath, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.imgArrow = imgArrow;
    this.ivFavorite = ivFavorite;
    this.ivIcon = ivIcon;
    this.ivLivephoto = ivLivephoto;
    this.ivLocation = ivLocation;
    this.ivTag = ivTag;
    this.layoutCb = layoutCb;
    this.layoutTags = layoutTags;
    this.rlImage = rlImage;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvFilePath = tvFilePath;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachToRoot true it would return the parent
    // instead of the item root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_search_file, parent, false);
    // A true flag with a null parent fails at addView, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step sets id before its lookup, so id names the view that failed. For example, with the
    // first three views present and iv_icon missing, the block exits at the fourth step. The
    // message then names iv_icon, and the ten later ids are never looked up.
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
      // findChildViewById is generic, so a view with this id that is not a RoundImageView throws
      // ClassCastException at this assignment, not through the missing-id path.
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_livephoto;
      ImageView ivLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.layout_cb;
      // layoutCb and rlImage share a type but are separate ids, each with its own null check.
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      LinearLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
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

      id = R.id.tv_file_path;
      TextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvFilePath == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. The root is cast without a check, so it must
      // be a RelativeLayout.
      return new ItemSearchFileBinding((RelativeLayout) rootView, cbFile, imgArrow, ivFavorite,
          ivIcon, ivLivephoto, ivLocation, ivTag, layoutCb, layoutTags, rlImage, tvFileDate,
          tvFileName, tvFilePath, tvFileSize);
    }
    // Reached only from a break. The resource name of the missing id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
