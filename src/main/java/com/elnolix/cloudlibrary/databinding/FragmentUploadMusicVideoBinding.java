/*
 * Wraps the views of the fragment_upload_music_video layout in one object, so callers reach each
 * view through a typed final field instead of repeated ID lookups. Both inflate overloads inflate
 * the layout and hand its root to bind. bind looks up every required child in a fixed order, wraps
 * the included bottom bar in its own UploadBottomBarBinding, and builds the instance only once all
 * are found. A missing view ends binding with an exception naming its resource, so an instance
 * never holds a partly resolved set of views.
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
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentUploadMusicVideoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the very view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyRl;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView emptyTitleView;

  /**
   * Holds a nested binding rather than a raw view, so the bottom bar's children are reached
   * through this object's own fields.
   */
  @NonNull
  public final UploadBottomBarBinding includeBottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FileTitleBar titleBar;

  private FragmentUploadMusicVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl,
      @NonNull TextView emptyTextView, @NonNull TextView emptyTitleView,
      @NonNull UploadBottomBarBinding includeBottomBar, @NonNull RecyclerView recyclerView,
      @NonNull FileTitleBar titleBar) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyRl = emptyRl;
    this.emptyTextView = emptyTextView;
    this.emptyTitleView = emptyTitleView;
    this.includeBottomBar = includeBottomBar;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentUploadMusicVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadMusicVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, which lets a non-null parent supply layout params while this
    // method decides on attaching; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_upload_music_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadMusicVideoBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block and is reassigned before each lookup, so after any break
    // it still holds the ID that failed.
    int id;
    missingId: {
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

      // The included layout is found as a plain View and only then passed to
      // UploadBottomBarBinding.bind to resolve its own children.
      id = R.id.include_bottom_bar;
      View includeBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBottomBar == null) {
        break missingId;
      }
      UploadBottomBarBinding binding_includeBottomBar = UploadBottomBarBinding.bind(includeBottomBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; a layout with another root type
      // fails here with ClassCastException.
      return new FragmentUploadMusicVideoBinding((RelativeLayout) rootView, emptyImageView, emptyRl,
          emptyTextView, emptyTitleView, binding_includeBottomBar, recyclerView, titleBar);
    }
    // Reached only through a break; getResourceName turns the failing numeric ID into a readable
    // name, e.g. a layout lacking recyclerView passes five checks and the bottom bar, then reports
    // the recyclerView ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
