/*
 * Gives typed access to the views of the fragment_task_settings layout: three switch buttons, a
 * clickable download-path row, a title bar and four labels under a LinearLayout root. A caller
 * inflates the layout or passes an existing root to bind. bind looks up all nine children in order
 * and builds the instance only if every one is present. Otherwise it throws and names the first
 * missing id, so a layout that lacks any of these views cannot produce a half-filled binding.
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
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentTaskSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton btnBackupAllowSwitch;

  @NonNull
  public final SwitchButton btnPowerLessAllowSwitch;

  @NonNull
  public final SwitchButton btnTransferAllowSwitch;

  @NonNull
  public final RelativeLayout rlDownloadPath;

  @NonNull
  public final FileTitleBar tbSetting;

  @NonNull
  public final TextView tvDownloadPath;

  @NonNull
  public final TextView tvMobileDataBackup;

  @NonNull
  public final TextView tvMobileDataTransfer;

  @NonNull
  public final TextView tvPowerLess;

  /**
   * Private, so only bind builds instances, and only once every field's view has been found.
   */
  private FragmentTaskSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton btnBackupAllowSwitch, @NonNull SwitchButton btnPowerLessAllowSwitch,
      @NonNull SwitchButton btnTransferAllowSwitch, @NonNull RelativeLayout rlDownloadPath,
      @NonNull FileTitleBar tbSetting, @NonNull TextView tvDownloadPath,
      @NonNull TextView tvMobileDataBackup, @NonNull TextView tvMobileDataTransfer,
      @NonNull TextView tvPowerLess) {
    this.rootView = rootView;
    this.btnBackupAllowSwitch = btnBackupAllowSwitch;
    this.btnPowerLessAllowSwitch = btnPowerLessAllowSwitch;
    this.btnTransferAllowSwitch = btnTransferAllowSwitch;
    this.rlDownloadPath = rlDownloadPath;
    this.tbSetting = tbSetting;
    this.tvDownloadPath = tvDownloadPath;
    this.tvMobileDataBackup = tvMobileDataBackup;
    this.tvMobileDataTransfer = tvMobileDataTransfer;
    this.tvPowerLess = tvPowerLess;
  }

  /**
   * Returns the LinearLayout passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither given parent layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root for that parent; the
    // addView below does the attaching and relies on a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_task_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The id is updated before every lookup, so when one fails the break carries that exact id out
    // of the block. Checks stop at the first failure, so if both tv_download_path and
    // tv_power_less were absent, only tv_download_path would appear in the message.
    missingId: {
      id = R.id.btn_backup_allow_switch;
      SwitchButton btnBackupAllowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnBackupAllowSwitch == null) {
        break missingId;
      }

      id = R.id.btn_power_less_allow_switch;
      SwitchButton btnPowerLessAllowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerLessAllowSwitch == null) {
        break missingId;
      }

      id = R.id.btn_transfer_allow_switch;
      SwitchButton btnTransferAllowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferAllowSwitch == null) {
        break missingId;
      }

      id = R.id.rl_download_path;
      RelativeLayout rlDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (rlDownloadPath == null) {
        break missingId;
      }

      id = R.id.tb_setting;
      FileTitleBar tbSetting = ViewBindings.findChildViewById(rootView, id);
      if (tbSetting == null) {
        break missingId;
      }

      id = R.id.tv_download_path;
      TextView tvDownloadPath = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPath == null) {
        break missingId;
      }

      id = R.id.tv_mobile_data_backup;
      TextView tvMobileDataBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileDataBackup == null) {
        break missingId;
      }

      id = R.id.tv_mobile_data_transfer;
      TextView tvMobileDataTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileDataTransfer == null) {
        break missingId;
      }

      id = R.id.tv_power_less;
      TextView tvPowerLess = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerLess == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; a root of another class fails the
      // LinearLayout cast.
      return new FragmentTaskSettingsBinding((LinearLayout) rootView, btnBackupAllowSwitch,
          btnPowerLessAllowSwitch, btnTransferAllowSwitch, rlDownloadPath, tbSetting, tvDownloadPath,
          tvMobileDataBackup, tvMobileDataTransfer, tvPowerLess);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
