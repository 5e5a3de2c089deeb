/*
 * Binds fragment_account_management: a LinearLayout root with thirteen named views, among them a
 * swipe-to-refresh container, a title bar, a recycler list, a round avatar image, several layouts
 * and labels, and an invite button. inflate builds the view tree and passes it to bind. bind looks
 * up each id in a fixed order and stops at the first miss to throw with that id's name; otherwise
 * it hands all thirteen views to the private constructor. Fields are final and non-null, so
 * callers use them directly for as long as the binding lives.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAccountManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final CircleImageView civDeviceManagementAvatar;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RelativeLayout rlInviteBottom;

  /**
   * Declared as a FrameLayout, so the view with rl_user_image in the layout must be a FrameLayout
   * or a subclass, or bind fails when assigning it.
   */
  @NonNull
  public final FrameLayout rlUserImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FileTitleBar titlebar;

  @NonNull
  public final TextView tvClientCount;

  @NonNull
  public final TextView tvClientTitle;

  @NonNull
  public final TextView tvUserAccount;

  @NonNull
  public final TextView tvUserAuthority;

  @NonNull
  public final TextView tvUserNickname;

  @NonNull
  public final XRecyclerView xRecyclerView;

  /**
   * Private; reached only through bind, after all thirteen views were found.
   */
  private FragmentAccountManagementBinding(@NonNull LinearLayout rootView, @NonNull Button btnInvite,
      @NonNull CircleImageView civDeviceManagementAvatar, @NonNull RelativeLayout layoutInfo,
      @NonNull RelativeLayout rlInviteBottom, @NonNull FrameLayout rlUserImage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FileTitleBar titlebar,
      @NonNull TextView tvClientCount, @NonNull TextView tvClientTitle,
      @NonNull TextView tvUserAccount, @NonNull TextView tvUserAuthority,
      @NonNull TextView tvUserNickname, @NonNull XRecyclerView xRecyclerView) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.civDeviceManagementAvatar = civDeviceManagementAvatar;
    this.layoutInfo = layoutInfo;
    this.rlInviteBottom = rlInviteBottom;
    this.rlUserImage = rlUserImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titlebar = titlebar;
    this.tvClientCount = tvClientCount;
    this.tvClientTitle = tvClientTitle;
    this.tvUserAccount = tvUserAccount;
    this.tvUserAuthority = tvUserAuthority;
    this.tvUserNickname = tvUserNickname;
    this.xRecyclerView = xRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, while false keeps
    // the inflater from attaching. A true attachToParent with a null parent throws at the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_account_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirteen lookups run in the order of the fields. id is updated before each one, so a break
    // leaves it set to the first id not found; later ids are never tried.
    missingId: {
      id = R.id.btn_invite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.civ_device_management_avatar;
      // The lookup's generic return type takes the variable's type, so the cast happens at this
      // assignment. A view of another class under this id throws ClassCastException instead of
      // breaking out of the block.
      CircleImageView civDeviceManagementAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civDeviceManagementAvatar == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.rl_invite_bottom;
      RelativeLayout rlInviteBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteBottom == null) {
        break missingId;
      }

      id = R.id.rl_user_image;
      FrameLayout rlUserImage = ViewBindings.findChildViewById(rootView, id);
      if (rlUserImage == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // A null result only means no view with this id was found under rootView. It jumps past the
      // remaining lookups straight to the error below.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      FileTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_client_count;
      TextView tvClientCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClientCount == null) {
        break missingId;
      }

      id = R.id.tv_client_title;
      TextView tvClientTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClientTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_account;
      TextView tvUserAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccount == null) {
        break missingId;
      }

      id = R.id.tv_user_authority;
      TextView tvUserAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAuthority == null) {
        break missingId;
      }

      id = R.id.tv_user_nickname;
      TextView tvUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNickname == null) {
        break missingId;
      }

      id = R.id.xRecyclerView;
      XRecyclerView xRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (xRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentAccountManagementBinding((LinearLayout) rootView, btnInvite,
          civDeviceManagementAvatar, layoutInfo, rlInviteBottom, rlUserImage, swipeRefreshLayout,
          titlebar, tvClientCount, tvClientTitle, tvUserAccount, tvUserAuthority, tvUserNickname,
          xRecyclerView);
    }
    // Converts the stored id into its resource name, so the message reads, for example, as the
    // xRecyclerView id when that was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
