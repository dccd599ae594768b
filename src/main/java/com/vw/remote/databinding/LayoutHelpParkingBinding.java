/*
 * Declares the binding type for the layout_help_parking layout, which exposes nine
 * ListItemEnumerationBinding rows and one hint TextView as final fields. The constructor stores
 * each row and registers it as a contained binding of this one, while the TextView is only stored.
 * The static inflate methods create the layout and its binding, and the bind methods attach to a
 * view that is already inflated, all for R.layout.layout_help_parking. The variants without a
 * component argument pass DataBindingUtil's default component to the deprecated ones that take it.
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

public abstract class LayoutHelpParkingBinding extends ViewDataBinding {
  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking1;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking2;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking3;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking4;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking5;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking6;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking7;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking8;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpParking9;

  @NonNull
  public final TextView textviewHelpSectionRemoveVehiclePhoneHint;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged, and the caller chooses it to match how
   * many fields it observes.
   */
  protected LayoutHelpParkingBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ListItemEnumerationBinding enumerationitemviewHelpParking1,
      ListItemEnumerationBinding enumerationitemviewHelpParking2,
      ListItemEnumerationBinding enumerationitemviewHelpParking3,
      ListItemEnumerationBinding enumerationitemviewHelpParking4,
      ListItemEnumerationBinding enumerationitemviewHelpParking5,
      ListItemEnumerationBinding enumerationitemviewHelpParking6,
      ListItemEnumerationBinding enumerationitemviewHelpParking7,
      ListItemEnumerationBinding enumerationitemviewHelpParking8,
      ListItemEnumerationBinding enumerationitemviewHelpParking9,
      TextView textviewHelpSectionRemoveVehiclePhoneHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enumerationitemviewHelpParking1 = enumerationitemviewHelpParking1;
    // Registering the row as contained links it to this binding, so a rebind the row requests is
    // routed through this binding rather than run alone.
    setContainedBinding(this.enumerationitemviewHelpParking1);
    this.enumerationitemviewHelpParking2 = enumerationitemviewHelpParking2;
    setContainedBinding(this.enumerationitemviewHelpParking2);
    this.enumerationitemviewHelpParking3 = enumerationitemviewHelpParking3;
    setContainedBinding(this.enumerationitemviewHelpParking3);
    this.enumerationitemviewHelpParking4 = enumerationitemviewHelpParking4;
    setContainedBinding(this.enumerationitemviewHelpParking4);
    this.enumerationitemviewHelpParking5 = enumerationitemviewHelpParking5;
    setContainedBinding(this.enumerationitemviewHelpParking5);
    this.enumerationitemviewHelpParking6 = enumerationitemviewHelpParking6;
    setContainedBinding(this.enumerationitemviewHelpParking6);
    this.enumerationitemviewHelpParking7 = enumerationitemviewHelpParking7;
    setContainedBinding(this.enumerationitemviewHelpParking7);
    this.enumerationitemviewHelpParking8 = enumerationitemviewHelpParking8;
    setContainedBinding(this.enumerationitemviewHelpParking8);
    this.enumerationitemviewHelpParking9 = enumerationitemviewHelpParking9;
    setContainedBinding(this.enumerationitemviewHelpParking9);
    // The TextView is stored without registration because it is a plain view, not a binding.
    this.textviewHelpSectionRemoveVehiclePhoneHint = textviewHelpSectionRemoveVehiclePhoneHint;
  }

  @NonNull
  public static LayoutHelpParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned binding's root is a detached
    // view.
    return ViewDataBinding.<LayoutHelpParkingBinding>inflateInternal(inflater, R.layout.layout_help_parking, null, false, component);
  }

  @NonNull
  public static LayoutHelpParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component while keeping root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when root is null there is
    // no parent to attach to.
    return ViewDataBinding.<LayoutHelpParkingBinding>inflateInternal(inflater, R.layout.layout_help_parking, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHelpParkingBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpParkingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from layout_help_parking, the layout id handed to
    // ViewDataBinding's bind.
    return (LayoutHelpParkingBinding)bind(component, view, R.layout.layout_help_parking);
  }
}
