/*
 * Binds a tag layout made of a single TextView. inflate creates it and bind wraps it, using that
 * one TextView both as the root and as tvTag.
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

public final class LayoutTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private LayoutTagBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagBinding bind(@NonNull View rootView) {
    // bind rejects a null root up front with a NullPointerException whose message is rootView. No
    // child lookups follow, so there is no missing-id path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTag is the root cast to TextView; a root of another type throws ClassCastException.
    TextView tvTag = (TextView) rootView;

    // Both constructor arguments are the same view, so tvTag and getRoot return one object.
    return new LayoutTagBinding((TextView) rootView, tvTag);
  }
}
