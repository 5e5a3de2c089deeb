/*
 * Binds the item_search_friend layout: a RelativeLayout root with five required children, one of
 * them a CircleImageView from the de.hdodenhof library. inflate creates the views and passes the
 * root to bind. bind looks up the children in a fixed order and throws naming the first one
 * absent, so a returned binding has every field set.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Only bind constructs this class, so the public fields are final and never null on an instance.
 */
public final class ItemSearchFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imgOperate;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final RelativeLayout layoutFriend;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, so the null checks in bind are the only guard on these arguments.
   */
  private ItemSearchFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imgOperate, @NonNull CircleImageView imgUser,
      @NonNull RelativeLayout layoutFriend, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.imgOperate = imgOperate;
    this.imgUser = imgUser;
    this.layoutFriend = layoutFriend;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root itself, which bind needs. The
    // optional parent only shapes its layout params until it is added below.
    View root = inflater.inflate(R.layout.item_search_friend, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup assigns id first, so after a break id names the missing view. For example, if
    // img_operate exists but img_user does not, the block exits at the second step and the message
    // names img_user.
    missingId: {
      id = R.id.img_operate;
      LinearLayout imgOperate = ViewBindings.findChildViewById(rootView, id);
      if (imgOperate == null) {
        break missingId;
      }

      id = R.id.img_user;
      // The generic lookup casts to CircleImageView. A view with this id of another class throws
      // ClassCastException here rather than breaking out.
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_friend;
      RelativeLayout layoutFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriend == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The unchecked cast requires the root to be a
      // RelativeLayout.
      return new ItemSearchFriendBinding((RelativeLayout) rootView, imgOperate, imgUser,
          layoutFriend, tvName, tvPhone);
    }
    // Reached only by a break. The id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
