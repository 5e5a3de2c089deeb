/*
 * Gives typed access to the cloud_toast_view_success layout: a LinearLayout root that is both the
 * binding root and tvContent, plus a required tv_message text view. inflate loads the layout and
 * optionally attaches it; bind takes the root directly and finds tv_message below it, throwing a
 * NullPointerException naming that ID if the view is absent.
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

public final class CloudToastViewSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tvContent;

  @NonNull
  public final TextView tvMessage;

  private CloudToastViewSuccessBinding(@NonNull LinearLayout rootView,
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
  public static CloudToastViewSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudToastViewSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates cloud_toast_view_success with attachToRoot false, so the returned view is the
    // layout root; addView runs only when attachToParent is true, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cloud_toast_view_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudToastViewSuccessBinding bind(@NonNull View rootView) {
    // The root is taken directly because findChildViewById searches only below rootView; a root of
    // any other type fails this cast before any lookup.
    LinearLayout tvContent = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as tvContent, so both fields hold the same
      // LinearLayout.
      return new CloudToastViewSuccessBinding((LinearLayout) rootView, tvContent, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
