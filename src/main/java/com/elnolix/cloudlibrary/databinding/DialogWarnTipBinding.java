/*
 * Binds the dialog_warn_tip layout: a LinearLayout root holding two buttons and three text views,
 * each kept as a final non-null field. Both inflate overloads funnel into bind. bind looks up the
 * five ids in field order and throws at the first one missing, so any instance it returns has
 * every field set.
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

public final class DialogWarnTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tvBtnCancel;

  @NonNull
  public final Button tvBtnComfirm;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarnTip;

  /**
   * Only bind calls this, and only after all five lookups have produced a view.
   */
  private DialogWarnTipBinding(@NonNull LinearLayout rootView, @NonNull Button tvBtnCancel,
      @NonNull Button tvBtnComfirm, @NonNull TextView tvCustomService, @NonNull TextView tvTitle,
      @NonNull TextView tvWarnTip) {
    this.rootView = rootView;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComfirm = tvBtnComfirm;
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
  public static DialogWarnTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached and without parent layout params; the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarnTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_warn_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarnTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed, and the
    // code after the block reports that id.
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

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogWarnTipBinding((LinearLayout) rootView, tvBtnCancel, tvBtnComfirm,
          tvCustomService, tvTitle, tvWarnTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException whose message carries the resource name. For
    // example, it names tv_title when that is the first id not found, even if tv_warn_tip is also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
