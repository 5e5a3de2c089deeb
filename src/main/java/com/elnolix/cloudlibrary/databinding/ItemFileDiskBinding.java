/*
 * Binds the item_file_disk layout, whose root is a LinearLayout, to an object exposing ten
 * required children as final fields. Both inflate overloads produce the hierarchy and call bind.
 * bind can also attach to one built elsewhere. bind looks up each child by ID and calls the
 * private constructor only when all ten exist, so every field is non-null. If any lookup fails,
 * bind throws a NullPointerException naming the first missing ID.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ItemFileDiskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final RelativeLayout llInfoText;

  /**
   * Typed as the platform ProgressBar, so any ProgressBar subclass at progressbar_disk_capacity is
   * accepted by bind.
   */
  @NonNull
  public final ProgressBar progressbarDiskCapacity;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvFileDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvSystemDisk;

  /**
   * Private, so the non-null guarantee on each field rests on bind checking every child before
   * calling here.
   */
  private ItemFileDiskBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutName, @NonNull RelativeLayout llInfoText,
      @NonNull ProgressBar progressbarDiskCapacity, @NonNull RelativeLayout rlInfo,
      @NonNull TextView tvFileDate, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvSystemDisk) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.ivIcon = ivIcon;
    this.layoutName = layoutName;
    this.llInfoText = llInfoText;
    this.progressbarDiskCapacity = progressbarDiskCapacity;
    this.rlInfo = rlInfo;
    this.tvFileDate = tvFileDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvSystemDisk = tvSystemDisk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileDiskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's LayoutParams from its XML attributes are not created; the
    // caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileDiskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching builds LayoutParams for parent's type, and keeps
    // the return value as the item root, not parent.
    View root = inflater.inflate(R.layout.item_file_disk, parent, false);
    if (attachToParent) {
      // Executed only for attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileDiskBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If every child except tv_system_disk is present, all lookups pass until the last one, and
      // the message names tv_system_disk.
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_name;
      RelativeLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.ll_info_text;
      RelativeLayout llInfoText = ViewBindings.findChildViewById(rootView, id);
      if (llInfoText == null) {
        break missingId;
      }

      id = R.id.progressbar_disk_capacity;
      ProgressBar progressbarDiskCapacity = ViewBindings.findChildViewById(rootView, id);
      if (progressbarDiskCapacity == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_date;
      TextView tvFileDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_system_disk;
      TextView tvSystemDisk = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemDisk == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here after all
      // lookups succeed.
      return new ItemFileDiskBinding((LinearLayout) rootView, imgArrow, ivIcon, layoutName,
          llInfoText, progressbarDiskCapacity, rlInfo, tvFileDate, tvFileName, tvFileSize,
          tvSystemDisk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
