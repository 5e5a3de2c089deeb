/*
 * Holds the views of the dialog_warn_tip_single_btn layout: one confirm button and three text
 * views under a LinearLayout root. inflate builds the view tree and hands it to bind. bind finds
 * each view by id in field order and either returns a complete binding or throws for the first id
 * not found.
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

public final class DialogWarnTipSingleBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tvBtnComfirm;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarnTip;

  /**
   * Private; bind is the only caller, so each field is known to be non-null once an instance
   * exists.
   */
  private DialogWarnTipSingleBtnBinding(@NonNull LinearLayout rootView,
      @NonNull Button tvBtnComfirm, @NonNull TextView tvCustomService, @NonNull TextView tvTitle,
      @NonNull TextView tvWarnTip) {
    this.rootView = rootView;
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
  public static DialogWarnTipSingleBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving placement and layout params to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarnTipSingleBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since it receives the view through
    // addView below.
    View root = inflater.inflate(R.layout.dialog_warn_tip_single_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarnTipSingleBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Four lookups run in order. A missing tv_btn_comfirm ends the search at once, before
    // tv_custom_service is tried.
    missingId: {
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

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new DialogWarnTipSingleBtnBinding((LinearLayout) rootView, tvBtnComfirm,
          tvCustomService, tvTitle, tvWarnTip);
    }
    // getResourceName turns the failed id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
