/*
 * Exposes fourteen typed view references from the layout_vw_pipa_drive_control layout: three
 * Material buttons, two ProgressBars, two LinearLayouts, one ImageView and six TextViews. Callers
 * get an instance either by inflating that layout or by binding a view already inflated from it.
 * In both cases ViewDataBinding chooses the concrete subclass, which looks up the views and hands
 * them to the protected constructor. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. Underneath there are only
 * two library calls: inflateInternal and bind.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;

/**
 * Abstract because the binding bookkeeping, such as executeBindings and the dirty state, is
 * supplied by a subclass.
 */
public abstract class LayoutVwPipaDriveControlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewScenarioInfoIconDriveControl;

  @NonNull
  public final LinearLayout linearLayoutDriveInfoDriveControl;

  @NonNull
  public final LinearLayout linearLayoutScenarioInfoDriveControl;

  @NonNull
  public final MaterialButton materialButtonDriveDriveControl;

  @NonNull
  public final MaterialButton materialButtonRevertDriveControl;

  @NonNull
  public final MaterialButton materialButtonScenarioSelectionDriveControl;

  @NonNull
  public final ProgressBar progressBarDriveDriveControl;

  @NonNull
  public final ProgressBar progressBarRevertDriveControl;

  @NonNull
  public final TextView textViewDriveDriveControl;

  @NonNull
  public final TextView textViewDriveInfoTitleDriveControl;

  @NonNull
  public final TextView textViewRevertDriveControl;

  @NonNull
  public final TextView textViewScenarioInfoNameDriveControl;

  @NonNull
  public final TextView textViewScenarioInfoTitleDriveControl;

  @NonNull
  public final TextView textViewScenarioSelectionDriveControl;

  /**
   * Only subclasses call this, passing the views in alphabetical field order rather than layout
   * order. The subclass's casts must therefore match each parameter by both type and position. A
   * wrong type fails there with ClassCastException, but two swapped TextViews would silently land
   * in the wrong fields.
   */
  protected LayoutVwPipaDriveControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageViewScenarioInfoIconDriveControl,
      LinearLayout linearLayoutDriveInfoDriveControl,
      LinearLayout linearLayoutScenarioInfoDriveControl,
      MaterialButton materialButtonDriveDriveControl,
      MaterialButton materialButtonRevertDriveControl,
      MaterialButton materialButtonScenarioSelectionDriveControl,
      ProgressBar progressBarDriveDriveControl, ProgressBar progressBarRevertDriveControl,
      TextView textViewDriveDriveControl, TextView textViewDriveInfoTitleDriveControl,
      TextView textViewRevertDriveControl, TextView textViewScenarioInfoNameDriveControl,
      TextView textViewScenarioInfoTitleDriveControl,
      TextView textViewScenarioSelectionDriveControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewScenarioInfoIconDriveControl = imageViewScenarioInfoIconDriveControl;
    this.linearLayoutDriveInfoDriveControl = linearLayoutDriveInfoDriveControl;
    this.linearLayoutScenarioInfoDriveControl = linearLayoutScenarioInfoDriveControl;
    this.materialButtonDriveDriveControl = materialButtonDriveDriveControl;
    this.materialButtonRevertDriveControl = materialButtonRevertDriveControl;
    this.materialButtonScenarioSelectionDriveControl = materialButtonScenarioSelectionDriveControl;
    this.progressBarDriveDriveControl = progressBarDriveDriveControl;
    this.progressBarRevertDriveControl = progressBarRevertDriveControl;
    this.textViewDriveDriveControl = textViewDriveDriveControl;
    this.textViewDriveInfoTitleDriveControl = textViewDriveInfoTitleDriveControl;
    this.textViewRevertDriveControl = textViewRevertDriveControl;
    this.textViewScenarioInfoNameDriveControl = textViewScenarioInfoNameDriveControl;
    this.textViewScenarioInfoTitleDriveControl = textViewScenarioInfoTitleDriveControl;
    this.textViewScenarioSelectionDriveControl = textViewScenarioSelectionDriveControl;
  }

  /**
   * attachToRoot true adds the new root to root immediately. False only borrows root's layout
   * parameters and leaves the add to the caller.
   */
  @NonNull
  public static LayoutVwPipaDriveControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaDriveControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVwPipaDriveControlBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_drive_control, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVwPipaDriveControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaDriveControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the returned root has no layout parameters until it is
    // added to a container.
    return ViewDataBinding.<LayoutVwPipaDriveControlBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_drive_control, null, false, component);
  }

  @NonNull
  public static LayoutVwPipaDriveControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaDriveControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root inflated from layout_vw_pipa_drive_control. The cast is needed
    // because the library bind returns the general ViewDataBinding type.
    return (LayoutVwPipaDriveControlBinding)bind(component, view, R.layout.layout_vw_pipa_drive_control);
  }
}
