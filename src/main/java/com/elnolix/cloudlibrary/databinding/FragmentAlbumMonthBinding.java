/*
 * Binds the fragment_album_month layout: a LinearLayout root holding a title bar, an included task
 * bar and a RelativeLayout content area that contains a FilePictureRecycleView. Both inflate
 * overloads inflate the layout without attaching it, attach it only on request, and call bind.
 * bind finds four children by ID, wraps the task bar in its own binding, and builds the instance,
 * or throws with the first ID it could not find.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentAlbumMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final FilePictureRecycleView pictureView;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentAlbumMonthBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTaskBarBinding includeTaskBar, @NonNull RelativeLayout layoutContent,
      @NonNull FilePictureRecycleView pictureView, @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.includeTaskBar = includeTaskBar;
    this.layoutContent = layoutContent;
    this.pictureView = pictureView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root and not the parent;
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_album_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Do not modify!
    // CHECKSTYLE:OFF
    int id;
    missingId: {
      id = R.id.include_task_bar;
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // The task bar's binding is built before the remaining lookups, so a fault inside the
      // included layout surfaces before a later missing ID is checked.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.pictureView;
      FilePictureRecycleView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // All four views were found; the root is cast to LinearLayout, which matches the type
      // getRoot returns.
      return new FragmentAlbumMonthBinding((LinearLayout) rootView, binding_includeTaskBar,
          layoutContent, pictureView, titleBar);
    }
    // Reached only through a break; for example, if layout_content is absent, id is
    // R.id.layout_content and the message ends in id/layout_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
