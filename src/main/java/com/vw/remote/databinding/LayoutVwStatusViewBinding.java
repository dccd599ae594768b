/*
 * Binds the layout_vw_status_view layout to typed references for its container, icon and three
 * text views, so callers reach those views without looking them up by id. Each entry point,
 * whether it inflates the layout fresh or wraps a view that already exists, ends in the data
 * binding library, which builds the concrete subclass and hands the views to the protected
 * constructor. The class declares no bindable variables, so it only exposes views.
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

import com.vw.remote.R;

public abstract class LayoutVwStatusViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutStatusContainerStatusView;

  @NonNull
  public final ImageView imageViewIconStatusView;

  @NonNull
  public final TextView textViewDisclaimerVwStatusView;

  @NonNull
  public final TextView textViewPrimaryWarningStatusView;

  @NonNull
  public final TextView textViewSecondaryWarningStatusView;

  /**
   * Subclasses pass the component, root and count of observed local fields on to ViewDataBinding,
   * then the looked-up views are kept in final fields declared non-null.
   */
  protected LayoutVwStatusViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayoutStatusContainerStatusView,
      ImageView imageViewIconStatusView, TextView textViewDisclaimerVwStatusView,
      TextView textViewPrimaryWarningStatusView, TextView textViewSecondaryWarningStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutStatusContainerStatusView = constraintLayoutStatusContainerStatusView;
    this.imageViewIconStatusView = imageViewIconStatusView;
    this.textViewDisclaimerVwStatusView = textViewDisclaimerVwStatusView;
    this.textViewPrimaryWarningStatusView = textViewPrimaryWarningStatusView;
    this.textViewSecondaryWarningStatusView = textViewSecondaryWarningStatusView;
  }

  /**
   * Uses the default binding component set on DataBindingUtil. When attachToRoot is true the
   * inflated view is added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static LayoutVwStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // its root view, typed as this class.
    return ViewDataBinding.<LayoutVwStatusViewBinding>inflateInternal(inflater, R.layout.layout_vw_status_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * the caller adds it somewhere.
   */
  @NonNull
  public static LayoutVwStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVwStatusViewBinding>inflateInternal(inflater, R.layout.layout_vw_status_view, null, false, component);
  }

  /**
   * The view should be the root of a layout_vw_status_view layout, since the result below is cast
   * to this binding type.
   */
  @NonNull
  public static LayoutVwStatusViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutVwStatusViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutVwStatusViewBinding)bind(component, view, R.layout.layout_vw_status_view);
  }
}
