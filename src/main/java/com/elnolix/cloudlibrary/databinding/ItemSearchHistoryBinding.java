/*
 * Binds the item_search_history layout, whose LinearLayout root holds a delete ImageView and a
 * name TextView. inflate builds the views and passes the root to bind. bind looks up the two
 * children by id and reuses the root itself as layoutItem. Both the root and layoutItem fields
 * hold the same LinearLayout.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHistoryDelete;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvSearchHistoryName;

  /**
   * Private, so rootView and layoutItem always arrive as the same object from bind.
   */
  private ItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHistoryDelete, @NonNull LinearLayout layoutItem,
      @NonNull TextView tvSearchHistoryName) {
    this.rootView = rootView;
    this.ivHistoryDelete = ivHistoryDelete;
    this.layoutItem = layoutItem;
    this.tvSearchHistoryName = tvSearchHistoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the item root. Attaching, when requested, is done by
    // the separate addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before each lookup, so a break leaves the missing view's id for the message. If
    // iv_history_delete is absent, the block exits before tv_search_history_name is looked up.
    missingId: {
      id = R.id.iv_history_delete;
      ImageView ivHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDelete == null) {
        break missingId;
      }

      // layoutItem is not looked up by id and has no missing check. It is the root cast to
      // LinearLayout, and findChildViewById searches only beneath the root, so the root could not
      // be found that way.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.tv_search_history_name;
      TextView tvSearchHistoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryName == null) {
        break missingId;
      }

      // Both the first and third arguments are the same root view.
      return new ItemSearchHistoryBinding((LinearLayout) rootView, ivHistoryDelete, layoutItem,
          tvSearchHistoryName);
    }
    // Only the two child lookups can lead here. The message names whichever of their ids failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
