/*
 * Wraps the dialog_update layout so dialog code can reach its eight views through final, non-null
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each id in a fixed order and either returns a filled binding or throws,
 * naming the first id it could not find. The root must be a LinearLayout, because bind casts it to
 * one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final RelativeLayout rlDialogContent;

  @NonNull
  public final Button tvBtnOk;

  @NonNull
  public final TextView tvFwDialogCheckpoint;

  @NonNull
  public final TextView tvFwUpdate;

  @NonNull
  public final TextView tvFwUpdateInfo;

  @NonNull
  public final TextView tvFwVersion;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all eight
   * lookups returned a view.
   */
  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogClose,
      @NonNull LinearLayout llBottomBar, @NonNull RelativeLayout rlDialogContent,
      @NonNull Button tvBtnOk, @NonNull TextView tvFwDialogCheckpoint, @NonNull TextView tvFwUpdate,
      @NonNull TextView tvFwUpdateInfo, @NonNull TextView tvFwVersion) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.llBottomBar = llBottomBar;
    this.rlDialogContent = rlDialogContent;
    this.tvBtnOk = tvBtnOk;
    this.tvFwDialogCheckpoint = tvFwDialogCheckpoint;
    this.tvFwUpdate = tvFwUpdate;
    this.tvFwUpdateInfo = tvFwUpdateInfo;
    this.tvFwVersion = tvFwVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no container layout params and the
    // caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attaching, so the inflater can create layout params that fit
    // it. The false keeps the inflater from adding the view itself; the addView below does that
    // only when asked.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if ll_bottom_bar and tv_fw_version are both absent, only ll_bottom_bar is reported, because
    // it is checked first.
    missingId: {
      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_dialog_content;
      RelativeLayout rlDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_btn_ok;
      Button tvBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tv_fw_dialog_checkpoint;
      TextView tvFwDialogCheckpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFwDialogCheckpoint == null) {
        break missingId;
      }

      id = R.id.tv_fw_update;
      TextView tvFwUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFwUpdate == null) {
        break missingId;
      }

      id = R.id.tv_fw_update_info;
      TextView tvFwUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFwUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tv_fw_version;
      TextView tvFwVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFwVersion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new DialogUpdateBinding((LinearLayout) rootView, ivDialogClose, llBottomBar,
          rlDialogContent, tvBtnOk, tvFwDialogCheckpoint, tvFwUpdate, tvFwUpdateInfo, tvFwVersion);
    }
    // Maps the numeric id back to its resource name, so the message names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
