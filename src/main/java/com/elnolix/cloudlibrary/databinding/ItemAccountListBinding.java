/*
 * Binds one item_account_list row: nine child views, among them a CircleImageView from the
 * circleimageview library, are looked up once and kept in final fields next to the LinearLayout
 * root. inflate creates the row and hands it to bind, while bind alone can wrap a row that already
 * exists. A row lacking any of the nine ids is rejected with a NullPointerException naming the
 * first missing id, so callers can use every field without null checks.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAccountListBinding implements ViewBinding {
  /**
   * The row's top-level view, returned by getRoot; it is not itself one of the nine looked-up
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civListDeviceManagementAvatar;

  @NonNull
  public final LinearLayout infoTitle;

  @NonNull
  public final ImageView llRightPart;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final TextView tvForzenTag;

  @NonNull
  public final TextView tvInviteBind;

  @NonNull
  public final TextView tvListCreateTime;

  @NonNull
  public final TextView tvListUsedSpace;

  @NonNull
  public final TextView tvListUserAccount;

  private ItemAccountListBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civListDeviceManagementAvatar, @NonNull LinearLayout infoTitle,
      @NonNull ImageView llRightPart, @NonNull RelativeLayout rlInfo,
      @NonNull TextView tvForzenTag, @NonNull TextView tvInviteBind,
      @NonNull TextView tvListCreateTime, @NonNull TextView tvListUsedSpace,
      @NonNull TextView tvListUserAccount) {
    this.rootView = rootView;
    this.civListDeviceManagementAvatar = civListDeviceManagementAvatar;
    this.infoTitle = infoTitle;
    this.llRightPart = llRightPart;
    this.rlInfo = rlInfo;
    this.tvForzenTag = tvForzenTag;
    this.tvInviteBind = tvInviteBind;
    this.tvListCreateTime = tvListCreateTime;
    this.tvListUsedSpace = tvListUsedSpace;
    this.tvListUserAccount = tvListUserAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the row then has no layout params until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by the inflater; when attachToParent is true it is added with
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, so later ids are not checked once
      // one is missing.
      id = R.id.civ_list_device_management_avatar;
      // The found view is cast to CircleImageView; a different view class under this id throws
      // ClassCastException instead of the missing-view error.
      CircleImageView civListDeviceManagementAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civListDeviceManagementAvatar == null) {
        break missingId;
      }

      id = R.id.info_title;
      LinearLayout infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.ll_right_part;
      ImageView llRightPart = ViewBindings.findChildViewById(rootView, id);
      if (llRightPart == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.tv_forzen_tag;
      TextView tvForzenTag = ViewBindings.findChildViewById(rootView, id);
      if (tvForzenTag == null) {
        break missingId;
      }

      id = R.id.tv_invite_bind;
      TextView tvInviteBind = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteBind == null) {
        break missingId;
      }

      id = R.id.tv_list_create_time;
      TextView tvListCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvListCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_list_used_space;
      TextView tvListUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvListUsedSpace == null) {
        break missingId;
      }

      id = R.id.tv_list_user_account;
      TextView tvListUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvListUserAccount == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups pass, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ItemAccountListBinding((LinearLayout) rootView, civListDeviceManagementAvatar,
          infoTitle, llRightPart, rlInfo, tvForzenTag, tvInviteBind, tvListCreateTime,
          tvListUsedSpace, tvListUserAccount);
    }
    // id holds the id that failed; a missing tv_list_used_space gives a message ending in
    // ":id/tv_list_used_space".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
