/*
 * Wraps the inflated popup_calendar_list layout so callers reach its two ListViews and two
 * LinearLayout panels as typed fields. Both inflate overloads build the view and pass it to bind,
 * which can also be called on a view inflated elsewhere. bind resolves every child by ID before
 * the private constructor runs, so a returned instance never holds a missing child.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class PopupCalendarListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutDoubleList;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ListView lvMonth;

  @NonNull
  public final ListView lvYear;

  private PopupCalendarListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutDoubleList, @NonNull LinearLayout layoutLoading,
      @NonNull ListView lvMonth, @NonNull ListView lvYear) {
    this.rootView = rootView;
    this.layoutDoubleList = layoutDoubleList;
    this.layoutLoading = layoutLoading;
    this.lvMonth = lvMonth;
    this.lvYear = lvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters for the root from it, while
    // attachToRoot false keeps the root detached until the step below adds it. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.popup_calendar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCalendarListBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first absent child.
    // Lookups run in field order: if layout_double_list and layout_loading are both absent, only
    // layout_double_list is reported.
    int id;
    missingId: {
      id = R.id.layout_double_list;
      LinearLayout layoutDoubleList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDoubleList == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.lv_month;
      ListView lvMonth = ViewBindings.findChildViewById(rootView, id);
      if (lvMonth == null) {
        break missingId;
      }

      id = R.id.lv_year;
      ListView lvYear = ViewBindings.findChildViewById(rootView, id);
      if (lvYear == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException, and only after all four children were found.
      return new PopupCalendarListBinding((RelativeLayout) rootView, layoutDoubleList,
          layoutLoading, lvMonth, lvYear);
    }
    // Reached only by a break from the labeled block, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
