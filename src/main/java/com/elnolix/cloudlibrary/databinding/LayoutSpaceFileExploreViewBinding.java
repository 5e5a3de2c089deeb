/*
 * Binds a file-browsing layout with a FrameLayout root. It groups a swipe-to-refresh container, an
 * XRecyclerView list, a QuickScrollWithoutIndicator, a main action image, an empty-state panel
 * with image, title and text, and an error panel with a reload button. inflate builds the tree and
 * hands it to bind. bind looks up ten required children in a fixed order; if every lookup succeeds
 * it passes them all to the private constructor, and if not, it throws a NullPointerException
 * naming the first absent id. The fields are final, public, and set only in the constructor.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.quickscroll.QuickScrollWithoutIndicator;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class LayoutSpaceFileExploreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final LinearLayout errorRl;

  @NonNull
  public final ImageView ivMainOper;

  @NonNull
  public final QuickScrollWithoutIndicator quickscroll;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private LayoutSpaceFileExploreViewBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnReload, @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull LinearLayout errorRl, @NonNull ImageView ivMainOper,
      @NonNull QuickScrollWithoutIndicator quickscroll, @NonNull XRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.errorRl = errorRl;
    this.ivMainOper = ivMainOper;
    this.quickscroll = quickscroll;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpaceFileExploreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpaceFileExploreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters. Attaching happens afterwards through
    // addView, only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_space_file_explore_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpaceFileExploreViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The lookup order is btn_reload, emptyImageView, emptyRl, emptyTextView, emptyTitleView,
      // errorRl, iv_main_oper, quickscroll, recyclerView, swipeRefreshLayout. The first null
      // result breaks out, so later ids are not checked.
      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyRl;
      LinearLayout emptyRl = ViewBindings.findChildViewById(rootView, id);
      if (emptyRl == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      // emptyTitleView sits between emptyTextView and errorRl. If the title view alone is absent,
      // five lookups run and the exception names emptyTitleView.
      id = R.id.emptyTitleView;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.errorRl;
      LinearLayout errorRl = ViewBindings.findChildViewById(rootView, id);
      if (errorRl == null) {
        break missingId;
      }

      id = R.id.iv_main_oper;
      ImageView ivMainOper = ViewBindings.findChildViewById(rootView, id);
      if (ivMainOper == null) {
        break missingId;
      }

      id = R.id.quickscroll;
      // The generic result is assigned straight to the project view type. A view of another class
      // under this id therefore throws ClassCastException here instead of reaching the
      // missing-view message.
      QuickScrollWithoutIndicator quickscroll = ViewBindings.findChildViewById(rootView, id);
      if (quickscroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The same applies here: the view under recyclerView must be an XRecyclerView or the
      // assignment fails with ClassCastException.
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // All ten children are non-null here. The root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new LayoutSpaceFileExploreViewBinding((FrameLayout) rootView, btnReload,
          emptyImageView, emptyRl, emptyTextView, emptyTitleView, errorRl, ivMainOper, quickscroll,
          recyclerView, swipeRefreshLayout);
    }
    // id holds the id of the failed lookup, converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
