/*
 * Binds the fragment_all_function layout, holding its LinearLayout root, a RecyclerView and a
 * FileTitleBar. Either inflate method builds the tree and hands it to bind, which looks up
 * recyclerView_all_function and then titleBar. The binding is created only if both exist;
 * otherwise a NullPointerException names the first id not found.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentAllFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewAllFunction;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentAllFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewAllFunction, @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.recyclerViewAllFunction = recyclerViewAllFunction;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree detached with no parent, so no container supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root; attaching is done
    // afterwards with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllFunctionBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // If recyclerView_all_function is missing, titleBar is never looked up, and the error names
      // recyclerView_all_function even when both are absent.
      id = R.id.recyclerView_all_function;
      RecyclerView recyclerViewAllFunction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllFunction == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentAllFunctionBinding((LinearLayout) rootView, recyclerViewAllFunction,
          titleBar);
    }
    // The id left in place at the break decides which name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
