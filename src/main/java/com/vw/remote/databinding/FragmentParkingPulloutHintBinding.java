package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.vw.remote.R;

/**
 * Holds the views of fragment_parking_pullout_hint and the ways to inflate or bind that layout; a
 * subclass supplies the binding logic.
 */
public abstract class FragmentParkingPulloutHintBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonParkingPulloutHint;

  @NonNull
  public final MaterialCheckBox checkboxParkingPulloutHint;

  @NonNull
  public final View itemDividerParkingPulloutHint;

  @NonNull
  public final RecyclerView recyclerViewParkingPulloutHint;

  @NonNull
  public final TextView textviewTitleParkingPulloutHint;

  /**
   * Each view is stored once here and the fields are final, so they stay fixed for the binding's
   * life.
   */
  protected FragmentParkingPulloutHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonParkingPulloutHint,
      MaterialCheckBox checkboxParkingPulloutHint, View itemDividerParkingPulloutHint,
      RecyclerView recyclerViewParkingPulloutHint, TextView textviewTitleParkingPulloutHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonParkingPulloutHint = buttonParkingPulloutHint;
    this.checkboxParkingPulloutHint = checkboxParkingPulloutHint;
    this.itemDividerParkingPulloutHint = itemDividerParkingPulloutHint;
    this.recyclerViewParkingPulloutHint = recyclerViewParkingPulloutHint;
    this.textviewTitleParkingPulloutHint = textviewTitleParkingPulloutHint;
  }

  @NonNull
  public static FragmentParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if 
   * compatibility library is not set up. Normally you should use the version 
   * with type-safe DataBindingComponent type instead.
   */
  @Deprecated
  @NonNull
  public static FragmentParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<FragmentParkingPulloutHintBinding>inflateInternal(inflater, R.layout.fragment_parking_pullout_hint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if 
   * compatibility library is not set up. Normally you should use the version 
   * with type-safe DataBindingComponent type instead.
   */
  @Deprecated
  @NonNull
  public static FragmentParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from the root element are not applied and the view is
    // not attached.
    return ViewDataBinding.<FragmentParkingPulloutHintBinding>inflateInternal(inflater, R.layout.fragment_parking_pullout_hint, null, false, component);
  }

  public static FragmentParkingPulloutHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if 
   * compatibility library is not set up. Normally you should use the version 
   * with type-safe DataBindingComponent type instead.
   */
  @Deprecated
  public static FragmentParkingPulloutHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_parking_pullout_hint; the result is cast to this type.
    return (FragmentParkingPulloutHintBinding)bind(component, view, R.layout.fragment_parking_pullout_hint);
  }
}
