/*
 * Exposes the views of a yes/no bottom sheet: a title, a hint, and a negative and a positive
 * MaterialButton under a root ConstraintLayout. It also holds one bindable VWBottomSheetViewModel.
 * setViewModel is abstract, so an implementing subclass stores the model and flags the views for
 * rebinding, while getViewModel returns whatever was last stored. Overloads without a component
 * fetch the default one and delegate to those that pass R.layout.layout_bottom_sheet_type_yes_no
 * to ViewDataBinding, as the vehicle-list bindings do.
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

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;
import com.vw.remote.bottomsheet.VWBottomSheetViewModel;

public abstract class LayoutBottomSheetTypeYesNoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonNegativeBottomSheetYesNo;

  @NonNull
  public final MaterialButton buttonPositiveBottomSheetYesNo;

  @NonNull
  public final ConstraintLayout layoutRootBottomSheetYesNo;

  @NonNull
  public final TextView textViewHintBottomSheetYesNo;

  @NonNull
  public final TextView textViewTitleBottomSheetYesNo;

  /**
   * Starts null and holds only what the subclass's setViewModel stores.
   */
  @Bindable
  protected VWBottomSheetViewModel mViewModel;

  /**
   * The two buttons share a type, as do the two TextViews, so swapped arguments would compile but
   * wire the wrong view into each field.
   */
  protected LayoutBottomSheetTypeYesNoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonNegativeBottomSheetYesNo,
      MaterialButton buttonPositiveBottomSheetYesNo,
      ConstraintLayout layoutRootBottomSheetYesNo, TextView textViewHintBottomSheetYesNo,
      TextView textViewTitleBottomSheetYesNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNegativeBottomSheetYesNo = buttonNegativeBottomSheetYesNo;
    this.buttonPositiveBottomSheetYesNo = buttonPositiveBottomSheetYesNo;
    this.layoutRootBottomSheetYesNo = layoutRootBottomSheetYesNo;
    this.textViewHintBottomSheetYesNo = textViewHintBottomSheetYesNo;
    this.textViewTitleBottomSheetYesNo = textViewTitleBottomSheetYesNo;
  }

  /**
   * Nullable, so a caller may clear the model; what a cleared model does to the views is up to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable VWBottomSheetViewModel viewModel);

  @Nullable
  public VWBottomSheetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutBottomSheetTypeYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomSheetTypeYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomSheetTypeYesNoBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_type_yes_no, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBottomSheetTypeYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomSheetTypeYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place binding.getRoot()
    // into its container.
    return ViewDataBinding.<LayoutBottomSheetTypeYesNoBinding>inflateInternal(inflater, R.layout.layout_bottom_sheet_type_yes_no, null, false, component);
  }

  public static LayoutBottomSheetTypeYesNoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutBottomSheetTypeYesNoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for a view already inflated from the yes/no layout.
    return (LayoutBottomSheetTypeYesNoBinding)bind(component, view, R.layout.layout_bottom_sheet_type_yes_no);
  }
}
