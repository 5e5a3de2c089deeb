/*
 * Binds the disk management screen's layout: a title bar, warning and arrow icons, and rows for
 * disk status info, a repair tool and logout. The inflate overloads inflate
 * R.layout.fragment_disk_management without attaching it and pass the root to bind. bind looks up
 * six ids in a fixed order and either builds the instance or throws a NullPointerException naming
 * the first one missing. Instances hold only the resulting final references.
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
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentDiskManagementBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the root after the six lookups; any other root type
   * throws ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivWarnDisk;

  @NonNull
  public final RelativeLayout rlDiskLogout;

  @NonNull
  public final RelativeLayout rlDiskRepairTool;

  @NonNull
  public final RelativeLayout rlDiskStatusInfo;

  /**
   * Typed as the app's FileTitleBar, so the view under tb_disk_manage must be that class or a
   * subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final FileTitleBar tbDiskManage;

  private FragmentDiskManagementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivWarnDisk, @NonNull RelativeLayout rlDiskLogout,
      @NonNull RelativeLayout rlDiskRepairTool, @NonNull RelativeLayout rlDiskStatusInfo,
      @NonNull FileTitleBar tbDiskManage) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivWarnDisk = ivWarnDisk;
    this.rlDiskLogout = rlDiskLogout;
    this.rlDiskRepairTool = rlDiskRepairTool;
    this.rlDiskStatusInfo = rlDiskStatusInfo;
    this.tbDiskManage = tbDiskManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiskManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment. The caller gets a detached root with no
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiskManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached because inflating with true would return parent, not the root bind
    // needs. With attachToParent true, the root is added manually, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_disk_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked top to bottom and the first null stops the search. If iv_warn_disk and
   * rl_disk_logout are both missing, only iv_warn_disk is named.
   */
  @NonNull
  public static FragmentDiskManagementBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_warn_disk;
      ImageView ivWarnDisk = ViewBindings.findChildViewById(rootView, id);
      if (ivWarnDisk == null) {
        break missingId;
      }

      id = R.id.rl_disk_logout;
      RelativeLayout rlDiskLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlDiskLogout == null) {
        break missingId;
      }

      id = R.id.rl_disk_repair_tool;
      RelativeLayout rlDiskRepairTool = ViewBindings.findChildViewById(rootView, id);
      if (rlDiskRepairTool == null) {
        break missingId;
      }

      id = R.id.rl_disk_status_info;
      RelativeLayout rlDiskStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlDiskStatusInfo == null) {
        break missingId;
      }

      id = R.id.tb_disk_manage;
      FileTitleBar tbDiskManage = ViewBindings.findChildViewById(rootView, id);
      if (tbDiskManage == null) {
        break missingId;
      }

      // Every argument here has passed its null check, so the constructor never sees a null view.
      return new FragmentDiskManagementBinding((LinearLayout) rootView, ivArrow, ivWarnDisk,
          rlDiskLogout, rlDiskRepairTool, rlDiskStatusInfo, tbDiskManage);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
