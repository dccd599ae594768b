/*
 * Concrete binding for the custom drive request layout, whose root is a RelativeLayout. The public
 * constructor calls mapBindings to walk the inflated tree into a seven-slot array. The private
 * constructor casts those slots into the parent's typed fields, then invalidateAll schedules a
 * first binding pass. mDirtyFlags is guarded by the instance lock and records whether a pass is
 * pending. executeBindings clears it, and with no layout variables or observable fields, nothing
 * else changes.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public class LayoutVwPipaCustomDriveRequestBindingSw360dpImpl extends LayoutVwPipaCustomDriveRequestBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which is why
   * mapBindings is asked for 7 slots for these six ids.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.constraintLayout_custom_drive_bottom_sheet, 1);
    sViewsWithIds.put(R.id.imageview_custom_drive, 2);
    sViewsWithIds.put(R.id.textView_custom_drive_title, 3);
    sViewsWithIds.put(R.id.textView_custom_drive_description, 4);
    sViewsWithIds.put(R.id.button_custom_drive_correct_park_position, 5);
    sViewsWithIds.put(R.id.button_custom_drive_park_vehicle, 6);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public LayoutVwPipaCustomDriveRequestBindingSw360dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LayoutVwPipaCustomDriveRequestBindingSw360dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's plain tag before setRootTag attaches this binding to the view, so
    // DataBindingUtil can later find the binding from the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
