/*
 * Exposes seven nested enumeration item bindings and one hint text view for a help layout,
 * registering each nested binding with this one as it is stored. The static inflate and bind
 * overloads all resolve to the layout_help_pairing resource. The shorter forms supply
 * DataBindingUtil's default component and forward to the deprecated overloads. It declares no
 * bindable variable of its own.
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

/**
 * Binding for the pairing section of the help screen: seven numbered instructions and a phone hint.
 */
public abstract class LayoutHelpPairingBinding extends ViewDataBinding {
  /**
   * Each item field holds a child binding rather than a view, so that item's views are reached
   * through the child's own fields.
   */
  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing1;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing2;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing3;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing4;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing5;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing6;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPairing7;

  @NonNull
  public final TextView textviewHelpSectionRemoveVehiclePhoneHint;

  /**
   * _localFieldCount goes straight to the superclass constructor; the item bindings are expected
   * in order 1 to 7, followed by the hint view.
   */
  protected LayoutHelpPairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemEnumerationBinding enumerationitemviewHelpPairing1,
      ListItemEnumerationBinding enumerationitemviewHelpPairing2,
      ListItemEnumerationBinding enumerationitemviewHelpPairing3,
      ListItemEnumerationBinding enumerationitemviewHelpPairing4,
      ListItemEnumerationBinding enumerationitemviewHelpPairing5,
      ListItemEnumerationBinding enumerationitemviewHelpPairing6,
      ListItemEnumerationBinding enumerationitemviewHelpPairing7,
      TextView textviewHelpSectionRemoveVehiclePhoneHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enumerationitemviewHelpPairing1 = enumerationitemviewHelpPairing1;
    // setContainedBinding links each child to this binding as its container right after its field
    // is assigned; the hint text view needs no such call.
    setContainedBinding(this.enumerationitemviewHelpPairing1);
    this.enumerationitemviewHelpPairing2 = enumerationitemviewHelpPairing2;
    setContainedBinding(this.enumerationitemviewHelpPairing2);
    this.enumerationitemviewHelpPairing3 = enumerationitemviewHelpPairing3;
    setContainedBinding(this.enumerationitemviewHelpPairing3);
    this.enumerationitemviewHelpPairing4 = enumerationitemviewHelpPairing4;
    setContainedBinding(this.enumerationitemviewHelpPairing4);
    this.enumerationitemviewHelpPairing5 = enumerationitemviewHelpPairing5;
    setContainedBinding(this.enumerationitemviewHelpPairing5);
    this.enumerationitemviewHelpPairing6 = enumerationitemviewHelpPairing6;
    setContainedBinding(this.enumerationitemviewHelpPairing6);
    this.enumerationitemviewHelpPairing7 = enumerationitemviewHelpPairing7;
    setContainedBinding(this.enumerationitemviewHelpPairing7);
    this.textviewHelpSectionRemoveVehiclePhoneHint = textviewHelpSectionRemoveVehiclePhoneHint;
  }

  @NonNull
  public static LayoutHelpPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both component-taking overloads end in inflateInternal with the same layout resource; the
    // root and attachToRoot form lets the parent supply layout parameters.
    return ViewDataBinding.<LayoutHelpPairingBinding>inflateInternal(inflater, R.layout.layout_help_pairing, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHelpPairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpPairingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment: the returned binding's root is not placed in any container.
    return ViewDataBinding.<LayoutHelpPairingBinding>inflateInternal(inflater, R.layout.layout_help_pairing, null, false, component);
  }

  public static LayoutHelpPairingBinding bind(@NonNull View view) {
    // Forwards to the deprecated overload with the default component, which does the actual
    // lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpPairingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_help_pairing, and the result is cast to this type.
    return (LayoutHelpPairingBinding)bind(component, view, R.layout.layout_help_pairing);
  }
}
