/*
 * Binds the dialog_sort layout: six TextViews and three LinearLayouts are found by id under the
 * root, and the root itself is exposed twice, through getRoot() and as sortContain. Inflating and
 * binding both lead into bind. bind throws a NullPointerException naming the first absent id, and
 * otherwise returns a fully populated instance.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cbNameAesc;

  @NonNull
  public final TextView cbNameDesc;

  @NonNull
  public final TextView cbSizeAesc;

  @NonNull
  public final TextView cbSizeDesc;

  @NonNull
  public final TextView cbTimeAesc;

  @NonNull
  public final TextView cbTimeDesc;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final LinearLayout layoutTime;

  /**
   * The same object as rootView; bind assigns it from the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout sortContain;

  private DialogSortBinding(@NonNull LinearLayout rootView, @NonNull TextView cbNameAesc,
      @NonNull TextView cbNameDesc, @NonNull TextView cbSizeAesc, @NonNull TextView cbSizeDesc,
      @NonNull TextView cbTimeAesc, @NonNull TextView cbTimeDesc, @NonNull LinearLayout layoutName,
      @NonNull LinearLayout layoutSize, @NonNull LinearLayout layoutTime,
      @NonNull LinearLayout sortContain) {
    this.rootView = rootView;
    this.cbNameAesc = cbNameAesc;
    this.cbNameDesc = cbNameDesc;
    this.cbSizeAesc = cbSizeAesc;
    this.cbSizeDesc = cbSizeDesc;
    this.cbTimeAesc = cbTimeAesc;
    this.cbTimeDesc = cbTimeDesc;
    this.layoutName = layoutName;
    this.layoutSize = layoutSize;
    this.layoutTime = layoutTime;
    this.sortContain = sortContain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView, so callers that attach must
   * pass a container.
   */
  @NonNull
  public static DialogSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters come from it. Attaching is left to the
    // explicit addView below, which keeps the value bound here as the inflated view rather than
    // the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.dialog_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in the order the fields are declared. Each failing check jumps past the
    // return to the error path, with id still set to the id that failed.
    missingId: {
      id = R.id.cb_name_aesc;
      TextView cbNameAesc = ViewBindings.findChildViewById(rootView, id);
      if (cbNameAesc == null) {
        break missingId;
      }

      id = R.id.cb_name_desc;
      TextView cbNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (cbNameDesc == null) {
        break missingId;
      }

      id = R.id.cb_size_aesc;
      TextView cbSizeAesc = ViewBindings.findChildViewById(rootView, id);
      if (cbSizeAesc == null) {
        break missingId;
      }

      id = R.id.cb_size_desc;
      TextView cbSizeDesc = ViewBindings.findChildViewById(rootView, id);
      if (cbSizeDesc == null) {
        break missingId;
      }

      id = R.id.cb_time_aesc;
      TextView cbTimeAesc = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeAesc == null) {
        break missingId;
      }

      id = R.id.cb_time_desc;
      TextView cbTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeDesc == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_size;
      LinearLayout layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layout_time;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because ViewBindings.findChildViewById searches
      // only the root's children and would not match an id carried by the root itself. As a
      // result, sortContain gets no missing-view check.
      LinearLayout sortContain = (LinearLayout) rootView;

      return new DialogSortBinding((LinearLayout) rootView, cbNameAesc, cbNameDesc, cbSizeAesc,
          cbSizeDesc, cbTimeAesc, cbTimeDesc, layoutName, layoutSize, layoutTime, sortContain);
    }
    // getResourceName turns the int id into a package:type/entry name, for example one ending in
    // id/layout_time when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
