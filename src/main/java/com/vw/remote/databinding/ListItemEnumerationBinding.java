/*
 * Declares the views and bindable variables of the list_item_enumeration layout: a number text, a
 * plain text and a linked text, driven by an enumeration string, a title and a partly bold title.
 * Getters read the protected fields directly. The setters are abstract, so the concrete binding
 * can both store the value and mark it for the next rebind. Inflate and bind overloads route
 * through the data binding library, which creates that concrete binding.
 */
package com.vw.remote.databinding;

import android.text.SpannableString;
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

public abstract class ListItemEnumerationBinding extends ViewDataBinding {
  @NonNull
  public final TextView enumerationTextviewItemNumber;

  @NonNull
  public final TextView enumerationTextviewItemText;

  @NonNull
  public final TextView enumerationTextviewItemTextLinked;

  /**
   * Marked Bindable so changes can be reported through notifyPropertyChanged; the concrete binding
   * writes it in setEnumeration.
   */
  @Bindable
  protected String mEnumeration;

  @Bindable
  protected String mTitle;

  /**
   * A SpannableString, so parts of the title can carry bold spans, unlike the plain String title.
   */
  @Bindable
  protected SpannableString mTitlePartlyBold;

  protected ListItemEnumerationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView enumerationTextviewItemNumber, TextView enumerationTextviewItemText,
      TextView enumerationTextviewItemTextLinked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enumerationTextviewItemNumber = enumerationTextviewItemNumber;
    this.enumerationTextviewItemText = enumerationTextviewItemText;
    this.enumerationTextviewItemTextLinked = enumerationTextviewItemTextLinked;
  }

  /**
   * Implementations store the value and schedule a rebind, so the view updates later rather than
   * inside this call.
   */
  public abstract void setEnumeration(@Nullable String enumeration);

  /**
   * Returns the last value stored, which may be null if none has been set yet.
   */
  @Nullable
  public String getEnumeration() {
    return mEnumeration;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitlePartlyBold(@Nullable SpannableString titlePartlyBold);

  @Nullable
  public SpannableString getTitlePartlyBold() {
    return mTitlePartlyBold;
  }

  @NonNull
  public static ListItemEnumerationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ListItemEnumerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_enumeration and returns the binding the library created
    // for it, already holding the three text views.
    return ViewDataBinding.<ListItemEnumerationBinding>inflateInternal(inflater, R.layout.list_item_enumeration, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemEnumerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ListItemEnumerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemEnumerationBinding>inflateInternal(inflater, R.layout.list_item_enumeration, null, false, component);
  }

  /**
   * The view should be the root of list_item_enumeration, because the result is cast to this
   * binding type.
   */
  @NonNull
  public static ListItemEnumerationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ListItemEnumerationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemEnumerationBinding)bind(component, view, R.layout.list_item_enumeration);
  }
}
