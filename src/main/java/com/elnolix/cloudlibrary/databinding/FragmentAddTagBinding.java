/*
 * Binds fragment_add_tag. Its root is a RelativeLayout, not the LinearLayout used by the dialog
 * bindings, and it holds a save button, a text field, a tag flow layout, an inner LinearLayout and
 * a title bar. inflate creates the tree and delegates to bind. bind resolves the five ids in order
 * and either builds the binding or throws with the name of the first id not found.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class FragmentAddTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etTag;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final FileTitleBar title;

  /**
   * Private, so every instance comes from bind with all five views present.
   */
  private FragmentAddTagBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etTag, @NonNull TagFlowLayout flowLayout, @NonNull LinearLayout layoutTag,
      @NonNull FileTitleBar title) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etTag = etTag;
    this.flowLayout = flowLayout;
    this.layoutTag = layoutTag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, and a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing view. For example,
    // a missing et_tag stops the search before flowLayout is looked up.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_tag;
      EditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      // Assigning to TagFlowLayout casts the found view, so a view of another class under this id
      // throws ClassCastException.
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      LinearLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.title;
      FileTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentAddTagBinding((RelativeLayout) rootView, btnSave, etTag, flowLayout,
          layoutTag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view as a NullPointerException that carries the id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
