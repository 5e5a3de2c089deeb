/*
 * Binds the message input dialog layout under a LinearLayout root. It has the same input, clear,
 * cancel, confirm, title and warning IDs as DialogInputBinding, plus a tv_message TextView.
 * inflate turns dialog_message_input into a view tree and passes it to bind. bind resolves the
 * seven children in a fixed order and returns a holder with final public fields, or throws naming
 * the first missing ID.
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

public final class DialogMessageInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNewNameInput;

  @NonNull
  public final ImageView ivEtClear;

  /**
   * Declared as Button despite the tv prefix. The view found under tv_btn_cancel must therefore be
   * a Button, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final Button tvBtnCancel;

  @NonNull
  public final Button tvBtnComfirm;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Looked up between the title and the warning tip, so if both tv_message and tv_warn_tip are
   * absent, the error names tv_message.
   */
  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvWarnTip;

  private DialogMessageInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etNewNameInput, @NonNull ImageView ivEtClear, @NonNull Button tvBtnCancel,
      @NonNull Button tvBtnComfirm, @NonNull TextView tvDialogTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvWarnTip) {
    this.rootView = rootView;
    this.etNewNameInput = etNewNameInput;
    this.ivEtClear = ivEtClear;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComfirm = tvBtnComfirm;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
    this.tvWarnTip = tvWarnTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by addView so that bind always
    // receives the inflated root and not the container.
    View root = inflater.inflate(R.layout.dialog_message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageInputBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks to the throw below, with id holding the ID that
    // just failed.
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

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_warn_tip;
      TextView tvWarnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogMessageInputBinding((LinearLayout) rootView, etNewNameInput, ivEtClear,
          tvBtnCancel, tvBtnComfirm, tvDialogTitle, tvMessage, tvWarnTip);
    }
    // getResourceName maps the failing ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
