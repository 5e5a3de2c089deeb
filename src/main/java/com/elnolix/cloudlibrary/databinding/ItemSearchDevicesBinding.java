/*
 * Holds typed references to the item_search_devices layout: a RelativeLayout root and seven child
 * views. inflate builds the tree, optionally adds it to a parent, then calls bind. bind resolves
 * each child by id in the order the fields are declared, stops at the first one missing, and
 * otherwise builds the binding through the private constructor. Code using the binding reads the
 * views from the public final fields and the root from getRoot.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

/**
 * Instances come only from bind, so no field is ever null on a returned object.
 */
public final class ItemSearchDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imgOperate;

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
   * Private, so every instance has gone through bind's null checks.
   */
  private ItemSearchDevicesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imgOperate, @NonNull ImageView ivDeviceIcon,
      @NonNull RelativeLayout layoutDevice, @NonNull RelativeLayout layoutIcon,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceStatus,
      @NonNull TextView tvRecentConnectStatus) {
    this.rootView = rootView;
    this.imgOperate = imgOperate;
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
  public static ItemSearchDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so the returned view is the item root. Attaching happens
    // separately, keeping the same result for bind either way.
    View root = inflater.inflate(R.layout.item_search_devices, parent, false);
    // When this flag is true, parent has to be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDevicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step assigns id before its lookup, so a break leaves the failing id behind. For
    // example, with img_operate and iv_device_icon present but layout_device absent, the block
    // exits at the third step and the message names layout_device.
    missingId: {
      id = R.id.img_operate;
      LinearLayout imgOperate = ViewBindings.findChildViewById(rootView, id);
      if (imgOperate == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.layout_device;
      // The element type comes from the variable's declared type. A view with this id that is not
      // a RelativeLayout throws ClassCastException here instead of breaking out.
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

      // Reached only when all seven lookups succeed. The unchecked cast requires the layout root
      // to be a RelativeLayout.
      return new ItemSearchDevicesBinding((RelativeLayout) rootView, imgOperate, ivDeviceIcon,
          layoutDevice, layoutIcon, tvDeviceName, tvDeviceStatus, tvRecentConnectStatus);
    }
    // Turns the numeric id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
