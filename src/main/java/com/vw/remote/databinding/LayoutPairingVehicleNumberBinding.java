/*
 * Declares the binding type for the pairing number badge layout. It has one public text view
 * field, a bindable number string and static factories. The inflate overloads differ in whether a
 * parent is given and which binding component is used. Those without a component fall back to
 * DataBindingUtil's default one. bind wraps a view already inflated from this layout.
 * LayoutPairingBluetoothVehicleBindingImpl holds six of these and sets each number through
 * setNumber.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

/**
 * Binding for the round number badge in front of a pairing instruction.
 */
public abstract class LayoutPairingVehicleNumberBinding extends ViewDataBinding {
  /**
   * The text view that displays the number. It comes from the mapped views and is never null.
   */
  @NonNull
  public final TextView textViewPairingVehicleNumber;

  /**
   * The number as text, for example "1" to "6" when set by the vehicle pairing binding. Null is
   * allowed.
   */
  @Bindable
  protected String mNumber;

  /**
   * Receives the already mapped text view from the subclass constructor.
   */
  protected LayoutPairingVehicleNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewPairingVehicleNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewPairingVehicleNumber = textViewPairingVehicleNumber;
  }

  /**
   * Implementations decide when the new number reaches the text view, for example on the next
   * rebind.
   */
  public abstract void setNumber(@Nullable String number);

  @Nullable
  public String getNumber() {
    return mNumber;
  }

  @NonNull
  public static LayoutPairingVehicleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. The parent gives layout parameters and, with attachToRoot, also
    // receives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingVehicleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_pairing_vehicle_number and returns the binding that data binding creates for
    // that layout.
    return ViewDataBinding.<LayoutPairingVehicleNumberBinding>inflateInternal(inflater, R.layout.layout_pairing_vehicle_number, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPairingVehicleNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingVehicleNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attaching, so the returned root is not yet in any view tree.
    return ViewDataBinding.<LayoutPairingVehicleNumberBinding>inflateInternal(inflater, R.layout.layout_pairing_vehicle_number, null, false, component);
  }

  public static LayoutPairingVehicleNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPairingVehicleNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is layout_pairing_vehicle_number.
    return (LayoutPairingVehicleNumberBinding)bind(component, view, R.layout.layout_pairing_vehicle_number);
  }
}
