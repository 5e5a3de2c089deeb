/*
 * Binds the upload_bottom_bar layout, exposing two buttons, two text views and their containers,
 * plus the LinearLayout root a second time as titleBottom. inflate creates the view and bind
 * resolves the children in field order, throwing a NullPointerException that names the first
 * absent ID. Only a complete set reaches the private constructor. rootView and titleBottom
 * therefore hold the same object, so changes made through either affect the whole bar.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class UploadBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPathSelect;

  @NonNull
  public final Button btnUploadConfirm;

  /**
   * The same object as the private rootView and getRoot(), as bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout titleBottom;

  @NonNull
  public final RelativeLayout uploadPath;

  @NonNull
  public final TextView uploadPathText;

  @NonNull
  public final TextView uploadPathTip;

  @NonNull
  public final LinearLayout uploadToDir;

  private UploadBottomBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnPathSelect,
      @NonNull Button btnUploadConfirm, @NonNull LinearLayout titleBottom,
      @NonNull RelativeLayout uploadPath, @NonNull TextView uploadPathText,
      @NonNull TextView uploadPathTip, @NonNull LinearLayout uploadToDir) {
    this.rootView = rootView;
    this.btnPathSelect = btnPathSelect;
    this.btnUploadConfirm = btnUploadConfirm;
    this.titleBottom = titleBottom;
    this.uploadPath = uploadPath;
    this.uploadPathText = uploadPathText;
    this.uploadPathTip = uploadPathTip;
    this.uploadToDir = uploadToDir;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance: no parent is given, so the root gets no layout parameters from
    // one and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater derive layout parameters for the root; when
    // attachToParent is true, parent must be non-null because the root is added to it below.
    View root = inflater.inflate(R.layout.upload_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. findChildViewById searches only below the root and cannot
      // return the root itself, so titleBottom is taken from the root by a cast instead. That cast
      // runs after the two button lookups: a root of another type that contains both buttons fails
      // there with ClassCastException, even if later children are missing.
      id = R.id.btn_path_select;
      Button btnPathSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnPathSelect == null) {
        break missingId;
      }

      id = R.id.btn_upload_confirm;
      Button btnUploadConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadConfirm == null) {
        break missingId;
      }

      // The root layout itself serves as the title bottom bar.
      LinearLayout titleBottom = (LinearLayout) rootView;

      id = R.id.upload_path;
      RelativeLayout uploadPath = ViewBindings.findChildViewById(rootView, id);
      if (uploadPath == null) {
        break missingId;
      }

      id = R.id.upload_path_text;
      TextView uploadPathText = ViewBindings.findChildViewById(rootView, id);
      if (uploadPathText == null) {
        break missingId;
      }

      id = R.id.upload_path_tip;
      TextView uploadPathTip = ViewBindings.findChildViewById(rootView, id);
      if (uploadPathTip == null) {
        break missingId;
      }

      id = R.id.upload_to_dir;
      LinearLayout uploadToDir = ViewBindings.findChildViewById(rootView, id);
      if (uploadToDir == null) {
        break missingId;
      }

      // The root is cast again here; it is already known to be a LinearLayout because the earlier
      // cast succeeded.
      return new UploadBottomBarBinding((LinearLayout) rootView, btnPathSelect, btnUploadConfirm,
          titleBottom, uploadPath, uploadPathText, uploadPathTip, uploadToDir);
    }
    // Reached only through a break, with id naming the lookup that failed; getResourceName gives
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
