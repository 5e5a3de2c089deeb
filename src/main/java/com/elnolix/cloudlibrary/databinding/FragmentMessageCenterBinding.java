/*
 * Binds the fragment_message_center layout to a holder whose root is a RelativeLayout and which
 * exposes ten children, among them a SwipeRefreshLayout, an XRecyclerView, a
 * QuickScrollWithoutIndicator, a FileTitleBar, a Button and several TextViews. Both inflate
 * overloads hand their result to bind, and bind is also the entry point for a view inflated
 * elsewhere. It resolves the children one by one by id and constructs the holder only after all
 * ten are found. The first missing one ends the search with a NullPointerException naming it.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentMessageCenterBinding implements ViewBinding {
  /**
   * The root type is RelativeLayout, so getRoot and the cast in bind both depend on the layout's
   * top element being one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final LinearLayout layoutEmptyContainer;

  @NonNull
  public final RelativeLayout layoutTask;

  @NonNull
  public final QuickScrollWithoutIndicator quickscroll;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final LinearLayout titleBottom;

  /**
   * Private; only bind calls it, and only with views it has just found, so none of the ten public
   * fields is ever null.
   */
  private FragmentMessageCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDelete, @NonNull TextView emptyTextView,
      @NonNull TextView emptyTitleView, @NonNull LinearLayout layoutEmptyContainer,
      @NonNull RelativeLayout layoutTask, @NonNull QuickScrollWithoutIndicator quickscroll,
      @NonNull XRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FileTitleBar titleBar, @NonNull LinearLayout titleBottom) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.layoutEmptyContainer = layoutEmptyContainer;
    this.layoutTask = layoutTask;
    this.quickscroll = quickscroll;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.titleBottom = titleBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Shortcut for a detached inflate with no parent; the caller must attach the returned root.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because attaching inside the
    // inflater would make it return the parent instead of the layout's root.
    View root = layoutInflater.inflate(R.layout.fragment_message_center, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Example: if recyclerView is present but swipeRefreshLayout is not, id was last set to
    // swipeRefreshLayout, so the thrown message names that id and the later titleBar and
    // titleBottom lookups never run.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.layout_empty_container;
      LinearLayout layoutEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyContainer == null) {
        break missingId;
      }

      id = R.id.layout_task;
      RelativeLayout layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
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
      // Returns null when no descendant has the id; a descendant of another type with this id
      // fails the cast to SwipeRefreshLayout instead of breaking out.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBottom;
      LinearLayout titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was handed a root that is not a
      // RelativeLayout.
      return new FragmentMessageCenterBinding((RelativeLayout) rootView, btnDelete,
          emptyTextView, emptyTitleView, layoutEmptyContainer, layoutTask, quickscroll, recyclerView,
          swipeRefreshLayout, titleBar, titleBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
