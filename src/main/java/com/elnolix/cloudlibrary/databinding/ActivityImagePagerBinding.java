/*
 * Gives typed access to the views of the image pager screen, whose root is a FrameLayout,
 * including two nested bindings for included layouts. inflate builds the tree from
 * R.layout.activity_image_pager and passes it to bind. bind finds each required view by id, wraps
 * the two include roots with ImageBottomBarBinding.bind and ImageTitleBinding.bind, and constructs
 * the binding only after every check passes. A missing view ends in a NullPointerException instead
 * of a partly filled binding.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elnolix.cloudlibrary.R;

public final class ActivityImagePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottombarParent;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * A binding for the included bottom bar rather than a View; its own fields reach the views
   * inside that include.
   */
  @NonNull
  public final ImageBottomBarBinding includeBottomBar;

  @NonNull
  public final ImageTitleBinding includeTitleBar;

  @NonNull
  public final LinearLayout llRecycleBottomBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final RelativeLayout rlRotate;

  @NonNull
  public final LinearLayout titlebarParent;

  @NonNull
  public final TextView tvLivephoto;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvPagerDelete;

  @NonNull
  public final TextView tvPagerRestore;

  private ActivityImagePagerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottombarParent, @NonNull FrameLayout flContainer,
      @NonNull ImageBottomBarBinding includeBottomBar, @NonNull ImageTitleBinding includeTitleBar,
      @NonNull LinearLayout llRecycleBottomBar, @NonNull ViewPager pager,
      @NonNull RelativeLayout rlRotate, @NonNull LinearLayout titlebarParent,
      @NonNull TextView tvLivephoto, @NonNull TextView tvOriginal,
      @NonNull TextView tvPagerDelete, @NonNull TextView tvPagerRestore) {
    this.rootView = rootView;
    this.bottombarParent = bottombarParent;
    this.flContainer = flContainer;
    this.includeBottomBar = includeBottomBar;
    this.includeTitleBar = includeTitleBar;
    this.llRecycleBottomBar = llRecycleBottomBar;
    this.pager = pager;
    this.rlRotate = rlRotate;
    this.titlebarParent = titlebarParent;
    this.tvLivephoto = tvLivephoto;
    this.tvOriginal = tvOriginal;
    this.tvPagerDelete = tvPagerDelete;
    this.tvPagerRestore = tvPagerRestore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException;
    // passing false to the inflater keeps parent's layout params while attaching only here.
    View root = inflater.inflate(R.layout.activity_image_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only the final return leaves the block normally, and the first missing view in this order is
    // the one reported.
    missingId: {
      id = R.id.bottombar_parent;
      LinearLayout bottombarParent = ViewBindings.findChildViewById(rootView, id);
      if (bottombarParent == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the later checks.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.include_bottom_bar;
      // Fetched as a plain View, because here only the include's root is needed; the nested
      // binding works on the views inside it.
      View includeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomBar == null) {
        break missingId;
      }
      // The nested bind runs before this layout's later checks, so whatever it does with the
      // bottom bar's contents happens even if a view further down this list is missing.
      ImageBottomBarBinding binding_includeBottomBar = ImageBottomBarBinding.bind(includeBottomBar);

      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The title include is handled the same way, after the bottom bar, following the order of
      // the checks.
      ImageTitleBinding binding_includeTitleBar = ImageTitleBinding.bind(includeTitleBar);

      id = R.id.ll_recycle_bottom_bar;
      LinearLayout llRecycleBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llRecycleBottomBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_rotate;
      RelativeLayout rlRotate = ViewBindings.findChildViewById(rootView, id);
      if (rlRotate == null) {
        break missingId;
      }

      id = R.id.titlebar_parent;
      LinearLayout titlebarParent = ViewBindings.findChildViewById(rootView, id);
      if (titlebarParent == null) {
        break missingId;
      }

      id = R.id.tv_livephoto;
      TextView tvLivephoto = ViewBindings.findChildViewById(rootView, id);
      if (tvLivephoto == null) {
        break missingId;
      }

      // The resource id is spelled tv_Original with a capital O while the field is tvOriginal;
      // code and XML must use R.id.tv_Original.
      id = R.id.tv_Original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_pager_delete;
      TextView tvPagerDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPagerDelete == null) {
        break missingId;
      }

      id = R.id.tv_pager_restore;
      TextView tvPagerRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvPagerRestore == null) {
        break missingId;
      }

      return new ActivityImagePagerBinding((FrameLayout) rootView, bottombarParent, flContainer,
          binding_includeBottomBar, binding_includeTitleBar, llRecycleBottomBar, pager, rlRotate,
          titlebarParent, tvLivephoto, tvOriginal, tvPagerDelete, tvPagerRestore);
    }
    // getResourceName gives package:type/entry form; if pager is the first view missing, id holds
    // R.id.pager at the break and the message ends with :id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
