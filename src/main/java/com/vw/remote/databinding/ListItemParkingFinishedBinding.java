/*
 * Declares the binding for the parking-finished list item: three view references, a nullable
 * loading flag, and static factories for R.layout.list_item_parking_finished. Each inflate or bind
 * overload that takes no component forwards to its component-taking twin with DataBindingUtil's
 * default component. Those twins then call ViewDataBinding.inflateInternal or bind with the layout
 * id. The setter for the flag is abstract, so the subclass decides how a new value reaches the
 * views. The getter only returns the stored field.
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
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class ListItemParkingFinishedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageviewParkingFinishedWarning;

  @NonNull
  public final ProgressBar progressbarParkingFinishedLoading;

  @NonNull
  public final TextView textviewParkingFinishedItemLabel;

  /**
   * May be null; it stays null until setIsLoading runs, and getIsLoading hands it back unchanged.
   */
  @Bindable
  protected Boolean mIsLoading;

  protected ListItemParkingFinishedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewParkingFinishedWarning, ProgressBar progressbarParkingFinishedLoading,
      TextView textviewParkingFinishedItemLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewParkingFinishedWarning = imageviewParkingFinishedWarning;
    this.progressbarParkingFinishedLoading = progressbarParkingFinishedLoading;
    this.textviewParkingFinishedItemLabel = textviewParkingFinishedItemLabel;
  }

  /**
   * ListItemParkingFinishedBindingImpl stores the value, marks it dirty and schedules a rebind, so
   * callers should use this rather than writing mIsLoading directly.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ListItemParkingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemParkingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ListItemParkingFinishedBinding>inflateInternal(inflater, R.layout.list_item_parking_finished, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemParkingFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemParkingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated view is left detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ListItemParkingFinishedBinding>inflateInternal(inflater, R.layout.list_item_parking_finished, null, false, component);
  }

  public static ListItemParkingFinishedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemParkingFinishedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout id; the cast expects view to be the root of
    // list_item_parking_finished.
    return (ListItemParkingFinishedBinding)bind(component, view, R.layout.list_item_parking_finished);
  }
}
