/*
 * Wraps an inflated item_error_task hierarchy in an object that holds its RelativeLayout root and
 * six required children as final fields. The inflate overloads create the views and delegate to
 * bind, which resolves every child by ID before calling the private constructor. A binding exists
 * only when all six children were found. Otherwise bind throws a NullPointerException naming the
 * first absent ID.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ItemErrorTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvFileName;

  /**
   * Reachable only from bind, so every argument has already passed a null check.
   */
  private ItemErrorTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDelete,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutIcon, @NonNull RelativeLayout rlInfo,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.ivIcon = ivIcon;
    this.layoutIcon = layoutIcon;
    this.rlInfo = rlInfo;
    this.tvErrorInfo = tvErrorInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemErrorTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemErrorTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below so that the returned root is the inflated item and not
    // parent, while parent still supplies LayoutParams from the XML.
    View root = inflater.inflate(R.layout.item_error_task, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemErrorTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If img_delete is present but iv_icon is missing, the block exits with id equal to
      // R.id.iv_icon, and the message reports iv_icon.
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root of another type fails
      // with ClassCastException rather than a missing-view message.
      return new ItemErrorTaskBinding((RelativeLayout) rootView, imgDelete, ivIcon, layoutIcon,
          rlInfo, tvErrorInfo, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
