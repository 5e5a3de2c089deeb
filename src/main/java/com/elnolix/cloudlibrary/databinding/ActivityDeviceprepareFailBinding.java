/*
 * Binds the activity_deviceprepare_fail layout to typed fields: inflate turns the layout resource
 * into a view tree, then bind finds six child views by id and stores them, with the RelativeLayout
 * root, in final fields. Callers reach the views through these fields and through getRoot. The
 * constructor is private, so an instance can only come from inflate or bind. Once bind returns,
 * every field is non-null, because a missing child stops binding with a NullPointerException that
 * names its id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityDeviceprepareFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final TextView guideMessage;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FileTitleBar tbDeviceFail;

  private ActivityDeviceprepareFailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView guideImg, @NonNull TextView guideMessage, @NonNull TextView guideTitle,
      @NonNull LinearLayout layoutContent, @NonNull FileTitleBar tbDeviceFail) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guideImg = guideImg;
    this.guideMessage = guideMessage;
    this.guideTitle = guideTitle;
    this.layoutContent = layoutContent;
    this.tbDeviceFail = tbDeviceFail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceprepareFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceprepareFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it. Attaching happens only in the branch below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deviceprepare_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceprepareFailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the first id
    // that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guide_message;
      TextView guideMessage = ViewBindings.findChildViewById(rootView, id);
      if (guideMessage == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tb_device_fail;
      FileTitleBar tbDeviceFail = ViewBindings.findChildViewById(rootView, id);
      if (tbDeviceFail == null) {
        break missingId;
      }

      return new ActivityDeviceprepareFailBinding((RelativeLayout) rootView, btnNext, guideImg,
          guideMessage, guideTitle, layoutContent, tbDeviceFail);
    }
    // Example: if btn_next is found but guide_img is not, id is R.id.guide_img here, and
    // getResourceName turns it into a name such as com.elnolix.cloudlibrary:id/guide_img for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
