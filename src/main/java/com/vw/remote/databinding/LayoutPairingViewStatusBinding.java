/*
 * Declares the typed binding for the pairing status layout, which holds the three included
 * step-item bindings as fields. Every static inflate and bind overload ends in the data binding
 * library's inflateInternal or bind with the layout_pairing_view_status resource. The overloads
 * without a component pass DataBindingUtil's default one. The class is abstract, so the protected
 * constructor is only reached from a subclass, which supplies the three step bindings taken from
 * the mapped view tree.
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
 * Binding for the three-step progress shown on top of pairing and unpairing.
 */
public abstract class LayoutPairingViewStatusBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPairingStepItemBinding pairingViewStatusItemStep1;

  @NonNull
  public final LayoutPairingStepItemBinding pairingViewStatusItemStep2;

  @NonNull
  public final LayoutPairingStepItemBinding pairingViewStatusItemStep3;

  protected LayoutPairingViewStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPairingStepItemBinding pairingViewStatusItemStep1,
      LayoutPairingStepItemBinding pairingViewStatusItemStep2,
      LayoutPairingStepItemBinding pairingViewStatusItemStep3) {
    // Each step binding is registered as contained in this one right after it is assigned, so the
    // library treats the three as children of this binding rather than as standalone bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.pairingViewStatusItemStep1 = pairingViewStatusItemStep1;
    setContainedBinding(this.pairingViewStatusItemStep1);
    this.pairingViewStatusItemStep2 = pairingViewStatusItemStep2;
    setContainedBinding(this.pairingViewStatusItemStep2);
    this.pairingViewStatusItemStep3 = pairingViewStatusItemStep3;
    setContainedBinding(this.pairingViewStatusItemStep3);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static LayoutPairingViewStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingViewStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPairingViewStatusBinding>inflateInternal(inflater, R.layout.layout_pairing_view_status, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPairingViewStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingViewStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned view is attached nowhere and gets no parent
    // layout parameters.
    return ViewDataBinding.<LayoutPairingViewStatusBinding>inflateInternal(inflater, R.layout.layout_pairing_view_status, null, false, component);
  }

  public static LayoutPairingViewStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPairingViewStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of layout_pairing_view_status, passing the layout id so the
    // library can match it to its binding class.
    return (LayoutPairingViewStatusBinding)bind(component, view, R.layout.layout_pairing_view_status);
  }
}
