/*
 * Gives typed access to the fragment_task_error_detail layout: a title bar and a list view under a
 * LinearLayout root. bind requires both children and builds the instance only when both are found;
 * otherwise it throws with the name of the first one missing.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentTaskErrorDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileTitleBar tbTaskErrorDetail;

  @NonNull
  public final XRecyclerView xrvTaskErrorDetail;

  /**
   * Private, so bind is the only place an instance is built.
   */
  private FragmentTaskErrorDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FileTitleBar tbTaskErrorDetail, @NonNull XRecyclerView xrvTaskErrorDetail) {
    this.rootView = rootView;
    this.tbTaskErrorDetail = tbTaskErrorDetail;
    this.xrvTaskErrorDetail = xrvTaskErrorDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskErrorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskErrorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the inflater does not attach; addView below
    // attaches on request, so a true attachToParent needs a parent.
    View root = inflater.inflate(R.layout.fragment_task_error_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskErrorDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The title bar is checked before the list, so if both are absent the message names
    // tb_task_error_detail.
    missingId: {
      id = R.id.tb_task_error_detail;
      FileTitleBar tbTaskErrorDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbTaskErrorDetail == null) {
        break missingId;
      }

      id = R.id.xrv_task_error_detail;
      XRecyclerView xrvTaskErrorDetail = ViewBindings.findChildViewById(rootView, id);
      if (xrvTaskErrorDetail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new FragmentTaskErrorDetailBinding((LinearLayout) rootView, tbTaskErrorDetail,
          xrvTaskErrorDetail);
    }
    // Converts the stored id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
