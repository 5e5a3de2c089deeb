/*
 * Binds the filter dialog layout, a LinearLayout root holding a confirm Button and thirteen
 * TextView filter options, so callers get typed references without repeated lookups. inflate turns
 * dialog_filter into a view tree and passes it to bind. bind checks each required child in a fixed
 * order and builds a single holder with fifteen public fields. Because sortContain is the root
 * itself, any change made through sortContain also changes the view returned by getRoot.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * The same object as rootView. bind assigns it from the root without any ID lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final LinearLayout sortContain;

  /**
   * Each of the fields from tvFilter30 through tvFilterYear8 is resolved by its own ID in bind,
   * and none of them is optional.
   */
  @NonNull
  public final TextView tvFilter30;

  @NonNull
  public final TextView tvFilter60;

  @NonNull
  public final TextView tvFilterAllTime;

  @NonNull
  public final TextView tvFilterLess5;

  @NonNull
  public final TextView tvFilterMore60;

  @NonNull
  public final TextView tvFilterYear1;

  @NonNull
  public final TextView tvFilterYear2;

  @NonNull
  public final TextView tvFilterYear3;

  @NonNull
  public final TextView tvFilterYear4;

  @NonNull
  public final TextView tvFilterYear5;

  @NonNull
  public final TextView tvFilterYear6;

  @NonNull
  public final TextView tvFilterYear7;

  @NonNull
  public final TextView tvFilterYear8;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogFilterBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout sortContain, @NonNull TextView tvFilter30, @NonNull TextView tvFilter60,
      @NonNull TextView tvFilterAllTime, @NonNull TextView tvFilterLess5,
      @NonNull TextView tvFilterMore60, @NonNull TextView tvFilterYear1,
      @NonNull TextView tvFilterYear2, @NonNull TextView tvFilterYear3,
      @NonNull TextView tvFilterYear4, @NonNull TextView tvFilterYear5,
      @NonNull TextView tvFilterYear6, @NonNull TextView tvFilterYear7,
      @NonNull TextView tvFilterYear8) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.sortContain = sortContain;
    this.tvFilter30 = tvFilter30;
    this.tvFilter60 = tvFilter60;
    this.tvFilterAllTime = tvFilterAllTime;
    this.tvFilterLess5 = tvFilterLess5;
    this.tvFilterMore60 = tvFilterMore60;
    this.tvFilterYear1 = tvFilterYear1;
    this.tvFilterYear2 = tvFilterYear2;
    this.tvFilterYear3 = tvFilterYear3;
    this.tvFilterYear4 = tvFilterYear4;
    this.tvFilterYear5 = tvFilterYear5;
    this.tvFilterYear6 = tvFilterYear6;
    this.tvFilterYear7 = tvFilterYear7;
    this.tvFilterYear8 = tvFilterYear8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done by the explicit addView,
    // so the returned binding's root is the inflated LinearLayout and not parent.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup. The labeled block lets any failed lookup jump to the
    // single throw below with id still naming that view.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // There is no lookup and no null check here. The root is reused as sortContain, so a root
      // that is not a LinearLayout fails with ClassCastException at this cast, after the button
      // lookup and before any filter TextView is searched.
      LinearLayout sortContain = (LinearLayout) rootView;

      id = R.id.tv_filter_30;
      TextView tvFilter30 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter30 == null) {
        break missingId;
      }

      id = R.id.tv_filter_60;
      TextView tvFilter60 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter60 == null) {
        break missingId;
      }

      id = R.id.tv_filter_all_time;
      TextView tvFilterAllTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterAllTime == null) {
        break missingId;
      }

      id = R.id.tv_filter_less_5;
      TextView tvFilterLess5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterLess5 == null) {
        break missingId;
      }

      id = R.id.tv_filter_more_60;
      TextView tvFilterMore60 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterMore60 == null) {
        break missingId;
      }

      // The eight year options are checked in order 1 to 8. If years 3 and 6 are both missing, the
      // message names tv_filter_year_3 only.
      id = R.id.tv_filter_year_1;
      TextView tvFilterYear1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear1 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_2;
      TextView tvFilterYear2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear2 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_3;
      TextView tvFilterYear3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear3 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_4;
      TextView tvFilterYear4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear4 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_5;
      TextView tvFilterYear5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear5 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_6;
      TextView tvFilterYear6 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear6 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_7;
      TextView tvFilterYear7 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear7 == null) {
        break missingId;
      }

      id = R.id.tv_filter_year_8;
      TextView tvFilterYear8 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterYear8 == null) {
        break missingId;
      }

      // rootView is cast again here for the root field; after the earlier cast, this one cannot
      // fail.
      return new DialogFilterBinding((LinearLayout) rootView, btnConfirm, sortContain, tvFilter30,
          tvFilter60, tvFilterAllTime, tvFilterLess5, tvFilterMore60, tvFilterYear1, tvFilterYear2,
          tvFilterYear3, tvFilterYear4, tvFilterYear5, tvFilterYear6, tvFilterYear7, tvFilterYear8);
    }
    // Only reached when a lookup returned null. The thrown NullPointerException carries the full
    // resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
