/*
 * Gives typed access to the root RelativeLayout and the twelve named children of the
 * item_disk_file layout, so callers use fields instead of repeated ID lookups. Both inflate
 * overloads build the hierarchy from R.layout.item_disk_file and pass it to bind. bind can also
 * wrap a hierarchy that already exists. bind finds every child by ID and constructs the binding
 * only when all are present, so each public field is set once and is non-null. A missing child
 * ends the lookup with a NullPointerException that names its ID.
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
import com.elnolix.cloudlibrary.ui.widget.StorageProgressBar;

public final class ItemDiskFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final RelativeLayout llInfoText;

  /**
   * Typed as StorageProgressBar, so the view at progressbar_disk_capacity must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final StorageProgressBar progressbarDiskCapacity;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvFileAvailableSize;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileTotalSize;

  @NonNull
  public final TextView tvSpaceError;

  /**
   * Private, so instances come only from bind, which calls this only after every child lookup has
   * returned a view.
   */
  private ItemDiskFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layoutCb, @NonNull RelativeLayout layoutIcon,
      @NonNull RelativeLayout layoutName, @NonNull RelativeLayout llInfoText,
      @NonNull StorageProgressBar progressbarDiskCapacity, @NonNull RelativeLayout rlInfo,
      @NonNull TextView tvFileAvailableSize, @NonNull TextView tvFileName,
      @NonNull TextView tvFileTotalSize, @NonNull TextView tvSpaceError) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.ivIcon = ivIcon;
    this.layoutCb = layoutCb;
    this.layoutIcon = layoutIcon;
    this.layoutName = layoutName;
    this.llInfoText = llInfoText;
    this.progressbarDiskCapacity = progressbarDiskCapacity;
    this.rlInfo = rlInfo;
    this.tvFileAvailableSize = tvFileAvailableSize;
    this.tvFileName = tvFileName;
    this.tvFileTotalSize = tvFileTotalSize;
    this.tvSpaceError = tvSpaceError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiskFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its XML layout_ attributes, and a caller
    // that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiskFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attachment off. The XML layout_ attributes then become
    // LayoutParams suited to parent, and the result is the item root itself; inflate returns
    // parent instead when it attaches.
    View root = inflater.inflate(R.layout.item_disk_file, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiskFileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checks run in this fixed order, and only the first missing child is reported. For example,
      // if both cb_file and tv_space_error are absent, the exception names cb_file.
      id = R.id.cb_file;
      ImageView cbFile = ViewBindings.findChildViewById(rootView, id);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_cb;
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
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
      StorageProgressBar progressbarDiskCapacity = ViewBindings.findChildViewById(rootView, id);
      if (progressbarDiskCapacity == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_available_size;
      TextView tvFileAvailableSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileAvailableSize == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_total_size;
      TextView tvFileTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTotalSize == null) {
        break missingId;
      }

      id = R.id.tv_space_error;
      TextView tvSpaceError = ViewBindings.findChildViewById(rootView, id);
      if (tvSpaceError == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ItemDiskFileBinding((RelativeLayout) rootView, cbFile, ivIcon, layoutCb, layoutIcon,
          layoutName, llInfoText, progressbarDiskCapacity, rlInfo, tvFileAvailableSize, tvFileName,
          tvFileTotalSize, tvSpaceError);
    }
    // id still holds the ID whose lookup failed, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
