/*
 * Wraps the bottom-sheet vehicle-list layout so callers reach its close icon, recycler view,
 * header and divider through final fields instead of finding views by id. Each inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.layout_bottom_sheet_type_vehicle_list.
 * Each bind overload ends in ViewDataBinding.bind with that same id. The class declares no
 * bindable variables, so callers only read these views and fill the recycler view themselves.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vw.remote.R;

public abstract class LayoutBottomSheetTypeVehicleListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewBottomSheetVehicleListCloseIcon;

  @NonNull
  public final RecyclerView recyclerViewBottomSheetVehicleList;

  @NonNull
  public final TextView textViewBottomSheetVehicleListHeader;

  @NonNull
  public final View viewBottomSheetVehicleLisDivider;

  /**
   * Stores the four views in the order received; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected LayoutBottomSheetTypeVehicleListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageViewBottomSheetVehicleListCloseIcon,
      RecyclerView recyclerViewBottomSheetVehicleList, TextView textViewBottomSheetVehicleListHeader,
      View viewBottomSheetVehicleLisDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBottomSheetVehicleListCloseIcon = imageViewBottomSheetVehicleListCloseIcon;
    this.recyclerViewBottomSheetVehicleList = recyclerViewBottomSheetVehicleList;
    this.textViewBottomSheetVehicleListHeader = textViewBottomSheetVehicleListHeader;
    this.viewBottomSheetVehicleLisDivider = viewBottomSheetVehicleLisDivider;
  }

  @NonNull
  public static LayoutBottomSheetTypeVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, then takes the four-argument path. With attachToRoot
    // true the inflated view is added to root; with false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomSheetTypeVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomSheetTypeVehicleListBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_type_vehicle_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomSheetTypeVehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomSheetTypeVehicleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<LayoutBottomSheetTypeVehicleListBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_type_vehicle_list, null, false, component);
  }

  public static LayoutBottomSheetTypeVehicleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomSheetTypeVehicleListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for a view that was already inflated from this layout, using the same
    // layout id as inflation.
    return (LayoutBottomSheetTypeVehicleListBinding)bind(component, view, R.layout.layout_bottom_sheet_type_vehicle_list);
  }
}
