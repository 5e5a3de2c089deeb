/*
 * Binds the fragment_backupmedia_setting layout, pairing its RelativeLayout root with a
 * RecyclerView and a FileTitleBar. inflate builds the tree and passes it to bind, which looks up
 * albumView and then tb_backup_setting. It returns the binding only when both are found; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentBackupmediaSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here the id albumView holds a plain RecyclerView. The lookup in bind is generic, so the
   * variable's type decides the cast, and a different view class at that id would fail with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView albumView;

  @NonNull
  public final FileTitleBar tbBackupSetting;

  private FragmentBackupmediaSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView albumView, @NonNull FileTitleBar tbBackupSetting) {
    this.rootView = rootView;
    this.albumView = albumView;
    this.tbBackupSetting = tbBackupSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupmediaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupmediaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the layout root as the returned view; attaching, if asked for, is a
    // separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_backupmedia_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupmediaSettingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.albumView;
      RecyclerView albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
        break missingId;
      }

      id = R.id.tb_backup_setting;
      FileTitleBar tbBackupSetting = ViewBindings.findChildViewById(rootView, id);
      if (tbBackupSetting == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentBackupmediaSettingBinding((RelativeLayout) rootView, albumView,
          tbBackupSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
