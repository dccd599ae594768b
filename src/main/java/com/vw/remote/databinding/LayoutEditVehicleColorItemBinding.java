/*
 * Declares the view fields and two bindable values, a VehicleColor and a nullable Boolean, for one
 * colour row. The setters are left abstract, so the implementing class stores each value and
 * schedules a rebind. The static inflate and bind methods all resolve to the
 * layout_edit_vehicle_color_item resource. The overloads without a component pass
 * DataBindingUtil's default component, and the deprecated ones forward an explicit component to
 * inflateInternal or bind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.vehicle.VehicleColor;

/**
 * Binding for one row of the colour list: a swatch of color, its name and a check mark shown when selected.
 */
public abstract class LayoutEditVehicleColorItemBinding extends ViewDataBinding {
  /**
   * The row's root view; the implementation clears its tag and toggles its selected state.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutEditVehicleColorItem;

  @NonNull
  public final ImageView imageViewEditVehicleColorItemColor;

  @NonNull
  public final ImageView imageViewEditVehicleColorItemSelected;

  @NonNull
  public final TextView textViewEditVehicleColorItemName;

  /**
   * Read by getColor and written only by the subclass setter. A null value leaves the swatch and
   * name untouched on rebind.
   */
  @Bindable
  protected VehicleColor mColor;

  /**
   * Boxed so it can be null; the implementation unboxes null as false, which hides the check mark.
   */
  @Bindable
  protected Boolean mSelected;

  protected LayoutEditVehicleColorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutEditVehicleColorItem,
      ImageView imageViewEditVehicleColorItemColor,
      ImageView imageViewEditVehicleColorItemSelected,
      TextView textViewEditVehicleColorItemName) {
    // Views are stored right after super, so the fields are set before the subclass constructor
    // requests its first rebind.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutEditVehicleColorItem = constraintLayoutEditVehicleColorItem;
    this.imageViewEditVehicleColorItemColor = imageViewEditVehicleColorItemColor;
    this.imageViewEditVehicleColorItemSelected = imageViewEditVehicleColorItemSelected;
    this.textViewEditVehicleColorItemName = textViewEditVehicleColorItemName;
  }

  public abstract void setColor(@Nullable VehicleColor color);

  @Nullable
  public VehicleColor getColor() {
    return mColor;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static LayoutEditVehicleColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditVehicleColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets the row take layout parameters from the parent
    // without being added to it.
    return ViewDataBinding.<LayoutEditVehicleColorItemBinding>inflateInternal(inflater, R.layout.layout_edit_vehicle_color_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEditVehicleColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutEditVehicleColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the row's root layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<LayoutEditVehicleColorItemBinding>inflateInternal(inflater, R.layout.layout_edit_vehicle_color_item, null, false, component);
  }

  public static LayoutEditVehicleColorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEditVehicleColorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for an already inflated view; the cast expects the view to
    // come from this row layout.
    return (LayoutEditVehicleColorItemBinding)bind(component, view, R.layout.layout_edit_vehicle_color_item);
  }
}
