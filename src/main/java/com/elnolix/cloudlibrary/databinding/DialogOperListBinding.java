/*
 * Binds the operation list dialog layout to a close ImageView and a RecyclerView of options under
 * a LinearLayout root. The binding only resolves the views; giving the RecyclerView an adapter or
 * layout manager is left to the caller after inflate or bind returns.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogOperListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogOperClose;

  /**
   * Found by the ID recyclerView_options, with its mixed case as it stands.
   */
  @NonNull
  public final RecyclerView recyclerViewOptions;

  private DialogOperListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogOperClose, @NonNull RecyclerView recyclerViewOptions) {
    this.rootView = rootView;
    this.ivDialogOperClose = ivDialogOperClose;
    this.recyclerViewOptions = recyclerViewOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the LinearLayout root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_oper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperListBinding bind(@NonNull View rootView) {
    int id;
    // The close icon is checked first, then the list. A missing list is reported only if the icon
    // was found.
    missingId: {
      id = R.id.iv_dialog_oper_close;
      ImageView ivDialogOperClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogOperClose == null) {
        break missingId;
      }

      id = R.id.recyclerView_options;
      RecyclerView recyclerViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptions == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new DialogOperListBinding((LinearLayout) rootView, ivDialogOperClose,
          recyclerViewOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
