/*
 * Wraps the fragment_nickname layout in one object holding its LinearLayout root, a confirm
 * button, an EditTextButtonView and a title bar. inflate builds the tree and calls bind. bind
 * resolves the three children by ID and throws, naming the first one it cannot find.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

/**
 * Only bind creates instances, so the three public fields always point to non-null views under the
 * same root.
 */
public final class FragmentNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditTextButtonView editView;

  @NonNull
  public final FileTitleBar titlebar;

  private FragmentNicknameBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditTextButtonView editView, @NonNull FileTitleBar titlebar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editView = editView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the root happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNicknameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the error can name it.
    int id;
    // The lookups run in the order btn_confirm, edit_view, titlebar. If only titlebar is missing,
    // the first two succeed, id becomes R.id.titlebar, and the throw below names it.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edit_view;
      EditTextButtonView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      FileTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentNicknameBinding((LinearLayout) rootView, btnConfirm, editView, titlebar);
    }
    // getResourceName gives the package-qualified name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
