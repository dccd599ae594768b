/*
 * Declares the abstract base for a help layout holding ten included list-item enumeration
 * bindings, exposed as public final fields. The constructor stores each child and registers it as
 * contained, so the subclass's rebinds can reach all ten. The static inflate and bind methods all
 * resolve to R.layout.layout_help_pullout. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

/**
 * A subclass must supply the binding pass and fill the ten fields through the protected
 * constructor.
 */
public abstract class LayoutHelpPulloutBinding extends ViewDataBinding {
  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout1;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout10;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout2;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout3;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout4;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout5;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout6;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout7;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout8;

  @NonNull
  public final ListItemEnumerationBinding enumerationitemviewHelpPullout9;

  /**
   * The parameters are ordered 1, 10, 2, 3 and so on through 9. A subclass must pass the children
   * in exactly this order, or the wrong child ends up in each field.
   */
  protected LayoutHelpPulloutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemEnumerationBinding enumerationitemviewHelpPullout1,
      ListItemEnumerationBinding enumerationitemviewHelpPullout10,
      ListItemEnumerationBinding enumerationitemviewHelpPullout2,
      ListItemEnumerationBinding enumerationitemviewHelpPullout3,
      ListItemEnumerationBinding enumerationitemviewHelpPullout4,
      ListItemEnumerationBinding enumerationitemviewHelpPullout5,
      ListItemEnumerationBinding enumerationitemviewHelpPullout6,
      ListItemEnumerationBinding enumerationitemviewHelpPullout7,
      ListItemEnumerationBinding enumerationitemviewHelpPullout8,
      ListItemEnumerationBinding enumerationitemviewHelpPullout9) {
    // _localFieldCount sets how many observed local fields the subclass may track.
    super(_bindingComponent, _root, _localFieldCount);
    this.enumerationitemviewHelpPullout1 = enumerationitemviewHelpPullout1;
    // Registers each child with this binding as its container; the other nine fields are handled
    // the same way.
    setContainedBinding(this.enumerationitemviewHelpPullout1);
    this.enumerationitemviewHelpPullout10 = enumerationitemviewHelpPullout10;
    setContainedBinding(this.enumerationitemviewHelpPullout10);
    this.enumerationitemviewHelpPullout2 = enumerationitemviewHelpPullout2;
    setContainedBinding(this.enumerationitemviewHelpPullout2);
    this.enumerationitemviewHelpPullout3 = enumerationitemviewHelpPullout3;
    setContainedBinding(this.enumerationitemviewHelpPullout3);
    this.enumerationitemviewHelpPullout4 = enumerationitemviewHelpPullout4;
    setContainedBinding(this.enumerationitemviewHelpPullout4);
    this.enumerationitemviewHelpPullout5 = enumerationitemviewHelpPullout5;
    setContainedBinding(this.enumerationitemviewHelpPullout5);
    this.enumerationitemviewHelpPullout6 = enumerationitemviewHelpPullout6;
    setContainedBinding(this.enumerationitemviewHelpPullout6);
    this.enumerationitemviewHelpPullout7 = enumerationitemviewHelpPullout7;
    setContainedBinding(this.enumerationitemviewHelpPullout7);
    this.enumerationitemviewHelpPullout8 = enumerationitemviewHelpPullout8;
    setContainedBinding(this.enumerationitemviewHelpPullout8);
    this.enumerationitemviewHelpPullout9 = enumerationitemviewHelpPullout9;
    setContainedBinding(this.enumerationitemviewHelpPullout9);
  }

  /**
   * Inflates the layout into root. The new views are attached there only when attachToRoot is
   * true.
   */
  @NonNull
  public static LayoutHelpPulloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; lets the caller pass its own binding component instead of the default.
   */
  @Deprecated
  @NonNull
  public static LayoutHelpPulloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHelpPulloutBinding>inflateInternal(inflater, R.layout.layout_help_pullout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent view, which is the same as calling the four-argument form with null
   * and false.
   */
  @NonNull
  public static LayoutHelpPulloutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHelpPulloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHelpPulloutBinding>inflateInternal(inflater, R.layout.layout_help_pullout, null, false, component);
  }

  /**
   * Binds a view tree that already exists, using the default component, instead of inflating a new
   * one.
   */
  public static LayoutHelpPulloutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpPulloutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the view against R.layout.layout_help_pullout and casts the result to this type.
    return (LayoutHelpPulloutBinding)bind(component, view, R.layout.layout_help_pullout);
  }
}
