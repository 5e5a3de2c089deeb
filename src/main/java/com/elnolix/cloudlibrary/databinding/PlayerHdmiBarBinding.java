/*
 * Binds the player_hdmi_bar layout: a RelativeLayout root holding one ImageView and two TextViews,
 * each required. inflate creates the tree and hands its root to bind. bind resolves the three
 * children by id in order, then either returns the wrapped set or throws a NullPointerException
 * naming the first id it could not find. PlayerBinding calls bind on the view found under
 * layout_hdmi_head.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

public final class PlayerHdmiBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playerOverlayMute;

  @NonNull
  public final TextView tvHdmiTitle;

  @NonNull
  public final TextView tvQuit;

  private PlayerHdmiBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playerOverlayMute, @NonNull TextView tvHdmiTitle,
      @NonNull TextView tvQuit) {
    this.rootView = rootView;
    this.playerOverlayMute = playerOverlayMute;
    this.tvHdmiTitle = tvHdmiTitle;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerHdmiBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerHdmiBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this inflate call. When attachToParent is true, the addView below
    // attaches the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.player_hdmi_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerHdmiBarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the missing child.
    int id;
    missingId: {
      id = R.id.player_overlay_mute;
      ImageView playerOverlayMute = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayMute == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_title;
      TextView tvHdmiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmiTitle == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type fails with a ClassCastException
      // before a binding is returned.
      return new PlayerHdmiBarBinding((RelativeLayout) rootView, playerOverlayMute, tvHdmiTitle,
          tvQuit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
