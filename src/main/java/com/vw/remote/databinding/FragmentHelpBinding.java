/*
 * Holds typed references to the fragment_help layout: six ExpandableLayout sections, six
 * HelpSectionHeaderView headers, six nested bindings for included layouts, plus the LinearLayout
 * and ScrollView around them, and a bindable HelpViewModel variable. Objects are made through
 * ViewDataBinding: each inflate overload ends in inflateInternal with R.layout.fragment_help, and
 * each bind overload casts the result of ViewDataBinding's bind for that layout. The constructor
 * registers every nested binding with setContainedBinding, tying their pending-binding work to
 * this binding. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent().
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.help.HelpSectionHeaderView;
import com.vw.remote.help.HelpViewModel;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Abstract because setHelpViewModel has no body here; the object returned by inflate and bind is a
 * concrete subclass that provides it.
 */
public abstract class FragmentHelpBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableLayout expandableLayoutHelpPairing;

  @NonNull
  public final ExpandableLayout expandableLayoutHelpParking;

  @NonNull
  public final ExpandableLayout expandableLayoutHelpPreconditions;

  @NonNull
  public final ExpandableLayout expandableLayoutHelpPullout;

  @NonNull
  public final ExpandableLayout expandableLayoutHelpRemoveVehicle;

  @NonNull
  public final ExpandableLayout expandableLayoutHelpSupport;

  @NonNull
  public final HelpSectionHeaderView helpSectionHeaderViewPairing;

  @NonNull
  public final HelpSectionHeaderView helpSectionHeaderViewParking;

  @NonNull
  public final HelpSectionHeaderView helpSectionHeaderViewPreconditions;

  @NonNull
  public final HelpSectionHeaderView helpSectionHeaderViewPullout;

  @NonNull
  public final HelpSectionHeaderView helpSectionHeaderViewRemoveVehicle;

  @NonNull
  public final HelpSectionHeaderView helpSectionHeaderViewSupport;

  @NonNull
  public final LayoutHelpPairingBinding layoutHelpPairing;

  @NonNull
  public final LayoutHelpParkingBinding layoutHelpParking;

  @NonNull
  public final LayoutHelpPreconditionsBinding layoutHelpPreconditions;

  @NonNull
  public final LayoutHelpPulloutBinding layoutHelpPullout;

  /**
   * Typed as LayoutHelpRemoveVehicleBinding although its name carries an extra suffix, so look for
   * both names when changing the remove-vehicle section.
   */
  @NonNull
  public final LayoutHelpRemoveVehicleBinding layoutHelpRemoveVehicleInfotainment;

  @NonNull
  public final LayoutHelpSupportBinding layoutHelpSupport;

  @NonNull
  public final LinearLayout linearLayoutContentHelp;

  @NonNull
  public final ScrollView scrollviewHelp;

  /**
   * Backing field for the layout variable; no constructor sets it, so it is null until assigned
   * and getHelpViewModel returns it unchanged.
   */
  @Bindable
  protected HelpViewModel mHelpViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields to track; the view
   * arguments are supplied by the concrete subclass.
   */
  protected FragmentHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableLayout expandableLayoutHelpPairing, ExpandableLayout expandableLayoutHelpParking,
      ExpandableLayout expandableLayoutHelpPreconditions,
      ExpandableLayout expandableLayoutHelpPullout,
      ExpandableLayout expandableLayoutHelpRemoveVehicle,
      ExpandableLayout expandableLayoutHelpSupport,
      HelpSectionHeaderView helpSectionHeaderViewPairing,
      HelpSectionHeaderView helpSectionHeaderViewParking,
      HelpSectionHeaderView helpSectionHeaderViewPreconditions,
      HelpSectionHeaderView helpSectionHeaderViewPullout,
      HelpSectionHeaderView helpSectionHeaderViewRemoveVehicle,
      HelpSectionHeaderView helpSectionHeaderViewSupport,
      LayoutHelpPairingBinding layoutHelpPairing, LayoutHelpParkingBinding layoutHelpParking,
      LayoutHelpPreconditionsBinding layoutHelpPreconditions,
      LayoutHelpPulloutBinding layoutHelpPullout,
      LayoutHelpRemoveVehicleBinding layoutHelpRemoveVehicleInfotainment,
      LayoutHelpSupportBinding layoutHelpSupport, LinearLayout linearLayoutContentHelp,
      ScrollView scrollviewHelp) {
    // Must run first, as Java requires, before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableLayoutHelpPairing = expandableLayoutHelpPairing;
    this.expandableLayoutHelpParking = expandableLayoutHelpParking;
    this.expandableLayoutHelpPreconditions = expandableLayoutHelpPreconditions;
    this.expandableLayoutHelpPullout = expandableLayoutHelpPullout;
    this.expandableLayoutHelpRemoveVehicle = expandableLayoutHelpRemoveVehicle;
    this.expandableLayoutHelpSupport = expandableLayoutHelpSupport;
    this.helpSectionHeaderViewPairing = helpSectionHeaderViewPairing;
    this.helpSectionHeaderViewParking = helpSectionHeaderViewParking;
    this.helpSectionHeaderViewPreconditions = helpSectionHeaderViewPreconditions;
    this.helpSectionHeaderViewPullout = helpSectionHeaderViewPullout;
    this.helpSectionHeaderViewRemoveVehicle = helpSectionHeaderViewRemoveVehicle;
    this.helpSectionHeaderViewSupport = helpSectionHeaderViewSupport;
    this.layoutHelpPairing = layoutHelpPairing;
    // Each nested binding is assigned before registration so setContainedBinding receives the
    // stored reference; skipping the call leaves that included layout's bindings running apart
    // from this one.
    setContainedBinding(this.layoutHelpPairing);
    this.layoutHelpParking = layoutHelpParking;
    setContainedBinding(this.layoutHelpParking);
    this.layoutHelpPreconditions = layoutHelpPreconditions;
    setContainedBinding(this.layoutHelpPreconditions);
    this.layoutHelpPullout = layoutHelpPullout;
    setContainedBinding(this.layoutHelpPullout);
    this.layoutHelpRemoveVehicleInfotainment = layoutHelpRemoveVehicleInfotainment;
    setContainedBinding(this.layoutHelpRemoveVehicleInfotainment);
    this.layoutHelpSupport = layoutHelpSupport;
    setContainedBinding(this.layoutHelpSupport);
    this.linearLayoutContentHelp = linearLayoutContentHelp;
    this.scrollviewHelp = scrollviewHelp;
  }

  /**
   * Implemented by the concrete subclass, which stores the model and schedules the expressions
   * that read it to be re-evaluated.
   */
  public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);

  @Nullable
  public HelpViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with the default component, avoiding the deprecated
    // signature at call sites.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_help into root and attaches it when attachToRoot is true,
    // then binds the layout and returns it typed as this class.
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, component);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_help layout, because the lookup is keyed by
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the fragment_help id maps to a subclass of this class.
    return (FragmentHelpBinding)bind(component, view, R.layout.fragment_help);
  }
}
