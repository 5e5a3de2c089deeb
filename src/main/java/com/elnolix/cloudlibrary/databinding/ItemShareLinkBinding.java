/*
 * Binds the item_share_link layout, a RelativeLayout root with three ImageViews, a nested
 * RelativeLayout and three TextViews, to final typed fields. The inflate overloads inflate that
 * layout, add it to a parent if asked, and pass the root to bind. bind looks up the seven children
 * one after another and stops at the first one it cannot find. Callers therefore get either a
 * binding with every field set or an exception naming the view that was absent.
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

public final class ItemShareLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView ivItemShareLink;

  @NonNull
  public final ImageView ivItemShareLinkArrow;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final TextView tvItemShareLinkDate;

  @NonNull
  public final TextView tvItemShareLinkName;

  @NonNull
  public final TextView tvItemShareLinkState;

  private ItemShareLinkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView ivItemShareLink, @NonNull ImageView ivItemShareLinkArrow,
      @NonNull RelativeLayout layoutCb, @NonNull TextView tvItemShareLinkDate,
      @NonNull TextView tvItemShareLinkName, @NonNull TextView tvItemShareLinkState) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.ivItemShareLink = ivItemShareLink;
    this.ivItemShareLinkArrow = ivItemShareLinkArrow;
    this.layoutCb = layoutCb;
    this.tvItemShareLinkDate = tvItemShareLinkDate;
    this.tvItemShareLinkName = tvItemShareLinkName;
    this.tvItemShareLinkState = tvItemShareLinkState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here but does not receive the view. A non-null parent with
    // attachToParent true leads to exactly one addView.
    View root = inflater.inflate(R.layout.item_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the return and falls through to the exception. Reaching
    // the return means all seven lookups succeeded.
    missingId: {
      id = R.id.cb_file;
      ImageView cbFile = ViewBindings.findChildViewById(rootView, id);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.iv_item_share_link;
      ImageView ivItemShareLink = ViewBindings.findChildViewById(rootView, id);
      if (ivItemShareLink == null) {
        break missingId;
      }

      id = R.id.iv_item_share_link_arrow;
      ImageView ivItemShareLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivItemShareLinkArrow == null) {
        break missingId;
      }

      // layoutCb is a RelativeLayout found by its own id, in the same way as the ImageView and
      // TextView children; the result type comes from the variable it is assigned to.
      id = R.id.layout_cb;
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.tv_item_share_link_date;
      TextView tvItemShareLinkDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemShareLinkDate == null) {
        break missingId;
      }

      id = R.id.tv_item_share_link_name;
      TextView tvItemShareLinkName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemShareLinkName == null) {
        break missingId;
      }

      id = R.id.tv_item_share_link_state;
      TextView tvItemShareLinkState = ViewBindings.findChildViewById(rootView, id);
      if (tvItemShareLinkState == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the lookup order above. A root that
      // is not a RelativeLayout throws ClassCastException here.
      return new ItemShareLinkBinding((RelativeLayout) rootView, cbFile, ivItemShareLink,
          ivItemShareLinkArrow, layoutCb, tvItemShareLinkDate, tvItemShareLinkName,
          tvItemShareLinkState);
    }
    // getResourceName gives the full package:type/entry name. For example, if
    // tv_item_share_link_date is missing, the message ends in
    // com.elnolix.cloudlibrary:id/tv_item_share_link_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
