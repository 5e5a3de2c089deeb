/*
 * Gives typed access to the view_function_tip layout: a close container, a message text and the
 * RelativeLayout root. The root is exposed both through getRoot and as rlTipContent. bind looks up
 * the two children by ID and throws a NullPointerException naming the first one absent.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ViewFunctionTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTipClose;

  @NonNull
  public final RelativeLayout rlTipContent;

  @NonNull
  public final TextView tvTipMessage;

  private ViewFunctionTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTipClose, @NonNull RelativeLayout rlTipContent,
      @NonNull TextView tvTipMessage) {
    this.rootView = rootView;
    this.rlTipClose = rlTipClose;
    this.rlTipContent = rlTipContent;
    this.tvTipMessage = tvTipMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFunctionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFunctionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_function_tip, parent, false);
    // parent must be non-null when attachToParent is true; the root is inflated detached and added
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFunctionTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if rl_tip_close and tv_tip_message are both absent, only rl_tip_close
      // appears in the error.
      id = R.id.rl_tip_close;
      RelativeLayout rlTipClose = ViewBindings.findChildViewById(rootView, id);
      if (rlTipClose == null) {
        break missingId;
      }

      // The root layout itself serves as the tip content container.
      RelativeLayout rlTipContent = (RelativeLayout) rootView;

      // The root cast above runs before this lookup, so a root of another type fails with
      // ClassCastException even when this child is missing.
      id = R.id.tv_tip_message;
      TextView tvTipMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTipMessage == null) {
        break missingId;
      }

      return new ViewFunctionTipBinding((RelativeLayout) rootView, rlTipClose, rlTipContent,
          tvTipMessage);
    }
    // Reached only through a break, with id still naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
