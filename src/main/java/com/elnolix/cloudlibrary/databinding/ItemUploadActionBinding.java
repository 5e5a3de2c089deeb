/*
 * Binds the item_upload_action layout, whose root is a single TextView. getRoot and tvOptions
 * return that same view. Both inflate overloads pass the inflated root to bind, which only checks
 * and casts it.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnolix.cloudlibrary.R;

public final class ItemUploadActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvOptions;

  private ItemUploadActionBinding(@NonNull TextView rootView, @NonNull TextView tvOptions) {
    this.rootView = rootView;
    this.tvOptions = tvOptions;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_upload_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadActionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. No child lookup exists that could report
    // it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView. This one cast view fills
    // both fields.
    TextView tvOptions = (TextView) rootView;

    return new ItemUploadActionBinding((TextView) rootView, tvOptions);
  }
}
