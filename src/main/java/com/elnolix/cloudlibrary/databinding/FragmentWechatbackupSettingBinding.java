/*
 * Binds the fragment_wechatbackup_setting layout: a LinearLayout root holding a FileTitleBar and
 * four SwitchButton toggles, each exposed as a final field. Both inflate forms create the view
 * tree and then call bind. bind checks the title bar first and then the album, doc, others and
 * video switches, creating the instance only when all five exist. A missing view stops binding
 * with an exception naming that ID.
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

public final class FragmentWechatbackupSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileTitleBar titleBar;

  /**
   * The four toggles share the SwitchButton type and differ only by ID, so the field, not its
   * type, tells them apart.
   */
  @NonNull
  public final SwitchButton wxAlbumSwitch;

  @NonNull
  public final SwitchButton wxDocSwitch;

  @NonNull
  public final SwitchButton wxOthersSwitch;

  @NonNull
  public final SwitchButton wxVideoSwitch;

  private FragmentWechatbackupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FileTitleBar titleBar, @NonNull SwitchButton wxAlbumSwitch,
      @NonNull SwitchButton wxDocSwitch, @NonNull SwitchButton wxOthersSwitch,
      @NonNull SwitchButton wxVideoSwitch) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.wxAlbumSwitch = wxAlbumSwitch;
    this.wxDocSwitch = wxDocSwitch;
    this.wxOthersSwitch = wxOthersSwitch;
    this.wxVideoSwitch = wxVideoSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root has no container.
   */
  @NonNull
  public static FragmentWechatbackupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWechatbackupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching is done below, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wechatbackup_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWechatbackupSettingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so a break leaves it naming the view that was absent.
    int id;
    missingId: {
      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wx_album_switch;
      SwitchButton wxAlbumSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wxAlbumSwitch == null) {
        break missingId;
      }

      id = R.id.wx_doc_switch;
      SwitchButton wxDocSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wxDocSwitch == null) {
        break missingId;
      }

      id = R.id.wx_others_switch;
      SwitchButton wxOthersSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wxOthersSwitch == null) {
        break missingId;
      }

      id = R.id.wx_video_switch;
      SwitchButton wxVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wxVideoSwitch == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; a different root type throws ClassCastException rather than
      // the missing-view error.
      return new FragmentWechatbackupSettingBinding((LinearLayout) rootView, titleBar, wxAlbumSwitch,
          wxDocSwitch, wxOthersSwitch, wxVideoSwitch);
    }
    // Converts the stored numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
