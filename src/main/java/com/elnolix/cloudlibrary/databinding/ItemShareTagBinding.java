/*
 * Binds the item_share_tag layout, whose root is itself a TextView, so bind searches for no
 * children and getRoot and tvTag refer to the same view. The inflate overloads inflate the layout,
 * optionally add it to the parent, and hand the root to bind.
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

public final class ItemShareTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private ItemShareTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_share_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareTagBinding bind(@NonNull View rootView) {
    // No lookup runs here that could fail first, so a null root is reported with the message
    // rootView rather than surfacing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView. Both constructor arguments are this
    // one cast view.
    TextView tvTag = (TextView) rootView;

    return new ItemShareTagBinding((TextView) rootView, tvTag);
  }
}
