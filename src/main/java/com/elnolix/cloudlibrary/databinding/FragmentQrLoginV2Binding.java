/*
 * Gives typed access to the views of the fragment_qr_login_v2 layout, whose root must be a
 * LinearLayout. The inflate methods create the view tree and pass its root to bind. bind checks
 * seven required children in a set order and either builds an instance holding all of them or
 * throws, naming the first absent ID. An instance only holds references and keeps no other state.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentQrLoginV2Binding implements ViewBinding {
  /**
   * The inflated root; getRoot hands it back so callers can attach or return the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final LinearLayout layoutImg;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FileTitleBar tbQrLogin;

  @NonNull
  public final TextView tvLoginTitle;

  private FragmentQrLoginV2Binding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnLogin, @NonNull ImageView imgGuide, @NonNull LinearLayout layoutImg,
      @NonNull LinearLayout layoutLoading, @NonNull FileTitleBar tbQrLogin,
      @NonNull TextView tvLoginTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.imgGuide = imgGuide;
    this.layoutImg = layoutImg;
    this.layoutLoading = layoutLoading;
    this.tbQrLogin = tbQrLogin;
    this.tvLoginTitle = tvLoginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrLoginV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrLoginV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately
    // below, and a true attachToParent with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.fragment_qr_login_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrLoginV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its ID, which is then reported.
    int id;
    // Each check overwrites id before its lookup, so after a break id holds the ID that was not
    // found; if btn_cancel is found but btn_login is not, the message names btn_login.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.img_guide;
      ImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.layout_img;
      LinearLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.tb_qr_login;
      FileTitleBar tbQrLogin = ViewBindings.findChildViewById(rootView, id);
      if (tbQrLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // children were found.
      return new FragmentQrLoginV2Binding((LinearLayout) rootView, btnCancel, btnLogin, imgGuide,
          layoutImg, layoutLoading, tbQrLogin, tvLoginTitle);
    }
    // Resources.getResourceName throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
