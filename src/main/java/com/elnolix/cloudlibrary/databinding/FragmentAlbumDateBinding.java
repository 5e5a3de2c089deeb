/*
 * Binds the fragment_album_date layout: a RelativeLayout root holding an included task bar and a
 * FilePictureRecycleView. Both inflate overloads inflate the layout and call bind, which finds the
 * two children by ID, wraps the task bar in its own binding, and passes everything to the private
 * constructor. A missing ID makes bind throw with the name of that ID.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;

public final class FragmentAlbumDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  @NonNull
  public final FilePictureRecycleView pictureView;

  private FragmentAlbumDateBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTaskBarBinding includeTaskBar,
      @NonNull FilePictureRecycleView pictureView) {
    this.rootView = rootView;
    this.includeTaskBar = includeTaskBar;
    this.pictureView = pictureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root, which bind
    // expects, while the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_album_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumDateBinding bind(@NonNull View rootView) {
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
      // The included task bar gets its own binding; if its inner views are missing, that binding's
      // bind decides what happens, not this method.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      id = R.id.pictureView;
      FilePictureRecycleView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must really be a RelativeLayout for this cast to pass.
      return new FragmentAlbumDateBinding((RelativeLayout) rootView, binding_includeTaskBar,
          pictureView);
    }
    // id is either include_task_bar or pictureView here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
