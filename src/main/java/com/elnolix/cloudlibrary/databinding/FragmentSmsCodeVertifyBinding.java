/*
 * Binds the SMS code verification layout, holding its title bar, a SplitEditTextView, an
 * ImageView, a RelativeLayout and five TextViews. inflate builds the tree from the layout resource
 * and hands its root to bind. bind checks nine children in a fixed order and builds the instance
 * only when all are present. A missing child stops the lookups and surfaces as a
 * NullPointerException carrying that id's resource name. So a layout edit that drops or renames
 * one of these ids fails at bind time, not later when a field is first used.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;

public final class FragmentSmsCodeVertifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBarWarn;

  @NonNull
  public final SplitEditTextView setvSmsCode;

  /**
   * The title bar is found under tb_sms_code_vertify, not the titleBar id the sibling bindings in
   * this package use. Code that handles title bars from several of these bindings must read this
   * field by its own name.
   */
  @NonNull
  public final FileTitleBar tbSmsCodeVertify;

  @NonNull
  public final TextView tvResendCode;

  @NonNull
  public final TextView tvSendCodeTip;

  @NonNull
  public final TextView tvSmsCodeError;

  @NonNull
  public final TextView tvTitleMessage;

  @NonNull
  public final TextView yellowBar;

  @NonNull
  public final RelativeLayout yellowBarContainer;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * checked. Parameter order matches the lookup order in bind.
   */
  private FragmentSmsCodeVertifyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBarWarn, @NonNull SplitEditTextView setvSmsCode,
      @NonNull FileTitleBar tbSmsCodeVertify, @NonNull TextView tvResendCode,
      @NonNull TextView tvSendCodeTip, @NonNull TextView tvSmsCodeError,
      @NonNull TextView tvTitleMessage, @NonNull TextView yellowBar,
      @NonNull RelativeLayout yellowBarContainer) {
    this.rootView = rootView;
    this.imgBarWarn = imgBarWarn;
    this.setvSmsCode = setvSmsCode;
    this.tbSmsCodeVertify = tbSmsCodeVertify;
    this.tvResendCode = tvResendCode;
    this.tvSendCodeTip = tvSendCodeTip;
    this.tvSmsCodeError = tvSmsCodeError;
    this.tvTitleMessage = tvTitleMessage;
    this.yellowBar = yellowBar;
    this.yellowBarContainer = yellowBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view bind was given, now typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSmsCodeVertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsCodeVertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches afterwards, so bind gets the layout's own
    // root. Asking the inflater to attach would hand back the parent instead.
    View root = inflater.inflate(R.layout.fragment_sms_code_vertify, parent, false);
    // Precondition: a non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsCodeVertifyBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives a break and can be turned into a
    // name for the error.
    int id;
    missingId: {
      // Checked in this order: the first missing id ends the search. For example, if
      // tv_resend_code and yellow_bar are both absent, only tv_resend_code is reported and the
      // last four ids are never looked up.
      id = R.id.img_bar_warn;
      ImageView imgBarWarn = ViewBindings.findChildViewById(rootView, id);
      if (imgBarWarn == null) {
        break missingId;
      }

      id = R.id.setv_sms_code;
      SplitEditTextView setvSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (setvSmsCode == null) {
        break missingId;
      }

      id = R.id.tb_sms_code_vertify;
      FileTitleBar tbSmsCodeVertify = ViewBindings.findChildViewById(rootView, id);
      if (tbSmsCodeVertify == null) {
        break missingId;
      }

      id = R.id.tv_resend_code;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code_tip;
      TextView tvSendCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_sms_code_error;
      TextView tvSmsCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsCodeError == null) {
        break missingId;
      }

      id = R.id.tv_title_message;
      TextView tvTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMessage == null) {
        break missingId;
      }

      id = R.id.yellow_bar;
      TextView yellowBar = ViewBindings.findChildViewById(rootView, id);
      if (yellowBar == null) {
        break missingId;
      }

      id = R.id.yellow_bar_container;
      RelativeLayout yellowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (yellowBarContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups found their views. The cast assumes the root is a
      // LinearLayout.
      return new FragmentSmsCodeVertifyBinding((LinearLayout) rootView, imgBarWarn, setvSmsCode,
          tbSmsCodeVertify, tvResendCode, tvSendCodeTip, tvSmsCodeError, tvTitleMessage, yellowBar,
          yellowBarContainer);
    }
    // getResourceName yields a name of the form package:id/entry, such as one ending in
    // id/setv_sms_code, which becomes the tail of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
