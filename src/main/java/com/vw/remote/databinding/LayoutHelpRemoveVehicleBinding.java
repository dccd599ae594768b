/*
 * Defines the binding base for the layout_help_remove_vehicle layout. It exposes ten included
 * ListItemEnumerationBinding rows, seven for the infotainment section and three for the phone
 * section, plus three section TextViews as final fields. The constructor stores each view and
 * registers every row as a contained binding, so rows rebind along with this binding. The static
 * inflate and bind methods are the ways to obtain an instance. They pass the layout id to
 * ViewDataBinding, which creates the concrete binding, and the overloads without a component
 * argument use DataBindingUtil's default component.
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
 * Abstract, so instances come only from the static factory methods below or a subclass.
 */
public abstract class LayoutHelpRemoveVehicleBinding extends ViewDataBinding {
  /**
   * Each row field is non-null and set once in the constructor.
   */
  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment1;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment2;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment3;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment4;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment5;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment6;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment7;

  /**
   * First of the three phone-section rows; the seven fields above belong to the infotainment
   * section.
   */
  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehiclePhone1;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehiclePhone2;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpRemoveVehiclePhone3;

  /**
   * Plain TextViews, not registered as contained bindings, so they take no part in rebinding.
   */
  @NonNull
  public final TextView textviewHelpSectionRemoveVehicleInfotainmentTitle;

  @NonNull
  public final TextView textviewHelpSectionRemoveVehiclePhoneHint;

  @NonNull
  public final TextView textviewHelpSectionRemoveVehiclePhoneTitle;

  /**
   * _localFieldCount passes straight to ViewDataBinding and sets how many observed local fields
   * the concrete binding tracks.
   */
  protected LayoutHelpRemoveVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment1,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment2,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment3,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment4,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment5,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment6,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehicleInfotainment7,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehiclePhone1,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehiclePhone2,
      ListItemEnumerationBinding enumerationitemviewHelpRemoveVehiclePhone3,
      TextView textviewHelpSectionRemoveVehicleInfotainmentTitle,
      TextView textviewHelpSectionRemoveVehiclePhoneHint,
      TextView textviewHelpSectionRemoveVehiclePhoneTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enumerationitemviewHelpRemoveVehicleInfotainment1 = enumerationitemviewHelpRemoveVehicleInfotainment1;
    // Registering the row as contained links it to this binding, so it rebinds together with it.
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment1);
    this.enumerationitemviewHelpRemoveVehicleInfotainment2 = enumerationitemviewHelpRemoveVehicleInfotainment2;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment2);
    this.enumerationitemviewHelpRemoveVehicleInfotainment3 = enumerationitemviewHelpRemoveVehicleInfotainment3;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment3);
    this.enumerationitemviewHelpRemoveVehicleInfotainment4 = enumerationitemviewHelpRemoveVehicleInfotainment4;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment4);
    this.enumerationitemviewHelpRemoveVehicleInfotainment5 = enumerationitemviewHelpRemoveVehicleInfotainment5;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment5);
    this.enumerationitemviewHelpRemoveVehicleInfotainment6 = enumerationitemviewHelpRemoveVehicleInfotainment6;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment6);
    this.enumerationitemviewHelpRemoveVehicleInfotainment7 = enumerationitemviewHelpRemoveVehicleInfotainment7;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehicleInfotainment7);
    this.enumerationitemviewHelpRemoveVehiclePhone1 = enumerationitemviewHelpRemoveVehiclePhone1;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehiclePhone1);
    this.enumerationitemviewHelpRemoveVehiclePhone2 = enumerationitemviewHelpRemoveVehiclePhone2;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehiclePhone2);
    this.enumerationitemviewHelpRemoveVehiclePhone3 = enumerationitemviewHelpRemoveVehiclePhone3;
    setContainedBinding(this.enumerationitemviewHelpRemoveVehiclePhone3);
    // The three TextViews are only stored; nothing else is set on them here.
    this.textviewHelpSectionRemoveVehicleInfotainmentTitle = textviewHelpSectionRemoveVehicleInfotainmentTitle;
    this.textviewHelpSectionRemoveVehiclePhoneHint = textviewHelpSectionRemoveVehiclePhoneHint;
    this.textviewHelpSectionRemoveVehiclePhoneTitle = textviewHelpSectionRemoveVehiclePhoneTitle;
  }

  @NonNull
  public static LayoutHelpRemoveVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as calling the deprecated four-argument overload with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpRemoveVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_help_remove_vehicle and adds it to root only when attachToRoot is true;
    // otherwise root supplies only layout parameters.
    return ViewDataBinding.<LayoutHelpRemoveVehicleBinding>inflateInternal(inflater, R.layout.layout_help_remove_vehicle, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHelpRemoveVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpRemoveVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the returned root carries no layout parameters from a parent
    // until it is added to one.
    return ViewDataBinding.<LayoutHelpRemoveVehicleBinding>inflateInternal(inflater, R.layout.layout_help_remove_vehicle, null, false, component);
  }

  public static LayoutHelpRemoveVehicleBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpRemoveVehicleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the concrete binding for this layout before the cast
    // to this type.
    return (LayoutHelpRemoveVehicleBinding)bind(component, view, R.layout.layout_help_remove_vehicle);
  }
}
