/*
 * Binds the fragment_invite_help layout to a holder that exposes its root LinearLayout and
 * fourteen child views as final fields. Callers either use one of the two inflate overloads or
 * hand an existing view to bind, and both routes end in bind, which resolves every child by id in
 * a fixed order. The holder is only built when all fourteen lookups succeed, so code using its
 * fields never has to null-check them. Otherwise bind throws with the name of the first id it
 * could not find.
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
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentInviteHelpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout so callers get the concrete
   * layout type without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final ImageView ivDevicePic;

  @NonNull
  public final LinearLayout layoutCountent;

  @NonNull
  public final RelativeLayout layoutSwitch;

  @NonNull
  public final RelativeLayout rlCopy;

  @NonNull
  public final RelativeLayout rlInviteCode;

  @NonNull
  public final RelativeLayout rlTimeValid;

  @NonNull
  public final FileTitleBar titlebar;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTimeValid;

  @NonNull
  public final TextView tvTip;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private FragmentInviteHelpBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton btnSwitch, @NonNull ImageView ivDevicePic,
      @NonNull LinearLayout layoutCountent, @NonNull RelativeLayout layoutSwitch,
      @NonNull RelativeLayout rlCopy, @NonNull RelativeLayout rlInviteCode,
      @NonNull RelativeLayout rlTimeValid, @NonNull FileTitleBar titlebar,
      @NonNull TextView tvHead, @NonNull TextView tvInviteCode, @NonNull TextView tvName,
      @NonNull TextView tvNickname, @NonNull TextView tvTimeValid, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.ivDevicePic = ivDevicePic;
    this.layoutCountent = layoutCountent;
    this.layoutSwitch = layoutSwitch;
    this.rlCopy = rlCopy;
    this.rlInviteCode = rlInviteCode;
    this.rlTimeValid = rlTimeValid;
    this.titlebar = titlebar;
    this.tvHead = tvHead;
    this.tvInviteCode = tvInviteCode;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvTimeValid = tvTimeValid;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteHelpBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Builds a detached root: with no parent the inflater has no layout params to apply, and the
    // caller must add the view itself.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentInviteHelpBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that bind sees the layout's own root rather than
    // the parent; attaching is done by hand on the next lines.
    View root = layoutInflater.inflate(R.layout.fragment_invite_help, parent, false);
    // With attachToParent true the parent must be non-null, despite the annotation, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteHelpBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookups run in declared order and stop at the first miss: if tv_name and tv_tip were both
    // absent, id would hold tv_name's value when the block is left, so only tv_name is reported.
    missingId: {
      id = R.id.btn_switch;
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_device_pic;
      ImageView ivDevicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivDevicePic == null) {
        break missingId;
      }

      id = R.id.layout_countent;
      LinearLayout layoutCountent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountent == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      RelativeLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      id = R.id.rl_copy;
      RelativeLayout rlCopy = ViewBindings.findChildViewById(rootView, id);
      if (rlCopy == null) {
        break missingId;
      }

      id = R.id.rl_invite_code;
      RelativeLayout rlInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteCode == null) {
        break missingId;
      }

      id = R.id.rl_time_valid;
      RelativeLayout rlTimeValid = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeValid == null) {
        break missingId;
      }

      id = R.id.titlebar;
      FileTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time_valid;
      TextView tvTimeValid = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValid == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view; the cast throws ClassCastException
      // if the root passed to bind is not a LinearLayout.
      return new FragmentInviteHelpBinding((LinearLayout) rootView, btnSwitch, ivDevicePic,
          layoutCountent, layoutSwitch, rlCopy, rlInviteCode, rlTimeValid, titlebar, tvHead,
          tvInviteCode, tvName, tvNickname, tvTimeValid, tvTip);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id unknown
    // to these resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
