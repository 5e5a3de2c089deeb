package com.android.cmcc.fidc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.gui.widget.WKSurfaceView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentRemoteControlBindingImpl extends FragmentRemoteControlBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Seventeen ids take slots 1 to 17 and the root takes slot 0, which gives the 18 passed to
   * mapBindings.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.video_view, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.layout_control_more, 3);
    sViewsWithIds.put(R.id.btn_control_key_back, 4);
    sViewsWithIds.put(R.id.btn_control_key_volum_up, 5);
    sViewsWithIds.put(R.id.btn_control_key_volum_down, 6);
    sViewsWithIds.put(R.id.btn_control_key_home, 7);
    sViewsWithIds.put(R.id.btn_control_key_menu, 8);
    sViewsWithIds.put(R.id.btn_control_key_release, 9);
    sViewsWithIds.put(R.id.ly_connect_content, 10);
    sViewsWithIds.put(R.id.img_connect_failed, 11);
    sViewsWithIds.put(R.id.spinK_loading, 12);
    sViewsWithIds.put(R.id.tx_connect_satus, 13);
    sViewsWithIds.put(R.id.img_connect_cancel, 14);
    sViewsWithIds.put(R.id.img_connect_retry, 15);
    sViewsWithIds.put(R.id.btn_control_back, 16);
    sViewsWithIds.put(R.id.btn_control_more, 17);
  }

  public FragmentRemoteControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragmentRemoteControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base-class parameter order, not the slot order; bindings[0], the root,
    // becomes clRootView.
    super(bindingComponent, root
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[10]
        , (SpinKitView) bindings[12]
        , (MaterialToolbar) bindings[2]
        , (TextView) bindings[13]
        , (WKSurfaceView) bindings[1]
        );
    // The root tag is cleared through clRootView because that field holds the root view.
    this.clRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Flag 0x1 is the only dirty bit; the field starts with every bit set, so a new binding
        // reports pending bindings until executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set, though nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // There are no expressions to evaluate, so executing only clears the dirty flags.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
