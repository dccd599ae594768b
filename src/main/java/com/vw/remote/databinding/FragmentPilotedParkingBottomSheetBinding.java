/*
 * Declares the typed handle for the fragment_piloted_parking_bottom_sheet layout. It holds final
 * references to the layout's two buttons, container, progress bar and two text views, plus one
 * bindable view-model slot. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with that one layout resource, so callers receive an
 * instance of a concrete subclass that fills the view fields through the protected constructor.
 * Setting the view model goes through the abstract setViewModel, which the subclass implements.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;
import com.vw.remote.bottomsheet.VWBottomSheetViewModel;

public abstract class FragmentPilotedParkingBottomSheetBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton buttonNegativeFragmentPilotedParkingBottomSheet;

    @NonNull
    public final MaterialButton buttonPositiveFragmentPilotedParkingBottomSheet;

    @NonNull
    public final ConstraintLayout layoutFragmentPilotedParkingBottomSheet;

    @NonNull
    public final ProgressBar progressbarReconnectFragmentPilotedParkingBottomSheet;

    @NonNull
    public final TextView textViewHintFragmentPilotedParkingBottomSheet;

    @NonNull
    public final TextView textViewTitleFragmentPilotedParkingBottomSheet;

    /**
     * Written by the subclass's setViewModel; getViewModel returns it as stored, so it is null
     * until a model has been set.
     */
    @Bindable
    protected VWBottomSheetViewModel mViewModel;

    /**
     * Stores each view reference once; because the fields are final, they keep pointing at the
     * views passed in when the binding was created, and _localFieldCount goes unchanged to the
     * superclass.
     */
    protected FragmentPilotedParkingBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton buttonNegativeFragmentPilotedParkingBottomSheet,
            MaterialButton buttonPositiveFragmentPilotedParkingBottomSheet,
            ConstraintLayout layoutFragmentPilotedParkingBottomSheet,
            ProgressBar progressbarReconnectFragmentPilotedParkingBottomSheet,
            TextView textViewHintFragmentPilotedParkingBottomSheet,
            TextView textViewTitleFragmentPilotedParkingBottomSheet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNegativeFragmentPilotedParkingBottomSheet = buttonNegativeFragmentPilotedParkingBottomSheet;
        this.buttonPositiveFragmentPilotedParkingBottomSheet = buttonPositiveFragmentPilotedParkingBottomSheet;
        this.layoutFragmentPilotedParkingBottomSheet = layoutFragmentPilotedParkingBottomSheet;
        this.progressbarReconnectFragmentPilotedParkingBottomSheet = progressbarReconnectFragmentPilotedParkingBottomSheet;
        this.textViewHintFragmentPilotedParkingBottomSheet = textViewHintFragmentPilotedParkingBottomSheet;
        this.textViewTitleFragmentPilotedParkingBottomSheet = textViewTitleFragmentPilotedParkingBottomSheet;
    }

    /**
     * Abstract so the concrete binding can record the change and schedule a rebind; passing null
     * leaves the views bound to no model.
     */
    public abstract void setViewModel(@Nullable VWBottomSheetViewModel viewModel);

    @Nullable
    public VWBottomSheetViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPilotedParkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes whatever default binding component DataBindingUtil currently holds, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPilotedParkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; when false, root only
        // supplies layout parameters, as with LayoutInflater.inflate.
        return ViewDataBinding.<FragmentPilotedParkingBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_piloted_parking_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPilotedParkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPilotedParkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root view has no parent, and the
        // caller must add it to a container.
        return ViewDataBinding.<FragmentPilotedParkingBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_piloted_parking_bottom_sheet, null, false, component);
    }

    public static FragmentPilotedParkingBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPilotedParkingBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an existing view, which must have been inflated from
        // fragment_piloted_parking_bottom_sheet for the cast to this binding type to hold.
        return (FragmentPilotedParkingBottomSheetBinding)bind(component, view, R.layout.fragment_piloted_parking_bottom_sheet);
    }
}
