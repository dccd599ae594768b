/*
 * Declares the typed view references and the view model slot for the legal screen layout, together
 * with static factories that inflate or bind that layout. A subclass supplies the view references
 * through the constructor and implements setLegalViewModel. The factories route through
 * ViewDataBinding and DataBindingUtil, so callers get a FragmentLegalBinding without naming the
 * subclass. The view model is held in mLegalViewModel and read back through getLegalViewModel.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vw.remote.R;
import com.vw.remote.legal.LegalViewModel;

public abstract class FragmentLegalBinding extends ViewDataBinding {
  @NonNull
  public final TextView chipImprint;

  @NonNull
  public final TextView chipLicenses;

  @NonNull
  public final TextView chipPrivacy;

  @NonNull
  public final TextView chipTerms;

  @NonNull
  public final ConstraintLayout constraintLayoutDeveloperInformationShare;

  @NonNull
  public final ConstraintLayout developerInformationShareButtonContainer;

  @NonNull
  public final ImageView developerInformationShareButtonIcon;

  @NonNull
  public final TextView developerInformationShareButtonLabel;

  @NonNull
  public final TextView developerInformationShareButtonSubtitle;

  @NonNull
  public final TextView developerInformationShareHeader;

  @NonNull
  public final HorizontalScrollView horizontalScrollviewChipsLegal;

  @NonNull
  public final ProgressBar progressbarLegalProgress;

  @NonNull
  public final ScrollView scrollviewContentLegal;

  @NonNull
  public final WebView webviewLegal;

  @Bindable
  protected LegalViewModel mLegalViewModel;

  /**
   * Each view argument is stored as-is in its final field. _localFieldCount tells the base class
   * how many observable fields the subclass will track.
   */
  protected FragmentLegalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chipImprint, TextView chipLicenses, TextView chipPrivacy, TextView chipTerms,
      ConstraintLayout constraintLayoutDeveloperInformationShare,
      ConstraintLayout developerInformationShareButtonContainer,
      ImageView developerInformationShareButtonIcon,
      TextView developerInformationShareButtonLabel,
      TextView developerInformationShareButtonSubtitle, TextView developerInformationShareHeader,
      HorizontalScrollView horizontalScrollviewChipsLegal, ProgressBar progressbarLegalProgress,
      ScrollView scrollviewContentLegal, WebView webviewLegal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipImprint = chipImprint;
    this.chipLicenses = chipLicenses;
    this.chipPrivacy = chipPrivacy;
    this.chipTerms = chipTerms;
    this.constraintLayoutDeveloperInformationShare = constraintLayoutDeveloperInformationShare;
    this.developerInformationShareButtonContainer = developerInformationShareButtonContainer;
    this.developerInformationShareButtonIcon = developerInformationShareButtonIcon;
    this.developerInformationShareButtonLabel = developerInformationShareButtonLabel;
    this.developerInformationShareButtonSubtitle = developerInformationShareButtonSubtitle;
    this.developerInformationShareHeader = developerInformationShareHeader;
    this.horizontalScrollviewChipsLegal = horizontalScrollviewChipsLegal;
    this.progressbarLegalProgress = progressbarLegalProgress;
    this.scrollviewContentLegal = scrollviewContentLegal;
    this.webviewLegal = webviewLegal;
  }

  /**
   * Left to the subclass; this class only offers the getter.
   */
  public abstract void setLegalViewModel(@Nullable LegalViewModel legalViewModel);

  @Nullable
  public LegalViewModel getLegalViewModel() {
    return mLegalViewModel;
  }

  /**
   * Inflates fragment_legal with no parent and without attaching, using DataBindingUtil's default
   * component.
   */
  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit component object. The non-deprecated overloads pass
   * the default component here.
   */
  @NonNull
  @Deprecated
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLegalBinding>inflateInternal(inflater, R.layout.fragment_legal, null, false, component);
  }

  /**
   * Lets the caller supply a parent for layout parameters and choose whether to attach the new
   * view to it.
   */
  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLegalBinding>inflateInternal(inflater, R.layout.fragment_legal, root, attachToRoot, component);
  }

  /**
   * Binds a view that is already inflated. The cast in the overload below assumes the view came
   * from fragment_legal.
   */
  @NonNull
  public static FragmentLegalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLegalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLegalBinding)bind(component, view, R.layout.fragment_legal);
  }
}
