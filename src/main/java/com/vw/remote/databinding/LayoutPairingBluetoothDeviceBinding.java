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

/**
 * This class is abstract. inflateInternal and bind return the concrete binding for
 * layout_pairing_bluetooth_device, which exposes the title and body text views.
 */
public abstract class LayoutPairingBluetoothDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView pairingBluetoothDeviceTextviewBody;

  @NonNull
  public final TextView pairingBluetoothDeviceTextviewTitle;

  protected LayoutPairingBluetoothDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pairingBluetoothDeviceTextviewBody,
      TextView pairingBluetoothDeviceTextviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pairingBluetoothDeviceTextviewBody = pairingBluetoothDeviceTextviewBody;
    this.pairingBluetoothDeviceTextviewTitle = pairingBluetoothDeviceTextviewTitle;
  }

  @NonNull
  public static LayoutPairingBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overloads below take it as a plain
    // Object.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as an Object.
   * Normally you should use inflate(inflater, root, attachToRoot) method.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutPairingBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot have LayoutInflater's meaning. With attachToRoot false, root only
    // supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_pairing_bluetooth_device, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPairingBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as an Object.
   * Normally you should use inflate(inflater) method.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutPairingBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is left unattached and gets no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_pairing_bluetooth_device, null, false, component);
  }

  @NonNull
  public static LayoutPairingBluetoothDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the binding component as an Object.
   * Normally you should use bind(view) method.
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static LayoutPairingBluetoothDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if view was not inflated from layout_pairing_bluetooth_device.
    return (LayoutPairingBluetoothDeviceBinding)bind(component, view, R.layout.layout_pairing_bluetooth_device);
  }
}
