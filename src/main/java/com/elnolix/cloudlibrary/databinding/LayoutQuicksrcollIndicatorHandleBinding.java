/*
 * Binds a small layout with a RelativeLayout root and one required image view, the indicator
 * handle. inflate builds the tree and passes it to bind, which finds the image view by id and
 * returns the binding, or throws with the resource name of the id when the image view is absent.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class LayoutQuicksrcollIndicatorHandleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIndicatorHandle;

  private LayoutQuicksrcollIndicatorHandleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIndicatorHandle) {
    this.rootView = rootView;
    this.ivIndicatorHandle = ivIndicatorHandle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuicksrcollIndicatorHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuicksrcollIndicatorHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout parameters;
    // addView then attaches it only if requested.
    View root = inflater.inflate(R.layout.layout_quicksrcoll_indicator_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuicksrcollIndicatorHandleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its id.
    int id;
    missingId: {
      id = R.id.iv_indicator_handle;
      // This is the only required child, so any failure of this lookup means the exception names
      // iv_indicator_handle.
      ImageView ivIndicatorHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorHandle == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException otherwise.
      return new LayoutQuicksrcollIndicatorHandleBinding((RelativeLayout) rootView, ivIndicatorHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
