/*
 * Holds the pullout-hint list item's checkmark image and text view, and offers static ways to get
 * a binding for R.layout.list_item_parking_pullout_hint. Unlike the parking-finished binding, it
 * declares no bindable variable, so there is no setter or getter to drive. Overloads without a
 * component forward to the component-taking ones with DataBindingUtil's default component. Those
 * call ViewDataBinding.inflateInternal to inflate, or bind to wrap an existing view, passing the
 * same layout id.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class ListItemParkingPulloutHintBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkmarkListItemParkingPulloutHint;

  @NonNull
  public final TextView textViewListItemParkingPulloutHint;

  protected ListItemParkingPulloutHintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView checkmarkListItemParkingPulloutHint,
      TextView textViewListItemParkingPulloutHint) {
    // The view references are assigned once here and are final, so they point at the same views
    // for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmarkListItemParkingPulloutHint = checkmarkListItemParkingPulloutHint;
    this.textViewListItemParkingPulloutHint = textViewListItemParkingPulloutHint;
  }

  @NonNull
  public static ListItemParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ListItemParkingPulloutHintBinding>inflateInternal(inflater, R.layout.list_item_parking_pullout_hint, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemParkingPulloutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is left detached with no layout params from a
    // parent.
    return ViewDataBinding.<ListItemParkingPulloutHintBinding>inflateInternal(inflater, R.layout.list_item_parking_pullout_hint, null, false, component);
  }

  public static ListItemParkingPulloutHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemParkingPulloutHintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects view to be the root of list_item_parking_pullout_hint, since the lookup
    // uses that layout id.
    return (ListItemParkingPulloutHintBinding)bind(component, view, R.layout.list_item_parking_pullout_hint);
  }
}
