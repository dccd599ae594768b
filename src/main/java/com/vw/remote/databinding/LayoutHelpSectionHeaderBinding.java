/*
 * Abstract binding for the help section header layout. It exposes the chevron image, the icon
 * image and the title text view of that layout, plus a bindable HelpViewModel. Static inflate and
 * bind factories resolve R.layout.layout_help_section_header. A concrete subclass must supply
 * setHelpViewModel.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.help.HelpViewModel;

public abstract class LayoutHelpSectionHeaderBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView imageviewHelpSectionChevron;

  @NonNull
  public final ImageView imageviewHelpSectionIcon;

  @NonNull
  public final TextView textviewHelpSectionTitle;

  @Bindable
  protected HelpViewModel mHelpViewModel;

  /**
   * The three views arrive already located in the layout; _localFieldCount is handed on to
   * ViewDataBinding as the number of observed fields.
   */
  protected LayoutHelpSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageviewHelpSectionChevron, ImageView imageviewHelpSectionIcon,
      TextView textviewHelpSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewHelpSectionChevron = imageviewHelpSectionChevron;
    this.imageviewHelpSectionIcon = imageviewHelpSectionIcon;
    this.textviewHelpSectionTitle = textviewHelpSectionTitle;
  }

  /**
   * getHelpViewModel only returns mHelpViewModel, so it stays null until an implementation of this
   * setter assigns the field.
   */
  public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);

  @Nullable
  public HelpViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static LayoutHelpSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root is not added to it.
    return ViewDataBinding.<LayoutHelpSectionHeaderBinding>inflateInternal(inflater, R.layout.layout_help_section_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHelpSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHelpSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a parent.
    return ViewDataBinding.<LayoutHelpSectionHeaderBinding>inflateInternal(inflater, R.layout.layout_help_section_header, null, false, component);
  }

  public static LayoutHelpSectionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHelpSectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base lookup for this layout id to this binding type.
    return (LayoutHelpSectionHeaderBinding)bind(component, view, R.layout.layout_help_section_header);
  }
}
