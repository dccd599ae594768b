/*
 * Declares the typed view holder for the list_item_gem_log_storage_header layout. It holds final
 * references to the delete button, the storage progress bar and six text views, plus a bindable
 * EditModeViewState that subclasses set. The static inflate and bind overloads create or attach an
 * instance for that layout. Each one ends in ViewDataBinding.inflateInternal or bind, using
 * DataBindingUtil's default component when none is passed.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.ui.editablelist.EditModeViewState;

public abstract class ListItemGemLogStorageHeaderBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Written by the subclass's setViewState and read back through getViewState; it is null until
   * set.
   */
  @Bindable
  protected EditModeViewState mViewState;

  @NonNull
  public final Button buttonDeleteLogs;

  @NonNull
  public final ConstraintLayout constraintLayoutGemLogsStorageRoot;

  @NonNull
  public final ProgressBar progressBarStorageUsed;

  @NonNull
  public final TextView textViewStorageMaxValue;

  @NonNull
  public final TextView textViewStorageUsedPercentage;

  @NonNull
  public final TextView textViewStorageUsedValue;

  @NonNull
  public final TextView textViewStorageUsedValueLabel;

  @NonNull
  public final TextView textViewUsedLabel;

  /**
   * _localFieldCount is the number of observable slots the subclass needs; the views arrive from
   * the subclass in this parameter order and are stored unchanged.
   */
  protected ListItemGemLogStorageHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonDeleteLogs,
      ConstraintLayout constraintLayoutGemLogsStorageRoot, ProgressBar progressBarStorageUsed,
      TextView textViewStorageMaxValue, TextView textViewStorageUsedPercentage,
      TextView textViewStorageUsedValue, TextView textViewStorageUsedValueLabel,
      TextView textViewUsedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDeleteLogs = buttonDeleteLogs;
    this.constraintLayoutGemLogsStorageRoot = constraintLayoutGemLogsStorageRoot;
    this.progressBarStorageUsed = progressBarStorageUsed;
    this.textViewStorageMaxValue = textViewStorageMaxValue;
    this.textViewStorageUsedPercentage = textViewStorageUsedPercentage;
    this.textViewStorageUsedValue = textViewStorageUsedValue;
    this.textViewStorageUsedValueLabel = textViewStorageUsedValueLabel;
    this.textViewUsedLabel = textViewUsedLabel;
  }

  /**
   * Abstract, so the subclass decides whether setting the state causes a rebind.
   */
  public abstract void setViewState(@Nullable EditModeViewState viewState);

  @Nullable
  public EditModeViewState getViewState() {
    return mViewState;
  }

  @NonNull
  public static ListItemGemLogStorageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGemLogStorageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout; when attachToRoot is true the new view is added to root,
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<ListItemGemLogStorageHeaderBinding>inflateInternal(inflater, R.layout.list_item_gem_log_storage_header, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGemLogStorageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemGemLogStorageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and gets no parent layout parameters.
    return ViewDataBinding.<ListItemGemLogStorageHeaderBinding>inflateInternal(inflater, R.layout.list_item_gem_log_storage_header, null, false, component);
  }

  @NonNull
  public static ListItemGemLogStorageHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemGemLogStorageHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated; the view is expected to come from the header layout,
    // since that layout id is passed along.
    return (ListItemGemLogStorageHeaderBinding)bind(component, view, R.layout.list_item_gem_log_storage_header);
  }
}
