/*
 * Ties the activity_disk_list layout to nine typed child views and its RelativeLayout root.
 * inflate builds the view tree from the resource and optionally adds it to a parent, then passes
 * it to bind. bind resolves each id in turn and returns an instance only when all nine are
 * present. Otherwise it throws a NullPointerException whose message carries the resource name of
 * the first absent id. Fields are final and set once in the private constructor, so a binding
 * always refers to the same view objects as its root.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class ActivityDiskListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSelectDiskNext;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final LinearLayout layoutDiskInfo;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final FrameLayout layoutSwitch;

  @NonNull
  public final FileTitleBar title;

  @NonNull
  public final TextView titleBelow;

  @NonNull
  public final TextView tvSubWarn;

  @NonNull
  public final XRecyclerView xrvDiskStatus;

  private ActivityDiskListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSelectDiskNext, @NonNull ImageView guideImg,
      @NonNull LinearLayout layoutDiskInfo, @NonNull LinearLayout layoutEmpty,
      @NonNull FrameLayout layoutSwitch, @NonNull FileTitleBar title,
      @NonNull TextView titleBelow, @NonNull TextView tvSubWarn,
      @NonNull XRecyclerView xrvDiskStatus) {
    this.rootView = rootView;
    this.btnSelectDiskNext = btnSelectDiskNext;
    this.guideImg = guideImg;
    this.layoutDiskInfo = layoutDiskInfo;
    this.layoutEmpty = layoutEmpty;
    this.layoutSwitch = layoutSwitch;
    this.title = title;
    this.titleBelow = titleBelow;
    this.tvSubWarn = tvSubWarn;
    this.xrvDiskStatus = xrvDiskStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the result suits an activity that installs
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the root. The explicit addView below is
    // then the only attach, which avoids adding the same view twice.
    View root = inflater.inflate(R.layout.activity_disk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiskListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips straight to the error path with id set to the lookup
    // that just failed. Only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.btn_select_disk_next;
      Button btnSelectDiskNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDiskNext == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.layout_disk_info;
      LinearLayout layoutDiskInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiskInfo == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      FrameLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      // The id here is R.id.title, and the view found must be a FileTitleBar for the assignment to
      // succeed.
      id = R.id.title;
      FileTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_below;
      TextView titleBelow = ViewBindings.findChildViewById(rootView, id);
      if (titleBelow == null) {
        break missingId;
      }

      id = R.id.tv_sub_warn;
      TextView tvSubWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubWarn == null) {
        break missingId;
      }

      id = R.id.xrv_disk_status;
      XRecyclerView xrvDiskStatus = ViewBindings.findChildViewById(rootView, id);
      if (xrvDiskStatus == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so each constructor argument is non-null, matching
      // the NonNull annotations on the fields.
      return new ActivityDiskListBinding((RelativeLayout) rootView, btnSelectDiskNext, guideImg,
          layoutDiskInfo, layoutEmpty, layoutSwitch, title, titleBelow, tvSubWarn, xrvDiskStatus);
    }
    // Example: with btn_select_disk_next and guide_img present but layout_disk_info absent, id is
    // R.id.layout_disk_info, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
