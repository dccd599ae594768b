/*
 * Typed holder for the list_item_pairing_vehicles_in_range layout. It holds two ImageViews, a
 * ProgressBar and a TextView, plus a bindable ObservableBoolean isLoading that a subclass watches.
 * Callers get an instance through inflate or bind. Each overload ends in
 * ViewDataBinding.inflateInternal or bind, using DataBindingUtil's default component when none is
 * passed.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class ListItemPairingVehiclesInRangeBinding extends androidx.databinding.ViewDataBinding {
  /**
   * An observable, not a plain boolean, so a subclass can react to set() calls without another
   * setIsLoading call; it is null until set.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  @NonNull
  public final ImageView pairingVehiclesInRangeImageviewItemArrowContinue;

  @NonNull
  public final ImageView pairingVehiclesInRangeImageviewItemIcon;

  @NonNull
  public final ProgressBar pairingVehiclesInRangeProgressBarItem;

  @NonNull
  public final TextView pairingVehiclesInRangeTextviewItemName;

  /**
   * The four views come from the subclass in this parameter order and are stored unchanged.
   */
  protected ListItemPairingVehiclesInRangeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView pairingVehiclesInRangeImageviewItemArrowContinue,
      ImageView pairingVehiclesInRangeImageviewItemIcon,
      ProgressBar pairingVehiclesInRangeProgressBarItem,
      TextView pairingVehiclesInRangeTextviewItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pairingVehiclesInRangeImageviewItemArrowContinue = pairingVehiclesInRangeImageviewItemArrowContinue;
    this.pairingVehiclesInRangeImageviewItemIcon = pairingVehiclesInRangeImageviewItemIcon;
    this.pairingVehiclesInRangeProgressBarItem = pairingVehiclesInRangeProgressBarItem;
    this.pairingVehiclesInRangeTextviewItemName = pairingVehiclesInRangeTextviewItemName;
  }

  /**
   * Abstract; the subclass registers the observable and schedules a rebind.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ListItemPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ListItemPairingVehiclesInRangeBinding>inflateInternal(inflater, R.layout.list_item_pairing_vehicles_in_range, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached.
    return ViewDataBinding.<ListItemPairingVehiclesInRangeBinding>inflateInternal(inflater, R.layout.list_item_pairing_vehicles_in_range, null, false, component);
  }

  @NonNull
  public static ListItemPairingVehiclesInRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPairingVehiclesInRangeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view, which is expected to be inflated from the in-range vehicle row
    // layout.
    return (ListItemPairingVehiclesInRangeBinding)bind(component, view, R.layout.list_item_pairing_vehicles_in_range);
  }
}
