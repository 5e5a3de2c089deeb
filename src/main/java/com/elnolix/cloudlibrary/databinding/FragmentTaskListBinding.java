/*
 * Gives typed access to the six required views of the fragment_task_list layout, under a
 * RelativeLayout root. Both inflate methods lead to bind. bind finds each child by id in a fixed
 * order and creates the instance only if none is missing. Otherwise it throws a
 * NullPointerException that names the first missing id. Callers then use the fields directly,
 * since they are final and never null after construction.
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
import androidx.viewpager.widget.ViewPager;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTaskListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final MagicIndicator magicIndicatorTaskList;

  @NonNull
  public final FileTitleBar tbTaskList;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView yellowBar;

  @NonNull
  public final RelativeLayout yellowBarContainer;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private FragmentTaskListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgArrow,
      @NonNull MagicIndicator magicIndicatorTaskList, @NonNull FileTitleBar tbTaskList,
      @NonNull ViewPager viewPager, @NonNull TextView yellowBar,
      @NonNull RelativeLayout yellowBarContainer) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.magicIndicatorTaskList = magicIndicatorTaskList;
    this.tbTaskList = tbTaskList;
    this.viewPager = viewPager;
    this.yellowBar = yellowBar;
    this.yellowBarContainer = yellowBarContainer;
  }

  /**
   * Returns the RelativeLayout that bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters only and never attaches; addView below
    // adds the root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step records its id before searching, so a break reports the first missing view in the
    // order img_arrow, magic_indicator_task_list, tb_task_list, viewPager, yellow_bar,
    // yellow_bar_container; views after it are not checked.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.magic_indicator_task_list;
      MagicIndicator magicIndicatorTaskList = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicatorTaskList == null) {
        break missingId;
      }

      id = R.id.tb_task_list;
      FileTitleBar tbTaskList = ViewBindings.findChildViewById(rootView, id);
      if (tbTaskList == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.yellow_bar;
      TextView yellowBar = ViewBindings.findChildViewById(rootView, id);
      if (yellowBar == null) {
        break missingId;
      }

      id = R.id.yellow_bar_container;
      RelativeLayout yellowBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (yellowBarContainer == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new FragmentTaskListBinding((RelativeLayout) rootView, imgArrow,
          magicIndicatorTaskList, tbTaskList, viewPager, yellowBar, yellowBarContainer);
    }
    // getResourceName maps the numeric id to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
