/*
 * Wraps the item_home_message layout so its image views, container and four text views can be used
 * as fields. Either inflate overload builds the view tree and calls bind. bind looks up all seven
 * children in declaration order, stops at the first absent one, and throws with that ID's resource
 * name. The constructor just records the results.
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

public final class ItemHomeMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cbFile;

  @NonNull
  public final ImageView ivFlagUnread;

  @NonNull
  public final RelativeLayout layoutCb;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ItemHomeMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cbFile,
      @NonNull ImageView ivFlagUnread, @NonNull RelativeLayout layoutCb, @NonNull TextView tvDate,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbFile = cbFile;
    this.ivFlagUnread = ivFlagUnread;
    this.layoutCb = layoutCb;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout params. The explicit addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMessageBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error after the labelled block can report which
    // required view was absent.
    int id;
    missingId: {
      id = R.id.cb_file;
      ImageView cbFile = ViewBindings.findChildViewById(rootView, id);
      if (cbFile == null) {
        break missingId;
      }

      id = R.id.iv_flag_unread;
      ImageView ivFlagUnread = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagUnread == null) {
        break missingId;
      }

      id = R.id.layout_cb;
      RelativeLayout layoutCb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCb == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // This is reached only if all seven lookups succeed. The root cast throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new ItemHomeMessageBinding((RelativeLayout) rootView, cbFile, ivFlagUnread, layoutCb,
          tvDate, tvMessage, tvTitle, tvType);
    }
    // Example: a layout lacking both tv_date and tv_type reports tv_date, because it is checked
    // first and the block exits there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
