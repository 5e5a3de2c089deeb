/*
 * Holds typed references to the views of the fragment_recent layout: an XRecyclerView, a
 * SwipeRefreshLayout, a QuickScrollWithoutIndicator, a FileTitleBar, a LinearLayout and a TextView
 * under a RelativeLayout root. The inflate methods inflate that layout and pass the root to bind.
 * bind finds each child by ID in declaration order and either returns a fully populated set of
 * final references or throws, naming the first child that is absent.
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
import com.elnolix.cloudlibrary.ui.widget.quickscroll.QuickScrollWithoutIndicator;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentRecentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final QuickScrollWithoutIndicator quickscroll;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FileTitleBar tbRecent;

  @NonNull
  public final TextView txContent;

  private FragmentRecentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutEmptyContainer,
      @NonNull QuickScrollWithoutIndicator quickscroll, @NonNull XRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FileTitleBar tbRecent,
      @NonNull TextView txContent) {
    this.rootView = rootView;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.quickscroll = quickscroll;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tbRecent = tbRecent;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is instead added below with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing the call still throws, but the root
    // has by then been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is then reported.
    int id;
    // id is updated before each lookup, so the message after a break names the view that failed;
    // with layout_empty_container and quickscroll found but recyclerView absent, it names
    // recyclerView.
    missingId: {
      id = R.id.layout_empty_container;
      LinearLayout layoutEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyContainer == null) {
        break missingId;
      }

      id = R.id.quickscroll;
      QuickScrollWithoutIndicator quickscroll = ViewBindings.findChildViewById(rootView, id);
      if (quickscroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_recent;
      FileTitleBar tbRecent = ViewBindings.findChildViewById(rootView, id);
      if (tbRecent == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentRecentBinding((RelativeLayout) rootView, layoutEmptyContainer, quickscroll,
          recyclerView, swipeRefreshLayout, tbRecent, txContent);
    }
    // getResourceName gives the package-qualified name and throws Resources.NotFoundException for
    // an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
