/*
 * Declares the data binding for the fragment_delete_vehicle layout. It holds typed fields for the
 * layout's views, four nested layout bindings registered under it, and a DeleteVehicleViewModel
 * variable. Every inflate overload ends in inflateInternal and every bind overload ends in the
 * base bind lookup for this layout id. Each one uses DataBindingUtil's default component unless a
 * component is passed in. A concrete subclass supplies the variable setter, so the objects
 * returned are always subclass instances.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vw.remote.R;
import com.vw.remote.unpairing.DeleteVehicleViewModel;

/**
 * The class is abstract only because the view-model setter has no body here.
 */
public abstract class FragmentDeleteVehicleBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteVehicleButtonBack;

  @NonNull
  public final LayoutDeleteVehiclePairingSmartphoneBinding deleteVehicleLayoutDeleteSmartphonePairingView;

  @NonNull
  public final LayoutDeleteVehiclePairingVehicleBinding deleteVehicleLayoutPairingVehicle;

  @NonNull
  public final LayoutDeleteVehiclePairingRemoveVehicleBinding deleteVehicleLayoutRemoveVehicleView;

  @NonNull
  public final LayoutPairingViewStatusBinding deleteVehicleLayoutSteps;

  @NonNull
  public final ViewFlipper deleteVehicleViewflipperContentViews;

  @NonNull
  public final FloatingActionButton floatingActionButtonContinue;

  @NonNull
  public final MaterialButton materialButtonButtonDeleteVehicle;

  @Bindable
  protected DeleteVehicleViewModel mDeleteVehicleViewModel;

  protected FragmentDeleteVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteVehicleButtonBack,
      LayoutDeleteVehiclePairingSmartphoneBinding deleteVehicleLayoutDeleteSmartphonePairingView,
      LayoutDeleteVehiclePairingVehicleBinding deleteVehicleLayoutPairingVehicle,
      LayoutDeleteVehiclePairingRemoveVehicleBinding deleteVehicleLayoutRemoveVehicleView,
      LayoutPairingViewStatusBinding deleteVehicleLayoutSteps,
      ViewFlipper deleteVehicleViewflipperContentViews,
      FloatingActionButton floatingActionButtonContinue,
      MaterialButton materialButtonButtonDeleteVehicle) {
    // _localFieldCount tells the base class how many observable locals to track. The super call
    // has to come before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteVehicleButtonBack = deleteVehicleButtonBack;
    this.deleteVehicleLayoutDeleteSmartphonePairingView = deleteVehicleLayoutDeleteSmartphonePairingView;
    // Each included layout's binding is registered as contained, so it runs its pending bindings
    // along with this one and shares its lifecycle owner. The ViewFlipper, the buttons and the
    // text view are plain views and need no registration.
    setContainedBinding(this.deleteVehicleLayoutDeleteSmartphonePairingView);
    this.deleteVehicleLayoutPairingVehicle = deleteVehicleLayoutPairingVehicle;
    setContainedBinding(this.deleteVehicleLayoutPairingVehicle);
    this.deleteVehicleLayoutRemoveVehicleView = deleteVehicleLayoutRemoveVehicleView;
    setContainedBinding(this.deleteVehicleLayoutRemoveVehicleView);
    this.deleteVehicleLayoutSteps = deleteVehicleLayoutSteps;
    setContainedBinding(this.deleteVehicleLayoutSteps);
    this.deleteVehicleViewflipperContentViews = deleteVehicleViewflipperContentViews;
    this.floatingActionButtonContinue = floatingActionButtonContinue;
    this.materialButtonButtonDeleteVehicle = materialButtonButtonDeleteVehicle;
  }

  /**
   * There is no body here; the concrete subclass decides how a new model, or null, is applied to
   * the views.
   */
  public abstract void setDeleteVehicleViewModel(@Nullable DeleteVehicleViewModel deleteVehicleViewModel);

  @Nullable
  public DeleteVehicleViewModel getDeleteVehicleViewModel() {
    return mDeleteVehicleViewModel;
  }

  @NonNull
  public static FragmentDeleteVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set process-wide through DataBindingUtil, and it is null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_delete_vehicle and binds the result. It attaches
    // the view to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentDeleteVehicleBinding>inflateInternal(inflater, R.layout.fragment_delete_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeleteVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the view comes back detached and has no layout params
    // from a parent.
    return ViewDataBinding.<FragmentDeleteVehicleBinding>inflateInternal(inflater, R.layout.fragment_delete_vehicle, null, false, component);
  }

  @NonNull
  public static FragmentDeleteVehicleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeleteVehicleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class by this layout id, so the view must come from
    // fragment_delete_vehicle. The cast only narrows the ViewDataBinding it returns.
    return (FragmentDeleteVehicleBinding)bind(component, view, R.layout.fragment_delete_vehicle);
  }
}
