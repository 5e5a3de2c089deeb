package com.android.cmcc.fidc.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.android.cmcc.fidc.gui.widget.AutoFitSurfaceView;
import com.android.cmcc.fidc.gui.widget.MaskPierceView;

/**
 * Base binding for fragment_camera; each field is a view from that layout, fixed at construction.
 */
public abstract class FragmentCameraBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView backButton;

  @NonNull
  public final android.widget.TextView flashButton;

  @NonNull
  public final android.widget.TextView flashOff;

  @NonNull
  public final MaskPierceView maskView;

  @NonNull
  public final View overlay;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.SeekBar scaleSeek;

  @NonNull
  public final android.widget.TextView startButton;

  @NonNull
  public final AutoFitSurfaceView viewFinder;

  protected FragmentCameraBinding(Object _bindingComponent, View _root,
      android.widget.TextView backButton, android.widget.TextView flashButton,
      android.widget.TextView flashOff, MaskPierceView maskView, View overlay,
      android.widget.ProgressBar progressBar, android.widget.SeekBar scaleSeek,
      android.widget.TextView startButton, AutoFitSurfaceView viewFinder) {
    // Passes a local field count of 0, since this layout has no observed fields.
    super(_bindingComponent, _root, 0);
    this.backButton = backButton;
    this.flashButton = flashButton;
    this.flashOff = flashOff;
    this.maskView = maskView;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.scaleSeek = scaleSeek;
    this.startButton = startButton;
    this.viewFinder = viewFinder;
  }
}
