/*
 * Binds the fragment_message_center_detail layout to a holder exposing its root LinearLayout and
 * eight children: a Button, a LinearLayout, a FileTitleBar and five TextViews. The inflate
 * overloads inflate detached and pass the root to bind, which finds each child by id in a fixed
 * order. The holder is built only when every lookup succeeds. A failed lookup ends bind with a
 * NullPointerException holding that id's resource name.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentMessageCenterDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so bind's cast requires the layout's top element to be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final LinearLayout llBtns;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageFrom;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Private; bind passes only found views, so each final public field is non-null for the holder's
   * lifetime.
   */
  private FragmentMessageCenterDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGo, @NonNull LinearLayout llBtns, @NonNull FileTitleBar titleBar,
      @NonNull TextView tvIgnore, @NonNull TextView tvMessageContent,
      @NonNull TextView tvMessageFrom, @NonNull TextView tvMessageTime,
      @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.llBtns = llBtns;
    this.titleBar = titleBar;
    this.tvIgnore = tvIgnore;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageFrom = tvMessageFrom;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Null parent and no attaching: the root comes back detached and the caller must add it to a
    // container.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterDetailBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's root, which bind needs; the
    // parent, if any, still supplies layout params.
    View root = layoutInflater.inflate(R.layout.fragment_message_center_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterDetailBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // If btn_go is found but ll_btns is missing, id holds ll_btns when the block is left and the
    // six later lookups are skipped.
    missingId: {
      id = R.id.btn_go;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.ll_btns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_message_content;
      TextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_from;
      TextView tvMessageFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageFrom == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      // Only reached when all eight views were found; a root that is not a LinearLayout fails this
      // cast.
      return new FragmentMessageCenterDetailBinding((LinearLayout) rootView, btnGo, llBtns,
          titleBar, tvIgnore, tvMessageContent, tvMessageFrom, tvMessageTime, tvMessageTitle);
    }
    // getResourceName yields the name in package:type/entry form for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
