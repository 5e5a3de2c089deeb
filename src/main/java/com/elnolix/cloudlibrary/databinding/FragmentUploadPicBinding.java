/*
 * Turns the fragment_upload_pic layout into one object holding nine typed view fields plus its
 * RelativeLayout root. inflate creates the view tree, and bind resolves it by ID. Views are
 * checked one at a time in a fixed order: album list, empty-state views, included bottom bar, two
 * FilePictureRecycleView lists and the title bar. Only when every lookup succeeds is the private
 * constructor called, so each field is non-null for the life of the binding. The first absent ID
 * aborts binding with a NullPointerException that carries that resource's name.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentUploadPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain RecyclerView, unlike itemView and uploadPicRcv, which are the custom
   * FilePictureRecycleView type.
   */
  @NonNull
  public final RecyclerView albumView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  /**
   * Nested binding for the included bottom bar, built by UploadBottomBarBinding.bind from the view
   * found under include_bottom_bar.
   */
  @NonNull
  public final UploadBottomBarBinding includeBottomBar;

  /**
   * Bound from R.id.itemView; it and uploadPicRcv share a type but come from distinct IDs, so they
   * are separate views.
   */
  @NonNull
  public final FilePictureRecycleView itemView;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final FilePictureRecycleView uploadPicRcv;

  private FragmentUploadPicBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView albumView, @NonNull ImageView emptyImageView,
      @NonNull LinearLayout emptyRl, @NonNull TextView emptyTextView,
      @NonNull TextView emptyTitleView, @NonNull UploadBottomBarBinding includeBottomBar,
      @NonNull FilePictureRecycleView itemView, @NonNull FileTitleBar titleBar,
      @NonNull FilePictureRecycleView uploadPicRcv) {
    this.rootView = rootView;
    this.albumView = albumView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.includeBottomBar = includeBottomBar;
    this.itemView = itemView;
    this.titleBar = titleBar;
    this.uploadPicRcv = uploadPicRcv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static FragmentUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of the flag; attaching is done by addView below,
    // and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_upload_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadPicBinding bind(@NonNull View rootView) {
    // Holds the ID under test; the labeled block exits with it still set to the first missing one.
    int id;
    missingId: {
      id = R.id.albumView;
      RecyclerView albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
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

      // Only presence of the include's root is checked here; its inner views are resolved by the
      // nested bind call that follows.
      id = R.id.include_bottom_bar;
      View includeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomBar == null) {
        break missingId;
      }
      UploadBottomBarBinding binding_includeBottomBar = UploadBottomBarBinding.bind(includeBottomBar);

      id = R.id.itemView;
      FilePictureRecycleView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup, so a missing upload_pic_rcv is reported only after the eight earlier views
      // were all found.
      id = R.id.upload_pic_rcv;
      FilePictureRecycleView uploadPicRcv = ViewBindings.findChildViewById(rootView, id);
      if (uploadPicRcv == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentUploadPicBinding((RelativeLayout) rootView, albumView, emptyImageView,
          emptyRl, emptyTextView, emptyTitleView, binding_includeBottomBar, itemView, titleBar,
          uploadPicRcv);
    }
    // Converts the failing numeric ID into its resource name so the exception message shows which
    // view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
