/*
 * Binds the dialog_task_oper layout, whose root is a RelativeLayout, into one object holding seven
 * LinearLayouts and four TextViews found by id. The two inflate methods create the view tree and
 * hand it to bind, and bind can also be called directly on a root inflated elsewhere. Lookups run
 * one after another inside a labelled block. The first absent child ends the block and raises a
 * NullPointerException with that child's resource name, so a returned binding has every field set.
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

public final class DialogTaskOperBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout children. bind casts the root only after all
   * eleven lookups succeed, so a missing child is reported before a wrong root type would raise a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llClearFailure;

  @NonNull
  public final LinearLayout llClearOngoing;

  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llStopAll;

  @NonNull
  public final LinearLayout llTaskOperContain;

  @NonNull
  public final TextView tvClearFailureText;

  @NonNull
  public final TextView tvClearOngoingText;

  @NonNull
  public final TextView tvRetryText;

  @NonNull
  public final TextView tvSelectText;

  private DialogTaskOperBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llClearFailure, @NonNull LinearLayout llClearOngoing,
      @NonNull LinearLayout llRetry, @NonNull LinearLayout llSelect,
      @NonNull LinearLayout llStopAll, @NonNull LinearLayout llTaskOperContain,
      @NonNull TextView tvClearFailureText, @NonNull TextView tvClearOngoingText,
      @NonNull TextView tvRetryText, @NonNull TextView tvSelectText) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llClearFailure = llClearFailure;
    this.llClearOngoing = llClearOngoing;
    this.llRetry = llRetry;
    this.llSelect = llSelect;
    this.llStopAll = llStopAll;
    this.llTaskOperContain = llTaskOperContain;
    this.tvClearFailureText = tvClearFailureText;
    this.tvClearOngoingText = tvClearOngoingText;
    this.tvRetryText = tvRetryText;
    this.tvSelectText = tvSelectText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, which gives a root with no layout
   * parameters from any container.
   */
  @NonNull
  public static DialogTaskOperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskOperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_task_oper, parent, false);
    // Adding here rather than inside the inflater call lets the parent gain the view while the
    // method still binds and returns the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskOperBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path after it can still read the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.ll_cancel;
      LinearLayout llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_clear_failure;
      LinearLayout llClearFailure = ViewBindings.findChildViewById(rootView, id);
      if (llClearFailure == null) {
        break missingId;
      }

      id = R.id.ll_clear_ongoing;
      LinearLayout llClearOngoing = ViewBindings.findChildViewById(rootView, id);
      if (llClearOngoing == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.ll_stop_all;
      LinearLayout llStopAll = ViewBindings.findChildViewById(rootView, id);
      if (llStopAll == null) {
        break missingId;
      }

      // llTaskOperContain is looked up like the other children, so its id must belong to a view
      // below the root, not to the root itself.
      id = R.id.ll_task_oper_contain;
      LinearLayout llTaskOperContain = ViewBindings.findChildViewById(rootView, id);
      if (llTaskOperContain == null) {
        break missingId;
      }

      id = R.id.tv_clear_failure_text;
      TextView tvClearFailureText = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFailureText == null) {
        break missingId;
      }

      id = R.id.tv_clear_ongoing_text;
      TextView tvClearOngoingText = ViewBindings.findChildViewById(rootView, id);
      if (tvClearOngoingText == null) {
        break missingId;
      }

      id = R.id.tv_retry_text;
      TextView tvRetryText = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryText == null) {
        break missingId;
      }

      id = R.id.tv_select_text;
      TextView tvSelectText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast of the root happens here,
      // after every id check.
      return new DialogTaskOperBinding((RelativeLayout) rootView, llCancel, llClearFailure,
          llClearOngoing, llRetry, llSelect, llStopAll, llTaskOperContain, tvClearFailureText,
          tvClearOngoingText, tvRetryText, tvSelectText);
    }
    // With ll_cancel missing, id is still R.id.ll_cancel, because the first check breaks before id
    // is reassigned, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
