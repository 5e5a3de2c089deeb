/*
 * Wraps the activity_diskinit_progress layout: a circular progress bar, a container, a title bar
 * and two text views, held in final fields next to the RelativeLayout root. inflate builds the
 * tree from the resource, optionally attaches it to a parent, and passes it to bind. bind looks up
 * the five children in a fixed order and returns a binding only if all of them exist, otherwise it
 * throws for the first missing id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ActivityDiskinitProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressBar formatProgress;

  @NonNull
  public final LinearLayout layoutInit;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView txProgress;

  @NonNull
  public final TextView txTitle;

  private ActivityDiskinitProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressBar formatProgress, @NonNull LinearLayout layoutInit,
      @NonNull FileTitleBar titleBar, @NonNull TextView txProgress, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.formatProgress = formatProgress;
    this.layoutInit = layoutInit;
    this.titleBar = titleBar;
    this.txProgress = txProgress;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiskinitProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiskinitProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it. Attaching is left to
    // addView, which runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_diskinit_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiskinitProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so on a break id names exactly the view that
    // was not found.
    missingId: {
      id = R.id.format_progress;
      CircularProgressBar formatProgress = ViewBindings.findChildViewById(rootView, id);
      if (formatProgress == null) {
        break missingId;
      }

      id = R.id.layout_init;
      LinearLayout layoutInit = ViewBindings.findChildViewById(rootView, id);
      if (layoutInit == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tx_progress;
      TextView txProgress = ViewBindings.findChildViewById(rootView, id);
      if (txProgress == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose top view is another type
      // throws ClassCastException even when all five children exist.
      return new ActivityDiskinitProgressBinding((RelativeLayout) rootView, formatProgress,
          layoutInit, titleBar, txProgress, txTitle);
    }
    // Example: if format_progress and layout_init are found but titleBar is not, id equals
    // R.id.titleBar, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
