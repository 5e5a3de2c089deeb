/*
 * Binds the layout_edittext_button tree. inflate builds it from R.layout.layout_edittext_button,
 * and bind resolves et_input, ib_selected and rl_selected before the private constructor stores
 * them. bind throws on the first missing ID, so every field is non-null once an instance exists.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class LayoutEdittextButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageButton ibSelected;

  @NonNull
  public final RelativeLayout rlSelected;

  /**
   * Reached only from bind, after all three lookups succeed.
   */
  private LayoutEdittextButtonBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull ImageButton ibSelected, @NonNull RelativeLayout rlSelected) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ibSelected = ibSelected;
    this.rlSelected = rlSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEdittextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEdittextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edittext_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEdittextButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves with id still set to the failed lookup. For example, if et_input resolves but
    // ib_selected does not, the message names ib_selected and rl_selected is never searched.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ib_selected;
      ImageButton ibSelected = ViewBindings.findChildViewById(rootView, id);
      if (ibSelected == null) {
        break missingId;
      }

      id = R.id.rl_selected;
      RelativeLayout rlSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlSelected == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a RelativeLayout, even when
      // all three children were found.
      return new LayoutEdittextButtonBinding((RelativeLayout) rootView, etInput, ibSelected,
          rlSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
