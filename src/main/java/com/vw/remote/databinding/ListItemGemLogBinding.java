/*
 * Binds the list_item_gem_log layout: a MaterialCheckBox, a root ConstraintLayout and six text
 * views named as labels and values for start, end and size, plus one bindable EditModeViewState
 * variable. The getter returns the stored state. The setter is abstract, so the concrete binding
 * decides how the state reaches the views on the next rebind. Inflating and binding existing views
 * both go through the data binding library, which creates that concrete binding and passes all
 * eight views to the constructor.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.vw.remote.R;
import com.vw.remote.ui.editablelist.EditModeViewState;

public abstract class ListItemGemLogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox checkboxLayoutListItemGemLog;

  @NonNull
  public final ConstraintLayout constraintLayoutGemLogsRoot;

  @NonNull
  public final TextView textviewLogGemListitemEndLabel;

  @NonNull
  public final TextView textviewLogGemListitemEnddate;

  @NonNull
  public final TextView textviewLogGemListitemFilesize;

  @NonNull
  public final TextView textviewLogGemListitemSizeLabel;

  @NonNull
  public final TextView textviewLogGemListitemStartLabel;

  @NonNull
  public final TextView textviewLogGemListitemStartdate;

  /**
   * Holds the last state passed to setViewState. Bindable lets the concrete binding report changes
   * through notifyPropertyChanged.
   */
  @Bindable
  protected EditModeViewState mViewState;

  /**
   * The eight view arguments arrive in the order the concrete binding passes them. They are stored
   * once in final fields, after ViewDataBinding has been given the component, root and
   * observed-field count.
   */
  protected ListItemGemLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkboxLayoutListItemGemLog,
      ConstraintLayout constraintLayoutGemLogsRoot,
      TextView textviewLogGemListitemEndLabel,
      TextView textviewLogGemListitemEnddate,
      TextView textviewLogGemListitemFilesize,
      TextView textviewLogGemListitemSizeLabel,
      TextView textviewLogGemListitemStartLabel,
      TextView textviewLogGemListitemStartdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxLayoutListItemGemLog = checkboxLayoutListItemGemLog;
    this.constraintLayoutGemLogsRoot = constraintLayoutGemLogsRoot;
    this.textviewLogGemListitemEndLabel = textviewLogGemListitemEndLabel;
    this.textviewLogGemListitemEnddate = textviewLogGemListitemEnddate;
    this.textviewLogGemListitemFilesize = textviewLogGemListitemFilesize;
    this.textviewLogGemListitemSizeLabel = textviewLogGemListitemSizeLabel;
    this.textviewLogGemListitemStartLabel = textviewLogGemListitemStartLabel;
    this.textviewLogGemListitemStartdate = textviewLogGemListitemStartdate;
  }

  /**
   * Implemented by the concrete binding. This class only keeps the field, so how the state changes
   * the views is decided there.
   */
  public abstract void setViewState(@Nullable EditModeViewState viewState);

  /**
   * May return null until a state has been set.
   */
  @Nullable
  public EditModeViewState getViewState() {
    return mViewState;
  }

  /**
   * Preferred over the deprecated overload below; it supplies the default component registered
   * with DataBindingUtil.
   */
  @NonNull
  public static ListItemGemLogBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemGemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_gem_log by resource id and returns its binding. Whether
    // the view is attached to root follows the attachToRoot flag.
    return ViewDataBinding.<ListItemGemLogBinding>inflateInternal(inflater, R.layout.list_item_gem_log, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ListItemGemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemGemLogBinding>inflateInternal(inflater, R.layout.list_item_gem_log, null, false, component);
  }

  /**
   * The view should be the root of list_item_gem_log, because the result is cast to this binding
   * type.
   */
  @NonNull
  public static ListItemGemLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ListItemGemLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemGemLogBinding)bind(component, view, R.layout.list_item_gem_log);
  }
}
