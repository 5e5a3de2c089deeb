/*
 * Binds a selected-tag layout whose whole tree is one TextView. inflate inflates it, attaching it
 * to parent only on request, and bind wraps that view, which serves as both root and tvTag.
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

public final class LayoutTagSelectedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private LayoutTagSelectedBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the view parent-based layout parameters; addView
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tag_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagSelectedBinding bind(@NonNull View rootView) {
    // A null root fails here with message rootView, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the tag view. A root that is not a TextView throws ClassCastException
    // instead of a missing-view error.
    TextView tvTag = (TextView) rootView;

    // rootView and tvTag end up referring to the same TextView.
    return new LayoutTagSelectedBinding((TextView) rootView, tvTag);
  }
}
