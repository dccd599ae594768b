/*
 * Typed holder for the list_item_gem_setting layout that exposes its single TextView and has no
 * bindable variables. Its inflate and bind overloads route to ViewDataBinding.inflateInternal or
 * bind, filling in DataBindingUtil's default component when none is given.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class ListItemGemSettingBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView textViewListItemGemSetting;

  /**
   * The TextView is supplied by the subclass after view mapping and stored unchanged.
   */
  protected ListItemGemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewListItemGemSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewListItemGemSetting = textViewListItemGemSetting;
  }

  @NonNull
  public static ListItemGemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ListItemGemSettingBinding>inflateInternal(inflater, R.layout.list_item_gem_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached.
    return ViewDataBinding.<ListItemGemSettingBinding>inflateInternal(inflater, R.layout.list_item_gem_setting, null, false, component);
  }

  @NonNull
  public static ListItemGemSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGemSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which is expected to be inflated from list_item_gem_setting.
    return (ListItemGemSettingBinding)bind(component, view, R.layout.list_item_gem_setting);
  }
}
