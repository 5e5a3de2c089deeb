/*
 * Binds the tag_view layout, whose root is itself a TagView with no children to look up. bind only
 * checks for null and casts, so the private rootView and the public tvContent refer to the same
 * view object.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.tagview.TagView;

public final class TagViewBinding implements ViewBinding {
  @NonNull
  private final TagView rootView;

  @NonNull
  public final TagView tvContent;

  private TagViewBinding(@NonNull TagView rootView, @NonNull TagView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public TagView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagViewBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is not enforced at run time; a null root fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This fails with ClassCastException if the layout's root is not a TagView.
    TagView tvContent = (TagView) rootView;

    return new TagViewBinding((TagView) rootView, tvContent);
  }
}
