/*
 * Gives typed access to the views of the fragment_task layout, including a nested binding for an
 * included sub-layout. inflate creates the layout and passes it to bind. bind then finds twelve
 * required children in a fixed order, with one exception: for the include it finds the include's
 * root and binds that through ViewFunctionTipBinding. If any child is missing, no instance is
 * made, and an exception names the first missing child. The root must be a FrameLayout.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGoAlbumbackup;

  @NonNull
  public final Button btnGoWechatbackup;

  @NonNull
  public final Button btnTaskDelete;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  /**
   * Holds the binding of the included layout, not the include's root view, so callers reach the
   * include's children through this field.
   */
  @NonNull
  public final ViewFunctionTipBinding includeFuncTip;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout llGobackup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Private, so instances come only from bind once every required view has been found.
   */
  private FragmentTaskBinding(@NonNull FrameLayout rootView, @NonNull Button btnGoAlbumbackup,
      @NonNull Button btnGoWechatbackup, @NonNull Button btnTaskDelete,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull ViewFunctionTipBinding includeFuncTip, @NonNull LinearLayout layoutLoading,
      @NonNull LinearLayout llGobackup, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlBottom) {
    this.rootView = rootView;
    this.btnGoAlbumbackup = btnGoAlbumbackup;
    this.btnGoWechatbackup = btnGoWechatbackup;
    this.btnTaskDelete = btnTaskDelete;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.includeFuncTip = includeFuncTip;
    this.layoutLoading = layoutLoading;
    this.llGobackup = llGobackup;
    this.recyclerView = recyclerView;
    this.rlBottom = rlBottom;
  }

  /**
   * Returns the FrameLayout that bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root is neither given parent layout parameters
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters that suit
    // that parent; addView below attaches it only on request, and that step needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Before each search, id is set to the child being looked up, so a break leaves id holding the
    // first missing child in declaration order. The remaining lookups are skipped, so only one
    // missing view is ever reported.
    missingId: {
      id = R.id.btn_go_albumbackup;
      Button btnGoAlbumbackup = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAlbumbackup == null) {
        break missingId;
      }

      id = R.id.btn_go_wechatbackup;
      Button btnGoWechatbackup = ViewBindings.findChildViewById(rootView, id);
      if (btnGoWechatbackup == null) {
        break missingId;
      }

      id = R.id.btn_task_delete;
      Button btnTaskDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskDelete == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyRl;
      LinearLayout emptyRl = ViewBindings.findChildViewById(rootView, id);
      if (emptyRl == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.include_func_tip;
      // The include is looked up as a plain View because its root is bound separately on the next
      // step.
      View includeFuncTip = ViewBindings.findChildViewById(rootView, id);
      if (includeFuncTip == null) {
        break missingId;
      }
      // The include's children are resolved here, only after its root has been confirmed present.
      ViewFunctionTipBinding binding_includeFuncTip = ViewFunctionTipBinding.bind(includeFuncTip);

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.ll_gobackup;
      LinearLayout llGobackup = ViewBindings.findChildViewById(rootView, id);
      if (llGobackup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // Reached only when all twelve views are present; a root of any other class than FrameLayout
      // fails this cast.
      return new FragmentTaskBinding((FrameLayout) rootView, btnGoAlbumbackup, btnGoWechatbackup,
          btnTaskDelete, emptyImageView, emptyRl, emptyTextView, emptyTitleView,
          binding_includeFuncTip, layoutLoading, llGobackup, recyclerView, rlBottom);
    }
    // getResourceName resolves the stored id, so the message names the missing view instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
