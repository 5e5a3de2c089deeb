/*
 * Binds the fragment_my_download layout to a holder with a RelativeLayout root and eight children,
 * including two CheckedTextViews, two RelativeLayouts, a FileExploreView, a FileTitleBar, a
 * LinearLayout and a TextView. Both inflate overloads create the view detached, attach it only on
 * request, and pass it to bind. bind looks the children up by id in declared order. It either
 * returns a fully populated holder or throws naming the first id it could not find.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileExploreView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentMyDownloadBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as a RelativeLayout; bind casts the given root to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckedTextView ctDelete;

  @NonNull
  public final CheckedTextView ctOpenby;

  @NonNull
  public final FileExploreView dirView;

  @NonNull
  public final RelativeLayout taskDelete;

  @NonNull
  public final RelativeLayout taskOpenby;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final LinearLayout titleBottom;

  @NonNull
  public final TextView tvPathInfo;

  /**
   * Private; bind is its only caller and passes only found views, so no public field is null.
   */
  private FragmentMyDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView ctDelete, @NonNull CheckedTextView ctOpenby,
      @NonNull FileExploreView dirView, @NonNull RelativeLayout taskDelete,
      @NonNull RelativeLayout taskOpenby, @NonNull FileTitleBar titleBar,
      @NonNull LinearLayout titleBottom, @NonNull TextView tvPathInfo) {
    this.rootView = rootView;
    this.ctDelete = ctDelete;
    this.ctOpenby = ctOpenby;
    this.dirView = dirView;
    this.taskDelete = taskDelete;
    this.taskOpenby = taskOpenby;
    this.titleBar = titleBar;
    this.titleBottom = titleBottom;
    this.tvPathInfo = tvPathInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDownloadBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Equivalent to inflating with no parent and no attaching; the returned root is detached.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentMyDownloadBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params; false keeps the inflater from returning
    // the parent in place of the layout's root.
    View root = layoutInflater.inflate(R.layout.fragment_my_download, parent, false);
    // Attaches by hand only when asked; a null parent with a true flag throws NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDownloadBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Example: with task_delete and tv_path_info both absent, the block is left at task_delete, so
    // the message names task_delete and the later lookups do not run.
    missingId: {
      id = R.id.ct_delete;
      CheckedTextView ctDelete = ViewBindings.findChildViewById(rootView, id);
      if (ctDelete == null) {
        break missingId;
      }

      id = R.id.ct_openby;
      CheckedTextView ctOpenby = ViewBindings.findChildViewById(rootView, id);
      if (ctOpenby == null) {
        break missingId;
      }

      id = R.id.dirView;
      FileExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.task_delete;
      RelativeLayout taskDelete = ViewBindings.findChildViewById(rootView, id);
      if (taskDelete == null) {
        break missingId;
      }

      id = R.id.task_openby;
      RelativeLayout taskOpenby = ViewBindings.findChildViewById(rootView, id);
      if (taskOpenby == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBottom;
      LinearLayout titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tv_path_info;
      TextView tvPathInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPathInfo == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentMyDownloadBinding((RelativeLayout) rootView, ctDelete, ctOpenby, dirView,
          taskDelete, taskOpenby, titleBar, titleBottom, tvPathInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
