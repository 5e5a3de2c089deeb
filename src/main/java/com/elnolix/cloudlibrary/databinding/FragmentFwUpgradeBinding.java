/*
 * Gives typed, non-null access to the nineteen views under the root of the fragment_fw_upgrade
 * layout. inflate builds the tree and passes its root to bind. bind checks each id in a fixed
 * order and collects the views into locals, calling the private constructor only when all nineteen
 * are found. A missing view ends bind with an exception naming it, so callers get either a
 * complete binding or none. getRoot hands back the same root that bind received, and the fields
 * never change afterwards.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Every field is final and set once in the constructor, which only bind calls, so holding an
 * instance means all nineteen views were present.
 */
public final class FragmentFwUpgradeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given View to RelativeLayout before storing it
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStartUpgrade;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final LinearLayout layoutHead;

  @NonNull
  public final RelativeLayout layoutSwitch;

  @NonNull
  public final LinearLayout llNoUpdate;

  @NonNull
  public final LinearLayout llRunningInfo;

  @NonNull
  public final LinearLayout llVersionInfo;

  @NonNull
  public final ProgressBar progressbarUpgrade;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final FileTitleBar tbFwUpgrade;

  @NonNull
  public final TextView tvCurVersion;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionNoupdate;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvUpgradeStage;

  @NonNull
  public final TextView tvUpgradeText;

  @NonNull
  public final TextView tvUpgradeTip;

  /**
   * Private, so callers cannot supply their own views; the arguments arrive in the same order in
   * which bind looks them up.
   */
  private FragmentFwUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnStartUpgrade, @NonNull SwitchButton btnSwitch,
      @NonNull ImageView ivDevicePic, @NonNull LinearLayout layoutHead,
      @NonNull RelativeLayout layoutSwitch, @NonNull LinearLayout llNoUpdate,
      @NonNull LinearLayout llRunningInfo, @NonNull LinearLayout llVersionInfo,
      @NonNull ProgressBar progressbarUpgrade, @NonNull RelativeLayout rlBottom,
      @NonNull FileTitleBar tbFwUpgrade, @NonNull TextView tvCurVersion,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionNoupdate,
      @NonNull TextView tvHead, @NonNull TextView tvNewVersion, @NonNull TextView tvUpgradeStage,
      @NonNull TextView tvUpgradeText, @NonNull TextView tvUpgradeTip) {
    this.rootView = rootView;
    this.btnStartUpgrade = btnStartUpgrade;
    this.btnSwitch = btnSwitch;
    this.ivDevicePic = ivDevicePic;
    this.layoutHead = layoutHead;
    this.layoutSwitch = layoutSwitch;
    this.llNoUpdate = llNoUpdate;
    this.llRunningInfo = llRunningInfo;
    this.llVersionInfo = llVersionInfo;
    this.progressbarUpgrade = progressbarUpgrade;
    this.rlBottom = rlBottom;
    this.tbFwUpgrade = tbFwUpgrade;
    this.tvCurVersion = tvCurVersion;
    this.tvDescription = tvDescription;
    this.tvDescriptionNoupdate = tvDescriptionNoupdate;
    this.tvHead = tvHead;
    this.tvNewVersion = tvNewVersion;
    this.tvUpgradeStage = tvUpgradeStage;
    this.tvUpgradeText = tvUpgradeText;
    this.tvUpgradeTip = tvUpgradeTip;
  }

  /**
   * Returns the stored root rather than searching again, so repeated calls give the identical
   * object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFwUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: a null parent with attachToParent false means no container
    // LayoutParams are applied and nothing is added to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFwUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of attachToParent so that it returns the layout's
    // root, which bind needs; if attachment were requested here, the inflater would return parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_fw_upgrade, parent, false);
    // Attaching happens before bind, so when bind throws for a missing view, the root is already
    // in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFwUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each search so that, on a break, it still holds the id that failed.
    // Worked case: if btn_start_upgrade and btn_switch are found but iv_device_pic is not, the
    // third step breaks, the exception names iv_device_pic, and the remaining sixteen ids are not
    // looked up.
    missingId: {
      id = R.id.btn_start_upgrade;
      // findChildViewById looks among rootView's descendants and casts the match to the variable's
      // type, so a view with this id that is not a Button throws ClassCastException.
      Button btnStartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpgrade == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_device_pic;
      ImageView ivDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = R.id.layout_head;
      LinearLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      RelativeLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.ll_no_update;
      LinearLayout llNoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llNoUpdate == null) {
        break missingId;
      }

      id = R.id.ll_running_info;
      LinearLayout llRunningInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRunningInfo == null) {
        break missingId;
      }

      id = R.id.ll_version_info;
      LinearLayout llVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVersionInfo == null) {
        break missingId;
      }

      id = R.id.progressbar_upgrade;
      ProgressBar progressbarUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (progressbarUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tb_fw_upgrade;
      FileTitleBar tbFwUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tbFwUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_cur_version;
      TextView tvCurVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurVersion == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_description_noupdate;
      TextView tvDescriptionNoupdate = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionNoupdate == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_stage;
      TextView tvUpgradeStage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeStage == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_text;
      TextView tvUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeText == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass; the cast demands that rootView be a
      // RelativeLayout and otherwise fails with ClassCastException.
      return new FragmentFwUpgradeBinding((RelativeLayout) rootView, btnStartUpgrade, btnSwitch,
          ivDevicePic, layoutHead, layoutSwitch, llNoUpdate, llRunningInfo, llVersionInfo,
          progressbarUpgrade, rlBottom, tbFwUpgrade, tvCurVersion, tvDescription,
          tvDescriptionNoupdate, tvHead, tvNewVersion, tvUpgradeStage, tvUpgradeText,
          tvUpgradeTip);
    }
    // The id left over from the failed step is turned into its resource name, so the
    // NullPointerException message shows the missing view's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
