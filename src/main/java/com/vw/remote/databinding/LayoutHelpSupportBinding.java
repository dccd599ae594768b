/*
 * Abstract binding for the help support layout. It holds seven text views: a title, and a title,
 * value and hint row each for a hotline and an alternative number. It also has four bindable
 * inputs: whether hotline numbers are shown, a description, a hotline title and a HelpViewModel.
 * The getters return the stored fields, while the setters are abstract and left to an
 * implementation. Static inflate and bind methods resolve R.layout.layout_help_support with the
 * default or a given component.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.help.HelpViewModel;

public abstract class LayoutHelpSupportBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView textviewHelpSupportAlternativeNumberHint;

  @NonNull
  public final TextView textviewHelpSupportAlternativeNumberTitle;

  @NonNull
  public final TextView textviewHelpSupportAlternativeNumberValue;

  @NonNull
  public final TextView textviewHelpSupportHotlineHint;

  @NonNull
  public final TextView textviewHelpSupportHotlineTitle;

  @NonNull
  public final TextView textviewHelpSupportHotlineValue;

  @NonNull
  public final TextView textviewHelpSupportTitle;

  /**
   * A boxed Boolean, so it can be null as well as true or false; code that reads it must handle
   * null before unboxing.
   */
  @Bindable
  protected Boolean mShowHotlinePhoneNumbers;

  /**
   * Both strings are nullable and stay null until a setter assigns them.
   */
  @Bindable
  protected String mSupportDescription;

  @Bindable
  protected String mSupportDetailsHotlineTitle;

  @Bindable
  protected HelpViewModel mHelpViewModel;

  /**
   * The seven views are assigned one to one in the parameter order shown. They share the TextView
   * type, so passing two of them in swapped order would still compile and bind the wrong views.
   */
  protected LayoutHelpSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textviewHelpSupportAlternativeNumberHint,
      TextView textviewHelpSupportAlternativeNumberTitle,
      TextView textviewHelpSupportAlternativeNumberValue,
      TextView textviewHelpSupportHotlineHint, TextView textviewHelpSupportHotlineTitle,
      TextView textviewHelpSupportHotlineValue, TextView textviewHelpSupportTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textviewHelpSupportAlternativeNumberHint = textviewHelpSupportAlternativeNumberHint;
    this.textviewHelpSupportAlternativeNumberTitle = textviewHelpSupportAlternativeNumberTitle;
    this.textviewHelpSupportAlternativeNumberValue = textviewHelpSupportAlternativeNumberValue;
    this.textviewHelpSupportHotlineHint = textviewHelpSupportHotlineHint;
    this.textviewHelpSupportHotlineTitle = textviewHelpSupportHotlineTitle;
    this.textviewHelpSupportHotlineValue = textviewHelpSupportHotlineValue;
    this.textviewHelpSupportTitle = textviewHelpSupportTitle;
  }

  /**
   * The getter below only returns the field, so what it reports depends on the implementation of
   * this setter writing mShowHotlinePhoneNumbers.
   */
  public abstract void setShowHotlinePhoneNumbers(@Nullable Boolean showHotlinePhoneNumbers);

  @Nullable
  public Boolean getShowHotlinePhoneNumbers() {
    return mShowHotlinePhoneNumbers;
  }

  public abstract void setSupportDescription(@Nullable String supportDescription);

  @Nullable
  public String getSupportDescription() {
    return mSupportDescription;
  }

  public abstract void setSupportDetailsHotlineTitle(@Nullable String supportDetailsHotlineTitle);

  @Nullable
  public String getSupportDetailsHotlineTitle() {
    return mSupportDetailsHotlineTitle;
  }

  public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);

  @Nullable
  public HelpViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static LayoutHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. Root may be null, in
    // which case no parent layout parameters apply.
    return ViewDataBinding.<LayoutHelpSupportBinding>inflateInternal(inflater, R.layout.layout_help_support, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<LayoutHelpSupportBinding>inflateInternal(inflater, R.layout.layout_help_support, null, false, component);
  }

  public static LayoutHelpSupportBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from R.layout.layout_help_support, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpSupportBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHelpSupportBinding)bind(component, view, R.layout.layout_help_support);
  }
}
