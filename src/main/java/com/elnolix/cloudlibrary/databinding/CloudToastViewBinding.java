/*
 * Gives typed access to the cloud_toast_view layout: a LinearLayout root exposed both through
 * getRoot and as tvContent, plus the tv_message text view. inflate creates the layout and
 * optionally attaches it before calling bind, which throws a NullPointerException naming
 * tv_message if that view is absent.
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

public final class CloudToastViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tvContent;

  @NonNull
  public final TextView tvMessage;

  private CloudToastViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tvContent,
      @NonNull TextView tvMessage) {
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
  public static CloudToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root, not the parent, is passed to bind; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cloud_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudToastViewBinding bind(@NonNull View rootView) {
    // tvContent is the root itself rather than a looked-up child, because findChildViewById
    // searches only below rootView. This cast runs before any lookup, so a root that is not a
    // LinearLayout fails with ClassCastException before tv_message is checked.
    LinearLayout tvContent = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new CloudToastViewBinding((LinearLayout) rootView, tvContent, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
