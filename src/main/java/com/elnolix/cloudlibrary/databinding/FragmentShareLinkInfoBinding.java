/*
 * Holds typed references to the views of the share-link info layout, so callers reach each child
 * directly instead of looking it up by id each time. Either inflate builds the view tree from the
 * layout resource and hands its root to bind, or a caller passes an already inflated tree straight
 * to bind. bind looks up twenty-two required children in a fixed order and builds the instance
 * only when every one is found. If any lookup fails, it stops at that child and throws a
 * NullPointerException naming its id. All references are final, so an instance always reflects the
 * single tree it was bound to.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentShareLinkInfoBinding implements ViewBinding {
  /**
   * The outer LinearLayout of the layout. It is the same object bind received, cast to
   * LinearLayout, and callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and is set once in the constructor from a lookup that bind
   * has already checked against null, which is what backs the NonNull marks.
   */
  @NonNull
  public final Button btnOpen;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivShareLinkInfo;

  @NonNull
  public final ImageView ivShareLinkInfoPwd;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutPwd;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LinearLayout llShareLinkInfoPwdAndDate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final RelativeLayout rlOutdate;

  @NonNull
  public final RelativeLayout rlPre;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvOutdate;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvShareLinkDate;

  @NonNull
  public final TextView tvShareLinkExpired;

  @NonNull
  public final TextView tvShareLinkInfoCopyBtn;

  @NonNull
  public final TextView tvShareLinkInfoDelBtn;

  @NonNull
  public final TextView tvShareLinkName;

  @NonNull
  public final TextView tvShareLinkPwd;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * arguments arrive in the same order as the lookups in bind.
   */
  private FragmentShareLinkInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpen,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivShareLinkInfo,
      @NonNull ImageView ivShareLinkInfoPwd, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutPwd,
      @NonNull LinearLayout llFriend, @NonNull LinearLayout llShareLinkInfoPwdAndDate,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlNext,
      @NonNull RelativeLayout rlOutdate, @NonNull RelativeLayout rlPre,
      @NonNull FileTitleBar titleBar, @NonNull TextView tvOutdate, @NonNull TextView tvPwd,
      @NonNull TextView tvShareLinkDate, @NonNull TextView tvShareLinkExpired,
      @NonNull TextView tvShareLinkInfoCopyBtn, @NonNull TextView tvShareLinkInfoDelBtn,
      @NonNull TextView tvShareLinkName, @NonNull TextView tvShareLinkPwd) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.ivQrCode = ivQrCode;
    this.ivShareLinkInfo = ivShareLinkInfo;
    this.ivShareLinkInfoPwd = ivShareLinkInfoPwd;
    this.layoutContent = layoutContent;
    this.layoutDate = layoutDate;
    this.layoutPwd = layoutPwd;
    this.llFriend = llFriend;
    this.llShareLinkInfoPwdAndDate = llShareLinkInfoPwdAndDate;
    this.recyclerView = recyclerView;
    this.rlNext = rlNext;
    this.rlOutdate = rlOutdate;
    this.rlPre = rlPre;
    this.titleBar = titleBar;
    this.tvOutdate = tvOutdate;
    this.tvPwd = tvPwd;
    this.tvShareLinkDate = tvShareLinkDate;
    this.tvShareLinkExpired = tvShareLinkExpired;
    this.tvShareLinkInfoCopyBtn = tvShareLinkInfoCopyBtn;
    this.tvShareLinkInfoDelBtn = tvShareLinkInfoDelBtn;
    this.tvShareLinkName = tvShareLinkName;
    this.tvShareLinkPwd = tvShareLinkPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the root. The
    // root's layout_ attributes from the XML therefore take no effect until it is added to some
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_link_info, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since parent.addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the id
    // whose lookup just failed, which the code after the block reports.
    int id;
    // Each break leaves this block at once, skipping the remaining lookups and the constructor
    // call. Only a pass through every check reaches the return.
    missingId: {
      // Lookups run in this fixed order, so when several children are missing the exception names
      // only the first in the sequence. For example, if iv_qr_code and tv_pwd are both absent, the
      // message names iv_qr_code and tv_pwd is never looked up.
      id = R.id.btn_open;
      Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_share_link_info;
      ImageView ivShareLinkInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLinkInfo == null) {
        break missingId;
      }

      id = R.id.iv_share_link_info_pwd;
      ImageView ivShareLinkInfoPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLinkInfoPwd == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      LinearLayout layoutPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.ll_friend;
      LinearLayout llFriend = ViewBindings.findChildViewById(rootView, id);
      if (llFriend == null) {
        break missingId;
      }

      id = R.id.ll_share_link_info_pwd_and_date;
      LinearLayout llShareLinkInfoPwdAndDate = ViewBindings.findChildViewById(rootView, id);
      if (llShareLinkInfoPwdAndDate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_next;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.rl_outdate;
      RelativeLayout rlOutdate = ViewBindings.findChildViewById(rootView, id);
      if (rlOutdate == null) {
        break missingId;
      }

      id = R.id.rl_pre;
      RelativeLayout rlPre = ViewBindings.findChildViewById(rootView, id);
      if (rlPre == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_outdate;
      TextView tvOutdate = ViewBindings.findChildViewById(rootView, id);
      if (tvOutdate == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_share_link_date;
      TextView tvShareLinkDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkDate == null) {
        break missingId;
      }

      id = R.id.tv_share_link_expired;
      TextView tvShareLinkExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkExpired == null) {
        break missingId;
      }

      id = R.id.tv_share_link_info_copy_btn;
      TextView tvShareLinkInfoCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkInfoCopyBtn == null) {
        break missingId;
      }

      id = R.id.tv_share_link_info_del_btn;
      TextView tvShareLinkInfoDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkInfoDelBtn == null) {
        break missingId;
      }

      id = R.id.tv_share_link_name;
      TextView tvShareLinkName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkName == null) {
        break missingId;
      }

      id = R.id.tv_share_link_pwd;
      TextView tvShareLinkPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkPwd == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The views are passed in lookup
      // order, matching the constructor's parameter list.
      return new FragmentShareLinkInfoBinding((LinearLayout) rootView, btnOpen, ivQrCode,
          ivShareLinkInfo, ivShareLinkInfoPwd, layoutContent, layoutDate, layoutPwd, llFriend,
          llShareLinkInfoPwdAndDate, recyclerView, rlNext, rlOutdate, rlPre, titleBar, tvOutdate,
          tvPwd, tvShareLinkDate, tvShareLinkExpired, tvShareLinkInfoCopyBtn,
          tvShareLinkInfoDelBtn, tvShareLinkName, tvShareLinkPwd);
    }
    // getResourceName turns the numeric id back into its full resource name, of the form
    // package:id/entry, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the first lookup fails, the message is the fixed prefix followed by a name
    // ending in id/btn_open.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
