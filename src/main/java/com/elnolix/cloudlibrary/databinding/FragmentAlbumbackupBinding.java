/*
 * Wraps the view tree of the fragment_albumbackup layout, giving typed, non-null references to its
 * sixteen named child views plus the LinearLayout root. Callers use one of the two inflate
 * methods, or call bind on an existing view. inflate builds the tree and always hands it to bind,
 * which looks up every required id in a fixed order and calls the private constructor only when
 * all are found. A missing id stops the lookup at once and raises a NullPointerException naming
 * that id, so no instance ever holds a null field.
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

/**
 * Instances are immutable holders: each view field is set once in the constructor and refers to a
 * view found under rootView by bind.
 */
public final class FragmentAlbumbackupBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root as a LinearLayout without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three SwitchButton fields come from the ids btn_album_switch, btn_auto_backup_switch and
   * btn_video_switch, which bind fetches first, in that order.
   */
  @NonNull
  public final SwitchButton btnAlbumSwitch;

  @NonNull
  public final SwitchButton btnAutoBackupSwitch;

  @NonNull
  public final SwitchButton btnVideoSwitch;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlAutoBackup;

  @NonNull
  public final RelativeLayout rlBackupInfoSetting;

  @NonNull
  public final RelativeLayout rlBackupPathSetting;

  @NonNull
  public final RelativeLayout rlSelectAlbum;

  @NonNull
  public final RelativeLayout rlSelectVideo;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvAutoBackup;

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
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores the references without checking them.
   */
  private FragmentAlbumbackupBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton btnAlbumSwitch, @NonNull SwitchButton btnAutoBackupSwitch,
      @NonNull SwitchButton btnVideoSwitch, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rlAutoBackup, @NonNull RelativeLayout rlBackupInfoSetting,
      @NonNull RelativeLayout rlBackupPathSetting, @NonNull RelativeLayout rlSelectAlbum,
      @NonNull RelativeLayout rlSelectVideo, @NonNull FileTitleBar titleBar,
      @NonNull TextView tvAutoBackup, @NonNull TextView tvBackupInfoSetting,
      @NonNull TextView tvBackupInfoSettingTip, @NonNull TextView tvBackupPathError,
      @NonNull TextView tvPathTitle, @NonNull TextView txBackPath) {
    this.rootView = rootView;
    this.btnAlbumSwitch = btnAlbumSwitch;
    this.btnAutoBackupSwitch = btnAutoBackupSwitch;
    this.btnVideoSwitch = btnVideoSwitch;
    this.ivArrow = ivArrow;
    this.rlAutoBackup = rlAutoBackup;
    this.rlBackupInfoSetting = rlBackupInfoSetting;
    this.rlBackupPathSetting = rlBackupPathSetting;
    this.rlSelectAlbum = rlSelectAlbum;
    this.rlSelectVideo = rlSelectVideo;
    this.titleBar = titleBar;
    this.tvAutoBackup = tvAutoBackup;
    this.tvBackupInfoSetting = tvBackupInfoSetting;
    this.tvBackupInfoSettingTip = tvBackupInfoSettingTip;
    this.tvBackupPathError = tvBackupPathError;
    this.tvPathTitle = tvPathTitle;
    this.txBackPath = txBackPath;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, narrowing the ViewBinding return type
   * so callers can use LinearLayout methods directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the tree is built with no parent, so no
   * container supplies layout params and the root is left detached.
   */
  @NonNull
  public static FragmentAlbumbackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false even when attachToParent is true, so LayoutInflater returns the
   * layout root rather than the parent; a given parent still supplies layout params. A true
   * attachToParent needs a non-null parent, since parent.addView is then called directly.
   */
  @NonNull
  public static FragmentAlbumbackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_albumbackup, parent, false);
    // Attaching happens before bind, so the root is already in parent when the required-view check
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-built view, not only one from inflate. rootView must be a LinearLayout,
   * since the cast at the end throws ClassCastException otherwise. Lookups go through
   * ViewBindings.findChildViewById, which searches the views under rootView.
   */
  @NonNull
  public static FragmentAlbumbackupBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if btn_album_switch is present but btn_auto_backup_switch is not, the second
      // check breaks out with id still holding R.id.btn_auto_backup_switch, so later ids are never
      // looked up and that one is reported.
      id = R.id.btn_album_switch;
      SwitchButton btnAlbumSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbumSwitch == null) {
        break missingId;
      }

      id = R.id.btn_auto_backup_switch;
      SwitchButton btnAutoBackupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoBackupSwitch == null) {
        break missingId;
      }

      id = R.id.btn_video_switch;
      SwitchButton btnVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoSwitch == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rl_auto_backup;
      RelativeLayout rlAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoBackup == null) {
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

      id = R.id.rl_select_album;
      RelativeLayout rlSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAlbum == null) {
        break missingId;
      }

      id = R.id.rl_select_video;
      RelativeLayout rlSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectVideo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto_backup;
      TextView tvAutoBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoBackup == null) {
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

      // Reached only when all sixteen lookups returned views, so every constructor argument is
      // non-null.
      return new FragmentAlbumbackupBinding((LinearLayout) rootView, btnAlbumSwitch,
          btnAutoBackupSwitch, btnVideoSwitch, ivArrow, rlAutoBackup, rlBackupInfoSetting,
          rlBackupPathSetting, rlSelectAlbum, rlSelectVideo, titleBar, tvAutoBackup,
          tvBackupInfoSetting, tvBackupInfoSettingTip, tvBackupPathError, tvPathTitle, txBackPath);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the layout's id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
