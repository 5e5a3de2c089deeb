/*
 * Holds typed references to the views of the fragment_device_prepare layout. inflate builds the
 * tree from that layout and passes its root to bind. bind looks up the 18 required child views in
 * a fixed order and either builds the holder or throws a NullPointerException naming the first ID
 * it could not find. Only bind can call the private constructor, so every public field is non-null
 * on any instance. getRoot returns the top RelativeLayout.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDevicePrepareBinding implements ViewBinding {
  /**
   * The root that bind received, cast to RelativeLayout; it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnQrscanBindDevice;

  @NonNull
  public final Button btnSearchDevice;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view under civ_user must be
   * that class for bind to succeed.
   */
  @NonNull
  public final CircleImageView civUser;

  @NonNull
  public final ImageView ivDeviceGuide;

  /**
   * Plain View type, so any view class under line_m1 passes the type check; lineM2 is typed the
   * same way.
   */
  @NonNull
  public final View lineM1;

  @NonNull
  public final View lineM2;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llDevicesTip;

  @NonNull
  public final LinearLayout llM1;

  @NonNull
  public final LinearLayout llM2;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final RelativeLayout rlBackButtons;

  @NonNull
  public final TextView tvM1;

  @NonNull
  public final TextView tvM2;

  @NonNull
  public final TextView tvOperVideo;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. Most parameters share a type with a neighbour, so bind's argument order
   * must match this list or views end up in the wrong fields.
   */
  private FragmentDevicePrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnQrscanBindDevice, @NonNull Button btnSearchDevice,
      @NonNull CircleImageView civUser, @NonNull ImageView ivDeviceGuide, @NonNull View lineM1,
      @NonNull View lineM2, @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llDevicesTip,
      @NonNull LinearLayout llM1, @NonNull LinearLayout llM2, @NonNull LinearLayout llTitleBar,
      @NonNull RelativeLayout rlBackButtons, @NonNull TextView tvM1, @NonNull TextView tvM2,
      @NonNull TextView tvOperVideo, @NonNull TextView tvStep1, @NonNull TextView tvStep2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnQrscanBindDevice = btnQrscanBindDevice;
    this.btnSearchDevice = btnSearchDevice;
    this.civUser = civUser;
    this.ivDeviceGuide = ivDeviceGuide;
    this.lineM1 = lineM1;
    this.lineM2 = lineM2;
    this.llBottomBar = llBottomBar;
    this.llDevicesTip = llDevicesTip;
    this.llM1 = llM1;
    this.llM2 = llM2;
    this.llTitleBar = llTitleBar;
    this.rlBackButtons = rlBackButtons;
    this.tvM1 = tvM1;
    this.tvM2 = tvM2;
    this.tvOperVideo = tvOperVideo;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is always the layout root; passing
    // parent still turns the root's layout_ attributes into matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_device_prepare, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePrepareBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks out with id still holding the ID just tried; a full success returns
    // inside the block, so the throw below runs only on failure.
    missingId: {
      id = R.id.btn_qrscan_bind_device;
      Button btnQrscanBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnQrscanBindDevice == null) {
        break missingId;
      }

      id = R.id.btn_search_device;
      Button btnSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchDevice == null) {
        break missingId;
      }

      id = R.id.civ_user;
      // The generic lookup returns the type of the variable; a view of another class under
      // civ_user throws ClassCastException here, not the missing-view message.
      CircleImageView civUser = ViewBindings.findChildViewById(rootView, id);
      if (civUser == null) {
        break missingId;
      }

      id = R.id.iv_device_guide;
      ImageView ivDeviceGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceGuide == null) {
        break missingId;
      }

      id = R.id.line_m1;
      View lineM1 = ViewBindings.findChildViewById(rootView, id);
      if (lineM1 == null) {
        break missingId;
      }

      id = R.id.line_m2;
      View lineM2 = ViewBindings.findChildViewById(rootView, id);
      if (lineM2 == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_devices_tip;
      LinearLayout llDevicesTip = ViewBindings.findChildViewById(rootView, id);
      if (llDevicesTip == null) {
        break missingId;
      }

      id = R.id.ll_m1;
      LinearLayout llM1 = ViewBindings.findChildViewById(rootView, id);
      if (llM1 == null) {
        break missingId;
      }

      id = R.id.ll_m2;
      LinearLayout llM2 = ViewBindings.findChildViewById(rootView, id);
      if (llM2 == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_back_buttons;
      RelativeLayout rlBackButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlBackButtons == null) {
        break missingId;
      }

      id = R.id.tv_m1;
      TextView tvM1 = ViewBindings.findChildViewById(rootView, id);
      if (tvM1 == null) {
        break missingId;
      }

      id = R.id.tv_m2;
      TextView tvM2 = ViewBindings.findChildViewById(rootView, id);
      if (tvM2 == null) {
        break missingId;
      }

      id = R.id.tv_oper_video;
      TextView tvOperVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOperVideo == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups pass, so a wrong root type shows up
      // here as a ClassCastException.
      return new FragmentDevicePrepareBinding((RelativeLayout) rootView, btnQrscanBindDevice,
          btnSearchDevice, civUser, ivDeviceGuide, lineM1, lineM2, llBottomBar, llDevicesTip, llM1,
          llM2, llTitleBar, rlBackButtons, tvM1, tvM2, tvOperVideo, tvStep1, tvStep2, tvTitle);
    }
    // getResourceName gives the full name, such as "com.elnolix.cloudlibrary:id/tv_title", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout missing any one of these IDs cannot produce a
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
