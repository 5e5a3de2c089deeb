/*
 * Binds the disk repair screen's layout: a title bar, a loading panel, a result panel, two status
 * icons, a status tip text and a retry button. Both inflate overloads build the tree from
 * R.layout.fragment_disk_repair and pass the root to bind. bind looks up seven ids in order and
 * either returns an instance or throws an exception naming the first id not found. The root is
 * cast to LinearLayout only after all lookups succeed. Each field is final and set once in the
 * private constructor.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentDiskRepairBinding implements ViewBinding {
  /**
   * The root seen by getRoot. A layout whose top element is not a LinearLayout makes bind throw
   * ClassCastException after its lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRepairRetrty;

  @NonNull
  public final ImageView ivStatusIcon1;

  @NonNull
  public final ImageView ivStatusIcon2;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutResult;

  /**
   * Typed as the app's FileTitleBar, so the view under tb_disk_repair must be that class or a
   * subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final FileTitleBar tbDiskRepair;

  @NonNull
  public final TextView tvStatusTip;

  private FragmentDiskRepairBinding(@NonNull LinearLayout rootView, @NonNull Button btnRepairRetrty,
      @NonNull ImageView ivStatusIcon1, @NonNull ImageView ivStatusIcon2,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutResult,
      @NonNull FileTitleBar tbDiskRepair, @NonNull TextView tvStatusTip) {
    this.rootView = rootView;
    this.btnRepairRetrty = btnRepairRetrty;
    this.ivStatusIcon1 = ivStatusIcon1;
    this.ivStatusIcon2 = ivStatusIcon2;
    this.layoutLoading = layoutLoading;
    this.layoutResult = layoutResult;
    this.tbDiskRepair = tbDiskRepair;
    this.tvStatusTip = tvStatusTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiskRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller receives a detached root without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiskRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attachment is requested, because true would return parent
    // instead of the inflated root that bind needs. A null parent with attachToParent true throws
    // NullPointerException at the addView below.
    View root = inflater.inflate(R.layout.fragment_disk_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks proceed in the order below and stop at the first missing view. For example, with
   * layout_loading and tv_status_tip both absent, the message names layout_loading and
   * tv_status_tip is never looked up.
   */
  @NonNull
  public static FragmentDiskRepairBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_repair_retrty;
      Button btnRepairRetrty = ViewBindings.findChildViewById(rootView, id);
      if (btnRepairRetrty == null) {
        break missingId;
      }

      id = R.id.iv_status_icon_1;
      ImageView ivStatusIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_status_icon_2;
      ImageView ivStatusIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon2 == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.tb_disk_repair;
      FileTitleBar tbDiskRepair = ViewBindings.findChildViewById(rootView, id);
      if (tbDiskRepair == null) {
        break missingId;
      }

      id = R.id.tv_status_tip;
      TextView tvStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view, so no field of the new instance is null.
      return new FragmentDiskRepairBinding((LinearLayout) rootView, btnRepairRetrty, ivStatusIcon1,
          ivStatusIcon2, layoutLoading, layoutResult, tbDiskRepair, tvStatusTip);
    }
    // Only the break paths reach here, so id is the first id whose lookup failed; getResourceName
    // gives its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
