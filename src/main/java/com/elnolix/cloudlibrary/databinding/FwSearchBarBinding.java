/*
 * Binds the fw_search_bar layout: a LinearLayout root containing filter, show-mode and sort areas,
 * each a RelativeLayout paired with an ImageView, plus a search TextView. inflate creates the tree
 * and passes it to bind, which resolves the children in order and fills the fields only if every
 * one is found. The root itself also fills the layoutSearch field rather than being looked up
 * among the children. A missing child ID ends binding with a NullPointerException naming that
 * resource.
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

public final class FwSearchBarBinding implements ViewBinding {
  /**
   * The same object as layoutSearch, since bind assigns the root to both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivShowMode;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final RelativeLayout layoutFilter;

  /**
   * Not looked up by ID: bind fills it with the root view, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RelativeLayout layoutShowMode;

  @NonNull
  public final RelativeLayout layoutSort;

  @NonNull
  public final TextView tvSearch;

  private FwSearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFilter,
      @NonNull ImageView ivShowMode, @NonNull ImageView ivSort,
      @NonNull RelativeLayout layoutFilter, @NonNull LinearLayout layoutSearch,
      @NonNull RelativeLayout layoutShowMode, @NonNull RelativeLayout layoutSort,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.ivShowMode = ivShowMode;
    this.ivSort = ivSort;
    this.layoutFilter = layoutFilter;
    this.layoutSearch = layoutSearch;
    this.layoutShowMode = layoutShowMode;
    this.layoutSort = layoutSort;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, leaving the root detached.
   */
  @NonNull
  public static FwSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FwSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only when asked, and it needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.fw_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FwSearchBarBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it identifies the absent view.
    int id;
    missingId: {
      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_show_mode;
      ImageView ivShowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMode == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      RelativeLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      // The root is cast and reused here, with no lookup and no null check; id is not changed,
      // because no failure can come from this step.
      LinearLayout layoutSearch = (LinearLayout) rootView;

      id = R.id.layout_show_mode;
      RelativeLayout layoutShowMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowMode == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      RelativeLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      // Last lookup; a missing tv_search is reported only after the other six child views were
      // found.
      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root cast and layoutSearch are the same LinearLayout, passed twice, once as rootView
      // and once as layoutSearch.
      return new FwSearchBarBinding((LinearLayout) rootView, ivFilter, ivShowMode, ivSort,
          layoutFilter, layoutSearch, layoutShowMode, layoutSort, tvSearch);
    }
    // Turns the failing ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
