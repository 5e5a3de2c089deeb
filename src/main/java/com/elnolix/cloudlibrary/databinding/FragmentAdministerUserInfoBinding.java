/*
 * Gives typed, non-null references to the views of the fragment_administer_user_info layout, so
 * callers need no repeated lookups or casts. Both inflate overloads end in bind, which finds
 * sixteen child views by ID under the root and hands them, with the root cast to RelativeLayout,
 * to the private constructor. Instances come only from these static factories, and every field is
 * final, so a binding keeps pointing at the views it was built with. A missing view makes bind
 * throw rather than return a partly filled binding.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAdministerUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final FrameLayout layoutUserImage;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlAdmin;

  @NonNull
  public final RelativeLayout rlBindPhone;

  @NonNull
  public final LinearLayout rlCenter;

  @NonNull
  public final RelativeLayout rlJoinTime;

  @NonNull
  public final RelativeLayout rlStorageUsedInfo;

  @NonNull
  public final FileTitleBar tbAdUserInfo;

  @NonNull
  public final TextView tvCreateTimeInfo;

  @NonNull
  public final TextView tvDeleteUser;

  @NonNull
  public final TextView tvInfoUsedSpace;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvUserAuthority;

  @NonNull
  public final TextView tvUserName;

  private FragmentAdministerUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull FrameLayout layoutUserImage,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout rlAdmin,
      @NonNull RelativeLayout rlBindPhone, @NonNull LinearLayout rlCenter,
      @NonNull RelativeLayout rlJoinTime, @NonNull RelativeLayout rlStorageUsedInfo,
      @NonNull FileTitleBar tbAdUserInfo, @NonNull TextView tvCreateTimeInfo,
      @NonNull TextView tvDeleteUser, @NonNull TextView tvInfoUsedSpace, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneTitle, @NonNull TextView tvUserAuthority,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.layoutUserImage = layoutUserImage;
    this.llTop = llTop;
    this.rlAdmin = rlAdmin;
    this.rlBindPhone = rlBindPhone;
    this.rlCenter = rlCenter;
    this.rlJoinTime = rlJoinTime;
    this.rlStorageUsedInfo = rlStorageUsedInfo;
    this.tbAdUserInfo = tbAdUserInfo;
    this.tvCreateTimeInfo = tvCreateTimeInfo;
    this.tvDeleteUser = tvDeleteUser;
    this.tvInfoUsedSpace = tvInfoUsedSpace;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvUserAuthority = tvUserAuthority;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same root instance on every call; this is the view a fragment would hand back as
   * its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is left detached and its layout_* attributes get no parent to
   * produce LayoutParams from.
   */
  @NonNull
  public static FragmentAdministerUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdministerUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent, and bind needs the layout's own root; the parent is still passed so the
    // root's LayoutParams are built for it.
    View root = inflater.inflate(R.layout.fragment_administer_user_info, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree of this layout, for example one a fragment received in
   * onViewCreated; the root must be a RelativeLayout.
   */
  @NonNull
  public static FragmentAdministerUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Do not modify!
    // CHECKSTYLE:OFF
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw, while id still holds the ID that failed.
    missingId: {
      // id is set before each lookup so that, after a break, the message names the view that was
      // missing; lookups run in this fixed order, so if several are missing only the first one
      // here is reported.
      id = R.id.civ_avatar;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has this ID.
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.layout_user_image;
      FrameLayout layoutUserImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserImage == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_admin;
      RelativeLayout rlAdmin = ViewBindings.findChildViewById(rootView, id);
      if (rlAdmin == null) {
        break missingId;
      }

      id = R.id.rl_bind_phone;
      RelativeLayout rlBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlBindPhone == null) {
        break missingId;
      }

      id = R.id.rl_center;
      LinearLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlCenter == null) {
        break missingId;
      }

      id = R.id.rl_join_time;
      RelativeLayout rlJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (rlJoinTime == null) {
        break missingId;
      }

      id = R.id.rl_storage_used_info;
      RelativeLayout rlStorageUsedInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlStorageUsedInfo == null) {
        break missingId;
      }

      id = R.id.tb_ad_user_info;
      FileTitleBar tbAdUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbAdUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_create_time_info;
      TextView tvCreateTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimeInfo == null) {
        break missingId;
      }

      id = R.id.tv_delete_user;
      TextView tvDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteUser == null) {
        break missingId;
      }

      id = R.id.tv_info_used_space;
      TextView tvInfoUsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoUsedSpace == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_authority;
      TextView tvUserAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAuthority == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new FragmentAdministerUserInfoBinding((RelativeLayout) rootView, civAvatar,
          layoutUserImage, llTop, rlAdmin, rlBindPhone, rlCenter, rlJoinTime, rlStorageUsedInfo,
          tbAdUserInfo, tvCreateTimeInfo, tvDeleteUser, tvInfoUsedSpace, tvPhone, tvPhoneTitle,
          tvUserAuthority, tvUserName);
    }
    // Reached only through a break; for example, if tv_phone is absent, id is R.id.tv_phone and
    // getResourceName gives the full name in package:type/entry form, ending in id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same exception type a null view
    // reference would give.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
