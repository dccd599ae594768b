/*
 * Gives typed access to the views of the layout_vw_toast layout: two ConstraintLayouts, an icon
 * and a title text. Callers either inflate the layout through one of the inflate overloads or wrap
 * an already inflated view with bind. Both routes reach the data binding library, which creates
 * the concrete binding and fills the fields through the constructor. No variables are declared, so
 * the class carries views only.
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

public abstract class LayoutVwToastBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayoutVwToast;

  @NonNull
  public final ConstraintLayout constraintLayoutVwToastContainer;

  @NonNull
  public final ImageView imageViewVwToastIcon;

  @NonNull
  public final TextView textViewVwToastTitle;

  /**
   * Forwards the component, root and observed-field count to ViewDataBinding before storing the
   * views. The final fields are set once here and never change afterwards.
   */
  protected LayoutVwToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayoutVwToast,
      ConstraintLayout constraintLayoutVwToastContainer, ImageView imageViewVwToastIcon,
      TextView textViewVwToastTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutVwToast = constraintLayoutVwToast;
    this.constraintLayoutVwToastContainer = constraintLayoutVwToastContainer;
    this.imageViewVwToastIcon = imageViewVwToastIcon;
    this.textViewVwToastTitle = textViewVwToastTitle;
  }

  /**
   * Shortest non-deprecated form for inflating into a parent; it fills in the default component
   * and delegates to the four-argument overload.
   */
  @NonNull
  public static LayoutVwToastBinding inflate(@NonNull LayoutInflater inflater,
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
  public static LayoutVwToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, in which case attachToRoot has no parent to attach the view to.
    return ViewDataBinding.<LayoutVwToastBinding>inflateInternal(inflater, R.layout.layout_vw_toast, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent, for example when the caller adds the view itself later.
   */
  @NonNull
  public static LayoutVwToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static LayoutVwToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutVwToastBinding>inflateInternal(inflater, R.layout.layout_vw_toast, null, false, component);
  }

  @NonNull
  public static LayoutVwToastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutVwToastBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id, so the view must come from
    // layout_vw_toast to yield this type.
    return (LayoutVwToastBinding)bind(component, view, R.layout.layout_vw_toast);
  }
}
