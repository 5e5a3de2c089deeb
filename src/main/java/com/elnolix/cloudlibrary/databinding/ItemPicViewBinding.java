/*
 * Holds typed references to the views of the item_pic_view layout, whose root is a LinearLayout.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up ten child
 * views by id in a fixed order and creates the instance through the private constructor. Callers
 * then reach the children through the public final fields and the root through getRoot.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.PicImageView;

/**
 * An instance is only ever created by bind, so every field is assigned once and is non-null
 * whenever a caller holds one.
 */
public final class ItemPicViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivLivephoto;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivVideo0;

  @NonNull
  public final LinearLayout layoutOperatinobtn0;

  @NonNull
  public final LinearLayout llLinePic;

  @NonNull
  public final PicImageView pivLineIcon0;

  @NonNull
  public final RelativeLayout rlLinePicitem0;

  /**
   * Private, so bind is the only caller, and bind has already null-checked every view passed in.
   */
  private ItemPicViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivLivephoto, @NonNull ImageView ivMask,
      @NonNull ImageView ivPreview, @NonNull ImageView ivVideo0,
      @NonNull LinearLayout layoutOperatinobtn0, @NonNull LinearLayout llLinePic,
      @NonNull PicImageView pivLineIcon0, @NonNull RelativeLayout rlLinePicitem0) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.ivFavorite = ivFavorite;
    this.ivLivephoto = ivLivephoto;
    this.ivMask = ivMask;
    this.ivPreview = ivPreview;
    this.ivVideo0 = ivVideo0;
    this.layoutOperatinobtn0 = layoutOperatinobtn0;
    this.llLinePic = llLinePic;
    this.pivLineIcon0 = pivLineIcon0;
    this.rlLinePicitem0 = rlLinePicitem0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the item root. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_pic_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. For
    // example, if cb_file and iv_favorite exist but iv_livephoto does not, the block exits at
    // iv_livephoto, and the later ids are never checked.
    missingId: {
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

      id = R.id.iv_livephoto;
      ImageView ivLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_video0;
      ImageView ivVideo0 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo0 == null) {
        break missingId;
      }

      id = R.id.layout_operatinobtn0;
      LinearLayout layoutOperatinobtn0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperatinobtn0 == null) {
        break missingId;
      }

      id = R.id.ll_line_pic;
      LinearLayout llLinePic = ViewBindings.findChildViewById(rootView, id);
      if (llLinePic == null) {
        break missingId;
      }

      id = R.id.piv_line_icon0;
      // The lookup is generic, so a view with this id that is not a PicImageView fails with
      // ClassCastException at this assignment rather than breaking out.
      PicImageView pivLineIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (pivLineIcon0 == null) {
        break missingId;
      }

      id = R.id.rl_line_picitem0;
      RelativeLayout rlLinePicitem0 = ViewBindings.findChildViewById(rootView, id);
      if (rlLinePicitem0 == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemPicViewBinding((LinearLayout) rootView, cbFile, ivFavorite, ivLivephoto,
          ivMask, ivPreview, ivVideo0, layoutOperatinobtn0, llLinePic, pivLineIcon0,
          rlLinePicitem0);
    }
    // Reached only through a break. The name of the missing id's resource goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
