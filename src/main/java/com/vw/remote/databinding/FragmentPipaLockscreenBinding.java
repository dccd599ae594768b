/*
 * Holds the lockscreen layout as a data-binding object, giving direct access to its bottom sheet
 * container, progress bar, three text views and unlock interaction view. Every static factory ends
 * in ViewDataBinding.inflateInternal or bind with layout fragment_pipa_lockscreen. The overloads
 * without a component argument supply DataBindingUtil's default component, so the deprecated
 * overloads are needed only to pass a custom component.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.VWUnlockInteractionView;

public abstract class FragmentPipaLockscreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutLockscreenBottomSheet;

  @NonNull
  public final ProgressBar progressbarLockscreenProgress;

  @NonNull
  public final TextView textViewHintLockscreen;

  @NonNull
  public final TextView textViewTitleDisclaimer;

  @NonNull
  public final TextView textViewTitleLockscreen;

  @NonNull
  public final VWUnlockInteractionView unlockinteractionviewUnlock;

  /**
   * Protected on an abstract class, so a binding is obtained only through the factories below; the
   * super call receives the count of observable variables the concrete binding tracks.
   */
  protected FragmentPipaLockscreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout layoutLockscreenBottomSheet,
      ProgressBar progressbarLockscreenProgress, TextView textViewHintLockscreen,
      TextView textViewTitleDisclaimer, TextView textViewTitleLockscreen,
      VWUnlockInteractionView unlockinteractionviewUnlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLockscreenBottomSheet = layoutLockscreenBottomSheet;
    this.progressbarLockscreenProgress = progressbarLockscreenProgress;
    this.textViewHintLockscreen = textViewHintLockscreen;
    this.textViewTitleDisclaimer = textViewTitleDisclaimer;
    this.textViewTitleLockscreen = textViewTitleLockscreen;
    this.unlockinteractionviewUnlock = unlockinteractionviewUnlock;
  }

  @NonNull
  public static FragmentPipaLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPipaLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null and attachToRoot false, as the one-argument path passes, the layout is
    // inflated without a parent.
    return ViewDataBinding.<FragmentPipaLockscreenBinding>inflateInternal(inflater, R.layout.fragment_pipa_lockscreen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPipaLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPipaLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPipaLockscreenBinding>inflateInternal(inflater, R.layout.fragment_pipa_lockscreen, null, false, component);
  }

  /**
   * Use bind when the view tree already exists instead of inflating a new one; the cast in the
   * two-argument form expects a view built from fragment_pipa_lockscreen.
   */
  public static FragmentPipaLockscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPipaLockscreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPipaLockscreenBinding)bind(component, view, R.layout.fragment_pipa_lockscreen);
  }
}
