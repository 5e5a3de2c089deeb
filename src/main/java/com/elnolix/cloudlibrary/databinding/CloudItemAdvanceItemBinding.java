/*
 * Gives typed access to the two text views of the cloud_item_advance_item layout, whose root is a
 * FrameLayout. inflate creates the layout and optionally attaches it, then bind finds tv_item and
 * tv_transfer_task_size_ponit below the root and passes them, with the root, to the private
 * constructor; a missing view raises a NullPointerException naming its ID.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class CloudItemAdvanceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvTransferTaskSizePonit;

  private CloudItemAdvanceItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvItem,
      @NonNull TextView tvTransferTaskSizePonit) {
    this.rootView = rootView;
    this.tvItem = tvItem;
    this.tvTransferTaskSizePonit = tvTransferTaskSizePonit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudItemAdvanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudItemAdvanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than the parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.cloud_item_advance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemAdvanceItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that lookup's ID, which becomes the
    // exception's resource name; tv_item is checked first, so if both views are missing only
    // tv_item is reported.
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_transfer_task_size_ponit;
      TextView tvTransferTaskSizePonit = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTaskSizePonit == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails here with
      // ClassCastException, after both lookups have succeeded.
      return new CloudItemAdvanceItemBinding((FrameLayout) rootView, tvItem,
          tvTransferTaskSizePonit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
