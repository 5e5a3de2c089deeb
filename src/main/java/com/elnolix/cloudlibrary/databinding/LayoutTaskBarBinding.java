/*
 * Binds a bottom task bar layout with a LinearLayout root. The bar holds five action containers
 * (copy, delete, download, more, share), each a RelativeLayout, and five CheckedTextView items
 * with matching names. inflate builds the tree and passes it to bind. bind looks up ten children
 * by id, also takes the root as fwTaskBar, and either returns the binding or throws a
 * NullPointerException naming the first id it could not find. Every public field is final and set
 * once by the private constructor.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class LayoutTaskBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView ctCopy;

  @NonNull
  public final CheckedTextView ctDelete;

  @NonNull
  public final CheckedTextView ctDownload;

  @NonNull
  public final CheckedTextView ctMore;

  @NonNull
  public final CheckedTextView ctShare;

  @NonNull
  public final LinearLayout fwTaskBar;

  @NonNull
  public final RelativeLayout taskCopy;

  @NonNull
  public final RelativeLayout taskDelete;

  @NonNull
  public final RelativeLayout taskDownload;

  @NonNull
  public final RelativeLayout taskMore;

  @NonNull
  public final RelativeLayout taskShare;

  private LayoutTaskBarBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView ctCopy,
      @NonNull CheckedTextView ctDelete, @NonNull CheckedTextView ctDownload,
      @NonNull CheckedTextView ctMore, @NonNull CheckedTextView ctShare,
      @NonNull LinearLayout fwTaskBar, @NonNull RelativeLayout taskCopy,
      @NonNull RelativeLayout taskDelete, @NonNull RelativeLayout taskDownload,
      @NonNull RelativeLayout taskMore, @NonNull RelativeLayout taskShare) {
    this.rootView = rootView;
    this.ctCopy = ctCopy;
    this.ctDelete = ctDelete;
    this.ctDownload = ctDownload;
    this.ctMore = ctMore;
    this.ctShare = ctShare;
    this.fwTaskBar = fwTaskBar;
    this.taskCopy = taskCopy;
    this.taskDelete = taskDelete;
    this.taskDownload = taskDownload;
    this.taskMore = taskMore;
    this.taskShare = taskShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The root is added to parent afterwards, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_task_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskBarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its id.
    int id;
    missingId: {
      // The five CheckedTextView items are looked up first, in copy, delete, download, more, share
      // order. The first null result breaks out and becomes the reported id.
      id = R.id.ct_copy;
      CheckedTextView ctCopy = ViewBindings.findChildViewById(rootView, id);
      if (ctCopy == null) {
        break missingId;
      }

      id = R.id.ct_delete;
      CheckedTextView ctDelete = ViewBindings.findChildViewById(rootView, id);
      if (ctDelete == null) {
        break missingId;
      }

      id = R.id.ct_download;
      CheckedTextView ctDownload = ViewBindings.findChildViewById(rootView, id);
      if (ctDownload == null) {
        break missingId;
      }

      id = R.id.ct_more;
      CheckedTextView ctMore = ViewBindings.findChildViewById(rootView, id);
      if (ctMore == null) {
        break missingId;
      }

      id = R.id.ct_share;
      CheckedTextView ctShare = ViewBindings.findChildViewById(rootView, id);
      if (ctShare == null) {
        break missingId;
      }

      // fwTaskBar is the root cast to LinearLayout, not a child lookup. Because it sits after the
      // five item lookups, a root of the wrong type throws ClassCastException only once those five
      // have been found.
      LinearLayout fwTaskBar = (LinearLayout) rootView;

      // The five RelativeLayout containers come next in the same copy to share order. If only
      // task_more is absent, nine lookups run and the message names task_more.
      id = R.id.task_copy;
      RelativeLayout taskCopy = ViewBindings.findChildViewById(rootView, id);
      if (taskCopy == null) {
        break missingId;
      }

      id = R.id.task_delete;
      RelativeLayout taskDelete = ViewBindings.findChildViewById(rootView, id);
      if (taskDelete == null) {
        break missingId;
      }

      id = R.id.task_download;
      RelativeLayout taskDownload = ViewBindings.findChildViewById(rootView, id);
      if (taskDownload == null) {
        break missingId;
      }

      id = R.id.task_more;
      RelativeLayout taskMore = ViewBindings.findChildViewById(rootView, id);
      if (taskMore == null) {
        break missingId;
      }

      id = R.id.task_share;
      RelativeLayout taskShare = ViewBindings.findChildViewById(rootView, id);
      if (taskShare == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fwTaskBar, so both refer to one LinearLayout.
      return new LayoutTaskBarBinding((LinearLayout) rootView, ctCopy, ctDelete, ctDownload, ctMore,
          ctShare, fwTaskBar, taskCopy, taskDelete, taskDownload, taskMore, taskShare);
    }
    // id holds the id of the lookup that returned null; getResourceName converts it to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
