/*
 * Binds the activity_deviceprepare_success layout the same way as the failure screen, but holds
 * only four child views: a button, an image, a content container and a title bar. inflate builds
 * the tree from the resource and hands it to bind, which checks each view in order and either
 * returns a fully populated binding or throws for the first id that is missing.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class ActivityDeviceprepareSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FileTitleBar tbDeviceFail;

  private ActivityDeviceprepareSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNext, @NonNull ImageView guideImg, @NonNull LinearLayout layoutContent,
      @NonNull FileTitleBar tbDeviceFail) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guideImg = guideImg;
    this.layoutContent = layoutContent;
    this.tbDeviceFail = tbDeviceFail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceprepareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceprepareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and addView below attaches the
    // root. A null parent together with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.activity_deviceprepare_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceprepareSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. When several views are absent, only the first one in this
    // order is reported, so reordering the steps changes the error message.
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

      // The cast relies on the layout's top element being a RelativeLayout. A view passed in from
      // elsewhere must meet the same rule.
      return new ActivityDeviceprepareSuccessBinding((RelativeLayout) rootView, btnNext, guideImg,
          layoutContent, tbDeviceFail);
    }
    // id still holds the id that failed, and getResourceName returns a package:type/entry string,
    // such as com.elnolix.cloudlibrary:id/tb_device_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
