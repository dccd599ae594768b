/*
 * Declares the binding type for the pairing step item layout. It holds the public bar view and
 * step label fields, the color and step bindable properties, and static factories that create or
 * attach the binding. The inflate overloads differ only in parent handling and binding component.
 * Those without a component use DataBindingUtil's default component, and those without a parent
 * inflate detached. The bind overloads wrap a view already inflated from this layout. Subclasses
 * implement the two setters, which decide how a new value reaches the views.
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
 * Binding for one step of the pairing progress: a bar and a label, both drawn in the colour resource color.
 */
public abstract class LayoutPairingStepItemBinding extends ViewDataBinding {
  /**
   * The bar whose background shows the step colour. It is filled from the mapped views and never
   * null.
   */
  @NonNull
  public final View viewPairingStepItemBar;

  /**
   * The label showing the step text, drawn in the same colour as the bar.
   */
  @NonNull
  public final TextView textViewPairingStepItemStep;

  /**
   * Holds a colour resource id, not a colour value. LayoutPairingStepItemBindingImpl resolves it
   * with ContextCompat.getColor before use. Null means no colour is applied.
   */
  @Bindable
  protected Integer mColor;

  /**
   * The label text. Null is allowed and is passed straight to the text view.
   */
  @Bindable
  protected String mStep;

  /**
   * Receives views that the subclass has already mapped. _localFieldCount tells the superclass how
   * many observable fields to track.
   */
  protected LayoutPairingStepItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewPairingStepItemBar,
      TextView textViewPairingStepItemStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPairingStepItemBar = viewPairingStepItemBar;
    this.textViewPairingStepItemStep = textViewPairingStepItemStep;
  }

  public abstract void setColor(@Nullable Integer color);

  @Nullable
  public Integer getColor() {
    return mColor;
  }

  public abstract void setStep(@Nullable String step);

  @Nullable
  public String getStep() {
    return mStep;
  }

  @NonNull
  public static LayoutPairingStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent supplies layout parameters. With attachToRoot true, the inflated view is also
    // added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_pairing_step_item and returns the binding created for that
    // layout, with the given component.
    return ViewDataBinding.<LayoutPairingStepItemBinding>inflateInternal(inflater, R.layout.layout_pairing_step_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPairingStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingStepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the root view itself.
    return ViewDataBinding.<LayoutPairingStepItemBinding>inflateInternal(inflater, R.layout.layout_pairing_step_item, null, false, component);
  }

  public static LayoutPairingStepItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPairingStepItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from layout_pairing_step_item, since bind picks the
    // binding class from that layout.
    return (LayoutPairingStepItemBinding)bind(component, view, R.layout.layout_pairing_step_item);
  }
}
