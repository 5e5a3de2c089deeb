/*
 * Provides typed references to the views of the item_miniprogram_file layout, whose root is a
 * RelativeLayout. Creation always ends in bind: the no-parent inflate delegates to the
 * three-argument inflate, which inflates the layout and passes its root to bind. bind resolves
 * eight children by id in a fixed order and builds the binding only if every one is present. The
 * first absent id is turned into its resource name and thrown in a NullPointerException.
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

public final class ItemMiniprogramFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final LinearLayout llInfoText;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  /**
   * Private, so instances exist only after bind has found every view. The constructor stores them
   * without checks.
   */
  private ItemMiniprogramFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivVideo, @NonNull RelativeLayout layoutIcon,
      @NonNull RelativeLayout layoutName, @NonNull LinearLayout llInfoText,
      @NonNull RelativeLayout rlInfo, @NonNull TextView tvFileInfo, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivVideo = ivVideo;
    this.layoutIcon = layoutIcon;
    this.layoutName = layoutName;
    this.llInfoText = llInfoText;
    this.rlInfo = rlInfo;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniprogramFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniprogramFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the inflater returns this layout's root and not parent.
    // The flag is honoured by the addView below, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.item_miniprogram_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniprogramFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups go iv_icon, iv_video, layout_icon, layout_name, ll_info_text, rl_info, tv_file_info,
    // tv_file_name. If iv_video and tv_file_name are both absent, only iv_video is reported,
    // because the block is left at the first null.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layout_name;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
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

      id = R.id.tv_file_info;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ItemMiniprogramFileBinding((RelativeLayout) rootView, ivIcon, ivVideo, layoutIcon,
          layoutName, llInfoText, rlInfo, tvFileInfo, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
