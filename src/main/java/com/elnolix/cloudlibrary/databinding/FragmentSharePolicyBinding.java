/*
 * Binds the share-policy layout. inflate builds the tree and passes it to bind, which finds the
 * title bar and the message TextView and returns an instance holding both with the root. If either
 * child is absent, bind throws a NullPointerException naming it. The title bar is checked first,
 * so it is the one named when both are gone.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentSharePolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvMessage;

  private FragmentSharePolicyBinding(@NonNull LinearLayout rootView,
      @NonNull FileTitleBar titleBar, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating with false, so bind always receives the
    // layout's root and never the parent.
    View root = inflater.inflate(R.layout.fragment_share_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharePolicyBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id just tried, which is what the message after the block
    // names.
    missingId: {
      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root must be a LinearLayout for this cast to
      // hold.
      return new FragmentSharePolicyBinding((LinearLayout) rootView, titleBar, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
