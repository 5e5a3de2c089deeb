/*
 * Binds the fragment_backup_path layout: a LinearLayout root holding a FileTitleBar, a TextView
 * and an XRecyclerView. inflate builds the view tree and passes it to bind, which fetches
 * tb_path_current_select, tv_select_other and xrv_backup_path in that order. It builds the binding
 * only when all three are present. The first id not found ends the search and is reported in a
 * NullPointerException.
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
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentBackupPathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileTitleBar tbPathCurrentSelect;

  @NonNull
  public final TextView tvSelectOther;

  @NonNull
  public final XRecyclerView xrvBackupPath;

  /**
   * Private, so every instance comes from bind, with all three references already checked
   * non-null.
   */
  private FragmentBackupPathBinding(@NonNull LinearLayout rootView,
      @NonNull FileTitleBar tbPathCurrentSelect, @NonNull TextView tvSelectOther,
      @NonNull XRecyclerView xrvBackupPath) {
    this.rootView = rootView;
    this.tbPathCurrentSelect = tbPathCurrentSelect;
    this.tvSelectOther = tvSelectOther;
    this.xrvBackupPath = xrvBackupPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the returned view is the layout root. When attachToParent is true
    // the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_backup_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupPathBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tb_path_current_select;
      FileTitleBar tbPathCurrentSelect = ViewBindings.findChildViewById(rootView, id);
      if (tbPathCurrentSelect == null) {
        break missingId;
      }

      id = R.id.tv_select_other;
      TextView tvSelectOther = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOther == null) {
        break missingId;
      }

      id = R.id.xrv_backup_path;
      XRecyclerView xrvBackupPath = ViewBindings.findChildViewById(rootView, id);
      if (xrvBackupPath == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; another root type throws ClassCastException, but
      // only after all lookups succeed.
      return new FragmentBackupPathBinding((LinearLayout) rootView, tbPathCurrentSelect,
          tvSelectOther, xrvBackupPath);
    }
    // getResourceName gives the full resource name of the id; for example, when only
    // xrv_backup_path is absent, its entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
