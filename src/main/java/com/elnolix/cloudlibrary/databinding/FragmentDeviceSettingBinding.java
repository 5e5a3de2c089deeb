/*
 * Binds the device settings screen's layout, giving typed access to its title bar, an LED row with
 * its switch, and the reboot and shutdown rows. The inflate overloads build the tree from
 * R.layout.fragment_device_setting and hand the root to bind. bind resolves five ids in order and
 * either returns an instance or throws an exception naming the first id not found. The root must
 * be a LinearLayout, because bind casts it after the lookups succeed.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutLed;

  @NonNull
  public final RelativeLayout layoutReboot;

  @NonNull
  public final RelativeLayout layoutShutdown;

  /**
   * Typed as the app's SwitchButton, so the view under sb_led must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton sbLed;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutLed, @NonNull RelativeLayout layoutReboot,
      @NonNull RelativeLayout layoutShutdown, @NonNull SwitchButton sbLed,
      @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.layoutLed = layoutLed;
    this.layoutReboot = layoutReboot;
    this.layoutShutdown = layoutShutdown;
    this.sbLed = sbLed;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached because inflating with true would return parent instead of the root bind
    // needs. Attaching happens by hand below, and a null parent combined with attachToParent true
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first null ends them. For example, a layout lacking
   * both layout_reboot and sb_led reports layout_reboot, because its lookup runs first.
   */
  @NonNull
  public static FragmentDeviceSettingBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layout_led;
      RelativeLayout layoutLed = ViewBindings.findChildViewById(rootView, id);
      if (layoutLed == null) {
        break missingId;
      }

      id = R.id.layout_reboot;
      RelativeLayout layoutReboot = ViewBindings.findChildViewById(rootView, id);
      if (layoutReboot == null) {
        break missingId;
      }

      id = R.id.layout_shutdown;
      RelativeLayout layoutShutdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutShutdown == null) {
        break missingId;
      }

      id = R.id.sb_led;
      SwitchButton sbLed = ViewBindings.findChildViewById(rootView, id);
      if (sbLed == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after all five views are found, so a wrong root type
      // surfaces as ClassCastException here.
      return new FragmentDeviceSettingBinding((LinearLayout) rootView, layoutLed, layoutReboot,
          layoutShutdown, sbLed, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, obtained from the root's
    // Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
