/*
 * Maps the fragment_usual_settings layout onto a LinearLayout root and nine typed child fields:
 * two RelativeLayout rows, two SwitchButton toggles, a FileTitleBar and four TextViews. Callers
 * obtain an instance through inflate, which creates the view tree and passes it to bind, or
 * through bind on an already inflated view. bind resolves the children in a fixed sequence and
 * constructs the binding only after all nine are found. A missing ID breaks out and throws, so an
 * instance never holds a null field.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentUsualSettingsBinding implements ViewBinding {
  /**
   * The bound root itself; bind casts the given view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMode;

  @NonNull
  public final RelativeLayout rlServer;

  /**
   * The two toggles are the custom SwitchButton type, so bind assigns the lookup result straight
   * to that type without a cast.
   */
  @NonNull
  public final SwitchButton spHideRecent;

  @NonNull
  public final SwitchButton spP2p;

  @NonNull
  public final FileTitleBar tbSetting;

  @NonNull
  public final TextView tvHideRecent;

  @NonNull
  public final TextView tvP2p;

  @NonNull
  public final TextView tvP2pMode;

  /**
   * Bound from R.id.tv_p2p_sever; the field follows that ID's spelling.
   */
  @NonNull
  public final TextView tvP2pSever;

  private FragmentUsualSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlMode, @NonNull RelativeLayout rlServer,
      @NonNull SwitchButton spHideRecent, @NonNull SwitchButton spP2p,
      @NonNull FileTitleBar tbSetting, @NonNull TextView tvHideRecent, @NonNull TextView tvP2p,
      @NonNull TextView tvP2pMode, @NonNull TextView tvP2pSever) {
    this.rootView = rootView;
    this.rlMode = rlMode;
    this.rlServer = rlServer;
    this.spHideRecent = spHideRecent;
    this.spP2p = spP2p;
    this.tbSetting = tbSetting;
    this.tvHideRecent = tvHideRecent;
    this.tvP2p = tvP2p;
    this.tvP2pMode = tvP2pMode;
    this.tvP2pSever = tvP2pSever;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static FragmentUsualSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsualSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent's layout params apply while addView, not the
    // inflater, decides on attaching; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_usual_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsualSettingsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a break leaves the labeled block this variable names the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.rl_mode;
      RelativeLayout rlMode = ViewBindings.findChildViewById(rootView, id);
      if (rlMode == null) {
        break missingId;
      }

      id = R.id.rl_server;
      RelativeLayout rlServer = ViewBindings.findChildViewById(rootView, id);
      if (rlServer == null) {
        break missingId;
      }

      id = R.id.sp_hide_recent;
      SwitchButton spHideRecent = ViewBindings.findChildViewById(rootView, id);
      if (spHideRecent == null) {
        break missingId;
      }

      id = R.id.sp_p2p;
      SwitchButton spP2p = ViewBindings.findChildViewById(rootView, id);
      if (spP2p == null) {
        break missingId;
      }

      id = R.id.tb_setting;
      FileTitleBar tbSetting = ViewBindings.findChildViewById(rootView, id);
      if (tbSetting == null) {
        break missingId;
      }

      id = R.id.tv_hide_recent;
      TextView tvHideRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvHideRecent == null) {
        break missingId;
      }

      id = R.id.tv_p2p;
      TextView tvP2p = ViewBindings.findChildViewById(rootView, id);
      if (tvP2p == null) {
        break missingId;
      }

      id = R.id.tv_p2p_mode;
      TextView tvP2pMode = ViewBindings.findChildViewById(rootView, id);
      if (tvP2pMode == null) {
        break missingId;
      }

      // Ninth and final lookup; if only tv_p2p_sever is missing, the eight views before it are
      // resolved and then discarded when the exception is thrown.
      id = R.id.tv_p2p_sever;
      TextView tvP2pSever = ViewBindings.findChildViewById(rootView, id);
      if (tvP2pSever == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root type; a different root raises
      // ClassCastException.
      return new FragmentUsualSettingsBinding((LinearLayout) rootView, rlMode, rlServer,
          spHideRecent, spP2p, tbSetting, tvHideRecent, tvP2p, tvP2pMode, tvP2pSever);
    }
    // getResourceName turns the stored ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
