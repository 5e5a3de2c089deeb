/*
 * Gives typed access to the plugin screen, a RelativeLayout root holding a WebView with a progress
 * bar, an error area with a reload button, a content container, a title bar and a floating back
 * button. inflate builds the tree from R.layout.activity_plugin and forwards it to bind. bind
 * checks the seven children in a fixed order and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException that names the first absent id.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.ScrollFloatinigButton;

public final class ActivityPluginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Custom button from the app's widget package; the class name is spelled ScrollFloatinigButton,
   * and references must match it.
   */
  @NonNull
  public final ScrollFloatinigButton btnBack;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final FileTitleBar titleBar;

  @NonNull
  public final WebView webView;

  private ActivityPluginBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollFloatinigButton btnBack, @NonNull Button btnReload,
      @NonNull LinearLayout llError, @NonNull ProgressBar loadingProgress,
      @NonNull RelativeLayout rlContent, @NonNull FileTitleBar titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnReload = btnReload;
    this.llError = llError;
    this.loadingProgress = loadingProgress;
    this.rlContent = rlContent;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Only the final return leaves the block normally; the earliest missing view in this lookup
    // order is the one named.
    missingId: {
      id = R.id.btn_back;
      ScrollFloatinigButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      Button btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // R.id.titleBar is one id for every layout that declares it, so the lookup is limited to
      // this root's tree and cannot match a title bar on another screen.
      id = R.id.titleBar;
      FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven lookups pass; a root of another
      // type throws ClassCastException here.
      return new ActivityPluginBinding((RelativeLayout) rootView, btnBack, btnReload, llError,
          loadingProgress, rlContent, titleBar, webView);
    }
    // If webView is the only view missing, the six earlier lookups succeed, id holds R.id.webView
    // at the break, and the message ends with :id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
