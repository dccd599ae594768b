/*
 * Declares the binding type for the fragment_editable_list layout, with its add button, list and
 * container held as final fields. It also offers static factories that inflate that layout or bind
 * an existing view. Each factory ends in ViewDataBinding.inflateInternal or bind, with either the
 * supplied component or DataBindingUtil.getDefaultComponent().
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vw.remote.R;

public abstract class FragmentEditableListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton floatingActionFragmentEditableListAdd;

  @NonNull
  public final RecyclerView recyclerViewFragmentEditableList;

  @NonNull
  public final ConstraintLayout relativeLayoutFragmentEditableListContainer;

  protected FragmentEditableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton floatingActionFragmentEditableListAdd,
      RecyclerView recyclerViewFragmentEditableList,
      ConstraintLayout relativeLayoutFragmentEditableListContainer) {
    // _localFieldCount is how many observables the concrete subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionFragmentEditableListAdd = floatingActionFragmentEditableListAdd;
    this.recyclerViewFragmentEditableList = recyclerViewFragmentEditableList;
    this.relativeLayoutFragmentEditableListContainer = relativeLayoutFragmentEditableListContainer;
  }

  @NonNull
  public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on each call, and the deprecated overload below takes one
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditableListBinding>inflateInternal(inflater, R.layout.fragment_editable_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, the same as attachToRoot false.
    return ViewDataBinding.<FragmentEditableListBinding>inflateInternal(inflater, R.layout.fragment_editable_list, null, false, component);
  }

  public static FragmentEditableListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditableListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_editable_list.
    return (FragmentEditableListBinding)bind(component, view, R.layout.fragment_editable_list);
  }
}
