/*
 * Holds typed references to thirty-five views of the dialog_share layout. They are one Button, a
 * RadioGroup with two RadioButtons, a RecyclerView, two LinearLayouts, fifteen RelativeLayouts,
 * nine ImageViews and four TextViews. inflate creates the tree and bind looks up every child
 * before the private constructor fills the final fields, so either all fields are set or no
 * instance exists. The lookup order in bind, sorted by id name, decides which absent view the
 * thrown message names.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnShare is typed Button, whereas shareCancelBtn below is typed TextView. Only btnShare can be
   * passed where a Button is expected without a cast.
   */
  @NonNull
  public final Button btnShare;

  /**
   * groupDate, rbForever and rbSeven are three independent fields. Nothing here ties the buttons
   * to the group; any such relation comes from the layout tree alone.
   */
  @NonNull
  public final RadioGroup groupDate;

  @NonNull
  public final LinearLayout llPlatform1;

  @NonNull
  public final LinearLayout llPlatform2;

  @NonNull
  public final RadioButton rbForever;

  @NonNull
  public final RadioButton rbSeven;

  /**
   * Bound as a bare RecyclerView. It shows no items until a caller gives it a layout manager and
   * an adapter, since without a layout manager it skips layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlFriend;

  @NonNull
  public final RelativeLayout rlFriendShare;

  @NonNull
  public final RelativeLayout rlNext;

  @NonNull
  public final RelativeLayout rlPre;

  @NonNull
  public final TextView shareCancelBtn;

  /**
   * shareIcon, shareIcon0 and shareIcon3 through shareIcon8 are the only numbered icons bound. No
   * share_icon1 or share_icon2 is looked up, so views with such ids get no field.
   */
  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView shareIcon0;

  @NonNull
  public final ImageView shareIcon3;

  @NonNull
  public final ImageView shareIcon4;

  @NonNull
  public final ImageView shareIcon5;

  @NonNull
  public final ImageView shareIcon6;

  @NonNull
  public final ImageView shareIcon7;

  @NonNull
  public final ImageView shareIcon8;

  /**
   * Named exactly after the id share_icon_mimiprogram, while the container field is
   * viewShareMiniprogram. A search for one spelling misses the other.
   */
  @NonNull
  public final ImageView shareIconMimiprogram;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGoAdd;

  /**
   * All eleven viewShare fields are typed RelativeLayout. Changing one of them in the layout to
   * another ViewGroup class makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final RelativeLayout viewShareCopy;

  @NonNull
  public final RelativeLayout viewShareCopyLink;

  @NonNull
  public final RelativeLayout viewShareMiniprogram;

  @NonNull
  public final RelativeLayout viewShareMore;

  @NonNull
  public final RelativeLayout viewShareQq;

  @NonNull
  public final RelativeLayout viewShareQrcode;

  @NonNull
  public final RelativeLayout viewShareQrcode1;

  @NonNull
  public final RelativeLayout viewShareQrcode2;

  @NonNull
  public final RelativeLayout viewShareWechat;

  @NonNull
  public final RelativeLayout viewShareWeibo;

  @NonNull
  public final RelativeLayout viewShareWeixinfriend;

  /**
   * yellowBar is the last id checked in bind, so it is reported missing only when all thirty-four
   * earlier lookups succeeded.
   */
  @NonNull
  public final TextView yellowBar;

  /**
   * Takes the views in the same id-sorted order as the fields and as bind's lookups. Adding a view
   * means extending this list, the field list and bind together, or the call in bind stops
   * compiling.
   */
  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
      @NonNull RadioGroup groupDate, @NonNull LinearLayout llPlatform1,
      @NonNull LinearLayout llPlatform2, @NonNull RadioButton rbForever,
      @NonNull RadioButton rbSeven, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlFriend, @NonNull RelativeLayout rlFriendShare,
      @NonNull RelativeLayout rlNext, @NonNull RelativeLayout rlPre,
      @NonNull TextView shareCancelBtn, @NonNull ImageView shareIcon,
      @NonNull ImageView shareIcon0, @NonNull ImageView shareIcon3, @NonNull ImageView shareIcon4,
      @NonNull ImageView shareIcon5, @NonNull ImageView shareIcon6, @NonNull ImageView shareIcon7,
      @NonNull ImageView shareIcon8, @NonNull ImageView shareIconMimiprogram,
      @NonNull TextView tvEmpty, @NonNull TextView tvGoAdd,
      @NonNull RelativeLayout viewShareCopy, @NonNull RelativeLayout viewShareCopyLink,
      @NonNull RelativeLayout viewShareMiniprogram, @NonNull RelativeLayout viewShareMore,
      @NonNull RelativeLayout viewShareQq, @NonNull RelativeLayout viewShareQrcode,
      @NonNull RelativeLayout viewShareQrcode1, @NonNull RelativeLayout viewShareQrcode2,
      @NonNull RelativeLayout viewShareWechat, @NonNull RelativeLayout viewShareWeibo,
      @NonNull RelativeLayout viewShareWeixinfriend, @NonNull TextView yellowBar) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.groupDate = groupDate;
    this.llPlatform1 = llPlatform1;
    this.llPlatform2 = llPlatform2;
    this.rbForever = rbForever;
    this.rbSeven = rbSeven;
    this.recyclerView = recyclerView;
    this.rlFriend = rlFriend;
    this.rlFriendShare = rlFriendShare;
    this.rlNext = rlNext;
    this.rlPre = rlPre;
    this.shareCancelBtn = shareCancelBtn;
    this.shareIcon = shareIcon;
    this.shareIcon0 = shareIcon0;
    this.shareIcon3 = shareIcon3;
    this.shareIcon4 = shareIcon4;
    this.shareIcon5 = shareIcon5;
    this.shareIcon6 = shareIcon6;
    this.shareIcon7 = shareIcon7;
    this.shareIcon8 = shareIcon8;
    this.shareIconMimiprogram = shareIconMimiprogram;
    this.tvEmpty = tvEmpty;
    this.tvGoAdd = tvGoAdd;
    this.viewShareCopy = viewShareCopy;
    this.viewShareCopyLink = viewShareCopyLink;
    this.viewShareMiniprogram = viewShareMiniprogram;
    this.viewShareMore = viewShareMore;
    this.viewShareQq = viewShareQq;
    this.viewShareQrcode = viewShareQrcode;
    this.viewShareQrcode1 = viewShareQrcode1;
    this.viewShareQrcode2 = viewShareQrcode2;
    this.viewShareWechat = viewShareWechat;
    this.viewShareWeibo = viewShareWeibo;
    this.viewShareWeixinfriend = viewShareWeixinfriend;
    this.yellowBar = yellowBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; every field above refers to a view found
    // beneath it.
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root comes back unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind casts to
    // LinearLayout. With true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_share;
      // The declared type drives the cast inside findChildViewById's generic return. A view under
      // btn_share that is not a Button throws ClassCastException here, not the missing-view
      // message.
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.group_date;
      RadioGroup groupDate = ViewBindings.findChildViewById(rootView, id);
      if (groupDate == null) {
        break missingId;
      }

      id = R.id.ll_platform1;
      LinearLayout llPlatform1 = ViewBindings.findChildViewById(rootView, id);
      if (llPlatform1 == null) {
        break missingId;
      }

      id = R.id.ll_platform2;
      LinearLayout llPlatform2 = ViewBindings.findChildViewById(rootView, id);
      if (llPlatform2 == null) {
        break missingId;
      }

      id = R.id.rb_forever;
      RadioButton rbForever = ViewBindings.findChildViewById(rootView, id);
      if (rbForever == null) {
        break missingId;
      }

      id = R.id.rb_seven;
      RadioButton rbSeven = ViewBindings.findChildViewById(rootView, id);
      if (rbSeven == null) {
        break missingId;
      }

      // This id is recyclerView in camel case among snake-case ids. The R.id constant must match
      // the layout's spelling exactly for the lookup to succeed.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_friend;
      RelativeLayout rlFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlFriend == null) {
        break missingId;
      }

      id = R.id.rl_friend_share;
      RelativeLayout rlFriendShare = ViewBindings.findChildViewById(rootView, id);
      if (rlFriendShare == null) {
        break missingId;
      }

      id = R.id.rl_next;
      RelativeLayout rlNext = ViewBindings.findChildViewById(rootView, id);
      if (rlNext == null) {
        break missingId;
      }

      id = R.id.rl_pre;
      RelativeLayout rlPre = ViewBindings.findChildViewById(rootView, id);
      if (rlPre == null) {
        break missingId;
      }

      id = R.id.share_cancel_btn;
      // Looked up as a TextView, so any TextView subclass under share_cancel_btn, a Button
      // included, passes this check.
      TextView shareCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelBtn == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_icon0;
      // share_icon and share_icon0 are distinct ids, so finding share_icon says nothing about
      // share_icon0; each is reported by its own name when absent.
      ImageView shareIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon0 == null) {
        break missingId;
      }

      id = R.id.share_icon3;
      ImageView shareIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon3 == null) {
        break missingId;
      }

      id = R.id.share_icon4;
      ImageView shareIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon4 == null) {
        break missingId;
      }

      id = R.id.share_icon5;
      ImageView shareIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon5 == null) {
        break missingId;
      }

      id = R.id.share_icon6;
      ImageView shareIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon6 == null) {
        break missingId;
      }

      id = R.id.share_icon7;
      ImageView shareIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon7 == null) {
        break missingId;
      }

      id = R.id.share_icon8;
      ImageView shareIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon8 == null) {
        break missingId;
      }

      id = R.id.share_icon_mimiprogram;
      ImageView shareIconMimiprogram = ViewBindings.findChildViewById(rootView, id);
      if (shareIconMimiprogram == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_go_add;
      TextView tvGoAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvGoAdd == null) {
        break missingId;
      }

      id = R.id.view_share_copy;
      RelativeLayout viewShareCopy = ViewBindings.findChildViewById(rootView, id);
      if (viewShareCopy == null) {
        break missingId;
      }

      id = R.id.view_share_copy_link;
      RelativeLayout viewShareCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (viewShareCopyLink == null) {
        break missingId;
      }

      id = R.id.view_share_miniprogram;
      RelativeLayout viewShareMiniprogram = ViewBindings.findChildViewById(rootView, id);
      if (viewShareMiniprogram == null) {
        break missingId;
      }

      id = R.id.view_share_more;
      RelativeLayout viewShareMore = ViewBindings.findChildViewById(rootView, id);
      if (viewShareMore == null) {
        break missingId;
      }

      id = R.id.view_share_qq;
      RelativeLayout viewShareQq = ViewBindings.findChildViewById(rootView, id);
      if (viewShareQq == null) {
        break missingId;
      }

      id = R.id.view_share_qrcode;
      RelativeLayout viewShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (viewShareQrcode == null) {
        break missingId;
      }

      id = R.id.view_share_qrcode1;
      // view_share_qrcode, view_share_qrcode1 and view_share_qrcode2 are three separately required
      // ids. A layout carrying only some of them fails at the first absent one in this order.
      RelativeLayout viewShareQrcode1 = ViewBindings.findChildViewById(rootView, id);
      if (viewShareQrcode1 == null) {
        break missingId;
      }

      id = R.id.view_share_qrcode2;
      RelativeLayout viewShareQrcode2 = ViewBindings.findChildViewById(rootView, id);
      if (viewShareQrcode2 == null) {
        break missingId;
      }

      id = R.id.view_share_wechat;
      RelativeLayout viewShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (viewShareWechat == null) {
        break missingId;
      }

      id = R.id.view_share_weibo;
      RelativeLayout viewShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (viewShareWeibo == null) {
        break missingId;
      }

      id = R.id.view_share_weixinfriend;
      RelativeLayout viewShareWeixinfriend = ViewBindings.findChildViewById(rootView, id);
      if (viewShareWeixinfriend == null) {
        break missingId;
      }

      id = R.id.yellow_bar;
      TextView yellowBar = ViewBindings.findChildViewById(rootView, id);
      if (yellowBar == null) {
        break missingId;
      }

      // The root cast happens only after all lookups. A non-LinearLayout root containing every id
      // throws ClassCastException here. A root that is not a ViewGroup fails earlier, at
      // btn_share, because findChildViewById then finds nothing.
      return new DialogShareBinding((LinearLayout) rootView, btnShare, groupDate, llPlatform1,
          llPlatform2, rbForever, rbSeven, recyclerView, rlFriend, rlFriendShare, rlNext, rlPre,
          shareCancelBtn, shareIcon, shareIcon0, shareIcon3, shareIcon4, shareIcon5, shareIcon6,
          shareIcon7, shareIcon8, shareIconMimiprogram, tvEmpty, tvGoAdd, viewShareCopy,
          viewShareCopyLink, viewShareMiniprogram, viewShareMore, viewShareQq, viewShareQrcode,
          viewShareQrcode1, viewShareQrcode2, viewShareWechat, viewShareWeibo, viewShareWeixinfriend,
          yellowBar);
    }
    // Worked case: if rl_next and tv_empty are both absent, id holds R.id.rl_next at the break.
    // The message names rl_next, and tv_empty is reported only once rl_next is present again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
