/*
 * Binds the bottom info dialog layout to its body and title TextViews under a LinearLayout root.
 * Both inflate overloads end in bind, so a view tree inflated here or elsewhere goes through the
 * same checks before its fields can be read.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogBottomInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBottomInfo;

  @NonNull
  public final TextView tvBottomInfoTitle;

  private DialogBottomInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBottomInfo,
      @NonNull TextView tvBottomInfoTitle) {
    this.rootView = rootView;
    this.tvBottomInfo = tvBottomInfo;
    this.tvBottomInfoTitle = tvBottomInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload giving a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_info, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_bottom_info;
      TextView tvBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfo == null) {
        break missingId;
      }

      id = R.id.tv_bottom_info_title;
      TextView tvBottomInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomInfoTitle == null) {
        break missingId;
      }

      return new DialogBottomInfoBinding((LinearLayout) rootView, tvBottomInfo, tvBottomInfoTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, which ends in id/tv_bottom_info_title when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
