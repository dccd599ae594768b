/*
 * Wraps layout_vw_pipa_parking_finished_view, whose only exposed view is a RecyclerView. Instances
 * come from inflating that layout or from binding a view already inflated from it. ViewDataBinding
 * chooses the concrete subclass, which passes the RecyclerView into the protected constructor.
 * Overloads without a component forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones, so every path ends in inflateInternal or the library bind.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vw.remote.R;

public abstract class LayoutVwPipaParkingFinishedViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerviewParkingFinishedInfo;

  /**
   * Subclasses supply the RecyclerView. The field is final, so the same instance stays in place
   * for the binding's lifetime.
   */
  protected LayoutVwPipaParkingFinishedViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerviewParkingFinishedInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewParkingFinishedInfo = recyclerviewParkingFinishedInfo;
  }

  @NonNull
  public static LayoutVwPipaParkingFinishedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaParkingFinishedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVwPipaParkingFinishedViewBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_parking_finished_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVwPipaParkingFinishedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaParkingFinishedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root has no layout parameters until the caller adds it
    // to a container.
    return ViewDataBinding.<LayoutVwPipaParkingFinishedViewBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_parking_finished_view, null, false, component);
  }

  @NonNull
  public static LayoutVwPipaParkingFinishedViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaParkingFinishedViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this type. The view should be the
    // root inflated from this layout.
    return (LayoutVwPipaParkingFinishedViewBinding)bind(component, view, R.layout.layout_vw_pipa_parking_finished_view);
  }
}
