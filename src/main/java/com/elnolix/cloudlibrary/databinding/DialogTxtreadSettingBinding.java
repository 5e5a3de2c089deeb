/*
 * Binds the dialog_txtread_setting layout into an object with eighteen non-null child views under
 * a LinearLayout root: five CircleImageViews, one CrystalSeekbar and twelve TextViews. Either
 * inflate method builds the tree from the layout and passes the root to bind, which also serves
 * roots inflated elsewhere. bind checks the ids in declaration order and builds the object only
 * after the last one is found. The first missing id is turned into its resource name and thrown in
 * a NullPointerException.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.txtviewer.seekbar.CrystalSeekbar;
import com.elnolix.cloudlibrary.txtviewer.view.CircleImageView;

public final class DialogTxtreadSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete LinearLayout type, so callers need no cast. bind casts
   * the root it receives, so that root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the constructor. Since bind throws before construction on any absent id, this and
   * every other public view field are never null on a returned binding.
   */
  @NonNull
  public final CircleImageView ivBg1;

  @NonNull
  public final CircleImageView ivBg2;

  @NonNull
  public final CircleImageView ivBg3;

  @NonNull
  public final CircleImageView ivBg4;

  @NonNull
  public final CircleImageView ivBgDefault;

  @NonNull
  public final CrystalSeekbar sbBrightness;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBright;

  @NonNull
  public final TextView tvBysong;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvFzkatong;

  @NonNull
  public final TextView tvFzxinghei;

  @NonNull
  public final TextView tvQihei;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeDefault;

  @NonNull
  public final TextView tvSubtract;

  @NonNull
  public final TextView tvXitong;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private DialogTxtreadSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivBg1, @NonNull CircleImageView ivBg2,
      @NonNull CircleImageView ivBg3, @NonNull CircleImageView ivBg4,
      @NonNull CircleImageView ivBgDefault, @NonNull CrystalSeekbar sbBrightness,
      @NonNull TextView tvAdd, @NonNull TextView tvBright, @NonNull TextView tvBysong,
      @NonNull TextView tvDark, @NonNull TextView tvDefault, @NonNull TextView tvFzkatong,
      @NonNull TextView tvFzxinghei, @NonNull TextView tvQihei, @NonNull TextView tvSize,
      @NonNull TextView tvSizeDefault, @NonNull TextView tvSubtract, @NonNull TextView tvXitong) {
    this.rootView = rootView;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.ivBgDefault = ivBgDefault;
    this.sbBrightness = sbBrightness;
    this.tvAdd = tvAdd;
    this.tvBright = tvBright;
    this.tvBysong = tvBysong;
    this.tvDark = tvDark;
    this.tvDefault = tvDefault;
    this.tvFzkatong = tvFzkatong;
    this.tvFzxinghei = tvFzxinghei;
    this.tvQihei = tvQihei;
    this.tvSize = tvSize;
    this.tvSizeDefault = tvSizeDefault;
    this.tvSubtract = tvSubtract;
    this.tvXitong = tvXitong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no parent supplies layout parameters and nothing
   * is attached.
   */
  @NonNull
  public static DialogTxtreadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTxtreadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the inflater returns the layout's own root instead
    // of the parent. The requested attach follows as a plain addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_txtread_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTxtreadSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out at any check leaves id pointing at
    // the view that was absent.
    missingId: {
      id = R.id.iv_bg_1;
      // findChildViewById's generic result is cast to the variable's type on assignment. A view
      // found under this id that is not a CircleImageView therefore throws a ClassCastException
      // rather than breaking out.
      CircleImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.iv_bg_2;
      CircleImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.iv_bg_3;
      CircleImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.iv_bg_4;
      CircleImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg4 == null) {
        break missingId;
      }

      id = R.id.iv_bg_default;
      CircleImageView ivBgDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBgDefault == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      CrystalSeekbar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_bright;
      TextView tvBright = ViewBindings.findChildViewById(rootView, id);
      if (tvBright == null) {
        break missingId;
      }

      id = R.id.tv_bysong;
      TextView tvBysong = ViewBindings.findChildViewById(rootView, id);
      if (tvBysong == null) {
        break missingId;
      }

      id = R.id.tv_dark;
      TextView tvDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_fzkatong;
      TextView tvFzkatong = ViewBindings.findChildViewById(rootView, id);
      if (tvFzkatong == null) {
        break missingId;
      }

      id = R.id.tv_fzxinghei;
      TextView tvFzxinghei = ViewBindings.findChildViewById(rootView, id);
      if (tvFzxinghei == null) {
        break missingId;
      }

      id = R.id.tv_qihei;
      TextView tvQihei = ViewBindings.findChildViewById(rootView, id);
      if (tvQihei == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_default;
      TextView tvSizeDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeDefault == null) {
        break missingId;
      }

      id = R.id.tv_subtract;
      TextView tvSubtract = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtract == null) {
        break missingId;
      }

      // The last of the eighteen checks; passing it means every argument for the constructor is
      // non-null.
      id = R.id.tv_xitong;
      TextView tvXitong = ViewBindings.findChildViewById(rootView, id);
      if (tvXitong == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing child is reported before a
      // root that is not a LinearLayout would raise a ClassCastException.
      return new DialogTxtreadSettingBinding((LinearLayout) rootView, ivBg1, ivBg2, ivBg3, ivBg4,
          ivBgDefault, sbBrightness, tvAdd, tvBright, tvBysong, tvDark, tvDefault, tvFzkatong,
          tvFzxinghei, tvQihei, tvSize, tvSizeDefault, tvSubtract, tvXitong);
    }
    // For example, if tv_size and tv_subtract are both absent, the checks stop at tv_size, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
