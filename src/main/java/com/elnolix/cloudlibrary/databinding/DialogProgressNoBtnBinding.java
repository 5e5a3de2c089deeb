/*
 * Binds the dialog_progress_no_btn layout to three typed fields: two TextViews and a ProgressBar.
 * inflate builds the tree and defers to bind, which must find all three children before the
 * private constructor runs, so no instance holds a null field. The root is kept as a LinearLayout
 * and returned unchanged by getRoot.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogProgressNoBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMsg;

  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final TextView dialogProgressNum;

  private DialogProgressNoBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMsg,
      @NonNull ProgressBar dialogProgress, @NonNull TextView dialogProgressNum) {
    this.rootView = rootView;
    this.dialogMsg = dialogMsg;
    this.dialogProgress = dialogProgress;
    this.dialogProgressNum = dialogProgressNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressNoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressNoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout's own root, which
    // bind casts. With true the inflater would return parent instead. The addView below attaches
    // it when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress_no_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressNoBtnBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.dialog_msg;
      TextView dialogMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsg == null) {
        break missingId;
      }

      id = R.id.dialog_progress;
      // If dialog_progress is missing, the message names it even when dialog_progress_num is also
      // missing, because checking stops at the first gap.
      ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.dialog_progress_num;
      TextView dialogProgressNum = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressNum == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another ViewGroup class passes every child
      // check and then fails here with ClassCastException.
      return new DialogProgressNoBtnBinding((LinearLayout) rootView, dialogMsg, dialogProgress,
          dialogProgressNum);
    }
    // getResourceName gives the full package:type/entry name, so a failed first lookup yields a
    // message ending in :id/dialog_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
