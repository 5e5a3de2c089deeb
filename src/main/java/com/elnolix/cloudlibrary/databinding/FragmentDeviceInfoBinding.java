/*
 * Binds the views of the fragment_device_info layout, whose root is a LinearLayout, to twelve
 * typed public fields. inflate builds the tree from that layout and delegates to bind. bind looks
 * up each child view by ID in a fixed order and constructs the binding only once every lookup has
 * succeeded. Callers then use the binding's fields and getRoot instead of searching the hierarchy
 * themselves, and can rely on every field being non-null.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

/**
 * The fields hold the views exactly as bind found them; none are reassigned after construction.
 */
public final class FragmentDeviceInfoBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot can return that type without callers casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopyIp;

  @NonNull
  public final Button btnCopyMac;

  @NonNull
  public final RelativeLayout layoutFw;

  @NonNull
  public final RelativeLayout layoutIp;

  @NonNull
  public final RelativeLayout layoutMac;

  @NonNull
  public final RelativeLayout layoutType;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView txDeviceName;

  @NonNull
  public final TextView txFw;

  @NonNull
  public final TextView txIp;

  @NonNull
  public final TextView txMac;

  @NonNull
  public final TextView txType;

  private FragmentDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopyIp,
      @NonNull Button btnCopyMac, @NonNull RelativeLayout layoutFw,
      @NonNull RelativeLayout layoutIp, @NonNull RelativeLayout layoutMac,
      @NonNull RelativeLayout layoutType, @NonNull FileTitleBar titleBar,
      @NonNull TextView txDeviceName, @NonNull TextView txFw, @NonNull TextView txIp,
      @NonNull TextView txMac, @NonNull TextView txType) {
    this.rootView = rootView;
    this.btnCopyIp = btnCopyIp;
    this.btnCopyMac = btnCopyMac;
    this.layoutFw = layoutFw;
    this.layoutIp = layoutIp;
    this.layoutMac = layoutMac;
    this.layoutType = layoutType;
    this.titleBar = titleBar;
    this.txDeviceName = txDeviceName;
    this.txFw = txFw;
    this.txIp = txIp;
    this.txMac = txMac;
    this.txType = txType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Adding the view manually keeps parent's
    // layout params while letting bind see the detached root, but parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below.
    int id;
    // A lookup that returns null leaves this block early and skips the constructor call. For
    // example, if btn_copy_ip through tx_device_name are all present but tx_fw is missing, id ends
    // as R.id.tx_fw, tx_ip, tx_mac and tx_type are never searched, and the exception names tx_fw.
    missingId: {
      id = R.id.btn_copy_ip;
      Button btnCopyIp = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyIp == null) {
        break missingId;
      }

      id = R.id.btn_copy_mac;
      Button btnCopyMac = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyMac == null) {
        break missingId;
      }

      id = R.id.layout_fw;
      RelativeLayout layoutFw = ViewBindings.findChildViewById(rootView, id);
      if (layoutFw == null) {
        break missingId;
      }

      id = R.id.layout_ip;
      RelativeLayout layoutIp = ViewBindings.findChildViewById(rootView, id);
      if (layoutIp == null) {
        break missingId;
      }

      id = R.id.layout_mac;
      RelativeLayout layoutMac = ViewBindings.findChildViewById(rootView, id);
      if (layoutMac == null) {
        break missingId;
      }

      id = R.id.layout_type;
      RelativeLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tx_device_name;
      TextView txDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txDeviceName == null) {
        break missingId;
      }

      id = R.id.tx_fw;
      TextView txFw = ViewBindings.findChildViewById(rootView, id);
      if (txFw == null) {
        break missingId;
      }

      id = R.id.tx_ip;
      TextView txIp = ViewBindings.findChildViewById(rootView, id);
      if (txIp == null) {
        break missingId;
      }

      id = R.id.tx_mac;
      TextView txMac = ViewBindings.findChildViewById(rootView, id);
      if (txMac == null) {
        break missingId;
      }

      id = R.id.tx_type;
      TextView txType = ViewBindings.findChildViewById(rootView, id);
      if (txType == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the view passed to bind is this layout's root; binding any
      // other view type fails here with ClassCastException.
      return new FragmentDeviceInfoBinding((LinearLayout) rootView, btnCopyIp, btnCopyMac,
          layoutFw, layoutIp, layoutMac, layoutType, titleBar, txDeviceName, txFw, txIp, txMac,
          txType);
    }
    // The ID left in id is resolved to its full resource name, so a missing view is reported by
    // name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
