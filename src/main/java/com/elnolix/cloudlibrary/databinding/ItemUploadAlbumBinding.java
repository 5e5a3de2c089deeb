/*
 * Binds the item_upload_album layout, a RelativeLayout root holding a RoundImageView and two
 * TextViews, to final typed fields. The inflate overloads inflate it, attach it to a parent if
 * asked, and call bind. bind finds the three children in order and throws, naming the first
 * missing one, rather than returning a partial binding.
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
import com.elnolix.cloudlibrary.ui.widget.RoundImageView;

public final class ItemUploadAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView ivAlbum;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  private ItemUploadAlbumBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView ivAlbum,
      @NonNull TextView tvAlbumCount, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attachment happens solely through the
    // addView below.
    View root = inflater.inflate(R.layout.item_upload_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the failed child's id, which the code after the block reports by
    // resource name.
    missingId: {
      id = R.id.iv_album;
      // The RoundImageView type comes from this declaration. A view of another class under
      // iv_album throws ClassCastException instead of the missing-view error.
      RoundImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.tv_album_count;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemUploadAlbumBinding((RelativeLayout) rootView, ivAlbum, tvAlbumCount,
          tvAlbumName);
    }
    // For example, if tv_album_count is missing, the iv_album lookup succeeds and the message ends
    // in com.elnolix.cloudlibrary:id/tv_album_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
