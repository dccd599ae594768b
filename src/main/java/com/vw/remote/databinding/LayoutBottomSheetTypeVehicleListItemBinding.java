/*
 * Exposes the views of one row in the bottom-sheet vehicle list, plus four bindable values that
 * drive them: a selection flag held as an ObservableBoolean, a name, a VIN and an image. Each
 * setter is abstract, so a subclass decides how a new value marks the row for rebinding. The
 * getters return the protected m-fields that the subclass writes. Overloads without a component
 * fetch DataBindingUtil.getDefaultComponent and delegate to the ones that pass
 * R.layout.layout_bottom_sheet_type_vehicle_list_item to ViewDataBinding.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class LayoutBottomSheetTypeVehicleListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutBottomSheetVehicleListItemContainer;

  @NonNull
  public final ImageView imageViewBottomSheetVehicleListItemImage;

  @NonNull
  public final ImageView imageViewBottomSheetVehicleListItemSelectedIcon;

  @NonNull
  public final TextView textViewBottomSheetVehicleListItemAddVehicle;

  @NonNull
  public final TextView textViewBottomSheetVehicleListItemName;

  @NonNull
  public final TextView textViewBottomSheetVehicleListItemVin;

  @NonNull
  public final View viewBottomSheetVehicleListItemDivider;

  /**
   * Typed as an ObservableBoolean, so an implementing setter can register for its changes and
   * react to later set calls on the same object, not only to new setter calls.
   */
  @Bindable
  protected ObservableBoolean mIsSelected;

  @Bindable
  protected String mVehicleName;

  @Bindable
  protected Drawable mVehicleImage;

  @Bindable
  protected String mVehicleVin;

  /**
   * Two ImageViews and three TextViews share types here, so swapping arguments would compile but
   * wire the wrong view into a field. Callers must keep the parameter order exactly.
   */
  protected LayoutBottomSheetTypeVehicleListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutBottomSheetVehicleListItemContainer,
      ImageView imageViewBottomSheetVehicleListItemImage,
      ImageView imageViewBottomSheetVehicleListItemSelectedIcon,
      TextView textViewBottomSheetVehicleListItemAddVehicle,
      TextView textViewBottomSheetVehicleListItemName, TextView textViewBottomSheetVehicleListItemVin,
      View viewBottomSheetVehicleListItemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutBottomSheetVehicleListItemContainer = constraintLayoutBottomSheetVehicleListItemContainer;
    this.imageViewBottomSheetVehicleListItemImage = imageViewBottomSheetVehicleListItemImage;
    this.imageViewBottomSheetVehicleListItemSelectedIcon = imageViewBottomSheetVehicleListItemSelectedIcon;
    this.textViewBottomSheetVehicleListItemAddVehicle = textViewBottomSheetVehicleListItemAddVehicle;
    this.textViewBottomSheetVehicleListItemName = textViewBottomSheetVehicleListItemName;
    this.textViewBottomSheetVehicleListItemVin = textViewBottomSheetVehicleListItemVin;
    this.viewBottomSheetVehicleListItemDivider = viewBottomSheetVehicleListItemDivider;
  }

  /**
   * Abstract so that storing the value and flagging the row for rebinding happen together in the
   * subclass; the annotation allows null.
   */
  public abstract void setIsSelected(@Nullable ObservableBoolean isSelected);

  @Nullable
  public ObservableBoolean getIsSelected() {
    // Returns the very instance the setter received, so a caller toggling it works on the same
    // object the subclass stored.
    return mIsSelected;
  }

  public abstract void setVehicleName(@Nullable String vehicleName);

  @Nullable
  public String getVehicleName() {
    return mVehicleName;
  }

  public abstract void setVehicleImage(@Nullable Drawable vehicleImage);

  @Nullable
  public Drawable getVehicleImage() {
    return mVehicleImage;
  }

  public abstract void setVehicleVin(@Nullable String vehicleVin);

  @Nullable
  public String getVehicleVin() {
    return mVehicleVin;
  }

  @NonNull
  public static LayoutBottomSheetTypeVehicleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomSheetTypeVehicleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The one place where the row's layout id enters inflation; the three-argument overload
    // reaches it with the default component.
    return ViewDataBinding.<LayoutBottomSheetTypeVehicleListItemBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_type_vehicle_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomSheetTypeVehicleListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomSheetTypeVehicleListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no layout parameters from a container, so root attributes such
    // as layout_width are not applied until it is added somewhere.
    return ViewDataBinding.<LayoutBottomSheetTypeVehicleListItemBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_type_vehicle_list_item, null, false, component);
  }

  public static LayoutBottomSheetTypeVehicleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomSheetTypeVehicleListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from the row layout; the result comes back typed as this class.
    return (LayoutBottomSheetTypeVehicleListItemBinding)bind(component, view, R.layout.layout_bottom_sheet_type_vehicle_list_item);
  }
}
