/*
 * Holds typed references to the six views of the layout_vw_pipa_custom_drive_request layout: two
 * Material buttons, a ConstraintLayout, an ImageView and two TextViews. The static inflate methods
 * create the views from that layout, and the bind methods wrap a view already inflated from it.
 * Both routes go through ViewDataBinding, which picks the concrete subclass; that subclass looks
 * up the views and passes them to the protected constructor. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, so every path ends in
 * inflateInternal or the library bind.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;

public abstract class LayoutVwPipaCustomDriveRequestBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonCustomDriveCorrectParkPosition;

  @NonNull
  public final MaterialButton buttonCustomDriveParkVehicle;

  @NonNull
  public final ConstraintLayout constraintLayoutCustomDriveBottomSheet;

  @NonNull
  public final ImageView imageviewCustomDrive;

  @NonNull
  public final TextView textViewCustomDriveDescription;

  @NonNull
  public final TextView textViewCustomDriveTitle;

  /**
   * Only subclasses call this, passing the views in alphabetical field order. The fields are
   * final, so these references stay fixed for the life of the binding.
   */
  protected LayoutVwPipaCustomDriveRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonCustomDriveCorrectParkPosition,
      MaterialButton buttonCustomDriveParkVehicle,
      ConstraintLayout constraintLayoutCustomDriveBottomSheet, ImageView imageviewCustomDrive,
      TextView textViewCustomDriveDescription, TextView textViewCustomDriveTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCustomDriveCorrectParkPosition = buttonCustomDriveCorrectParkPosition;
    this.buttonCustomDriveParkVehicle = buttonCustomDriveParkVehicle;
    this.constraintLayoutCustomDriveBottomSheet = constraintLayoutCustomDriveBottomSheet;
    this.imageviewCustomDrive = imageviewCustomDrive;
    this.textViewCustomDriveDescription = textViewCustomDriveDescription;
    this.textViewCustomDriveTitle = textViewCustomDriveTitle;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the caller adds the returned
   * root view itself. With true, the new root is added to root at once.
   */
  @NonNull
  public static LayoutVwPipaCustomDriveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaCustomDriveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVwPipaCustomDriveRequestBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_custom_drive_request, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVwPipaCustomDriveRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaCustomDriveRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the returned root has no layout parameters from a
    // container until the caller adds it to one.
    return ViewDataBinding.<LayoutVwPipaCustomDriveRequestBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_custom_drive_request, null, false, component);
  }

  @NonNull
  public static LayoutVwPipaCustomDriveRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaCustomDriveRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind is typed to ViewDataBinding, which is why the result is cast. The view is
    // expected to be the root inflated from this layout.
    return (LayoutVwPipaCustomDriveRequestBinding)bind(component, view, R.layout.layout_vw_pipa_custom_drive_request);
  }
}
