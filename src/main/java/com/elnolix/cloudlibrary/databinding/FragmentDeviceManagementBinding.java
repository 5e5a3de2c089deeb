/*
 * Holds typed references to the views of the fragment_device_management layout. The inflate
 * methods build the view tree from that layout and hand its root to bind. bind looks up every
 * required child by ID and either builds the holder or throws a NullPointerException naming the
 * first ID it could not find. The constructor is private, so bind is the only way to get an
 * instance, and every public field is non-null once one exists. getRoot returns the top
 * RelativeLayout for the caller to place on screen.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

/**
 * Implements ViewBinding, so code that knows only that interface can still reach the root view
 * through getRoot.
 */
public final class FragmentDeviceManagementBinding implements ViewBinding {
  /**
   * Points to the same object bind received, cast to RelativeLayout; it is kept private and is
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor from bind's lookups, so it is never null
   * and never reassigned; all of them are views inside the tree under rootView.
   */
  @NonNull
  public final TextView btnDeleteDeviceConfirm;

  @NonNull
  public final View dividerNetwork;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCheckPoint;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final ImageView ivDiskArrow;

  @NonNull
  public final ImageView ivNameEdit;

  @NonNull
  public final ImageView ivUpdateArrow;

  @NonNull
  public final ImageView ivUpdateArrow1;

  @NonNull
  public final ImageView ivWarnDevice;

  @NonNull
  public final ImageView ivWarnDisk;

  @NonNull
  public final LinearLayout layoutDeviceInfo;

  @NonNull
  public final ScrollView layoutInfo;

  @NonNull
  public final RelativeLayout llDeviceName;

  @NonNull
  public final ProgressBar pbStorage;

  @NonNull
  public final LinearLayout rlBottomBar;

  @NonNull
  public final RelativeLayout rlDeviceInfo;

  @NonNull
  public final RelativeLayout rlDeviceSecurityLog;

  @NonNull
  public final RelativeLayout rlDeviceSmaba;

  @NonNull
  public final RelativeLayout rlDeviceStatus;

  @NonNull
  public final RelativeLayout rlDiskManagement;

  @NonNull
  public final RelativeLayout rlNetworkConfiguration;

  @NonNull
  public final RelativeLayout rlSystemSetting;

  @NonNull
  public final RelativeLayout rlUpdate;

