/*
 * Holds typed references to thirteen image, text and container views of the title_bar_file layout
 * under its LinearLayout root. The inflate overloads create the layout and hand it to bind. bind
 * looks up each child by ID in field order and only then calls the private constructor. Because
 * any failed lookup throws before construction, callers can use every public field without null
 * checks.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class TitleBarFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an ImageView, so it carries no checked state of its own.
   */
  @NonNull
  public final ImageView cbSelectAll;

  @NonNull
  public final ImageView fwBtnMore;

  @NonNull
  public final TextView fwEditBtnCancel;

  @NonNull
  public final TextView fwTextMore;

  @NonNull
  public final ImageView fwTitleBack;

  @NonNull
  public final TextView fwTitleSubText;

  @NonNull
  public final TextView fwTitleText;

  @NonNull
  public final ImageView ivTaskStatus;

  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final RelativeLayout layoutSelectAll;

  @NonNull
  public final LinearLayout rightButtons;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlTaskStatus;

  /**
   * Takes the root and the thirteen children in alphabetical field order, the same order bind
   * looks them up and passes them, so adding a view means changing the field, this parameter list
   * and the call in bind together.
   */
  private TitleBarFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView cbSelectAll,
      @NonNull ImageView fwBtnMore, @NonNull TextView fwEditBtnCancel,
      @NonNull TextView fwTextMore, @NonNull ImageView fwTitleBack,
      @NonNull TextView fwTitleSubText, @NonNull TextView fwTitleText,
      @NonNull ImageView ivTaskStatus, @NonNull RelativeLayout layoutBack,
      @NonNull RelativeLayout layoutSelectAll, @NonNull LinearLayout rightButtons,
      @NonNull RelativeLayout rlMore, @NonNull RelativeLayout rlTaskStatus) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.fwBtnMore = fwBtnMore;
    this.fwEditBtnCancel = fwEditBtnCancel;
    this.fwTextMore = fwTextMore;
    this.fwTitleBack = fwTitleBack;
    this.fwTitleSubText = fwTitleSubText;
    this.fwTitleText = fwTitleText;
    this.ivTaskStatus = ivTaskStatus;
    this.layoutBack = layoutBack;
    this.layoutSelectAll = layoutSelectAll;
    this.rightButtons = rightButtons;
    this.rlMore = rlMore;
    this.rlTaskStatus = rlTaskStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance: no parent is given, so the root gets no layout parameters from
    // one and is not added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added by hand below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.title_bar_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarFileBinding bind(@NonNull View rootView) {
    // Carries the current lookup into the throw after the label, so the error names the first
    // missing view. If fw_title_back and rl_more are both absent, only fw_title_back is reported,
    // because it is checked fifth and rl_more twelfth.
    int id;
    missingId: {
      id = R.id.cb_select_all;
      // findChildViewById searches the views below the root, not the root itself, so none of these
      // IDs can resolve to the LinearLayout root.
      ImageView cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.fw_btn_more;
      ImageView fwBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (fwBtnMore == null) {
        break missingId;
      }

      id = R.id.fw_edit_btn_cancel;
      TextView fwEditBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (fwEditBtnCancel == null) {
        break missingId;
      }

      id = R.id.fw_text_more;
      TextView fwTextMore = ViewBindings.findChildViewById(rootView, id);
      if (fwTextMore == null) {
        break missingId;
      }

      id = R.id.fw_title_back;
      ImageView fwTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (fwTitleBack == null) {
        break missingId;
      }

      id = R.id.fw_title_sub_text;
      TextView fwTitleSubText = ViewBindings.findChildViewById(rootView, id);
      if (fwTitleSubText == null) {
        break missingId;
      }

      id = R.id.fw_title_text;
      TextView fwTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fwTitleText == null) {
        break missingId;
      }

      id = R.id.iv_task_status;
      ImageView ivTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskStatus == null) {
        break missingId;
      }

      id = R.id.layout_back;
      RelativeLayout layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.layout_select_all;
      RelativeLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.right_buttons;
      LinearLayout rightButtons = ViewBindings.findChildViewById(rootView, id);
      if (rightButtons == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_task_status;
      RelativeLayout rlTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlTaskStatus == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other type fails this cast with
      // ClassCastException after all children were found.
      return new TitleBarFileBinding((LinearLayout) rootView, cbSelectAll, fwBtnMore,
          fwEditBtnCancel, fwTextMore, fwTitleBack, fwTitleSubText, fwTitleText, ivTaskStatus,
          layoutBack, layoutSelectAll, rightButtons, rlMore, rlTaskStatus);
    }
    // Reached only through a break; getResourceName turns the failed ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
