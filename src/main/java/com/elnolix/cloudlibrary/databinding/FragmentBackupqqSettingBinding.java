/*
 * Binds the fragment_backupqq_setting layout: a LinearLayout root, four SwitchButton views and a
 * FileTitleBar. inflate creates the tree and hands it to bind, which searches qq_album_switch,
 * qq_doc_switch, qq_others_switch, qq_video_switch and titleBar in that order. It builds the
 * binding only when all five are found. The first id that yields null ends the search and is
 * reported by resource name in a NullPointerException, so a constructed binding never holds a null
 * field.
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
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentBackupqqSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton qqAlbumSwitch;

  @NonNull
  public final SwitchButton qqDocSwitch;

  @NonNull
  public final SwitchButton qqOthersSwitch;

  @NonNull
  public final SwitchButton qqVideoSwitch;

  @NonNull
  public final FileTitleBar titleBar;

  /**
   * Private; bind is its only caller and has already ensured every argument is non-null.
   */
  private FragmentBackupqqSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton qqAlbumSwitch, @NonNull SwitchButton qqDocSwitch,
      @NonNull SwitchButton qqOthersSwitch, @NonNull SwitchButton qqVideoSwitch,
      @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.qqAlbumSwitch = qqAlbumSwitch;
    this.qqDocSwitch = qqDocSwitch;
    this.qqOthersSwitch = qqOthersSwitch;
    this.qqVideoSwitch = qqVideoSwitch;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupqqSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built detached, with no container
    // supplying its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupqqSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root rather than parent. A true
    // attachToParent then adds the root with addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_backupqq_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupqqSettingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.qq_album_switch;
      SwitchButton qqAlbumSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qqAlbumSwitch == null) {
        break missingId;
      }

      // Example: if qq_album_switch is found but qq_doc_switch is not, the break leaves id at
      // R.id.qq_doc_switch, and the remaining three ids are never searched.
      id = R.id.qq_doc_switch;
      SwitchButton qqDocSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qqDocSwitch == null) {
        break missingId;
      }

      id = R.id.qq_others_switch;
      SwitchButton qqOthersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qqOthersSwitch == null) {
        break missingId;
      }

      id = R.id.qq_video_switch;
      SwitchButton qqVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qqVideoSwitch == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is some other type.
      return new FragmentBackupqqSettingBinding((LinearLayout) rootView, qqAlbumSwitch,
          qqDocSwitch, qqOthersSwitch, qqVideoSwitch, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
