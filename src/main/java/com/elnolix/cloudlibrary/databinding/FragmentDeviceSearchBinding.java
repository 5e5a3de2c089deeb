/*
 * Binds the device search screen's layout to typed view references: title bar, search tip, result
 * list, loading panel, empty-state views and a re-search button, so callers need no lookups of
 * their own. Both inflate overloads build the tree from R.layout.fragment_device_search and pass
 * its root to bind. bind resolves fourteen child ids in a fixed order. It either returns an
 * instance holding all of them or throws an exception naming the first id it could not find. An
 * instance keeps nothing but these final references, fixed at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDeviceSearchBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. bind casts it to RelativeLayout, so a layout whose top element
   * has another type fails with ClassCastException, but only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnResearch;

  @NonNull
  public final CircleImageView civUser;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final LinearLayout llDevicesLoadingView;

  @NonNull
  public final LinearLayout llSearchEmpty;

  /**
   * Typed as the library's SwipeRecyclerView. findChildViewById casts to whatever type the caller
   * expects, so if the view under recycle_device_search has a different class, the assignment in
   * bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwipeRecyclerView recycleDeviceSearch;

  @NonNull
  public final RelativeLayout rlBackButtons;

  /**
   * Declared as FrameLayout. The view with id rl_research_bottom must be a FrameLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rlResearchBottom;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSearchTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling this.
   */
  private FragmentDeviceSearchBinding(@NonNull RelativeLayout rootView, @NonNull Button btnResearch,
      @NonNull CircleImageView civUser, @NonNull ImageView ivEmptyIcon,
      @NonNull ImageView ivSearchIcon, @NonNull LinearLayout llDevicesLoadingView,
      @NonNull LinearLayout llSearchEmpty, @NonNull SwipeRecyclerView recycleDeviceSearch,
      @NonNull RelativeLayout rlBackButtons, @NonNull FrameLayout rlResearchBottom,
      @NonNull RelativeLayout rlTitleBar, @NonNull TextView tvCustomService,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvSearchTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnResearch = btnResearch;
    this.civUser = civUser;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivSearchIcon = ivSearchIcon;
    this.llDevicesLoadingView = llDevicesLoadingView;
    this.llSearchEmpty = llSearchEmpty;
    this.recycleDeviceSearch = recycleDeviceSearch;
    this.rlBackButtons = rlBackButtons;
    this.rlResearchBottom = rlResearchBottom;
    this.rlTitleBar = rlTitleBar;
    this.tvCustomService = tvCustomService;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSearchTip = tvSearchTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call; this is the view to attach or hand on, and each public
    // field lies beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent. The inflater then gives the root no LayoutParams from a
    // container, and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false. Inflating with true would return parent rather than the new
    // root, and bind needs the root. A non-null parent still lets the inflater build LayoutParams
    // for the root from its XML attributes.
    View root = inflater.inflate(R.layout.fragment_device_search, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here. Callers must
      // supply a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order below and stops at the first null. When several views are missing,
   * only the earliest is reported: with both btn_research and tv_title absent, the message names
   * btn_research. This also accepts a root inflated elsewhere, as long as it carries these ids.
   */
  @NonNull
  public static FragmentDeviceSearchBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_research;
      Button btnResearch = ViewBindings.findChildViewById(rootView, id);
      if (btnResearch == null) {
        break missingId;
      }

      id = R.id.civ_user;
      CircleImageView civUser = ViewBindings.findChildViewById(rootView, id);
      if (civUser == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.ll_devices_loading_view;
      LinearLayout llDevicesLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llDevicesLoadingView == null) {
        break missingId;
      }

      id = R.id.ll_search_empty;
      LinearLayout llSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llSearchEmpty == null) {
        break missingId;
      }

      id = R.id.recycle_device_search;
      SwipeRecyclerView recycleDeviceSearch = ViewBindings.findChildViewById(rootView, id);
      if (recycleDeviceSearch == null) {
        break missingId;
      }

      id = R.id.rl_back_buttons;
      RelativeLayout rlBackButtons = ViewBindings.findChildViewById(rootView, id);
      if (rlBackButtons == null) {
        break missingId;
      }

      id = R.id.rl_research_bottom;
      FrameLayout rlResearchBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlResearchBottom == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_custom_service;
      TextView tvCustomService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomService == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_search_tip;
      TextView tvSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so the constructor never
      // receives a null view.
      return new FragmentDeviceSearchBinding((RelativeLayout) rootView, btnResearch, civUser,
          ivEmptyIcon, ivSearchIcon, llDevicesLoadingView, llSearchEmpty, recycleDeviceSearch,
          rlBackButtons, rlResearchBottom, rlTitleBar, tvCustomService, tvEmptyTip, tvSearchTip,
          tvTitle);
    }
    // Reached only through a break, so id still holds the first missing id. getResourceName
    // expands it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
