/*
 * Binds the views of the dialog_share_tag layout into one object, with a typed, non-null field for
 * each required child. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing root to bind. Both paths end in bind, which looks up each child id in a fixed
 * order and calls the private constructor only after all seven are found. The first absent id
 * stops the lookup and is reported by name in a NullPointerException, so a constructed instance
 * never holds a null view.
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

public final class DialogShareTagBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Because bind casts the given root to LinearLayout, a
   * root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBarWarn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button tvBtnCancel;

  @NonNull
  public final Button tvBtnComfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView yellowBar;

  @NonNull
  public final RelativeLayout yellowBarContainer;

  private DialogShareTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBarWarn,
      @NonNull RecyclerView recyclerView, @NonNull Button tvBtnCancel,
      @NonNull Button tvBtnComfirm, @NonNull TextView tvTitle, @NonNull TextView yellowBar,
      @NonNull RelativeLayout yellowBarContainer) {
    this.rootView = rootView;
    this.imgBarWarn = imgBarWarn;
    this.recyclerView = recyclerView;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnComfirm = tvBtnComfirm;
    this.tvTitle = tvTitle;
    this.yellowBar = yellowBar;
    this.yellowBarContainer = yellowBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because the attach is done by calling
   * parent.addView on it.
   */
  @NonNull
  public static DialogShareTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller wants attaching. The parent only
    // supplies layout parameters here, and the add happens as a separate step below.
    View root = inflater.inflate(R.layout.dialog_share_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTagBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so when the block is left early it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.img_bar_warn;
      ImageView imgBarWarn = ViewBindings.findChildViewById(rootView, id);
      if (imgBarWarn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      Button tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_comfirm;
      Button tvBtnComfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnComfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.yellow_bar;
      TextView yellowBar = ViewBindings.findChildViewById(rootView, id);
      if (yellowBar == null) {
        break missingId;
      }

      id = R.id.yellow_bar_container;
      RelativeLayout yellowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (yellowBarContainer == null) {
        break missingId;
      }

      return new DialogShareTagBinding((LinearLayout) rootView, imgBarWarn, recyclerView,
          tvBtnCancel, tvBtnComfirm, tvTitle, yellowBar, yellowBarContainer);
    }
    // For example, if every lookup before tv_title succeeds but tv_title is absent, id still holds
    // R.id.tv_title here. The message then ends with its full resource name, the package followed
    // by ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
