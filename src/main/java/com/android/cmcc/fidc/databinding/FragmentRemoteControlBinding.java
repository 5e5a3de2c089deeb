package com.android.cmcc.fidc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.gui.widget.WKSurfaceView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base binding for fragment_remote_control; each field is a view from that layout, fixed at
 * construction.
 */
public abstract class FragmentRemoteControlBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnControlBack;

  @NonNull
  public final android.widget.TextView btnControlKeyBack;

  @NonNull
  public final android.widget.TextView btnControlKeyHome;

  @NonNull
  public final android.widget.TextView btnControlKeyMenu;

  @NonNull
  public final android.widget.TextView btnControlKeyRelease;

  @NonNull
  public final android.widget.TextView btnControlKeyVolumDown;

  @NonNull
  public final android.widget.TextView btnControlKeyVolumUp;

  @NonNull
  public final android.widget.TextView btnControlMore;

  /**
   * This is the layout root itself, not a child view.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRootView;

  @NonNull
  public final android.widget.ImageView imgConnectCancel;

  @NonNull
  public final android.widget.ImageView imgConnectFailed;

  @NonNull
  public final android.widget.ImageView imgConnectRetry;

  @NonNull
  public final android.widget.LinearLayout layoutControlMore;

  @NonNull
  public final android.widget.LinearLayout lyConnectContent;

  @NonNull
  public final SpinKitView spinKLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txConnectSatus;

  /**
   * A WKSurfaceView here, where the mirror layout uses a plain SurfaceView.
   */
  @NonNull
  public final WKSurfaceView videoView;

  protected FragmentRemoteControlBinding(Object _bindingComponent, View _root,
      TextView btnControlBack, TextView btnControlKeyBack, TextView btnControlKeyHome,
      TextView btnControlKeyMenu, TextView btnControlKeyRelease, TextView btnControlKeyVolumDown,
      TextView btnControlKeyVolumUp, TextView btnControlMore,
      androidx.constraintlayout.widget.ConstraintLayout clRootView, android.widget.ImageView imgConnectCancel,
      android.widget.ImageView imgConnectFailed, android.widget.ImageView imgConnectRetry,
      LinearLayout layoutControlMore, LinearLayout lyConnectContent, SpinKitView spinKLoading,
      MaterialToolbar toolbar, TextView txConnectSatus, WKSurfaceView videoView) {
    // Passes a local field count of 0, since this layout has no observed fields.
    super(_bindingComponent, _root, 0);
    this.btnControlBack = btnControlBack;
    this.btnControlKeyBack = btnControlKeyBack;
    this.btnControlKeyHome = btnControlKeyHome;
    this.btnControlKeyMenu = btnControlKeyMenu;
    this.btnControlKeyRelease = btnControlKeyRelease;
    this.btnControlKeyVolumDown = btnControlKeyVolumDown;
    this.btnControlKeyVolumUp = btnControlKeyVolumUp;
    this.btnControlMore = btnControlMore;
    this.clRootView = clRootView;
    this.imgConnectCancel = imgConnectCancel;
    this.imgConnectFailed = imgConnectFailed;
    this.imgConnectRetry = imgConnectRetry;
    this.layoutControlMore = layoutControlMore;
    this.lyConnectContent = lyConnectContent;
    this.spinKLoading = spinKLoading;
    this.toolbar = toolbar;
    this.txConnectSatus = txConnectSatus;
    this.videoView = videoView;
  }

  /**
   * Inflates with attachToParent false, so root only supplies layout params and the caller adds
   * the view.
   */
  @NonNull
  public static FragmentRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    return ViewDataBinding.<FragmentRemoteControlBinding>inflateInternal(inflater, R.layout.fragment_remote_control, root, false, DataBindingUtil.getDefaultComponent());
  }
}
