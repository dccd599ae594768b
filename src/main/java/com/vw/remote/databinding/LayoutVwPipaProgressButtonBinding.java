/*
 * Declares the data-binding contract for a progress button layout: seven view references and six
 * bindable values (an icon, an in-progress flag, three style flags and a caption text). The
 * getters return the stored fields. The setters are abstract; in
 * LayoutVwPipaProgressButtonBindingImpl they store the value, mark it dirty and schedule a rebind
 * that updates the views. Every static inflate and bind factory ends in the library's
 * inflateInternal or bind with the layout_vw_pipa_progress_button resource, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;

public abstract class LayoutVwPipaProgressButtonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutDriveButtonContainer;

  @NonNull
  public final MaterialButton materialButtonInnerIconPrimaryStyle;

  @NonNull
  public final MaterialButton materialButtonInnerIconSecondaryStyle;

  @NonNull
  public final ProgressBar progressBarButtonOuterProgressDark;

  @NonNull
  public final ProgressBar progressBarButtonOuterProgressLight;

  @NonNull
  public final TextView textViewBelowButtonText;

  @NonNull
  public final View viewButtonTouchField;

  /**
   * Shared by both inner icon buttons; a null icon is accepted and passed on to both buttons
   * unchanged.
   */
  @Bindable
  protected Drawable mIcon;

  /**
   * Boxed so it can be null; the Impl unboxes null as false, which hides both progress bars.
   */
  @Bindable
  protected Boolean mInProgress;

  @Bindable
  protected Boolean mIsPrimaryStyle;

  /**
   * Picks which of the two progress bars shows while in progress; it changes nothing visible when
   * mInProgress is false or null.
   */
  @Bindable
  protected Boolean mIsProgressBarStyleDark;

  @Bindable
  protected Boolean mIsTextColorStyleDark;

  /**
   * Shown in the caption view below the button; the caption's color is chosen separately by
   * mIsTextColorStyleDark.
   */
  @Bindable
  protected String mText;

  /**
   * Only the root bookkeeping goes to the superclass; the view arguments arrive already cast from
   * the Impl's binding array and are stored as given.
   */
  protected LayoutVwPipaProgressButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutDriveButtonContainer,
      MaterialButton materialButtonInnerIconPrimaryStyle,
      MaterialButton materialButtonInnerIconSecondaryStyle,
      ProgressBar progressBarButtonOuterProgressDark,
      ProgressBar progressBarButtonOuterProgressLight, TextView textViewBelowButtonText,
      View viewButtonTouchField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDriveButtonContainer = layoutDriveButtonContainer;
    this.materialButtonInnerIconPrimaryStyle = materialButtonInnerIconPrimaryStyle;
    this.materialButtonInnerIconSecondaryStyle = materialButtonInnerIconSecondaryStyle;
    this.progressBarButtonOuterProgressDark = progressBarButtonOuterProgressDark;
    this.progressBarButtonOuterProgressLight = progressBarButtonOuterProgressLight;
    this.textViewBelowButtonText = textViewBelowButtonText;
    this.viewButtonTouchField = viewButtonTouchField;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setInProgress(@Nullable Boolean inProgress);

  @Nullable
  public Boolean getInProgress() {
    return mInProgress;
  }

  public abstract void setIsPrimaryStyle(@Nullable Boolean isPrimaryStyle);

  @Nullable
  public Boolean getIsPrimaryStyle() {
    return mIsPrimaryStyle;
  }

  public abstract void setIsProgressBarStyleDark(@Nullable Boolean isProgressBarStyleDark);

  @Nullable
  public Boolean getIsProgressBarStyleDark() {
    return mIsProgressBarStyleDark;
  }

  public abstract void setIsTextColorStyleDark(@Nullable Boolean isTextColorStyleDark);

  @Nullable
  public Boolean getIsTextColorStyleDark() {
    return mIsTextColorStyleDark;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static LayoutVwPipaProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVwPipaProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overload that does the inflation: root and attachToRoot are forwarded to inflateInternal
   * together with this layout's resource id, and the result is typed to this abstract class.
   */
  @NonNull
  @Deprecated
  public static LayoutVwPipaProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVwPipaProgressButtonBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_progress_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutVwPipaProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, but with no parent and no attaching, so the caller must add the returned root
    // to a hierarchy itself.
    return ViewDataBinding.<LayoutVwPipaProgressButtonBinding>inflateInternal(inflater, R.layout.layout_vw_pipa_progress_button, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one; the cast assumes the view came from
   * layout_vw_pipa_progress_button.
   */
  public static LayoutVwPipaProgressButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVwPipaProgressButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutVwPipaProgressButtonBinding)bind(component, view, R.layout.layout_vw_pipa_progress_button);
  }
}
