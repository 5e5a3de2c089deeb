/*
 * Turns an image_title view tree into one object whose final fields point at its seven child
 * views: three ImageViews, a RelativeLayout and three TextViews. A caller gets it from inflate,
 * which creates the tree, or from bind on a tree it already has. bind looks each child up by id in
 * a fixed order and either returns a fully populated binding or throws for the first id it cannot
 * find.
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

public final class ImageTitleBinding implements ViewBinding {
  /**
   * Kept only so getRoot can return the exact view that was bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHdmi;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvImageName;

  @NonNull
  public final TextView tvImageTime;

  @NonNull
  public final TextView tvQuit;

  /**
   * Private, so bind is the only way in, and it calls this only after all seven lookups succeed.
   */
  private ImageTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSelect,
      @NonNull ImageView ivBack, @NonNull ImageView ivHdmi, @NonNull RelativeLayout rlBack,
      @NonNull TextView tvImageName, @NonNull TextView tvImageTime, @NonNull TextView tvQuit) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.ivBack = ivBack;
    this.ivHdmi = ivHdmi;
    this.rlBack = rlBack;
    this.tvImageName = tvImageName;
    this.tvImageTime = tvImageTime;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below avoids attaching twice while still letting a
    // non-null parent supply layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.img_select;
      // The lookup searches beneath rootView and casts the match to the declared type, so a view
      // of another class under this id throws ClassCastException here rather than taking the
      // missing-view path.
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hdmi;
      ImageView ivHdmi = ViewBindings.findChildViewById(rootView, id);
      if (ivHdmi == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tvImageName;
      TextView tvImageName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageName == null) {
        break missingId;
      }

      id = R.id.tvImageTime;
      TextView tvImageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvImageTime == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a LinearLayout throws ClassCastException
      // even after every child was found.
      return new ImageTitleBinding((LinearLayout) rootView, imgSelect, ivBack, ivHdmi, rlBack,
          tvImageName, tvImageTime, tvQuit);
    }
    // Reports only the first missing id in lookup order; if tvImageTime and tv_quit were both
    // absent, only tvImageTime is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
