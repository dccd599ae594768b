/*
 * Holds the engine-start layout as a data-binding object, exposing its container, engine start
 * button, hint and two status text views as fields. Every static inflate and bind method resolves
 * to ViewDataBinding's inflateInternal or bind with layout fragment_pipa_engine_start. The
 * overloads without a component argument fill in DataBindingUtil's default component. The class is
 * abstract, so callers get an instance only through these factories.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.pilotedparking.views.EngineStartButton;

public abstract class FragmentPipaEngineStartBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout engineStartRelativeLayout;

  @NonNull
  public final EngineStartButton pipaEngineStartButton;

  @NonNull
  public final TextView pipaEngineStartHint;

  @NonNull
  public final TextView textViewPrimaryStatus;

  @NonNull
  public final TextView textViewSecondaryStatus;

  /**
   * The local field count and each view are passed in by the concrete subclass that maps the
   * layout; the fields are final, so the views stay fixed for the binding's lifetime.
   */
  protected FragmentPipaEngineStartBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout engineStartRelativeLayout,
      EngineStartButton pipaEngineStartButton, TextView pipaEngineStartHint,
      TextView textViewPrimaryStatus, TextView textViewSecondaryStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.engineStartRelativeLayout = engineStartRelativeLayout;
    this.pipaEngineStartButton = pipaEngineStartButton;
    this.pipaEngineStartHint = pipaEngineStartHint;
    this.textViewPrimaryStatus = textViewPrimaryStatus;
    this.textViewSecondaryStatus = textViewSecondaryStatus;
  }

  @NonNull
  public static FragmentPipaEngineStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPipaEngineStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate variant ends here or in the two-argument form below; they differ only in
    // whether a parent and attach flag are given.
    return ViewDataBinding.<FragmentPipaEngineStartBinding>inflateInternal(inflater, R.layout.fragment_pipa_engine_start, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPipaEngineStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPipaEngineStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPipaEngineStartBinding>inflateInternal(inflater, R.layout.fragment_pipa_engine_start, null, false, component);
  }

  public static FragmentPipaEngineStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPipaEngineStartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from fragment_pipa_engine_start, and the layout id is
    // passed so the binding is matched to that layout.
    return (FragmentPipaEngineStartBinding)bind(component, view, R.layout.fragment_pipa_engine_start);
  }
}
