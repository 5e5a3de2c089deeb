/*
 * Gives typed access to the views of the cloud_fragment_home layout. The inflate overloads inflate
 * that layout, optionally add it to a parent, and hand the root to bind. bind looks up each
 * required view by its ID in a fixed order and passes all of them to the private constructor,
 * which stores them in final fields. The only state is those references, set once at construction
 * and never reassigned. If any required view is absent, bind throws a NullPointerException naming
 * the first missing ID, so a binding is never built with a null field.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

/**
 * 首页 布局
 */
public final class CloudFragmentHomeBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is the same object as rlHomeContainer,
   * because bind passes rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final ImageView imgBarWarn;

  @NonNull
  public final ImageView ivMainOper;

  @NonNull
  public final ImageView ivRecentHide;

  @NonNull
  public final LinearLayout layoutCommonFunction;

  @NonNull
  public final RelativeLayout layoutRecentEmpty;

  @NonNull
  public final RelativeLayout layoutRecentTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDevices;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ProgressBar loadingRecent;

  @NonNull
  public final ProgressBar pgConnectLoading;

  @NonNull
  public final RecyclerView recycleDevices;

  @NonNull
  public final RecyclerView recyclerViewAdvanceFunction;

  @NonNull
  public final XRecyclerView recyclerViewRecent;

  @NonNull
  public final RelativeLayout rlAddDevice;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final RelativeLayout rlEdit;

  /**
   * Unlike the other fields, this is not found by ID lookup: bind casts the root view itself to
   * RelativeLayout and stores it here, so this field and getRoot refer to one view.
   */
  @NonNull
  public final RelativeLayout rlHomeContainer;

  /**
   * Typed as LinearLayout, so the view with ID rl_myspace must be a LinearLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlMyspace;

  @NonNull
  public final RelativeLayout rlPublic;

  @NonNull
  public final RelativeLayout rlRecentHide;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textAlbum;

  @NonNull
  public final TextView textDir;

  @NonNull
  public final TextView textDoc;

  @NonNull
  public final TextView textMusic;

  @NonNull
  public final TextView textPicture;

  @NonNull
  public final TextView textVideo;

  @NonNull
  public final TextView tvHomeDeviceName;

  @NonNull
  public final TextView tvRecentMessage;

  @NonNull
  public final TextView tvRecentMore;

  @NonNull
  public final TextView tvRecentTitle;

  @NonNull
  public final TextView yellowBar;

  @NonNull
  public final TextView yellowBarArrow;

  @NonNull
  public final RelativeLayout yellowBarContainer;

  /**
   * Private, so instances come only from bind. It copies each argument into its field without
   * checks and relies on bind to have verified that every view is non-null. The argument order
   * must match the call in bind exactly: many parameters share a type, so a swap would still
   * compile.
   */
  private CloudFragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddDevice,
      @NonNull ImageView emptyImageView, @NonNull TextView emptyTextView,
      @NonNull TextView emptyTitleView, @NonNull ImageView imgBarWarn, @NonNull ImageView ivMainOper,
      @NonNull ImageView ivRecentHide, @NonNull LinearLayout layoutCommonFunction,
      @NonNull RelativeLayout layoutRecentEmpty, @NonNull RelativeLayout layoutRecentTitle,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDevices, @NonNull LinearLayout llEmpty,
      @NonNull ProgressBar loadingRecent, @NonNull ProgressBar pgConnectLoading,
      @NonNull RecyclerView recycleDevices, @NonNull RecyclerView recyclerViewAdvanceFunction,
      @NonNull XRecyclerView recyclerViewRecent, @NonNull RelativeLayout rlAddDevice,
      @NonNull RelativeLayout rlAlbum, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlHomeContainer, @NonNull LinearLayout rlMyspace,
      @NonNull RelativeLayout rlPublic, @NonNull RelativeLayout rlRecentHide,
      @NonNull RelativeLayout rlTitleBar, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textAlbum,
      @NonNull TextView textDir, @NonNull TextView textDoc, @NonNull TextView textMusic,
      @NonNull TextView textPicture, @NonNull TextView textVideo, @NonNull TextView tvHomeDeviceName,
      @NonNull TextView tvRecentMessage, @NonNull TextView tvRecentMore,
      @NonNull TextView tvRecentTitle, @NonNull TextView yellowBar,
      @NonNull TextView yellowBarArrow, @NonNull RelativeLayout yellowBarContainer) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.emptyImageView = emptyImageView;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.imgBarWarn = imgBarWarn;
    this.ivMainOper = ivMainOper;
    this.ivRecentHide = ivRecentHide;
    this.layoutCommonFunction = layoutCommonFunction;
    this.layoutRecentEmpty = layoutRecentEmpty;
    this.layoutRecentTitle = layoutRecentTitle;
    this.llContent = llContent;
    this.llDevices = llDevices;
    this.llEmpty = llEmpty;
    this.loadingRecent = loadingRecent;
    this.pgConnectLoading = pgConnectLoading;
    this.recycleDevices = recycleDevices;
    this.recyclerViewAdvanceFunction = recyclerViewAdvanceFunction;
    this.recyclerViewRecent = recyclerViewRecent;
    this.rlAddDevice = rlAddDevice;
    this.rlAlbum = rlAlbum;
    this.rlEdit = rlEdit;
    this.rlHomeContainer = rlHomeContainer;
    this.rlMyspace = rlMyspace;
    this.rlPublic = rlPublic;
    this.rlRecentHide = rlRecentHide;
    this.rlTitleBar = rlTitleBar;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textAlbum = textAlbum;
    this.textDir = textDir;
    this.textDoc = textDoc;
    this.textMusic = textMusic;
    this.textPicture = textPicture;
    this.textVideo = textVideo;
    this.tvHomeDeviceName = tvHomeDeviceName;
    this.tvRecentMessage = tvRecentMessage;
    this.tvRecentMore = tvRecentMore;
    this.tvRecentTitle = tvRecentTitle;
    this.yellowBar = yellowBar;
    this.yellowBarArrow = yellowBarArrow;
    this.yellowBarContainer = yellowBarContainer;
  }

  /**
   * Meets the ViewBinding contract by exposing the layout root, typed as RelativeLayout so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static CloudFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates the binding in three steps: inflate the layout, attach it if asked, then bind. A
   * non-null parent lets the inflater build the root's layout parameters from the parent's type.
   */
  @NonNull
  public static CloudFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent; attachment, when wanted, happens separately below so that bind receives the right
    // view.
    View root = inflater.inflate(R.layout.cloud_fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; when false, parent serves only for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated view. rootView must be the root of a
   * cloud_fragment_home layout. Each lookup uses ViewBindings.findChildViewById, which searches
   * only the descendants of rootView, never rootView itself.
   */
  @NonNull
  public static CloudFragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup returns null, the block is left with
    // this value intact, so the code after the block can name the missing view.
    int id;
    // Labelled block that gives every failed lookup a single exit: each null check breaks out to
    // the error path, and only a run in which all lookups succeed reaches the return at the end of
    // the block.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only the earliest
      // absent ID is reported even when several are missing.
      id = R.id.btn_add_device;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another type under this ID throws ClassCastException here rather than yielding
      // null.
      Button btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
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

      id = R.id.iv_main_oper;
      ImageView ivMainOper = ViewBindings.findChildViewById(rootView, id);
      if (ivMainOper == null) {
        break missingId;
      }

      id = R.id.iv_recent_hide;
      ImageView ivRecentHide = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentHide == null) {
        break missingId;
      }

      id = R.id.layout_common_function;
      LinearLayout layoutCommonFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonFunction == null) {
        break missingId;
      }

      id = R.id.layout_recent_empty;
      RelativeLayout layoutRecentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentEmpty == null) {
        break missingId;
      }

      id = R.id.layout_recent_title;
      RelativeLayout layoutRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentTitle == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_devices;
      LinearLayout llDevices = ViewBindings.findChildViewById(rootView, id);
      if (llDevices == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.loading_recent;
      ProgressBar loadingRecent = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecent == null) {
        break missingId;
      }

      id = R.id.pg_connect_loading;
      ProgressBar pgConnectLoading = ViewBindings.findChildViewById(rootView, id);
      if (pgConnectLoading == null) {
        break missingId;
      }

      id = R.id.recycle_devices;
      RecyclerView recycleDevices = ViewBindings.findChildViewById(rootView, id);
      if (recycleDevices == null) {
        break missingId;
      }

      id = R.id.recyclerView_advance_function;
      RecyclerView recyclerViewAdvanceFunction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAdvanceFunction == null) {
        break missingId;
      }

      id = R.id.recyclerView_recent;
      // Typed as XRecyclerView, so the view under recyclerView_recent must be that class or a
      // subclass for this assignment to succeed.
      XRecyclerView recyclerViewRecent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecent == null) {
        break missingId;
      }

      id = R.id.rl_add_device;
      RelativeLayout rlAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlAddDevice == null) {
        break missingId;
      }

      id = R.id.rl_album;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      // The container is the root itself, which findChildViewById never returns because it
      // searches only below rootView. No null check is needed, since rootView is non-null; the
      // cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlHomeContainer = (RelativeLayout) rootView;

      id = R.id.rl_myspace;
      LinearLayout rlMyspace = ViewBindings.findChildViewById(rootView, id);
      if (rlMyspace == null) {
        break missingId;
      }

      id = R.id.rl_public;
      RelativeLayout rlPublic = ViewBindings.findChildViewById(rootView, id);
      if (rlPublic == null) {
        break missingId;
      }

      id = R.id.rl_recent_hide;
      RelativeLayout rlRecentHide = ViewBindings.findChildViewById(rootView, id);
      if (rlRecentHide == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_album;
      TextView textAlbum = ViewBindings.findChildViewById(rootView, id);
      if (textAlbum == null) {
        break missingId;
      }

      id = R.id.text_dir;
      TextView textDir = ViewBindings.findChildViewById(rootView, id);
      if (textDir == null) {
        break missingId;
      }

      id = R.id.text_doc;
      TextView textDoc = ViewBindings.findChildViewById(rootView, id);
      if (textDoc == null) {
        break missingId;
      }

      id = R.id.text_music;
      TextView textMusic = ViewBindings.findChildViewById(rootView, id);
      if (textMusic == null) {
        break missingId;
      }

      id = R.id.text_picture;
      TextView textPicture = ViewBindings.findChildViewById(rootView, id);
      if (textPicture == null) {
        break missingId;
      }

      id = R.id.text_video;
      TextView textVideo = ViewBindings.findChildViewById(rootView, id);
      if (textVideo == null) {
        break missingId;
      }

      id = R.id.tv_home_device_name;
      TextView tvHomeDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_recent_message;
      TextView tvRecentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentMessage == null) {
        break missingId;
      }

      id = R.id.tv_recent_more;
      TextView tvRecentMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentMore == null) {
        break missingId;
      }

      id = R.id.tv_recent_title;
      TextView tvRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTitle == null) {
        break missingId;
      }

      id = R.id.yellow_bar;
      TextView yellowBar = ViewBindings.findChildViewById(rootView, id);
      if (yellowBar == null) {
        break missingId;
      }

      id = R.id.yellow_bar_arrow;
      TextView yellowBarArrow = ViewBindings.findChildViewById(rootView, id);
      if (yellowBarArrow == null) {
        break missingId;
      }

      id = R.id.yellow_bar_container;
      RelativeLayout yellowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (yellowBarContainer == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded, so each argument is non-null; the root is
      // passed twice, once as rootView and once as rlHomeContainer.
      return new CloudFragmentHomeBinding((RelativeLayout) rootView, btnAddDevice, emptyImageView,
          emptyTextView, emptyTitleView, imgBarWarn, ivMainOper, ivRecentHide, layoutCommonFunction,
          layoutRecentEmpty, layoutRecentTitle, llContent, llDevices, llEmpty, loadingRecent,
          pgConnectLoading, recycleDevices, recyclerViewAdvanceFunction, recyclerViewRecent,
          rlAddDevice, rlAlbum, rlEdit, rlHomeContainer, rlMyspace, rlPublic, rlRecentHide,
          rlTitleBar, scrollView, swipeRefreshLayout, textAlbum, textDir, textDoc, textMusic,
          textPicture, textVideo, tvHomeDeviceName, tvRecentMessage, tvRecentMore, tvRecentTitle,
          yellowBar, yellowBarArrow, yellowBarContainer);
    }
    // Reached only through a break, so id is the ID whose lookup returned null; getResourceName
    // turns it into its full resource name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if every lookup before rl_edit succeeds and rl_edit returns null, id is
    // R.id.rl_edit and the message ends with the resource name of that ID, the package followed by
    // :id/rl_edit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
