/*
 * Binds the SMB password layout, giving direct references to its SplitEditTextView, title bar and
 * two TextViews. inflate creates the tree and bind resolves the four children in a fixed order.
 * The first absent child ends the lookups and is named in a NullPointerException. Otherwise all
 * four, plus the LinearLayout root, go into a private constructor that only bind calls.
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
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;

public final class FragmentSmbPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SplitEditTextView setPwd;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvSambaTitle;

  @NonNull
  public final TextView tvSendCodeTip;

  private FragmentSmbPwdBinding(@NonNull LinearLayout rootView, @NonNull SplitEditTextView setPwd,
      @NonNull FileTitleBar titleBar, @NonNull TextView tvSambaTitle,
      @NonNull TextView tvSendCodeTip) {
    this.rootView = rootView;
    this.setPwd = setPwd;
    this.titleBar = titleBar;
    this.tvSambaTitle = tvSambaTitle;
    this.tvSendCodeTip = tvSendCodeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmbPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmbPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root here. When attachToParent is true,
    // the caller must pass a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_smb_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmbPwdBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the last id tried. For example, with set_pwd and titleBar present
    // but tv_samba_title missing, the message names tv_samba_title and tv_send_code_tip is never
    // looked up.
    missingId: {
      id = R.id.set_pwd;
      SplitEditTextView setPwd = ViewBindings.findChildViewById(rootView, id);
      if (setPwd == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_samba_title;
      TextView tvSambaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSambaTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_code_tip;
      TextView tvSendCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCodeTip == null) {
        break missingId;
      }

      // Only reached after all four checks pass. The cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentSmbPwdBinding((LinearLayout) rootView, setPwd, titleBar, tvSambaTitle,
          tvSendCodeTip);
    }
    // The id is converted back to its resource name so the exception text names the view rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
