package com.android.cmcc.fidc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.gui.widget.AutoFitSurfaceView;
import com.android.cmcc.fidc.gui.widget.MaskPierceView;

public final class FragmentCameraBindingImpl extends FragmentCameraBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each id gets a slot in the bindings array; slot 0 is the root, so nine ids plus the root give
   * the size 10 below.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.view_finder, 1);
    sViewsWithIds.put(R.id.maskView, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
    sViewsWithIds.put(R.id.scaleSeek, 4);
    sViewsWithIds.put(R.id.start_button, 5);
    sViewsWithIds.put(R.id.flash_button, 6);
    sViewsWithIds.put(R.id.flash_off, 7);
    sViewsWithIds.put(R.id.backButton, 8);
    sViewsWithIds.put(R.id.overlay, 9);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public FragmentCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base-class parameter order, not the slot order, so each index must
    // match its id in the map above.
    super(bindingComponent, root
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (MaskPierceView) bindings[2]
        , (android.view.View) bindings[9]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.SeekBar) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (AutoFitSurfaceView) bindings[1]
        );
    // Slot 0 is the root FrameLayout, which has no public field in the base class.
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // The layout tag is cleared from the root, and setRootTag then ties the root view to this
    // binding.
    this.rootLayout.setTag(null);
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
