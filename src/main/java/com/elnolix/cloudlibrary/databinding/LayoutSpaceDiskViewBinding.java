/*
 * Binds a list screen layout with a FrameLayout root. The layout holds a swipe-to-refresh
 * container around a swipeable recycler list, an empty-state panel with image and text, and an
 * error panel with a reload button. inflate creates the tree and passes it to bind. bind looks up
 * seven required children one by one and builds the binding only if every lookup succeeds; the
 * first absent child ends the search and is named in a NullPointerException. The public fields are
 * set once in the private constructor and never change.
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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class LayoutSpaceDiskViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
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
  public final LinearLayout errorRl;

  @NonNull
  public final SwipeRecyclerView swipeRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private LayoutSpaceDiskViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnReload,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull LinearLayout errorRl,
      @NonNull SwipeRecyclerView swipeRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.errorRl = errorRl;
    this.swipeRecyclerView = swipeRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpaceDiskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpaceDiskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument defers attaching; the root still gets layout parameters from parent, and
    // is added to parent only when attachToParent is true, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_space_disk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpaceDiskViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its id.
    int id;
    missingId: {
      // Lookups run in a fixed order: btn_reload, emptyImageView, emptyRl, emptyTextView, errorRl,
      // swipeRecyclerView, swipeRefreshLayout. If only errorRl is missing, the first four succeed
      // and the exception names errorRl; the last two are never looked up.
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

      id = R.id.errorRl;
      LinearLayout errorRl = ViewBindings.findChildViewById(rootView, id);
      if (errorRl == null) {
        break missingId;
      }

      id = R.id.swipeRecyclerView;
      // The generic lookup result is assigned to SwipeRecyclerView, so a view of another class
      // under this id fails with ClassCastException rather than being reported as missing.
      SwipeRecyclerView swipeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (swipeRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only once all seven children are non-null; the root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new LayoutSpaceDiskViewBinding((FrameLayout) rootView, btnReload, emptyImageView,
          emptyRl, emptyTextView, errorRl, swipeRecyclerView, swipeRefreshLayout);
    }
    // id holds the id whose lookup returned null, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
