/*
 * Binds the fragment_aggregation_picture layout: the root RelativeLayout, a title bar, a
 * swipe-to-refresh container, an XRecyclerView for the pictures, an empty-state container with its
 * text, and an included task bar. Both inflate overloads inflate the layout and then call bind,
 * which finds each child by ID, wraps the included task bar in its own binding, and builds the
 * instance through the private constructor. bind throws, naming the first ID it failed to find,
 * instead of returning a partial binding.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentAggregationPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final XRecyclerView pictureRecycleview;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView txContent;

  private FragmentAggregationPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTaskBarBinding includeTaskBar, @NonNull LinearLayout layoutEmptyContainer,
      @NonNull XRecyclerView pictureRecycleview, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FileTitleBar titleBar, @NonNull TextView txContent) {
    this.rootView = rootView;
    this.includeTaskBar = includeTaskBar;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.pictureRecycleview = pictureRecycleview;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAggregationPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAggregationPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root and not the parent, which
    // bind needs; attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_aggregation_picture, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAggregationPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Do not modify!
    // CHECKSTYLE:OFF
    int id;
    missingId: {
      id = R.id.include_task_bar;
      // The include tag's view is looked up as a plain View, because its type comes from the
      // included layout, not from this one.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // LayoutTaskBarBinding.bind is given the found include root; anything it throws propagates
      // out of this bind unchanged and is not turned into the missing-ID message below.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.layout_empty_container;
      LinearLayout layoutEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyContainer == null) {
        break missingId;
      }

      id = R.id.picture_recycleview;
      XRecyclerView pictureRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecycleview == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      // Every lookup succeeded here; the cast fails with a ClassCastException if the inflated root
      // is not a RelativeLayout.
      return new FragmentAggregationPictureBinding((RelativeLayout) rootView, binding_includeTaskBar,
          layoutEmptyContainer, pictureRecycleview, swipeRefreshLayout, titleBar, txContent);
    }
    // id still holds the first ID, in lookup order, whose view was not found, and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
