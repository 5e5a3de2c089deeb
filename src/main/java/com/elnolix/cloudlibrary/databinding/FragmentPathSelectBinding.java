/*
 * Wraps the fragment_path_select layout in one object holding its RelativeLayout root, two
 * buttons, the path explore view, a bottom bar, a ShadowLayout, a title bar and a navigation
 * TextView. inflate builds the tree from the layout and delegates to bind. bind resolves the seven
 * children by ID in a fixed order. It throws, naming the first ID it cannot find, or passes every
 * view to the private constructor.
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
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.PathSelectExploreView;
import com.lihang.ShadowLayout;

/**
 * Fields are final and set once from bind, so callers can read them at any time without checking
 * for null.
 */
public final class FragmentPathSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCreateDir;

  @NonNull
  public final Button btnSelectComfirm;

  @NonNull
  public final PathSelectExploreView dirView;

  @NonNull
  public final LinearLayout rlBottomBar;

  @NonNull
  public final ShadowLayout slNavigate;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final TextView tvNavigate;

  /**
   * bind passes its arguments by position, so a change to the parameter order must be matched at
   * that call.
   */
  private FragmentPathSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCreateDir, @NonNull Button btnSelectComfirm,
      @NonNull PathSelectExploreView dirView, @NonNull LinearLayout rlBottomBar,
      @NonNull ShadowLayout slNavigate, @NonNull FileTitleBar titleBar,
      @NonNull TextView tvNavigate) {
    this.rootView = rootView;
    this.btnCreateDir = btnCreateDir;
    this.btnSelectComfirm = btnSelectComfirm;
    this.dirView = dirView;
    this.rlBottomBar = rlBottomBar;
    this.slNavigate = slNavigate;
    this.titleBar = titleBar;
    this.tvNavigate = tvNavigate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPathSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params suited to the
    // parent, without adding it yet.
    View root = inflater.inflate(R.layout.fragment_path_select, parent, false);
    // The add is explicit, so attachToParent true needs a non-null parent; the root is added
    // before any child lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the error can name it.
    int id;
    // Each failed check leaves the labelled block with id holding the missing ID. Only the first
    // gap in this order is reported: if both sl_navigate and tv_navigate are absent, the four
    // earlier lookups succeed, id becomes R.id.sl_navigate, and the message names sl_navigate
    // alone.
    missingId: {
      id = R.id.btn_create_dir;
      // A null result is the only failure each check tests. A view found under the ID but of
      // another class fails here with a ClassCastException.
      Button btnCreateDir = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateDir == null) {
        break missingId;
      }

      id = R.id.btn_select_comfirm;
      Button btnSelectComfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectComfirm == null) {
        break missingId;
      }

      id = R.id.dirView;
      PathSelectExploreView dirView = ViewBindings.findChildViewById(rootView, id);
      if (dirView == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      LinearLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.sl_navigate;
      ShadowLayout slNavigate = ViewBindings.findChildViewById(rootView, id);
      if (slNavigate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_navigate;
      TextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigate == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast assumes the layout's root is a
      // RelativeLayout.
      return new FragmentPathSelectBinding((RelativeLayout) rootView, btnCreateDir, btnSelectComfirm,
          dirView, rlBottomBar, slNavigate, titleBar, tvNavigate);
    }
    // getResourceName turns the integer ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
