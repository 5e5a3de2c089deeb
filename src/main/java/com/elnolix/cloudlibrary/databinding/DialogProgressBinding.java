/*
 * Wraps the inflated dialog_progress layout so that its five required child views, one
 * ProgressBar, one Button and three TextViews, are reached through typed final fields instead of
 * repeated lookups. inflate creates the view tree and hands it to bind. bind finds every child and
 * throws if any is absent, and only then calls the private constructor, so an instance exists only
 * with all five fields set. getRoot returns the LinearLayout in which the children were found.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogProgressBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that class, after the child lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbTaskSpeed;

  @NonNull
  public final Button tvBtnCancel;

  @NonNull
  public final TextView tvLeftSize;

  @NonNull
  public final TextView tvProgressRate;

  @NonNull
  public final TextView tvTitle;

  private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbTaskSpeed,
      @NonNull Button tvBtnCancel, @NonNull TextView tvLeftSize, @NonNull TextView tvProgressRate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pbTaskSpeed = pbTaskSpeed;
    this.tvBtnCancel = tvBtnCancel;
    this.tvLeftSize = tvLeftSize;
    this.tvProgressRate = tvProgressRate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is unattached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs,
    // rather than parent. A true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.pb_task_speed;
      // findChildViewById searches the root's children, not the root itself, and returns null for
      // a root that is not a ViewGroup. Its result is cast to ProgressBar on assignment, so a view
      // of another class under this id throws ClassCastException instead of reaching the message
      // below.
      ProgressBar pbTaskSpeed = ViewBindings.findChildViewById(rootView, id);
      if (pbTaskSpeed == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      Button tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_left_size;
      TextView tvLeftSize = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSize == null) {
        break missingId;
      }

      id = R.id.tv_progress_rate;
      TextView tvProgressRate = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressRate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogProgressBinding((LinearLayout) rootView, pbTaskSpeed, tvBtnCancel,
          tvLeftSize, tvProgressRate, tvTitle);
    }
    // id still holds the lookup that failed. For example, with pb_task_speed, tv_btn_cancel and
    // tv_left_size found, it is R.id.tv_progress_rate. The label and this local can both be called
    // missingId because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
