/*
 * Exposes the views of the Bluetooth vehicle pairing layout: a title, a description, six step
 * texts and six included step-number layouts, each held as its own binding. A concrete subclass
 * supplies these through the protected constructor. Callers get instances through the static
 * inflate and bind methods, which all pass the layout id and a binding component to
 * ViewDataBinding. Overloads without a component use DataBindingUtil.getDefaultComponent(), and
 * the deprecated ones take the component as an untyped Object.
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

public abstract class LayoutPairingBluetoothVehicleBinding extends ViewDataBinding {
  /**
   * The six step-number fields are child bindings for included layouts, not plain views, so their
   * own views are reached through them.
   */
  @NonNull
  public final LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep1Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep2Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep3Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep4Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep5Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep6Number;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewDescription;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewStep1;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewStep2;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewStep3;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewStep4;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewStep5;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewStep6;

  @NonNull
  public final TextView pairingBluetoothVehicleTextviewTitle;

  protected LayoutPairingBluetoothVehicleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep1Number,
      LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep2Number,
      LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep3Number,
      LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep4Number,
      LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep5Number,
      LayoutPairingVehicleNumberBinding pairingBluetoothVehicleStep6Number,
      TextView pairingBluetoothVehicleTextviewDescription,
      TextView pairingBluetoothVehicleTextviewStep1, TextView pairingBluetoothVehicleTextviewStep2,
      TextView pairingBluetoothVehicleTextviewStep3, TextView pairingBluetoothVehicleTextviewStep4,
      TextView pairingBluetoothVehicleTextviewStep5, TextView pairingBluetoothVehicleTextviewStep6,
      TextView pairingBluetoothVehicleTextviewTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.pairingBluetoothVehicleStep1Number = pairingBluetoothVehicleStep1Number;
    // setContainedBinding makes this binding the container of each child, so a request to run the
    // child's pending bindings is routed through this binding; the field must be assigned first
    // because the call reads it.
    setContainedBinding(this.pairingBluetoothVehicleStep1Number);
    this.pairingBluetoothVehicleStep2Number = pairingBluetoothVehicleStep2Number;
    setContainedBinding(this.pairingBluetoothVehicleStep2Number);
    this.pairingBluetoothVehicleStep3Number = pairingBluetoothVehicleStep3Number;
    setContainedBinding(this.pairingBluetoothVehicleStep3Number);
    this.pairingBluetoothVehicleStep4Number = pairingBluetoothVehicleStep4Number;
    setContainedBinding(this.pairingBluetoothVehicleStep4Number);
    this.pairingBluetoothVehicleStep5Number = pairingBluetoothVehicleStep5Number;
    setContainedBinding(this.pairingBluetoothVehicleStep5Number);
    this.pairingBluetoothVehicleStep6Number = pairingBluetoothVehicleStep6Number;
    setContainedBinding(this.pairingBluetoothVehicleStep6Number);
    // The text views need no registration and are only stored.
    this.pairingBluetoothVehicleTextviewDescription = pairingBluetoothVehicleTextviewDescription;
    this.pairingBluetoothVehicleTextviewStep1 = pairingBluetoothVehicleTextviewStep1;
    this.pairingBluetoothVehicleTextviewStep2 = pairingBluetoothVehicleTextviewStep2;
    this.pairingBluetoothVehicleTextviewStep3 = pairingBluetoothVehicleTextviewStep3;
    this.pairingBluetoothVehicleTextviewStep4 = pairingBluetoothVehicleTextviewStep4;
    this.pairingBluetoothVehicleTextviewStep5 = pairingBluetoothVehicleTextviewStep5;
    this.pairingBluetoothVehicleTextviewStep6 = pairingBluetoothVehicleTextviewStep6;
    this.pairingBluetoothVehicleTextviewTitle = pairingBluetoothVehicleTextviewTitle;
  }

  @NonNull
  public static LayoutPairingBluetoothVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as an Object.
   * Normally you should use inflate(inflater, root, attachToRoot) method.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutPairingBluetoothVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding for it; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_pairing_bluetooth_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPairingBluetoothVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as an Object.
   * Normally you should use inflate(inflater) method.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutPairingBluetoothVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a detached view; the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_pairing_bluetooth_vehicle, null, false, component);
  }

  @NonNull
  public static LayoutPairingBluetoothVehicleBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as an Object.
   * Normally you should use bind(view) method.
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static LayoutPairingBluetoothVehicleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the given layout id, so the result is
    // cast to this type.
    return (LayoutPairingBluetoothVehicleBinding)bind(component, view, R.layout.layout_pairing_bluetooth_vehicle);
  }
}
