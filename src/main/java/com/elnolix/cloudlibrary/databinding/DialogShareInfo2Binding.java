/*
 * Gives typed access to ten required child views of the dialog_share_info2 layout: three Buttons,
 * one ImageView, one LinearLayout and five TextViews. inflate produces the view tree and passes it
 * to bind. bind checks each child in id-sorted order, reports the first absent one by resource
 * name and only then builds the instance through the private constructor. The root is kept as a
 * LinearLayout and returned by getRoot.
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

public final class DialogShareInfo2Binding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root after the child lookups; a root of another
   * class ends in ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDialogShareInfoCancel;

  @NonNull
  public final Button btnDialogShareInfoOk;

  @NonNull
  public final ImageView ivDialogShareInfoQr;

  /**
   * llPwd is bound as its own field, separate from tvDialogShareInfoPwd and tvDialogShareInfoPwdT.
   * bind does not check whether those text views sit inside it, so hiding llPwd affects them only
   * if the layout nests them there.
   */
  @NonNull
  public final LinearLayout llPwd;

  /**
   * The expired and pwd values each have a second TextView with a T suffix. Both ids of each pair
   * are required, so removing either from the layout breaks bind.
   */
  @NonNull
  public final TextView tvDialogShareInfoExpired;

  @NonNull
  public final TextView tvDialogShareInfoExpiredT;

  @NonNull
  public final TextView tvDialogShareInfoPwd;

  @NonNull
  public final TextView tvDialogShareInfoPwdT;

  @NonNull
  public final TextView tvDialogShareInfoTitle;

  /**
   * Parameters follow the id-sorted lookup order in bind. Adding a view means extending this list,
   * the fields and bind in step.
   */
  private DialogShareInfo2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCopy,
      @NonNull Button btnDialogShareInfoCancel, @NonNull Button btnDialogShareInfoOk,
      @NonNull ImageView ivDialogShareInfoQr, @NonNull LinearLayout llPwd,
      @NonNull TextView tvDialogShareInfoExpired, @NonNull TextView tvDialogShareInfoExpiredT,
      @NonNull TextView tvDialogShareInfoPwd, @NonNull TextView tvDialogShareInfoPwdT,
      @NonNull TextView tvDialogShareInfoTitle) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDialogShareInfoCancel = btnDialogShareInfoCancel;
    this.btnDialogShareInfoOk = btnDialogShareInfoOk;
    this.ivDialogShareInfoQr = ivDialogShareInfoQr;
    this.llPwd = llPwd;
    this.tvDialogShareInfoExpired = tvDialogShareInfoExpired;
    this.tvDialogShareInfoExpiredT = tvDialogShareInfoExpiredT;
    this.tvDialogShareInfoPwd = tvDialogShareInfoPwd;
    this.tvDialogShareInfoPwdT = tvDialogShareInfoPwdT;
    this.tvDialogShareInfoTitle = tvDialogShareInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout's own root, which bind casts.
    // Attachment is done by addView below instead.
    View root = inflater.inflate(R.layout.dialog_share_info2, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareInfo2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_copy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_dialog_share_info_cancel;
      Button btnDialogShareInfoCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogShareInfoCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_share_info_ok;
      // btn_dialog_share_info_cancel is checked before this id, so when both buttons are absent
      // the message names the cancel id.
      Button btnDialogShareInfoOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogShareInfoOk == null) {
        break missingId;
      }

      id = R.id.iv_dialog_share_info_qr;
      ImageView ivDialogShareInfoQr = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogShareInfoQr == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.tv_dialog_share_info_expired;
      TextView tvDialogShareInfoExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogShareInfoExpired == null) {
        break missingId;
      }

      id = R.id.tv_dialog_share_info_expired_t;
      // tv_dialog_share_info_expired_t is checked right after tv_dialog_share_info_expired, and
      // the pwd pair below follows the same pattern. A missing base id is reported ahead of its T
      // partner.
      TextView tvDialogShareInfoExpiredT = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogShareInfoExpiredT == null) {
        break missingId;
      }

      id = R.id.tv_dialog_share_info_pwd;
      TextView tvDialogShareInfoPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogShareInfoPwd == null) {
        break missingId;
      }

      id = R.id.tv_dialog_share_info_pwd_t;
      TextView tvDialogShareInfoPwdT = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogShareInfoPwdT == null) {
        break missingId;
      }

      id = R.id.tv_dialog_share_info_title;
      TextView tvDialogShareInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogShareInfoTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views; the LinearLayout cast is the
      // last check that can fail.
      return new DialogShareInfo2Binding((LinearLayout) rootView, btnCopy, btnDialogShareInfoCancel,
          btnDialogShareInfoOk, ivDialogShareInfoQr, llPwd, tvDialogShareInfoExpired,
          tvDialogShareInfoExpiredT, tvDialogShareInfoPwd, tvDialogShareInfoPwdT,
          tvDialogShareInfoTitle);
    }
    // Worked case: with btn_copy found but btn_dialog_share_info_cancel absent, id holds the
    // cancel id. The message then ends in :id/btn_dialog_share_info_cancel and the later ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
