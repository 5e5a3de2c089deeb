/*
 * Binds the file details dialog layout, whose root is a ShadowLayout, holding the root plus
 * twenty-two child views: a TagFlowLayout, a RoundImageView, several linear and relative layouts,
 * and text views. inflate builds the tree from R.layout.layout_file_details_dialog and passes it
 * to bind. bind searches each ID in field order and constructs the object only when every one is
 * found. Fields are final and set once, so an instance needs no further setup before use.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;
import com.lihang.ShadowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class LayoutFileDetailsDialogBinding implements ViewBinding {
  /**
   * Because the root's type is ShadowLayout, getRoot returns it with that type and bind casts to
   * it.
   */
  @NonNull
  private final ShadowLayout rootView;

  /**
   * The view under R.id.flowLayout must be a TagFlowLayout; any other class there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final RoundImageView ivTaskMoreIcon;

  /**
   * layout_flag_video, rl_info, tv_file_date, tv_file_name and tv_file_size also appear in the
   * upload item binding with the same view types.
   */
  @NonNull
  public final RelativeLayout layoutFlagVideo;

  @NonNull
  public final LinearLayout llFileDetailsCompose;

  @NonNull
  public final LinearLayout llFileDetailsPath;

  @NonNull
  public final LinearLayout llFileDetailsSize;

  @NonNull
  public final LinearLayout llFileDetailsTags;

  @NonNull
  public final LinearLayout llFileDetailsTime;

  /**
   * LinearLayout here but RelativeLayout in the upload item binding for the same ll_info_text ID,
   * so code handling both bindings cannot treat this field as one type.
   */
  @NonNull
  public final LinearLayout llInfoText;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileDetailsCompose;

  @NonNull
  public final TextView tvFileDetailsComposeT;

  @NonNull
  public final TextView tvFileDetailsPath;

  @NonNull
  public final TextView tvFileDetailsPathT;

  @NonNull
  public final TextView tvFileDetailsSize;

  @NonNull
  public final TextView tvFileDetailsSizeT;

  /**
   * The only field with the T suffix that has no matching field without it.
   */
  @NonNull
  public final TextView tvFileDetailsTagsT;

  @NonNull
  public final TextView tvFileDetailsTime;

  @NonNull
  public final TextView tvFileDetailsTimeT;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Many parameters share the type TextView or LinearLayout, so swapping two of them in bind's
   * call would still compile and silently store the wrong view in a field.
   */
  private LayoutFileDetailsDialogBinding(@NonNull ShadowLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull RoundImageView ivTaskMoreIcon,
      @NonNull RelativeLayout layoutFlagVideo, @NonNull LinearLayout llFileDetailsCompose,
      @NonNull LinearLayout llFileDetailsPath, @NonNull LinearLayout llFileDetailsSize,
      @NonNull LinearLayout llFileDetailsTags, @NonNull LinearLayout llFileDetailsTime,
      @NonNull LinearLayout llInfoText, @NonNull RelativeLayout rlInfo,
      @NonNull TextView tvFileDate, @NonNull TextView tvFileDetailsCompose,
      @NonNull TextView tvFileDetailsComposeT, @NonNull TextView tvFileDetailsPath,
      @NonNull TextView tvFileDetailsPathT, @NonNull TextView tvFileDetailsSize,
      @NonNull TextView tvFileDetailsSizeT, @NonNull TextView tvFileDetailsTagsT,
      @NonNull TextView tvFileDetailsTime, @NonNull TextView tvFileDetailsTimeT,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivTaskMoreIcon = ivTaskMoreIcon;
    this.layoutFlagVideo = layoutFlagVideo;
    this.llFileDetailsCompose = llFileDetailsCompose;
    this.llFileDetailsPath = llFileDetailsPath;
    this.llFileDetailsSize = llFileDetailsSize;
    this.llFileDetailsTags = llFileDetailsTags;
    this.llFileDetailsTime = llFileDetailsTime;
    this.llInfoText = llInfoText;
    this.rlInfo = rlInfo;
    this.tvFileDate = tvFileDate;
    this.tvFileDetailsCompose = tvFileDetailsCompose;
    this.tvFileDetailsComposeT = tvFileDetailsComposeT;
    this.tvFileDetailsPath = tvFileDetailsPath;
    this.tvFileDetailsPathT = tvFileDetailsPathT;
    this.tvFileDetailsSize = tvFileDetailsSize;
    this.tvFileDetailsSizeT = tvFileDetailsSizeT;
    this.tvFileDetailsTagsT = tvFileDetailsTagsT;
    this.tvFileDetailsTime = tvFileDetailsTime;
    this.tvFileDetailsTimeT = tvFileDetailsTimeT;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout attributes are not applied against any
   * parent and the view stays detached.
   */
  @NonNull
  public static LayoutFileDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; the explicit addView below does the
    // attach and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_file_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing an ID fails with the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Performs twenty-two lookups in field order, flowLayout first and tv_file_size last, and stops
   * at the first one that returns null.
   */
  @NonNull
  public static LayoutFileDetailsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this labelled block is the only path to the throw; id then holds the ID
    // whose lookup failed.
    missingId: {
      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_task_more_icon;
      RoundImageView ivTaskMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskMoreIcon == null) {
        break missingId;
      }

      id = R.id.layout_flag_video;
      RelativeLayout layoutFlagVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo == null) {
        break missingId;
      }

      id = R.id.ll_file_details_compose;
      LinearLayout llFileDetailsCompose = ViewBindings.findChildViewById(rootView, id);
      if (llFileDetailsCompose == null) {
        break missingId;
      }

      id = R.id.ll_file_details_path;
      LinearLayout llFileDetailsPath = ViewBindings.findChildViewById(rootView, id);
      if (llFileDetailsPath == null) {
        break missingId;
      }

      id = R.id.ll_file_details_size;
      LinearLayout llFileDetailsSize = ViewBindings.findChildViewById(rootView, id);
      if (llFileDetailsSize == null) {
        break missingId;
      }

      id = R.id.ll_file_details_tags;
      LinearLayout llFileDetailsTags = ViewBindings.findChildViewById(rootView, id);
      if (llFileDetailsTags == null) {
        break missingId;
      }

      id = R.id.ll_file_details_time;
      LinearLayout llFileDetailsTime = ViewBindings.findChildViewById(rootView, id);
      if (llFileDetailsTime == null) {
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

      id = R.id.tv_file_date;
      TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tv_file_details_compose;
      TextView tvFileDetailsCompose = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsCompose == null) {
        break missingId;
      }

      id = R.id.tv_file_details_compose_t;
      TextView tvFileDetailsComposeT = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsComposeT == null) {
        break missingId;
      }

      id = R.id.tv_file_details_path;
      TextView tvFileDetailsPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsPath == null) {
        break missingId;
      }

      id = R.id.tv_file_details_path_t;
      TextView tvFileDetailsPathT = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsPathT == null) {
        break missingId;
      }

      id = R.id.tv_file_details_size;
      TextView tvFileDetailsSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsSize == null) {
        break missingId;
      }

      id = R.id.tv_file_details_size_t;
      TextView tvFileDetailsSizeT = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsSizeT == null) {
        break missingId;
      }

      id = R.id.tv_file_details_tags_t;
      TextView tvFileDetailsTagsT = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsTagsT == null) {
        break missingId;
      }

      id = R.id.tv_file_details_time;
      TextView tvFileDetailsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsTime == null) {
        break missingId;
      }

      id = R.id.tv_file_details_time_t;
      TextView tvFileDetailsTimeT = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDetailsTimeT == null) {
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

      // Casts the root only after all twenty-two lookups pass, so a tree with every child but a
      // different root class fails here with ClassCastException, not with the missing-view
      // message.
      return new LayoutFileDetailsDialogBinding((ShadowLayout) rootView, flowLayout, ivTaskMoreIcon,
          layoutFlagVideo, llFileDetailsCompose, llFileDetailsPath, llFileDetailsSize,
          llFileDetailsTags, llFileDetailsTime, llInfoText, rlInfo, tvFileDate,
          tvFileDetailsCompose, tvFileDetailsComposeT, tvFileDetailsPath, tvFileDetailsPathT,
          tvFileDetailsSize, tvFileDetailsSizeT, tvFileDetailsTagsT, tvFileDetailsTime,
          tvFileDetailsTimeT, tvFileName, tvFileSize);
    }
    // Example: if flowLayout and iv_task_more_icon resolve but layout_flag_video does not, id is
    // still R.id.layout_flag_video, getResourceName gives its full name for the message, and the
    // remaining nineteen IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception from bind and from both inflate methods; none of
    // them return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
