/*
 * Gives typed access to the cloud_toast_view_error layout, with the same shape as the plain toast
 * binding: a LinearLayout root stored both as the binding root and as tvContent, plus a required
 * tv_message text view. inflate loads this layout, adds it to the parent only when asked, and then
 * bind resolves the views, throwing a NullPointerException if tv_message is missing.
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

public final class CloudToastViewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tvContent;

  @NonNull
  public final TextView tvMessage;

  private CloudToastViewErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tvContent, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudToastViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudToastViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_toast_view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudToastViewErrorBinding bind(@NonNull View rootView) {
    // Taking the root as tvContent makes it the same object getRoot returns; this cast runs first,
    // so a root that is not a LinearLayout fails before the tv_message lookup.
    LinearLayout tvContent = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new CloudToastViewErrorBinding((LinearLayout) rootView, tvContent, tvMessage);
    }
    // tv_message is the only lookup, so id always holds R.id.tv_message here and the message
    // always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
