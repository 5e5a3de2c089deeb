/*
 * Binds the document file screen's layout: a FrameLayout content area, the app's
 * SpaceFileExploreView and an included task bar. bind resolves three ids in order. It wraps the
 * task bar's root in its own LayoutTaskBarBinding, so the bar's inner views are reached through
 * includeTaskBar rather than through fields here. A missing id makes bind throw
 * NullPointerException naming it.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;

public final class FragmentDocumentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final SpaceFileExploreView dirView;

  /**
   * Holds a nested binding, not a view. Its root is the view found under include_task_bar in bind.
   */
  @NonNull
  public final LayoutTaskBarBinding includeTaskBar;

  private FragmentDocumentFileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentView, @NonNull SpaceFileExploreView dirView,
      @NonNull LayoutTaskBarBinding includeTaskBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dirView = dirView;
    this.includeTaskBar = includeTaskBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached because true would return parent rather than the root bind needs. With
    // attachToParent true, the root is added by hand, and a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_document_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentFileBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.content_view;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dirView;
      SpaceFileExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.include_task_bar;
      // Fetched as a plain View because the include's own root type is handled by
      // LayoutTaskBarBinding. A missing include is reported under include_task_bar, before any
      // nested bind runs.
      View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTaskBar == null) {
        break missingId;
      }
      // Anything this nested bind throws propagates unchanged. The missingId path below covers
      // only the three ids looked up here.
      LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

      return new FragmentDocumentFileBinding((LinearLayout) rootView, contentView, dirView,
          binding_includeTaskBar);
    }
    // id holds the first of the three ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
