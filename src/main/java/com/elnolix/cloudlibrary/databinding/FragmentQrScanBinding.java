/*
 * Binds the four required child views of the fragment_qr_scan layout, whose root is a
 * RelativeLayout, to public final fields. Either inflate method builds the tree and delegates to
 * bind. bind checks capture_containter, rim, titleBar and tv_flash in that order and fails with a
 * NullPointerException naming the first child that is missing.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentQrScanBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout captureContainter;

  @NonNull
  public final FrameLayout rim;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvFlash;

  private FragmentQrScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout captureContainter, @NonNull FrameLayout rim,
      @NonNull FileTitleBar titleBar, @NonNull TextView tvFlash) {
    this.rootView = rootView;
    this.captureContainter = captureContainter;
    this.rim = rim;
    this.titleBar = titleBar;
    this.tvFlash = tvFlash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; if attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is then reported.
    int id;
    // Lookups search below rootView, and the first null skips the rest, so only one missing ID is
    // reported per call even if several are absent.
    missingId: {
      id = R.id.capture_containter;
      RelativeLayout captureContainter = ViewBindings.findChildViewById(rootView, id);
      if (captureContainter == null) {
        break missingId;
      }

      id = R.id.rim;
      FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
      if (rim == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_flash;
      TextView tvFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvFlash == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout.
      return new FragmentQrScanBinding((RelativeLayout) rootView, captureContainter, rim, titleBar,
          tvFlash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
