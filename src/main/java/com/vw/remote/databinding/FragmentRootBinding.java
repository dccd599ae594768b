/*
 * Declares the typed handle for the fragment_root layout. It holds three public container views,
 * assigned once by the constructor, and static factories that either inflate the layout or wrap a
 * view already inflated from it. Each non-deprecated factory fetches the default component from
 * DataBindingUtil and forwards to its deprecated counterpart, which calls into ViewDataBinding.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.vw.remote.R;

/**
 * Binding for fragment_root: the three containers the root fragment shows its screens, toasts and progress layer in.
 */
public abstract class FragmentRootBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainerViewFragmentContainer;

  @NonNull
  public final FragmentContainerView fragmentContainerViewFragmentNotificationOverlay;

  @NonNull
  public final FragmentContainerView fragmentContainerViewFragmentProgressLayer;

  /**
   * The views arrive already located by the subclass. _localFieldCount tells the base class how
   * many observable fields it may register, and FragmentRootBindingImpl passes 0.
   */
  protected FragmentRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainerViewFragmentContainer,
      FragmentContainerView fragmentContainerViewFragmentNotificationOverlay,
      FragmentContainerView fragmentContainerViewFragmentProgressLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainerViewFragmentContainer = fragmentContainerViewFragmentContainer;
    this.fragmentContainerViewFragmentNotificationOverlay = fragmentContainerViewFragmentNotificationOverlay;
    this.fragmentContainerViewFragmentProgressLayer = fragmentContainerViewFragmentProgressLayer;
  }

  @NonNull
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentRootBinding>inflateInternal(inflater, R.layout.fragment_root, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the tree is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<FragmentRootBinding>inflateInternal(inflater, R.layout.fragment_root, null, false, component);
  }

  public static FragmentRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRootBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from fragment_root and casts it to this type.
    return (FragmentRootBinding)bind(component, view, R.layout.fragment_root);
  }
}
