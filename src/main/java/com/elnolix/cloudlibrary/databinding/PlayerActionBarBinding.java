/*
 * Binds the player_action_bar layout to a RelativeLayout root and five typed children. inflate
 * builds the tree and passes its root to bind, which looks up each child by id in a fixed order.
 * bind stops at the first missing child and throws with that id's resource name. PlayerBinding
 * calls bind on the view it finds under include_head, so this class also serves that included
 * copy.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class PlayerActionBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llRightbuttons;

  @NonNull
  public final ImageView playerOverlayBack;

  @NonNull
  public final ImageView playerOverlayMore;

  @NonNull
  public final ImageView playerOverlayShare;

  @NonNull
  public final TextView playerOverlayTitle;

  /**
   * Only bind calls this, and only once all five lookups have returned non-null views.
   */
  private PlayerActionBarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llRightbuttons, @NonNull ImageView playerOverlayBack,
      @NonNull ImageView playerOverlayMore, @NonNull ImageView playerOverlayShare,
      @NonNull TextView playerOverlayTitle) {
    this.rootView = rootView;
    this.llRightbuttons = llRightbuttons;
    this.playerOverlayBack = playerOverlayBack;
    this.playerOverlayMore = playerOverlayMore;
    this.playerOverlayShare = playerOverlayShare;
    this.playerOverlayTitle = playerOverlayTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only lends layout parameters. Attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.player_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActionBarBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports the id that failed rather than an
    // earlier one.
    int id;
    missingId: {
      id = R.id.ll_rightbuttons;
      LinearLayout llRightbuttons = ViewBindings.findChildViewById(rootView, id);
      if (llRightbuttons == null) {
        break missingId;
      }

      id = R.id.player_overlay_back;
      ImageView playerOverlayBack = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayBack == null) {
        break missingId;
      }

      id = R.id.player_overlay_more;
      ImageView playerOverlayMore = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayMore == null) {
        break missingId;
      }

      id = R.id.player_overlay_share;
      ImageView playerOverlayShare = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayShare == null) {
        break missingId;
      }

      id = R.id.player_overlay_title;
      TextView playerOverlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type fails here
      // with a ClassCastException.
      return new PlayerActionBarBinding((RelativeLayout) rootView, llRightbuttons,
          playerOverlayBack, playerOverlayMore, playerOverlayShare, playerOverlayTitle);
    }
    // getResourceName maps the numeric id back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
