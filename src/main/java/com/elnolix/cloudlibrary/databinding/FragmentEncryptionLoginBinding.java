/*
 * Binds the encryption login screen's layout: a title bar, a title text, forget and reset texts,
 * and the app's SplitEditTextView for input. The inflate overloads build the tree from
 * R.layout.fragment_encryption_login and pass the root to bind. bind resolves five ids in order
 * and either returns an instance or throws an exception naming the first id not found. The root
 * must be a RelativeLayout, because bind casts it once all lookups succeed.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;

public final class FragmentEncryptionLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FileTitleBar title;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the app's SplitEditTextView, so the view under ver_input must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SplitEditTextView verInput;

  private FragmentEncryptionLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull FileTitleBar title, @NonNull TextView tvForget, @NonNull TextView tvReset,
      @NonNull TextView tvTitle, @NonNull SplitEditTextView verInput) {
    this.rootView = rootView;
    this.title = title;
    this.tvForget = tvForget;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
    this.verInput = verInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEncryptionLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container LayoutParams; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEncryptionLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false, since true would return parent rather than the root bind needs.
    // Attachment is done below, where a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_encryption_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order below decides which id is reported. With title and ver_input both missing, the
   * message names title, and the later lookups never run.
   */
  @NonNull
  public static FragmentEncryptionLoginBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.title;
      FileTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ver_input;
      SplitEditTextView verInput = ViewBindings.findChildViewById(rootView, id);
      if (verInput == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all five views were found, so a wrong root type
      // surfaces here as ClassCastException.
      return new FragmentEncryptionLoginBinding((RelativeLayout) rootView, title, tvForget, tvReset,
          tvTitle, verInput);
    }
    // Only a break reaches here, so id is the missing one; its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
