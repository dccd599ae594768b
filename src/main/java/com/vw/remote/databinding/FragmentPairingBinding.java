/*
 * Declares the typed binding for the fragment_pairing layout: it holds the screen's views and the
 * bindings of four included sub-layouts, and exposes two bindable variables, a view state and a
 * PairingViewModel. Subclasses implement the abstract setters and decide how changes reach the
 * views. The static inflate and bind methods all route through ViewDataBinding with
 * R.layout.fragment_pairing, using the default binding component unless one is passed.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vw.remote.R;
import com.vw.remote.pairing.PairingViewModel;

public abstract class FragmentPairingBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionButtonContinue;

  @NonNull
  public final TextView pairingButtonBack;

  /**
   * Each included layout has its own binding object, which the constructor registers as a
   * contained binding.
   */
  @NonNull
  public final LayoutPairingBluetoothDeviceBinding pairingLayoutBluetoothDevice;

  @NonNull
  public final LayoutPairingBluetoothVehicleBinding pairingLayoutBluetoothVehicle;

  @NonNull
  public final LayoutPairingViewStatusBinding pairingLayoutSteps;

  @NonNull
  public final LayoutPairingVehiclesInRangeBinding pairingLayoutVehiclesInRange;

  @NonNull
  public final ViewFlipper pairingViewflipperContentViews;

  /**
   * Written by the subclass's setter and returned by getViewState; it may be null until a state is
   * set.
   */
  @Bindable
  protected PairingViewModel.ViewState mViewState;

  @Bindable
  protected PairingViewModel mPairingViewModel;

  /**
   * The view and included-binding arguments are expected to come from the layout's mapped bindings
   * in a subclass constructor.
   */
  protected FragmentPairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton floatingActionButtonContinue, TextView pairingButtonBack,
      LayoutPairingBluetoothDeviceBinding pairingLayoutBluetoothDevice,
      LayoutPairingBluetoothVehicleBinding pairingLayoutBluetoothVehicle,
      LayoutPairingViewStatusBinding pairingLayoutSteps,
      LayoutPairingVehiclesInRangeBinding pairingLayoutVehiclesInRange,
      ViewFlipper pairingViewflipperContentViews) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButtonContinue = floatingActionButtonContinue;
    this.pairingButtonBack = pairingButtonBack;
    this.pairingLayoutBluetoothDevice = pairingLayoutBluetoothDevice;
    // Registering the included binding links it to this binding, so its pending changes are run
    // when this one executes.
    setContainedBinding(this.pairingLayoutBluetoothDevice);
    this.pairingLayoutBluetoothVehicle = pairingLayoutBluetoothVehicle;
    setContainedBinding(this.pairingLayoutBluetoothVehicle);
    this.pairingLayoutSteps = pairingLayoutSteps;
    setContainedBinding(this.pairingLayoutSteps);
    this.pairingLayoutVehiclesInRange = pairingLayoutVehiclesInRange;
    setContainedBinding(this.pairingLayoutVehiclesInRange);
    this.pairingViewflipperContentViews = pairingViewflipperContentViews;
  }

  /**
   * Implemented by the subclass, which stores the value in mViewState and schedules a rebind.
   */
  public abstract void setViewState(@Nullable PairingViewModel.ViewState viewState);

  @Nullable
  public PairingViewModel.ViewState getViewState() {
    return mViewState;
  }

  public abstract void setPairingViewModel(@Nullable PairingViewModel pairingViewModel);

  @Nullable
  public PairingViewModel getPairingViewModel() {
    return mPairingViewModel;
  }

  /**
   * Inflates fragment_pairing under root, attaching it when attachToRoot is true.
   */
  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fails unless the inflated layout produces a FragmentPairingBinding, because the generic
    // result is taken as that type.
    return ViewDataBinding.<FragmentPairingBinding>inflateInternal(inflater, R.layout.fragment_pairing, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated without a parent view and left
    // detached.
    return ViewDataBinding.<FragmentPairingBinding>inflateInternal(inflater, R.layout.fragment_pairing, null, false, component);
  }

  /**
   * Binds an already-inflated fragment_pairing view instead of inflating a new one.
   */
  public static FragmentPairingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPairingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_pairing; a view from another layout
    // does not yield this binding type.
    return (FragmentPairingBinding)bind(component, view, R.layout.fragment_pairing);
  }
}
