/*
 * Gives typed access to the views of the item_share_friends layout: a LinearLayout root holding an
 * ImageView, a CircleImageView and a TextView. Both inflate overloads end in bind, and bind can
 * also wrap a root that was inflated elsewhere. bind finds all three children before it calls the
 * private constructor, so an instance exists only when every field can be set.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemShareFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cbFriend;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final TextView tvName;

  private ItemShareFriendsBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbFriend,
      @NonNull CircleImageView imgUser, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbFriend = cbFriend;
    this.imgUser = imgUser;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_share_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFriendsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first child that
    // was not found. If all three are missing, the message names cb_friend, because that lookup
    // runs first.
    missingId: {
      id = R.id.cb_friend;
      ImageView cbFriend = ViewBindings.findChildViewById(rootView, id);
      if (cbFriend == null) {
        break missingId;
      }

      id = R.id.img_user;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new ItemShareFriendsBinding((LinearLayout) rootView, cbFriend, imgUser, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
