/*
 * Resolves the fragment_wechat_backup_file layout into a RelativeLayout root and five typed
 * fields: an upload button, a MagicIndicator, a bottom-bar RelativeLayout, a FileTitleBar and a
 * ViewPager. inflate creates the tree and calls bind, which checks each ID in turn and constructs
 * the binding only when all five are present. The first absent view causes a NullPointerException
 * that names its resource.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentWechatBackupFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFileBackupUpload;

  /**
   * Indicator view from the net.lucode.hackware.magicindicator library, bound here purely by ID
   * like the other fields.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RelativeLayout rlBottomBar;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentWechatBackupFileBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFileBackupUpload, @NonNull MagicIndicator magicIndicator,
      @NonNull RelativeLayout rlBottomBar, @NonNull FileTitleBar titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnFileBackupUpload = btnFileBackupUpload;
    this.magicIndicator = magicIndicator;
    this.rlBottomBar = rlBottomBar;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static FragmentWechatBackupFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWechatBackupFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_wechat_backup_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWechatBackupFileBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, which identifies the missing view once a break exits
    // the block.
    int id;
    missingId: {
      id = R.id.btn_file_backup_upload;
      Button btnFileBackupUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnFileBackupUpload == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rl_bottom_bar;
      RelativeLayout rlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomBar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Checked last, so the ViewPager is reported missing only after the other four views were
      // found.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Needs the bound view to be a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new FragmentWechatBackupFileBinding((RelativeLayout) rootView, btnFileBackupUpload,
          magicIndicator, rlBottomBar, titleBar, viewPager);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
