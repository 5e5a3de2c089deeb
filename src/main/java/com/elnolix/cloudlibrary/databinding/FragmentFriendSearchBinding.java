/*
 * Gives typed, non-null access to the views of the fragment_friend_search layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up thirteen required
 * descendants by id in a fixed order, then either returns a binding holding all of them or throws
 * on the first one absent. Nothing changes after construction, and getRoot returns the exact View
 * that bind received.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

/**
 * An instance exists only after every lookup in bind has succeeded, so no field is ever null or
 * left unset.
 */
public final class FragmentFriendSearchBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed only through getRoot; it is the View given to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivSearchLogo;

  @NonNull
  public final TextView layoutBack;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final RelativeLayout layoutNormal;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final FileTitleBar tbFileSearch;

  @NonNull
  public final EditTextButtonView tvSearch;

  private FragmentFriendSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull ImageView ivContact, @NonNull ImageView ivSearchLogo, @NonNull TextView layoutBack,
      @NonNull FrameLayout layoutContent, @NonNull RelativeLayout layoutHead,
      @NonNull RelativeLayout layoutNormal, @NonNull XRecyclerView recyclerView,
      @NonNull FileTitleBar tbFileSearch, @NonNull EditTextButtonView tvSearch) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.ivContact = ivContact;
    this.ivSearchLogo = ivSearchLogo;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutHead = layoutHead;
    this.layoutNormal = layoutNormal;
    this.recyclerView = recyclerView;
    this.tbFileSearch = tbFileSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is attached
    // nowhere, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent; parent still supplies LayoutParams, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_friend_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, if emptyImageView exists but emptyRl does not, the second step breaks,
    // the message names emptyRl, and the later ids through tv_search are never searched.
    missingId: {
      id = R.id.emptyImageView;
      // findChildViewById searches the views below rootView and returns the match typed as this
      // variable; a view with this id but another class fails here with ClassCastException.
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

      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_search_logo;
      ImageView ivSearchLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchLogo == null) {
        break missingId;
      }

      id = R.id.layout_back;
      TextView layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_normal;
      RelativeLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_file_search;
      FileTitleBar tbFileSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbFileSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      EditTextButtonView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; rootView must itself be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new FragmentFriendSearchBinding((RelativeLayout) rootView, emptyImageView, emptyRl,
          emptyTextView, emptyTitleView, ivContact, ivSearchLogo, layoutBack, layoutContent,
          layoutHead, layoutNormal, recyclerView, tbFileSearch, tvSearch);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message, which is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
