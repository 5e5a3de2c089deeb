/*
 * Binds the fragment_file_backup_setting layout to seventeen typed child references: two
 * SwitchButton toggles, two ImageViews, seven RelativeLayouts, a FileTitleBar and five TextViews,
 * under a root cast to LinearLayout. Both inflate overloads end in bind, which looks each id up
 * once in a fixed order and either passes all of them to the private constructor or throws naming
 * the first id it could not find. The fields are final and point at the views of one inflated
 * tree, so each new inflation needs its own binding.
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
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentFileBackupSettingBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose LinearLayout return type narrows the View declared by
   * ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both switches share the SwitchButton type, so swapping the btn_qq_switch and btn_wechat_switch
   * ids in the layout would still bind without error.
   */
  @NonNull
  public final SwitchButton btnQqSwitch;

  @NonNull
  public final SwitchButton btnWechatSwitch;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final RelativeLayout layoutWarningBar;

  @NonNull
  public final RelativeLayout rlBackupInfoSetting;

  @NonNull
  public final RelativeLayout rlBackupPathSetting;

  @NonNull
  public final RelativeLayout rlQqSettings;

  @NonNull
  public final RelativeLayout rlSelectQq;

  @NonNull
  public final RelativeLayout rlSelectWechat;

  @NonNull
  public final RelativeLayout rlWechatSettings;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvBackupInfoSetting;

  @NonNull
  public final TextView tvBackupInfoSettingTip;

  @NonNull
  public final TextView tvBackupPathError;

  @NonNull
  public final TextView tvPathTitle;

  @NonNull
  public final TextView txBackPath;

  /**
   * Private; its argument order must match the call in bind, where several neighbours share a
   * type, so a misordered pair such as rlSelectQq and rlSelectWechat would compile and silently
   * swap fields.
   */
  private FragmentFileBackupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton btnQqSwitch, @NonNull SwitchButton btnWechatSwitch,
      @NonNull ImageView ivArrow, @NonNull ImageView ivWarning,
      @NonNull RelativeLayout layoutWarningBar, @NonNull RelativeLayout rlBackupInfoSetting,
      @NonNull RelativeLayout rlBackupPathSetting, @NonNull RelativeLayout rlQqSettings,
      @NonNull RelativeLayout rlSelectQq, @NonNull RelativeLayout rlSelectWechat,
      @NonNull RelativeLayout rlWechatSettings, @NonNull FileTitleBar titleBar,
      @NonNull TextView tvBackupInfoSetting, @NonNull TextView tvBackupInfoSettingTip,
      @NonNull TextView tvBackupPathError, @NonNull TextView tvPathTitle,
      @NonNull TextView txBackPath) {
    this.rootView = rootView;
    this.btnQqSwitch = btnQqSwitch;
    this.btnWechatSwitch = btnWechatSwitch;
    this.ivArrow = ivArrow;
    this.ivWarning = ivWarning;
    this.layoutWarningBar = layoutWarningBar;
    this.rlBackupInfoSetting = rlBackupInfoSetting;
    this.rlBackupPathSetting = rlBackupPathSetting;
    this.rlQqSettings = rlQqSettings;
    this.rlSelectQq = rlSelectQq;
    this.rlSelectWechat = rlSelectWechat;
    this.rlWechatSettings = rlWechatSettings;
    this.titleBar = titleBar;
    this.tvBackupInfoSetting = tvBackupInfoSetting;
    this.tvBackupInfoSettingTip = tvBackupInfoSettingTip;
    this.tvBackupPathError = tvBackupPathError;
    this.tvPathTitle = tvPathTitle;
    this.txBackPath = txBackPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileBackupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBackupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens through addView below, so passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_file_backup_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileBackupSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The label lets every lookup share one failure path: the first null result breaks out with id
    // still set to its id. If tv_path_title and tx_backPath are both absent, the fifteen earlier
    // lookups succeed, the block exits at tv_path_title and the message names only that id.
    missingId: {
      id = R.id.btn_qq_switch;
      SwitchButton btnQqSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnQqSwitch == null) {
        break missingId;
      }

      id = R.id.btn_wechat_switch;
      SwitchButton btnWechatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnWechatSwitch == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.layout_warning_bar;
      RelativeLayout layoutWarningBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningBar == null) {
        break missingId;
      }

      id = R.id.rl_backup_info_setting;
      RelativeLayout rlBackupInfoSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlBackupInfoSetting == null) {
        break missingId;
      }

      id = R.id.rl_backup_path_setting;
      RelativeLayout rlBackupPathSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlBackupPathSetting == null) {
        break missingId;
      }

      id = R.id.rl_qq_settings;
      RelativeLayout rlQqSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlQqSettings == null) {
        break missingId;
      }

      id = R.id.rl_select_qq;
      RelativeLayout rlSelectQq = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectQq == null) {
        break missingId;
      }

      id = R.id.rl_select_wechat;
      RelativeLayout rlSelectWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectWechat == null) {
        break missingId;
      }

      id = R.id.rl_wechat_settings;
      RelativeLayout rlWechatSettings = ViewBindings.findChildViewById(rootView, id);
      if (rlWechatSettings == null) {
        break missingId;
      }

      // titleBar is checked between the RelativeLayout rows and the TextViews, so a missing title
      // bar hides any later missing TextView from the message.
      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_backup_info_setting;
      TextView tvBackupInfoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupInfoSetting == null) {
        break missingId;
      }

      id = R.id.tv_backup_info_setting_tip;
      TextView tvBackupInfoSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupInfoSettingTip == null) {
        break missingId;
      }

      id = R.id.tv_backup_path_error;
      TextView tvBackupPathError = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupPathError == null) {
        break missingId;
      }

      id = R.id.tv_path_title;
      TextView tvPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPathTitle == null) {
        break missingId;
      }

      id = R.id.tx_backPath;
      TextView txBackPath = ViewBindings.findChildViewById(rootView, id);
      if (txBackPath == null) {
        break missingId;
      }

      // Only reached once all seventeen lookups returned non-null views; the cast makes a root
      // other than LinearLayout fail with ClassCastException.
      return new FragmentFileBackupSettingBinding((LinearLayout) rootView, btnQqSwitch,
          btnWechatSwitch, ivArrow, ivWarning, layoutWarningBar, rlBackupInfoSetting,
          rlBackupPathSetting, rlQqSettings, rlSelectQq, rlSelectWechat, rlWechatSettings, titleBar,
          tvBackupInfoSetting, tvBackupInfoSettingTip, tvBackupPathError, tvPathTitle, txBackPath);
    }
    // getResourceName turns the int id from the last assignment into its full resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
