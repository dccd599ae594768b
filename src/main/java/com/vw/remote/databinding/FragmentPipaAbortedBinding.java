/*
 * Declares the typed handle for the fragment_pipa_aborted layout. It holds final references to the
 * layout's finish button, two guidelines, image and two text views, and five bindable values: a
 * Boolean visibility switch, a vehicle Drawable, a description String, a styled SpannableString
 * title and a click listener for the finish button. Each value has a getter here and an abstract
 * setter that a concrete subclass implements. Every static inflate and bind factory reaches that
 * one layout resource through ViewDataBinding.inflateInternal or bind.
 */
package com.vw.remote.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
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

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;

public abstract class FragmentPipaAbortedBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton buttonAbortedFinish;

    /**
     * Guidelines draw nothing; they are ConstraintLayout anchors that other views align to.
     */
    @NonNull
    public final Guideline guidelineEndAbortedFinish;

    @NonNull
    public final Guideline guidelineStartAbortedFinish;

    @NonNull
    public final ImageView imageViewAbortedFinish;

    @NonNull
    public final TextView textViewDescriptionAbortedFinish;

    @NonNull
    public final TextView textViewTitleAbortedFinish;

    /**
     * A boxed Boolean, so besides true and false it can be null, which is its value until a setter
     * assigns it.
     */
    @Bindable
    protected Boolean mIsFinishedViewVisible;

    @Bindable
    protected Drawable mVehicleImage;

    @Bindable
    protected String mDescriptionText;

    /**
     * SpannableString lets the title carry styling spans, unlike the plain String description.
     */
    @Bindable
    protected SpannableString mTitleText;

    @Bindable
    protected View.OnClickListener mOnFinishButtonClickListener;

    /**
     * Each view reference is stored once in a final field, and _localFieldCount goes unchanged to
     * the superclass.
     */
    protected FragmentPipaAbortedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton buttonAbortedFinish, Guideline guidelineEndAbortedFinish,
            Guideline guidelineStartAbortedFinish, ImageView imageViewAbortedFinish,
            TextView textViewDescriptionAbortedFinish, TextView textViewTitleAbortedFinish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAbortedFinish = buttonAbortedFinish;
        this.guidelineEndAbortedFinish = guidelineEndAbortedFinish;
        this.guidelineStartAbortedFinish = guidelineStartAbortedFinish;
        this.imageViewAbortedFinish = imageViewAbortedFinish;
        this.textViewDescriptionAbortedFinish = textViewDescriptionAbortedFinish;
        this.textViewTitleAbortedFinish = textViewTitleAbortedFinish;
    }

    /**
     * Abstract, so the concrete binding decides how a new value reaches the views.
     */
    public abstract void setIsFinishedViewVisible(@Nullable Boolean isFinishedViewVisible);

    @Nullable
    public Boolean getIsFinishedViewVisible() {
        return mIsFinishedViewVisible;
    }

    public abstract void setVehicleImage(@Nullable Drawable vehicleImage);

    @Nullable
    public Drawable getVehicleImage() {
        return mVehicleImage;
    }

    public abstract void setDescriptionText(@Nullable String descriptionText);

    @Nullable
    public String getDescriptionText() {
        return mDescriptionText;
    }

    public abstract void setTitleText(@Nullable SpannableString titleText);

    @Nullable
    public SpannableString getTitleText() {
        return mTitleText;
    }

    public abstract void setOnFinishButtonClickListener(@Nullable View.OnClickListener onFinishButtonClickListener);

    @Nullable
    public View.OnClickListener getOnFinishButtonClickListener() {
        return mOnFinishButtonClickListener;
    }

    @NonNull
    public static FragmentPipaAbortedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPipaAbortedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated tree to root, while false uses root only for layout
        // parameters.
        return ViewDataBinding.<FragmentPipaAbortedBinding>inflateInternal(inflater, R.layout.fragment_pipa_aborted, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPipaAbortedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPipaAbortedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must add the returned root view to a container.
        return ViewDataBinding.<FragmentPipaAbortedBinding>inflateInternal(inflater, R.layout.fragment_pipa_aborted, null, false, component);
    }

    public static FragmentPipaAbortedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPipaAbortedBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_pipa_aborted for the cast to this binding type to hold.
        return (FragmentPipaAbortedBinding)bind(component, view, R.layout.fragment_pipa_aborted);
    }
}
