/*
 * Binds the item_pic_recycleview_header layout: a RelativeLayout root holding two ImageViews and
 * one TextView. Both inflate overloads lead to bind, which looks up iv_calendar,
 * iv_line_choose_group and text1 in that order. It builds the binding only when all three exist.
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

public final class ItemPicRecycleviewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivLineChooseGroup;

  @NonNull
  public final TextView text1;

  /**
   * Only bind calls this, after checking that each view is non-null.
   */
  private ItemPicRecycleviewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivLineChooseGroup, @NonNull TextView text1) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.ivLineChooseGroup = ivLineChooseGroup;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicRecycleviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicRecycleviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root. Attaching, if requested, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pic_recycleview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicRecycleviewHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_line_choose_group;
      ImageView ivLineChooseGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivLineChooseGroup == null) {
        break missingId;
      }

      // This id comes from the app's own R class and is a different resource from
      // android.R.id.text1, so a view declared with @android:id/text1 would not be found here.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ItemPicRecycleviewHeaderBinding((RelativeLayout) rootView, ivCalendar,
          ivLineChooseGroup, text1);
    }
    // Reached only through a break, with id still set to the first view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
