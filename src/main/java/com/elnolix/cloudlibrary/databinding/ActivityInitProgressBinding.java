/*
 * Gives typed access to the init progress screen, rooted at a RelativeLayout and holding a device
 * image, a LinearLayout container, a progress bar and three text views. inflate builds the tree
 * from R.layout.activity_init_progress and forwards it to bind. bind checks the six children in a
 * fixed order and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityInitProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final LinearLayout llRunningInfo;

  @NonNull
  public final ProgressBar progressbarUpgrade;

  @NonNull
  public final TextView tvStartUpgradeTip;

  @NonNull
  public final TextView tvUpgradeText;

  @NonNull
  public final TextView tvUpgradeTitle;

  private ActivityInitProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDevice, @NonNull LinearLayout llRunningInfo,
      @NonNull ProgressBar progressbarUpgrade, @NonNull TextView tvStartUpgradeTip,
      @NonNull TextView tvUpgradeText, @NonNull TextView tvUpgradeTitle) {
    this.rootView = rootView;
    this.imgDevice = imgDevice;
    this.llRunningInfo = llRunningInfo;
    this.progressbarUpgrade = progressbarUpgrade;
    this.tvStartUpgradeTip = tvStartUpgradeTip;
    this.tvUpgradeText = tvUpgradeText;
    this.tvUpgradeTitle = tvUpgradeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching is then done by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_init_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only the final return leaves this block normally; with several views missing, the one
    // checked first here is reported.
    missingId: {
      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      id = R.id.ll_running_info;
      LinearLayout llRunningInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRunningInfo == null) {
        break missingId;
      }

      id = R.id.progressbar_upgrade;
      ProgressBar progressbarUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (progressbarUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_start_upgrade_tip;
      TextView tvStartUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpgradeTip == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_text;
      TextView tvUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeText == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_title;
      TextView tvUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type throws
      // ClassCastException only after all six lookups have passed.
      return new ActivityInitProgressBinding((RelativeLayout) rootView, imgDevice, llRunningInfo,
          progressbarUpgrade, tvStartUpgradeTip, tvUpgradeText, tvUpgradeTitle);
    }
    // If tv_upgrade_text is the first view missing, the first four lookups succeed, id holds
    // R.id.tv_upgrade_text at the break, and getResourceName makes the message end with
    // :id/tv_upgrade_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
