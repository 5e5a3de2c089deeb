/*
 * Binds the text input dialog layout under a LinearLayout root: an EditText, a clear ImageView,
 * cancel and confirm Buttons, a title and a warning tip. Using either inflate overload, or passing
 * an existing root to bind, yields a holder whose six public view fields are resolved once and
 * never reassigned. bind fails on the first required view it cannot find, so a partly matching
 * layout never produces an instance.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNewNameInput;

  @NonNull
  public final ImageView ivEtClear;

  /**
   * Typed as Button although named with a tv prefix. The view with this ID must be a Button or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button tvBtnCancel;

  @NonNull
  public final Button tvBtnComfirm;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvWarnTip;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etNewNameInput,
      @NonNull ImageView ivEtClear, @NonNull Button tvBtnCancel, @NonNull Button tvBtnComfirm,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvWarnTip) {
    this.rootView = rootView;
    this.etNewNameInput = etNewNameInput;
    this.ivEtClear = ivEtClear;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComfirm = tvBtnComfirm;
    this.tvDialogTitle = tvDialogTitle;
    this.tvWarnTip = tvWarnTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater returns the inflated root. The addView below
    // attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in field order, from the input to the warning tip. The first null breaks
    // out with id naming that view.
    missingId: {
      id = R.id.et_new_name_input;
      EditText etNewNameInput = ViewBindings.findChildViewById(rootView, id);
      if (etNewNameInput == null) {
        break missingId;
      }

      id = R.id.iv_et_clear;
      ImageView ivEtClear = ViewBindings.findChildViewById(rootView, id);
      if (ivEtClear == null) {
        break missingId;
      }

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

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_warn_tip;
      TextView tvWarnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTip == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException after all children were found.
      return new DialogInputBinding((LinearLayout) rootView, etNewNameInput, ivEtClear, tvBtnCancel,
          tvBtnComfirm, tvDialogTitle, tvWarnTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the ID that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
