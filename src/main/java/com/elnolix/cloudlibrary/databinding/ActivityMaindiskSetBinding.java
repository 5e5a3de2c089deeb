/*
 * Gives typed access to the main disk selection screen: a next button, an icon and a FileTitleBar
 * under a RelativeLayout root. inflate builds the tree from R.layout.activity_maindisk_set and
 * passes it to bind, which constructs the binding only if all three views are found, and otherwise
 * throws a NullPointerException naming the missing id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class ActivityMaindiskSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSelectDiskNext;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FileTitleBar title;

  private ActivityMaindiskSetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSelectDiskNext, @NonNull ImageView icon, @NonNull FileTitleBar title) {
    this.rootView = rootView;
    this.btnSelectDiskNext = btnSelectDiskNext;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaindiskSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaindiskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_maindisk_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaindiskSetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only the final return exits normally; the lookups run button, icon, title, so the earliest
    // missing view in that order is reported.
    missingId: {
      id = R.id.btn_select_disk_next;
      Button btnSelectDiskNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDiskNext == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      FileTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the three lookups, so a root of another type
      // throws ClassCastException here.
      return new ActivityMaindiskSetBinding((RelativeLayout) rootView, btnSelectDiskNext, icon,
          title);
    }
    // If only title is missing, id holds R.id.title at the break and the message ends with
    // :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
