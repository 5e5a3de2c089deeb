/*
 * Binds dialog_warn_tip_with_checkbox. It uses the same five ids as the two-button warning-tip
 * binding and adds tv_checkpoint. Instances come only from bind, which resolves six ids in a fixed
 * order and throws at the first one absent. inflate only produces the view tree and delegates to
 * bind. getRoot gives back the LinearLayout root typed as such.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogWarnTipWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tvBtnCancel;

  @NonNull
  public final Button tvBtnComfirm;

  @NonNull
  public final TextView tvCheckpoint;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarnTip;

  /**
   * Private; fields are set once here from views that bind has already checked are non-null.
   */
  private DialogWarnTipWithCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull Button tvBtnCancel, @NonNull Button tvBtnComfirm, @NonNull TextView tvCheckpoint,
      @NonNull TextView tvCustomService, @NonNull TextView tvTitle, @NonNull TextView tvWarnTip) {
    this.rootView = rootView;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComfirm = tvBtnComfirm;
    this.tvCheckpoint = tvCheckpoint;
    this.tvCustomService = tvCustomService;
    this.tvTitle = tvTitle;
    this.tvWarnTip = tvWarnTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarnTipWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarnTipWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that parent without adding
    // it. The addView below does the adding when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_warn_tip_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarnTipWithCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before every lookup, so breaking out leaves it naming the view that was not
    // found. For example, if tv_checkpoint is the first gap, the two buttons were found and the
    // error names tv_checkpoint.
    missingId: {
      id = R.id.tv_btn_cancel;
      Button tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_comfirm;
      Button tvBtnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnComfirm == null) {
        break missingId;
      }

      id = R.id.tv_checkpoint;
      TextView tvCheckpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckpoint == null) {
        break missingId;
      }

      id = R.id.tv_custom_service;
      TextView tvCustomService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomService == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warn_tip;
      TextView tvWarnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTip == null) {
        break missingId;
      }

      // Runs only after all six lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogWarnTipWithCheckboxBinding((LinearLayout) rootView, tvBtnCancel,
          tvBtnComfirm, tvCheckpoint, tvCustomService, tvTitle, tvWarnTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException carrying the resource name of the missing id,
    // not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
