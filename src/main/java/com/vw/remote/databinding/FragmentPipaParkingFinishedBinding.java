/*
 * Gives typed access to the views of the fragment_pipa_parking_finished layout and to five
 * bindable values that feed it. The constructor stores each view and each of the three nested
 * progress-button bindings, and registers the nested ones with this binding. The static inflate
 * and bind methods create an instance either by inflating the layout or by wrapping a view that is
 * already inflated; when no component is given they use the default binding component. The value
 * setters are abstract, and the getters only return the last stored field.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.VWParkingFinishedInfoView;

/**
 * The concrete subclass supplies the setters: each stores the value, marks it dirty and schedules
 * a rebind, so callers should change state through the setters and not through the protected
 * fields.
 */
public abstract class FragmentPipaParkingFinishedBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEndParkingFinished;

  @NonNull
  public final Guideline guidelineStartParkingFinished;

  @NonNull
  public final ImageView imageViewParkingFinished;

  @NonNull
  public final LayoutVwPipaProgressButtonBinding layoutParkingFinishedCloseWindow;

  @NonNull
  public final LayoutVwPipaProgressButtonBinding layoutParkingFinishedFinish;

  @NonNull
  public final LayoutVwPipaProgressButtonBinding layoutParkingFinishedStartPullout;

  @NonNull
  public final VWParkingFinishedInfoView pipaParkingFinishedParkingfinishedinfoview;

  @NonNull
  public final TextView textViewDescriptionParkingFinished;

  @NonNull
  public final TextView textViewTitleParkingFinished;

  /**
   * Boxed and nullable; the concrete subclass passes this straight to the close-window button's
   * in-progress state.
   */
  @Bindable
  protected Boolean mCloseWindowsButtonPressed;

  @Bindable
  protected String mCloseWindowsButtonText;

  /**
   * When views are rebound, a null value here is unboxed as false, so the vehicle image is hidden.
   */
  @Bindable
  protected Boolean mFinishedStateListIsEmpty;

  @Bindable
  protected String mPulloutButtonText;

  @Bindable
  protected Drawable mVehicleImage;

  /**
   * _localFieldCount is the number of observed local fields; the concrete subclass passes 3, one
   * for each nested button binding.
   */
  protected FragmentPipaParkingFinishedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineEndParkingFinished,
      Guideline guidelineStartParkingFinished, ImageView imageViewParkingFinished,
      LayoutVwPipaProgressButtonBinding layoutParkingFinishedCloseWindow,
      LayoutVwPipaProgressButtonBinding layoutParkingFinishedFinish,
      LayoutVwPipaProgressButtonBinding layoutParkingFinishedStartPullout,
      VWParkingFinishedInfoView pipaParkingFinishedParkingfinishedinfoview,
      TextView textViewDescriptionParkingFinished, TextView textViewTitleParkingFinished) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEndParkingFinished = guidelineEndParkingFinished;
    this.guidelineStartParkingFinished = guidelineStartParkingFinished;
    this.imageViewParkingFinished = imageViewParkingFinished;
    this.layoutParkingFinishedCloseWindow = layoutParkingFinishedCloseWindow;
    // Marks the included button binding as contained by this one, so its rebinds are coordinated
    // through this parent; the same is done for each of the three nested bindings.
    setContainedBinding(this.layoutParkingFinishedCloseWindow);
    this.layoutParkingFinishedFinish = layoutParkingFinishedFinish;
    setContainedBinding(this.layoutParkingFinishedFinish);
    this.layoutParkingFinishedStartPullout = layoutParkingFinishedStartPullout;
    setContainedBinding(this.layoutParkingFinishedStartPullout);
    this.pipaParkingFinishedParkingfinishedinfoview = pipaParkingFinishedParkingfinishedinfoview;
    this.textViewDescriptionParkingFinished = textViewDescriptionParkingFinished;
    this.textViewTitleParkingFinished = textViewTitleParkingFinished;
  }

  public abstract void setCloseWindowsButtonPressed(@Nullable Boolean CloseWindowsButtonPressed);

  @Nullable
  public Boolean getCloseWindowsButtonPressed() {
    return mCloseWindowsButtonPressed;
  }

  public abstract void setCloseWindowsButtonText(@Nullable String CloseWindowsButtonText);

  @Nullable
  public String getCloseWindowsButtonText() {
    return mCloseWindowsButtonText;
  }

  public abstract void setFinishedStateListIsEmpty(@Nullable Boolean FinishedStateListIsEmpty);

  @Nullable
  public Boolean getFinishedStateListIsEmpty() {
    return mFinishedStateListIsEmpty;
  }

  public abstract void setPulloutButtonText(@Nullable String PulloutButtonText);

  @Nullable
  public String getPulloutButtonText() {
    return mPulloutButtonText;
  }

  public abstract void setVehicleImage(@Nullable Drawable VehicleImage);

  @Nullable
  public Drawable getVehicleImage() {
    return mVehicleImage;
  }

  @NonNull
  public static FragmentPipaParkingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so custom binding adapters set through
    // DataBindingUtil still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPipaParkingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated tree is not added to root, but root is still used to
    // build its layout parameters.
    return ViewDataBinding.<FragmentPipaParkingFinishedBinding>inflateInternal(inflater, R.layout.fragment_pipa_parking_finished, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPipaParkingFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPipaParkingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root together with false means the result is detached and has no parent-derived
    // layout parameters.
    return ViewDataBinding.<FragmentPipaParkingFinishedBinding>inflateInternal(inflater, R.layout.fragment_pipa_parking_finished, null, false, component);
  }

  @NonNull
  public static FragmentPipaParkingFinishedBinding bind(@NonNull View view) {
    // Expects the root view of this layout, already inflated, rather than a fresh inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPipaParkingFinishedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id matching this binding class.
    return (FragmentPipaParkingFinishedBinding)bind(component, view, R.layout.fragment_pipa_parking_finished);
  }
}
