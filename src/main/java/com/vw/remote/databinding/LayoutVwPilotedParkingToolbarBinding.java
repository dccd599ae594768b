/*
 * Declares the data-binding class for a piloted-parking toolbar layout, exposing its container,
 * title text and two icon views as public fields. It declares no bindable variables or setters,
 * only view references. Every inflate and bind overload resolves a binding component, defaulting
 * to DataBindingUtil's, then passes this layout id to the ViewDataBinding library, which builds
 * the binding and returns it under this type.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class LayoutVwPilotedParkingToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutContainerVwRpaToolbar;

  @NonNull
  public final ImageView imageButtonRightIconVwRpaToolbar;

  @NonNull
  public final ImageButton rpaToolbarImageviewNavigationIcon;

  @NonNull
  public final TextView rpaToolbarTextViewTitle;

  /**
   * _localFieldCount tells the library how many observer slots the concrete binding may register.
   * The view arguments arrive already looked up and are stored as given.
   */
  protected LayoutVwPilotedParkingToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutContainerVwRpaToolbar,
      ImageView imageButtonRightIconVwRpaToolbar, ImageButton rpaToolbarImageviewNavigationIcon,
      TextView rpaToolbarTextViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutContainerVwRpaToolbar = constraintLayoutContainerVwRpaToolbar;
    this.imageButtonRightIconVwRpaToolbar = imageButtonRightIconVwRpaToolbar;
    this.rpaToolbarImageviewNavigationIcon = rpaToolbarImageviewNavigationIcon;
    this.rpaToolbarTextViewTitle = rpaToolbarTextViewTitle;
  }

  @NonNull
  public static LayoutVwPilotedParkingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVwPilotedParkingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and maps it to a binding; with attachToRoot true the
    // view is also added to root. The generic type must match the binding the library produces for
    // this layout id.
    return ViewDataBinding.<LayoutVwPilotedParkingToolbarBinding>inflateInternal(inflater, R.layout.layout_vw_piloted_parking_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVwPilotedParkingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as the three-argument form, but with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVwPilotedParkingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVwPilotedParkingToolbarBinding>inflateInternal(inflater, R.layout.layout_vw_piloted_parking_toolbar, null, false, component);
  }

  @NonNull
  public static LayoutVwPilotedParkingToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVwPilotedParkingToolbarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds a binding for a view that must come from this layout; the cast narrows
    // the returned ViewDataBinding to this type.
    return (LayoutVwPilotedParkingToolbarBinding)bind(component, view, R.layout.layout_vw_piloted_parking_toolbar);
  }
}
