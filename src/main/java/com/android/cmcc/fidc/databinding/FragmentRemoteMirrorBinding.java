package com.android.cmcc.fidc.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.cmcc.fidc.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Base binding for fragment_remote_mirror; each field is a view from that layout, fixed at
 * construction.
 */
public abstract class FragmentRemoteMirrorBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.textview.MaterialTextView btnFloating;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView btnShareStop;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRootView;

  @NonNull
  public final android.widget.LinearLayout layoutControlMore;

  @NonNull
  public final SpinKitView spinKLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView txProjectionTime;

  /**
   * A plain SurfaceView here, unlike the remote control layout.
   */
  @NonNull
  public final SurfaceView videoView;

  protected FragmentRemoteMirrorBinding(Object _bindingComponent, View _root,
      MaterialTextView btnFloating, MaterialTextView btnShareStop,
      androidx.constraintlayout.widget.ConstraintLayout clRootView,
      android.widget.LinearLayout layoutControlMore, SpinKitView spinKLoading,
      MaterialToolbar toolbar, MaterialTextView txProjectionTime, SurfaceView videoView) {
    // Passes a local field count of 0, since this layout has no observed fields.
    super(_bindingComponent, _root, 0);
    this.btnFloating = btnFloating;
    this.btnShareStop = btnShareStop;
    this.clRootView = clRootView;
    this.layoutControlMore = layoutControlMore;
    this.spinKLoading = spinKLoading;
    this.toolbar = toolbar;
    this.txProjectionTime = txProjectionTime;
    this.videoView = videoView;
  }

  /**
   * Inflates with attachToParent false, so root only supplies layout params and the caller adds
   * the view.
   */
  @NonNull
  public static FragmentRemoteMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root) {
    return ViewDataBinding.<FragmentRemoteMirrorBinding>inflateInternal(inflater, R.layout.fragment_remote_mirror, root, false, DataBindingUtil.getDefaultComponent());
  }
}
