/*
 * Gives typed access to the views of the item_home_recent_multi row. These are five numbered
 * picture slots, 0 to 4, each with an icon view, a container, and favourite and live-photo images,
 * plus video flags, a "more" container and five text views. The inflate methods create the tree
 * and pass it to bind, which resolves thirty-two children by ID in a fixed order. bind throws on
 * the first absent one, naming its resource. The root LinearLayout is also stored as
 * slideItemView, so that field and getRoot return the same object.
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
import com.elnolix.cloudlibrary.ui.widget.RecentImageView;
import com.lihang.ShadowLayout;

public final class ItemHomeRecentMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These are five fields with suffixes 0 to 4, and bind fills each from the iv_favorite ID with
   * the same suffix. The ivLivephoto, pivLineIcon and rlLinePicitem groups follow the same
   * numbering.
   */
  @NonNull
  public final ImageView ivFavorite0;

  @NonNull
  public final ImageView ivFavorite1;

  @NonNull
  public final ImageView ivFavorite2;

  @NonNull
  public final ImageView ivFavorite3;

  @NonNull
  public final ImageView ivFavorite4;

  @NonNull
  public final ImageView ivLivephoto0;

  @NonNull
  public final ImageView ivLivephoto1;

  @NonNull
  public final ImageView ivLivephoto2;

  @NonNull
  public final ImageView ivLivephoto3;

  @NonNull
  public final ImageView ivLivephoto4;

  /**
   * Index 4 alone has an ImageView in this role. Indices 0 to 3 use the RelativeLayout fields
   * below, so the five slots are not interchangeable in type.
   */
  @NonNull
  public final ImageView ivVideo4;

  @NonNull
  public final RelativeLayout layoutFlagVideo0;

  @NonNull
  public final RelativeLayout layoutFlagVideo1;

  @NonNull
  public final RelativeLayout layoutFlagVideo2;

  @NonNull
  public final RelativeLayout layoutFlagVideo3;

  @NonNull
  public final RelativeLayout layoutMore;

  @NonNull
  public final LinearLayout llPicItemLineOne;

  /**
   * These are RecentImageView instances. Because the generic lookup result is assigned to that
   * type, a plain ImageView under these IDs fails with ClassCastException at the assignment, not
   * through the missing-ID path.
   */
  @NonNull
  public final RecentImageView pivLineIcon0;

  @NonNull
  public final RecentImageView pivLineIcon1;

  @NonNull
  public final RecentImageView pivLineIcon2;

  @NonNull
  public final RecentImageView pivLineIcon3;

  @NonNull
  public final RecentImageView pivLineIcon4;

  /**
   * Indices 0 and 4 are ShadowLayout while 1 to 3 are RelativeLayout. The five containers do not
   * share one declared type, so code looping over them cannot use a single field type narrower
   * than View.
   */
  @NonNull
  public final ShadowLayout rlLinePicitem0;

  @NonNull
  public final RelativeLayout rlLinePicitem1;

  @NonNull
  public final RelativeLayout rlLinePicitem2;

  @NonNull
  public final RelativeLayout rlLinePicitem3;

  @NonNull
  public final ShadowLayout rlLinePicitem4;

  /**
   * Same object as rootView, because bind assigns the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout slideItemView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMorePicCount;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvUser;

  /**
   * Takes all thirty-three views in field order and only stores them. bind is the only caller, so
   * every field is non-null because bind checked each lookup first.
   */
  private ItemHomeRecentMultiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavorite0,
      @NonNull ImageView ivFavorite1, @NonNull ImageView ivFavorite2, @NonNull ImageView ivFavorite3,
      @NonNull ImageView ivFavorite4, @NonNull ImageView ivLivephoto0,
      @NonNull ImageView ivLivephoto1, @NonNull ImageView ivLivephoto2,
      @NonNull ImageView ivLivephoto3, @NonNull ImageView ivLivephoto4, @NonNull ImageView ivVideo4,
      @NonNull RelativeLayout layoutFlagVideo0, @NonNull RelativeLayout layoutFlagVideo1,
      @NonNull RelativeLayout layoutFlagVideo2, @NonNull RelativeLayout layoutFlagVideo3,
      @NonNull RelativeLayout layoutMore, @NonNull LinearLayout llPicItemLineOne,
      @NonNull RecentImageView pivLineIcon0, @NonNull RecentImageView pivLineIcon1,
      @NonNull RecentImageView pivLineIcon2, @NonNull RecentImageView pivLineIcon3,
      @NonNull RecentImageView pivLineIcon4, @NonNull ShadowLayout rlLinePicitem0,
      @NonNull RelativeLayout rlLinePicitem1, @NonNull RelativeLayout rlLinePicitem2,
      @NonNull RelativeLayout rlLinePicitem3, @NonNull ShadowLayout rlLinePicitem4,
      @NonNull LinearLayout slideItemView, @NonNull TextView tvDate,
      @NonNull TextView tvMorePicCount, @NonNull TextView tvOperate, @NonNull TextView tvSize,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.ivFavorite0 = ivFavorite0;
    this.ivFavorite1 = ivFavorite1;
    this.ivFavorite2 = ivFavorite2;
    this.ivFavorite3 = ivFavorite3;
    this.ivFavorite4 = ivFavorite4;
    this.ivLivephoto0 = ivLivephoto0;
    this.ivLivephoto1 = ivLivephoto1;
    this.ivLivephoto2 = ivLivephoto2;
    this.ivLivephoto3 = ivLivephoto3;
    this.ivLivephoto4 = ivLivephoto4;
    this.ivVideo4 = ivVideo4;
    this.layoutFlagVideo0 = layoutFlagVideo0;
    this.layoutFlagVideo1 = layoutFlagVideo1;
    this.layoutFlagVideo2 = layoutFlagVideo2;
    this.layoutFlagVideo3 = layoutFlagVideo3;
    this.layoutMore = layoutMore;
    this.llPicItemLineOne = llPicItemLineOne;
    this.pivLineIcon0 = pivLineIcon0;
    this.pivLineIcon1 = pivLineIcon1;
    this.pivLineIcon2 = pivLineIcon2;
    this.pivLineIcon3 = pivLineIcon3;
    this.pivLineIcon4 = pivLineIcon4;
    this.rlLinePicitem0 = rlLinePicitem0;
    this.rlLinePicitem1 = rlLinePicitem1;
    this.rlLinePicitem2 = rlLinePicitem2;
    this.rlLinePicitem3 = rlLinePicitem3;
    this.rlLinePicitem4 = rlLinePicitem4;
    this.slideItemView = slideItemView;
    this.tvDate = tvDate;
    this.tvMorePicCount = tvMorePicCount;
    this.tvOperate = tvOperate;
    this.tvSize = tvSize;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecentMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecentMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root here is always the inflated layout root. When
    // attachToParent is true, the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_recent_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecentMultiBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. The slideItemView assignment does not change it,
    // because the root needs no lookup.
    int id;
    // Lookups run in field order, and each failure breaks straight to the throw, so later views
    // are not searched once one is absent.
    missingId: {
      id = R.id.iv_favorite0;
      ImageView ivFavorite0 = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite0 == null) {
        break missingId;
      }

      id = R.id.iv_favorite1;
      ImageView ivFavorite1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite1 == null) {
        break missingId;
      }

      id = R.id.iv_favorite2;
      ImageView ivFavorite2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite2 == null) {
        break missingId;
      }

      id = R.id.iv_favorite3;
      ImageView ivFavorite3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite3 == null) {
        break missingId;
      }

      id = R.id.iv_favorite4;
      ImageView ivFavorite4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite4 == null) {
        break missingId;
      }

      id = R.id.iv_livephoto0;
      ImageView ivLivephoto0 = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto0 == null) {
        break missingId;
      }

      id = R.id.iv_livephoto1;
      ImageView ivLivephoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto1 == null) {
        break missingId;
      }

      id = R.id.iv_livephoto2;
      ImageView ivLivephoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto2 == null) {
        break missingId;
      }

      id = R.id.iv_livephoto3;
      ImageView ivLivephoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto3 == null) {
        break missingId;
      }

      id = R.id.iv_livephoto4;
      ImageView ivLivephoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto4 == null) {
        break missingId;
      }

      id = R.id.iv_video4;
      ImageView ivVideo4 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo4 == null) {
        break missingId;
      }

      id = R.id.layout_flag_video0;
      RelativeLayout layoutFlagVideo0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo0 == null) {
        break missingId;
      }

      id = R.id.layout_flag_video1;
      RelativeLayout layoutFlagVideo1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo1 == null) {
        break missingId;
      }

      id = R.id.layout_flag_video2;
      RelativeLayout layoutFlagVideo2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo2 == null) {
        break missingId;
      }

      id = R.id.layout_flag_video3;
      RelativeLayout layoutFlagVideo3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo3 == null) {
        break missingId;
      }

      id = R.id.layout_more;
      RelativeLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.ll_pic_item_line_one;
      LinearLayout llPicItemLineOne = ViewBindings.findChildViewById(rootView, id);
      if (llPicItemLineOne == null) {
        break missingId;
      }

      id = R.id.piv_line_icon0;
      RecentImageView pivLineIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (pivLineIcon0 == null) {
        break missingId;
      }

      id = R.id.piv_line_icon1;
      RecentImageView pivLineIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (pivLineIcon1 == null) {
        break missingId;
      }

      id = R.id.piv_line_icon2;
      RecentImageView pivLineIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (pivLineIcon2 == null) {
        break missingId;
      }

      id = R.id.piv_line_icon3;
      RecentImageView pivLineIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (pivLineIcon3 == null) {
        break missingId;
      }

      id = R.id.piv_line_icon4;
      RecentImageView pivLineIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (pivLineIcon4 == null) {
        break missingId;
      }

      // The containers have mixed types: rl_line_picitem0 and rl_line_picitem4 must be
      // ShadowLayout, and 1 to 3 must be RelativeLayout. A type mismatch throws ClassCastException
      // instead of reaching the missing-ID message.
      id = R.id.rl_line_picitem0;
      ShadowLayout rlLinePicitem0 = ViewBindings.findChildViewById(rootView, id);
      if (rlLinePicitem0 == null) {
        break missingId;
      }

      id = R.id.rl_line_picitem1;
      RelativeLayout rlLinePicitem1 = ViewBindings.findChildViewById(rootView, id);
      if (rlLinePicitem1 == null) {
        break missingId;
      }

      id = R.id.rl_line_picitem2;
      RelativeLayout rlLinePicitem2 = ViewBindings.findChildViewById(rootView, id);
      if (rlLinePicitem2 == null) {
        break missingId;
      }

      id = R.id.rl_line_picitem3;
      RelativeLayout rlLinePicitem3 = ViewBindings.findChildViewById(rootView, id);
      if (rlLinePicitem3 == null) {
        break missingId;
      }

      id = R.id.rl_line_picitem4;
      ShadowLayout rlLinePicitem4 = ViewBindings.findChildViewById(rootView, id);
      if (rlLinePicitem4 == null) {
        break missingId;
      }

      // This cast runs before the tv_ lookups. If the root were not a LinearLayout, it would throw
      // ClassCastException, which reports no ID, before the text views are checked.
      LinearLayout slideItemView = (LinearLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_more_pic_count;
      TextView tvMorePicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePicCount == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // All thirty-two ID lookups succeeded. The arguments must follow the constructor's parameter
      // order, and since many share a type, a swapped pair of the same type would still compile
      // and silently misassign fields.
      return new ItemHomeRecentMultiBinding((LinearLayout) rootView, ivFavorite0, ivFavorite1,
          ivFavorite2, ivFavorite3, ivFavorite4, ivLivephoto0, ivLivephoto1, ivLivephoto2,
          ivLivephoto3, ivLivephoto4, ivVideo4, layoutFlagVideo0, layoutFlagVideo1,
          layoutFlagVideo2, layoutFlagVideo3, layoutMore, llPicItemLineOne, pivLineIcon0,
          pivLineIcon1, pivLineIcon2, pivLineIcon3, pivLineIcon4, rlLinePicitem0, rlLinePicitem1,
          rlLinePicitem2, rlLinePicitem3, rlLinePicitem4, slideItemView, tvDate, tvMorePicCount,
          tvOperate, tvSize, tvUser);
    }
    // Example: if only tv_more_pic_count is absent, id still holds R.id.tv_more_pic_count and the
    // message names that resource. If iv_favorite2 and layout_more are both missing, iv_favorite2
    // is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
