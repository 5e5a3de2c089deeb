/*
 * Gives typed access to the views of the item_home_recent_one layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated view to bind. Both paths end in bind, which looks up each required child by
 * id and calls the private constructor only when all of them are found. The resulting object holds
 * final references, so one instance stays tied to one inflated view tree. A missing child stops
 * binding with a NullPointerException that names the absent id.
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
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;

public final class ItemHomeRecentOneBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. In this class it is the same object as layoutItem, because bind
   * passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final ImageView ivLivephoto;

  @NonNull
  public final RelativeLayout layoutFlagVideo;

  @NonNull
  public final RelativeLayout layoutIcon;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and getRoot()
   * return one view.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final RelativeLayout layoutMore;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvUser;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument without checks
   * and relies on bind having rejected nulls.
   */
  private ItemHomeRecentOneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFavorite,
      @NonNull RoundImageView ivIcon, @NonNull ImageView ivLivephoto,
      @NonNull RelativeLayout layoutFlagVideo, @NonNull RelativeLayout layoutIcon,
      @NonNull LinearLayout layoutItem, @NonNull RelativeLayout layoutMore,
      @NonNull TextView tvDate, @NonNull TextView tvFileName, @NonNull TextView tvOperate,
      @NonNull TextView tvSize, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivIcon = ivIcon;
    this.ivLivephoto = ivLivephoto;
    this.layoutFlagVideo = layoutFlagVideo;
    this.layoutIcon = layoutIcon;
    this.layoutItem = layoutItem;
    this.layoutMore = layoutMore;
    this.tvDate = tvDate;
    this.tvFileName = tvFileName;
    this.tvOperate = tvOperate;
    this.tvSize = tvSize;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the root's layout_ attributes are not turned into layout
   * params, so a container must supply params later.
   */
  @NonNull
  public static ItemHomeRecentOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still supplies layout params, and
    // the inflater returns the layout's own root instead of the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.item_home_recent_one, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecentOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checks run in field order. If both iv_favorite and tv_date are absent, only iv_favorite is
    // reported, because id is set before each lookup and the block is left at the first null.
    missingId: {
      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_livephoto;
      ImageView ivLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLivephoto == null) {
        break missingId;
      }

      id = R.id.layout_flag_video;
      RelativeLayout layoutFlagVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagVideo == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails here with ClassCastException
      // before the remaining lookups run.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.layout_more;
      RelativeLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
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

      return new ItemHomeRecentOneBinding((LinearLayout) rootView, ivFavorite, ivIcon, ivLivephoto,
          layoutFlagVideo, layoutIcon, layoutItem, layoutMore, tvDate, tvFileName, tvOperate,
          tvSize, tvUser);
    }
    // Reached only through a break. The numeric id becomes its package:id/name resource name, so
    // the message ends in id/tv_user rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
