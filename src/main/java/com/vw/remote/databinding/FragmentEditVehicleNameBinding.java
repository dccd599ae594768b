/*
 * Declares typed references to the five views of the edit-vehicle-name layout, plus a view-model
 * slot, and offers static factories that inflate or bind that layout. A subclass resolves the
 * views and passes them in through the constructor, then supplies setViewModel.
 */
package com.vw.remote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.vw.remote.R;
import com.vw.remote.edit.EditVehicleNameViewModel;

public abstract class FragmentEditVehicleNameBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton buttonEditVehicleNameSave;
    @NonNull
    public final EditText edittextEditVehicleNameInput;
    @NonNull
    public final ImageButton imagebuttonEditVehicleNameClear;
    @NonNull
    public final TextView textviewEditVehicleNameHeader;
    /**
     * Typed only as View, so callers get no widget-specific methods on it.
     */
    @NonNull
    public final View viewEditVehicleNameLine;
    /**
     * Read through getViewModel. Only a subclass's setViewModel assigns it.
     */
    @Bindable
    protected EditVehicleNameViewModel mViewModel;

    /**
     * The parameter order must match the subclass's call, since each argument is assigned
     * positionally to the field of the same name.
     */
    protected FragmentEditVehicleNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton buttonEditVehicleNameSave
        , android.widget.EditText edittextEditVehicleNameInput
        , android.widget.ImageButton imagebuttonEditVehicleNameClear
        , android.widget.TextView textviewEditVehicleNameHeader
        , android.view.View viewEditVehicleNameLine
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonEditVehicleNameSave = buttonEditVehicleNameSave;
        this.edittextEditVehicleNameInput = edittextEditVehicleNameInput;
        this.imagebuttonEditVehicleNameClear = imagebuttonEditVehicleNameClear;
        this.textviewEditVehicleNameHeader = textviewEditVehicleNameHeader;
        this.viewEditVehicleNameLine = viewEditVehicleNameLine;
    }
    public abstract void setViewModel(@Nullable EditVehicleNameViewModel viewModel);
    @Nullable
    public EditVehicleNameViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEditVehicleNameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditVehicleNameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEditVehicleNameBinding>inflateInternal(inflater, R.layout.fragment_edit_vehicle_name, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentEditVehicleNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEditVehicleNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, so the caller must place the returned root view.
        return ViewDataBinding.<FragmentEditVehicleNameBinding>inflateInternal(inflater, R.layout.fragment_edit_vehicle_name, null, false, component);
    }
    /**
     * For a view already inflated from fragment_edit_vehicle_name. Uses the default component.
     */
    public static FragmentEditVehicleNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEditVehicleNameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this view is of this type.
        return (FragmentEditVehicleNameBinding)bind(component, view, R.layout.fragment_edit_vehicle_name);
    }
}
