/*
 * Holds typed references to the fifteen child views of the item_task layout, which has a
 * RelativeLayout root. The children include a ButtonCircleProgressBar and a RoundImageView from
 * the app's widget package, four nested RelativeLayouts, several ImageViews and four TextViews.
 * The inflate overloads inflate the layout, add it to a parent when asked, and always finish in
 * bind. bind looks up every child in declaration order and returns a binding only if all fifteen
 * are found. Otherwise it throws, naming the first child it missed, so callers never see a partly
 * filled instance.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.ButtonCircleProgressBar;
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ButtonCircleProgressBar ivOperate;

  @NonNull
  public final RoundImageView ivTaskIcon;

  @NonNull
  public final ImageView ivTaskVideo;

  @NonNull
  public final ImageView ivTransferError;

  @NonNull
  public final ImageView ivTransferType;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final RelativeLayout layoutOperate;

  @NonNull
  public final RelativeLayout llInfo;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvTaskSpeed;

  @NonNull
  public final TextView tvTransferType;

  /**
   * Private, so every instance comes from bind with all fifteen views non-null. The parameter
   * order must match the argument order in the return statement of bind.
   */
  private ItemTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView ivLoading, @NonNull ButtonCircleProgressBar ivOperate,
      @NonNull RoundImageView ivTaskIcon, @NonNull ImageView ivTaskVideo,
      @NonNull ImageView ivTransferError, @NonNull ImageView ivTransferType,
      @NonNull RelativeLayout layoutCb, @NonNull RelativeLayout layoutIcon,
      @NonNull RelativeLayout layoutOperate, @NonNull RelativeLayout llInfo,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvTaskSpeed,
      @NonNull TextView tvTransferType) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.ivLoading = ivLoading;
    this.ivOperate = ivOperate;
    this.ivTaskIcon = ivTaskIcon;
    this.ivTaskVideo = ivTaskVideo;
    this.ivTransferError = ivTransferError;
    this.ivTransferType = ivTransferType;
    this.layoutCb = layoutCb;
    this.layoutIcon = layoutIcon;
    this.layoutOperate = layoutOperate;
    this.llInfo = llInfo;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvTaskSpeed = tvTaskSpeed;
    this.tvTransferType = tvTransferType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root but is not joined here. The addView below
    // attaches the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress. When a lookup returns null and breaks out
    // of this block, the code after it turns that id into a resource name for the error.
    missingId: {
      id = R.id.cb_file;
      ImageView cbFile = ViewBindings.findChildViewById(rootView, id);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_operate;
      // findChildViewById is generic, so the declared variable type decides the cast. A view of
      // another class under iv_operate would throw ClassCastException on this line instead of
      // breaking out.
      ButtonCircleProgressBar ivOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperate == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      // The same typed-lookup rule applies: a view under iv_task_icon that is not a RoundImageView
      // fails with a cast error, not with the missing-view message.
      RoundImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.iv_task_video;
      ImageView ivTaskVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskVideo == null) {
        break missingId;
      }

      id = R.id.iv_transfer_error;
      ImageView ivTransferError = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferError == null) {
        break missingId;
      }

      id = R.id.iv_transfer_type;
      ImageView ivTransferType = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferType == null) {
        break missingId;
      }

      id = R.id.layout_cb;
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layout_operate;
      RelativeLayout layoutOperate = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperate == null) {
        break missingId;
      }

      id = R.id.ll_info;
      // llInfo is declared as a RelativeLayout, so the view with id ll_info in the layout must be
      // one.
      RelativeLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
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

      id = R.id.tv_task_speed;
      TextView tvTaskSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSpeed == null) {
        break missingId;
      }

      id = R.id.tv_transfer_type;
      TextView tvTransferType = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferType == null) {
        break missingId;
      }

      // The arguments follow the fifteen lookups in order. The root must be a RelativeLayout, or
      // the cast throws ClassCastException.
      return new ItemTaskBinding((RelativeLayout) rootView, cbFile, ivLoading, ivOperate, ivTaskIcon,
          ivTaskVideo, ivTransferError, ivTransferType, layoutCb, layoutIcon, layoutOperate, llInfo,
          tvFileName, tvFileSize, tvTaskSpeed, tvTransferType);
    }
    // For example, if only tv_task_speed is absent, the fourteen lookups before it succeed, id
    // holds tv_task_speed, and the message ends with com.elnolix.cloudlibrary:id/tv_task_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
