/*
 * Holds the views of one item_bind_device entry: an ImageView, two nested RelativeLayouts and
 * three TextViews, under a RelativeLayout root. Instances come from inflate, which creates the
 * entry and calls bind, or from bind on an existing entry. Every child is looked up once by id,
 * and the binding is built only when all six are found, so its fields are never null.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ItemBindDeviceBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, so getRoot returns that type rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final RelativeLayout layoutDevice;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvRecentConnectStatus;

  /**
   * Only bind calls this, once all six lookups have succeeded.
   */
  private ItemBindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDeviceIcon,
      @NonNull RelativeLayout layoutDevice, @NonNull RelativeLayout layoutIcon,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvRecentConnectStatus) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.layoutDevice = layoutDevice;
    this.layoutIcon = layoutIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvRecentConnectStatus = tvRecentConnectStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when requested, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBindDeviceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each lookup searches beneath rootView and casts to the declared type; a view of the wrong
      // class under an id throws ClassCastException instead of reaching the missing-view error.
      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.layout_device;
      RelativeLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_recent_connect_status;
      TextView tvRecentConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentConnectStatus == null) {
        break missingId;
      }

      // The root cast follows the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after all children are found.
      return new ItemBindDeviceBinding((RelativeLayout) rootView, ivDeviceIcon, layoutDevice,
          layoutIcon, tvDeviceName, tvDeviceStatus, tvRecentConnectStatus);
    }
    // Only the first missing id in lookup order is reported; a missing layout_icon yields a
    // message ending in ":id/layout_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