  /**
   * Uses the app's own FileTitleBar class, so the view found under tb_device_management must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final FileTitleBar tbDeviceManagement;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvNetworkType;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvStorageInfo;

  @NonNull
  public final TextView tvTotalSapce;

  @NonNull
  public final TextView tvUpdateVersion;

  @NonNull
  public final TextView tvUsedSapce;

  /**
   * Only bind calls this. Many parameters share a type, so swapping two arguments in bind's call
   * would still compile but would wire the wrong views; the argument order there must match this
   * list.
   */
  private FragmentDeviceManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDeleteDeviceConfirm, @NonNull View dividerNetwork, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCheckPoint, @NonNull ImageView ivDevicePic, @NonNull ImageView ivDiskArrow,
      @NonNull ImageView ivNameEdit, @NonNull ImageView ivUpdateArrow,
      @NonNull ImageView ivUpdateArrow1, @NonNull ImageView ivWarnDevice,
      @NonNull ImageView ivWarnDisk, @NonNull LinearLayout layoutDeviceInfo,
      @NonNull ScrollView layoutInfo, @NonNull RelativeLayout llDeviceName,
      @NonNull ProgressBar pbStorage, @NonNull LinearLayout rlBottomBar,
      @NonNull RelativeLayout rlDeviceInfo, @NonNull RelativeLayout rlDeviceSecurityLog,
      @NonNull RelativeLayout rlDeviceSmaba, @NonNull RelativeLayout rlDeviceStatus,
      @NonNull RelativeLayout rlDiskManagement, @NonNull RelativeLayout rlNetworkConfiguration,
      @NonNull RelativeLayout rlSystemSetting, @NonNull RelativeLayout rlUpdate,
      @NonNull FileTitleBar tbDeviceManagement, @NonNull TextView tvDeviceName,
      @NonNull TextView tvNetworkType, @NonNull TextView tvOnlineStatus,
      @NonNull TextView tvStorageInfo, @NonNull TextView tvTotalSapce,
      @NonNull TextView tvUpdateVersion, @NonNull TextView tvUsedSapce) {
    this.rootView = rootView;
    this.btnDeleteDeviceConfirm = btnDeleteDeviceConfirm;
    this.dividerNetwork = dividerNetwork;
    this.ivArrow = ivArrow;
    this.ivCheckPoint = ivCheckPoint;
    this.ivDevicePic = ivDevicePic;
    this.ivDiskArrow = ivDiskArrow;
    this.ivNameEdit = ivNameEdit;
    this.ivUpdateArrow = ivUpdateArrow;
    this.ivUpdateArrow1 = ivUpdateArrow1;
    this.ivWarnDevice = ivWarnDevice;
    this.ivWarnDisk = ivWarnDisk;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.layoutInfo = layoutInfo;
    this.llDeviceName = llDeviceName;
    this.pbStorage = pbStorage;
    this.rlBottomBar = rlBottomBar;
    this.rlDeviceInfo = rlDeviceInfo;
    this.rlDeviceSecurityLog = rlDeviceSecurityLog;
    this.rlDeviceSmaba = rlDeviceSmaba;
    this.rlDeviceStatus = rlDeviceStatus;
    this.rlDiskManagement = rlDiskManagement;
    this.rlNetworkConfiguration = rlNetworkConfiguration;
    this.rlSystemSetting = rlSystemSetting;
    this.rlUpdate = rlUpdate;
    this.tbDeviceManagement = tbDeviceManagement;
    this.tvDeviceName = tvDeviceName;
    this.tvNetworkType = tvNetworkType;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvStorageInfo = tvStorageInfo;
    this.tvTotalSapce = tvTotalSapce;
    this.tvUpdateVersion = tvUpdateVersion;
    this.tvUsedSapce = tvUsedSapce;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. When attach is true, LayoutInflater returns the
    // parent instead of the layout root. Passing parent still lets the root's layout_ attributes
    // become LayoutParams for that parent type, and the view is added by hand below.
    View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands over the layout root, not the parent, so bind's cast to RelativeLayout sees the right
    // view.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagementBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID just tried.
    // The success path returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_delete_device_confirm;
      // The lookup's generic return type is taken from the variable it is assigned to. If the view
      // under an ID has another class, a ClassCastException is thrown here instead of the
      // missing-view message.
      TextView btnDeleteDeviceConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDeviceConfirm == null) {
        break missingId;
      }

      id = R.id.divider_network;
      // Typed as plain View, so any view class under divider_network passes the type check.
      View dividerNetwork = ViewBindings.findChildViewById(rootView, id);
      if (dividerNetwork == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both iv_arrow and tv_used_sapce were absent, the
      // message would name iv_arrow, the one tried first.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_check_point;
      ImageView ivCheckPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckPoint == null) {
        break missingId;
      }

      id = R.id.iv_device_pic;
      ImageView ivDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = R.id.iv_disk_arrow;
      ImageView ivDiskArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDiskArrow == null) {
        break missingId;
      }

      id = R.id.iv_name_edit;
      ImageView ivNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivNameEdit == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow;
      ImageView ivUpdateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow == null) {
        break missingId;
      }

      id = R.id.iv_update_arrow1;
      ImageView ivUpdateArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_warn_device;
      ImageView ivWarnDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivWarnDevice == null) {
        break missingId;
      }

      id = R.id.iv_warn_disk;
      ImageView ivWarnDisk = ViewBindings.findChildViewById(rootView, id);
      if (ivWarnDisk == null) {
        break missingId;
      }

      id = R.id.layout_device_info;
      LinearLayout layoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ScrollView layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      RelativeLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.pb_storage;
      ProgressBar pbStorage = ViewBindings.findChildViewById(rootView, id);
      if (pbStorage == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      LinearLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_device_info;
      RelativeLayout rlDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rl_device_security_log;
      RelativeLayout rlDeviceSecurityLog = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSecurityLog == null) {
        break missingId;
      }

      id = R.id.rl_device_smaba;
      RelativeLayout rlDeviceSmaba = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSmaba == null) {
        break missingId;
      }

      id = R.id.rl_device_status;
      RelativeLayout rlDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceStatus == null) {
        break missingId;
      }

      id = R.id.rl_disk_management;
      RelativeLayout rlDiskManagement = ViewBindings.findChildViewById(rootView, id);
      if (rlDiskManagement == null) {
        break missingId;
      }

      id = R.id.rl_network_configuration;
      RelativeLayout rlNetworkConfiguration = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkConfiguration == null) {
        break missingId;
      }

      id = R.id.rl_system_setting;
      RelativeLayout rlSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSystemSetting == null) {
        break missingId;
      }

      id = R.id.rl_update;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.tb_device_management;
      // FileTitleBar is the only app-defined type checked here; a plain view with this ID fails
      // the cast.
      FileTitleBar tbDeviceManagement = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceManagement == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_network_type;
      TextView tvNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkType == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_storage_info;
      TextView tvStorageInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageInfo == null) {
        break missingId;
      }

      id = R.id.tv_total_sapce;
      TextView tvTotalSapce = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSapce == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.tv_used_sapce;
      TextView tvUsedSapce = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSapce == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all 33 lookups succeed, so a root of the
      // wrong type surfaces here as a ClassCastException.
      return new FragmentDeviceManagementBinding((RelativeLayout) rootView, btnDeleteDeviceConfirm,
          dividerNetwork, ivArrow, ivCheckPoint, ivDevicePic, ivDiskArrow, ivNameEdit, ivUpdateArrow,
          ivUpdateArrow1, ivWarnDevice, ivWarnDisk, layoutDeviceInfo, layoutInfo, llDeviceName,
          pbStorage, rlBottomBar, rlDeviceInfo, rlDeviceSecurityLog, rlDeviceSmaba, rlDeviceStatus,
          rlDiskManagement, rlNetworkConfiguration, rlSystemSetting, rlUpdate, tbDeviceManagement,
          tvDeviceName, tvNetworkType, tvOnlineStatus, tvStorageInfo, tvTotalSapce, tvUpdateVersion,
          tvUsedSapce);
    }
    // Turns the numeric ID into its full resource name so the message names the view, for example
    // "com.elnolix.cloudlibrary:id/tv_device_name".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never see a partly filled holder; a layout
    // missing any one of these IDs cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
