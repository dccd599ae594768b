/*
 * Defines the data-binding contract for a correction control with forward and backward progress
 * buttons. Each button is an included progress-button binding, and two guidelines are exposed with
 * them. The class holds five bindable variables: two button labels, an in-progress flag and two
 * observable pressed states. Setters are abstract, so the concrete binding decides how a change
 * marks work and schedules a rebind; getters just return the stored fields. Instances come from
 * the static inflate and bind methods, which delegate to the data-binding library with this layout
 * id.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;

public abstract class LayoutVwPipaCorrectionBinding extends ViewDataBinding {
  @NonNull
  public final LayoutVwPipaProgressButtonBinding layoutButtonCorrectionBackward;

  @NonNull
  public final LayoutVwPipaProgressButtonBinding layoutButtonCorrectionForward;

  @NonNull
  public final Guideline vwPipaCorrectionGuideline33Percent;

  @NonNull
  public final Guideline vwPipaCorrectionGuideline66Percent;

  /**
   * The bindable fields are written by subclass setters and read back by the getters below; each
   * may be null, as the annotations allow.
   */
  @Bindable
  protected String mForwardButtonText;

  @Bindable
  protected String mReverseButtonText;

  @Bindable
  protected Boolean mInProgress;

  /**
   * Kept as ObservableBoolean, so the binding can react when set is later called on the same
   * object, without the setter being called again.
   */
  @Bindable
  protected ObservableBoolean mForwardButtonPressed;

  @Bindable
  protected ObservableBoolean mReverseButtonPressed;

  protected LayoutVwPipaCorrectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutVwPipaProgressButtonBinding layoutButtonCorrectionBackward,
      LayoutVwPipaProgressButtonBinding layoutButtonCorrectionForward,
      Guideline vwPipaCorrectionGuideline33Percent, Guideline vwPipaCorrectionGuideline66Percent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutButtonCorrectionBackward = layoutButtonCorrectionBackward;
    // Marks each included binding as contained in this one, so the parent binding drives the
    // child's rebinds and lifecycle.
    setContainedBinding(this.layoutButtonCorrectionBackward);
    this.layoutButtonCorrectionForward = layoutButtonCorrectionForward;
    setContainedBinding(this.layoutButtonCorrectionForward);
    this.vwPipaCorrectionGuideline33Percent = vwPipaCorrectionGuideline33Percent;
    this.vwPipaCorrectionGuideline66Percent = vwPipaCorrectionGuideline66Percent;
  }

  public abstract void setForwardButtonText(@Nullable String forwardButtonText);

  @Nullable
  public String getForwardButtonText() {
    return mForwardButtonText;
  }

  public abstract void setReverseButtonText(@Nullable String reverseButtonText);

  @Nullable
  public String getReverseButtonText() {
    return mReverseButtonText;
  }

  public abstract void setInProgress(@Nullable Boolean inProgress);

  @Nullable
  public Boolean getInProgress() {
    return mInProgress;
  }

  /**
   * A null argument is permitted, leaving no pressed-state object to read.
   */
  public abstract void setForwardButtonPressed(@Nullable ObservableBoolean forwardButtonPressed);

  @Nullable
  public ObservableBoolean getForwardButtonPressed() {
    return mForwardButtonPressed;
  }

  public abstract void setReverseButtonPressed(@Nullable ObservableBoolean reverseButtonPressed);

  @Nullable
  public ObservableBoolean getReverseButtonPressed() {
    return mReverseButtonPressed;
  }

  @NonNull
  public static LayoutVwPipaCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVwPipaCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root. The returned binding's type
    // must match what the library maps for this layout.
    return ViewDataBinding.<LayoutVwPipaCorrectionBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_correction, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVwPipaCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVwPipaCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; the caller places the root view.
    return ViewDataBinding.<LayoutVwPipaCorrectionBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_correction, null, false, component);
  }

  @NonNull
  public static LayoutVwPipaCorrectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVwPipaCorrectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout for the library to map it to a binding and
    // for the cast to succeed.
    return (LayoutVwPipaCorrectionBinding)bind(component, view, R.layout.layout_vw_pipa_correction);
  }
}
