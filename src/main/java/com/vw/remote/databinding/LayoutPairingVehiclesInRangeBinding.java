/*
 * Declares the binding type for the page that lists vehicles in range. It has public title,
 * description and list view fields, a bindable PairingViewModel and static factories. The inflate
 * overloads differ only in parent handling and binding component, with DataBindingUtil's default
 * component used when none is given. The bind overloads wrap a view already inflated from this
 * layout. Subclasses implement setPairingViewModel, which decides when a new model is applied.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vw.remote.R;
import com.vw.remote.pairing.PairingViewModel;

/**
 * Binding for the pairing page that lists the vehicles in range.
 */
public abstract class LayoutPairingVehiclesInRangeBinding extends ViewDataBinding {
  /**
   * The page title. It comes from the mapped views and is never null.
   */
  @NonNull
  public final TextView pairingVehiclesInRangeTextviewTitle;

  /**
   * The description text shown under the title. It is never null.
   */
  @NonNull
  public final TextView pairingVehiclesInRangeTextviewDescription;

  /**
   * The RecyclerView for the vehicle list. This binding sets no adapter, so the caller must attach
   * one to show items.
   */
  @NonNull
  public final RecyclerView pairingVehiclesInRangeRecyclerviewVehicleList;

  /**
   * The model for this page. It is null until setPairingViewModel is called, and
   * getPairingViewModel returns it unchanged.
   */
  @Bindable
  protected PairingViewModel mPairingViewModel;

  /**
   * Takes the three views already mapped by the subclass, in title, description, list order.
   */
  protected LayoutPairingVehiclesInRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pairingVehiclesInRangeTextviewTitle,
      TextView pairingVehiclesInRangeTextviewDescription,
      RecyclerView pairingVehiclesInRangeRecyclerviewVehicleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pairingVehiclesInRangeTextviewTitle = pairingVehiclesInRangeTextviewTitle;
    this.pairingVehiclesInRangeTextviewDescription = pairingVehiclesInRangeTextviewDescription;
    this.pairingVehiclesInRangeRecyclerviewVehicleList = pairingVehiclesInRangeRecyclerviewVehicleList;
  }

  public abstract void setPairingViewModel(@Nullable PairingViewModel pairingViewModel);

  @Nullable
  public PairingViewModel getPairingViewModel() {
    return mPairingViewModel;
  }

  @NonNull
  public static LayoutPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the view is added to the given
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_pairing_vehicles_in_range and returns the binding created for that layout.
    return ViewDataBinding.<LayoutPairingVehiclesInRangeBinding>inflateInternal(inflater, R.layout.layout_pairing_vehicles_in_range, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPairingVehiclesInRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller adds the returned root itself.
    return ViewDataBinding.<LayoutPairingVehiclesInRangeBinding>inflateInternal(inflater, R.layout.layout_pairing_vehicles_in_range, null, false, component);
  }

  public static LayoutPairingVehiclesInRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPairingVehiclesInRangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_pairing_vehicles_in_range.
    return (LayoutPairingVehiclesInRangeBinding)bind(component, view, R.layout.layout_pairing_vehicles_in_range);
  }
}
