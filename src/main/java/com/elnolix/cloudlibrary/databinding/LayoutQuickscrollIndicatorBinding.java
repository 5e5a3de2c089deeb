/*
 * Binds a quick-scroll indicator layout whose root is a RelativeLayout and which holds three text
 * views for day, month and year. inflate builds the tree from the layout resource and hands it to
 * bind. bind casts the root, looks up the three text views in order, and either returns a binding
 * holding them or throws an exception naming the first id it could not find. The container field
 * and getRoot both refer to the same root view.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class LayoutQuickscrollIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlIndicatorContainer;

  @NonNull
  public final TextView tvIndicatorDay;

  @NonNull
  public final TextView tvIndicatorMonth;

  @NonNull
  public final TextView tvIndicatorYear;

  private LayoutQuickscrollIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlIndicatorContainer, @NonNull TextView tvIndicatorDay,
      @NonNull TextView tvIndicatorMonth, @NonNull TextView tvIndicatorYear) {
    this.rootView = rootView;
    this.rlIndicatorContainer = rlIndicatorContainer;
    this.tvIndicatorDay = tvIndicatorDay;
    this.tvIndicatorMonth = tvIndicatorMonth;
    this.tvIndicatorYear = tvIndicatorYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickscrollIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickscrollIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; the view is attached by addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quickscroll_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickscrollIndicatorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its id.
    int id;
    missingId: {
      // rlIndicatorContainer is the root itself, not a child. The cast runs before any lookup, so
      // a root of another type fails with ClassCastException before any missing child is reported.
      RelativeLayout rlIndicatorContainer = (RelativeLayout) rootView;

      // The text views are checked in day, month, year order. For example, if day is present but
      // month is absent, the loop breaks with id set to tv_indicator_month and year is never
      // looked up.
      id = R.id.tv_indicator_day;
      TextView tvIndicatorDay = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorDay == null) {
        break missingId;
      }

      id = R.id.tv_indicator_month;
      TextView tvIndicatorMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorMonth == null) {
        break missingId;
      }

      id = R.id.tv_indicator_year;
      TextView tvIndicatorYear = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorYear == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as rlIndicatorContainer.
      return new LayoutQuickscrollIndicatorBinding((RelativeLayout) rootView, rlIndicatorContainer,
          tvIndicatorDay, tvIndicatorMonth, tvIndicatorYear);
    }
    // Reached only through a break, so id names the one child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
