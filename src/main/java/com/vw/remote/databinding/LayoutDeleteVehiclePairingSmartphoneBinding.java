/*
 * Gives typed access to the body and title text views of the smartphone delete-pairing layout.
 * Callers get an instance either by inflating the layout or by binding a view that already shows
 * it. Each inflate variant reaches ViewDataBinding.inflateInternal with the same layout resource,
 * falling back to DataBindingUtil's default component when none is passed. The protected
 * constructor only stores the two views a concrete subclass hands over.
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

public abstract class LayoutDeleteVehiclePairingSmartphoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteVehiclePairingSmartphoneTextviewBody;

  @NonNull
  public final TextView deleteVehiclePairingSmartphoneTextviewTitle;

  /**
   * The base constructor runs first with the root and field count; the two text views are then
   * kept as final references.
   */
  protected LayoutDeleteVehiclePairingSmartphoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteVehiclePairingSmartphoneTextviewBody,
      TextView deleteVehiclePairingSmartphoneTextviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteVehiclePairingSmartphoneTextviewBody = deleteVehiclePairingSmartphoneTextviewBody;
    this.deleteVehiclePairingSmartphoneTextviewTitle = deleteVehiclePairingSmartphoneTextviewTitle;
  }

  @NonNull
  public static LayoutDeleteVehiclePairingSmartphoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeleteVehiclePairingSmartphoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout becomes a child of root; otherwise root only
    // lends its layout params.
    return ViewDataBinding.<LayoutDeleteVehiclePairingSmartphoneBinding>inflateInternal(inflater, R.layout.layout_delete_vehicle_pairing_smartphone, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeleteVehiclePairingSmartphoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeleteVehiclePairingSmartphoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result is unattached, since no parent is passed; adding its root view to the screen is
    // up to the caller.
    return ViewDataBinding.<LayoutDeleteVehiclePairingSmartphoneBinding>inflateInternal(inflater, R.layout.layout_delete_vehicle_pairing_smartphone, null, false, component);
  }

  public static LayoutDeleteVehiclePairingSmartphoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeleteVehiclePairingSmartphoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of this layout; the cast holds because the library maps that layout id
    // to this binding class.
    return (LayoutDeleteVehiclePairingSmartphoneBinding)bind(component, view, R.layout.layout_delete_vehicle_pairing_smartphone);
  }
}
