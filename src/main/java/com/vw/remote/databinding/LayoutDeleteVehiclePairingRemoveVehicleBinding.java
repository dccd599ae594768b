/*
 * Holds typed references to the two text views, a body and a title, of the remove-vehicle layout,
 * and offers ways to create or attach such a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout resource. The overloads without a component
 * pass DataBindingUtil's default. bind casts the binding that the library returns for an existing
 * view, and a concrete subclass supplies the views through the protected constructor.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class LayoutDeleteVehiclePairingRemoveVehicleBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteVehicleRemoveVehicleTextviewBody;

  @NonNull
  public final TextView deleteVehicleRemoveVehicleTextviewTitle;

  /**
   * Both views are final and are stored after the base constructor has taken the root and the
   * local field count.
   */
  protected LayoutDeleteVehiclePairingRemoveVehicleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteVehicleRemoveVehicleTextviewBody,
      TextView deleteVehicleRemoveVehicleTextviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteVehicleRemoveVehicleTextviewBody = deleteVehicleRemoveVehicleTextviewBody;
    this.deleteVehicleRemoveVehicleTextviewTitle = deleteVehicleRemoveVehicleTextviewTitle;
  }

  @NonNull
  public static LayoutDeleteVehiclePairingRemoveVehicleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeleteVehiclePairingRemoveVehicleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root also supplies layout params for the inflated view; when attachToRoot is true the view
    // is added to it.
    return ViewDataBinding.<LayoutDeleteVehiclePairingRemoveVehicleBinding>inflateInternal(inflater, R.layout.layout_delete_vehicle_pairing_remove_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeleteVehiclePairingRemoveVehicleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeleteVehiclePairingRemoveVehicleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<LayoutDeleteVehiclePairingRemoveVehicleBinding>inflateInternal(inflater, R.layout.layout_delete_vehicle_pairing_remove_vehicle, null, false, component);
  }

  public static LayoutDeleteVehiclePairingRemoveVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeleteVehiclePairingRemoveVehicleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast relies on the library mapping that layout
    // id to this binding type.
    return (LayoutDeleteVehiclePairingRemoveVehicleBinding)bind(component, view, R.layout.layout_delete_vehicle_pairing_remove_vehicle);
  }
}
