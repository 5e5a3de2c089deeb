/*
 * Wraps the share-link screen layout in one object that holds typed references to its
 * RelativeLayout root and fourteen child views. inflate builds the view tree from
 * fragment_my_share_link and passes it to bind. bind looks up each child by ID and throws, naming
 * the first ID it cannot find; when all are found, it hands every view to the private constructor.
 * Callers keep the returned object and read its public final fields instead of repeating lookups,
 * and use getRoot for the view the fragment shows.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Only bind creates instances, so each field is set once to a non-null view found under the same
 * root and never changes afterward.
 */
public final class FragmentMyShareLinkBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final SwipeRecyclerView dirView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutTask;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final LinearLayout titleBottom;

  @NonNull
  public final TextView txPolicy;

  @NonNull
  public final TextView txShareInfo;

  /**
   * Being private leaves the lookups in bind as the one way to build a binding. bind passes its
   * arguments by position, so a change to the parameter order must be matched at that call.
   */
  private FragmentMyShareLinkBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull SwipeRecyclerView dirView, @NonNull ImageView emptyImageView,
      @NonNull LinearLayout emptyRl, @NonNull TextView emptyTextView,
      @NonNull TextView emptyTitleView, @NonNull FrameLayout layoutContent,
      @NonNull RelativeLayout layoutInfo, @NonNull RelativeLayout layoutTask,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FileTitleBar titleBar,
      @NonNull LinearLayout titleBottom, @NonNull TextView txPolicy, @NonNull TextView txShareInfo) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.dirView = dirView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.layoutContent = layoutContent;
    this.layoutInfo = layoutInfo;
    this.layoutTask = layoutTask;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.titleBottom = titleBottom;
    this.txPolicy = txPolicy;
    this.txShareInfo = txShareInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one;
    // the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it build layout params for the
    // root that suit the parent's type, while the add itself is left to the next step.
    View root = inflater.inflate(R.layout.fragment_my_share_link, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly. The root is added before any child lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyShareLinkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the error can name it.
    int id;
    // The labelled block sends each failed lookup to the shared throw below, with id still holding
    // the ID that was not found. Because the lookups run in this order, only the first missing
    // view is reported. For example, if both emptyRl and txPolicy are absent, the four lookups
    // before emptyRl succeed, id becomes R.id.emptyRl, and the message names emptyRl.
    missingId: {
      id = R.id.btn_delete;
      // A null result is the only failure each check tests. A view that is found but has another
      // class than the declared type fails at this assignment with a ClassCastException.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.dirView;
      SwipeRecyclerView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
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

      id = R.id.emptyTitleView;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_task;
      RelativeLayout layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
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

      id = R.id.titleBottom;
      LinearLayout titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.tx_policy;
      TextView txPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txPolicy == null) {
        break missingId;
      }

      id = R.id.tx_share_info;
      TextView txShareInfo = ViewBindings.findChildViewById(rootView, id);
      if (txShareInfo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast assumes the layout's root is a
      // RelativeLayout.
      return new FragmentMyShareLinkBinding((RelativeLayout) rootView, btnDelete, dirView,
          emptyImageView, emptyRl, emptyTextView, emptyTitleView, layoutContent, layoutInfo,
          layoutTask, swipeRefreshLayout, titleBar, titleBottom, txPolicy, txShareInfo);
    }
    // getResourceName turns the integer ID into its package-qualified resource name, so the
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
