/*
 * Holds typed references for a seven-step delete-pairing layout. It has one title text, seven step
 * texts and seven included number layouts, each backed by its own
 * LayoutPairingVehicleNumberBinding. The protected constructor stores the views handed in by a
 * concrete subclass and links each included binding to this one. The static inflate and bind
 * overloads all reach the library with the layout resource, using DataBindingUtil's default
 * component when none is given.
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

public abstract class LayoutDeleteVehiclePairingVehicleBinding extends ViewDataBinding {
  /**
   * An included layout is exposed as its own binding object, not as a bare view, so its variables
   * can be set through it.
   */
  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep1Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep2Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep3Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep4Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep5Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep6Number;

  @NonNull
  public final LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep7Number;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep1;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep2;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep3;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep4;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep5;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep6;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewStep7;

  @NonNull
  public final TextView deleteVehiclePairingVehicleTextviewTitle;

  /**
   * Fifteen views arrive in a fixed order: seven number bindings, seven step texts, then the
   * title. Swapping two arguments of the same type still compiles but stores the wrong view in a
   * field.
   */
  protected LayoutDeleteVehiclePairingVehicleBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep1Number,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep2Number,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep3Number,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep4Number,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep5Number,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep6Number,
      LayoutPairingVehicleNumberBinding deleteVehiclePairingVehicleStep7Number,
      TextView deleteVehiclePairingVehicleTextviewStep1,
      TextView deleteVehiclePairingVehicleTextviewStep2,
      TextView deleteVehiclePairingVehicleTextviewStep3,
      TextView deleteVehiclePairingVehicleTextviewStep4,
      TextView deleteVehiclePairingVehicleTextviewStep5,
      TextView deleteVehiclePairingVehicleTextviewStep6,
      TextView deleteVehiclePairingVehicleTextviewStep7,
      TextView deleteVehiclePairingVehicleTextviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteVehiclePairingVehicleStep1Number = deleteVehiclePairingVehicleStep1Number;
    // setContainedBinding makes this binding the container of the included one, so the child's
    // rebind requests are routed through this binding rather than handled alone.
    setContainedBinding(this.deleteVehiclePairingVehicleStep1Number);
    this.deleteVehiclePairingVehicleStep2Number = deleteVehiclePairingVehicleStep2Number;
    setContainedBinding(this.deleteVehiclePairingVehicleStep2Number);
    this.deleteVehiclePairingVehicleStep3Number = deleteVehiclePairingVehicleStep3Number;
    setContainedBinding(this.deleteVehiclePairingVehicleStep3Number);
    this.deleteVehiclePairingVehicleStep4Number = deleteVehiclePairingVehicleStep4Number;
    setContainedBinding(this.deleteVehiclePairingVehicleStep4Number);
    this.deleteVehiclePairingVehicleStep5Number = deleteVehiclePairingVehicleStep5Number;
    setContainedBinding(this.deleteVehiclePairingVehicleStep5Number);
    this.deleteVehiclePairingVehicleStep6Number = deleteVehiclePairingVehicleStep6Number;
    setContainedBinding(this.deleteVehiclePairingVehicleStep6Number);
    this.deleteVehiclePairingVehicleStep7Number = deleteVehiclePairingVehicleStep7Number;
    // Each of the seven included bindings gets this call right after its field is set; a newly
    // added step binding needs the same pair of lines.
    setContainedBinding(this.deleteVehiclePairingVehicleStep7Number);
    // Plain text views need no registration with the base class; they are only stored.
    this.deleteVehiclePairingVehicleTextviewStep1 = deleteVehiclePairingVehicleTextviewStep1;
    this.deleteVehiclePairingVehicleTextviewStep2 = deleteVehiclePairingVehicleTextviewStep2;
    this.deleteVehiclePairingVehicleTextviewStep3 = deleteVehiclePairingVehicleTextviewStep3;
    this.deleteVehiclePairingVehicleTextviewStep4 = deleteVehiclePairingVehicleTextviewStep4;
    this.deleteVehiclePairingVehicleTextviewStep5 = deleteVehiclePairingVehicleTextviewStep5;
    this.deleteVehiclePairingVehicleTextviewStep6 = deleteVehiclePairingVehicleTextviewStep6;
    this.deleteVehiclePairingVehicleTextviewStep7 = deleteVehiclePairingVehicleTextviewStep7;
    this.deleteVehiclePairingVehicleTextviewTitle = deleteVehiclePairingVehicleTextviewTitle;
  }

  /**
   * Uses DataBindingUtil's default component, then defers to the four-argument overload.
   */
  @NonNull
  public static LayoutDeleteVehiclePairingVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeleteVehiclePairingVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params for the inflated view, and with attachToRoot true the view is
    // also added to root.
    return ViewDataBinding.<LayoutDeleteVehiclePairingVehicleBinding>inflateInternal(inflater, R.layout.layout_delete_vehicle_pairing_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeleteVehiclePairingVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDeleteVehiclePairingVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the caller must place the returned root view in
    // a container itself.
    return ViewDataBinding.<LayoutDeleteVehiclePairingVehicleBinding>inflateInternal(inflater, R.layout.layout_delete_vehicle_pairing_vehicle, null, false, component);
  }

  public static LayoutDeleteVehiclePairingVehicleBinding bind(@NonNull View view) {
    // Binds a view that already shows this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeleteVehiclePairingVehicleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the cast relies on the library mapping that layout
    // id to this binding type.
    return (LayoutDeleteVehiclePairingVehicleBinding)bind(component, view, R.layout.layout_delete_vehicle_pairing_vehicle);
  }
}
