/*
 * Concrete binding for the drive control layout, rooted in a ConstraintLayout. Construction walks
 * the view tree once with mapBindings into a fifteen-slot array and casts slots 1 to 14 into the
 * inherited fields. It keeps slot 0 as the root and schedules a first pass with invalidateAll. No
 * variables or observable fields exist, so the only state is mDirtyFlags. invalidateAll,
 * hasPendingBindings and executeBindings share that flag under the instance lock.
 */
package com.vw.remote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public class LayoutVwPipaDriveControlBindingImpl extends LayoutVwPipaDriveControlBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers differ from the constructor's argument order. For example, the ImageView is the
   * first argument but sits at slot 12, so any reordering here must be matched by the casts below.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.materialButton_revert_drive_control, 1);
    sViewsWithIds.put(R.id.progressBar_revert_drive_control, 2);
    sViewsWithIds.put(R.id.textView_revert_drive_control, 3);
    sViewsWithIds.put(R.id.materialButton_drive_drive_control, 4);
    sViewsWithIds.put(R.id.progressBar_drive_drive_control, 5);
    sViewsWithIds.put(R.id.textView_drive_drive_control, 6);
    sViewsWithIds.put(R.id.materialButton_scenario_selection_drive_control, 7);
    sViewsWithIds.put(R.id.textView_scenario_selection_drive_control, 8);
    sViewsWithIds.put(R.id.linearLayout_drive_info_drive_control, 9);
    sViewsWithIds.put(R.id.textView_drive_info_title_drive_control, 10);
    sViewsWithIds.put(R.id.linearLayout_scenario_info_drive_control, 11);
    sViewsWithIds.put(R.id.imageView_scenario_info_icon_drive_control, 12);
    sViewsWithIds.put(R.id.textView_scenario_info_title_drive_control, 13);
    sViewsWithIds.put(R.id.textView_scenario_info_name_drive_control, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutVwPipaDriveControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the fourteen mapped ids plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private LayoutVwPipaDriveControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests a rebind, so hasPendingBindings reports true right after
    // construction until the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * A nonzero flag means a requested pass has not yet run.
   */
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

  /**
   * Reads and zeroes the flag in one locked step, so an invalidateAll arriving between the read
   * and the clear cannot be wiped out.
   */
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
