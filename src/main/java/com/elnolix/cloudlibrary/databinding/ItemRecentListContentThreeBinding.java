/*
 * Binds the item_recent_list_content_three layout, whose RelativeLayout root must contain one
 * child TextView with id tv_show_all. inflate builds the view tree and passes its root to bind.
 * bind looks that child up and throws if it is absent, so a returned binding always has both views
 * set.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class ItemRecentListContentThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvShowAll;

  private ItemRecentListContentThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvShowAll) {
    this.rootView = rootView;
    this.tvShowAll = tvShowAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentListContentThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentListContentThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always receives the item root rather
    // than the parent. Attaching is a separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_recent_list_content_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentListContentThreeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tv_show_all;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout; any other root type throws ClassCastException.
      return new ItemRecentListContentThreeBinding((RelativeLayout) rootView, tvShowAll);
    }
    // Only reached when tv_show_all is not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
