/*
 * Binds item_bottom_dialog_device, a LinearLayout root with two TextViews, so callers read both
 * through final fields. inflate creates the tree and passes it to bind, which fails with a
 * NullPointerException naming the first of the two ids it cannot find.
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

public final class ItemBottomDialogDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; the outermost view of the item.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiskName;

  @NonNull
  public final TextView tvSysDiskTag;

  private ItemBottomDialogDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDiskName, @NonNull TextView tvSysDiskTag) {
    this.rootView = rootView;
    this.tvDiskName = tvDiskName;
    this.tvSysDiskTag = tvSysDiskTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomDialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomDialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a non-null parent is required when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_bottom_dialog_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomDialogDeviceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_disk_name;
      TextView tvDiskName = ViewBindings.findChildViewById(rootView, id);
      if (tvDiskName == null) {
        break missingId;
      }

      id = R.id.tv_sys_disk_tag;
      TextView tvSysDiskTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSysDiskTag == null) {
        break missingId;
      }

      // Reached only when both text views exist; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemBottomDialogDeviceBinding((LinearLayout) rootView, tvDiskName, tvSysDiskTag);
    }
    // A missing tv_disk_name is reported first even if tv_sys_disk_tag is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
