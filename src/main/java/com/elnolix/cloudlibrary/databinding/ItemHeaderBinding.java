/*
 * Holds typed references to the views of the item_header layout: an image used as a select-all
 * control, its container, and two text views. The inflate methods create the tree and hand it to
 * bind, which resolves the four required children in a fixed order. If one is absent, bind throws
 * with its resource name. The root RelativeLayout is reachable only through getRoot.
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

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbSelectAll;

  @NonNull
  public final RelativeLayout layoutSelectAll;

  @NonNull
  public final TextView tvStickyHeader;

  @NonNull
  public final TextView tvStickyState;

  private ItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbSelectAll,
      @NonNull RelativeLayout layoutSelectAll, @NonNull TextView tvStickyHeader,
      @NonNull TextView tvStickyState) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.layoutSelectAll = layoutSelectAll;
    this.tvStickyHeader = tvStickyHeader;
    this.tvStickyState = tvStickyState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_header, parent, false);
    // Attaching here rather than through the inflater keeps the returned binding built on the
    // inflated root. A null parent with true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labelled block and goes to the throw below, so reaching the
    // return means all four views were found.
    missingId: {
      id = R.id.cb_select_all;
      ImageView cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.layout_select_all;
      RelativeLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_sticky_header;
      TextView tvStickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyHeader == null) {
        break missingId;
      }

      id = R.id.tv_sticky_state;
      TextView tvStickyState = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyState == null) {
        break missingId;
      }

      // All four fields are descendants of the root. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemHeaderBinding((RelativeLayout) rootView, cbSelectAll, layoutSelectAll,
          tvStickyHeader, tvStickyState);
    }
    // id names the lookup that failed. For example, it is R.id.tv_sticky_state when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
