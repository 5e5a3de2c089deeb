/*
 * Binds the picture list layout, whose FrameLayout root holds an XRecyclerView, a
 * StickyHeaderQuickScroll, a SwipeRefreshLayout, four views with IDs starting with "empty", and an
 * ImageView under iv_main_oper. inflate builds the tree from
 * R.layout.layout_file_picture_recycle_view_with_stickheader. bind resolves all eight child IDs
 * before the private constructor stores them, so a constructed binding never holds a null view.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elnolix.cloudlibrary.ui.widget.quickscroll.StickyHeaderQuickScroll;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class LayoutFilePictureRecycleViewWithStickheaderBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the FrameLayout type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final ImageView ivMainOper;

  /**
   * The view at this ID must be the app's StickyHeaderQuickScroll; another class there makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final StickyHeaderQuickScroll quickscroll;

  /**
   * The same rule holds for XRecyclerView: the view under sticky_header_rcv must be that class or
   * a subclass of it.
   */
  @NonNull
  public final XRecyclerView stickyHeaderRcv;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private LayoutFilePictureRecycleViewWithStickheaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull ImageView ivMainOper, @NonNull StickyHeaderQuickScroll quickscroll,
      @NonNull XRecyclerView stickyHeaderRcv, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.ivMainOper = ivMainOper;
    this.quickscroll = quickscroll;
    this.stickyHeaderRcv = stickyHeaderRcv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes null and false, so no parent layout params are applied and the view is not attached.
   */
  @NonNull
  public static LayoutFilePictureRecycleViewWithStickheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilePictureRecycleViewWithStickheaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here on every call; the explicit addView below does the attaching and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_file_picture_recycle_view_with_stickheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs here mix camel case (emptyImageView, swipeRefreshLayout) with underscores (iv_main_oper,
   * sticky_header_rcv), and each lookup uses the exact R.id name. Lookups follow field order and
   * stop at the first miss.
   */
  @NonNull
  public static LayoutFilePictureRecycleViewWithStickheaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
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

      id = R.id.emptyTitleView;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.iv_main_oper;
      ImageView ivMainOper = ViewBindings.findChildViewById(rootView, id);
      if (ivMainOper == null) {
        break missingId;
      }

      id = R.id.quickscroll;
      StickyHeaderQuickScroll quickscroll = ViewBindings.findChildViewById(rootView, id);
      if (quickscroll == null) {
        break missingId;
      }

      id = R.id.sticky_header_rcv;
      XRecyclerView stickyHeaderRcv = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderRcv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast runs only after all eight lookups pass.
      return new LayoutFilePictureRecycleViewWithStickheaderBinding((FrameLayout) rootView,
          emptyImageView, emptyRl, emptyTextView, emptyTitleView, ivMainOper, quickscroll,
          stickyHeaderRcv, swipeRefreshLayout);
    }
    // Example: if the four empty IDs and iv_main_oper resolve but quickscroll does not, id holds
    // R.id.quickscroll and the message carries its full resource name; sticky_header_rcv and
    // swipeRefreshLayout are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
