/*
 * Connects the activity_forceupgrade layout to nine typed child views held in final public fields,
 * plus the RelativeLayout root returned by getRoot. inflate builds the tree from the resource and
 * attaches it to a parent only on request, then passes it to bind. bind looks up the children one
 * after another, returns a complete binding when each exists, and otherwise throws a
 * NullPointerException naming the first id it could not find. The private constructor only assigns
 * fields, so all checking happens in bind.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityForceupgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStartUpgrade;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final LinearLayout llVersionInfo;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final FileTitleBar tbForceUpgrade;

  @NonNull
  public final TextView tvCurVersion;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvUpgradeTip;

  private ActivityForceupgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnStartUpgrade, @NonNull ImageView ivDevicePic,
      @NonNull LinearLayout llVersionInfo, @NonNull RelativeLayout rlBottom,
      @NonNull FileTitleBar tbForceUpgrade, @NonNull TextView tvCurVersion,
      @NonNull TextView tvDescription, @NonNull TextView tvNewVersion,
      @NonNull TextView tvUpgradeTip) {
    this.rootView = rootView;
    this.btnStartUpgrade = btnStartUpgrade;
    this.ivDevicePic = ivDevicePic;
    this.llVersionInfo = llVersionInfo;
    this.rlBottom = rlBottom;
    this.tbForceUpgrade = tbForceUpgrade;
    this.tvCurVersion = tvCurVersion;
    this.tvDescription = tvDescription;
    this.tvNewVersion = tvNewVersion;
    this.tvUpgradeTip = tvUpgradeTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceupgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceupgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added to parent only by the branch below.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_forceupgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceupgradeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. The nine checks run in field order, and id keeps the last id
    // tried, which is the one that failed.
    missingId: {
      id = R.id.btn_start_upgrade;
      Button btnStartUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnStartUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_device_pic;
      ImageView ivDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = R.id.ll_version_info;
      LinearLayout llVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (llVersionInfo == null) {
        break missingId;
      }

      // The lookup searches below rootView, so this finds the nested bottom container and not the
      // root itself, even though both are RelativeLayouts.
      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tb_force_upgrade;
      FileTitleBar tbForceUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tbForceUpgrade == null) {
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

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      // All nine lookups have succeeded, so each field of the new binding is non-null. The root
      // cast still requires a RelativeLayout at the top of the layout.
      return new ActivityForceupgradeBinding((RelativeLayout) rootView, btnStartUpgrade, ivDevicePic,
          llVersionInfo, rlBottom, tbForceUpgrade, tvCurVersion, tvDescription, tvNewVersion,
          tvUpgradeTip);
    }
    // Example: if every view up to tv_description is found but tv_new_version is not, id equals
    // R.id.tv_new_version, and the message ends with a name such as
    // com.elnolix.cloudlibrary:id/tv_new_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
