/*
 * Declares the typed handle for fragment_terms_and_conditions, with the same six view fields as
 * the splash-screen variant but bound to a different layout resource. The constructor assigns the
 * fields once. The static factories either inflate the layout or look up the binding of an
 * existing view. The overloads without a component fetch DataBindingUtil's default and forward to
 * the deprecated ones, which call ViewDataBinding.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;

/**
 * Binding for fragment_terms_and_conditions: the splash image, the terms title and text and the accept button.
 */
public abstract class FragmentTermsAndConditionsBinding extends ViewDataBinding {
  /**
   * Root of the layout. FragmentTermsAndConditionsBindingImpl passes bindings[0] here.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutParentLayoutTermsAndConditions;

  /**
   * Inner container taken from slot 1.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutTopSectionTermsAndConditions;

  @NonNull
  public final ImageView imageViewSplashTermsAndConditions;

  /**
   * Typed as MaterialButton, so Material-specific setters are reachable without a cast.
   */
  @NonNull
  public final MaterialButton materialButtonAcceptTermsAndConditions;

  @NonNull
  public final TextView textViewDescriptionTermsAndConditions;

  @NonNull
  public final TextView textViewTitleTermsAndConditions;

  /**
   * Called by the subclass with views already found. _localFieldCount is the count of observable
   * fields, and the subclass passes 0.
   */
  protected FragmentTermsAndConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutParentLayoutTermsAndConditions,
      ConstraintLayout constraintLayoutTopSectionTermsAndConditions,
      ImageView imageViewSplashTermsAndConditions,
      MaterialButton materialButtonAcceptTermsAndConditions,
      TextView textViewDescriptionTermsAndConditions,
      TextView textViewTitleTermsAndConditions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutParentLayoutTermsAndConditions = constraintLayoutParentLayoutTermsAndConditions;
    this.constraintLayoutTopSectionTermsAndConditions = constraintLayoutTopSectionTermsAndConditions;
    this.imageViewSplashTermsAndConditions = imageViewSplashTermsAndConditions;
    this.materialButtonAcceptTermsAndConditions = materialButtonAcceptTermsAndConditions;
    this.textViewDescriptionTermsAndConditions = textViewDescriptionTermsAndConditions;
    this.textViewTitleTermsAndConditions = textViewTitleTermsAndConditions;
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the tree is added under root; otherwise root, which may be null,
    // only lends layout parameters.
    return ViewDataBinding.<FragmentTermsAndConditionsBinding>inflateInternal(inflater, R.layout.fragment_terms_and_conditions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Neither attaches nor takes parent layout parameters, so the caller places the returned root
    // itself.
    return ViewDataBinding.<FragmentTermsAndConditionsBinding>inflateInternal(inflater, R.layout.fragment_terms_and_conditions, null, false, component);
  }

  public static FragmentTermsAndConditionsBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsAndConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Retrieves the binding for a view inflated from fragment_terms_and_conditions and casts it.
    return (FragmentTermsAndConditionsBinding)bind(component, view, R.layout.fragment_terms_and_conditions);
  }
}
