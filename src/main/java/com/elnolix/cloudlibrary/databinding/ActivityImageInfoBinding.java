/*
 * Gives typed access to the views of the image info screen, whose root is a LinearLayout. inflate
 * builds the tree from R.layout.activity_image_info and hands it to bind, which looks up every
 * required child by id and calls the private constructor only after all lookups succeed. An
 * instance therefore exists only when each field points at a real view, and a missing child ends
 * bind with a NullPointerException that names its id. getRoot returns the same root view that bind
 * received, for use as a content view or for adding to a parent.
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

import com.baidu.mapapi.map.TextureMapView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.lihang.ShadowLayout;

public final class ActivityImageInfoBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; it is private and reached only through getRoot,
   * which returns the narrowed type instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDevice;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final LinearLayout layoutLocation;

  /**
   * The same object as rootView, because bind assigns the cast root here instead of searching for
   * a child, so this field can never be the missing view.
   */
  @NonNull
  public final LinearLayout llLayout;

  /**
   * Map view from the Baidu map SDK, held like any other child; bind only checks that a view with
   * this id exists under the root.
   */
  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final ShadowLayout slMap;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView txDate;

  @NonNull
  public final TextView txDevice;

  @NonNull
  public final TextView txDeviceDetail;

  @NonNull
  public final TextView txDeviceTime;

  @NonNull
  public final TextView txFile;

  @NonNull
  public final TextView txFileDetail;

  @NonNull
  public final TextView txLocation;

  @NonNull
  public final TextView txLocationDetail;

  private ActivityImageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDevice, @NonNull LinearLayout layoutFile,
      @NonNull LinearLayout layoutLocation, @NonNull LinearLayout llLayout,
      @NonNull TextureMapView mapView, @NonNull ShadowLayout slMap, @NonNull FileTitleBar titleBar,
      @NonNull TextView tvPath, @NonNull TextView txDate, @NonNull TextView txDevice,
      @NonNull TextView txDeviceDetail, @NonNull TextView txDeviceTime, @NonNull TextView txFile,
      @NonNull TextView txFileDetail, @NonNull TextView txLocation,
      @NonNull TextView txLocationDetail) {
    this.rootView = rootView;
    this.layoutDevice = layoutDevice;
    this.layoutFile = layoutFile;
    this.layoutLocation = layoutLocation;
    this.llLayout = llLayout;
    this.mapView = mapView;
    this.slMap = slMap;
    this.titleBar = titleBar;
    this.tvPath = tvPath;
    this.txDate = txDate;
    this.txDevice = txDevice;
    this.txDeviceDetail = txDeviceDetail;
    this.txDeviceTime = txDeviceTime;
    this.txFile = txFile;
    this.txFileDetail = txFileDetail;
    this.txLocation = txLocation;
    this.txLocationDetail = txLocationDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller places getRoot where it is needed.
   */
  @NonNull
  public static ActivityImageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but false lets the inflater build layout params suited to parent while leaving
    // attachment to the next step; when attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_image_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means inflate fails in the same way as a direct bind when the XML lacks a
    // required view.
    return bind(root);
  }

  @NonNull
  public static ActivityImageInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only the final return leaves the block normally. The checks run in this order, so when
    // several views are missing, the earliest one in this sequence is the one reported.
    missingId: {
      id = R.id.layout_device;
      LinearLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.layout_file;
      LinearLayout layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup; a root of another type throws ClassCastException
      // here, before the remaining checks run.
      LinearLayout llLayout = (LinearLayout) rootView;

      id = R.id.mapView;
      TextureMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.sl_map;
      ShadowLayout slMap = ViewBindings.findChildViewById(rootView, id);
      if (slMap == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tx_date;
      TextView txDate = ViewBindings.findChildViewById(rootView, id);
      if (txDate == null) {
        break missingId;
      }

      id = R.id.tx_device;
      TextView txDevice = ViewBindings.findChildViewById(rootView, id);
      if (txDevice == null) {
        break missingId;
      }

      id = R.id.tx_device_detail;
      TextView txDeviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (txDeviceDetail == null) {
        break missingId;
      }

      id = R.id.tx_device_time;
      TextView txDeviceTime = ViewBindings.findChildViewById(rootView, id);
      if (txDeviceTime == null) {
        break missingId;
      }

      id = R.id.tx_file;
      TextView txFile = ViewBindings.findChildViewById(rootView, id);
      if (txFile == null) {
        break missingId;
      }

      id = R.id.tx_file_detail;
      TextView txFileDetail = ViewBindings.findChildViewById(rootView, id);
      if (txFileDetail == null) {
        break missingId;
      }

      id = R.id.tx_location;
      TextView txLocation = ViewBindings.findChildViewById(rootView, id);
      if (txLocation == null) {
        break missingId;
      }

      id = R.id.tx_location_detail;
      TextView txLocationDetail = ViewBindings.findChildViewById(rootView, id);
      if (txLocationDetail == null) {
        break missingId;
      }

      return new ActivityImageInfoBinding((LinearLayout) rootView, layoutDevice, layoutFile,
          layoutLocation, llLayout, mapView, slMap, titleBar, tvPath, txDate, txDevice,
          txDeviceDetail, txDeviceTime, txFile, txFileDetail, txLocation, txLocationDetail);
    }
    // getResourceName gives the id in package:type/entry form. If tx_date is the first view
    // missing, the lookups from layout_device through tv_path succeed, id still holds R.id.tx_date
    // at the break, and the message ends with :id/tx_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
