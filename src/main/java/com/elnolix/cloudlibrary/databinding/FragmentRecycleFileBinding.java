/*
 * Maps the sixteen required child views of the fragment_recycle_file layout, plus its LinearLayout
 * root, onto public final fields. Callers get an instance either through inflate, which inflates
 * the layout and then calls bind, or by calling bind on an existing root. bind resolves each child
 * by ID in the order the fields are declared. The first absent child aborts the whole bind with a
 * NullPointerException naming it, so an instance never has a null field. Instances only store
 * references; nothing is created or changed after construction.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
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
import com.elnolix.cloudlibrary.ui.widget.quickscroll.QuickScrollWithoutIndicator;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentRecycleFileBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ctDelete and ctFileRestore are CheckedTextViews, so besides text they carry a checked state
   * that callers can read or set.
   */
  @NonNull
  public final CheckedTextView ctDelete;

  @NonNull
  public final CheckedTextView ctFileRestore;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final ImageView imgBarWarn;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final QuickScrollWithoutIndicator quickscroll;

  @NonNull
  public final RelativeLayout rlFileDelete;

  @NonNull
  public final RelativeLayout rlFileRestore;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final XRecyclerView xrvRecycleFile;

  @NonNull
  public final TextView yellowBar;

  @NonNull
  public final RelativeLayout yellowBarContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentRecycleFileBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView ctDelete, @NonNull CheckedTextView ctFileRestore,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull ImageView imgBarWarn, @NonNull LinearLayout llBottomBar,
      @NonNull QuickScrollWithoutIndicator quickscroll, @NonNull RelativeLayout rlFileDelete,
      @NonNull RelativeLayout rlFileRestore, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FileTitleBar titleBar, @NonNull XRecyclerView xrvRecycleFile,
      @NonNull TextView yellowBar, @NonNull RelativeLayout yellowBarContainer) {
    this.rootView = rootView;
    this.ctDelete = ctDelete;
    this.ctFileRestore = ctFileRestore;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.imgBarWarn = imgBarWarn;
    this.llBottomBar = llBottomBar;
    this.quickscroll = quickscroll;
    this.rlFileDelete = rlFileDelete;
    this.rlFileRestore = rlFileRestore;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBar = titleBar;
    this.xrvRecycleFile = xrvRecycleFile;
    this.yellowBar = yellowBar;
    this.yellowBarContainer = yellowBarContainer;
  }

  /**
   * Narrows the ViewBinding return type so callers get the LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecycleFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecycleFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching;
    // attachment follows only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_recycle_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root that was attached above stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRecycleFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is then reported.
    int id;
    // The block runs top to bottom, so with ct_delete and ct_file_restore present but
    // emptyImageView absent, id ends as R.id.emptyImageView and the remaining thirteen lookups
    // never run.
    missingId: {
      id = R.id.ct_delete;
      // Each lookup searches the descendants of rootView, and a view of the wrong class would fail
      // here with a ClassCastException rather than a null.
      CheckedTextView ctDelete = ViewBindings.findChildViewById(rootView, id);
      if (ctDelete == null) {
        break missingId;
      }

      id = R.id.ct_file_restore;
      CheckedTextView ctFileRestore = ViewBindings.findChildViewById(rootView, id);
      if (ctFileRestore == null) {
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

      id = R.id.img_bar_warn;
      ImageView imgBarWarn = ViewBindings.findChildViewById(rootView, id);
      if (imgBarWarn == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.quickscroll;
      QuickScrollWithoutIndicator quickscroll = ViewBindings.findChildViewById(rootView, id);
      if (quickscroll == null) {
        break missingId;
      }

      id = R.id.rl_file_delete;
      RelativeLayout rlFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlFileDelete == null) {
        break missingId;
      }

      id = R.id.rl_file_restore;
      RelativeLayout rlFileRestore = ViewBindings.findChildViewById(rootView, id);
      if (rlFileRestore == null) {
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

      id = R.id.xrv_recycle_file;
      XRecyclerView xrvRecycleFile = ViewBindings.findChildViewById(rootView, id);
      if (xrvRecycleFile == null) {
        break missingId;
      }

      id = R.id.yellow_bar;
      TextView yellowBar = ViewBindings.findChildViewById(rootView, id);
      if (yellowBar == null) {
        break missingId;
      }

      id = R.id.yellow_bar_container;
      RelativeLayout yellowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (yellowBarContainer == null) {
        break missingId;
      }

      // All sixteen children were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentRecycleFileBinding((LinearLayout) rootView, ctDelete, ctFileRestore,
          emptyImageView, emptyRl, emptyTextView, emptyTitleView, imgBarWarn, llBottomBar,
          quickscroll, rlFileDelete, rlFileRestore, swipeRefreshLayout, titleBar, xrvRecycleFile,
          yellowBar, yellowBarContainer);
    }
    // Throws Resources.NotFoundException instead if the ID has no entry in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "com.elnolix.cloudlibrary:id/ct_delete",
    // of the first view that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
