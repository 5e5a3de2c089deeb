/*
 * Gives typed access to the views of the popup_device_list layout: an image, three text views, a
 * progress bar, an XRecyclerView, two buttons and a LinearLayout container under a LinearLayout
 * root. The inflate overloads create the layout and delegate to bind. bind resolves the nine
 * children by ID in field order and only then calls the private constructor. Any absent child
 * aborts binding with a NullPointerException naming its ID, so every public field of a returned
 * instance is set.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class PopupDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final LinearLayout layoutDevices;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTotalSapce;

  @NonNull
  public final TextView tvUsedSapce;

  @NonNull
  public final XRecyclerView xrecycleDeviceList;

  private PopupDeviceListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddDevice,
      @NonNull Button btnConfirm, @NonNull ImageView ivDevice,
      @NonNull LinearLayout layoutDevices, @NonNull ProgressBar progressbar,
      @NonNull TextView tvDeviceName, @NonNull TextView tvTotalSapce, @NonNull TextView tvUsedSapce,
      @NonNull XRecyclerView xrecycleDeviceList) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.btnConfirm = btnConfirm;
    this.ivDevice = ivDevice;
    this.layoutDevices = layoutDevices;
    this.progressbar = progressbar;
    this.tvDeviceName = tvDeviceName;
    this.tvTotalSapce = tvTotalSapce;
    this.tvUsedSapce = tvUsedSapce;
    this.xrecycleDeviceList = xrecycleDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance: no parent is given, so the root gets no layout parameters from
    // one and is not added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards,
    // so bind receives the same root view in both cases.
    View root = inflater.inflate(R.layout.popup_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeviceListBinding bind(@NonNull View rootView) {
    // Each of the nine lookups below jumps to the throw through the missingId label as soon as its
    // view is absent, leaving id set to that view's ID.
    int id;
    missingId: {
      id = R.id.btn_add_device;
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.layout_devices;
      LinearLayout layoutDevices = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevices == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_total_sapce;
      TextView tvTotalSapce = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSapce == null) {
        break missingId;
      }

      id = R.id.tv_used_sapce;
      TextView tvUsedSapce = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedSapce == null) {
        break missingId;
      }

      id = R.id.xrecycle_device_list;
      // findChildViewById is generic, so if the view with this ID is not an XRecyclerView, the
      // assignment fails with ClassCastException instead of yielding null.
      XRecyclerView xrecycleDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (xrecycleDeviceList == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new PopupDeviceListBinding((LinearLayout) rootView, btnAddDevice, btnConfirm, ivDevice,
          layoutDevices, progressbar, tvDeviceName, tvTotalSapce, tvUsedSapce, xrecycleDeviceList);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
