/*
 * Binds the list_item_gem_footer layout, a LinearLayout holding one text view, and exposes both as
 * fields. Inflate overloads create the views from the layout resource, while bind wraps an
 * existing root view. Each path passes through the data binding library, which constructs the
 * concrete binding. There are no bindable variables, so callers set any text directly on the
 * exposed view.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class ListItemGemFooterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayoutGemFooterContainer;

  @NonNull
  public final TextView textViewGemFooter;

  /**
   * Stores the two views handed over by the concrete binding after passing the component, root and
   * observed-field count to ViewDataBinding.
   */
  protected ListItemGemFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayoutGemFooterContainer, TextView textViewGemFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayoutGemFooterContainer = linearLayoutGemFooterContainer;
    this.textViewGemFooter = textViewGemFooter;
  }

  /**
   * Delegates with the default component. With attachToRoot false, the caller still has to add the
   * returned root view to a parent.
   */
  @NonNull
  public static ListItemGemFooterBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemGemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemGemFooterBinding>inflateInternal(inflater, R.layout.list_item_gem_footer, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent container, using the default component.
   */
  @NonNull
  public static ListItemGemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ListItemGemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemGemFooterBinding>inflateInternal(inflater, R.layout.list_item_gem_footer, null, false, component);
  }

  /**
   * Expects a view that is the root of list_item_gem_footer, since the library result is cast to
   * this binding type.
   */
  @NonNull
  public static ListItemGemFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ListItemGemFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemGemFooterBinding)bind(component, view, R.layout.list_item_gem_footer);
  }
}
