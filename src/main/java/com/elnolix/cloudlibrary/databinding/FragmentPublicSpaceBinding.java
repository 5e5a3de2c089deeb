/*
 * Binds the views of the fragment_public_space layout to typed fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind looks
 * up each required child by ID in a fixed order and stops at the first one it cannot find,
 * throwing with that ID's resource name. Otherwise it passes all views to the private constructor,
 * so every field of a returned instance is non-null. The included task-bar layout is wrapped in
 * its own LayoutTaskBarBinding rather than stored as a plain view.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SpaceDiskExploreView;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;

public final class FragmentPublicSpaceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as layoutPub, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final SpaceFileExploreView dirView;

  @NonNull
  public final SpaceDiskExploreView diskView;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final TextView guideTitle;

  /**
   * Holds a binding for the included layout, so that layout's views are reached through this
   * object's fields.
   */
  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutOffline;

  /**
   * Not looked up as a child: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout layoutPub;

  @NonNull
  public final FileTitleBar tbPublicSpace;

  private FragmentPublicSpaceBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull SpaceFileExploreView dirView, @NonNull SpaceDiskExploreView diskView,
      @NonNull ImageView guideImg, @NonNull TextView guideTitle,
      @NonNull LayoutTaskBarBinding includeTaskBar, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout layoutOffline, @NonNull LinearLayout layoutPub,
      @NonNull FileTitleBar tbPublicSpace) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.dirView = dirView;
    this.diskView = diskView;
    this.guideImg = guideImg;
    this.guideTitle = guideTitle;
    this.includeTaskBar = includeTaskBar;
    this.layoutContent = layoutContent;
    this.layoutOffline = layoutOffline;
    this.layoutPub = layoutPub;
    this.tbPublicSpace = tbPublicSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // attaching it; attaching happens below only when asked, and then parent must be non-null
    // because it is dereferenced.
    View root = inflater.inflate(R.layout.fragment_public_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicSpaceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.dirView;
      SpaceFileExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.diskView;
      SpaceDiskExploreView diskView = ViewBindings.findChildViewById(rootView, id);
      if (diskView == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.include_task_bar;
      // The include is first found as a plain View and then bound, so a missing include is
      // reported here, while any checks inside it are left to LayoutTaskBarBinding.bind.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_offline;
      LinearLayout layoutOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutOffline == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout layoutPub = (LinearLayout) rootView;

      id = R.id.tb_public_space;
      FileTitleBar tbPublicSpace = ViewBindings.findChildViewById(rootView, id);
      if (tbPublicSpace == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each constructor argument is non-null.
      return new FragmentPublicSpaceBinding((LinearLayout) rootView, btnLogin, dirView, diskView,
          guideImg, guideTitle, binding_includeTaskBar, layoutContent, layoutOffline, layoutPub,
          tbPublicSpace);
    }
    // Gives a name such as "com.elnolix.cloudlibrary:id/btn_login" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout fails here, at bind time, instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
