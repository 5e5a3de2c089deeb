/*
 * Wraps one item_device_log_list row, a RelativeLayout root holding five TextViews, so callers can
 * fill it through typed fields without their own id lookups. inflate builds the row and delegates
 * to bind, and bind can also wrap an existing row. bind resolves the five ids in a fixed order and
 * either returns a binding with every field set or throws naming the first id it could not find.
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

public final class ItemDeviceLogListBinding implements ViewBinding {
  /**
   * The row's root, handed back by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLogAccountId;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Private, and called only from bind after all five text views were found.
   */
  private ItemDeviceLogListBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDevice,
      @NonNull TextView tvIp, @NonNull TextView tvLogAccountId, @NonNull TextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvDevice = tvDevice;
    this.tvIp = tvIp;
    this.tvLogAccountId = tvLogAccountId;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceLogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceLogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is not attached by the inflater; addView below attaches it on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_device_log_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceLogListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // A view found under this id that is not a TextView throws ClassCastException at this
      // assignment rather than taking the missing-view path.
      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_log_account_id;
      TextView tvLogAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvLogAccountId == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout fails only after every child
      // lookup succeeded.
      return new ItemDeviceLogListBinding((RelativeLayout) rootView, tvDevice, tvIp, tvLogAccountId,
          tvTime, tvType);
    }
    // id holds the first id whose lookup returned null; a missing tv_ip gives "Missing required
    // view with ID: <package>:id/tv_ip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
